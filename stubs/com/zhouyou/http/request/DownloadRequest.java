// Stand-in for RxEasyHttp (com.zhouyou:rxeasyhttp, not served on Maven Central): downloads a URL into a file with OkHttp.
package com.zhouyou.http.request;

import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download: fetched on an io thread, written to savePath/saveName, reported on the main
 * thread.
 */
public class DownloadRequest {
    /**
     * A bare OkHttpClient with default settings. RxEasyHttp instead sends its downloads through
     * the client it sets up in EasyHttp (timeouts, interceptors, common headers), so none of that
     * global setup reaches requests made with this stub.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final String url;
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        this.url = url;
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    /**
     * Starts the download. The returned Disposable cancels it.
     */
    public <T> Disposable execute(final DownloadProgressCallBack<T> callBack) {
        final Disposable[] started = new Disposable[1];
        Observable.create(this::download)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        started[0] = d;
                        callBack.onStart();
                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof long[]) {
                            long[] progress = (long[]) o;
                            callBack.update(progress[0], progress[1], progress[0] == progress[1]);
                        } else {
                            callBack.onComplete((String) o);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(new ApiException(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return started[0];
    }

    /**
     * Emits {bytesRead, contentLength} while writing, then the file's path.
     */
    private void download(ObservableEmitter<Object> emitter) throws IOException {
        File file = new File(savePath, saveName != null ? saveName
                : url.substring(url.lastIndexOf('/') + 1));
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            file.getParentFile().mkdirs();
            long read = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (emitter.isDisposed()) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    emitter.onNext(new long[]{read, total});
                }
            }
            if (emitter.isDisposed()) {
                file.delete();
                return;
            }
            if (total < 0) {
                emitter.onNext(new long[]{read, read});
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        emitter.onNext(file.getAbsolutePath());
        emitter.onComplete();
    }
}
