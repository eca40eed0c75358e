// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// sending side of AdMetadataListener.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Proxy of a remote AdMetadataListener: call 1 reports a metadata change.
 */
public final class AdMetadataListenerProxy extends BinderProxy implements AdMetadataListener {
    AdMetadataListenerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.client.IAdMetadataListener");
    }

    @Override
    public void onAdMetadataChanged() throws RemoteException {
        transactAndReadExceptionReturnVoid(1, obtainAndWriteInterfaceToken());
    }
}
