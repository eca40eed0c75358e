// Stand-in for a Play services internal type the bundled SDK files reference (not served): the
// factory that would load a creator from the Play services package; none is bundled, so it refuses.
package com.google.android.gms.dynamic;

import android.content.Context;
import android.os.IBinder;

/**
 * Base of the remote creators of the ad views.
 */
public abstract class RemoteCreator<T> {
    private final String remoteCreatorClassName;

    protected RemoteCreator(String remoteCreatorClassName) {
        this.remoteCreatorClassName = remoteCreatorClassName;
    }

    /**
     * Turns the creator binder into its interface.
     */
    protected abstract T getRemoteCreator(IBinder binder);

    /**
     * The remote creator; Play services code is not available in this build, so this always fails.
     */
    protected final T getRemoteCreatorInstance(Context context) throws RemoteCreatorException {
        throw new RemoteCreatorException("Could not load " + remoteCreatorClassName + ": no Play services module");
    }

    /**
     * The remote creator could not be loaded.
     */
    public static class RemoteCreatorException extends Exception {
        public RemoteCreatorException(String message) {
            super(message);
        }
    }
}
