// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// receiving side of RewardedListener and its binder lookup.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Receiving side of RewardedListener.
 */
public abstract class RewardedListenerStub extends BinderStub implements RewardedListener {
    public RewardedListenerStub() {
        super("com.google.android.gms.ads.internal.client.IRewardedListener");
    }

    /**
     * The local object for a binder of this process, a proxy for any other, null for null.
     */
    public static RewardedListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IRewardedListener");
        if (local instanceof RewardedListener) {
            return (RewardedListener) local;
        }
        return new Proxy(binder);
    }

    /**
     * Proxy of a remote RewardedListener.
     */
    static final class Proxy extends BinderProxy implements RewardedListener {
        Proxy(IBinder remote) {
            super(remote, "com.google.android.gms.ads.internal.client.IRewardedListener");
        }
    }
}
