/*
 * Declares the native content ad mapper contract. NativeContentAdMapperProxy implements it by
 * sending each method as a numbered Binder transaction, and NativeContentAdMapperStub implements
 * it by decoding those numbers back into calls on these methods. Every method declares
 * RemoteException because the proxy reaches the real implementation through a Binder.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface INativeContentAdMapper extends IInterface {
    AttributionInfo getAdChoicesInfo() throws RemoteException;

    IObjectWrapper getAdChoicesView() throws RemoteException;

    String getAdvertiser() throws RemoteException;

    String getBody() throws RemoteException;

    void destroy() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    String getHeadline() throws RemoteException;

    IObjectWrapper getIconView() throws RemoteException;

    List getImages() throws RemoteException;

    NativeAdImage getLogo() throws RemoteException;

    IObjectWrapper getMediaView() throws RemoteException;

    boolean getOverrideClickHandling() throws RemoteException;

    boolean getOverrideImpressionRecording() throws RemoteException;

    String getStore() throws RemoteException;

    VideoController getVideoController() throws RemoteException;

    void recordImpression(IObjectWrapper objectWrapper) throws RemoteException;

    void setNativeView(IObjectWrapper objectWrapper) throws RemoteException;

    /**
     * The three wrappers travel under code 22 in argument order. Reordering the parameters changes
     * which view the receiving side gets in each position.
     */
    void trackViews(IObjectWrapper first, IObjectWrapper second, IObjectWrapper third) throws RemoteException;

    void untrackView(IObjectWrapper objectWrapper) throws RemoteException;
}
