// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// sending side of AppEventListener.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Proxy of a remote AppEventListener.
 */
public final class AppEventListenerProxy extends BinderProxy implements AppEventListener {
    AppEventListenerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.client.IAppEventListener");
    }
}
