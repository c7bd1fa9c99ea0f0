/*
 * Both start methods build the same intent, which may carry a GetUserInfoResult under "userInfo".
 * onCreate sets the title from an optional "newProfit" extra. It then either shows the passed info
 * at once or requests it from /api/User/GetInfo and shows it when it arrives. showUser is the
 * single place that fills the three text views.
 */
package cn.dordarix.qsy.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.dordarix.qsy.R;
import cn.dordarix.qsy.core.BaseActivity;
import cn.dordarix.qsy.core.http.bean.CustomApiResult;
import cn.dordarix.qsy.core.http.callback.TipCallBack;
import cn.dordarix.qsy.entity.mine.GetUserInfoResult;

import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;

/**
 * Shows nickname, phone and VIP state: from the passed user info, else fetched from the server.
 */
public class UserCenterActivity extends BaseActivity {

    /**
     * Starts with no user info, so the screen fetches it.
     */
    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, GetUserInfoResult userInfo) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        if (userInfo != null) {
            intent.putExtra("userInfo", userInfo);
        }
        // Starting an activity from a non-Activity context, such as the application or a service,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = findViewById(R.id.uc_title);
        // Only the exact string "1" selects the first title. A missing extra gives the second.
        title.setText("1".equals(getIntent().getStringExtra("newProfit")) ? "点击赚钱" : "个人中心");

        GetUserInfoResult userInfo = (GetUserInfoResult) getIntent().getSerializableExtra("userInfo");
        // Passed-in info skips the network request entirely.
        if (userInfo != null) {
            showUser(userInfo);
            return;
        }
        // CallBackProxy unwraps the CustomApiResult envelope and hands only its data to the
        // TipCallBack, so a failure shows an error toast. The trailing empty braces make an
        // anonymous subclass, so its generic arguments are recorded in the class signature.
        XHttp.get("/api/User/GetInfo").execute(new CallBackProxy<CustomApiResult<GetUserInfoResult>, GetUserInfoResult>(new TipCallBack<GetUserInfoResult>() {

            @Override
            public void onSuccess(GetUserInfoResult data) throws Throwable {
                // Null data leaves the views unchanged.
                if (data != null) {
                    showUser(data);
                }
            }
        }) {
        });
    }

    /**
     * Only is_vip equal to 1 shows member; any other value shows non-member. A null nickname or
     * phone is concatenated as the text "null".
     */
    private void showUser(GetUserInfoResult userInfo) {
        ((TextView) findViewById(R.id.uc_nickname)).setText("昵称：" + userInfo.getNickname());
        ((TextView) findViewById(R.id.uc_phone)).setText("手机号：" + userInfo.getPhone());
        ((TextView) findViewById(R.id.uc_vip)).setText(userInfo.getIs_vip() == 1 ? "会员" : "非会员");
    }
}
