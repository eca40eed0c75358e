/*
 * Describes a native app-install ad across a Binder connection. It exposes text fields such as
 * headline, body, price and store; images and an icon; a star rating; extras; media and ad-choices
 * content as IObjectWrapper or interface values; and two click-handling flags. The void methods
 * report events back: an impression, a click on a wrapped view, and tracking or untracking of
 * wrapped views. Every method declares RemoteException because calls may cross a process boundary.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface NativeAppInstallAdMapper2 extends IInterface {
    IObjectWrapper getAdChoicesContent() throws RemoteException;
    AttributionInfo getAdChoicesInfo() throws RemoteException;
    String getBody() throws RemoteException;
    String getCallToAction() throws RemoteException;
    Bundle getExtras() throws RemoteException;
    String getHeadline() throws RemoteException;
    NativeAdImage getIcon() throws RemoteException;
    List getImages() throws RemoteException;
    IObjectWrapper getMediaContent() throws RemoteException;
    IObjectWrapper getMediaView() throws RemoteException;
    boolean getOverrideClickHandling() throws RemoteException;
    boolean getOverrideImageClickHandling() throws RemoteException;
    String getPrice() throws RemoteException;
    double getStarRating() throws RemoteException;
    String getStore() throws RemoteException;
    VideoController getVideoController() throws RemoteException;
    void handleClick(IObjectWrapper iObjectWrapper) throws RemoteException;
    void recordImpression() throws RemoteException;
    void trackView(IObjectWrapper iObjectWrapper) throws RemoteException;
    void trackViews(IObjectWrapper iObjectWrapper, IObjectWrapper iObjectWrapper2, IObjectWrapper iObjectWrapper3) throws RemoteException;
    void untrackView(IObjectWrapper iObjectWrapper) throws RemoteException;
}
