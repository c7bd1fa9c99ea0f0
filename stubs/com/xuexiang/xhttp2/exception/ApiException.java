// Stand-in for XHttp2's ApiException (not served by any registry here).
package com.xuexiang.xhttp2.exception;

public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
