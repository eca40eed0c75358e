/*
 * Binds community list rows. Each row shows a label looked up by the item's id, a preview image
 * and a mask image, and it sends taps on two child views to the adapter's child-click handling.
 * The mask is loaded from the item's first picture but starts hidden. A touch listener on the
 * whole row shows the mask while the finger is down and hides it on release. Labels live in a map
 * that callers read or replace, and every bind reads the map afresh.
 */
package com.torveno.bkgrounderaser.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.MotionEvent;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.bean.NetImage;
import com.torveno.bkgrounderaser.util.ImageLoader;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityAdapter extends BaseQuickAdapter<NetImage.DataBean.ListBean, BaseViewHolder> {
    private Activity activity;
    /**
     * Keyed by item id and read on every bind, so a row shows the text from whichever map is set
     * at the time it is bound.
     */
    private Map<String, String> labels = new HashMap<>();

    public CommunityAdapter(int layoutResId, @Nullable List<NetImage.DataBean.ListBean> data,
                            Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, NetImage.DataBean.ListBean item) {
        View itemView = holder.itemView;
        if (itemView == null || item == null) {
            return;
        }
        AppCompatTextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(String.format(activity.getString(R.string.community_3), labels.get(item.getId())));
        holder.addOnClickListener(R.id.tv_jubao);
        holder.addOnClickListener(R.id.bt_apply);
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_item_image);
        SimpleDraweeView ivMask = holder.getView(R.id.iv_mask);
        if (simpleDraweeView != null && activity != null && !activity.isFinishing()) {
            ImageLoader.loadImage(simpleDraweeView, item.getShowicon());
        }
        if (ivMask != null && activity != null && !activity.isFinishing()) {
            // The mask source is entry 0 of the picture list, so that list must hold at least one
            // entry.
            ImageLoader.loadImage(ivMask, item.getPiclist().get(0));
        }
        // The mask is hidden right after its load starts, so it appears only while the row is
        // pressed.
        ViewUtils.makeGone(ivMask);
        // Each bind installs a new listener tied to this row's mask, which replaces the listener
        // left from the row's previous item.
        itemView.setOnTouchListener((v, event) -> {
            boolean handled = handleTouch(ivMask, v, event);
            return handled;
        });
    }

    /**
     * Always returns true, so the item consumes the whole gesture. performClick is called only on
     * release.
     */
    private static boolean handleTouch(SimpleDraweeView ivMask, View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ViewUtils.makeVisible(ivMask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Cancel and outside only hide the mask. A click is performed only on a real
                // release.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.performClick();
                }
                ViewUtils.makeGone(ivMask);
                break;
            default:
                break;
        }
        return true;
    }

    public Map<String, String> getLabels() {
        return labels;
    }

    /**
     * Only the reference is replaced. Rows already on screen keep their old text until they are
     * bound again.
     */
    public void setLabels(HashMap<String, String> labels) {
        this.labels = labels;
    }
}
