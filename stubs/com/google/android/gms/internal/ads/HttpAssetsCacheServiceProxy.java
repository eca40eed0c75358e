// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// sending side of HttpAssetsCacheService.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * Proxy of a remote HttpAssetsCacheService: call 1 sends the request and reads the descriptor.
 */
public final class HttpAssetsCacheServiceProxy extends BinderProxy implements HttpAssetsCacheService {
    HttpAssetsCacheServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService");
    }

    @Override
    public ParcelFileDescriptor openAsset(HttpRequestParcel httpRequestParcel) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, httpRequestParcel);
        Parcel reply = transactAndReadException(1, data);
        ParcelFileDescriptor descriptor = ParcelUtils.createParcelable(reply, ParcelFileDescriptor.CREATOR);
        reply.recycle();
        return descriptor;
    }
}
