// Stand-in for XHttp2's GetRequest (not served by any registry here).
package com.xuexiang.xhttp2.request;

public class GetRequest extends BaseRequest {

    public GetRequest(String url) {
        super(url);
    }
}
