/*
 * Robolectric tests of the home tab of MainActivity against the in-process API server started in
 * the base class. Each test builds the screen with home(), after login() when it needs a user,
 * then drives it through clicks, the clipboard or dialog buttons and checks toasts, dialogs, the
 * next started activity and the requests the server saw. Background work is awaited with waitFor,
 * which keeps idling the main looper.
 */
package cn.dordarix.qsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import cn.dordarix.qsy.activity.MainActivity;
import cn.dordarix.qsy.activity.mine.UserCenterActivity;
import cn.dordarix.qsy.activity.video.VideoResultActivity;
import cn.dordarix.qsy.entity.VideoParseBean;
import cn.dordarix.qsy.entity.mine.GetUserInfoResult;
import cn.dordarix.qsy.fragment.qsy.JiaoChengFragment;
import cn.dordarix.qsy.fragment.qsy.MultiQsyFragmentActivity;
import cn.dordarix.qsy.login.LoginActivity;
import cn.dordarix.qsy.utils.JurisdictionUtils;
import cn.dordarix.qsy.utils.MMKVUtils;
import cn.dordarix.qsy.videocj.ui.activity.VideoAlbumActivity;

import com.xuexiang.xpage.base.XPageActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class HomeTest extends AppCase {

    private MainActivity main;

    /**
     * Types into the link field and taps the parse button, as a user does.
     */
    private void parse(String text) {
        ((EditText) main.findViewById(R.id.house_edit)).setText(text);
        click(R.id.btn_markDrop);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    private Intent next() {
        // Peeks without taking, so started() can still check and consume the same intent
        // afterwards.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private void waitDialog(String text) {
        // Waits until the latest alert dialog is showing with exactly this message.
        waitFor(() -> dialog() != null && dialog().isShowing() && dialogText().equals(text));
    }

    private void positive() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click queued on the main looper before the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void copy(String text) {
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("", text));
        // The focus change prompts the screen to read the clip; the wait ends once the clip text
        // is empty, which the test takes as the sign it was read.
        main.onWindowFocusChanged(true);
        waitFor(() -> cm.getPrimaryClip().getItemAt(0).getText().length() == 0);
    }

    @Test
    public void parsesATypedLinkAndOpensTheResult() {
        login();
        main = home();
        // Surrounding text is included; the test expects the link to be found in it anyway.
        parse("看看 https://v.example/share/demo 复制打开");
        waitFor(() -> next() != null);
        VideoParseBean bean = (VideoParseBean) started(VideoResultActivity.class).getSerializableExtra("videoParseBean");
        assertEquals("demo", bean.getTitle());
        assertEquals("http://127.0.0.1:18090/media/demo.mp4", bean.getVideo_url());
    }

    @Test
    public void parseNeedsTextAndLogin() {
        main = home();
        // The request count is taken now so that only requests made after this point are checked.
        int before = SERVER.requests().size();
        parse("");
        assertEquals("请输入视频地址", ShadowToast.getTextOfLatestToast());
        parse("https://v.example/share/demo");
        waitDialog("请先登录，然后再进行操作。");
        positive();
        started(LoginActivity.class);
        // Runs the looper for a further second of real time so that a late parse request would
        // have been recorded.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
        assertFalse(SERVER.requests().subList(before, SERVER.requests().size()).contains("POST /api/VideoParse/Parse"));
    }

    @Test
    public void parseErrorsShowTheirDialogs() {
        String phone = login();
        main = home();
        parse("https://v.example/share/nosuch");
        waitDialog("视频地址错误，请重新输入");
        // Three parses succeed; the fourth is expected to hit the free-use limit.
        for (int i = 0; i < 3; i++) {
            parse("https://v.example/share/demo");
            waitFor(() -> next() != null);
            started(VideoResultActivity.class);
        }
        parse("https://v.example/share/demo");
        waitDialog("免费解析次数已用完，开通会员后可继续使用");
        positive();
        started(UserCenterActivity.class);
        // A bad token makes the next parse fail as an expired login; its dialog leads to the user
        // center carrying the logged-in phone.
        MMKVUtils.put("xc_access_token", "expired");
        parse("https://v.example/share/demo");
        waitDialog("登录已失效，请重新登录");
        positive();
        GetUserInfoResult user = (GetUserInfoResult) started(UserCenterActivity.class).getSerializableExtra("userInfo");
        assertEquals(phone, user.getPhone());
    }

    @Test
    public void clearsTheField() {
        main = home();
        ((EditText) main.findViewById(R.id.house_edit)).setText("https://v.example/share/demo");
        click(R.id.house_qingchu);
        assertEquals("", ((EditText) main.findViewById(R.id.house_edit)).getText().toString());
    }

    @Test
    public void clipboardLinkOpensTheDialogThatParsesIt() {
        login();
        main = home();
        // The clip text appears in the input dialog, and its parse button leads to the result
        // screen like a typed link.
        copy("复制这段话 https://v.example/share/demo");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("复制这段话 https://v.example/share/demo",
                ((TextView) dialog.findViewById(R.id.dialog_input_text)).getText().toString());
        dialog.findViewById(R.id.dialog_mark_drop).performClick();
        waitFor(() -> next() != null);
        started(VideoResultActivity.class);
    }

    @Test
    public void clipboardTextWithoutLinkShowsNoDialog() {
        main = home();
        copy("只是一段文字");
        // Plain text without a link must open no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void toolCardsOpenTheAlbumWithTheirType() {
        main = home();
        int[] ids = {R.id.btn_video_flip, R.id.btn_video_revers, R.id.btn_video_multispeed, R.id.btn_video_gif,
                R.id.btn_video_to_edit, R.id.btn_changeMd5};
        // types[i] is the extra expected for ids[i]; each click must start the album with it.
        String[] types = {"video_flip", "video_revers", "video_multispeed", "gif", "video_cut", "modifymd5"};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            assertEquals(types[i], started(VideoAlbumActivity.class).getStringExtra("type"));
        }
    }

    @Test
    public void helpOpensTheTutorialPage() {
        main = home();
        click(R.id.btn_helpdoc);
        Intent intent = started(XPageActivity.class);
        assertEquals(JiaoChengFragment.class.getName(), intent.getStringExtra("page"));
        // The page is built from the same intent to check the URL its WebView loaded.
        XPageActivity page = Robolectric.buildActivity(XPageActivity.class, intent).setup().get();
        assertEquals("https://static.videotool.example/html/qsy_help.html",
                shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void earnNeedsLoginThenOpensTheUserCenter() {
        main = home();
        click(R.id.btn_newProfit);
        waitDialog("请先登录，然后再进行操作。");
        // After logging in, the same tap skips the dialog and passes newProfit "1".
        login();
        click(R.id.btn_newProfit);
        assertEquals("1", started(UserCenterActivity.class).getStringExtra("newProfit"));
    }

    @Test
    public void corporateDialogShowsTheCompanyText() {
        main = home();
        click(R.id.showCorporate);
        // The company text is searched across the dialog's whole view tree, in tree order.
        assertTrue(dialog().isShowing());
        assertTrue(texts(shadowOf(dialog()).getView()).startsWith("商务合作请联系客服"));
    }

    @Test
    public void batchCardFollowsTheFlagAndSendsTheClipboardText() {
        // SERVER is shared by every test, so the flag is set back to 1 in finally even if the
        // check fails.
        SERVER.setBatchFlag(0);
        try {
            main = home();
            assertEquals(View.GONE, main.findViewById(R.id.house_multi_download_videos).getVisibility());
        } finally {
            SERVER.setBatchFlag(1);
        }
        login();
        main = home();
        assertEquals(View.VISIBLE, main.findViewById(R.id.house_multi_download_videos).getVisibility());
        copy("两个 https://v.example/share/demo https://v.example/share/demo");
        // The multi button forwards the whole clip text, both links included, as "videourl".
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_mark_drop_multi).performClick();
        assertEquals("两个 https://v.example/share/demo https://v.example/share/demo",
                started(MultiQsyFragmentActivity.class).getStringExtra("videourl"));
    }

    @Test
    public void bannerShowsTheServerBanners() {
        main = home();
        Banner banner = main.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(texts(banner).contains("banner1"));
    }

    @Test
    public void userInfoErrorLogsOutAndOpensLogin() {
        // Marks the user logged in without a token, so the user-info request fails.
        MMKVUtils.put("is_login", true);
        main = home(); // takes the LoginActivity start that the error opens
        assertFalse(JurisdictionUtils.isLogin());
    }

    @Test
    public void introVideoLoopsAndPausesWhenTheTabIsLeft() {
        main = home();
        VideoView video = main.findViewById(R.id.banner_video);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals("android.resource://cn.dordarix.qsy/" + R.raw.qsy, shadow.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // Leaving the tab pauses the intro video that was playing on the home tab.
        main.findViewById(R.id.tab_material).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
    }
}
