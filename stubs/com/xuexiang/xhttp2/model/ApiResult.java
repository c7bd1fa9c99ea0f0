// Stand-in for XHttp2's ApiResult (not served by any registry here): the JSON envelope.
package com.xuexiang.xhttp2.model;

public class ApiResult<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
