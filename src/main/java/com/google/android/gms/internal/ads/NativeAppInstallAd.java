/*
 * Binder interface for an app-install native ad: text fields, star rating, icon, images, wrapped
 * objects, extras, attribution and video controller, plus destroy and Bundle-based click, touch
 * and impression calls. A nested listener receives the loaded ad as a public NativeAdMapper.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface NativeAppInstallAd extends IInterface {
    String getBody() throws RemoteException;

    /**
     * NativeAppInstallAdMapper reads a value of exactly -1 as no rating.
     */
    double getStarRating() throws RemoteException;

    String getCallToAction() throws RemoteException;

    String getPrice() throws RemoteException;

    IObjectWrapper getWrappedObject() throws RemoteException;

    String getStore() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    void destroy() throws RemoteException;

    IVideoController getVideoController() throws RemoteException;

    NativeAdImage getIcon() throws RemoteException;

    IObjectWrapper getSecondaryWrappedObject() throws RemoteException;

    String getMediationAdapterClassName() throws RemoteException;

    /**
     * The list is untyped; NativeAppInstallAdMapper keeps only its IBinder elements and turns each
     * one into a NativeAdImage.
     */
    List getImages() throws RemoteException;

    void performClick(Bundle bundle) throws RemoteException;

    void reportTouchEvent(Bundle bundle) throws RemoteException;

    AttributionInfo getAttributionInfo() throws RemoteException;

    /**
     * This is the only Bundle call that returns a value.
     */
    boolean recordImpression(Bundle bundle) throws RemoteException;

    String getHeadline() throws RemoteException;

    /**
     * Told when an app install ad has loaded.
     */
    interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(com.google.android.gms.ads.formats.NativeAdMapper appInstallAd);
    }
}
