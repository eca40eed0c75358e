/*
 * Declares the unified native ad mapper contract. It has the content mapper's methods plus call to
 * action, price and star rating, and it has no untrackView. UnifiedNativeAdMapperProxy turns each
 * method into a numbered Binder transaction, and UnifiedNativeAdMapperStub maps those numbers back
 * onto these methods, so the two sides must agree on the numbering.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface IUnifiedNativeAdMapper extends IInterface {
    AttributionInfo getAdChoicesInfo() throws RemoteException;

    IObjectWrapper getAdChoicesView() throws RemoteException;

    String getAdvertiser() throws RemoteException;

    String getBody() throws RemoteException;

    String getCallToAction() throws RemoteException;

    void destroy() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    String getHeadline() throws RemoteException;

    IObjectWrapper getIconView() throws RemoteException;

    List getImages() throws RemoteException;

    NativeAdImage getLogo() throws RemoteException;

    IObjectWrapper getMediaView() throws RemoteException;

    boolean getOverrideClickHandling() throws RemoteException;

    boolean getOverrideImpressionRecording() throws RemoteException;

    String getPrice() throws RemoteException;

    /**
     * The rating is a raw double, which the stub writes with writeDouble under code 8. At this
     * level there is no null or absent value, only the number the implementation returns.
     */
    double getStarRating() throws RemoteException;

    String getStore() throws RemoteException;

    VideoController getVideoController() throws RemoteException;

    void recordImpression(IObjectWrapper objectWrapper) throws RemoteException;

    void setNativeView(IObjectWrapper objectWrapper) throws RemoteException;

    void trackViews(IObjectWrapper first, IObjectWrapper second, IObjectWrapper third) throws RemoteException;
}
