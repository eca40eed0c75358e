package com.torveno.bkgrounderaser.analytics;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Binds the store's billing service for one activity and runs purchases through it. The purchase
 * result arrives in the activity's onActivityResult under {@link #REQUEST_CODE}.
 */
public class BillingHelper {
    /**
     * The request code the purchase screen answers under (WorksActivity's payRequestCode).
     */
    private static final int REQUEST_CODE = 1003;

    private final Activity activity;
    private IInAppBillingService service;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = IInAppBillingService.Stub.asInterface(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public BillingHelper(Activity activity) {
        this.activity = activity;
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bound = activity.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Starts the purchase of sku; payload comes back as the purchase's developer payload. Without
     * a bound service a pay_fail toast is shown.
     */
    public void purchase(String sku, String payload) {
        if (service == null) {
            ToastUtil.showLongToastRes(R.string.pay_fail);
            return;
        }
        BillingUtils.purchase(activity, service, sku, REQUEST_CODE, payload);
    }

    /**
     * Reads the purchase from the result data and reports success only when the purchase is
     * complete and the service lists the product as owned; everything else is onCancel.
     */
    public void handlePurchaseResult(Intent data, PurchaseCallback callback) {
        String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        if (purchaseData != null && service != null) {
            try {
                JSONObject purchase = new JSONObject(purchaseData);
                String productId = purchase.getString("productId");
                if (purchase.getInt("purchaseState") == 0 && BillingUtils.isPurchased(activity, service, productId)) {
                    callback.onSuccess(productId, purchase.optString("developerPayload"));
                    return;
                }
            } catch (JSONException e) {
                Timber.e(e);
            }
        }
        callback.onCancel();
    }

    /**
     * Unbinds the service; call once when the activity is destroyed.
     */
    public void disconnect() {
        if (bound) {
            activity.unbindService(connection);
            bound = false;
        }
        service = null;
    }

    public interface PurchaseCallback {
        void onSuccess(String productId, String extraData);

        void onCancel();
    }
}
