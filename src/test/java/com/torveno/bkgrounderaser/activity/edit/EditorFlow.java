package com.torveno.bkgrounderaser.activity.edit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.torveno.bkgrounderaser.MediaStoreHost;
import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.bean.EditTool;
import com.torveno.bkgrounderaser.bean.GalleryImage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torveno.bkgrounderaser.view.bubbleSeekBar.BubbleSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The user's way into the photo editor for the filter-tool tests: a picture in the phone's media
 * store, home, the edit entry, the gallery tap, and taps on the tool strip, sliders and lists.
 */
public final class EditorFlow {

    private static android.content.Intent lastRequest;

    private EditorFlow() {
    }

    /**
     * A 120 x 80 picture: left half a red-to-blue ramp, right half a green square on grey with a
     * grainy strip (grey 120 +-12, pixel by pixel) along the bottom.
     */
    static Bitmap samplePicture() {
        Bitmap bmp = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.rgb(120, 120, 120));
        Paint paint = new Paint();
        for (int x = 0; x < 60; x++) {
            paint.setColor(Color.rgb(200 - x * 2, 60, 40 + x * 3));
            canvas.drawRect(x, 0, x + 1, 80, paint);
        }
        paint.setColor(Color.rgb(40, 160, 60));
        canvas.drawRect(75, 20, 105, 60, paint);
        for (int y = 66; y < 80; y++) {
            for (int x = 62; x < 120; x++) {
                int v = (x + y) % 2 == 0 ? 132 : 108;
                bmp.setPixel(x, y, Color.rgb(v, v, v));
            }
        }
        return bmp;
    }

    static File writeSample() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, "sample.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            samplePicture().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Opens the photo editor on the sample picture with the intent the gallery sends for a
     * picked picture (the whole way from home: {@link #openEditor()}).
     */
    public static PhotoEditMainActivity openEditorOnSample() throws Exception {
        Screens.ioInPlace();
        File file = writeSample();
        android.content.Intent intent = new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), PhotoEditMainActivity.class);
        intent.putExtra("intent_image_path", file.getAbsolutePath());
        PhotoEditMainActivity main = (PhotoEditMainActivity) Screens.start(intent);
        Screens.idleFor(500);
        return main;
    }

    /**
     * Opens the photo editor on the sample picture as a user does, and returns it once the
     * picture is shown.
     */
    static PhotoEditMainActivity openEditor() throws Exception {
        File file = writeSample();
        MediaStoreHost.register().add(file, System.currentTimeMillis());
        Activity home = Screens.home();
        home.findViewById(R.id.cl_edit_fragment_home).performClick();
        Screens.idleFor(500);
        Activity gallery = Screens.next(home);
        Screens.idleFor(1000);
        RecyclerView grid = gallery.findViewById(R.id.rv_image_activity_gallery);
        List<?> images = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        View tile = null;
        for (int i = 0; i < grid.getChildCount() && tile == null; i++) {
            int position = grid.getChildAdapterPosition(grid.getChildAt(i));
            if (position < images.size() && file.getPath().equals(((GalleryImage) images.get(position)).getPath())) {
                tile = grid.getChildAt(i);
            }
        }
        tile.performClick();
        Screens.idleFor(500);
        PhotoEditMainActivity main = (PhotoEditMainActivity) Screens.next(gallery);
        Screens.idleFor(500);
        return main;
    }

    /**
     * Taps the tool on the main screen's strip and starts the tool screen it opens.
     */
    public static Activity openTool(PhotoEditMainActivity main, EditTool tool) throws Exception {
        RecyclerView strip = main.findViewById(R.id.rv_editTools);
        int position = tool.ordinal();
        tapRow(strip, position);
        Screens.idleFor(300);
        lastRequest = shadowOf(main).peekNextStartedActivityForResult().intent;
        return Screens.next(main);
    }

    /**
     * Scrolls the row into view and taps its middle, as a finger does.
     */
    static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.idleFor(100);
        layout(list);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.idleFor(100);
    }

    public static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /**
     * Drags the slider's thumb to the given share (0..1) of its track and lifts the finger.
     */
    static void drag(BubbleSeekBar bar, float share) throws Exception {
        layout(bar);
        Method xOf = BubbleSeekBar.class.getDeclaredMethod("xOf", float.class);
        Method trackY = BubbleSeekBar.class.getDeclaredMethod("trackY");
        xOf.setAccessible(true);
        trackY.setAccessible(true);
        float x = (float) xOf.invoke(bar, bar.getProgressFloat());
        float y = (float) trackY.invoke(bar);
        float to = (float) xOf.invoke(bar, bar.getMin() + (bar.getMax() - bar.getMin()) * share);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (x + to) / 2, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, to, y, 0));
        Screens.idleFor(100);
    }

    /**
     * Taps OK on a tool screen and hands its result back to the main screen as the system does.
     */
    static void ok(Activity tool, PhotoEditMainActivity main) throws Exception {
        tool.findViewById(R.id.fl_ok_edit).performClick();
        Screens.idleFor(500);
        returnResult(tool, main);
    }

    static void returnResult(Activity tool, PhotoEditMainActivity main) {
        shadowOf(main).receiveResult(lastRequest, shadowOf(tool).getResultCode(), shadowOf(tool).getResultIntent());
        Screens.idleFor(100);
    }

    static File temp(Activity activity) {
        return new File(activity.getCacheDir(), "temp.webp");
    }

    /**
     * Long-presses the row, as a finger held still.
     */
    static void longPressRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.idleFor(100);
        layout(list);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        Screens.idleFor(1000);
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Screens.idleFor(100);
    }

    /**
     * Drags one finger on the view from its middle by (dx, dy) in steps, 20 ms apart.
     */
    static void dragOn(View view, float dx, float dy, int steps) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            Screens.idleFor(20);
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE,
                    x + dx * i / steps, y + dy * i / steps, 0));
        }
        Screens.idleFor(20);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + steps * 20 + 20, MotionEvent.ACTION_UP,
                x + dx, y + dy, 0));
        Screens.idleFor(100);
    }

    static int red(int c) {
        return (c >> 16) & 255;
    }

    static int green(int c) {
        return (c >> 8) & 255;
    }

    static int blue(int c) {
        return c & 255;
    }

    static Bitmap read(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
