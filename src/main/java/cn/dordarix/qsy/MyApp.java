package cn.dordarix.qsy;

import android.app.Application;

import cn.dordarix.qsy.utils.MMKVUtils;

import com.tencent.mmkv.MMKV;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xutil.XUtil;

/**
 * Application: sets up XUtil, MMKV and XHttp (base URL from server_url; header "token" on every
 * request).
 */
public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        XUtil.init(this);
        MMKV.initialize(this);
        XHttpSDK.init(this);
        XHttpSDK.setBaseUrl(getString(R.string.server_url));
        XHttpSDK.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .header("token", MMKVUtils.getString("xc_access_token", ""))
                .build()));
    }
}
