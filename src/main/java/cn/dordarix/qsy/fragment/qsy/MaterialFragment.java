/*
 * Shows an online material page in a web view, with the stored access token in its URL, and lets
 * page scripts ask the app to handle login and membership. initViews builds an AgentWeb inside
 * flContainer and registers AndroidInterface under the name Android. When the page calls
 * callAndroid with a command word, the interface posts work to the main thread. It either reloads
 * the page with the current token or shows a dialog that leads to login or the user center. The
 * back key first steps back through the web view's history.
 */
package cn.dordarix.qsy.fragment.qsy;

import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.dordarix.qsy.R;
import cn.dordarix.qsy.activity.mine.UserCenterActivity;
import cn.dordarix.qsy.core.webview.BaseWebViewFragment;
import cn.dordarix.qsy.login.LoginActivity;
import cn.dordarix.qsy.utils.JurisdictionUtils;
import cn.dordarix.qsy.utils.MMKVUtils;
import cn.dordarix.qsy.utils.Utils;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.common.StringUtils;

/**
 * 在线素材
 */
@Page(name = "实用素材")
public class MaterialFragment extends BaseWebViewFragment {

    /**
     * Filled from fl_container by MaterialFragment_ViewBinding, and used as the parent of every
     * AgentWeb this fragment creates.
     */
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_js_webview;
    }

    @Override
    protected void initViews() {
        // When no token is stored, the empty default leaves the URL ending in token= with no
        // value.
        String access_token = MMKVUtils.getString("xc_access_token", "");
        mAgentWeb = Utils.createAgentWeb(
                this,
                flContainer,
                "https://app.videotool.example/VideoResource/Index?token=" + access_token);
        // The page must call the interface by the name Android.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("Android", new AndroidInterface());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled. It returns true and consumes the event when AgentWeb could
        // go back in its history, clearing the web cache on each such step. Otherwise it returns
        // false so the key is handled elsewhere.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mAgentWeb != null && mAgentWeb.back()) {
                mAgentWeb.clearWebCache();
                return true;
            }
        }
        return false;
    }

    /**
     * Methods marked with JavascriptInterface are callable from page scripts through the object
     * registered as "Android". They run on a thread of the WebView's own, so views and dialogs are
     * posted to the main thread.
     */
    public class AndroidInterface {

        @JavascriptInterface
        public String callAndroid(String jsonString) {
            // Commands must match exactly; any other string does nothing and returns an empty
            // string.
            switch (jsonString) {
                case "goToLogin":
                    // If the user is logged in and holds a non-empty token, the page is rebuilt
                    // with that token instead of showing the login dialog.
                    if (JurisdictionUtils.isLogin() && !StringUtils.isEmpty(MMKVUtils.getString("xc_access_token", ""))) {
                        flContainer.post(() -> {
                            // A new AgentWeb replaces the old one in flContainer, so it loads the
                            // URL with whatever token is stored at this moment.
                            mAgentWeb = Utils.createAgentWeb(
                                    MaterialFragment.this,
                                    flContainer,
                                    "https://app.videotool.example/VideoResource/Index?token=" + MMKVUtils.getString("xc_access_token", ""));
                            // The new instance needs the interface registered again, or the
                            // reloaded page could not call Android.
                            mAgentWeb.getJsInterfaceHolder().addJavaObject("Android", new AndroidInterface());
                        });
                        // Returns at once; the reload runs later on the main thread.
                        return "";
                    }
                    //去登录
                    flContainer.post(() -> new MaterialDialog.Builder(getContext())
                            .title("去登录")
                            .content("请先登录，然后再进行操作。")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Only the positive button has a callback; it opens the login
                                    // screen.
                                    LoginActivity.start(getContext());
                                }
                            })
                            .show());
                    break;
                case "buy":
                    // Members get no dialog and no other action; only non-members are prompted.
                    if (!JurisdictionUtils.isVip()) { //不是会员
                        flContainer.post(() -> new MaterialDialog.Builder(getContext())
                                .title("会员专享资源")
                                .content("购买会员即可获取海量精品素材。")
                                .positiveText("确定")
                                .negativeText("取消")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        UserCenterActivity.start(getActivity());
                                    }
                                })
                                .show());
                    }
                    break;
                default:
                    break;
            }
            // The page always gets an empty string back, so results reach it only through the
            // reload or the dialogs.
            return "";
        }
    }
}
