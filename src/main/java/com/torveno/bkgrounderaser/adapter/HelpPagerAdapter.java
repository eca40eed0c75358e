/*
 * Supplies the pages of a help ViewPager. The number of pages comes from the size of the items
 * list. The layout of each page is chosen by the helpType code passed to the constructor together
 * with the page position. A page may hold a button view. If a listener was set before the page was
 * built, that button reports clicks and long clicks with the whole page and its position. Pages
 * are added to the container when created and removed when destroyed, and a page is matched to its
 * view by identity.
 */
package com.torveno.bkgrounderaser.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.listener.ItemClickListener;
import com.torveno.bkgrounderaser.util.ListUtils;

import java.util.List;

public class HelpPagerAdapter extends PagerAdapter {
    /**
     * Used to inflate every page layout.
     */
    private Context context;
    /**
     * Only the size of this list is read. A null or empty list gives zero pages.
     */
    private List<Integer> items;
    private Activity activity;
    /**
     * Read when a page is built, to decide whether to wire its button, and again each time the
     * button is tapped.
     */
    private ItemClickListener listener;
    /**
     * Fixed for the adapter's lifetime. Codes 1000 to 1006 have their own pages, and any other
     * code shows the item_null layout.
     */
    private int helpType;

    public HelpPagerAdapter(Context context, Activity activity,
                            List<Integer> items, int helpType) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.helpType = helpType;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both fall through to zero.
        if (ListUtils.isNotEmpty(items)) {
            return items.size();
        }
        return 0;
    }

    /**
     * The page's view is removed from the container when the pager drops it.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Stays null for pages without a button, so the listener wiring below is skipped for those
        // pages.
        View view = null;
        View btn = null;

        // helpType selects which set of help pages is shown
        switch (helpType) {
            // Three pages, at positions 0 to 2. Any later position gets item_null, and no button
            // is looked up for it.
            case 1003:
                switch (position) {
                    case 0: {
                        view = View.inflate(context, R.layout.item_help_add_bg_1, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    case 1: {
                        view = View.inflate(context, R.layout.item_help_add_bg_2, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    case 2: {
                        view = View.inflate(context, R.layout.item_help_add_bg_3, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    default: {
                        view = View.inflate(context, R.layout.item_null, null);
                        break;
                    }
                }
                break;
            // Six pages, at positions 0 to 5. Later positions get item_null with no button.
            case 1004:
                switch (position) {
                    case 0: {
                        view = View.inflate(context, R.layout.item_help_cut_out_1, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    case 1: {
                        view = View.inflate(context, R.layout.item_help_cut_out_2, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    case 2: {
                        view = View.inflate(context, R.layout.item_help_cut_out_3, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    case 3: {
                        view = View.inflate(context, R.layout.item_help_cut_out_4, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    case 4: {
                        view = View.inflate(context, R.layout.item_help_cut_out_5, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    case 5: {
                        view = View.inflate(context, R.layout.item_help_cut_out_6, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    default: {
                        view = View.inflate(context, R.layout.item_null, null);
                        break;
                    }
                }
                break;
            // Five pages, at positions 0 to 4. Later positions get item_null with no button.
            case 1005:
                switch (position) {
                    case 0: {
                        view = View.inflate(context, R.layout.item_help_graffiti_edit_1, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    case 1: {
                        view = View.inflate(context, R.layout.item_help_graffiti_edit_2, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    case 2: {
                        view = View.inflate(context, R.layout.item_help_graffiti_edit_3, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    case 3: {
                        view = View.inflate(context, R.layout.item_help_graffiti_edit_4, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    case 4: {
                        view = View.inflate(context, R.layout.item_help_graffiti_edit_5, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    default: {
                        view = View.inflate(context, R.layout.item_null, null);
                        break;
                    }
                }
                break;
            // Five pages, at positions 0 to 4. Later positions get item_null with no button.
            case 1002:
                switch (position) {
                    case 0: {
                        view = View.inflate(context, R.layout.item_help_edit_fusion_1, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    case 1: {
                        view = View.inflate(context, R.layout.item_help_edit_fusion_2, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    case 2: {
                        view = View.inflate(context, R.layout.item_help_edit_fusion_3, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    case 3: {
                        view = View.inflate(context, R.layout.item_help_edit_fusion_4, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    case 4: {
                        view = View.inflate(context, R.layout.item_help_edit_fusion_5, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    default: {
                        view = View.inflate(context, R.layout.item_null, null);
                        break;
                    }
                }
                break;
            // One layout whatever the position. For example, an items list of three entries shows
            // this same page three times.
            case 1000:
                view = View.inflate(context, R.layout.item_help_edit_filter_1, null);
                btn = view.findViewById(R.id.v_button_help);
                break;
            // Also one layout for every position, as with code 1000.
            case 1001:
                view = View.inflate(context, R.layout.item_help_edit_blur_1, null);
                btn = view.findViewById(R.id.v_button_help);
                break;
            // Six pages, at positions 0 to 5. Later positions get item_null with no button.
            case 1006:
                switch (position) {
                    case 0: {
                        view = View.inflate(context, R.layout.item_help_picture_cut_1, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    case 1: {
                        view = View.inflate(context, R.layout.item_help_picture_cut_2, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    case 2: {
                        view = View.inflate(context, R.layout.item_help_picture_cut_3, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    case 3: {
                        view = View.inflate(context, R.layout.item_help_picture_cut_4, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    case 4: {
                        view = View.inflate(context, R.layout.item_help_picture_cut_5, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    case 5: {
                        view = View.inflate(context, R.layout.item_help_picture_cut_6, null);
                        btn = view.findViewById(R.id.v_button_help);
                        break;
                    }
                    default: {
                        view = View.inflate(context, R.layout.item_null, null);
                        break;
                    }
                }
                break;
            // Unknown codes get item_null at every position, with no button.
            default: {
                view = View.inflate(context, R.layout.item_null, null);
                break;
            }
        }

        // Copied into an effectively final local so the lambdas can capture it. The listener
        // receives this page view, not the button.
        final View itemView = view;
        // Checked when the page is built, so a listener set later has no effect on this page until
        // the page is built again. findViewById also yields null when a layout has no
        // v_button_help.
        if (btn != null && listener != null) {
            btn.setOnClickListener(v -> onItemClick(itemView, position, v));
            btn.setOnLongClickListener(v -> onItemLongClick(itemView, position, v));
        }

        // The page must be attached here because the pager keeps only the returned object, and
        // isViewFromObject matches that object back to the view by identity.
        container.addView(view);
        return view;
    }

    /**
     * The tapped view v is not passed on. The listener gets the page and its position.
     */
    private void onItemClick(View itemView, int position, View v) {
        listener.onItemChildClick(itemView, position);
    }

    /**
     * Returning true consumes the long press, so no normal click follows it.
     */
    private boolean onItemLongClick(View itemView, int position, View v) {
        listener.onItemChildLongClick(itemView, position);
        return true;
    }

    /**
     * Must be called before the pager builds its pages, because instantiateItem checks the
     * listener only at build time.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // This identity test works because instantiateItem returns the page view itself as the
        // key.
        return view == o;
    }
}
