/*
 * Obtains NativeAdViewDelegate objects from a creator that RemoteCreator loads under the given
 * implementation class name. getRemoteCreator turns the creator's binder into a local
 * NativeAdViewDelegateCreator or a proxy, and createNativeAdViewDelegate asks that creator for a
 * delegate built around a context and two frame layouts, converting the returned binder the same
 * way.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.widget.FrameLayout;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.RemoteCreator;

@AdsComponent
public final class NativeAdViewDelegateCreator2 extends RemoteCreator {
    @VisibleForTesting
    public NativeAdViewDelegateCreator2() {
        super("com.google.android.gms.ads.NativeAdViewDelegateCreatorImpl");
    }

    @Override
    protected final Object getRemoteCreator(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder belonging to this process yields its local creator directly; otherwise
        // queryLocalInterface gives null and a proxy marshals calls over the binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator");
        if (queryLocalInterface instanceof NativeAdViewDelegateCreator) {
            return (NativeAdViewDelegateCreator) queryLocalInterface;
        }
        return new NativeAdViewDelegateCreatorProxy(iBinder);
    }

    public final NativeAdViewDelegate createNativeAdViewDelegate(Context context, FrameLayout frameLayout, FrameLayout frameLayout2) {
        try {
            // The Context and both layouts are wrapped with ObjectWrapper so they can be passed to
            // the creator as binders; the integer argument is passed through unchanged.
            IObjectWrapper contextWrapper = ObjectWrapper.wrap(context);
            IObjectWrapper frameLayoutWrapper = ObjectWrapper.wrap(frameLayout);
            IObjectWrapper frameLayout2Wrapper = ObjectWrapper.wrap(frameLayout2);
            IBinder createNativeAdViewDelegate = ((NativeAdViewDelegateCreator) getRemoteCreatorInstance(context)).createNativeAdViewDelegate(contextWrapper, frameLayoutWrapper, frameLayout2Wrapper, 12451000);
            // A null binder from the creator means no delegate, and null is returned.
            if (createNativeAdViewDelegate == null) {
                return null;
            }
            IInterface queryLocalInterface = createNativeAdViewDelegate.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
            if (queryLocalInterface instanceof NativeAdViewDelegate) {
                return (NativeAdViewDelegate) queryLocalInterface;
            }
            return new NativeAdViewDelegateProxy(createNativeAdViewDelegate);
        } catch (RemoteException | RemoteCreatorException e) {
            AdLog.warn("Could not create remote NativeAdViewDelegate.", e);
            return null;
        }
    }
}
