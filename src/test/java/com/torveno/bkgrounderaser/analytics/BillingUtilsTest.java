package com.torveno.bkgrounderaser.analytics;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;

import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen's purchase query on a phone with Play services: the store's billing service
 * answers unpaid, and when the store never binds the query stops.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingUtilsTest {
    private static final String BILLING_BIND = "com.android.vending.billing.InAppBillingService.BIND";

    private Application app;

    @Before
    public void phoneWithPlayServices() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(services);
    }

    /**
     * Products remembered as bought (e.g. from an earlier answer) are stored as not bought once
     * the store's billing service answers unpaid.
     */
    @Test
    public void purchaseQueryStoresTheStoresUnpaidAnswer() throws Exception {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(BILLING_BIND).setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"),
                new Binder());
        PreferenceUtil.saveBoolean("watermark_payment", true);
        PreferenceUtil.saveBoolean("semi_finished_products", true);

        Screens.home();
        for (int i = 0; i < 50 && PreferenceUtil.getBoolean2("watermark_payment", true); i++) {
            Thread.sleep(100);
            Screens.idleFor(100);
        }
        assertFalse(PreferenceUtil.getBoolean2("watermark_payment", true));
        assertFalse(PreferenceUtil.getBoolean2("semi_finished_products", true));
    }

    /**
     * A store that refuses the bind never connects: the query gives up instead of retrying
     * every half second for as long as the app runs.
     */
    @Test
    public void purchaseQueryStopsWhenTheStoreNeverBinds() throws Exception {
        shadowOf(app).declareActionUnbindable(BILLING_BIND);

        Screens.home();
        Thread.sleep(1500);
        assertFalse("purchase query still retrying", isQueryRunning());
    }

    private static boolean isQueryRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getMethodName().contains("queryPurchases")) {
                    return true;
                }
            }
        }
        return false;
    }
}
