/*
 * Binds PictureCutActivity's @BindView fields from the inflated layout and routes the taps of its
 * @OnClick ids to onViewClicked, written by hand in the form ButterKnife's processor gives (the
 * build runs no annotation processing). The id 2131231648 of the @OnClick list is R.id.fl_loading,
 * pinned in res/values/public.xml, so the loading overlay takes the taps while it shows. unbind
 * clears the fields and the listeners; a second call throws IllegalStateException.
 */
package com.torveno.bkgrounderaser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.view.CustomVideoView;
import com.torveno.bkgrounderaser.view.MaskImageView;
import com.torveno.bkgrounderaser.view.SmileyLoadingView;
import com.torveno.bkgrounderaser.view.bubbleSeekBar.BubbleSeekBar;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Holds the target activity and the fourteen views that received click listeners. The activity's
 * fields hold the typed views. These plain View fields exist only so unbind can reach the
 * listeners, including the back, help, reset and undo frames, which have no field on the activity.
 */
public class PictureCutActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which throws if it finds it already null.
   */
  private PictureCutActivity target;
  private View viewLlStep1Cut;
  private View viewLlStep1Move;
  private View viewLlStep2Move;
  private View viewLlStep2Magic;
  private View viewLlStep2Erase;
  private View viewLlStep2Restore;
  private View viewIvVideoClose;
  private View viewIvNext;
  private View viewFlOkPictureCut;
  private View viewFlLoading;
  private View viewFlBackPictureCut;
  private View viewFlHelpPictureCut;
  private View viewFlResetPictureCut;
  private View viewFlUndoPictureCut;

  @UiThread
  public PictureCutActivity_ViewBinding(final PictureCutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws unless the view under fl_main is a FrameLayout or a subclass
    // of it. The quoted text names the field in the error.
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    // For views that are both a field and a click target, the view is fetched once as a plain View
    // and cast for the field. It is then stored again in a View field for unbind.
    view = Utils.findRequiredView(source, R.id.ll_step1_cut, "field 'llStep1Cut' and method 'onViewClicked'");
    target.llStep1Cut = Utils.castView(view, R.id.ll_step1_cut, "field 'llStep1Cut'", LinearLayout.class);
    viewLlStep1Cut = view;
    // Every listener forwards to the one onViewClicked, which must tell taps apart by the view it
    // receives. DebouncingOnClickListener drops further clicks until the re-enable it posts to the
    // main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_step1_move, "field 'llStep1Move' and method 'onViewClicked'");
    target.llStep1Move = Utils.castView(view, R.id.ll_step1_move, "field 'llStep1Move'", LinearLayout.class);
    viewLlStep1Move = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_step2_move, "field 'llStep2Move' and method 'onViewClicked'");
    target.llStep2Move = Utils.castView(view, R.id.ll_step2_move, "field 'llStep2Move'", LinearLayout.class);
    viewLlStep2Move = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_step2_magic, "field 'llStep2Magic' and method 'onViewClicked'");
    target.llStep2Magic = Utils.castView(view, R.id.ll_step2_magic, "field 'llStep2Magic'", LinearLayout.class);
    viewLlStep2Magic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_step2_erase, "field 'llStep2Erase' and method 'onViewClicked'");
    target.llStep2Erase = Utils.castView(view, R.id.ll_step2_erase, "field 'llStep2Erase'", LinearLayout.class);
    viewLlStep2Erase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_step2_restore, "field 'llStep2Restore' and method 'onViewClicked'");
    target.llStep2Restore = Utils.castView(view, R.id.ll_step2_restore, "field 'llStep2Restore'", LinearLayout.class);
    viewLlStep2Restore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vBottom is typed as View, so findRequiredView alone fills it, with no cast and no class
    // check. It gets no listener here.
    target.vBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'vBottom'");
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.vvVideo = Utils.findRequiredViewAsType(source, R.id.vv_video, "field 'vvVideo'", CustomVideoView.class);
    // The video close icon gets a listener, while flVideo and vvVideo next to it are bound without
    // one.
    view = Utils.findRequiredView(source, R.id.iv_video_close, "field 'ivVideoClose' and method 'onViewClicked'");
    target.ivVideoClose = Utils.castView(view, R.id.iv_video_close, "field 'ivVideoClose'", AppCompatImageView.class);
    viewIvVideoClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlOffset = Utils.findRequiredViewAsType(source, R.id.rl_offset, "field 'rlOffset'", RelativeLayout.class);
    target.rlBrushOffset = Utils.findRequiredViewAsType(source, R.id.rl_brush_offset, "field 'rlBrushOffset'", RelativeLayout.class);
    // The seek bars are bound with no click listener. bsbOffset, bsbPaintSize and bsbAlpha must
    // each be a BubbleSeekBar, or the lookup throws.
    target.bsbOffset = Utils.findRequiredViewAsType(source, R.id.bsb_offset, "field 'bsbOffset'", BubbleSeekBar.class);
    target.bsbPaintSize = Utils.findRequiredViewAsType(source, R.id.bsb_paint_size, "field 'bsbPaintSize'", BubbleSeekBar.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step_1, "field 'tvStep1'", AppCompatTextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step_2, "field 'tvStep2'", AppCompatTextView.class);
    // ivUndo comes from iv_undo_picture_cut, the icon. The undo tap is taken by
    // fl_undo_picture_cut further down, and the icon itself gets no listener.
    target.ivUndo = Utils.findRequiredViewAsType(source, R.id.iv_undo_picture_cut, "field 'ivUndo'", MaskImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", AppCompatImageView.class);
    viewIvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name flOk differs from the id fl_ok_picture_cut, and a failed lookup reports the
    // field name.
    view = Utils.findRequiredView(source, R.id.fl_ok_picture_cut, "field 'flOk' and method 'onViewClicked'");
    target.flOk = Utils.castView(view, R.id.fl_ok_picture_cut, "field 'flOk'", FrameLayout.class);
    viewFlOkPictureCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAlphaSet = Utils.findRequiredViewAsType(source, R.id.rl_alpha_set, "field 'rlAlphaSet'", RelativeLayout.class);
    target.bsbAlpha = Utils.findRequiredViewAsType(source, R.id.bsb_alpha, "field 'bsbAlpha'", BubbleSeekBar.class);
    target.rlAlpha = Utils.findRequiredViewAsType(source, R.id.rl_alpha, "field 'rlAlpha'", RelativeLayout.class);
    target.sbAlphaSet = Utils.findRequiredViewAsType(source, R.id.sb_alpha_set, "field 'sbAlphaSet'", SwitchButton.class);
    // The @OnClick literal 2131231648 (R.id.fl_loading by res/values/public.xml).
    view = Utils.findRequiredView(source, R.id.fl_loading, "field 'flLoading' and method 'onViewClicked'");
    target.flLoading = Utils.castView(view, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    viewFlLoading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // slvLoading is bound after flLoading and gets no listener.
    target.slvLoading = Utils.findRequiredViewAsType(source, R.id.slv_loading, "field 'slvLoading'", SmileyLoadingView.class);
    // From here on the views carry only a listener. The message text names only the method, and
    // the activity has no field for these views.
    view = Utils.findRequiredView(source, R.id.fl_back_picture_cut, "method 'onViewClicked'");
    viewFlBackPictureCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_help_picture_cut, "method 'onViewClicked'");
    viewFlHelpPictureCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_reset_picture_cut, "method 'onViewClicked'");
    viewFlResetPictureCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_undo_picture_cut, "method 'onViewClicked'");
    viewFlUndoPictureCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the field before anything else makes a second call throw at the check above, before
    // any view is touched.
    PictureCutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same 26 activity fields that the constructor set, so the activity holds no bound
    // views after this call. A field added to the constructor needs a matching line here.
    target.flMain = null;
    target.llStep1Cut = null;
    target.llStep1Move = null;
    target.llStep2Move = null;
    target.llStep2Magic = null;
    target.llStep2Erase = null;
    target.llStep2Restore = null;
    target.vBottom = null;
    target.flVideo = null;
    target.vvVideo = null;
    target.ivVideoClose = null;
    target.rlOffset = null;
    target.rlBrushOffset = null;
    target.bsbOffset = null;
    target.bsbPaintSize = null;
    target.tvStep1 = null;
    target.tvStep2 = null;
    target.ivUndo = null;
    target.ivNext = null;
    target.flOk = null;
    target.rlAlphaSet = null;
    target.bsbAlpha = null;
    target.rlAlpha = null;
    target.sbAlphaSet = null;
    target.flLoading = null;
    target.slvLoading = null;

    // Detaching the fourteen listeners drops the reference each anonymous listener holds to the
    // activity. None of these fields is null: the constructor either set them all or threw, and a
    // throwing constructor leaves no binding object to unbind.
    viewLlStep1Cut.setOnClickListener(null);
    viewLlStep1Cut = null;
    viewLlStep1Move.setOnClickListener(null);
    viewLlStep1Move = null;
    viewLlStep2Move.setOnClickListener(null);
    viewLlStep2Move = null;
    viewLlStep2Magic.setOnClickListener(null);
    viewLlStep2Magic = null;
    viewLlStep2Erase.setOnClickListener(null);
    viewLlStep2Erase = null;
    viewLlStep2Restore.setOnClickListener(null);
    viewLlStep2Restore = null;
    viewIvVideoClose.setOnClickListener(null);
    viewIvVideoClose = null;
    viewIvNext.setOnClickListener(null);
    viewIvNext = null;
    viewFlOkPictureCut.setOnClickListener(null);
    viewFlOkPictureCut = null;
    viewFlLoading.setOnClickListener(null);
    viewFlLoading = null;
    viewFlBackPictureCut.setOnClickListener(null);
    viewFlBackPictureCut = null;
    viewFlHelpPictureCut.setOnClickListener(null);
    viewFlHelpPictureCut = null;
    viewFlResetPictureCut.setOnClickListener(null);
    viewFlResetPictureCut = null;
    viewFlUndoPictureCut.setOnClickListener(null);
    viewFlUndoPictureCut = null;
  }
}
