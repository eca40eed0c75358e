/*
 * Declares a single remote call that returns the response code as an int.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface MediationResponseMetadata extends IInterface {
    int getResponseCode() throws RemoteException;
}
