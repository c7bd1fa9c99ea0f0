/*
 * Drives the result and edit screens end to end under Robolectric against the local HTTP media
 * server at BASE, then checks what they leave behind: database rows, files on external storage,
 * started intents, broadcasts, toasts and dialogs. Result-screen tests first call result(), which
 * opens the screen for a fixed parsed video and waits for its cover. They then call downloaded(),
 * which waits for the DAO row the download writes, because their actions need that local file.
 * Edit-screen tests go through operate(), which copies the demo video onto external storage and
 * starts the edit screen with a type string. Intents are read with getNextStartedActivity, which
 * pops them, so each one can be read only once.
 */
package cn.dordarix.qsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.dordarix.qsy.activity.video.VideoOperateActivity;
import cn.dordarix.qsy.activity.video.VideoResultActivity;
import cn.dordarix.qsy.entity.VideoParseBean;
import cn.dordarix.qsy.entity.dao.VideoParse;
import cn.dordarix.qsy.utils.DaoUtils;
import cn.dordarix.qsy.videocj.ui.activity.TrimVideoActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.xuexiang.xhttp2.XHttpSDK;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

public class ResultOperateTest extends AppCase {

    /**
     * Must match the port and /media/ path of the local server, which serves demo.mp4 and demo.jpg
     * from its media folder as the video and cover URLs.
     */
    private static final String BASE = "http://127.0.0.1:18090/media/demo";
    /**
     * Resolved against the working directory; its length is the expected size of the downloaded
     * copy.
     */
    private static final File DEMO = new File("stubs/apiserver/media/demo.mp4");

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static File ext(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /**
     * Starts a screen through its own static starter. A plain host activity is set up, the lambda
     * calls the starter from it, and the intent the host recorded is used to build and fully set
     * up the screen, so the screen receives exactly the extras the starter puts in.
     */
    private static <T extends Activity> T open(Class<T> screen, Consumer<Activity> start) {
        Activity from = Robolectric.setupActivity(Activity.class);
        start.accept(from);
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * Opens the result screen for a parse result that points at the local demo video and cover. It
     * returns only once the player's first ImageView has a drawable, that is, once the cover has
     * loaded.
     */
    private static VideoResultActivity result() {
        VideoParseBean bean = new VideoParseBean();
        bean.setVideo_url(BASE + ".mp4");
        bean.setCover_url(BASE + ".jpg");
        bean.setTitle("demo");
        bean.setSource("douyin");
        VideoResultActivity a = open(VideoResultActivity.class, from -> VideoResultActivity.start(from, bean));
        ImageView cover = find(a.findViewById(R.id.video_player), ImageView.class);
        waitFor(() -> cover.getDrawable() != null);
        return a;
    }

    /**
     * Returns the first stored parse row, or null while the table is empty.
     */
    private static VideoParse row() {
        List<VideoParse> rows = DaoUtils.instance().getVideoParseDao().loadAll();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static String downloaded() {
        // Waits for a row whose cover path is set, then returns that row's video path.
        waitFor(() -> row() != null && row().getVideoCover() != null);
        return row().getVideoPath();
    }

    /**
     * Copies the demo to the external storage root as demo.mp4 and opens the edit screen on it;
     * type selects the tool. Files.copy throws if that file already exists.
     */
    private static VideoOperateActivity operate(String type) throws Exception {
        File src = ext("demo.mp4");
        src.getParentFile().mkdirs();
        Files.copy(DEMO.toPath(), src.toPath());
        return open(VideoOperateActivity.class, a -> VideoOperateActivity.startActivity(a, src.getPath(), type, null));
    }

    /**
     * The next started activity must be a chooser wrapping an ACTION_SEND; the Uri that SEND
     * carries is returned.
     */
    private static Uri chosenStream() {
        Intent chooser = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void downloadStoresRowAndCoverAndActionsWaitForIt() {
        // The interceptor blocks any .mp4 request until this future completes, so the click below
        // lands while the download is still running.
        CompletableFuture<Void> go = new CompletableFuture<>();
        XHttpSDK.addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith(".mp4")) go.join();
            return chain.proceed(chain.request());
        });
        // Clicked before the download has finished, the button only toasts.
        result().findViewById(R.id.activity_video_xz).performClick();
        assertEquals("真在为客官火速处理中,请先喝杯茶马上就加载成功了", getTextOfLatestToast());
        // Releases the held request; the download then finishes and writes its row.
        go.complete(null);
        File video = new File(downloaded());
        assertEquals(ext("mapdata/download"), video.getParentFile());
        assertEquals(DEMO.length(), video.length());
        assertTrue(new File(row().getVideoCover()).isFile());
        assertEquals(1, DaoUtils.instance().getVideoParseDao().loadAll().size());
    }

    @Test
    public void shareToDouyinSendsTheLocalFile() {
        VideoResultActivity a = result();
        String path = downloaded();
        a.findViewById(R.id.activity_video_fx).performClick();
        assertEquals("一键发布至抖音？", dialogText());
        // Registers a handler for a video SEND into the target package so the package manager
        // resolves it; this must happen before the dialog is confirmed.
        Intent probe = new Intent(Intent.ACTION_SEND).setPackage("com.ss.android.ugc.aweme").setType("video/*");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.ss.android.ugc.aweme";
        info.activityInfo.name = "Share";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(probe, info);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The share intent can start after the click returns, so the test waits for it before
        // popping it.
        waitFor(() -> app().peekNextStartedActivity() != null);
        Intent sent = app().getNextStartedActivity();
        // filterEquals compares action, data, type, package, component and categories but not
        // extras, so the stream Uri is checked separately.
        assertTrue(probe.filterEquals(sent));
        assertEquals(Uri.fromFile(new File(path)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveBroadcastsMediaScan() {
        VideoResultActivity a = result();
        String path = downloaded();
        // Once the file is downloaded, the same button saves it: the first broadcast is a media
        // scan of the local file.
        a.findViewById(R.id.activity_video_xz).performClick();
        Intent scan = app().getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File(path)), scan.getData());
        assertEquals("保存成功", getTextOfLatestToast());
    }

    @Test
    public void editAndFileSaveOpenTrim() {
        VideoResultActivity a = result();
        String path = downloaded();
        // The edit button and the file-save button both open the trim screen on the downloaded
        // path.
        a.findViewById(R.id.activity_video_bj).performClick();
        assertEquals(path, started(TrimVideoActivity.class).getStringExtra("videoPath"));
        a.findViewById(R.id.file_save).performClick();
        assertEquals(path, started(TrimVideoActivity.class).getStringExtra("videoPath"));
    }

    @Test
    public void forwardOpensChooserWithFile() {
        VideoResultActivity a = result();
        String path = downloaded();
        a.findViewById(R.id.activity_video_zf).performClick();
        assertEquals(Uri.fromFile(new File(path)), chosenStream());
    }

    @Test
    public void reversePlaysNewFileThatSaveScans() throws Exception {
        VideoOperateActivity a = operate("video_revers");
        StandardGSYVideoPlayer player = a.findViewById(R.id.video_player);
        // The player starts on the source path, so a changed URL shows the reversed output is
        // playing.
        String src = player.getUrl();
        a.findViewById(R.id.btn_videoreverse).performClick();
        waitFor(() -> !player.getUrl().equals(src));
        File out = new File(player.getUrl());
        assertEquals(ext("lansongBox"), out.getParentFile());
        assertTrue(out.length() > 0);
        // Saving must broadcast a scan of the exact output file that is currently playing.
        save(a);
        assertEquals(Uri.fromFile(out), app().getBroadcastIntents().get(0).getData());
        assertEquals("保存成功", getTextOfLatestToast());
        // A later edit keeps the saved file.
        a.findViewById(R.id.btn_videoreverse).performClick();
        // Waits for the second output so the file check runs only after the new edit has replaced
        // the player URL.
        waitFor(() -> !player.getUrl().equals(out.getPath()));
        assertTrue(out.isFile());
    }

    @Test
    public void speedStaysInBoundsAndPopupSetsIt() throws Exception {
        VideoOperateActivity a = operate("video_multispeed");
        TextView speed = a.findViewById(R.id.speed_tv);
        // Six presses up and eight down are more than enough to reach each end, so the texts show
        // the speed held at 2.0X and 0.5X rather than going past them.
        for (int i = 0; i < 6; i++) a.findViewById(R.id.player_plus_layout).performClick();
        assertEquals("2.0X", speed.getText().toString());
        for (int i = 0; i < 8; i++) a.findViewById(R.id.player_minus_layout).performClick();
        assertEquals("0.5X", speed.getText().toString());
        a.findViewById(R.id.player_setting_layout).performClick();
        PopupWindow popup = app().getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        // Clicks the fourth row of the speed popup; the row view is built from the adapter only to
        // pass to performItemClick.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertEquals("1.25X", speed.getText().toString());
    }

    /**
     * Clicks every direct child of the toolbar that is a TextView reading the save label; nested
     * views are not searched.
     */
    private static void save(Activity a) {
        ViewGroup toolbar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View v = toolbar.getChildAt(i);
            if (v instanceof TextView && "保存".contentEquals(((TextView) v).getText())) v.performClick();
        }
    }

    @Test
    public void saveWithoutEditToasts() throws Exception {
        // Saving before any tool has produced an output only shows a toast.
        save(operate("video_revers"));
        assertEquals("请选点击下方的功能键生成目标视频再保存", getTextOfLatestToast());
    }

    @Test
    public void shareButtonSharesSource() throws Exception {
        // With no edit made, sharing sends the copied source file.
        operate("video_flip").findViewById(R.id.btn_shareTo_1).performClick();
        assertEquals(Uri.fromFile(ext("demo.mp4")), chosenStream());
    }

    @Test
    public void shareToDouyinAsks() throws Exception {
        operate("video_flip").findViewById(R.id.btn_shareToDouYin).performClick();
        assertEquals("一键转发到抖音？", dialogText());
    }

    @Test
    public void gifExportWritesFramesWithinDuration() throws Exception {
        String src = ext("demo.mp4").getPath();
        // Metadata and frames are keyed by the path that operate() copies to, and are registered
        // before the screen opens so they are already in place.
        ShadowMediaMetadataRetriever.addMetadata(src, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "16");
        ShadowMediaMetadataRetriever.addMetadata(src, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "12");
        ShadowMediaMetadataRetriever.addMetadata(src, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        // Frames are registered every 200 ms from 0 to 1400 ms, past the 1000 ms duration;
        // addFrame takes microseconds, hence ms * 1000. The export is expected to contain 5
        // images.
        for (long ms = 0; ms <= 1400; ms += 200) {
            ShadowMediaMetadataRetriever.addFrame(src, ms * 1000, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        }
        VideoOperateActivity a = operate("gif");
        a.findViewById(R.id.video_gif).performClick();
        // DCIM must hold only the exported GIF, whose name is 13 digits.
        File[] gifs = ext("DCIM").listFiles();
        assertEquals(1, gifs.length);
        assertTrue(gifs[0].getName().matches("\\d{13}\\.gif"));
        byte[] b = Files.readAllBytes(gifs[0].toPath());
        assertEquals("GIF89a", new String(b, 0, 6, "US-ASCII"));
        // walk the blocks: count images, check each delay (100 / playFps 15)
        int p = 13 + ((b[10] & 0x80) != 0 ? 3 << ((b[10] & 7) + 1) : 0), frames = 0;
        // 0x3B is the GIF trailer. Each pass handles one block and leaves p on the first byte of
        // the next block.
        while (b[p] != 0x3B) {
            // 0x2C opens an image descriptor: 10 bytes whose last is the packed byte with the
            // local colour table flag and size, followed by that table and the one-byte LZW
            // minimum code size.
            if (b[p] == 0x2C) {
                frames++;
                p += 10;
                p += ((b[p - 1] & 0x80) != 0 ? 3 << ((b[p - 1] & 7) + 1) : 0) + 1;
            } else {
                // Any other block is an extension, 0x21 followed by a label. For a graphic control
                // extension (label 0xF9), p + 4 is the low byte of the delay in hundredths of a
                // second, and 100 / 15 truncates to 6.
                if ((b[p + 1] & 0xFF) == 0xF9) assertEquals(6, b[p + 4] & 0xFF);
                // Steps over the introducer and label so the loop below reads the extension's
                // sub-blocks.
                p += 2;
            }
            while (b[p] != 0) p += (b[p] & 0xFF) + 1;
            p++;
        }
        assertEquals(5, frames);
    }
}
