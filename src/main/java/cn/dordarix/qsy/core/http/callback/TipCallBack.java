package cn.dordarix.qsy.core.http.callback;

import cn.dordarix.qsy.utils.XToastUtils;

import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;

/**
 * Callback whose default error handling is an error toast with the message.
 */
public abstract class TipCallBack<T> extends SimpleCallBack<T> {

    @Override
    public void onError(ApiException e) {
        XToastUtils.error(e.getMessage());
    }
}
