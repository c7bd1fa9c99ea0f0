/*
 * Checks both fields locally, posts them as JSON to /api/User/Login, and on success writes
 * is_login, xc_access_token and is_vip to MMKV before closing. MyApp's interceptor reads
 * xc_access_token for the "token" header and JurisdictionUtils reads the two flags. Every request
 * sent after login therefore carries the new token.
 */
package cn.dordarix.qsy.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import cn.dordarix.qsy.R;
import cn.dordarix.qsy.core.BaseActivity;
import cn.dordarix.qsy.core.http.bean.CustomApiResult;
import cn.dordarix.qsy.core.http.callback.TipCallBack;
import cn.dordarix.qsy.entity.mine.GetUserInfoResult;
import cn.dordarix.qsy.utils.MMKVUtils;
import cn.dordarix.qsy.utils.XToastUtils;

import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Phone + password login. Success stores the login state, token and VIP flag, then closes.
 */
public class LoginActivity extends BaseActivity {

    private EditText etPhone;
    private EditText etPassword;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when started from a non-Activity context, as Android requires.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etPhone = findViewById(R.id.login_phone);
        etPassword = findViewById(R.id.login_password);
        findViewById(R.id.login_submit).setOnClickListener(v -> login());
    }

    private void login() {
        // The phone is trimmed, but the password is sent exactly as typed, spaces included.
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString();
        // Nothing is sent when either field is empty.
        if (phone.isEmpty() || password.isEmpty()) {
            XToastUtils.error("请输入手机号和密码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        // The body is {"phone": ..., "password": ...}. On error, TipCallBack's toast appears and
        // the screen stays open.
        XHttp.post("/api/User/Login").upJson(JsonUtil.toJson(map)).execute(new CallBackProxy<CustomApiResult<GetUserInfoResult>, GetUserInfoResult>(new TipCallBack<GetUserInfoResult>() {

            @Override
            public void onSuccess(GetUserInfoResult data) throws Throwable {
                // Saved before finish, so whatever screen resumes next already sees the logged-in
                // state.
                MMKVUtils.put("is_login", true);
                MMKVUtils.put("xc_access_token", data.getToken());
                // Stored as a boolean: is_vip 1 becomes true, any other value false.
                MMKVUtils.put("is_vip", data.getIs_vip() == 1);
                XToastUtils.info("登录成功");
                finish();
            }
        }) {
        });
    }
}
