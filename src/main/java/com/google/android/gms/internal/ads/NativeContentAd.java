/*
 * Binder interface for a content native ad: headline, body, call to action, advertiser, logo,
 * images, extras, attribution, video controller and two wrapped objects, plus destroy and
 * Bundle-based click, touch and impression calls. Unlike NativeAppInstallAd, it has advertiser and
 * logo in place of store, price, rating and icon.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface NativeContentAd extends IInterface {
    void destroy() throws RemoteException;

    String getCallToAction() throws RemoteException;

    IObjectWrapper getSecondaryWrappedObject() throws RemoteException;

    NativeAdImage getLogo() throws RemoteException;

    String getAdvertiser() throws RemoteException;

    String getBody() throws RemoteException;

    String getHeadline() throws RemoteException;

    String getMediationAdapterClassName() throws RemoteException;

    /**
     * The list is untyped; its elements are whatever the stub wrote with writeList.
     */
    List getImages() throws RemoteException;

    AttributionInfo getAttributionInfo() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    IVideoController getVideoController() throws RemoteException;

    IObjectWrapper getWrappedObject() throws RemoteException;

    /**
     * Unlike the other two Bundle calls, this one returns a boolean.
     */
    boolean recordImpression(Bundle bundle) throws RemoteException;

    void performClick(Bundle bundle) throws RemoteException;

    void reportTouchEvent(Bundle bundle) throws RemoteException;

    /**
     * Told when a content ad has loaded.
     */
    interface OnContentAdLoadedListener {
        /**
         * Receives the loaded ad as a public ContentAd.
         */
        void onContentAdLoaded(com.google.android.gms.ads.formats.ContentAd contentAd);
    }
}
