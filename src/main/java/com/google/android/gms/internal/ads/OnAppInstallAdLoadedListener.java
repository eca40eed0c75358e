/*
 * Binder callback interface told when a native app-install ad has loaded.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnAppInstallAdLoadedListener extends IInterface {
    void onAppInstallAdLoaded(NativeAppInstallAd
                                      nativeAppInstallAd) throws RemoteException;
}
