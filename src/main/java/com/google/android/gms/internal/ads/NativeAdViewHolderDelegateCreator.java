/*
 * Binder interface that declares no calls of its own.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface NativeAdViewHolderDelegateCreator extends IInterface {
}
