// Stand-in for XHttp2's DownloadProgressCallBack (not served by any registry here).
package com.xuexiang.xhttp2.callback;

public abstract class DownloadProgressCallBack<T> extends CallBack<T> {

    public abstract void onStart();

    public abstract void update(long downLoadedSize, long totalSize, boolean done);

    public abstract void onComplete(String path);

    @Override
    public final void onSuccess(T response) {
    }
}
