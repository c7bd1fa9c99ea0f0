// Stand-in for XHttp2's PostRequest (not served by any registry here): JSON body.
package com.xuexiang.xhttp2.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest {

    private String json = "{}";

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    Request build() {
        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
        return new Request.Builder().url(url).post(body).build();
    }
}
