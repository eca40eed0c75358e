// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served on Maven Central): answers from the
// platform's checkSelfPermission; a permission not yet held is requested through ActivityCompat and reported denied.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

/**
 * Asks for runtime permissions and reports one {@link Permission} per name.
 */
public class RxPermissions {
    private static final int REQUEST_CODE = 42;

    private final Activity activity;
    private final Fragment fragment;

    public RxPermissions(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /**
     * Emits one result per permission when subscribed. A granted permission is reported granted;
     * any other is requested from the user and reported denied, with the platform's rationale flag.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            Activity host = activity != null ? activity : fragment.getActivity();
            Permission[] results = new Permission[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                String name = permissions[i];
                if (ContextCompat.checkSelfPermission(host, name) == PackageManager.PERMISSION_GRANTED) {
                    results[i] = new Permission(name, true, false);
                } else {
                    if (fragment != null) {
                        fragment.requestPermissions(new String[]{name}, REQUEST_CODE);
                    } else {
                        ActivityCompat.requestPermissions(host, new String[]{name}, REQUEST_CODE);
                    }
                    results[i] = new Permission(name, false,
                            ActivityCompat.shouldShowRequestPermissionRationale(host, name));
                }
            }
            return Observable.fromArray(results);
        });
    }
}
