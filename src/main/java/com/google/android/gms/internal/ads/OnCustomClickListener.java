/*
 * Binder callback interface told which asset of a custom-template ad was clicked.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnCustomClickListener extends IInterface {
    void onCustomClick(NativeCustomTemplateAd nativeCustomTemplateAd, String assetName) throws RemoteException;
}
