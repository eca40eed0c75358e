// Stand-in for the Play Billing v3 AIDL interface com.android.vending.billing.IInAppBillingService
// (not served on Maven Central): a bound store answers unpaid: no purchases owned, every purchase
// request fails with "billing unavailable". Only a binder that carries its own local interface (as
// an AIDL stub in the same process does; nothing in the app makes one) is used as it is.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * The in-app billing service of the store app.
 */
public interface IInAppBillingService extends IInterface {
    /**
     * Returns a bundle with RESPONSE_CODE and, on success, the BUY_INTENT PendingIntent.
     */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    /**
     * Returns a bundle with RESPONSE_CODE and the owned INAPP_PURCHASE_ITEM_LIST.
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    /**
     * Turns the binder of a bound store into the service.
     */
    abstract class Stub {
        private static final int BILLING_RESPONSE_RESULT_OK = 0;
        private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        /**
         * Returns null for a null binder, the binder's own service when it is a local one (as an
         * AIDL stub does), else the unpaid service over that binder.
         */
        public static IInAppBillingService asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInAppBillingService) {
                return (IInAppBillingService) local;
            }
            return new IInAppBillingService() {
                @Override
                public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                    Bundle result = new Bundle();
                    result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
                    return result;
                }

                @Override
                public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                    Bundle result = new Bundle();
                    result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
                    result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
                    result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
                    result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
                    return result;
                }

                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
