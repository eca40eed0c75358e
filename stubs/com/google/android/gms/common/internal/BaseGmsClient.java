// Stand-in for a Play services internal type the bundled SDK files reference (not served): base of
// a client bound to a Play services service; there is no such service here, so it never connects.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * A client of a Play services service.
 */
public abstract class BaseGmsClient<T extends IInterface> {
    protected BaseGmsClient(Context context, Looper looper, int serviceId,
            BaseConnectionCallbacks connectionCallbacks,
            BaseOnConnectionFailedListener connectionFailedListener, String realClientName) {
    }

    protected abstract T createServiceInterface(IBinder binder);

    protected abstract String getServiceDescriptor();

    protected abstract String getStartServiceAction();

    /**
     * The bound service; the client is never connected in this build, so this throws.
     */
    protected T getConnectedService() throws DeadObjectException {
        throw new DeadObjectException();
    }

    /**
     * Told when the client connects.
     */
    public interface BaseConnectionCallbacks {
    }

    /**
     * Told when the client fails to connect.
     */
    public interface BaseOnConnectionFailedListener {
    }
}
