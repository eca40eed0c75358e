/*
 * Lets the user place text stickers over an image from the cache directory, style them, and draw
 * them into that image. onCreate checks the temp file off the main thread, then binds the views,
 * loads the bitmap and font list, and adds a first placeholder sticker. Child 1 of
 * stickerContainer is always the active sticker: new and selected stickers are moved there, and
 * every control (bold, shadow, colour bar, font list, text dialog) reads or writes that child.
 * When the parent calls saveAsync, saveEditedImage maps the stickers back to image coordinates,
 * draws them onto a copy of the bitmap, and overwrites the temp file before signalling the stored
 * emitter.
 */
package com.torveno.bkgrounderaser.activity.edit;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.mall.MallCategoryActivity;
import com.torveno.bkgrounderaser.adapter.edit.EditFontAdapter;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.application.BaseApplication;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.util.CastUtils;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.util.ToastUtil;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.view.bubbleSeekBar.BubbleSeekBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kyleduo.switchbutton.SwitchButton;
import com.yuzhentao.sticker.listener.OnStickerSelectedListener;
import com.yuzhentao.sticker.util.ImageMatrixHelper;
import com.yuzhentao.sticker.views.ImageViewTouch;
import com.yuzhentao.sticker.views.TextStickerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class EditFontActivity extends PhotoEditParentActivity implements OnStickerSelectedListener {

    /**
     * Mirror the bold and shadow state of the active sticker; addTextSticker resets both to false,
     * and applyTextInput copies them onto the edited sticker.
     */
    private boolean isBold;
    private boolean isShadow;
    private String tempFilePath;

    /**
     * Set by saveAsync and used by saveEditedImage and failSave, so a save can only report its
     * result after saveAsync has run.
     */
    private ObservableEmitter<Object> emitter;
    private Bitmap sourceBitmap;
    private FrameLayout stickerContainer;
    private ImageViewTouch imageView;
    private AppCompatTextView boldText;
    private AppCompatTextView shadowText;
    private AppCompatTextView fontNameText;
    private SwitchButton boldSwitch;
    private SwitchButton shadowSwitch;
    private RecyclerView fontListView;
    private EditFontAdapter fontAdapter;
    private BubbleSeekBar textColorSeekBar;

    /**
     * Adapter data, built by loadFonts in this order: default entry, bundled asset fonts,
     * downloaded fonts, then a final "more" entry that opens the font mall.
     */
    private List<ImageItem> displayFonts = new ArrayList<>();
    private List<ImageItem> assetFonts = new ArrayList<>();
    private List<ImageItem> downloadedFonts = new ArrayList<>();

    /**
     * Font row found in the database by the totalId passed in an intent; applyCurrentFont applies
     * it after a delay.
     */
    private ImageItem item;
    private String totalId;
    /**
     * Index into displayFonts of the selected font row; 0 is the default entry.
     */
    private int checkPosition;

    /**
     * Hue from the colour bar last applied to a sticker; -1 means none has been chosen yet, and
     * new stickers then start at 0.
     */
    private int lastTextColor = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bind/load/add chain runs only if prepareTempFile emits, so a missing temp file
        // leaves every view unbound and the activity simply finishes.
        Observable.create(emitter -> prepareTempFile(emitter))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object object) {
                        super.onNext(object);
                        bindViews();
                        loadImage();
                        addTextSticker(null);
                    }
                });
    }

    /**
     * Finishes with result code -111 and emits nothing when the cache holds no temp file for the
     * current fileSuffix; otherwise it records the path and emits one item.
     */
    private void prepareTempFile(ObservableEmitter emitter) throws Exception {
        File tempFile = new File(getCacheDir(), "temp" + fileSuffix);
        if (!tempFile.exists()) {
            setResult(-111);
            finish();
            return;
        }
        tempFilePath = tempFile.getAbsolutePath();
        emitter.onNext(true);
    }

    @Override
    View setUp() {
        return View.inflate(context, R.layout.activity_edit_font, null);
    }

    @Override
    void saveAsync(ObservableEmitter<Object> emitter) {
        this.emitter = emitter;
        saveEditedImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also resets the flag set just before the font mall is opened from the font list.
        BitmapUtils.recycleBitmap(sourceBitmap);
        application.setFromPhotoEdit(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2004 is the one used to open the font mall. Its result intent goes to
        // loadFonts, which rebuilds the whole list and may preselect the font named by
        // intent_total_id.
        if (resultCode == RESULT_OK && requestCode == 2004) {
            if (stickerContainer.getChildCount() <= 1) {
                showUnknownError();
            } else {
                loadFonts(data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Bold is toggled from the sticker's own state, not the switch's, so the flag, switch
            // and sticker stay in step even if they had drifted apart.
            case R.id.tv_bold_edit_font:
                if (stickerContainer.getChildCount() <= 1 ||
                        !(stickerContainer.getChildAt(1) instanceof TextStickerView)) {
                    cancelEdit();
                } else {
                    TextStickerView textSticker = ((TextStickerView) stickerContainer.getChildAt(1));
                    if (textSticker == null) {
                        cancelEdit();
                    } else {
                        isBold = !textSticker.isBold();
                        updateBoldUi(isBold);
                        textSticker.setBold(isBold);
                        // Event strings are passed through unchanged; the second argument depends
                        // on the new bold state.
                        EventLogger.getInstance(getApplicationContext()).logEvent("\u7f16\u8f91\u6587\u5b57", isBold ? "\u7c97\u4f53\u5f00" : "\u7c97\u4f53\u5173");
                    }
                }
                break;
            case R.id.tv_shadow_edit_font:
                if (stickerContainer.getChildCount() <= 1 ||
                        !(stickerContainer.getChildAt(1) instanceof TextStickerView)) {
                    // With no active sticker, getToolName resets the shadow switch to off and
                    // shows the error toast.
                    getToolName();
                } else {
                    TextStickerView textSticker = ((TextStickerView) stickerContainer.getChildAt(1));
                    if (textSticker == null) {
                        getToolName();
                    } else {
                        isShadow = !textSticker.isShadow();
                        updateShadowUi(isShadow);
                        textSticker.setShadow(isShadow);
                        EventLogger.getInstance(getApplicationContext()).logEvent("\u7f16\u8f91\u6587\u5b57", isShadow ? "\u9634\u5f71\u5f00" : "\u9634\u5f71\u5173");
                    }
                }
                break;
            // The font name label doubles as a toggle for the font list; with no sticker the list
            // cannot open.
            case R.id.tv_click_edit_font:
                if (stickerContainer.getChildCount() <= 1) {
                    showUnknownError();
                } else {
                    if (fontListView.getVisibility() == View.GONE) {
                        ViewUtils.makeVisible(fontListView);
                    } else {
                        ViewUtils.makeGone(fontListView);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStickerSelected(TextStickerView stickerView, int action) {
        if (stickerContainer.getChildCount() <= 1 ||
                !(stickerContainer.getChildAt(1) instanceof TextStickerView)) {
            showUnknownError();
        } else {

            // The selected sticker is moved to index 1, right above the image
            stickerContainer.removeView(stickerView);
            stickerContainer.addView(stickerView, 1);
            // Every other sticker is set to mode 2, so only the newly selected one keeps the
            // selected mode.
            for (int i = 2; i < stickerContainer.getChildCount(); i++) {
                if (stickerContainer.getChildAt(i) instanceof TextStickerView) {
                    TextStickerView textStickerView = ((TextStickerView) stickerContainer.getChildAt(i));
                    if (textStickerView != null) {
                        textStickerView.setMode(2);
                    }
                }
            }
            TextStickerView textSticker = ((TextStickerView) stickerContainer.getChildAt(1));
            if (textSticker == null) {
                return;
            }
            isBold = textSticker.isBold();
            updateBoldUi(isBold);

            isShadow = textSticker.isShadow();
            updateShadowUi(isShadow);

            textColorSeekBar.setProgress(textSticker.getTextColor());
            fontNameText.setText(textSticker.getFontName());
            // If no row name matches the sticker's font name, checkPosition keeps its previous
            // value, so the list may highlight the row chosen last.
            if (ListUtils.isNotEmpty(displayFonts) && !android.text.TextUtils.isEmpty(stickerView.getFontName())) {
                for (int index = 0; index < displayFonts.size(); index++) {
                    ImageItem item = displayFonts.get(index);
                    if (item != null && !android.text.TextUtils.isEmpty(item.getName()) &&
                            item.getName().equals(stickerView.getFontName())) {
                        checkPosition = index;
                        break;
                    }
                }
            }

            fontAdapter.setSelectedPosition(checkPosition);
            fontAdapter.notifyDataSetChanged();

            ViewUtils.makeGone(fontListView);
            fontListView.scrollToPosition(checkPosition);

            // Action value 6 opens the text dialog for this sticker; other actions only select it.
            if (action == 6) {
                showTextEditDialog(stickerView);
            }
        }
    }

    private void bindViews() {
        setOnClickListenersById(new int[]{R.id.tv_bold_edit_font, R.id.tv_shadow_edit_font,
                R.id.tv_click_edit_font});
        stickerContainer = (FrameLayout) findViewById(R.id.fl_edit_font);
        imageView = (ImageViewTouch) findViewById(R.id.iv_edit_font);
        boldText = (AppCompatTextView) findViewById(R.id.tv_bold_edit_font);
        boldSwitch = (SwitchButton) findViewById(R.id.sb_bold_edit_font);
        shadowText = (AppCompatTextView) findViewById(R.id.tv_shadow_edit_font);
        shadowSwitch = (SwitchButton) findViewById(R.id.sb_shadow_edit_font);
        fontNameText = (AppCompatTextView) findViewById(R.id.tv_click_edit_font);

        // A single tap on the image adds a new sticker at the tap point.
        imageView.setSingleTapListener(this::addTextSticker);
        boldSwitch.setOnCheckedChangeListener(this::onBoldChanged);
        shadowSwitch.setOnCheckedChangeListener(this::onShadowChanged);

        fontListView = (RecyclerView) findViewById(R.id.rv_edit_font);
        RecyclerUtils.setupRecyclerView(new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false), fontListView);
        fontAdapter = new EditFontAdapter(R.layout.item_edit_font);
        fontListView.setAdapter(fontAdapter);
        fontListView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The list click opens the mall for the last row and applies the font for any
                // other row.
                if (stickerContainer.getChildCount() <= 1) {
                    showUnknownError();
                } else {
                    if (ListUtils.isNotEmpty(CastUtils.cast(adapter.getData()))) {

                        ImageItem item = (ImageItem) adapter.getData().get(position);
                        if (item != null) {
                            // Highlight moves only for font rows; the mall row never becomes the
                            // selection, so checkPosition always points at a real font. The old
                            // row is notified first so it redraws without the highlight, then the
                            // new one with it.
                            if (position != adapter.getData().size() - 1) {
                                fontAdapter.setSelectedPosition(checkPosition);
                                fontAdapter.notifyItemChanged(checkPosition);

                                checkPosition = position;
                                fontAdapter.setSelectedPosition(checkPosition);
                                fontAdapter.notifyItemChanged(checkPosition);
                            }

                            // The last item opens the font mall
                            if (position == adapter.getItemCount() - 1) {
                                EventLogger.getInstance(BaseApplication.getInstance()).logEvent("\u7f16\u8f91\u6587\u5b57", "\u5546\u57ce");
                                BaseApplication.getInstance().setFromPhotoEdit(true);
                                Intent intent = new Intent(context, MallCategoryActivity.class);
                                intent.putExtra("intent_mall_type", "font");
                                intent.putExtra("name", "\u7f16\u8f91\u6587\u5b57");
                                // Request code 2004 routes the result back to onActivityResult.
                                ActivityUtils.startActivityForResultForward(activity, intent, 2004, false);
                            } else {
                                applyFont(item);
                            }
                        }
                    }
                }
            }
        });
        ViewUtils.makeGone(fontListView);

        textColorSeekBar = (BubbleSeekBar) findViewById(R.id.sb_bottom_progress);
        // The bar runs from 0 to 360 and its value is used as a hue in degrees, the same range
        // Color.HSVToColor expects; for example 120 shows as green in the text dialog.
        textColorSeekBar.getConfigBuilder()
                .min(0.0F)
                .max(360.0F)
                .progress(0.0F)
                .touchToSeek()
                .hideBubble()
                .sectionCount(6)
                .trackDrawable(R.drawable.ic_track_background)
                .secondTrackDrawable(R.drawable.ic_track_background)
                .thumbDrawable(R.drawable.selector_thumb_font)
                .build();

        textColorSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                if (stickerContainer.getChildCount() <= 1 ||
                        !(stickerContainer.getChildAt(1) instanceof TextStickerView)) {
                    showUnknownError();
                } else {
                    TextStickerView textSticker = ((TextStickerView) stickerContainer.getChildAt(1));
                    if (textSticker == null) {
                        showUnknownError();
                    } else {
                        // The progress becomes the sticker's colour, and lastTextColor remembers
                        // it so the next new sticker starts with the same hue.
                        textSticker.setTextColor(progress);
                        textSticker.setShadow(isShadow);
                        lastTextColor = progress;
                    }
                }
            }

            @Override
            public void onTouchDown(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void onTouchUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        textColorSeekBar.setVisibility(View.VISIBLE);

        ViewUtils.makeGone(findViewById(R.id.tv_title));
    }

    /**
     * Switch listener for bold. updateBoldUi detaches it around setChecked, so it fires only on
     * user input and not on programmatic updates.
     */
    private void onBoldChanged(CompoundButton compoundButton, boolean isChecked) {

        if (stickerContainer.getChildCount() <= 1 ||
                !(stickerContainer.getChildAt(1) instanceof TextStickerView)) {
            // cancelEdit turns the bold switch back off and shows the error toast when there is no
            // active sticker to change.
            cancelEdit();
        } else {
            TextStickerView textSticker = ((TextStickerView) stickerContainer.getChildAt(1));
            if (textSticker == null) {
                cancelEdit();
            } else {
                updateBoldUi(isChecked);
                textSticker.setBold(isChecked);
                isBold = isChecked;
                EventLogger.getInstance(getApplicationContext()).logEvent("\u7f16\u8f91\u6587\u5b57", isChecked ? "\u7c97\u4f53\u5f00" : "\u7c97\u4f53\u5173");
            }
        }
    }

    /**
     * Shadow counterpart of onBoldChanged, with the same detach rule in updateShadowUi.
     */
    private void onShadowChanged(CompoundButton compoundButton, boolean isChecked) {
        if (stickerContainer.getChildCount() <= 1 ||
                !(stickerContainer.getChildAt(1) instanceof TextStickerView)) {
            getToolName();
        } else {
            TextStickerView textSticker = ((TextStickerView) stickerContainer.getChildAt(1));
            if (textSticker == null) {
                getToolName();
            } else {
                updateShadowUi(isChecked);
                textSticker.setShadow(isChecked);
                isShadow = isChecked;
                EventLogger.getInstance(getApplicationContext()).logEvent("\u7f16\u8f91\u6587\u5b57", isChecked ? "\u9634\u5f71\u5f00" : "\u9634\u5f71\u5173");
            }
        }
    }

    private void loadImage() {
        // Loads the temp file found by prepareTempFile; an invalid bitmap ends the screen before
        // any font list is built.
        sourceBitmap = loadBitmap(tempFilePath);
        if (!BitmapUtils.isValidBitmap(sourceBitmap)) {
            ActivityUtils.finishActivityBackward(activity);
        } else {
            imageView.setImageBitmap(sourceBitmap);
            // Reads intent_total_id from the launching intent, so the editor can open with a font
            // already chosen.
            loadFonts(getIntent());
        }
    }

    /**
     * A null event means the first sticker created from onCreate, which skips cleanup and is
     * placed by setXY(null). A tap event first removes idle placeholders.
     */
    private void addTextSticker(MotionEvent e) {
        if (e != null) {
            if (stickerContainer.getChildCount() <= 1) {
                showUnknownError();
                return;
            } else {
                // Drop untouched placeholder stickers before adding a new one
                for (int i = 1; i < stickerContainer.getChildCount(); i++) {
                    if (stickerContainer.getChildAt(i) instanceof TextStickerView) {
                        TextStickerView textStickerView = ((TextStickerView) stickerContainer.getChildAt(i));
                        if (textStickerView != null && e.getX() != textStickerView.getLastDownX() &&
                                e.getY() != textStickerView.getLastDownY() &&
                                !android.text.TextUtils.isEmpty(textStickerView.getText()) &&
                                textStickerView.getText().equals(getString(R.string.edit_text_enter))) {
                            stickerContainer.removeView(textStickerView);
                            // Steps back after a removal, because the next child has shifted into
                            // index i.
                            i--;
                        }
                    }
                }
            }
        }
        isBold = false;
        isShadow = false;
        TextStickerView textSticker = new TextStickerView(context);
        textSticker.setOnSelectedListener(this);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        textSticker.setLayoutParams(lp);
        // Until the bar has been used, lastTextColor is -1 and the sticker starts at hue 0.
        textSticker.setTextColor(lastTextColor == -1 ? 0 : lastTextColor);
        textSticker.setBold(isBold);
        textSticker.setShadow(isShadow);
        textSticker.setTypeface(null);
        textSticker.setFontName(getString(R.string.app_default));
        textSticker.setText(getString(R.string.edit_text_enter));
        textSticker.setXY(e);
        // Inserting at index 1 makes the new sticker the active one and pushes the older stickers
        // above it.
        stickerContainer.addView(textSticker, 1);

        updateBoldUi(isBold);
        updateShadowUi(isShadow);
        textColorSeekBar.setProgress(lastTextColor == -1 ? 0 : lastTextColor);
        fontNameText.setText(textSticker.getFontName());
        // The font list goes back to the default row to match the sticker's null typeface and
        // default font name.
        checkPosition = 0;
        fontAdapter.setSelectedPosition(checkPosition);
        fontAdapter.notifyDataSetChanged();
        ViewUtils.makeGone(fontListView);
        fontListView.scrollToPosition(checkPosition);
    }

    private void showTextEditDialog(TextStickerView sticker) {
        ViewUtils.makeGone(fontListView);
        // The dialog theme follows whether the activity window has FLAG_FULLSCREEN, so showing the
        // dialog does not change status bar visibility.
        boolean checkFullScreenMode = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        Dialog dialog;
        if (checkFullScreenMode) {
            dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        } else {
            dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        }
        // Without a window the dialog cannot be configured, so no editor is shown.
        if (dialog.getWindow() == null) {
            return;
        }
        // Resize mode lets the layout shrink above the soft keyboard instead of being covered by
        // it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();

        ViewGroup dialogContents = (ViewGroup) View.inflate(getApplicationContext(), R.layout.layout_create_font, null);
        dialog.setContentView(dialogContents);
        FrameLayout close = (FrameLayout) dialogContents.findViewById(R.id.fl_close_create_font);
        FrameLayout ok = (FrameLayout) dialogContents.findViewById(R.id.fl_ok_create_font);
        EditText text = (EditText) dialogContents.findViewById(R.id.et_create_font);
        close.setOnClickListener(v -> dismissDialog(dialog, v));
        ok.setOnClickListener(v -> confirmText(text, sticker, dialog, v));
        if (sticker != null) {
            // Shows the typed text in the sticker's colour as a hue with full saturation and
            // brightness. A colour of -1 gives saturation and value 0, which is black.
            text.setTextColor(Color.HSVToColor(new float[]{sticker.getTextColor(), sticker.getTextColor() == -1 ? 0f : 1f, sticker.getTextColor() == -1 ? 0f : 1f}));
            // The prompt placeholder is shown as an empty field, so the user does not have to
            // delete it.
            text.setText(sticker.getText() == null || sticker.getText().equals(getString(R.string.edit_text_enter)) ?
                    "" : sticker.getText());
            text.setSelection(text.length());
            // Input is capped at 30 characters. The watcher warns from the check before a change:
            // typing the 30th character, the length is 29, which is over 28, so the toast appears.
            text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (text.getText().toString().length() > 28) {
                        ToastUtil.showToastRes(R.string.edit_text_max_length);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }
            });
            // Done on the keyboard commits the text the same way as the OK button.
            text.setOnEditorActionListener((v, actionId, event) -> onEditorDone(text, sticker, dialog, v, actionId, event));
        }
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void confirmText(EditText editText, TextStickerView sticker, Dialog dialog, View view) {
        applyTextInput(editText, sticker, dialog);
    }

    /**
     * Always returns true, so every editor action is consumed here, but only IME_ACTION_DONE
     * commits the text.
     */
    private boolean onEditorDone(EditText editText, TextStickerView sticker, Dialog dialog, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            applyTextInput(editText, sticker, dialog);
        }
        return true;
    }

    /**
     * Resets the bold label and switch to the off look before the error toast. setChecked runs
     * while onBoldChanged is attached, so it can call back into that listener.
     */
    private void cancelEdit() {
        boldText.setTextColor(ContextCompat.getColor(context, R.color.app_black));
        boldSwitch.setBackColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.single_line_color)));
        boldSwitch.setChecked(false);
        showUnknownError();
    }

    /**
     * Shadow counterpart of cancelEdit: resets the shadow label and switch to off, then shows the
     * error toast.
     */
    private void getToolName() {
        shadowText.setTextColor(ContextCompat.getColor(context, R.color.app_black));
        shadowSwitch.setBackColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.single_line_color)));
        shadowSwitch.setChecked(false);
        showUnknownError();
    }

    /**
     * Colours the label and switch green when checked. The listener is removed around setChecked
     * so syncing the UI from a sticker does not log an event or write back to the sticker.
     */
    private void updateBoldUi(boolean isChecked) {
        boldText.setTextColor(ContextCompat.getColor(context, isChecked ? R.color.app_green : R.color.app_black));
        boldSwitch.setBackColor(ColorStateList.valueOf(ContextCompat.getColor(context, !isChecked ? R.color.single_line_color : R.color.app_green)));
        boldSwitch.setOnCheckedChangeListener(null);
        boldSwitch.setChecked(isChecked);
        boldSwitch.setOnCheckedChangeListener(this::onBoldChanged);
    }

    private void updateShadowUi(boolean isChecked) {
        shadowText.setTextColor(ContextCompat.getColor(context, isChecked ? R.color.app_green : R.color.app_black));
        shadowSwitch.setBackColor(ColorStateList.valueOf(ContextCompat.getColor(context, !isChecked ? R.color.single_line_color : R.color.app_green)));
        shadowSwitch.setOnCheckedChangeListener(null);
        shadowSwitch.setChecked(isChecked);
        shadowSwitch.setOnCheckedChangeListener(this::onShadowChanged);
    }

    /**
     * Blank input becomes the prompt string, so the sticker stays a placeholder. Placeholders are
     * skipped when saving and may be removed by the next tap.
     */
    private void applyTextInput(EditText editText, TextStickerView sticker, Dialog dialog) {
        if (editText == null || editText.getText() == null) {
            return;
        }
        String text = TextUtils.isEmpty(editText.getText().toString()) ? getString(R.string.edit_text_enter) : editText.getText().toString().trim();
        if (sticker != null) {
            // Turns an unset colour of -1 into hue 0 before the text is applied.
            sticker.setTextColor(sticker.getTextColor() == -1 ? 0 : sticker.getTextColor());
            // The current bold and shadow flags are applied to the edited sticker, even if it is
            // not the one at child 1.
            sticker.setBold(isBold);
            sticker.setShadow(isShadow);
            sticker.setText(text);
        }
        dialog.dismiss();
    }

    /**
     * Rebuilds the font list from scratch each time. It is called once with the launching intent
     * and again with each mall result.
     */
    private void loadFonts(Intent data) {
        // Without this clearing, each return from the mall would append duplicate rows.
        clearFontLists();
        if (data != null) {
            totalId = data.getStringExtra("intent_total_id");
            if (!android.text.TextUtils.isEmpty(totalId)) {
                try {
                    // Looks up one applied, original font row with the given totalId; only the
                    // first match is used.
                    List<ImageItem> list = db.selector(ImageItem.class).where("totalId", "=", totalId)
                            .and("original", "=", 1).and("isApply", "=", true).findAll();
                    if (ListUtils.isNotEmpty(list)) {
                        item = list.get(0);
                        if (item != null) {
                            // Applied after a 500 ms delay. On the first call, loadFonts runs
                            // inside loadImage before onCreate adds the first sticker, and
                            // applyCurrentFont needs that sticker at child 1.
                            handler.postDelayed(applyCurrentFontRunnable, 500L);
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            // Downloaded fonts are the applied font rows with original equal to 1, sorted by pos
            // in the direction the true flag selects.
            List<ImageItem> downloadedList = db.selector(ImageItem.class).where("type", "=", "font")
                    .and("original", "=", 1).and("isApply", "=", true)
                    .orderBy("pos", true).findAll();
            if (ListUtils.isNotEmpty(downloadedList)) {
                downloadedFonts.addAll(downloadedList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        ImageItem defaultItem = new ImageItem("", getString(R.string.app_default), "", "",
                "", "", 0, "resId", 0,
                0, getString(R.string.app_default), "", "", false,
                false, false, false, false, "",
                0, "", "");
        displayFonts.add(defaultItem);

        if (ListUtils.isNotEmpty(downloadedFonts)) {
            displayFonts.addAll(downloadedFonts);
        }

        try {
            if (!android.text.TextUtils.isEmpty("fonts")) {
                // Every file under the assets folder "fonts" becomes a row; its display name drops
                // the ".ttf" part.
                String[] list = getAssets().list("fonts");
                if (list != null && list.length > 0) {
                    for (String path : list) {
                        ImageItem assetsItem = new ImageItem("", path.replace(".ttf", ""), "", "",
                                "", "", 0, "resId", 0,
                                0, path, "", "", false,
                                false, false, false, false, "",
                                0, "", "");
                        assetFonts.add(assetsItem);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Bundled fonts go right after the default entry
        if (ListUtils.isNotEmpty(assetFonts)) {
            displayFonts.addAll(1, assetFonts);
        }

        ImageItem moreItem = new ImageItem("", getString(R.string.mall_category_more), "", "",
                "", "", 0, "resId", 0,
                0, getString(R.string.mall_category_more), "", "", false,
                false, false, false, false, "",
                0, "", "");
        displayFonts.add(moreItem);

        // Selects the first row whose totalId matches the one from the intent. With no match,
        // checkPosition is left unchanged.
        for (int index = 0; index < displayFonts.size(); index++) {
            if (displayFonts.get(index) != null) {
                if (!android.text.TextUtils.isEmpty(totalId) &&
                        !android.text.TextUtils.isEmpty(displayFonts.get(index).getTotalId()) &&
                        totalId.equals(displayFonts.get(index).getTotalId())) {
                    checkPosition = index;
                    break;
                }
            }
        }

        if (ListUtils.isNotEmpty(displayFonts)) {
            fontAdapter.setNewData(displayFonts);
            // Preselection and font application happen only for rows strictly between the default
            // row and the mall row. The list scrolls only beyond index 6, since earlier rows are
            // assumed visible already.
            if (checkPosition > 0 && checkPosition < displayFonts.size() - 1) {
                fontAdapter.setSelectedPosition(checkPosition);
                if (checkPosition > 6) {
                    fontListView.scrollToPosition(checkPosition);
                }
                ImageItem item = displayFonts.get(checkPosition);
                if (item != null) {
                    applyFont(item);
                }
            }
        }
    }

    private Runnable applyCurrentFontRunnable = () -> applyCurrentFont();

    /**
     * Uses the item field set by loadFonts, so the delayed call applies the font found in the
     * database, not a list row.
     */
    private void applyCurrentFont() {
        if (stickerContainer.getChildCount() <= 1) {
            showUnknownError();
        } else {
            applyFont(item);
        }
    }

    /**
     * Does nothing unless child 1 is a sticker; a row without a name shows the error toast
     * instead.
     */
    private void applyFont(ImageItem item) {
        if (stickerContainer.getChildCount() > 1 &&
                stickerContainer.getChildAt(1) instanceof TextStickerView) {
            TextStickerView textSticker = ((TextStickerView) stickerContainer.getChildAt(1));
            if (textSticker == null) {
                showUnknownError();
            } else {
                if (item != null && !android.text.TextUtils.isEmpty(item.getName())) {
                    fontNameText.setText(item.getName());
                    fontListView.scrollToPosition(checkPosition);
                    // The list closes 500 ms after a choice, long enough for the scroll and
                    // highlight to show.
                    handler.postDelayed(() -> hideFontList(), 500L);
                    // Non-original rows load from the assets folder "fonts" using imageId.
                    // Original rows load from their local file path. The default row, or a row
                    // missing that path, clears the typeface.
                    if (item.getOriginal() != 1 &&
                            !android.text.TextUtils.isEmpty(item.getImageId()) &&
                            !item.getName().equals(getString(R.string.app_default))) {
                        textSticker.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + item.getImageId()));
                    } else if (item.getOriginal() == 1 &&
                            !android.text.TextUtils.isEmpty(item.getLocal()) &&
                            !item.getName().equals(getString(R.string.app_default))) {
                        textSticker.setTypeface(Typeface.createFromFile(item.getLocal()));
                    } else {
                        textSticker.setTypeface(null);
                    }
                    textSticker.setFontName(item.getName());
                    EventLogger.getInstance(getApplicationContext()).logEvent("\u7f16\u8f91\u6587\u5b57", item.getName());
                } else {
                    showUnknownError();
                }
            }
        }
    }

    private void hideFontList() {
        ViewUtils.makeGone(fontListView);
    }

    private void clearFontLists() {
        if (ListUtils.isNotEmpty(displayFonts)) {
            displayFonts.clear();
        }
        if (ListUtils.isNotEmpty(assetFonts)) {
            assetFonts.clear();
        }
        if (ListUtils.isNotEmpty(downloadedFonts)) {
            downloadedFonts.clear();
        }
    }

    private void saveEditedImage() {
        if (stickerContainer.getChildCount() <= 1) {
            failSave();
        } else {
            // The view matrix maps image pixels to screen; its inverse maps sticker positions in
            // the view back to bitmap coordinates.
            Matrix touchMatrix = imageView.getImageViewMatrix();
            if (touchMatrix == null) {
                failSave();
            } else {
                // Drawing goes onto a copy, so sourceBitmap stays untouched until onDestroy
                // recycles it.
                Bitmap bitmap = BitmapUtils.copyBitmap(sourceBitmap);
                if (!BitmapUtils.isValidBitmap(bitmap)) {
                    failSave();
                } else {
                    // Draw the text stickers onto a copy of the bitmap in image coordinates
                    Canvas canvas = new Canvas(bitmap);
                    float[] data = new float[9];
                    touchMatrix.getValues(data);
                    ImageMatrixHelper cal = new ImageMatrixHelper(data).invert();
                    Matrix matrix = new Matrix();
                    matrix.setValues(cal.getValues());
                    matrix.getValues(data);
                    // Only translation and scale are taken from the inverse; translation is
                    // truncated to whole pixels. For example, if the image is shown at scale 0.5
                    // offset by (100, 50), the inverse scales by 2 and translates by (-200, -100).
                    int tx = (int) data[Matrix.MTRANS_X];
                    int ty = (int) data[Matrix.MTRANS_Y];
                    float sx = data[Matrix.MSCALE_X];
                    float sy = data[Matrix.MSCALE_Y];
                    canvas.save();
                    canvas.translate(tx, ty);
                    canvas.scale(sx, sy);
                    // Starts at index 1 and skips placeholder stickers, so only text the user
                    // entered is drawn.
                    for (int i = 1; i < stickerContainer.getChildCount(); i++) {
                        if (stickerContainer.getChildAt(i) instanceof TextStickerView) {
                            TextStickerView textStickerView = ((TextStickerView) stickerContainer.getChildAt(i));
                            if (textStickerView != null && !android.text.TextUtils.isEmpty(textStickerView.getText()) &&
                                    !textStickerView.getText().equals(getString(R.string.edit_text_enter))) {
                                textStickerView.drawText(canvas, textStickerView.layoutX, textStickerView.layoutY,
                                        textStickerView.getScale(), textStickerView.rotateAngle);
                            }
                        }
                    }
                    canvas.restore();
                    // Overwrites the same temp file that was loaded, so the caller reads the
                    // result from that path.
                    BitmapUtils.saveBitmapAuto(bitmap, getCacheDir().getAbsolutePath() + "/temp" + fileSuffix);
                    BitmapUtils.recycleBitmap(bitmap);
                    // A successful save signals true once, after the file is written and the copy
                    // is recycled.
                    emitter.onNext(true);
                }
            }
        }
    }

    /**
     * An error while saving shows the message on the main thread and still signals the emitter,
     * so the screen closes without writing.
     */
    private void failSave() {
        // The toast is posted to the UI thread because saving may run on another thread.
        runOnUiThread(this::showUnknownError);
        emitter.onNext(false);
    }

    /**
     * Shared error toast for every case where no active sticker or data is available.
     */
    private void showUnknownError() {
        ToastUtil.showToastRes(R.string.edit_text_unknown_error);
    }
}
