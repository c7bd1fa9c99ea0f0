// Stand-in for XHttp2's DownloadRequest (not served by any registry here): saves a URL to a file.
package com.xuexiang.xhttp2.request;

import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest extends BaseRequest {

    private String savePath = System.getProperty("java.io.tmpdir");

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public void execute(DownloadProgressCallBack<?> cb) {
        post(cb::onStart);
        IO.execute(() -> {
            try (Response resp = call()) {
                List<String> seg = HttpUrl.get(url).pathSegments();
                new File(savePath).mkdirs();
                File out = new File(savePath, seg.get(seg.size() - 1));
                ResponseBody body = resp.body();
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        os.write(buf, 0, n);
                        done += n;
                        long d = done;
                        post(() -> cb.update(d, total, d == total));
                    }
                }
                String path = out.getAbsolutePath();
                post(() -> cb.onComplete(path));
            } catch (Exception e) {
                post(() -> cb.onError(toApiException(e)));
            }
        });
    }
}
