/*
 * Shows a two-level list of texture groups and their textures in one RecyclerView, using the
 * adapter library's expandable multi-item support: rows of type 0 are TextureSubject groups and
 * rows of type 1 are Texture entries. Tapping a group first collapses every open group, then opens
 * the tapped one, or leaves it closed if it was already open, so after a tap at most one group
 * stays open. Tapping a texture unselects the first selected texture it finds, marks the tapped
 * one and redraws all rows. Both taps are reported through OnTextureClickListener with the row
 * type and a position.
 */
package com.torveno.bkgrounderaser.adapter.edit;

import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.bean.Texture;
import com.torveno.bkgrounderaser.bean.TextureSubject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class EditTextureAdapter extends BaseMultiItemQuickAdapter {

    private String blendMode = "colordodge ";
    private OnTextureClickListener listener;
    /**
     * Title of the last tapped group; onSubjectClick uses it to find that group again after
     * collapsing has shifted row indexes.
     */
    private String selectedTitle = "";

    public EditTextureAdapter(List data) {
        super(data);
        // View type 0 must match the item type TextureSubject reports and type 1 the one Texture
        // reports, because bindItem casts each item by its view type.
        addItemType(0, R.layout.texture_edit_expand_0);
        addItemType(1, R.layout.texture_edit_expand_1);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MultiItemEntity) item);
    }

    protected void bindItem(final BaseViewHolder holder, final MultiItemEntity item) {
        int position = holder.getLayoutPosition();
        final BaseViewHolder vh = holder;
        switch (vh.getItemViewType()) {
            case 0:
                final TextureSubject textureSubject = (TextureSubject) item;
                vh.setText(R.id.expand_list_item0_tv, textureSubject.getTitle());
                vh.setImageResource(R.id.expand_list_item0_iv, textureSubject.getResId());
                // The marker is hidden first because a recycled view may still show it from the
                // row it held before.
                vh.getView(R.id.iv_selected_item0).setVisibility(View.GONE);
                vh.itemView.setOnClickListener(v -> onSubjectClick(vh, textureSubject, v));
                // A group shows the marker only while it is collapsed and holds a selected
                // texture; once the group is open, the texture row shows the marker instead.
                if (textureSubject.isExpanded() || !hasSelectedTexture(textureSubject)) {
                    vh.getView(R.id.iv_selected_item0).setVisibility(View.GONE);
                    break;
                }
                vh.getView(R.id.iv_selected_item0).setVisibility(View.VISIBLE);
                break;
            case 1:
                final Texture texture = (Texture) item;
                vh.setText(R.id.expand_list_item1_tv, texture.getTitle());
                vh.setImageResource(R.id.expand_list_item1_iv, texture.getResId());
                vh.getView(R.id.iv_selected_item1).setVisibility(View.GONE);
                vh.itemView.setOnClickListener(v -> onTextureClick(vh, texture, v));
                // Texture rows mirror the texture's own selected flag, which lives on the shared
                // object and survives collapsing and re-expanding.
                if (!texture.getSelected()) {
                    vh.getView(R.id.iv_selected_item1).setVisibility(View.GONE);
                    break;
                } else {
                    vh.getView(R.id.iv_selected_item1).setVisibility(View.VISIBLE);
                    break;
                }
        }
    }

    private void onSubjectClick(BaseViewHolder holder, TextureSubject subject, View v) {
        // This adapter position is replaced below by the group's index after all groups are
        // collapsed, because collapsing removes child rows and shifts positions.
        int itemPosition = holder.getAdapterPosition();
        selectedTitle = subject.getTitle();
        // Read before collapsing, so the tapped group toggles: if it was open it ends closed,
        // otherwise it is opened.
        boolean expanded = subject.isExpanded();
        // The bound is re-read on each pass because collapse removes the group's child rows from
        // the data list.
        for (int i = 0; i < this.getData().size(); i++) {
            MultiItemEntity item = (MultiItemEntity) this.getData().get(i);
            if (item.getItemType() == 0) {
                TextureSubject itt = (TextureSubject) item;
                if (itt.isExpanded()) {
                    collapse(i, true);
                }
            }
        }
        int i = 0;
        while (i < this.getData().size()) {
            MultiItemEntity item = (MultiItemEntity) this.getData().get(i);
            if (item.getItemType() == 0) {
                TextureSubject itt = (TextureSubject) item;
                // The first group whose title matches wins, so groups with equal titles all
                // resolve to the earliest one.
                if (itt.getTitle().equals(this.selectedTitle)) {
                    if (expanded) {
                        collapse(i, true);
                    } else {
                        expand(i, true);
                    }
                    itemPosition = i;
                    // Pushing i past the size, together with the increment below, ends the loop
                    // after the first match.
                    i = this.getData().size();
                    i++;
                }
            }
            i++;
        }
        if (this.listener != null) {
            // Example: with the first group open showing four textures, tapping the third group
            // reports 2, its index once those four child rows are gone.
            this.listener.onClick(0, itemPosition);
        }
    }

    private void onTextureClick(BaseViewHolder holder, Texture texture, View v) {
        // The old mark is cleared before the new one is set; clearing works on the texture
        // objects, so it also reaches textures inside collapsed groups.
        clearSelection();
        int position = holder.getAdapterPosition();
        texture.setSelected(true);
        // A full refresh is needed so both the old and the new texture rows and the group markers
        // are redrawn.
        notifyDataSetChanged();
        if (this.listener != null) {
            this.listener.onClick(1, position);
        }
    }

    /**
     * Walks every group's child list, not just visible rows, and unselects only the first selected
     * texture it meets before returning.
     */
    private void clearSelection() {
        int i = 0;
        while (i < getData().size()) {
            MultiItemEntity item = (MultiItemEntity) getData().get(i);
            if (item.getItemType() == 0) {
                TextureSubject itt = (TextureSubject) item;
                for (Texture tx : itt.getSubItems()) {
                    if (tx.getSelected()) {
                        tx.setSelected(false);
                        return;
                    }
                }
            }
            i++;
        }
    }

    /**
     * Returns true if any child texture of the group is selected; a group with no children gives
     * false.
     */
    private boolean hasSelectedTexture(TextureSubject subject) {
        for (Texture tx : subject.getSubItems()) {
            if (tx.getSelected()) {
                return true;
            }
        }
        return false;
    }

    public void setOnTextureClickListener(OnTextureClickListener listener) {
        this.listener = listener;
    }

    public interface OnTextureClickListener {
        /**
         * type is 0 for a group tap and 1 for a texture tap; position is the row index computed at
         * each call site.
         */
        void onClick(int type, int position);
    }

}
