// Stand-in for RxEasyHttp (com.zhouyou:rxeasyhttp, not served on Maven Central): download callbacks.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

/**
 * Hears one download; every method runs on the main thread.
 */
public abstract class DownloadProgressCallBack<T> {

    /**
     * The download starts.
     */
    public abstract void onStart();

    /**
     * Bytes written so far out of contentLength (-1 when the server gives no length); done is
     * true on the last call.
     */
    public abstract void update(long bytesRead, long contentLength, boolean done);

    /**
     * The file is complete at path.
     */
    public abstract void onComplete(String path);

    /**
     * The download failed; no partial file is left.
     */
    public abstract void onError(ApiException e);
}
