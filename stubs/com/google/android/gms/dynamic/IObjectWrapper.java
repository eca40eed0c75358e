// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// binder handle that carries a local object across the ad binder interfaces.
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.binder.BaseProxy;
import com.google.android.gms.internal.binder.BaseStub;

/**
 * An object handed over a binder; it declares no calls.
 */
public interface IObjectWrapper extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    /**
     * Receiving side.
     */
    abstract class Stub extends BaseStub implements IObjectWrapper {
        public Stub() {
            super(DESCRIPTOR);
        }

        /**
         * The local wrapper for a binder of this process, a proxy for any other, null for null.
         */
        public static IObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IObjectWrapper) {
                return (IObjectWrapper) local;
            }
            return new Proxy(binder);
        }

        /**
         * Sending side of a wrapper that lives in another process.
         */
        public static class Proxy extends BaseProxy implements IObjectWrapper {
            Proxy(IBinder remote) {
                super(remote, DESCRIPTOR);
            }
        }
    }

    /**
     * The same lookup under the name the ad binder files use.
     */
    abstract class ObjectWrapperStub extends Stub {
    }
}
