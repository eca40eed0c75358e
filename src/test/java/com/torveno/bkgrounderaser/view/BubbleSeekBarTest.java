package com.torveno.bkgrounderaser.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.activity.edit.EditorFlow;
import com.torveno.bkgrounderaser.activity.edit.PhotoEditMainActivity;
import com.torveno.bkgrounderaser.bean.EditTool;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.torveno.bkgrounderaser.view.bubbleSeekBar.BubbleSeekBar;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The slider a screen builds with the config builder: the doodle screen's eraser-size slider
 * (5..50, built by the editor's base screen), whose listener keeps the size the finger sets.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BubbleSeekBarTest {

    /**
     * A drag from 15 through 30 to the end: the screen hears 30 on the way and keeps 50 once the
     * finger lifts.
     */
    @Test
    public void dragReportsTheChangesAndTheFinalValueToTheScreen() throws Exception {
        PhotoEditMainActivity main = EditorFlow.openEditorOnSample();
        Activity doodle = EditorFlow.openTool(main, EditTool.GRAFFITI);
        doodle.findViewById(R.id.llc_eraser).performClick();
        BubbleSeekBar bar = doodle.findViewById(R.id.sb_bottom_progress);
        assertEquals(View.VISIBLE, bar.getVisibility());
        EditorFlow.layout(bar);
        assertEquals(15, bar.getProgress());

        Method xOf = BubbleSeekBar.class.getDeclaredMethod("xOf", float.class);
        Method trackY = BubbleSeekBar.class.getDeclaredMethod("trackY");
        xOf.setAccessible(true);
        trackY.setAccessible(true);
        float y = (float) trackY.invoke(bar);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, (float) xOf.invoke(bar, 15f), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (float) xOf.invoke(bar, 30f), y, 0));
        assertEquals(30, PreferenceUtil.getInt2("sp_graffiti_eraser_size", 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, (float) xOf.invoke(bar, 50f) + 40, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, (float) xOf.invoke(bar, 50f) + 40, y, 0));
        Screens.idleFor(100);

        assertEquals(50, bar.getProgress());
        assertEquals(50, PreferenceUtil.getInt2("sp_graffiti_eraser_size", 0));
    }
}
