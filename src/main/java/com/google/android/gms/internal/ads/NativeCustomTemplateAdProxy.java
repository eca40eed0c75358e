/*
 * Client side of the custom-template ad binder interface. Each method writes its arguments into a
 * parcel from obtainParcel, sends it under a fixed transaction code from 1 to 11, and reads the
 * result from the reply. These codes and the argument order must match what
 * NativeCustomTemplateAdStub dispatches on. Calls that return data use transact and recycle the
 * reply after reading it; performClick, recordImpression and destroy use transactOneWay and read
 * nothing back.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public final class NativeCustomTemplateAdProxy extends BinderProxy implements NativeCustomTemplateAd {
    NativeCustomTemplateAdProxy(IBinder binder) {
        // The descriptor string must equal the one the stub registers and the one passed to
        // queryLocalInterface.
        super(binder, "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
    }

    @Override
    public final String getText(String assetName) throws RemoteException {
        Parcel parcel2 = this.obtainParcel();
        parcel2.writeString(assetName);
        // Code 1: the asset name is the only argument, and the text is read before the reply is
        // recycled.
        Parcel parcel = this.transact(1, parcel2);
        String text = parcel.readString();
        parcel.recycle();
        return text;
    }

    @Override
    public final NativeAdImage getImage(String assetName) throws RemoteException {
        NativeAdImage image;
        Parcel parcel = this.obtainParcel();
        parcel.writeString(assetName);
        Parcel reply = this.transact(2, parcel);
        // A null binder in the reply means no image exists for that asset name.
        IBinder binder = reply.readStrongBinder();
        if(binder == null) {
            image = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
            // Uses the local image object when the binder is in this process, and otherwise wraps
            // it in a NativeAdImageProxy.
            image = (NativeAdImage) (localInterface instanceof NativeAdImage? (NativeAdImage)localInterface : new NativeAdImageProxy(binder));
        }

        reply.recycle();
        return image;
    }

    @Override
    public final List<String> getAvailableAssetNames() throws RemoteException {
        Parcel parcel = this.transact(3, this.obtainParcel());
        // Returns null rather than an empty list if the stub wrote a null list.
        ArrayList<String> assetNames = parcel.createStringArrayList();
        parcel.recycle();
        return assetNames;
    }

    @Override
    public final String getCustomTemplateId() throws RemoteException {
        Parcel parcel = this.transact(4, this.obtainParcel());
        String string = parcel.readString();
        parcel.recycle();
        return string;
    }

    @Override
    public final void performClick(String assetName) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        parcel.writeString(assetName);
        // Sent without reading a reply, so the caller gets no result back from the click.
        this.transactOneWay(5, parcel);
    }

    @Override
    public final void recordImpression() throws RemoteException {
        this.transactOneWay(6, this.obtainParcel());
    }

    @Override
    public final VideoController getVideoController() throws RemoteException {
        Parcel parcel = this.transact(7, this.obtainParcel());
        // The returned binder becomes a VideoController through VideoControllerApiFactory.
        VideoController videoController = VideoControllerApiFactory.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return videoController;
    }

    @Override
    public final void destroy() throws RemoteException {
        this.transactOneWay(8, this.obtainParcel());
    }

    @Override
    public final IObjectWrapper getContext() throws RemoteException {
        Parcel parcel = this.transact(9, this.obtainParcel());
        // The context arrives as a binder and is turned back into an IObjectWrapper here.
        IObjectWrapper objectWrapper = IObjectWrapper.ObjectWrapperStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return objectWrapper;
    }

    @Override
    public final boolean attachMediaView(IObjectWrapper view) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        // The view travels as its wrapper's binder so the remote side can reach it.
        ParcelUtils.writeStrongInterface(parcel, view);
        Parcel reply = this.transact(10, parcel);
        // Read with ParcelUtils.readBoolean to match the stub's writeBoolean for code 10.
        boolean bool = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return bool;
    }

    @Override
    public final IObjectWrapper getView() throws RemoteException {
        Parcel parcel = this.transact(11, this.obtainParcel());
        IObjectWrapper objectWrapper = IObjectWrapper.ObjectWrapperStub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return objectWrapper;
    }
}
