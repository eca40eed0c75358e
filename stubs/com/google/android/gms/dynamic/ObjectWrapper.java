// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// wraps a local object in an IObjectWrapper and unwraps it again.
package com.google.android.gms.dynamic;

import android.os.IBinder;

/**
 * An IObjectWrapper holding an object of this process.
 */
public final class ObjectWrapper<T> extends IObjectWrapper.Stub {
    private final T wrapped;

    private ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    public static <T> IObjectWrapper wrap(T object) {
        return new ObjectWrapper<T>(object);
    }

    /**
     * The wrapped object; a wrapper from another process cannot be opened.
     */
    @SuppressWarnings("unchecked")
    public static <T> T unwrap(IObjectWrapper wrapper) {
        if (wrapper == null) {
            return null;
        }
        IBinder binder = wrapper.asBinder();
        if (binder instanceof ObjectWrapper) {
            return ((ObjectWrapper<T>) binder).wrapped;
        }
        throw new IllegalArgumentException("Not a wrapper of this process");
    }
}
