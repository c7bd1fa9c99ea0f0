/*
 * Home screen of the app, built on BaseFragment, which supplies the layout through getLayoutId and
 * calls initViews to wire it up. It loops a bundled intro video and fills a banner carousel from
 * the server. A text box takes a video link that is posted to a parse endpoint, and a row of cards
 * opens VideoAlbumActivity with a different "type" extra for each edit tool. A broadcast receiver
 * for the "MainBroadCast" action reads and then clears the clipboard; if the text holds an http(s)
 * link, it shows a reusable dialog whose buttons feed the text into the single-parse or
 * batch-parse paths. Server replies arrive in callbacks that share state with the click handlers
 * through fields: userInfo, clipboardDataTemp and the batch flag, which a Handler applies to the
 * batch card's visibility.
 */
package cn.dordarix.qsy.fragment.qsy;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import cn.dordarix.qsy.R;
import cn.dordarix.qsy.activity.mine.UserCenterActivity;
import cn.dordarix.qsy.activity.video.VideoResultActivity;
import cn.dordarix.qsy.core.BaseFragment;
import cn.dordarix.qsy.core.http.bean.CustomApiResult;
import cn.dordarix.qsy.core.http.callback.TipCallBack;
import cn.dordarix.qsy.entity.QsyParamBean;
import cn.dordarix.qsy.entity.VideoParseBean;
import cn.dordarix.qsy.entity.mine.GetUserInfoResult;
import cn.dordarix.qsy.login.LoginActivity;
import cn.dordarix.qsy.utils.JurisdictionUtils;
import cn.dordarix.qsy.utils.MMKVUtils;
import cn.dordarix.qsy.utils.Utils;
import cn.dordarix.qsy.utils.XToastUtils;
import cn.dordarix.qsy.videocj.ui.activity.VideoAlbumActivity;
import cn.dordarix.qsy.widget.InputContentDialog;

import com.tencent.bugly.crashreport.BuglyLog;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private Banner banner;

    /**
     * Cached profile from getUserInfo; it stays null until that request succeeds and is passed to
     * UserCenterActivity by the parse error dialogs.
     */
    GetUserInfoResult userInfo;

    private EditText house_edit;

    @BindView(R.id.banner_video)
    public VideoView mVideoView;

    @BindView(R.id.btn_markDrop)
    public TextView btnMarkDrop;
    @BindView(R.id.house_multi_download_videos)
    public CardView btnMultDownloadVideos;

    @BindView(R.id.btn_video_revers)
    public CardView btn_video_revers;       //reversVideo
    @BindView(R.id.btn_video_flip)
    public CardView btn_video_flip;
    @BindView(R.id.btn_video_multispeed)
    public CardView btn_video_multispeed;
    @BindView(R.id.btn_video_gif)
    public CardView btn_video_gif;
    @BindView(R.id.btn_changeMd5)
    public CardView btn_changeMd5;          //视频去重剪辑

    @BindView(R.id.btn_helpdoc)
    public CardView btn_helpdoc;            //使用教程
    @BindView(R.id.btn_video_to_edit)
    public CardView btn_video_to_edit;     //   视频剪辑 ；
    @BindView(R.id.btn_newProfit)
    public CardView btn_newProfit;         //   点击赚钱；

    /**
     * One dialog instance is reused for every clipboard prompt; showCpDialog rebinds its text and
     * listeners on each call.
     */
    InputContentDialog customDialog;

    @BindView(R.id.showCorporate)
    public TextView txtShowCorporate;

    /**
     * Stays null until registerMainBroadCastReceiver creates it, and that null check is what stops
     * the receiver from being registered twice.
     */
    MyBroadcastReceiver clipboardReceiver;

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    /**
     * Last clipboard text taken by the receiver. It starts as "" and is read by showCpDialog and
     * passed as the "videourl" extra by the batch button.
     */
    private String clipboardDataTemp = "";

    @Override
    protected void initViews() {
        // Created here and again in onResume if the field is null, so showCpDialog can count on a
        // dialog instance.
        customDialog = new InputContentDialog(getContext(), R.style.custom_dialog);

        // The banner request is asynchronous; its success callback writes to the banner field that
        // the next line assigns.
        getBanner();
        banner = findViewById(R.id.banner);

        btn_video_to_edit.setOnClickListener(this);

        house_edit = findViewById(R.id.house_edit);
        // These four settings together make the box wrap long pasted links over several lines,
        // with text starting at the top.
        house_edit.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        house_edit.setGravity(Gravity.TOP);
        house_edit.setSingleLine(false);
        house_edit.setHorizontallyScrolling(false);

        TextView clear_edit = findViewById(R.id.house_qingchu);
        clear_edit.setOnClickListener(this);

        btnMarkDrop.setOnClickListener(this);

        txtShowCorporate.setOnClickListener(this);

        btn_helpdoc.setOnClickListener(this);
        btn_changeMd5.setOnClickListener(this);

        // A method reference to this::onClick sends clicks to the same switch as passing this
        // does, as the earlier buttons do.
        btn_newProfit.setOnClickListener(this::onClick);
        btnMultDownloadVideos.setOnClickListener(this::onClick);
        btn_video_flip.setOnClickListener(this::onClick);
        btn_video_revers.setOnClickListener(this::onClick);
        btn_video_multispeed.setOnClickListener(this::onClick);
        btn_video_gif.setOnClickListener(this::onClick);

        // It is called again from onResume, and the null guard inside keeps both calls from adding
        // a second registration.
        registerMainBroadCastReceiver();


        // Both requests run at the same time; neither depends on the other's result.
        getUserInfo();
        getHideOrDisplayMuiltiDrop();
        if (mVideoView != null) {
            String url = StringUtils.concat("http://media.example", "/", "qsy_", new Random().nextInt(3), ".mp4");
            String tempVideoUrl = StringUtils.isEmpty("android.resource://" + getActivity().getPackageName() + "/" + R.raw.qsy) ?
                    url : "android.resource://" + getActivity().getPackageName() + "/" + R.raw.qsy;

            // The URI points at the bundled raw resource, so playback does not need the network.
            mVideoView.setVideoURI(Uri.parse(tempVideoUrl));
            mVideoView.start();
            // On completion the same URI is reloaded and started again, which makes the intro
            // video loop for as long as the view is alive.
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mVideoView.setVideoURI(Uri.parse(tempVideoUrl));
                    mVideoView.start();
                }
            });
        }
    }

    // 监听粘贴板
    private void registerMainBroadCastReceiver() {
        // The field is never set back to null, so one fragment instance registers one receiver at
        // most.
        if (null == clipboardReceiver) {
            IntentFilter intentFilter = new IntentFilter("cn.dordarix.qsy");
            clipboardReceiver = new MyBroadcastReceiver();
            // The filter also lets through the "cn.dordarix.qsy" action, but onReceive only
            // acts on "MainBroadCast".
            intentFilter.addAction("MainBroadCast");
            // It is registered on the activity, so onDestroy unregisters it through getActivity()
            // as well.
            getActivity().registerReceiver(clipboardReceiver, intentFilter);
        }
    }

    private void showClipBoardTextDialog() {
        if (!StringUtils.isEmpty(clipboardDataTemp) && (clipboardDataTemp.contains("http://") || clipboardDataTemp.contains("https://"))) {
            showCpDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null == customDialog) {
            customDialog = new InputContentDialog(getContext(), R.style.custom_dialog);
        }

        // If the receiver already exists, the guard makes this call do nothing.
        registerMainBroadCastReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both checks are needed: the receiver may never have been made, and once detached,
        // getActivity() returns null.
        if (null != clipboardReceiver && null != getActivity()) {
            getActivity().unregisterReceiver(clipboardReceiver);
        }
    }

    private void getUserInfo() {
        // On success the profile is cached in userInfo. On any error the stored "is_login" flag is
        // set to false and the login screen opens.
        XHttp.get("/api/User/GetInfo").execute(new CallBackProxy<CustomApiResult<GetUserInfoResult>, GetUserInfoResult>(new TipCallBack<GetUserInfoResult>() {

            @Override
            public void onSuccess(GetUserInfoResult data) throws Throwable {
                userInfo = data;
            }

            @Override
            public void onError(ApiException e) {
                MMKVUtils.put("is_login", false);
                LoginActivity.start(getActivity());
            }
        }) {
        });
    }

    private boolean isHideOrShowMultiParse = false;

    private void getHideOrDisplayMuiltiDrop() {
        // The server answers with an integer, and only 1 turns the batch card on. The view is
        // updated through the Handler, not inside the callback.
        XHttp.get("/api/Home/IsBatchParse").execute(new CallBackProxy<CustomApiResult<Integer>, Integer>(new TipCallBack<Integer>() {

            @Override
            public void onSuccess(Integer data) throws Throwable {
                // Example: data 1 makes the flag true and the card VISIBLE; data 0 or any other
                // value makes it false and the card GONE. arg1 carries the raw value, but the
                // handler reads the flag field.
                isHideOrShowMultiParse = data == 1;
                Message message = Message.obtain();
                message.what = EventCode_HideOrShowMultiPars;
                message.arg1 = data;
                handler.sendMessage(message);
            }

            @Override
            public void onError(ApiException e) {
                Log.i("HouseFragmnet", "onError: " + e.toString());
            }
        }) {
        });
    }

    @Override
    public void onClick(View v) {
        // Each edit-tool case differs only in the "type" string it gives VideoAlbumActivity; the
        // other cases guard with login checks or network calls.
        switch (v.getId()) {
            case R.id.btn_video_flip:  //视频翻转
                Intent btnFilip = new Intent(getActivity(), VideoAlbumActivity.class);
                btnFilip.putExtra("type", "video_flip");
                startActivity(btnFilip);
                break;
            case R.id.btn_video_revers: //视频倒放
                Intent btnRevers = new Intent(getActivity(), VideoAlbumActivity.class);
                btnRevers.putExtra("type", "video_revers");
                startActivity(btnRevers);
                break;
            case R.id.btn_video_multispeed:  //变速
                Intent btnMultispeed = new Intent(getActivity(), VideoAlbumActivity.class);
                btnMultispeed.putExtra("type", "video_multispeed");
                startActivity(btnMultispeed);
                break;
            case R.id.btn_video_gif://gif
                Intent btnGif = new Intent(getActivity(), VideoAlbumActivity.class);
                btnGif.putExtra("type", "gif");
                startActivity(btnGif);
                break;

            case R.id.btn_video_to_edit:  //视频剪辑
                Intent intentToEdit = new Intent(getActivity(), VideoAlbumActivity.class);
                intentToEdit.putExtra("type", "video_cut");
                startActivity(intentToEdit);
                break;
            case R.id.btn_changeMd5:// 修改md5
                Intent intent = new Intent(getActivity(), VideoAlbumActivity.class);
                intent.putExtra("type", "modifymd5");
                startActivity(intent);
                break;
            case R.id.btn_markDrop:
                // The text is used as typed and not trimmed, so a box holding only spaces passes
                // the emptiness check and is sent to the server.
                String url = house_edit.getText().toString();

                if (url.isEmpty()) {
                    XToastUtils.error("请输入视频地址");
                    return;
                }

                // Without a login, a dialog offers the login screen and the parse request is never
                // sent.
                if (!JurisdictionUtils.isLogin()) {
                    new MaterialDialog.Builder(getContext())
                            .title("去登录")
                            .content("请先登录，然后再进行操作。")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    LoginActivity.start(getContext());
                                }
                            }).show();
                    return;
                }

                // The dialog can be cancelled, and both the error and success callbacks dismiss it
                // first.
                LoadingDialog loadingDialog = WidgetUtils.getLoadingDialog(getActivity(), "去水印处理中，请稍后...")
                        .setIconScale(0.4F)
                        .setLoadingIcon(R.mipmap.ic_launcher)
                        .setLoadingSpeed(8);

                loadingDialog.setCancelable(true);
                loadingDialog.show();


                // The request body is the JSON form of a QsyParamBean that holds only the entered
                // link.
                QsyParamBean qsyParamBean = new QsyParamBean();
                qsyParamBean.setVideo_url(url);
                String jsonStr = JsonUtil.toJson(qsyParamBean);
                PostRequest postRequest = XHttp.post("/api/VideoParse/Parse").upJson(jsonStr);
                //解析视频
                postRequest.execute(new CallBackProxy<CustomApiResult<VideoParseBean>, VideoParseBean>(new TipCallBack<VideoParseBean>() {

                    @Override
                    public void onError(ApiException e) {
                        loadingDialog.dismiss();
                        // Error codes split three ways. 605 and 1001 show the server's own
                        // message, and their positive button opens the user center. Every other
                        // code shows a fixed "wrong video address" message.
                        if (605 == e.getCode()) {
                            new MaterialDialog.Builder(getActivity())
                                    .title("提示")
                                    .content(e.getMessage())
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            UserCenterActivity.start(getActivity(), userInfo);

                                        }
                                    }).show();
                        }

                        // Unlike the 605 branch, this branch checks userInfo first and shows a
                        // toast if the profile has not loaded.
                        if (1001 == e.getCode()) {
                            new MaterialDialog.Builder(getActivity())
                                    .title("提示")
                                    .content(e.getMessage())
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            if (userInfo != null) {
                                                UserCenterActivity.start(getActivity(), userInfo);
                                            } else {
                                                Toast.makeText(getActivity(), "获取个人信息失败", Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    }).show();
                        }
                        // This condition excludes both codes handled above, so each error shows
                        // exactly one dialog.
                        if ((e.getCode() != 605) && (e.getCode() != 1001)) {
                            new MaterialDialog.Builder(getActivity())
                                    .title("提示")
                                    .content("视频地址错误，请重新输入")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // The positive button only moves the cursor to the end
                                            // of the entered text so the user can edit it.
                                            house_edit.setSelection(house_edit.getText().length());
                                        }
                                    }).show();
                        }
                    }

                    @Override
                    public void onSuccess(VideoParseBean response) throws Throwable {
                        loadingDialog.dismiss();
                        // A reply counts as success only if it has a non-empty video_url; a null
                        // reply or an empty URL shows the retry toast.
                        if (response != null && !StringUtils.isEmpty(response.getVideo_url())) {
                            VideoResultActivity.start(getActivity(), response);
                        } else {
                            XToastUtils.info("解析失败，请点击一键去水印重试");
                        }
                    }
                }) {
                });
                break;

            case R.id.btn_newProfit: {

                // This uses the same login gate as the parse button; without a login,
                // UserCenterActivity is not started.
                if (!JurisdictionUtils.isLogin()) {
                    new MaterialDialog.Builder(getContext())
                            .title("去登录")
                            .content("请先登录，然后再进行操作。")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    LoginActivity.start(getContext());
                                }
                            }).show();
                    return;
                }

                Intent btn_newProfitIntent = new Intent(getActivity(), UserCenterActivity.class);
                // The "newProfit" extra with value "1" is the only thing that makes this launch
                // differ from other starts of UserCenterActivity.
                btn_newProfitIntent.putExtra("newProfit", "1");
                startActivity(btn_newProfitIntent);
                break;
            }
            case R.id.btn_helpdoc:  // 使用教程
                // On Android 10 (API 29) and above the tutorial opens as an in-app fragment page.
                // Older versions open the help web page instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    openNewPage(JiaoChengFragment.class);
                } else {
                    Utils.goWeb(getContext(), "http://help.example/html/qsy_help.html");
                }
                break;

            case R.id.showCorporate:
                showCustomDialog();
                break;

            case R.id.house_multi_download_videos:

                if (!JurisdictionUtils.isLogin()) {
                    new MaterialDialog.Builder(getContext())
                            .title("去登录")
                            .content("请先登录，然后再进行操作。")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    LoginActivity.start(getContext());
                                }
                            }).show();
                    return;
                }
                // The batch screen gets the last clipboard text, not the text box contents; if no
                // clipboard link has been read yet, it gets "".
                ActivityUtils.startActivity(MultiQsyFragmentActivity.class, "videourl", clipboardDataTemp);
                break;
            case R.id.house_qingchu:
                // This clears only the text box; clipboardDataTemp is left as it was.
                house_edit.setText("");
                break;
        }
    }

    private void getBanner() {
        XHttp.get("/api/Home/GetBanner").execute(new CallBackProxy<CustomApiResult<List<cn.dordarix.qsy.entity.Banner>>, List<cn.dordarix.qsy.entity.Banner>>(new TipCallBack<List<cn.dordarix.qsy.entity.Banner>>() {

            @Override
            public void onSuccess(List<cn.dordarix.qsy.entity.Banner> banners) throws Throwable {

                // Titles and images are added in the same loop, so index i in both lists belongs
                // to the same banner. A null or empty list hides the carousel.
                if (banners != null && !banners.isEmpty()) {
                    List<String> title = new ArrayList<>();
                    ArrayList<Object> images = new ArrayList<>();
                    for (cn.dordarix.qsy.entity.Banner bean : banners) {
                        title.add(bean.getBanner_name());
                        images.add(bean.getBanner_img());
                    }

                    banner.setIndicatorGravity(6);
                    banner.setImages(images);
                    banner.setImageLoader(new GlideImageLoader(getActivity()));
                    banner.setBannerTitles(title);
                    // Slides change every 3000 ms, that is every 3 seconds, while auto-play is on.
                    banner.setDelayTime(3000);
                    banner.isAutoPlay(true);
                    banner.setBannerAnimation(Transformer.Default);
                    banner.setBannerStyle(6);
                    banner.start();
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {

                        }
                    });
                } else {
                    banner.setVisibility(View.GONE);
                }
            }
        }) {
        });
    }

    /**
     * This message code lets handleMessage tell the batch-visibility update apart from any other
     * message.
     */
    final private int EventCode_HideOrShowMultiPars = 0x111;
    /**
     * The Handler is bound to the looper of the thread that builds the fragment, so its messages
     * run on that thread.
     */
    private Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == EventCode_HideOrShowMultiPars) {
                // Visibility follows the flag set in getHideOrDisplayMuiltiDrop just before the
                // message was sent.
                if (isHideOrShowMultiParse) {
                    btnMultDownloadVideos.setVisibility(View.VISIBLE);
                } else {
                    btnMultDownloadVideos.setVisibility(View.GONE);
                }
            }

        }
    };


    private void showCustomDialog() {
        new MaterialDialog.Builder(getContext())
                .customView(R.layout.dialog_coporate, true)
                .show();
    }

    private void showCpDialog() {
        TextView editText = customDialog.getEditText();

        String copyText = "";
        // Long text is cut for display only. Example: a 400-character clip shows its first 349
        // characters plus "....", 353 characters in all. A clip of exactly 350 characters is shown
        // whole.
        if (StringUtils.length(clipboardDataTemp) > 350) {
            copyText = clipboardDataTemp.substring(0, 349) + "....";
        } else {
            // The null case falls back to "" so setText gets a non-null string.
            copyText = null == clipboardDataTemp ? "" : clipboardDataTemp;
        }
        editText.setText(copyText);

        customDialog.setBtnHide(2);

        customDialog.setOnMarkDropListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full, uncut clipboard text goes into the box. performClick then runs the
                // btn_markDrop case, so the empty-input and login checks still apply.
                house_edit.setText(clipboardDataTemp);
                customDialog.dismiss();
                btnMarkDrop.performClick();
            }
        });

        customDialog.setOnMarkDropMultiListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // This runs the house_multi_download_videos case, which passes clipboardDataTemp
                // on to the batch screen.
                btnMultDownloadVideos.performClick();
            }
        });

        customDialog.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        // Because the dialog instance is shared, each call replaces the listeners set by the
        // previous call before showing it.
        customDialog.show();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_new;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("HouseFragment", "onStart: ");
        // The null check matches initViews, which starts playback only when the bound view exists.
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i("HouseFragment", "setUserVisibleHint: " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mVideoView != null) {
                mVideoView.start();
            }
        } else {
            if (mVideoView != null) {
                mVideoView.pause();
            }

            if (null != customDialog && customDialog.isShowing()) {
                customDialog.dismiss();
            }
        }
    }

    /**
     * The filter also passes the "cn.dordarix.qsy" action, but only "MainBroadCast" makes the
     * receiver read the clipboard.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (null != cmb && "MainBroadCast".equals(intent.getAction())) {
                    ClipData clipData = cmb.getPrimaryClip();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        ClipData.Item item = clipData.getItemAt(0);
                        if (null != item) {
                            // For a clip item with no text, getText() returns null and toString()
                            // throws; the catch below logs that instead of crashing.
                            clipboardDataTemp = item.getText().toString();
                            // The clipboard is cleared after reading, so a later broadcast does
                            // not prompt again for the same text.
                            cmb.setText("");
                            showClipBoardTextDialog();
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure in reading the clipboard, including getActivity() being null, is
                // only logged through Bugly and the broadcast is dropped.
                BuglyLog.i("context:" + context.getClass().getName(), "exception error detail is :" + e.toString());
            }
        }
    }

    /**
     * Reads the first clipboard item's text without clearing it, and returns "" when there is no
     * clipboard service, no clip or no items.
     */
    private String getClipBoardData() {
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        if (null != cmb) {
            ClipData clipData = cmb.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                //从第一项中获取内容
                ClipData.Item item = clipData.getItemAt(0);
                if (null != item) {
                    return item.getText().toString();
                }
            }
        }

        return "";
    }
}
