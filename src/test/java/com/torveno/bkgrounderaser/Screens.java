package com.torveno.bkgrounderaser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import com.torveno.bkgrounderaser.util.PreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * What the host does around the app under Robolectric: runs the app's io work in order on the
 * calling thread, moves the main looper on, lets pictures load, draws a screen into a PNG under
 * target/screens, and taps and drags as a finger does.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Runs io work where it is subscribed, so each step has finished when the call returns.
     */
    public static void ioInPlace() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /**
     * Runs the main looper's messages that are due within the given time.
     */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts the manifest's launcher activity as a later launch (guide already seen) and returns
     * the home screen it forwards to.
     */
    public static Activity home() throws Exception {
        ioInPlace();
        PreferenceUtil.saveBoolean("sp_app_first_entry", false);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        Activity first = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idleFor(2000);
        return next(first);
    }

    /**
     * Starts the activity the given one started last, as the system would.
     */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idleFor(100);
        return activity;
    }

    /**
     * Lets the picture loaders' threads (Fresco's and Glide's) fetch and decode what they were
     * given, running what they hand to the main looper, until none has run for a while (at most
     * 10 s).
     */
    private static void picturesLoaded() throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 3 && i < 200; i++) {
            Thread.sleep(50);
            idleFor(0);
            quiet = pictureThreadRunning() ? 0 : quiet + 1;
        }
    }

    private static boolean pictureThreadRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() != Thread.currentThread() && thread.getKey().getState() == Thread.State.RUNNABLE) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (frame.getClassName().startsWith("com.facebook.") || frame.getClassName().startsWith("com.bumptech.")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Lets the pictures load, draws the screen once so that they start their fade-in, lets it
     * finish, then saves.
     */
    public static File save(Activity activity, String name) throws Exception {
        picturesLoaded();
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        idleFor(500);
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        return writePng(bitmap, new File("target/screens/" + name + ".png"));
    }

    /**
     * Waits (up to 10 s) for the picture loader to put a picture other than before in the view,
     * and returns it.
     */
    public static Bitmap waitForPicture(ImageView view, Drawable before) throws Exception {
        for (int i = 0; i < 100 && (view.getDrawable() == null || view.getDrawable() == before); i++) {
            Thread.sleep(100);
            idleFor(100);
        }
        Drawable drawable = view.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            TransitionDrawable fade = (TransitionDrawable) drawable;
            drawable = fade.getDrawable(fade.getNumberOfLayers() - 1);
        }
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * Writes the picture into a PNG file, making its folder first.
     */
    public static File writePng(Bitmap picture, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Scrolls the row at the position of a list into view and returns its middle.
     */
    private static float[] rowMiddle(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleFor(100);
        View row = list.getLayoutManager().findViewByPosition(position);
        return new float[]{row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f};
    }

    /**
     * Taps the row at the position of a list, as a finger would.
     */
    public static void tapItem(RecyclerView list, int position) {
        float[] middle = rowMiddle(list, position);
        tap(list, middle[0], middle[1]);
    }

    /**
     * Long-presses the row, as a finger held still.
     */
    public static void longPressRow(RecyclerView list, int position) {
        float[] middle = rowMiddle(list, position);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, middle[0], middle[1], 0));
        idleFor(1000);
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                middle[0], middle[1], 0));
        idleFor(100);
    }

    public static void tap(View view, float x, float y) {
        drag(view, x, y, x, y);
    }

    /**
     * One finger down at (x1, y1), moved in steps to (x2, y2), and lifted, in the view's pixels.
     */
    public static void drag(View view, float x1, float y1, float x2, float y2) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x2, y2, 0));
        idleFor(100);
    }

    /**
     * A finger tap on a view inside a list row, as the list's touch handling sees it.
     */
    public static void tap(RecyclerView list, View view) {
        int[] listAt = new int[2];
        int[] viewAt = new int[2];
        list.getLocationInWindow(listAt);
        view.getLocationInWindow(viewAt);
        float x = viewAt[0] - listAt[0] + view.getWidth() / 2f;
        float y = viewAt[1] - listAt[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(100);
    }
}
