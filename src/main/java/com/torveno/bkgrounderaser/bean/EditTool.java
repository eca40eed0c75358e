/*
 * Lists the photo editing tools: each constant pairs an icon drawable and a string resource for
 * display with the Activity class that opens that tool, plus a Chinese label. Callers read these
 * values through the getters, and the setters can replace them at run time.
 */
package com.torveno.bkgrounderaser.bean;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.edit.AdjustEditActivity;
import com.torveno.bkgrounderaser.activity.edit.BlurEditActivity;
import com.torveno.bkgrounderaser.activity.edit.BrightEditActivity;
import com.torveno.bkgrounderaser.activity.edit.ClipEditActivity;
import com.torveno.bkgrounderaser.activity.edit.EditFontActivity;
import com.torveno.bkgrounderaser.activity.edit.EditStickerActivity;
import com.torveno.bkgrounderaser.activity.edit.FilterEditActivity;
import com.torveno.bkgrounderaser.activity.edit.FrameEditActivity;
import com.torveno.bkgrounderaser.activity.edit.FusionEditActivity;
import com.torveno.bkgrounderaser.activity.edit.GraffitiEditActivity;
import com.torveno.bkgrounderaser.activity.edit.MirrorEditActivity;
import com.torveno.bkgrounderaser.activity.edit.PipEditActivity;
import com.torveno.bkgrounderaser.activity.edit.RotateEditActivity;
import com.torveno.bkgrounderaser.activity.edit.SmoothEditActivity;
import com.torveno.bkgrounderaser.activity.edit.TemplateEditActivity;
import com.torveno.bkgrounderaser.activity.edit.TextureEditActivity;

/**
 * values() and ordinal() follow this declaration order, so reordering constants changes any list
 * or index built from them.
 */
public enum EditTool {


    FILTER(R.drawable.selector_edit_tool_filter, R.string.edit_tool_filter, FilterEditActivity.class, "滤镜"),
    STICKER(R.drawable.selector_edit_tool_sticker, R.string.edit_tool_sticker, EditStickerActivity.class, "贴纸"),
    ROTATE(R.drawable.selector_edit_tool_rotate, R.string.edit_tool_rotate, RotateEditActivity.class, "旋转"),
    MIRROR(R.drawable.selector_edit_tool_mirror, R.string.edit_tool_mirror, MirrorEditActivity.class, "镜像"),
    ADJUST(R.drawable.selector_edit_tool_adjust, R.string.edit_tool_adjust, AdjustEditActivity.class, "调整"),
    PIP(R.drawable.selector_edit_tool_pip, R.string.edit_tool_pip, PipEditActivity.class, "画中画"),
    TEMPLATE(R.drawable.selector_edit_tool_template, R.string.edit_tool_template, TemplateEditActivity.class, "模版"),
    GRAFFITI(R.drawable.selector_edit_tool_graffiti, R.string.edit_tool_graffiti, GraffitiEditActivity.class, "涂鸦"),
    CLIP(R.drawable.selector_edit_tool_clip, R.string.edit_tool_clip, ClipEditActivity.class, "剪裁"),
    TEXT(R.drawable.selector_edit_tool_text, R.string.edit_tool_text, EditFontActivity.class, "文字"),
    FRAME(R.drawable.selector_edit_tool_frame, R.string.edit_tool_frame, FrameEditActivity.class, "相框"),
    TEXTURE(R.drawable.selector_edit_tool_texture, R.string.edit_tool_texture, TextureEditActivity.class, "纹理"),
    BLUR(R.drawable.selector_edit_tool_blur, R.string.edit_adjust_blur, BlurEditActivity.class, "虚化"),
    SMOOTH(R.drawable.selector_edit_tool_smooth, R.string.edit_tool_smooth, SmoothEditActivity.class, "磨皮"),
    BRIGHT(R.drawable.selector_edit_tool_bright, R.string.edit_tool_bright, BrightEditActivity.class, "亮肤"),
    FUSION(R.drawable.selector_edit_tool_fusion, R.string.edit_tool_fusion, FusionEditActivity.class, "融合背景");

    // 图标
    @DrawableRes
    private int icon;
    // 文字
    @StringRes
    private int name;

    /**
     * Chinese label kept as a plain literal next to the string resource, so it does not change
     * with the device language.
     */
    private String cnName;

    // 操作界面的类名
    private Class<?> cls;

    /**
     * Values come straight from the constant list; the raw Class parameter is stored as Class<?>
     * with no check on what class it is.
     */
    EditTool(@DrawableRes int icon, @StringRes int name, Class cls, String cnName) {
        this.icon = icon;
        this.name = name;
        this.cls = cls;
        this.cnName = cnName;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Enum constants are single shared instances, so each setter here changes the value for every
     * user of that constant for the rest of the process.
     */
    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    /**
     * Returns the class to launch, as given in the constant list unless setCls replaced it.
     */
    public Class<?> getCls() {
        return cls;
    }

    public void setCls(Class<?> cls) {
        this.cls = cls;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }
}
