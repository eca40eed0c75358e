// Stand-in for a Play services internal type the bundled SDK files reference (not served): the
// binder unified native ad that UnifiedNativeAdProxy implements, and its loaded-listener.
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

/**
 * Binder interface of a unified native ad.
 */
public interface UnifiedNativeAd extends IInterface {
    String getHeadline() throws RemoteException;

    void setExtras(Bundle bundle) throws RemoteException;

    void setVideoListener(VideoListener videoListener) throws RemoteException;

    List getImages() throws RemoteException;

    boolean performClick(Bundle bundle) throws RemoteException;

    String getBody() throws RemoteException;

    void reportClick(Bundle bundle) throws RemoteException;

    NativeAdImage getIcon() throws RemoteException;

    String getCallToAction() throws RemoteException;

    String getAdvertiser() throws RemoteException;

    double getStarRating() throws RemoteException;

    String getStore() throws RemoteException;

    String getPrice() throws RemoteException;

    VideoController getVideoController() throws RemoteException;

    IObjectWrapper getMediaView() throws RemoteException;

    IObjectWrapper getAdChoicesContent() throws RemoteException;

    String getMediationAdapterClassName() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    AttributionInfo getAttributionInfo() throws RemoteException;

    void recordImpression() throws RemoteException;

    void untrackView() throws RemoteException;

    /**
     * Told when a unified native ad has loaded.
     */
    interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd);
    }
}
