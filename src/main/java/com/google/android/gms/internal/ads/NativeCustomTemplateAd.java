/*
 * Binder interface for a custom-template native ad: assets are looked up by name as text or
 * images, a media view can be attached, and clicks, impressions and teardown are sent back through
 * it. The two nested plain listeners carry the public CustomTemplateAd to app code.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface NativeCustomTemplateAd extends IInterface {
    List<String> getAvailableAssetNames() throws RemoteException;

    String getCustomTemplateId() throws RemoteException;

    IObjectWrapper getContext() throws RemoteException;

    /**
     * Asset names are the keys this interface uses to look up text and images.
     */
    String getText(String assetName) throws RemoteException;

    NativeAdImage getImage(String assetName) throws RemoteException;

    /**
     * Returns whether the view was accepted; NativeCustomTemplateAdImpl keeps its MediaView only
     * when this is true.
     */
    boolean attachMediaView(IObjectWrapper view) throws RemoteException;

    IObjectWrapper getView() throws RemoteException;

    VideoController getVideoController() throws RemoteException;

    /**
     * The asset name identifies which asset was clicked.
     */
    void performClick(String assetName) throws RemoteException;

    void recordImpression() throws RemoteException;

    void destroy() throws RemoteException;

    /**
     * Told when an asset of a custom-template ad is clicked.
     */
    interface OnCustomClickListener {
        void onCustomClick(com.google.android.gms.ads.formats.CustomTemplateAd customTemplateAd, String assetName);
    }

    /**
     * Told when a custom-template ad has loaded.
     */
    interface OnCustomTemplateAdLoadedListener {
        void onCustomTemplateAdLoaded(com.google.android.gms.ads.formats.CustomTemplateAd customTemplateAd);
    }
}
