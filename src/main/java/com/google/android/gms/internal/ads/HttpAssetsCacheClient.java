/*
 * Connects to a bound remote service through BaseGmsClient and exposes it as an
 * HttpAssetsCacheService. The base class starts the connection with the action from
 * getStartServiceAction and turns the binder it receives into an interface through
 * createServiceInterface, which queries the same descriptor string that getServiceDescriptor
 * returns. getService hands back that interface once connected.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.util.VisibleForTesting;

@AdsComponent
public final class HttpAssetsCacheClient extends BaseGmsClient {
    HttpAssetsCacheClient(Context context, Looper looper, BaseGmsClient.BaseConnectionCallbacks connectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener connectionFailedListener) {
        // The integer and the trailing null go to BaseGmsClient unchanged; the two callbacks
        // receive the connection and connection-failure events the base class reports.
        super(context, looper, 166, connectionCallbacks, connectionFailedListener, null);
    }

    @Override
    @VisibleForTesting
    protected final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder living in this process returns its local HttpAssetsCacheService here and is
        // used directly; any other binder gets null from queryLocalInterface and is wrapped in
        // HttpAssetsCacheServiceProxy, which transacts across processes.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService");
        if (queryLocalInterface instanceof HttpAssetsCacheService) {
            return (HttpAssetsCacheService) queryLocalInterface;
        }
        return new HttpAssetsCacheServiceProxy(iBinder);
    }

    @Override
    @VisibleForTesting
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService";
    }

    @Override
    @VisibleForTesting
    protected final String getStartServiceAction() {
        return "com.google.android.gms.ads.service.HTTP";
    }

    public final HttpAssetsCacheService getService() throws DeadObjectException {
        // The cast depends on createServiceInterface having produced an HttpAssetsCacheService;
        // the declared DeadObjectException propagates to the caller.
        return (HttpAssetsCacheService) super.getConnectedService();
    }
}
