package cn.dordarix.qsy.core.http.bean;

import com.xuexiang.xhttp2.model.ApiResult;

/**
 * The server's envelope: success is code 200.
 */
public class CustomApiResult<T> extends ApiResult<T> {

    @Override
    public boolean isSuccess() {
        return getCode() == 200;
    }
}
