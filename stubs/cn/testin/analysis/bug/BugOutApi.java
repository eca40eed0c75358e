// Stand-in for the bundled analytics SDK's BugOutApi (renamed package, not served): no user steps
// are recorded, so the activity hooks do nothing.
package cn.testin.analysis.bug;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Activity hooks of the bug reporter; nothing is recorded.
 */
public class BugOutApi {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
