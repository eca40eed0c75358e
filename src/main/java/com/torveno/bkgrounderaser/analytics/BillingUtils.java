package com.torveno.bkgrounderaser.analytics;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.util.ToastUtil;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * One-time in-app products over the store's billing service (billing API 3): whether a product is
 * owned, and starting its purchase flow.
 */
public class BillingUtils {
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final int BILLING_RESPONSE_RESULT_OK = 0;

    /**
     * True only when the service lists the product among the owned ones; any error counts as not
     * owned.
     */
    public static boolean isPurchased(Context context, IInAppBillingService service, String sku) {
        try {
            Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
            if (owned == null || owned.getInt("RESPONSE_CODE") != BILLING_RESPONSE_RESULT_OK) {
                return false;
            }
            ArrayList<String> ownedSkus = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            return ownedSkus != null && ownedSkus.contains(sku);
        } catch (RemoteException e) {
            Timber.e(e);
            return false;
        }
    }

    /**
     * Starts the store's purchase screen; its result comes back to the activity's
     * onActivityResult under requestCode. When the service gives no purchase screen, a pay_fail
     * toast is shown.
     */
    public static void purchase(Activity activity, IInAppBillingService service, String sku, int requestCode, String payload) {
        try {
            Bundle buy = service.getBuyIntent(API_VERSION, activity.getPackageName(), sku, ITEM_TYPE_INAPP, payload);
            if (buy != null && buy.getInt("RESPONSE_CODE") == BILLING_RESPONSE_RESULT_OK) {
                PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
                if (buyIntent != null) {
                    activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                    return;
                }
            }
        } catch (RemoteException | IntentSender.SendIntentException e) {
            Timber.e(e);
        }
        ToastUtil.showLongToastRes(R.string.pay_fail);
    }
}
