// Stand-in for RxEasyHttp (com.zhouyou:rxeasyhttp, not served on Maven Central): file downloads with OkHttp.
package com.zhouyou.http;

import android.app.Application;

import com.zhouyou.http.request.DownloadRequest;

import io.reactivex.disposables.Disposable;

/**
 * Entry point of the download library: starts downloads and cancels them.
 */
public class EasyHttp {

    /**
     * Nothing needs setting up: each download carries its own folder and name.
     */
    public static void init(Application app) {
    }

    /**
     * A download of the given URL; set the folder and file name, then execute it.
     */
    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    /**
     * Stops a running download; its callback hears nothing more.
     */
    public static void cancelSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
