/*
 * Reads text, prefilled from the "videourl" extra, and finds each http(s) link with LINK. For
 * every link it adds a status line and runs a chain: a parse request, then a download, then a
 * database record. The links' chains run independently, so lines update in whatever order
 * responses arrive. Each chain's callbacks touch only the status line handed down to them.
 */
package cn.dordarix.qsy.fragment.qsy;

import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dordarix.qsy.R;
import cn.dordarix.qsy.core.BaseActivity;
import cn.dordarix.qsy.core.http.bean.CustomApiResult;
import cn.dordarix.qsy.core.http.callback.TipCallBack;
import cn.dordarix.qsy.entity.QsyParamBean;
import cn.dordarix.qsy.entity.VideoParseBean;
import cn.dordarix.qsy.entity.dao.VideoParse;
import cn.dordarix.qsy.utils.DaoUtils;
import cn.dordarix.qsy.utils.XToastUtils;

import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xutil.net.JsonUtil;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Batch download: parses every http(s) link in the text and downloads each video, one status line
 * per link.
 */
public class MultiQsyFragmentActivity extends BaseActivity {

    private static final Pattern LINK = Pattern.compile("https?://[\\w\\-.~:/?#@!$&'*+,;=%]+");

    /**
     * One TextView per found link, in match order; emptied at the start of each run.
     */
    private LinearLayout statusLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_qsy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText input = findViewById(R.id.multi_input);
        input.setText(getIntent().getStringExtra("videourl"));
        statusLayout = findViewById(R.id.multi_status);
        // The text is read at click time, so edits made after the screen opened are used.
        findViewById(R.id.multi_start).setOnClickListener(v -> startAll(input.getText().toString()));
    }

    private void startAll(String text) {
        // Removing old lines only detaches them. Requests still running from an earlier run keep
        // writing to their detached lines.
        statusLayout.removeAllViews();
        Matcher m = LINK.matcher(text);
        while (m.find()) {
            TextView line = new TextView(this);
            statusLayout.addView(line);
            parse(m.group(), line);
        }
        // The child count equals the number of links matched in this run, so zero means nothing
        // matched.
        if (statusLayout.getChildCount() == 0) {
            XToastUtils.error("没有找到视频链接");
        }
    }

    /**
     * Posts {"video_url": link}. A success with a non-empty video URL moves on to download; any
     * other outcome ends the chain with a failure text on this line.
     */
    private void parse(String link, TextView line) {
        line.setText(link + " 解析中...");
        QsyParamBean param = new QsyParamBean();
        param.setVideo_url(link);
        XHttp.post("/api/VideoParse/Parse").upJson(JsonUtil.toJson(param)).execute(new CallBackProxy<CustomApiResult<VideoParseBean>, VideoParseBean>(new TipCallBack<VideoParseBean>() {

            @Override
            public void onSuccess(VideoParseBean data) throws Throwable {
                if (data == null || data.getVideo_url() == null || data.getVideo_url().isEmpty()) {
                    line.setText(link + " 解析失败");
                } else {
                    download(data, line);
                }
            }

            @Override
            public void onError(ApiException e) {
                line.setText(link + " 解析失败：" + e.getMessage());
            }
        }) {
        });
    }

    private void download(VideoParseBean bean, TextView line) {
        // Files go to mapdata/download under external storage. mkdirs creates missing parent
        // folders and does nothing when the folder already exists.
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mapdata/download";
        new File(savePath).mkdirs();
        // The title labels both the status line and the database record.
        String name = bean.getTitle();
        XHttp.downLoad(bean.getVideo_url())
                .savePath(savePath)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {
                        line.setText(name + " 下载中...");
                    }

                    @Override
                    public void update(long downLoadedSize, long totalSize, boolean done) {
                        // When the total size is unknown (0 or less), the line keeps its previous
                        // text. Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25%. The
                        // arithmetic is in long, so large sizes do not overflow.
                        if (totalSize > 0) {
                            line.setText(name + " 下载中 " + downLoadedSize * 100 / totalSize + "%");
                        }
                    }

                    @Override
                    public void onComplete(String path) {
                        // Only finished downloads get a database row; path is the file that was
                        // saved.
                        VideoParse videoParse = new VideoParse();
                        videoParse.setVideoName(name);
                        videoParse.setVideoPath(path);
                        videoParse.setVideoSource(bean.getSource());
                        videoParse.setVideoRawUrl(bean.getVideo_url());
                        // Through updateKeyAfterInsert, insert also fills videoParse's id from the
                        // new row.
                        DaoUtils.instance().getVideoParseDao().insert(videoParse);
                        line.setText(name + " 下载完成：" + path);
                    }

                    @Override
                    public void onError(ApiException e) {
                        line.setText(name + " 下载失败：" + e.getMessage());
                    }
                });
    }
}
