// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// binder callbacks of an account resolution; they declare no calls.
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.binder.BaseProxy;
import com.google.android.gms.internal.binder.BaseStub;

/**
 * Callbacks of an account resolution.
 */
public interface IResolveAccountCallbacks extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.common.internal.IResolveAccountCallbacks";

    /**
     * Receiving side.
     */
    abstract class Stub extends BaseStub implements IResolveAccountCallbacks {
        public Stub() {
            super(DESCRIPTOR);
        }

        /**
         * The local object for a binder of this process, a proxy for any other, null for null.
         */
        public static IResolveAccountCallbacks asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IResolveAccountCallbacks) {
                return (IResolveAccountCallbacks) local;
            }
            return new Proxy(binder);
        }

        /**
         * Sending side.
         */
        public static class Proxy extends BaseProxy implements IResolveAccountCallbacks {
            Proxy(IBinder remote) {
                super(remote, DESCRIPTOR);
            }
        }
    }
}
