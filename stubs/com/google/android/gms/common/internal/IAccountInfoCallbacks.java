// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// binder callbacks of an account-info request; they declare no calls.
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.binder.BaseProxy;
import com.google.android.gms.internal.binder.BaseStub;

/**
 * Callbacks of an account-info request.
 */
public interface IAccountInfoCallbacks extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.common.internal.IAccountInfoCallbacks";

    /**
     * Receiving side.
     */
    abstract class Stub extends BaseStub implements IAccountInfoCallbacks {
        public Stub() {
            super(DESCRIPTOR);
        }

        /**
         * The local object for a binder of this process, a proxy for any other, null for null.
         */
        public static IAccountInfoCallbacks asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAccountInfoCallbacks) {
                return (IAccountInfoCallbacks) local;
            }
            return new Proxy(binder);
        }

        /**
         * Sending side.
         */
        public static class Proxy extends BaseProxy implements IAccountInfoCallbacks {
            Proxy(IBinder remote) {
                super(remote, DESCRIPTOR);
            }
        }
    }
}
