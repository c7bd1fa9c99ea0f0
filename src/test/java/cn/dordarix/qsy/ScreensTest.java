/*
 * Opens single screens directly with built intents and checks them against the local server and
 * external storage. It covers the video album and its routing by type, the trim tool, batch
 * parsing of several links, login, input checks, the user centre, and the materials web tab with
 * its page-script bridge. Logging in, dialogs, started-intent checks and waiting come from
 * AppCase. login() also returns the phone it used, which later steps reuse for a wrong-password
 * attempt and for the server's VIP switch.
 */
package cn.dordarix.qsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.dordarix.qsy.activity.MainActivity;
import cn.dordarix.qsy.activity.mine.UserCenterActivity;
import cn.dordarix.qsy.activity.video.VideoOperateActivity;
import cn.dordarix.qsy.entity.dao.VideoParse;
import cn.dordarix.qsy.fragment.qsy.MaterialFragment;
import cn.dordarix.qsy.fragment.qsy.MultiQsyFragmentActivity;
import cn.dordarix.qsy.login.LoginActivity;
import cn.dordarix.qsy.utils.DaoUtils;
import cn.dordarix.qsy.utils.JurisdictionUtils;
import cn.dordarix.qsy.utils.MMKVUtils;
import cn.dordarix.qsy.videocj.ui.activity.TrimVideoActivity;
import cn.dordarix.qsy.videocj.ui.activity.VideoAlbumActivity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppCase {

    /**
     * Extras come as key, value pairs in order, and an odd count throws on the missing value. They
     * are put on the intent directly, so the screen's own starter is not used.
     */
    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Places the demo under Movies on external storage and returns its absolute path, which the
     * album and trim screens are expected to pass on unchanged.
     */
    private static String demoOnStorage() throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "Movies/demo.mp4");
        f.getParentFile().mkdirs();
        Files.copy(new File("stubs/apiserver/media/demo.mp4").toPath(), f.toPath());
        return f.getAbsolutePath();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tapFirst(Activity album) {
        ListView list = album.findViewById(R.id.album_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    @Test
    public void albumListsStorageVideosAndRoutesATapByType() throws Exception {
        // This album is opened before any video is copied, so its empty view shows.
        assertEquals(View.VISIBLE, open(VideoAlbumActivity.class, "type", "gif").findViewById(R.id.album_empty).getVisibility());

        String path = demoOnStorage();
        VideoAlbumActivity flip = open(VideoAlbumActivity.class, "type", "video_flip");
        assertEquals(View.GONE, flip.findViewById(R.id.album_empty).getVisibility());
        tapFirst(flip);
        Intent operate = started(VideoOperateActivity.class);
        assertEquals(path, operate.getStringExtra("path"));
        assertEquals("video_flip", operate.getStringExtra("type"));

        // The same file, routed with the cut type, opens the trim screen; the path goes under the
        // extra name videoPath.
        tapFirst(open(VideoAlbumActivity.class, "type", "video_cut"));
        Intent trim = started(TrimVideoActivity.class);
        assertEquals(path, trim.getStringExtra("videoPath"));
        assertEquals("video_cut", trim.getStringExtra("type"));
    }

    @Test
    public void trimCutsTheChosenSecondsIntoANewFileAndPlaysIt() throws Exception {
        String src = demoOnStorage();
        TrimVideoActivity trim = open(TrimVideoActivity.class, "videoPath", src, "type", "video_cut");
        StandardGSYVideoPlayer player = trim.findViewById(R.id.trim_player);
        // 0.5 s to 1.5 s is inside the demo. The player URL moving off the source path shows the
        // cut is playing.
        type(trim, R.id.trim_start, "0.5");
        type(trim, R.id.trim_end, "1.5");
        trim.findViewById(R.id.btn_trim).performClick();
        waitFor(() -> !src.equals(player.getUrl()));

        File cut = new File(player.getUrl());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "lansongBox"), cut.getParentFile());
        assertTrue(cut.length() > 0);
        // Uses anyMatch because other broadcasts may come first.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && Uri.fromFile(cut).equals(i.getData())));
    }

    @Test
    public void batchDownloadsEachLinkWithItsOwnStatusLine() {
        login();
        // One text holds two links among other words. The server names a parse after the link's
        // last path segment, so demo parses and nosuch, which has no media file, fails.
        MultiQsyFragmentActivity multi = open(MultiQsyFragmentActivity.class, "videourl",
                "两个 https://v.example/share/demo 和 https://v.example/share/nosuch 链接");
        multi.findViewById(R.id.multi_start).performClick();
        ViewGroup lines = multi.findViewById(R.id.multi_status);
        // Both status lines exist right after the click, one per link in text order, before either
        // request has finished.
        assertEquals(2, lines.getChildCount());
        TextView ok = (TextView) lines.getChildAt(0);
        TextView bad = (TextView) lines.getChildAt(1);
        waitFor(() -> ok.getText().toString().contains("下载完成") && bad.getText().toString().contains("解析失败"));

        List<VideoParse> rows = DaoUtils.instance().getVideoParseDao().loadAll();
        // Only the link that parsed stores a row.
        assertEquals(1, rows.size());
        assertEquals("demo", rows.get(0).getVideoName());
        assertTrue(new File(rows.get(0).getVideoPath()).length() > 0);
    }

    @Test
    public void loginStoresTheTokenAndCloses() {
        login();
        assertTrue(JurisdictionUtils.isLogin());
        assertFalse(MMKVUtils.getString("xc_access_token", "").isEmpty());
    }

    @Test
    public void formsRejectMissingOrWrongInputWithAToast() throws Exception {
        // The server keeps the first password it sees for a phone, so after login() any other
        // password is refused.
        String phone = login();
        LoginActivity wrong = open(LoginActivity.class);
        type(wrong, R.id.login_phone, phone);
        type(wrong, R.id.login_password, "wrong");
        wrong.findViewById(R.id.login_submit).performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the screen open.
        assertFalse(wrong.isFinishing());

        LoginActivity empty = open(LoginActivity.class);
        empty.findViewById(R.id.login_submit).performClick();
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());

        MultiQsyFragmentActivity multi = open(MultiQsyFragmentActivity.class, "videourl", "没有链接");
        multi.findViewById(R.id.multi_start).performClick();
        assertEquals("没有找到视频链接", ShadowToast.getTextOfLatestToast());

        TrimVideoActivity trim = open(TrimVideoActivity.class, "videoPath", demoOnStorage());
        // Equal bounds and a negative start must each be refused. The toast is reset on every pass
        // so a toast from the previous pass cannot satisfy the check.
        for (String[] bounds : new String[][]{{"1", "1"}, {"-1", "1"}}) {
            ShadowToast.reset();
            type(trim, R.id.trim_start, bounds[0]);
            type(trim, R.id.trim_end, bounds[1]);
            trim.findViewById(R.id.btn_trim).performClick();
            assertEquals("结束时间须大于开始时间，开始时间不能小于0", ShadowToast.getTextOfLatestToast());
        }
        // No lansongBox folder means neither attempt wrote an output.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "lansongBox").exists());
    }

    @Test
    public void userCenterShowsTheFetchedUserUnderTheRightTitle() {
        String phone = login();
        // newProfit=1 selects the earning title; without it the screen shows the personal-centre
        // title.
        UserCenterActivity earn = open(UserCenterActivity.class, "newProfit", "1");
        // uc_vip starts empty and is filled once the user-info answer arrives.
        waitFor(() -> !text(earn, R.id.uc_vip).isEmpty());
        assertEquals("点击赚钱", text(earn, R.id.uc_title));
        assertTrue(text(earn, R.id.uc_phone).contains(phone));
        assertEquals("非会员", text(earn, R.id.uc_vip));

        // Turns VIP on at the server; a newly opened screen must fetch and show it.
        SERVER.setVip(phone, true);
        UserCenterActivity center = open(UserCenterActivity.class);
        waitFor(() -> !text(center, R.id.uc_vip).isEmpty());
        assertEquals("个人中心", text(center, R.id.uc_title));
        assertEquals("会员", text(center, R.id.uc_vip));
    }

    /**
     * Switches to the materials tab and returns the container's first child as the tab's WebView.
     */
    private static WebView materials(MainActivity main) {
        main.findViewById(R.id.tab_material).performClick();
        return (WebView) ((ViewGroup) main.findViewById(R.id.fl_container)).getChildAt(0);
    }

    @Test
    public void materialsTabLoadsWithTheTokenAndBackGoesBackInTheWeb() {
        login();
        MainActivity main = home();
        WebView web = materials(main);
        String first = shadowOf(web).getLastLoadedUrl();
        // The first URL must carry the stored token as a query value.
        assertTrue(first, first.contains("token=" + MMKVUtils.getString("xc_access_token", "")));

        // With two history entries, back navigates inside the page instead of leaving the screen;
        // onKeyDown returns true when it has consumed the key.
        shadowOf(web).pushEntryToHistory(first);
        shadowOf(web).pushEntryToHistory("https://app.videotool.example/VideoResource/Detail?id=1");
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(first, web.getUrl());
    }

    // Page scripts call the interface on a thread of their own, not on the main thread.
    private static void fromPage(MaterialFragment.AndroidInterface android, String command) throws Exception {
        // Joining makes the call finish before the looper is idled, so anything it posted to the
        // main thread runs before the checks.
        Thread bridge = new Thread(() -> android.callAndroid(command));
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void materialsPageScriptAsksToLoginOrToBuy() throws Exception {
        MainActivity main = home();
        MaterialFragment.AndroidInterface android =
                (MaterialFragment.AndroidInterface) shadowOf(materials(main)).getJavascriptInterface("Android");
        // While logged out, goToLogin shows a dialog whose confirm button starts the login screen.
        fromPage(android, "goToLogin");
        assertEquals("去登录", String.valueOf(shadowOf(dialog()).getTitle()));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        started(LoginActivity.class);

        // While logged out, buy shows the member-only dialog.
        fromPage(android, "buy");
        assertEquals("会员专享资源", String.valueOf(shadowOf(dialog()).getTitle()));

        login();
        // Once logged in, goToLogin reloads instead. The container's last child is a new WebView
        // whose URL ends with the new token and which has the interface registered again.
        fromPage(android, "goToLogin");
        ViewGroup container = main.findViewById(R.id.fl_container);
        WebView fresh = (WebView) container.getChildAt(container.getChildCount() - 1);
        assertTrue(shadowOf(fresh).getLastLoadedUrl().endsWith("token=" + MMKVUtils.getString("xc_access_token", "")));
        assertTrue(shadowOf(fresh).getJavascriptInterface("Android") instanceof MaterialFragment.AndroidInterface);
    }
}
