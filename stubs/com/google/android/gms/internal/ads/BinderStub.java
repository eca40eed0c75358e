// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// receiving side of the ad binder interfaces.
package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.binder.BaseStub;

/**
 * Base of the ad binder stubs; each call goes to dispatchTransaction.
 */
public class BinderStub extends BaseStub {
    protected BinderStub(String descriptor) {
        super(descriptor);
    }
}
