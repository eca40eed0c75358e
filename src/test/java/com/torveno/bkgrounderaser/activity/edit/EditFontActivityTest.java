/*
 * Drives the text tool. The placeholder sticker is edited through its dialog, made bold, given the
 * second font in the list and dragged to a picture point, then OK writes the picture. The drop
 * point is given in picture coordinates (75, 300) and mapped through the image view's matrix to
 * view coordinates before the drag. The result is compared with the picture from before along row
 * 300, from x 40 to 109, where some pixel must differ, and at (225, 100), which must stay near its
 * old value.
 */
package com.torveno.bkgrounderaser.activity.edit;

import static com.torveno.bkgrounderaser.Screens.drag;
import static com.torveno.bkgrounderaser.Screens.tap;
import static com.torveno.bkgrounderaser.Screens.tapItem;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.confirm;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.decode;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.near;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.openEditor;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.openTool;
import static com.torveno.bkgrounderaser.activity.edit.EditorFlow.temp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.StandInServer;
import com.torveno.bkgrounderaser.Screens;
import com.torveno.bkgrounderaser.bean.EditTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.widget.EditText;
import android.widget.FrameLayout;

import com.yuzhentao.sticker.views.ImageViewTouch;
import com.yuzhentao.sticker.views.TextStickerView;

import org.robolectric.shadows.ShadowDialog;

/**
 * The text tool opened from the editor's tool strip.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditFontActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void typedTextLandsWhereItWasDragged() throws Exception {
        PhotoEditMainActivity main = openEditor();
        Bitmap before = decode(temp(main));
        Activity font = openTool(main, EditTool.TEXT);
        assertTrue(font instanceof EditFontActivity);
        FrameLayout frame = font.findViewById(R.id.fl_edit_font);
        // The text sticker is the frame's second child, over the image.
        TextStickerView text = (TextStickerView) frame.getChildAt(1);
        // a tap on the selected placeholder opens the text dialog
        tap(text, text.layoutX, text.layoutY);
        // The latest dialog shown is the one opened by the tap.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_create_font)).setText("WWWW");
        dialog.findViewById(R.id.fl_ok_create_font).performClick();
        Screens.idleFor(100);
        assertEquals("WWWW", text.getText());
        // bold, the font shipped in the assets, then drag it onto the picture's blue quarter
        font.findViewById(R.id.tv_bold_edit_font).performClick();
        assertTrue(text.isBold());
        font.findViewById(R.id.tv_click_edit_font).performClick();
        tapItem(font.findViewById(R.id.rv_edit_font), 1);
        // Item 1 of the font list is the font from the assets, named "DejaVuSans".
        assertEquals("DejaVuSans", text.getFontName());
        ImageViewTouch image = font.findViewById(R.id.iv_edit_font);
        float[] target = {75, 300};
        // mapPoints overwrites the array in place, turning the picture point into view coordinates
        // for the drag.
        image.getImageViewMatrix().mapPoints(target);
        drag(text, text.layoutX, text.layoutY, target[0], target[1]);
        Screens.save(font, "edit-font");
        confirm(main, font);

        Bitmap result = decode(temp(main));
        boolean changed = false;
        // One pixel on the row that is no longer near its old value is enough. near is
        // EditorFlow's tolerance compare.
        for (int x = 40; x < 110; x++) {
            changed |= !near(result.getPixel(x, 300), before.getPixel(x, 300));
        }
        assertTrue(changed);
        // (225, 100) is far from the dropped text, so it must keep its colour.
        assertTrue(near(result.getPixel(225, 100), before.getPixel(225, 100)));
    }
}
