/*
 * Binder callback interface told when a native content ad has loaded.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnContentAdLoadedListener extends IInterface {
    void onContentAdLoaded(NativeContentAd nativeContentAd) throws RemoteException;
}
