/*
 * Binds font choice rows in a list, each a text view that shows the font's name. The first row
 * uses the default typeface with the selector colours and background, the last row is an uppercase
 * label in green on white, and rows between use a typeface loaded from a local file or from the
 * app's fonts assets. Selector text colours are parsed through TaskRunner and applied later with
 * post, so a tag on the view marks the last row and lets the delayed colour skip it. The setter
 * only stores the selected index; rows show it once rebound.
 */
package com.torveno.bkgrounderaser.adapter.edit;

import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.rx.TaskRunner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class EditFontAdapter extends BaseQuickAdapter {
    private int selectedPosition;

    public EditFontAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ImageItem) item);
    }

    protected void bindItem(BaseViewHolder helper, ImageItem item) {
        View view = helper.itemView;
        int position = helper.getLayoutPosition();
        if (view == null || item == null) {
            return;
        }

        AppCompatTextView iv = helper.getView(R.id.tv_item_edit_font);
        // Rows with no view, name or type return early, so a recycled view keeps whatever it last
        // showed.
        if (iv == null || TextUtils.isEmpty(item.getName()) || TextUtils.isEmpty(item.getType())) {
            return;
        }
        iv.setSelected(selectedPosition == position);
        // The tag is true only for the last row; the colour posted later checks it, so a view
        // recycled into the last row keeps its green text instead of being overwritten by a
        // selector parsed for an earlier position.
        iv.setTag(R.id.tv_item_edit_font, position == getItemCount() - 1);

        if (position == 0) {
            iv.setTypeface(Typeface.DEFAULT);
            iv.setText(item.getName());
            TaskRunner.execute(() -> applyTextColorState(iv));

            iv.setBackgroundResource(R.drawable.selector_text_bg);
        } else if (position == getItemCount() - 1) {
            iv.setTypeface(Typeface.DEFAULT);
            iv.setText(item.getName().toUpperCase());
            iv.setTextColor(ContextCompat.getColor(this.mContext, R.color.app_green));
            iv.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.white));

        } else {
            // Original fonts load from the local path when it is set; other fonts load from assets
            // under fonts/ plus the image id. When original is not 1 and the image id is empty, or
            // original is 1 with no local path, the typeface is left as it was.
            if (item.getOriginal() == 1 || TextUtils.isEmpty(item.getImageId())) {
                if (item.getOriginal() == 1 && !TextUtils.isEmpty(item.getLocal())) {
                    iv.setTypeface(Typeface.createFromFile(item.getLocal()));
                }
            } else {
                iv.setTypeface(Typeface.createFromAsset(this.mContext.getAssets(), "fonts/" + item.getImageId()));
            }
            iv.setText(item.getName());
            TaskRunner.execute(() -> applyTextColorSelector(iv));
            iv.setBackgroundResource(R.drawable.selector_text_bg);
        }
    }

    private void applyTextColorState(AppCompatTextView childView1) {
        try {
            XmlResourceParser xmlCache = mContext.getResources().getXml(R.xml.selector_text_color);
            // Parsed on the TaskRunner thread; the colour is set on the view's main thread.
            ColorStateList colors;
            try {
                colors = ColorStateList.createFromXml(mContext.getResources(), xmlCache);
            } finally {
                xmlCache.close();
            }
            // post runs the colour change on the view's UI thread, where view updates must happen.
            childView1.post(() -> {
                if (!Boolean.TRUE.equals(childView1.getTag(R.id.tv_item_edit_font))) {
                    childView1.setTextColor(colors);
                }
            });
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载颜色选择器
     *
     * @param iv item控件
     */
    private void applyTextColorSelector(AppCompatTextView iv) {
        try {
            XmlResourceParser xmlCache = mContext.getResources().getXml(R.xml.selector_text_color);
            ColorStateList colors;
            try {
                colors = ColorStateList.createFromXml(mContext.getResources(), xmlCache);
            } finally {
                xmlCache.close();
            }
            iv.post(() -> {
                if (!Boolean.TRUE.equals(iv.getTag(R.id.tv_item_edit_font))) {
                    iv.setTextColor(colors);
                }
            });
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}
