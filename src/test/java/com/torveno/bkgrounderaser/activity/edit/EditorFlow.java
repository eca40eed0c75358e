package com.torveno.bkgrounderaser.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.torveno.bkgrounderaser.MediaStoreHost;
import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.activity.ShareActivity;
import com.torveno.bkgrounderaser.bean.EditTool;
import com.torveno.bkgrounderaser.bean.GalleryImage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torveno.bkgrounderaser.view.ProgressButton;
import com.torveno.bkgrounderaser.view.SingleTouchView;
import com.torveno.bkgrounderaser.view.bubbleSeekBar.BubbleSeekBar;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The user's way into the photo editor for the editor and tool tests: a picture in the phone's
 * media store, home, the edit entry, the gallery tap, and taps on the tool strip, sliders and
 * lists; then OK, save, and the written picture.
 */
public final class EditorFlow {

    private EditorFlow() {
    }

    /**
     * A 300 x 400 picture in red, green / blue, yellow quarters.
     */
    static Bitmap quarters() {
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i % 2 * 150, i / 2 * 200, i % 2 * 150 + 150, i / 2 * 200 + 200, paint);
        }
        return bitmap;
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

    /**
     * Writes the picture as the camera's sample.png.
     */
    static File write(Bitmap picture) throws Exception {
        return Screens.writePng(picture,
                new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/sample.png"));
    }

    /**
     * Opens the photo editor on the sample picture with the intent the gallery sends for a
     * picked picture (the whole way from home: {@link #openEditor()}).
     */
    public static PhotoEditMainActivity openEditorOnSample() throws Exception {
        Screens.ioInPlace();
        File file = write(samplePicture());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditMainActivity.class);
        intent.putExtra("intent_image_path", file.getAbsolutePath());
        PhotoEditMainActivity main = (PhotoEditMainActivity) Screens.start(intent);
        Screens.idleFor(500);
        return main;
    }

    /**
     * Opens the photo editor on the {@link #quarters()} picture as a user does.
     */
    public static PhotoEditMainActivity openEditor() throws Exception {
        return openEditor(quarters());
    }

    /**
     * Puts the picture into the phone's gallery, opens it from the home screen's edit entry and
     * returns the editor's main screen once the picture is shown.
     */
    public static PhotoEditMainActivity openEditor(Bitmap picture) throws Exception {
        File file = write(picture);
        MediaStoreHost.register().add(file, System.currentTimeMillis());
        // The editor keeps the last edited path in a static field, which outlives a test here
        // (each test has its own cache dir): cleared as a new process has it.
        Field edited = PhotoEditMainActivity.class.getDeclaredField("editedImagePath");
        edited.setAccessible(true);
        edited.set(null, null);
        Activity home = Screens.home();
        home.findViewById(R.id.cl_edit_fragment_home).performClick();
        Screens.idleFor(1000);
        Activity gallery = Screens.next(home);
        Screens.idleFor(1000);
        // the picture's cell (after the camera cell)
        RecyclerView grid = gallery.findViewById(R.id.rv_image_activity_gallery);
        List<?> cells = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        for (int i = 0; i < cells.size(); i++) {
            if (file.getAbsolutePath().equals(((GalleryImage) cells.get(i)).getPath())) {
                grid.getLayoutManager().findViewByPosition(i).performClick();
            }
        }
        Screens.idleFor(1000);
        PhotoEditMainActivity main = (PhotoEditMainActivity) Screens.next(gallery);
        Screens.idleFor(1000);
        return main;
    }

    /**
     * Taps the tool's cell in the main screen's tool strip and returns the tool screen it opens.
     */
    public static Activity openTool(PhotoEditMainActivity main, EditTool tool) throws Exception {
        Screens.tapItem(main.findViewById(R.id.rv_editTools), tool.ordinal());
        Screens.idleFor(500);
        Activity activity = Screens.next(main);
        Screens.idleFor(500);
        return activity;
    }

    /**
     * Taps the tool's OK and hands its result back to the main screen, as the system would.
     */
    public static void confirm(PhotoEditMainActivity main, Activity tool) throws Exception {
        tool.findViewById(R.id.fl_ok_edit).performClick();
        Screens.idleFor(500);
        assertTrue(tool.isFinishing());
        returnResult(main, tool);
    }

    /**
     * Hands the finished tool's result back to the main screen, as the system would.
     */
    static void returnResult(PhotoEditMainActivity main, Activity tool) {
        shadowOf(main).receiveResult(tool.getIntent(), shadowOf(tool).getResultCode(),
                shadowOf(tool).getResultIntent());
        Screens.idleFor(500);
    }

    /**
     * From a tool's cell that opened the mall (startActivityForResult with toMall): the tool
     * stops, the mall category opens, its first material's page downloads and applies it, and the
     * results come back through the category to the tool, which resumes. Returns the category.
     */
    static Activity downloadFromMall(Activity tool, Intent toMall) throws Exception {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(tool);
        system.callActivityOnStop(tool);
        Activity category = Screens.next(tool);
        Screens.idleFor(500);
        RecyclerView rows = category.findViewById(R.id.rv_layout_recycler);
        layout(rows);
        ((RecyclerView) rows.getChildAt(1).findViewById(R.id.rv_item_mall_category_normal)).getChildAt(0).performClick();
        Intent toSingle = shadowOf(category).peekNextStartedActivityForResult().intent;
        Activity single = Screens.next(category);
        Screens.idleFor(500);
        ProgressButton button = single.findViewById(R.id.pb_activity_mall_single);
        button.performClick();
        Screens.idleFor(500);
        button.performClick();
        Screens.idleFor(300);
        assertTrue(single.isFinishing());
        shadowOf(category).receiveResult(toSingle, shadowOf(single).getResultCode(), shadowOf(single).getResultIntent());
        system.callActivityOnRestart(tool);
        system.callActivityOnStart(tool);
        shadowOf(tool).receiveResult(toMall, shadowOf(category).getResultCode(), shadowOf(category).getResultIntent());
        system.callActivityOnResume(tool);
        return category;
    }

    /**
     * Taps save on the main screen; returns the picture written into MyWorks, after checking the
     * share screen was opened on it.
     */
    public static Bitmap save(PhotoEditMainActivity main) throws Exception {
        main.findViewById(R.id.fl_ok_edit).performClick();
        Screens.idleFor(500);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("intent_share_image_path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "AutoCut/MyWorks"),
                saved.getParentFile());
        return decode(saved);
    }

    /**
     * The picture the tools hand on to each other.
     */
    public static File temp(Activity activity) {
        return new File(activity.getCacheDir(), "temp.webp");
    }

    public static Bitmap decode(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Whether the pixel is close to the colour (lossy files shift colours a little).
     */
    public static boolean near(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) < 40
                && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
    }

    /**
     * Opens the tool on the quarters picture, moves the picture 40 of the layer's pixels right,
     * pinches it to three quarters and confirms. The layer is the tool's first template or frame
     * (320 x 320); the picture, fitted to 240 x 320 at x 40..280, then spans x 110..290,
     * y 40..280 on the colour behind it.
     */
    static void movePictureInside(EditTool name, int layerImage, int areaId, int behind) throws Exception {
        PhotoEditMainActivity main = openEditor();
        Activity tool = openTool(main, name);
        Screens.idleFor(1000);
        Bitmap layer = BitmapFactory.decodeResource(main.getResources(), layerImage);
        ViewGroup area = tool.findViewById(areaId);
        SingleTouchView picture = null;
        for (int i = 0; i < area.getChildCount(); i++) {
            if (area.getChildAt(i) instanceof SingleTouchView) {
                picture = (SingleTouchView) area.getChildAt(i);
            }
        }
        float shift = 40f * area.getWidth() / layer.getWidth();
        PointF centre = picture.getCenterPoint();
        Screens.drag(picture, centre.x, centre.y, centre.x + shift, centre.y);
        pinch(picture, centre.x + shift, centre.y, 60, 45);
        Screens.save(tool, "edit-" + name.name().toLowerCase());
        confirm(main, tool);

        Bitmap result = decode(temp(main));
        assertEquals(layer.getWidth(), result.getWidth());
        assertEquals(layer.getHeight(), result.getHeight());
        assertTrue(near(result.getPixel(5, 5), layer.getPixel(5, 5)));
        assertTrue(near(result.getPixel(100, 160), behind));
        assertTrue(near(result.getPixel(120, 60), Color.RED));
        assertTrue(near(result.getPixel(280, 60), Color.GREEN));
        assertTrue(near(result.getPixel(120, 260), Color.BLUE));
        assertTrue(near(result.getPixel(280, 260), Color.YELLOW));
    }

    private static MotionEvent twoFingers(long down, long time, int action, float cx, float cy, float half) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? cx - half : cx + half;
            coords[i].y = cy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Two fingers 2*from apart about (cx, cy) spread or close to 2*to apart.
     */
    static void pinch(View view, float cx, float cy, float from, float to) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cx - from, cy, 0));
        view.dispatchTouchEvent(twoFingers(now, now + 10,
                MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, from));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(twoFingers(now, now + 10 + i * 10, MotionEvent.ACTION_MOVE, cx, cy,
                    from + (to - from) * i / 10));
        }
        view.dispatchTouchEvent(twoFingers(now, now + 130,
                MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, to));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 140, MotionEvent.ACTION_UP, cx - to, cy, 0));
        Screens.idleFor(100);
    }

    /**
     * Lays the screen out at 720 x 1280.
     */
    public static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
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

    /**
     * Drags the slider's thumb from where it stands past the end of its track and lifts the finger.
     */
    static void dragToEnd(BubbleSeekBar bar) throws Exception {
        layout(bar);
        Method xOf = BubbleSeekBar.class.getDeclaredMethod("xOf", float.class);
        Method trackY = BubbleSeekBar.class.getDeclaredMethod("trackY");
        xOf.setAccessible(true);
        trackY.setAccessible(true);
        float x = (float) xOf.invoke(bar, bar.getProgressFloat());
        float y = (float) trackY.invoke(bar);
        float to = bar.getWidth();
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (x + to) / 2, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, to, y, 0));
        Screens.idleFor(100);
    }
}
