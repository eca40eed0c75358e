/*
 * Connects MineActivity to its layout. The constructor looks up each required view under a source
 * view and stores it in the activity's field. Four required views, plus a back view when one is
 * found, get a listener that passes the tapped view to the activity's single onViewClicked. The
 * views that carry listeners are also kept in this object's own fields, because unbind must remove
 * those listeners after it has nulled the activity's fields. Construction comes first and unbind
 * may run only once; the target field shows whether the bindings are still live.
 */
package com.torveno.bkgrounderaser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.view.PerformDragViewPager;
import com.torveno.bkgrounderaser.view.SmileyLoadingView;

/**
 * ButterKnife binding that fills the MineActivity view fields and routes clicks on the name,
 * avatar, moments, fans and (when present) back views to onViewClicked. iv_back lives in the
 * fragment layouts, so it is optional here.
 */
public class MineActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which throws if it finds it already null.
   */
  private MineActivity target;
  /**
   * These clickable views are kept only so unbind can detach their listeners. ivBackView stays
   * null when no iv_back view is found.
   */
  private View civHeadIconView;
  private View tvUserNameView;
  private View tvDynamicView;
  private View tvFansView;
  private View ivBackView;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    // Passes the window's decor view as the root, so the lookups search the whole view tree of the
    // activity window. If the content view is not yet set, the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException if the id is not found or the view
    // is not of the given class. The quoted text names the field in that message.
    target.slvLoadingFragmentGraffiti = Utils.findRequiredViewAsType(source, R.id.slv_loading_fragment_graffiti, "field 'slvLoadingFragmentGraffiti'", SmileyLoadingView.class);
    target.flLoadingFragmentGraffiti = Utils.findRequiredViewAsType(source, R.id.fl_loading_fragment_graffiti, "field 'flLoadingFragmentGraffiti'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // For a view that is both a field and a click target, the plain View is looked up once and
    // cast for the field. The same object is then kept for unbind.
    view = Utils.findRequiredView(source, R.id.civ_head_icon, "field 'civHeadIcon' and method 'onViewClicked'");
    target.civHeadIcon = Utils.castView(view, R.id.civ_head_icon, "field 'civHeadIcon'", ImageView.class);
    civHeadIconView = view;
    // DebouncingOnClickListener drops any click that arrives before its posted re-enable has run
    // on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    // The id tv_user_name fills the field tvNickName, and a failed lookup reports the field name.
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvNickName' and method 'onViewClicked'");
    target.tvNickName = Utils.castView(view, R.id.tv_user_name, "field 'tvNickName'", TextView.class);
    tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic' and method 'onViewClicked'");
    target.tvDynamic = Utils.castView(view, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
    tvDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onViewClicked'");
    target.tvFans = Utils.castView(view, R.id.tv_fans, "field 'tvFans'", TextView.class);
    tvFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLiked = Utils.findRequiredViewAsType(source, R.id.tv_liked, "field 'tvLiked'", TextView.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    target.acivUserBackground = Utils.findRequiredViewAsType(source, R.id.aciv_user_background, "field 'acivUserBackground'", AppCompatImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
    target.coor = Utils.findRequiredViewAsType(source, R.id.coor, "field 'coor'", CoordinatorLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", PerformDragViewPager.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // Plain findViewById returns null instead of throwing, so a missing iv_back skips the listener
    // rather than failing the bind.
    view = source.findViewById(R.id.iv_back);
    if (view != null) {
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActivity target = this.target;
    // Reading target into a local and nulling the field first makes a repeated call fail here,
    // before it reaches any view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slvLoadingFragmentGraffiti = null;
    target.flLoadingFragmentGraffiti = null;
    target.toolbar = null;
    target.civHeadIcon = null;
    target.appbarLayout = null;
    target.collapsingToolbar = null;
    target.tvNickName = null;
    target.tvDynamic = null;
    target.tvFans = null;
    target.tvLiked = null;
    target.llUserInfo = null;
    target.acivUserBackground = null;
    target.linearLayout = null;
    target.coor = null;
    target.viewPager = null;
    target.container = null;
    target.tabLayout = null;

    // Each anonymous listener holds target, so removing the listeners breaks the link from the
    // views back to the activity. The required views were all set in the constructor, so only
    // ivBackView needs a null check.
    civHeadIconView.setOnClickListener(null);
    civHeadIconView = null;
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    tvDynamicView.setOnClickListener(null);
    tvDynamicView = null;
    tvFansView.setOnClickListener(null);
    tvFansView = null;
    if (ivBackView != null) {
      ivBackView.setOnClickListener(null);
      ivBackView = null;
    }
  }
}
