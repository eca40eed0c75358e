// Stand-in for a Play services internal type the bundled SDK files reference (not served): the
// binder listener told when a unified native ad has loaded.
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder listener of loaded unified native ads.
 */
public interface UnifiedNativeAdListener extends IInterface {
    void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) throws RemoteException;
}
