/*
 * Shows a help web page inside the fragment with AgentWeb and gives the page's scripts a Java
 * object to call. initViews builds the web view into the layout's container and loads the page.
 * The resume, pause and destroy overrides pass the fragment's lifecycle on to the web view, so it
 * pauses and is torn down along with the fragment.
 */
package cn.dordarix.qsy.fragment.qsy;

import android.view.View;
import android.widget.LinearLayout;

import cn.dordarix.qsy.R;
import cn.dordarix.qsy.activity.webview.AndroidInterfaceWeb;
import cn.dordarix.qsy.core.BaseFragment;

import com.just.agentweb.core.AgentWeb;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

@Page(name = "使用教程", anim = CoreAnim.none)
public class JiaoChengFragment extends BaseFragment {
    /**
     * Stays null until initViews runs, which is why every lifecycle override checks it first.
     */
    private AgentWeb mAgentWeb;

    @Override
    protected void initViews() {
        initView(mRootView);
    }

    private void initView(View view) {
        // The layout from getLayoutId must contain a LinearLayout with id container to host the
        // web view.
        LinearLayout webContainer = view.findViewById(R.id.container);
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()
                .ready()
                .go("https://static.videotool.example/html/qsy_help.html");
        // Scripts reach this object under the name ztfunc, and it is handed both the AgentWeb
        // instance and the host activity.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("ztfunc", new AndroidInterfaceWeb(mAgentWeb, getActivity()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview2;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers lifecycle calls that arrive before initViews has created the web
        // view.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();//恢复
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause(); //暂停应用内所有WebView ， 调用mWebView.resumeTimers()/mAgentWeb.getWebLifeCycle().onResume()  恢复。
        }
    }

    @Override
    public void onDestroy() {
        // The fragment's own destroy runs first, then the web view is released.
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }
}
