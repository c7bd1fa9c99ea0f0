/*
 * Shows the result of a video parse. It plays the video from its remote URL while downloading the
 * same URL to external storage, draws download progress in a circular view, and then lets the user
 * share, save, trim or forward the local file. start sends a VideoParseBean in the intent;
 * initView reads it, sets up the player and calls downloadFile. The download callbacks post
 * progress to a Handler. On completion they insert a VideoParse row, hide the progress view and
 * fetch the cover, writing its path into the same row by id. Every action handler waits until that
 * row exists with a non-empty path.
 */
package cn.dordarix.qsy.activity.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dordarix.qsy.R;
import cn.dordarix.qsy.core.BaseActivity;
import cn.dordarix.qsy.entity.VideoParseBean;
import cn.dordarix.qsy.entity.dao.VideoParse;
import cn.dordarix.qsy.utils.DaoUtils;
import cn.dordarix.qsy.utils.ImageUtil;
import cn.dordarix.qsy.utils.ViewHolder;
import cn.dordarix.qsy.utils.XToastUtils;
import cn.dordarix.qsy.videocj.ui.activity.TrimVideoActivity;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.githang.statusbar.StatusBarCompat;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.progress.CircleProgressView;
import com.xuexiang.xutil.tip.ToastUtils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * The activity is its own click listener for the four action views wired in initView. It also
 * registers itself as the progress view's update listener.
 */
public class VideoResultActivity extends BaseActivity implements View.OnClickListener, CircleProgressView.CircleProgressUpdateListener
{


    /**
     * Message code for a finished video download. It is kept apart from code 1, which carries
     * progress in arg1.
     */
    private static final int FLAG_DOWNLOAD_OK = 0x111;
    // 视频详情页
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.file_share)
    RoundButton fileShare;
    @BindView(R.id.file_save)
    RoundButton fileSave;

    /**
     * Created in initView and read by the fullscreen button, the back button and onBackPressed;
     * onDestroy releases its listener.
     */
    private OrientationUtils orientationUtils;
    @BindView(R.id.progressView_circle_small)
    CircleProgressView progressViewCircleSmall;
    /**
     * Parse result taken from the launching intent. video_url feeds both the player and the
     * download; cover_url feeds the blurred thumbnail and the cover download.
     */
    private VideoParseBean response;
    VideoParse videoParse;
    /**
     * Set false by initView and again when a download starts. Only the FLAG_DOWNLOAD_OK message in
     * handleMessage sets it true.
     */
    private boolean isCanOperateVideo = false;

    /**
     * The bean goes in as a Serializable extra under "videoParseBean", the same key initView reads
     * back with getSerializableExtra.
     */
    public static void start(Context mContext, VideoParseBean response) {
        Intent intent = new Intent(mContext, VideoResultActivity.class);
        intent.putExtra("videoParseBean", response);
        mContext.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView dereferences the @BindView fields straight away, so they must already be bound
        // when it runs.
        super.onCreate(savedInstanceState);
        initView();

    }

    public void initView() {
        isCanOperateVideo = false;
        titlebar.setTitle("处理结果");
        titlebar.setBackgroundColor(Color.parseColor("#ffffff"));
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 初始化转圈圈控件
        progressViewCircleSmall.setProgressViewUpdateListener(VideoResultActivity.this);

        // With no such extra, response is null and the next line throws. The activity must
        // therefore be opened through start or with the same extra.
        response = (VideoParseBean) getIntent().getSerializableExtra("videoParseBean");
        videoPlayer.setUp(response.getVideo_url(), true, response.getTitle());

        // A fresh ImageView holds the blurred cover and becomes the player's thumbnail;
        // CENTER_CROP fills the thumb area.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ImageUtil.loadBlurImage(VideoResultActivity.this, response.getCover_url(), imageView);


        videoPlayer.setThumbImageView(imageView);
        // The player's own back button is hidden because the title bar's left button already
        // finishes the activity.
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fullscreen press is handed to OrientationUtils, whose screen type the back
                // handlers later check to decide whether to leave fullscreen or go back.
                orientationUtils.resolveByClick();
            }
        });
        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);
        // The back button is hidden above, but its listener mirrors onBackPressed: in
        // landscape it forwards to the fullscreen button instead of leaving.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    videoPlayer.getFullscreenButton().performClick();
                  return;
                }
                // Outside landscape this only clears the player's callbacks; it does not finish
                // the activity.
                videoPlayer.setVideoAllCallBack(null);
            }
        });

        // Playback starts before the download, so the user can watch the stream while the local
        // copy is fetched from the same URL.
        videoPlayer.startPlayLogic();

        /**
         *  开始下载视频文件
         */
        downloadFile(response);

        // These four views go to onClick(View). file_share and file_save are wired separately
        // through @OnClick in the binding class.
        findViewById(R.id.activity_video_fx).setOnClickListener(this);
        findViewById(R.id.activity_video_xz).setOnClickListener(this);
        findViewById(R.id.activity_video_bj).setOnClickListener(this);
        findViewById(R.id.activity_video_zf).setOnClickListener(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
    }

    @Override
    public void onClick(View view) {
        // The progress view is hidden on completion and on error, but only a completed download
        // sets videoParse, so a hidden view without it means the download failed.
        if (progressViewCircleSmall.getVisibility() == View.GONE && videoParse == null) {
            XToastUtils.info("下载失败！");
            return;
        }
        // Since the failed case returned above, this catches the view still showing, i.e. a
        // download in progress. onComplete sets videoParse before hiding the view, so past here
        // videoParse is non-null.
        if(progressViewCircleSmall.getVisibility() != View.GONE || videoParse == null){
            ToastUtils.toast("真在为客官火速处理中,请先喝杯茶马上就加载成功了");
            return;
        }
        // Each case still checks the path, because onComplete stores whatever path the download
        // callback reports.
        switch (view.getId()){
            // 处理点击分享按钮
            case R.id.activity_video_fx:
                if (videoParse.getVideoPath() != null && !videoParse.getVideoPath().isEmpty()) {
                    // Only the dialog's positive button builds and sends the share request;
                    // cancelling does nothing.
                    new MaterialDialog.Builder(this)
                            .title("发布")
                            .content("一键发布至抖音？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                    DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(VideoResultActivity.this);

                                    // The request carries the local path in a list, wrapped as a
                                    // VideoObject inside a MediaContent. The TextUtils check
                                    // repeats the outer guard, so the list holds exactly the
                                    // downloaded path.
                                    Share.Request request = new Share.Request();
                                    ArrayList<String> mediaList = new ArrayList<>();
                                    if (!TextUtils.isEmpty(videoParse.getVideoPath())) {
                                        String path = Uri.parse(videoParse.getVideoPath()).toString();
                                        mediaList.add(path);
                                    }

                                    VideoObject videoObject = new VideoObject();
                                    videoObject.mVideoPaths = mediaList;

                                    MediaContent mediaContent = new MediaContent();
                                    mediaContent.mMediaObject = videoObject;
                                    request.mMediaContent = mediaContent;

                                    request.mState = "ss";
                                    douYinOpenApi.share(request);
                                }
                            })
                            .show();

                }else {
                    ToastUtils.toast("下载完成后才能分享");
                }

                break;
            case R.id.activity_video_xz:
                if (videoParse.getVideoPath() != null && !videoParse.getVideoPath().isEmpty()) {
                    // Saving only asks the media scanner to index the downloaded file where it is;
                    // nothing is copied. If the file is gone, no toast appears at all.
                    File file = new File(videoParse.getVideoPath());
                    if (file.exists()) {
                        Uri uri = Uri.fromFile(file);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(uri);
                        this.sendBroadcast(intent);
                        ToastUtils.toast("保存成功");
                    }
                }else {
                    ToastUtils.toast("下载完成后才能保存");
                }
                break;
            case R.id.activity_video_bj:
                if (videoParse.getVideoPath() != null && !videoParse.getVideoPath().isEmpty()) {
                    // The trimmer gets the local path under the "videoPath" key, the same key
                    // onFileSaveClicked uses.
                    Intent intent = new Intent(VideoResultActivity.this, TrimVideoActivity.class);
                    intent.putExtra("videoPath",videoParse.getVideoPath());
                    intent.putExtra("type","aaa");
                    startActivity(intent);
                }else {
                    ToastUtils.toast("下载完成后才能编辑");
                }
                break;
            case R.id.activity_video_zf:
                if (videoParse.getVideoPath() != null && !videoParse.getVideoPath().isEmpty()){
                    ViewHolder.shareFile(this, videoParse.getVideoPath());
                }
                else {
                    ToastUtils.toast("下载完成后才能转发分享");
                }
                break;
        }
    }
    @Override
    public void onCircleProgressFinished(View view) {

    }

    @Override
    public void onCircleProgressStart(View view) {

    }

    @Override
    public void onCircleProgressUpdate(View view, float v) {
        switch (view.getId()) {

        }
    }

    /**
     * Downloads the video into a fixed folder under external storage, then chains the cover
     * download into the same folder. The folder is created before the request so the save path
     * exists when XHttp writes into it.
     */
    private void downloadFile(VideoParseBean response) {
        isCanOperateVideo = false;
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mapdata/download";

        createDirectory(savePath);

        XHttp.downLoad(response.getVideo_url())
                .savePath(savePath)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {
                        // bringToFront keeps the progress ring drawn above the player while the
                        // download runs.
                        progressViewCircleSmall.bringToFront();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The view is hidden but videoParse is not set; that pair is what onClick
                        // reads as a failed download.
                        progressViewCircleSmall.stopProgressAnimation();
                        progressViewCircleSmall.setVisibility(View.GONE);
                        XToastUtils.info("下载失败！");
                    }

                    @Override
                    public void update(long downLoadedSize, long totalSize, boolean done) {
                        // Progress is rounded to two decimals, so arg1 moves in whole percent: 512
                        // of 1024 bytes gives 0.50 and 50, while 1 of 3 gives 0.33 and 33.
                        // A server that sends no length gives no totalSize, and then no progress
                        // is shown, because BigDecimal.divide throws on a zero divisor.
                        if (totalSize <= 0) {
                            return;
                        }
                        // div rounds HALF_UP at two places. So 999 of 1000 bytes already gives
                        // 1.00 and arg1 100 before done is reported.
                        double progress = div(downLoadedSize, totalSize, 2);
                        // Progress goes through the handler, not straight to the view; what 1 is
                        // the code handleMessage treats as progress.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.arg1 = (int) (progress * 100);
                        handler.sendMessage(msg);

                    }




                    @Override
                    public void onComplete(String videoPath) {
                        // The row is filled from the parse bean plus the local path. insert
                        // returns the new row id, which is stored on the entity and kept in newId
                        // for the cover update.
                        videoParse = new VideoParse();
                        videoParse.setVideoName(response.getTitle());
                        videoParse.setVideoPath(videoPath);
                        videoParse.setVideoSource(response.getSource());
                        videoParse.setVideoRawUrl(response.getVideo_url());
                        long newId = DaoUtils.instance().getVideoParseDao().insert(videoParse);
                        videoParse.setId(newId);

                        // obtainMessage returns a Message already targeted at this handler;
                        // FLAG_DOWNLOAD_OK is what sets isCanOperateVideo.
                        Message msg = handler.obtainMessage();
                        msg.what = FLAG_DOWNLOAD_OK;

                        handler.sendMessage(msg);

                        // The view is hidden only after videoParse is set, which lets onClick tell
                        // completion from failure by these two values.
                        progressViewCircleSmall.stopProgressAnimation();
                        progressViewCircleSmall.setVisibility(View.GONE);

                        Log.i("test", "videoPath:" + videoPath);

                        /**
                          *  视频下载完毕，开始下载封面文件
                         */
                        XHttp.downLoad(response.getCover_url())
                                .savePath(savePath)
                                .execute(new DownloadProgressCallBack<String>() {
                                    // The cover download starts only after the video completes.
                                    // Its start, progress and error callbacks are empty, so a
                                    // failed cover leaves the row without a cover path and shows
                                    // nothing.
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onError(ApiException e) {

                                    }

                                    @Override
                                    public void update(long downLoadedSize, long totalSize, boolean done) {
                                    }

                                    @Override
                                    public void onComplete(String coverPath) {
                                        Log.i("test", "coverPath:" + coverPath);
                                        // The row is reloaded by newId instead of reusing the
                                        // entity, then the cover path is written back with update.
                                        // The update is skipped if no row comes back for that id.
                                        videoParse = DaoUtils.instance().getVideoParseDao().load(newId);
                                        if (videoParse != null) {
                                            videoParse.setVideoCover(coverPath);
                                            DaoUtils.instance().getVideoParseDao().update(videoParse);
                                        }

                                    }
                                });


                    }

                });
    }

    /**
     * Built in a field initializer, so it binds to the looper of the thread constructing the
     * activity. Progress and the done flag change on that thread.
     */
    Handler handler = new Handler(
            Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1){
                // A message that arrives while the field is null is dropped rather than applied.
                if (progressViewCircleSmall != null) {
                    progressViewCircleSmall.setProgress(msg.arg1);

                }

            }
            if (msg.what == FLAG_DOWNLOAD_OK) {
                isCanOperateVideo = true;
            }

        }
    };

    // 判断文件夹是否存在,如果不存在则创建文件夹
    private void createDirectory(String savePath) {
        File file = new File(savePath);
        if (!file.exists()) {
            // mkdirs also creates missing parents, so both mapdata and download appear in one
            // call.
            file.mkdirs();
        }
    }

    /**
     * Divides through BigDecimal at the given scale with HALF_UP: div(1, 8, 2) is 0.125, rounded
     * to 0.13. Double.toString turns 1 into "1.0", which BigDecimal parses. A zero v2 makes divide
     * throw, which update's totalSize check avoids.
     */
    private static double div(long v1, long v2, int scale){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses and resumes with the activity. The null checks cover a player field that
        // was never bound.
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // releaseAllVideos frees the video manager's shared players; releaseListener stops
        // OrientationUtils from following the device orientation.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        // orientationUtils is created in initView, so this assumes initView has run. In
        // landscape, the press goes to the fullscreen button and the activity stays open.
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }

        // Before leaving, the progress animation is stopped and cleared and the player's callbacks
        // are detached.
        progressViewCircleSmall.stopProgressAnimation();
        progressViewCircleSmall.clearAnimation();
        videoPlayer.setVideoAllCallBack(null);

        super.onBackPressed();

    }

    @OnClick(R.id.file_share)
    public void onFileShareClicked() {
        // Same confirmation and share request as the activity_video_fx case in onClick. This path
        // comes through @OnClick and skips the progress-view gate, so videoParse itself is checked
        // for null here.
        if (videoParse != null && videoParse.getVideoPath() != null && !videoParse.getVideoPath().isEmpty()) {
            new MaterialDialog.Builder(this)
                    .title("发布")
                    .content("一键发布至抖音？")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                            DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(VideoResultActivity.this);

                            Share.Request request = new Share.Request();
                            ArrayList<String> mediaList = new ArrayList<>();
                            if (!TextUtils.isEmpty(videoParse.getVideoPath())) {
                                String path = Uri.parse(videoParse.getVideoPath()).toString();
                                mediaList.add(path);
                            }

                            VideoObject videoObject = new VideoObject();
                            videoObject.mVideoPaths = mediaList;

                            MediaContent mediaContent = new MediaContent();
                            mediaContent.mMediaObject = videoObject;
                            request.mMediaContent = mediaContent;

                            request.mState = "ss";
                            douYinOpenApi.share(request);
                        }
                    })
                    .show();


        }else {
            ToastUtils.toast("下载完成后才能分享");
        }
    }

    @OnClick(R.id.file_save)
    public void onFileSaveClicked() {
        // Opens the trimmer first, then, if the file exists, broadcasts a media scan and shows a
        // toast. Unlike the activity_video_bj case, no "type" extra is sent.
        if (videoParse != null && videoParse.getVideoPath() != null && !videoParse.getVideoPath().isEmpty()) {
            File file = new File(videoParse.getVideoPath());
            Intent intent =new Intent(this,TrimVideoActivity.class);
            intent.putExtra("videoPath",videoParse.getVideoPath());
            startActivity(intent);
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent2.setData(uri);
                this.sendBroadcast(intent2);
                ToastUtils.toast("保存成功");
            }
        }else {
            ToastUtils.toast("下载完成后才能保存");
        }
    }
}
