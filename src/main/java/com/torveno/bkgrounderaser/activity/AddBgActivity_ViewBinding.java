/*
 * Wires AddBgActivity's views from an inflated layout. The constructor looks up each required view
 * by id, stores it in the activity's fields, and attaches click listeners that all forward to the
 * activity's onViewClicked. Views that carry a listener are also kept in this object's own fields,
 * because unbind needs them to detach those listeners after it has cleared the activity's
 * references. Unbind may run at most once after the constructor; a second call throws.
 */
package com.torveno.bkgrounderaser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.view.CutGLSurfaceView;
import com.torveno.bkgrounderaser.view.MaskImageView;
import com.torveno.bkgrounderaser.view.SmileyLoadingView;
import com.torveno.bkgrounderaser.view.TwoLineSeekBar;
import com.facebook.drawee.view.SimpleDraweeView;

public class AddBgActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and nulled by unbind, which treats null
   * as proof that unbind already ran.
   */
  private AddBgActivity target;

  /**
   * Clickable views are held here apart from the activity's fields, because unbind nulls the
   * activity fields before it removes the listeners.
   */
  private View editButton;

  private View leftButton;

  private View rightButton;

  private View editBackButton;

  private View changeButton;

  private View changeTextButton;

  private View downloadButton;

  private View noSaveButton;

  private View yesSaveButton;

  private View buyButton;

  /**
   * Back, ok and help exist only as click sources and the activity gets no reference to them, so
   * these fields are the only handles used to detach their listeners.
   */
  private View backButton;

  private View okButton;

  private View helpButton;

  /**
   * Each lookup throws IllegalStateException, quoting its description string, if the id is missing
   * from source or the view has another class. A layout change that drops or retypes a view
   * therefore fails here at bind time rather than later as a null field.
   */
  @UiThread
  public AddBgActivity_ViewBinding(AddBgActivity target, View source) {
    this.target = target;

    View view;
    target.bgimageSurfaceView = Utils.findRequiredViewAsType(source, R.id.bgimageSurfaceView, "field 'bgimageSurfaceView'", CutGLSurfaceView.class);
    // The foreground surface is bound from R.id.imageSurfaceView, not an id named after the field,
    // so renaming that layout id must be matched here.
    target.fgimageSurfaceView = Utils.findRequiredViewAsType(source, R.id.imageSurfaceView, "field 'fgimageSurfaceView'", CutGLSurfaceView.class);
    target.mGLSurfaceFrame = Utils.findRequiredViewAsType(source, R.id.mGLSurfaceFrame, "field 'mGLSurfaceFrame'", FrameLayout.class);
    target.mainFrame = Utils.findRequiredViewAsType(source, R.id.mainFrame, "field 'mainFrame'", FrameLayout.class);
    target.mainFrameBG = Utils.findRequiredViewAsType(source, R.id.mainFrameBG, "field 'mainFrameBG'", RelativeLayout.class);
    // This is a two-step lookup. findRequiredView fails if the id is absent, then castView fails
    // if the view is not an AppCompatImageView; the uncast view is kept for the listener, which
    // only needs a View.
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onViewClicked'");
    target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", AppCompatImageView.class);
    editButton = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs the re-enable it
    // posts, so a fast double tap reaches onViewClicked once. The anonymous class captures target,
    // which keeps the activity reachable until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every control forwards to the same handler and passes the clicked view, so that view is
        // the only thing telling onViewClicked which control was tapped.
        target.onViewClicked(v);
      }
    });
    // Counter labels such as tvLeftNumber get no listener here. Of this pair, only the tvLeft text
    // is registered for clicks.
    target.tvLeftNumber = Utils.findRequiredViewAsType(source, R.id.tv_left_number_add_bg, "field 'tvLeftNumber'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left_add_bg, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left_add_bg, "field 'tvLeft'", AppCompatTextView.class);
    leftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRightNumber = Utils.findRequiredViewAsType(source, R.id.tv_right_number_add_bg, "field 'tvRightNumber'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_add_bg, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right_add_bg, "field 'tvRight'", AppCompatTextView.class);
    rightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The lists and seek-bar controls get no listener in this binding; any scroll, item or change
    // handling is attached outside it.
    target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left_add_bg, "field 'rvLeft'", RecyclerView.class);
    target.rvRight = Utils.findRequiredViewAsType(source, R.id.rv_right_add_bg, "field 'rvRight'", RecyclerView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.item_label, "field 'mLabel'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.item_seek_bar, "field 'mSeekBar'", TwoLineSeekBar.class);
    target.mVal = Utils.findRequiredViewAsType(source, R.id.item_val, "field 'mVal'", TextView.class);
    target.seekBarItemMenu = Utils.findRequiredViewAsType(source, R.id.seek_bar_item_menu, "field 'seekBarItemMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_back, "field 'ivEditBack' and method 'onViewClicked'");
    target.ivEditBack = Utils.castView(view, R.id.iv_edit_back, "field 'ivEditBack'", AppCompatImageView.class);
    editBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The change icon and the change text are registered separately, so each tap arrives at the
    // handler with its own view.
    view = Utils.findRequiredView(source, R.id.iv_change, "field 'iv_change' and method 'onViewClicked'");
    target.iv_change = Utils.castView(view, R.id.iv_change, "field 'iv_change'", AppCompatImageView.class);
    changeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tv_change' and method 'onViewClicked'");
    target.tv_change = Utils.castView(view, R.id.tv_change, "field 'tv_change'", AppCompatTextView.class);
    changeTextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // vLine is bound as a plain View, so no type check is made and any view class under that id is
    // accepted.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.llLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'llLine'", LinearLayout.class);
    // The seven radio buttons and their group are only looked up; no selection listener is wired
    // here.
    target.rbBlur = Utils.findRequiredViewAsType(source, R.id.fragment_radio_blur, "field 'rbBlur'", RadioButton.class);
    target.rbContrast = Utils.findRequiredViewAsType(source, R.id.fragment_radio_contrast, "field 'rbContrast'", RadioButton.class);
    target.rbExposure = Utils.findRequiredViewAsType(source, R.id.fragment_radio_exposure, "field 'rbExposure'", RadioButton.class);
    target.rbSaturation = Utils.findRequiredViewAsType(source, R.id.fragment_radio_saturation, "field 'rbSaturation'", RadioButton.class);
    target.rbSharpness = Utils.findRequiredViewAsType(source, R.id.fragment_radio_sharpness, "field 'rbSharpness'", RadioButton.class);
    target.rbBright = Utils.findRequiredViewAsType(source, R.id.fragment_radio_bright, "field 'rbBright'", RadioButton.class);
    target.rbHue = Utils.findRequiredViewAsType(source, R.id.fragment_radio_hue, "field 'rbHue'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.fragment_adjust_radiogroup, "field 'mRadioGroup'", RadioGroup.class);
    target.hvRadiogroup = Utils.findRequiredViewAsType(source, R.id.hv_radiogroup, "field 'hvRadiogroup'", HorizontalScrollView.class);
    target.clDownload = Utils.findRequiredViewAsType(source, R.id.cl_download_add_bg, "field 'clDownload'", ConstraintLayout.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download_add_bg, "field 'ivDownload'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.iv_download_btn_add_bg, "field 'ivDownloadBtn' and method 'onViewClicked'");
    target.ivDownloadBtn = Utils.castView(view, R.id.iv_download_btn_add_bg, "field 'ivDownloadBtn'", AppCompatImageView.class);
    downloadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.slv_loading = Utils.findRequiredViewAsType(source, R.id.slv_loading, "field 'slv_loading'", SmileyLoadingView.class);
    target.fl_loading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'fl_loading'", FrameLayout.class);
    target.rl_etbtn = Utils.findRequiredViewAsType(source, R.id.rl_etbtn, "field 'rl_etbtn'", RelativeLayout.class);
    target.rl_rv = Utils.findRequiredViewAsType(source, R.id.rl_rv, "field 'rl_rv'", RelativeLayout.class);
    target.iv_save_image = Utils.findRequiredViewAsType(source, R.id.iv_save_image_show, "field 'iv_save_image'", AppCompatImageView.class);
    target.tvSaveNumber = Utils.findRequiredViewAsType(source, R.id.tv_save_number, "field 'tvSaveNumber'", AppCompatTextView.class);
    // The save panel's no, yes and buy controls are cast to MaskImageView. The ids, not the field
    // names, decide which view each field receives.
    view = Utils.findRequiredView(source, R.id.iv_save_no, "field 'ivNoFragmentGraffiti' and method 'onViewClicked'");
    target.ivNoFragmentGraffiti = Utils.castView(view, R.id.iv_save_no, "field 'ivNoFragmentGraffiti'", MaskImageView.class);
    noSaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save_yes, "field 'ivYesFragmentGraffiti' and method 'onViewClicked'");
    target.ivYesFragmentGraffiti = Utils.castView(view, R.id.iv_save_yes, "field 'ivYesFragmentGraffiti'", MaskImageView.class);
    yesSaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save_buy, "field 'ivBuy' and method 'onViewClicked'");
    target.ivBuy = Utils.castView(view, R.id.iv_save_buy, "field 'ivBuy'", MaskImageView.class);
    buyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSemiFinishedSave = Utils.findRequiredViewAsType(source, R.id.ll_semi_finished_save, "field 'llSemiFinishedSave'", LinearLayout.class);
    // Back, ok and help use a method-only description, so a missing id reports only the
    // onViewClicked binding. No activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.fl_back_add_bg, "method 'onViewClicked'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_ok_add_bg, "method 'onViewClicked'");
    okButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_help_add_bg, "method 'onViewClicked'");
    helpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * First clears the stored target so that a second call throws, then drops every view reference
   * held by the activity and detaches all listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddBgActivity target = this.target;
    // A null target means unbind already ran; throwing makes a double unbind visible instead of
    // silently repeating it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, activity code that still touches these fields sees null, so the
    // activity cannot use its views after unbind.
    target.bgimageSurfaceView = null;
    target.fgimageSurfaceView = null;
    target.mGLSurfaceFrame = null;
    target.mainFrame = null;
    target.mainFrameBG = null;
    target.iv_edit = null;
    target.tvLeftNumber = null;
    target.tvLeft = null;
    target.tvRightNumber = null;
    target.tvRight = null;
    target.rvLeft = null;
    target.rvRight = null;
    target.mLabel = null;
    target.mSeekBar = null;
    target.mVal = null;
    target.seekBarItemMenu = null;
    target.ivEditBack = null;
    target.iv_change = null;
    target.tv_change = null;
    target.vLine = null;
    target.llLine = null;
    target.rbBlur = null;
    target.rbContrast = null;
    target.rbExposure = null;
    target.rbSaturation = null;
    target.rbSharpness = null;
    target.rbBright = null;
    target.rbHue = null;
    target.mRadioGroup = null;
    target.hvRadiogroup = null;
    target.clDownload = null;
    target.ivDownload = null;
    target.ivDownloadBtn = null;
    target.llBottom = null;
    target.slv_loading = null;
    target.fl_loading = null;
    target.rl_etbtn = null;
    target.rl_rv = null;
    target.iv_save_image = null;
    target.tvSaveNumber = null;
    target.ivNoFragmentGraffiti = null;
    target.ivYesFragmentGraffiti = null;
    target.ivBuy = null;
    target.llSemiFinishedSave = null;

    // Listeners are removed because each one holds the activity, and a view that is still
    // referenced would keep it alive. The fields are nulled afterwards so this binding holds no
    // views either.
    editButton.setOnClickListener(null);
    editButton = null;
    leftButton.setOnClickListener(null);
    leftButton = null;
    rightButton.setOnClickListener(null);
    rightButton = null;
    editBackButton.setOnClickListener(null);
    editBackButton = null;
    changeButton.setOnClickListener(null);
    changeButton = null;
    changeTextButton.setOnClickListener(null);
    changeTextButton = null;
    downloadButton.setOnClickListener(null);
    downloadButton = null;
    noSaveButton.setOnClickListener(null);
    noSaveButton = null;
    yesSaveButton.setOnClickListener(null);
    yesSaveButton = null;
    buyButton.setOnClickListener(null);
    buyButton = null;
    // The three method-only controls are detached the same way, even though the activity never had
    // fields for them.
    backButton.setOnClickListener(null);
    backButton = null;
    okButton.setOnClickListener(null);
    okButton = null;
    helpButton.setOnClickListener(null);
    helpButton = null;
  }
}
