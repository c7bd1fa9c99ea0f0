/*
 * Shows a source video in an embedded player and lets the user make one edited copy of it by
 * reversing it, flipping it or changing its speed, then save, share or export it. A path and an
 * operation type arrive as intent extras, and the type picks which button panel is visible. Each
 * edit runs on a background task that calls the video editor on srcVideo, stores the output path
 * in dstVideo, and then switches the player to that file. Saving only records dstVideo as kept and
 * asks the media scanner to index it, which stops the next edit from deleting it. Playback speed,
 * GIF export and sharing work on the source or the latest output without the editor.
 */
package cn.dordarix.qsy.activity.video;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.dordarix.qsy.R;
import cn.dordarix.qsy.core.BaseActivity;
import cn.dordarix.qsy.utils.XToastUtils;
import cn.dordarix.qsy.utils.lansonghelper.LansongVideoFunctions;
import cn.dordarix.qsy.videocj.helper.ToolbarHelper;
import cn.dordarix.qsy.videogif.gifencoder.GifExtractor;
import cn.dordarix.qsy.widget.ActionItem;
import cn.dordarix.qsy.widget.TitlePopup;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.githang.statusbar.StatusBarCompat;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.onVideoEditorEncodeChangedListener;
import com.lansosdk.videoeditor.onVideoEditorProgressListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.mm.opensdk.utils.Log;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;
import com.xuexiang.xutil.common.ClickUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.DensityUtils;
import com.xuexiang.xutil.file.FileUtils;
import com.xuexiang.xutil.tip.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as the single click listener for every button below and dispatches on view id in onClick;
 * the two exit-listener callbacks only show toasts.
 */
public class VideoOperateActivity extends BaseActivity implements View.OnClickListener, ClickUtils.OnClick2ExitListener {

    //播放器
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.rate)
    IndicatorSeekBar rate;
    @BindView(R.id.speed_tv)
    public TextView tv_speed;
    @BindView(R.id.player_minus_layout)
    public RelativeLayout player_minus_layout;
    @BindView(R.id.player_plus_layout)
    public RelativeLayout player_plus_layout;
    @BindView(R.id.player_setting_layout)
    public RelativeLayout player_setting_layout;
    //Toolbar
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * Created in init only when the toolbar view is found; it wraps the support action bar to set
     * the title and the save menu entry.
     */
    ToolbarHelper toolbarHelper;
    /**
     * Holds the last speed pushed to the player by the slider or by changeSpeed; it also sets the
     * slider's starting position in InitSeekBar.
     */
    float seakBarProgress = 0;
    /**
     * Playback and export speed as a multiple of normal speed, moved in 0.25 steps between 0.5 and
     * 2.0 by the plus and minus buttons and the popup; the speed-change edit reads it when it
     * runs.
     */
    float speed = 1;
    boolean is_videoPlayerPlaying = false;

    @BindView(R.id.back)
    public ImageView back;
    /**
     * Tracks screen orientation for the player; both back handlers ask it whether the screen is in
     * landscape.
     */
    private OrientationUtils orientationUtils;
    /**
     * Operation type from the intent; it must be non-null because InitOperatePanel calls equals on
     * it.
     */
    private String mType;

    //功能键
    @BindView(R.id.btn_videoreverse)
    public SuperButton btn_videoreverse;
    @BindView(R.id.btn_video_multispeed)
    public SuperButton btn_video_multispeed;
    @BindView(R.id.btn_videorotateh)
    public SuperButton btn_videorotateh;
    @BindView(R.id.btn_videorotatev)
    public SuperButton btn_videorotatev;
    @BindView(R.id.btn_shareTo_1)
    public SuperButton btn_shareTo_1;
    @BindView(R.id.btn_shareTo_2)
    public SuperButton btn_shareTo_2;
    @BindView(R.id.btn_shareTo_3)
    public SuperButton btn_shareTo_3;
    @BindView(R.id.ll_fz)
    public LinearLayout ll_fz;
    @BindView(R.id.ll_dx)
    public LinearLayout ll_dx;
    @BindView(R.id.ll_bs)
    public LinearLayout ll_bs;

    //封面图
    private ImageView mIvThumb;
    //播放按钮
    private ImageView mIvPlay;

    private RelativeLayout mFlVideo;
    /**
     * Path of the video passed by the caller. Every edit, the GIF export and the share fallback
     * read from it, and an edit result never replaces it.
     */
    private String srcVideo;
    /**
     * Speed menu with seven entries, rebuilt from speed each time it opens.
     */
    private TitlePopup titlePopup;
    /**
     * Exists only while an edit runs: showProgressDialog creates it and calcelProgressDialog sets
     * it back to null, which is why the progress listener checks for null.
     */
    ProgressDialog mProgressDialog;
    //视频编辑器
    VideoEditor mEditor = null;
    /**
     * Set and cleared on the UI thread by SubAsyncTask, so a second edit request while one is
     * running only shows a toast.
     */
    boolean isRunning = false;
    /**
     * Operation id handed from doOperate to the background task; it is a string resource id used
     * as a switch key.
     */
    private int operate;

    /**
     * Output of the latest edit, or null before the first one; saveFile, sharing and the player
     * switch read it.
     */
    private String dstVideo = null;
    /**
     * Equals dstVideo once that file has been saved, which keeps startRunDemoFunction from
     * deleting it on the next edit.
     */
    private String savedVideo = null;

    /**
     * The extra keys path and type must match what init reads, and type must not be null.
     */
    public static void startActivity(Context context, String videoPath, String type, String videoThumb) {
        context.startActivity(new Intent(context, VideoOperateActivity.class)
                .putExtra("path", videoPath)
                .putExtra("type", type)
                .putExtra("thumb", videoThumb));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_operate;
    }

    /**
     * Called from onCreate before initView, because initView needs srcVideo, mType and titlePopup
     * to be set.
     */
    protected void init() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        srcVideo = getIntent().getStringExtra("path");
        mType = getIntent().getStringExtra("type");

        // The popup is as wide as its content and 220 dp tall.
        titlePopup = new TitlePopup(this, WindowManager.LayoutParams.WRAP_CONTENT,
                DensityUtils.dip2px(getApplicationContext(), 220));

        toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbarHelper = new ToolbarHelper(toolbar, getSupportActionBar());
        }
        toolbarHelper.setTitle("视频编辑");
        // The toolbar's save entry is the only caller of saveFile.
        toolbarHelper.setMenuTitle("保存", v -> {
            saveFile();
        });
    }

    /**
     * Moves and copies nothing. The output already sits where the editor wrote it, so saving means
     * broadcasting a media scan so galleries can see it and recording the path in savedVideo.
     */
    private void saveFile() {
        if (StringUtils.isEmpty(dstVideo)) {
            ToastUtils.toast("请选点击下方的功能键生成目标视频再保存");
            return;
        }
        File file = new File(dstVideo);

        // If the output file is gone, nothing happens and no toast is shown.
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(intent);
            savedVideo = dstVideo;
            ToastUtils.toast("保存成功");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initView();
    }

    /**
     * Connects every clickable view to onClick, builds the editor before any edit can be clicked,
     * fills the side panels, starts playback and sets up the speed controls.
     */
    protected void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        mFlVideo = findViewById(R.id.fl);
        mIvPlay = findViewById(R.id.iv_play);
        ImageView back = findViewById(R.id.back);

        back.setOnClickListener(this);
        findViewById(R.id.video_gif).setOnClickListener(this);
        findViewById(R.id.iv_play).setOnClickListener(this);
        back.setOnClickListener(this);
        btn_videorotateh.setOnClickListener(this);
        btn_videorotatev.setOnClickListener(this);
        btn_videoreverse.setOnClickListener(this);
        btn_video_multispeed.setOnClickListener(this);
        btn_shareTo_1.setOnClickListener(this);
        btn_shareTo_2.setOnClickListener(this);
        btn_shareTo_3.setOnClickListener(this);
        findViewById(R.id.btn_shareToDouYin).setOnClickListener(this);
        player_setting_layout.setOnClickListener(this);
        player_minus_layout.setOnClickListener(this);
        player_plus_layout.setOnClickListener(this);
        InitLansongEdtor();
        InitOperatePanel();
        InitVideoPlayer();
        InitSeekBar();
        InitPopmenuData();
        titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                // Maps menu position to speed: position 0 gives 0.5, position 2 gives 1.0 and
                // position 6 gives 2.0, matching the order in which InitPopmenuData adds the
                // entries.
                double s = position * 0.25 + 0.5;
                Log.d("xxx", s + "");
                speed = (float) s;
                changeSpeed();
            }
        });
        titlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window brightness once the popup closes.
                titlePopup.bgAlpha(1f);
            }
        });
    }

    /**
     * Clears the menu and adds seven entries, 0.5X through 2.0X, marking the one equal to the
     * current speed. The exact float comparison holds because every speed the code sets is a
     * multiple of 0.25, which float and double store exactly. For example, when speed is 1.25 only
     * i = 3 matches.
     */
    private void InitPopmenuData() {
        titlePopup.cleanAction();
        for (float i = 0; i < 7; i += 1.0) {
            if (speed == 0.5 + 0.25 * i) {
                Log.d("xxx", speed + "  " + (0.5 + 0.25 * i));
                titlePopup.addAction(new ActionItem(this, 0.5 + 0.25 * i + "X", R.mipmap.pop_trigle, true));
            } else {
                titlePopup.addAction(new ActionItem(this, 0.5 + 0.25 * i + "X", R.mipmap.pop_trigle, false));
            }
        }
    }

    /**
     * Plays srcVideo straight away; the true flag in setUp turns on the player's caching, and the
     * empty string is the title.
     */
    private void InitVideoPlayer() {
        videoPlayer.setUp(srcVideo, true, "");
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.setLockLand(false);
        // Only logs progress; nothing here reacts to it.
        videoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                android.util.Log.d("GSYVideo", "onProgress: " + progress + " " + secProgress + " " + currentPosition + " " + duration);
            }
        });
        // Must exist before the fullscreen and back handlers below run, because both call into it.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In landscape, back presses the fullscreen button first, instead of leaving.
                if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    videoPlayer.getFullscreenButton().performClick();
                } else {
                    videoPlayer.setVideoAllCallBack(null);
                }
            }
        });
        videoPlayer.startPlayLogic();
    }

    /**
     * Always updates the label, but the player only gets the new speed while it is in a playing
     * state, and only then does seakBarProgress follow. The speed field keeps the value in both
     * cases, so a later speed edit still uses it.
     */
    private void changeSpeed() {
        tv_speed.setText(speed + "X");
        if (videoPlayer != null && videoPlayer.isInPlayingState()) {
            seakBarProgress = speed;
            videoPlayer.setSpeedPlaying(speed, true);
        }
    }

    /**
     * The slider spans 0 to 3 with one decimal place and starts at seakBarProgress, which is 0 on
     * first open.
     */
    private void InitSeekBar() {
        rate.setMax(3);
        rate.setProgress(seakBarProgress);
        rate.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Dragging sets the player speed directly from the slider value but leaves speed
                // and the label unchanged, so a slider change does not reach the exported video.
                if (videoPlayer != null && videoPlayer.isInPlayingState()) {
                    seakBarProgress = seekParams.progressFloat;
                    videoPlayer.setSpeedPlaying(seakBarProgress, true);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });
        rate.setDecimalScale(1);
    }

    /**
     * Shows exactly one of the three panels for each of the three known types; any other type
     * leaves all three as the layout defines them.
     */
    private void InitOperatePanel() {
        if (mType.equals("video_flip")) {
            ll_dx.setVisibility(View.GONE);
            ll_bs.setVisibility(View.GONE);
            ll_fz.setVisibility(View.VISIBLE);
        }
        if (mType.equals("video_revers")) {
            ll_fz.setVisibility(View.GONE);
            ll_bs.setVisibility(View.GONE);
            ll_dx.setVisibility(View.VISIBLE);
        }
        if (mType.equals("video_multispeed")) {
            ll_fz.setVisibility(View.GONE);
            ll_dx.setVisibility(View.GONE);
            ll_bs.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // Any throwable from a branch, checked or not, leaves onClick unchanged through
        // sneakyThrow.
        try {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.btn_videoreverse:
                    doOperate(R.string.demo_id_videoreverse);
                    break;
                case R.id.btn_videorotateh:
                    doOperate(R.string.demo_id_videorotateh);
                    break;
                case R.id.btn_videorotatev:
                    doOperate(R.string.demo_id_videorotatev);
                    break;
                case R.id.btn_video_multispeed:
                    doOperate(R.string.demo_id_videoadjustspeed);
                    break;
                case R.id.btn_shareTo_1:
                case R.id.btn_shareTo_2:
                case R.id.btn_shareTo_3:
                    // Shares the latest edit when its file exists and falls back to the source; if
                    // neither exists, the user gets a toast.
                    if (FileUtils.isFileExists(dstVideo) || FileUtils.isFileExists(srcVideo)) {
                        shareVideo(this, FileUtils.isFileExists(dstVideo) ? dstVideo : srcVideo);
                    } else
                        ToastUtils.toast("原视频以及效果视频都好像没找到呢，请重试！");

                    break;

                case R.id.btn_shareToDouYin:
                    new MaterialDialog.Builder(this)
                            .title("发布")
                            .content("一键转发到抖音？")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive((dialog, which) -> {
                                // Only the source video is sent, never the edited output; an empty
                                // srcVideo leaves the path list empty.
                                DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(this);
                                Share.Request request = new Share.Request();
                                ArrayList<String> localPaths = new ArrayList<>();
                                if (!TextUtils.isEmpty(srcVideo)) {
                                    localPaths.add(Uri.parse(srcVideo).toString());
                                }
                                VideoObject videoObject = new VideoObject();
                                videoObject.mVideoPaths = localPaths;
                                MediaContent mediaContent = new MediaContent();
                                mediaContent.mMediaObject = videoObject;
                                request.mMediaContent = mediaContent;
                                request.mState = "ss";
                                douYinOpenApi.share(request);
                            })
                            .show();
                    break;

                case R.id.player_plus_layout:
                    // The upper bound is 2: from 1.75 one press gives 2.0 and further presses do
                    // nothing. The minus branch stops at 0.5 in the same way.
                    if (speed < 2) {
                        speed = speed + 0.25f;
                        changeSpeed();
                    }
                    break;

                case R.id.player_minus_layout:
                    if (speed > 0.5) {
                        speed = speed - 0.25f;
                        changeSpeed();
                    }
                    break;
                case R.id.player_setting_layout:
                    // Rebuilt before showing so the check mark follows speed changes made by the
                    // buttons.
                    InitPopmenuData();
                    titlePopup.show(v);
                    break;
                case R.id.video_gif:
                    // A millisecond timestamp names the GIF under DCIM, so each export gets a new
                    // file; the delete covers a name that already exists.
                    long ms = System.currentTimeMillis();
                    String dstPath = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/DCIM/" + ms + ".gif";
                    File file = new File(dstPath);
                    if (file.exists()) {
                        file.delete();
                    }

                    // Width and height come back as strings. If either is missing, parseInt
                    // throws, the retriever is still released, and the error passes out through
                    // the outer catch.
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    try {
                        mmr.setDataSource(srcVideo);
                        String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

                        GifExtractor extractor = new GifExtractor(this, srcVideo);

                        // 截取 0 ~ 33000 毫秒的片段生成 gif，尺寸取原视频宽高
                        extractor.encoder(this, dstPath, 0, 33000, 5, 15, Integer.parseInt(width), Integer.parseInt(height));
                    } finally {
                        // Released after encoding, or when it fails. release() exists on every API
                        // level; close() only from 29.
                        mmr.release();
                    }
                    break;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // 原样抛出异常（包括受检异常）
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Starts an edit only when srcVideo is a non-blank path to an existing file and no edit is
     * running. Otherwise it returns silently, apart from the busy toast.
     */
    private void doOperate(int operateId) {

        if (!StringUtils.isEmptyTrim(srcVideo)) {
            if (new File(srcVideo).exists()) {
                if (isRunning == false) {
                    operate = operateId;
                    // operate is written before execute so that the background thread reads the id
                    // chosen by this click.
                    new SubAsyncTask().execute();
                } else {
                    XToastUtils.info("正在处理中..请稍候");
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // KitKat is where SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists. Older devices only hide the
        // status bar. This runs on every onStart, so the bars are hidden again on return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Runs one edit. The dialog and busy flag are set on the UI thread before the work starts, the
     * editor call runs off that thread, and the result is picked up back on the UI thread.
     */
    public class SubAsyncTask extends AsyncTask<Object, Object, Boolean> {
        @Override
        protected void onPreExecute() {
            showProgressDialog();
            isRunning = true;
            super.onPreExecute();
        }

        @Override
        protected synchronized Boolean doInBackground(Object... params) {
            // The result comes back through dstVideo, not through the return value, which is
            // always null.
            startRunDemoFunction();
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            calcelProgressDialog();
            isRunning = false;
            // Switches the player to the new file only when the editor produced one; otherwise the
            // current video keeps playing.
            if (LanSongFileUtil.fileExist(dstVideo)) {
                videoPlayer.release();
                videoPlayer.setUp(dstVideo, true, "");
                videoPlayer.startPlayLogic();
            }
        }
    }

    /**
     * Progress from the editor rewrites the dialog message; for example, a percent of 40 shows the
     * processing text followed by 40%.
     */
    private void InitLansongEdtor() {
        mEditor = new VideoEditor();
        mEditor.setOnProgessListener(new onVideoEditorProgressListener() {
            @Override
            public void onProgress(VideoEditor v, int percent) {
                if (mProgressDialog != null) {
                    mProgressDialog.setMessage("正在处理中..." + percent + "%");
                }
            }
        });
        //编码方式切换时提示
        mEditor.setOnEncodeChangedListener(new onVideoEditorEncodeChangedListener() {
            @Override
            public void onChanged(VideoEditor v, boolean isHardEncode) {
                // Shows the software-encoding toast whatever value isHardEncode has.
                Toast.makeText(getApplicationContext(), "切换为软编码...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Cancelable, so the user can dismiss it, but the task keeps running and isRunning stays true
     * until onPostExecute.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(VideoOperateActivity.this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("正在处理中...");
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    private void calcelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }

    /**
     * Every operation starts from srcVideo, not from the last result. The old output is deleted
     * first unless it was saved, so only the latest unsaved edit survives. The return value is
     * always -1.
     */
    private int startRunDemoFunction() {
        // On the first run both fields are null, TextUtils.equals returns true, and nothing is
        // deleted. After a save the two are equal as well, so the saved file survives.
        if (!TextUtils.equals(dstVideo, savedVideo)) {
            LanSongFileUtil.deleteFile(dstVideo);
        }
        switch (operate) {
            case R.string.demo_id_avmerge:
                dstVideo = LansongVideoFunctions.demoAVMerge(this, mEditor, srcVideo);
                break;
            case R.string.demo_id_avreverse:
                dstVideo = mEditor.executeAVReverse(srcVideo);
                break;
            case R.string.demo_id_concatvideo:
                dstVideo = LansongVideoFunctions.demoVideoConcat(mEditor, srcVideo);
                break;
            case R.string.demo_id_videoaddanglemeta:
                dstVideo = mEditor.executeSetVideoMetaAngle(srcVideo, 270);
                break;
            // Uses the speed field set by the plus, minus and popup controls, not the slider
            // value.
            case R.string.demo_id_videoadjustspeed:
                dstVideo = mEditor.executeAdjustVideoSpeed(srcVideo, speed);
                break;
            case R.string.demo_id_videoclockwise90:
                dstVideo = mEditor.executeVideoRotate90Clockwise(srcVideo);
                break;
            case R.string.demo_id_videocompress:
                dstVideo = LansongVideoFunctions.demoVideoCompress(mEditor, srcVideo);
                break;
            case R.string.demo_id_videocounterClockwise90:
                dstVideo = mEditor.executeVideoRotate90CounterClockwise(srcVideo);
                break;
            case R.string.demo_id_videocrop:
                dstVideo = LansongVideoFunctions.demoFrameCrop(mEditor, srcVideo);
                break;
            case R.string.demo_id_videomirrorh:
                dstVideo = mEditor.executeVideoMirrorH(srcVideo);
                break;
            case R.string.demo_id_videomirrorv:
                dstVideo = mEditor.executeVideoMirrorV(srcVideo);
                break;
            case R.string.demo_id_videopad:
                dstVideo = LansongVideoFunctions.demoPaddingVideo(mEditor, srcVideo);
                break;
            case R.string.demo_id_videoreverse:
                dstVideo = mEditor.executeVideoReverse(srcVideo);
                break;
            case R.string.demo_id_videorotateh:
                dstVideo = mEditor.executeVideoRotateHorizontally(srcVideo);
                break;
            case R.string.demo_id_videorotatev:
                dstVideo = mEditor.executeVideoRotateVertically(srcVideo);
                break;
            case R.string.demo_id_videoscale_soft:
                dstVideo = LansongVideoFunctions.demoVideoScale(mEditor, srcVideo);
                break;
            case R.string.demo_id_videowatermark:
                dstVideo = LansongVideoFunctions.demoAddPicture(this, mEditor, srcVideo);
                break;

        }
        return -1;
    }

    /**
     * Pausing and resuming follow the activity, so playback stops while the activity is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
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
        // Releases every player instance through the manager and detaches the orientation
        // listener; the null check covers a destroy before InitVideoPlayer ran.
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the player's back button: in landscape, the first back press toggles
        // fullscreen and the activity stays open.
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }


    /**
     * Both exit-listener callbacks only show a toast and change no state.
     */
    @Override
    public void onRetry() {
        XToastUtils.toast("再按一次退出程序");
    }

    @Override
    public void onExit() {
        XToastUtils.toast("再按一次onExit程序");
    }
}
