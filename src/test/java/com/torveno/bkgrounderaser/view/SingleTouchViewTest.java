package com.torveno.bkgrounderaser.view;

import static com.torveno.bkgrounderaser.Screens.drag;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.near;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.openEditor;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.openTool;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.touchView;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.StandInServer;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.activity.edit.PhotoEditMainActivity;
import com.torveno.bkgrounderaser.bean.EditTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The movable picture of the template tool.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleTouchViewTest {

    @Rule
    public StandInServer server = new StandInServer();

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
    private static void pinch(SingleTouchView view, float cx, float cy, float from, float to) {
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

    @Test
    public void imageBitmapHasTheOnScreenSizeAfterDragAndPinch() throws Exception {
        PhotoEditMainActivity main = openEditor();
        Activity template = openTool(main, EditTool.TEMPLATE);
        Screens.idleFor(1000);
        ViewGroup area = template.findViewById(R.id.fl_activity_template_edit);
        SingleTouchView picture = touchView(area);
        PointF centre = picture.getCenterPoint();
        int fitted = picture.getImageBitmap().getWidth();
        drag(picture, centre.x, centre.y, centre.x + 20, centre.y);
        pinch(picture, centre.x + 20, centre.y, 60, 45);
        assertEquals(fitted * 0.75f, picture.getImageBitmap().getWidth(), 2);

        // the picture's colours as the view draws them
        Bitmap screen = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(screen));
        int left = Integer.MAX_VALUE, right = -1, top = Integer.MAX_VALUE, bottom = -1;
        for (int y = 0; y < screen.getHeight(); y++) {
            for (int x = 0; x < screen.getWidth(); x++) {
                int p = screen.getPixel(x, y);
                if (near(p, Color.RED) || near(p, Color.GREEN) || near(p, Color.BLUE) || near(p, Color.YELLOW)) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // drawn smaller than the area, so nothing is cut off
        assertEquals(true, left > 0 && top > 0 && right < screen.getWidth() - 1 && bottom < screen.getHeight() - 1);
        Bitmap image = picture.getImageBitmap();
        assertEquals(right - left + 1, image.getWidth(), 2);
        assertEquals(bottom - top + 1, image.getHeight(), 2);
        assertEquals((left + right) / 2f, picture.getCenterPoint().x, 2);
    }
}
