/*
 * Lays out mall template entries three to a row. The adapter reports one row per three entries,
 * and row p fills its left, middle and right slots from data indexes 3p, 3p+1 and 3p+2. Row
 * margins depend on whether the row is the first, the last, in between, or the only one. Each
 * filled slot loads its thumbnail while the activity is not finishing and shows a category label
 * from getCategoryName. Tapping a slot opens a detail screen chosen by the entry's show type,
 * passing the entry, the title stored through setSubjectTitle and the source name.
 */
package com.torveno.bkgrounderaser.adapter.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.mall.MallMultipleActivity;
import com.torveno.bkgrounderaser.activity.mall.MallSingleActivity;
import com.torveno.bkgrounderaser.application.BaseApplication;
import com.torveno.bkgrounderaser.bean.NetImage;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.DeviceInfo;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.util.ImageLoader;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class MallAlsoLikeAdapter extends BaseQuickAdapter {

    /**
     * Checked with isFinishing before any thumbnail is loaded, and used as the starting activity
     * for every detail screen.
     */
    private Activity activity;
    /**
     * Only queried, through isFromCutout, when a category 5 entry is opened.
     */
    private BaseApplication application;
    /**
     * Sent as the "name" extra to every detail screen this adapter opens.
     */
    private String sourceName;

    public MallAlsoLikeAdapter(int layoutResId, Activity activity, BaseApplication application, String sourceName) {
        super(layoutResId);
        this.activity = activity;
        this.application = application;
        this.sourceName = sourceName;
    }

    @Override
    public int getItemCount() {
        // 每个item放3个模板, 向上取整
        if (getData().size() % 3 == 0) {
            // An empty list also takes this branch and reports 0 rows.
            return getData().size() / 3;
        }
        // Example: 7 entries give (7 - 1) / 3 + 1 = 3 rows, and the last row holds only index 6.
        return ((getData().size() - getData().size() % 3) / 3 + 1);
    }

    /**
     * 一个item中放3个模板
     */
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The cast requires every data entry to be a NetImage.DataBean.ListBean; the slots below
        // cast getData() entries the same way.
        bindItem(holder, (NetImage.DataBean.ListBean) item);
    }

    protected void bindItem(BaseViewHolder viewHolder, NetImage.DataBean.ListBean image) {
        View itemView = viewHolder.itemView;
        // The slot entries are picked by this layout position, not by the image argument, which
        // only takes part in the null check below.
        int position = viewHolder.getLayoutPosition();
        if (itemView == null || image == null) {
            return;
        }
        View v1 = viewHolder.getView(R.id.v_1_item_mall_category_also_like);
        SimpleDraweeView iv1 = (SimpleDraweeView) viewHolder.getView(R.id.iv_1_item_mall_category_also_like);
        AppCompatTextView tvType1 = (AppCompatTextView) viewHolder.getView(R.id.tv_type_1_item_mall_category_also_like);
        AppCompatImageView ivGo1 = (AppCompatImageView) viewHolder.getView(R.id.iv_go_1_item_mall_category_also_like);
        View line1 = viewHolder.getView(R.id.v_line_1_item_mall_category_also_like);

        View v2 = viewHolder.getView(R.id.v_2_item_mall_category_also_like);
        SimpleDraweeView iv2 = (SimpleDraweeView) viewHolder.getView(R.id.iv_2_item_mall_category_also_like);
        AppCompatTextView tvType2 = (AppCompatTextView) viewHolder.getView(R.id.tv_type_2_item_mall_category_also_like);
        AppCompatImageView ivGo2 = (AppCompatImageView) viewHolder.getView(R.id.iv_go_2_item_mall_category_also_like);
        View line2 = viewHolder.getView(R.id.v_line_2_item_mall_category_also_like);

        View v3 = viewHolder.getView(R.id.v_3_item_mall_category_also_like);
        SimpleDraweeView iv3 = (SimpleDraweeView) viewHolder.getView(R.id.iv_3_item_mall_category_also_like);
        AppCompatTextView tvType3 = (AppCompatTextView) viewHolder.getView(R.id.tv_type_3_item_mall_category_also_like);
        AppCompatImageView ivGo3 = (AppCompatImageView) viewHolder.getView(R.id.iv_go_3_item_mall_category_also_like);

        // If the inflated layout lacks any of these views, the row is returned as it was, with no
        // margins, images or labels set.
        if (v1 == null || iv1 == null || tvType1 == null || ivGo1 == null || line1 == null
                || v2 == null || iv2 == null || tvType2 == null || ivGo2 == null || line2 == null
                || v3 == null || iv3 == null || tvType3 == null || ivGo3 == null) {
            return;
        }

        // Example with 3 rows: row 0 gets only a left margin of x23, row 2 only a right margin of
        // x23, and row 1 gets x15 on both sides. A single row gets x27 on both sides.
        if (getItemCount() > 1) {
            if (position == 0) {
                ViewUtils.setMargins2(itemView, DimenUtil.getDimenOffset(mContext, R.dimen.x23),
                        0, 0, 0);
            } else if (position == getItemCount() - 1) {
                ViewUtils.setMargins2(itemView, 0, 0, DimenUtil.getDimenOffset(mContext, R.dimen.x23),
                        0);
            } else {
                ViewUtils.setMargins2(itemView, DimenUtil.getDimenOffset(mContext, R.dimen.x15),
                        0, DimenUtil.getDimenOffset(mContext, R.dimen.x15), 0);
            }
        } else {
            ViewUtils.setMargins2(itemView, DimenUtil.getDimenOffset(mContext, R.dimen.x27), 0,
                    DimenUtil.getDimenOffset(mContext, R.dimen.x27), 0);
        }

        // 1 左 list<NetImage.DataBean.ListBean> -> [0, 3, 6, 9, 12, 15]
        if (position * 3 <= getData().size() - 1 && getData().get(position * 3) != null) {
            // Example: row 2 reads index 6 here, which exists even when the list holds only 7
            // entries.
            final NetImage.DataBean.ListBean item1 = (NetImage.DataBean.ListBean)getData().get(position * 3);
            if (item1 != null) {
                ViewUtils.makeVisible(v1);
                ViewUtils.makeVisible(iv1);
                ViewUtils.makeVisible(tvType1);

                ViewUtils.makeVisible(ivGo1);
                ViewUtils.makeVisible(line1);

                // Images are loaded only while the activity is not finishing. Otherwise any
                // recycled image is cleared.
                if (!TextUtils.isEmpty(item1.getSuolueicon()) && activity != null
                        && !activity.isFinishing()) {
                    ImageLoader.loadImage(iv1, item1.getSuolueicon());
                } else {
                    iv1.setImageURI((String) null);
                }
                // The label lookup runs twice with the same id, once for the check and once for
                // the text, and both calls return the same string.
                if (!TextUtils.isEmpty(getCategoryName(item1.getCategoryid()))) {
                    tvType1.setText(getCategoryName(item1.getCategoryid()));
                } else {
                    tvType1.setText("");
                }

                // The listener is set again on each bind, replacing the one left from the entry
                // this recycled view showed before.
                v1.setOnClickListener(view -> onFirstItemClick(item1, view));
            } else {
                ViewUtils.makeInvisible(v1);
                ViewUtils.makeInvisible(iv1);
                ViewUtils.makeInvisible(tvType1);

                ViewUtils.makeInvisible(ivGo1);
                ViewUtils.makeInvisible(line1);
            }
        } else {
            // Reached when index 3p lies past the end of the data, or when the entry there is
            // null.
            ViewUtils.makeInvisible(v1);
            ViewUtils.makeInvisible(iv1);
            ViewUtils.makeInvisible(tvType1);

            ViewUtils.makeInvisible(ivGo1);
            ViewUtils.makeInvisible(line1);
        }

        // 2 中 list<NetImage.DataBean.ListBean> -> [1, 4, 7, 10, 13, 16]
        if (position * 3 + 1 <= getData().size() - 1 && getData().get(position * 3 + 1)
                != null) {
            // The middle slot repeats the steps of the left slot for index 3p+1, including its
            // divider line.
            final NetImage.DataBean.ListBean item2 = (NetImage.DataBean.ListBean) getData().get(position * 3 + 1);
            if (item2 != null) {
                ViewUtils.makeVisible(v2);
                ViewUtils.makeVisible(iv2);
                ViewUtils.makeVisible(tvType2);

                ViewUtils.makeVisible(ivGo2);
                ViewUtils.makeVisible(line2);

                if (!android.text.TextUtils.isEmpty(item2.getSuolueicon()) && activity != null
                        && !activity.isFinishing()) {
                    ImageLoader.loadImage(iv2, item2.getSuolueicon());
                } else {
                    iv2.setImageURI((String) null);
                }
                if (!TextUtils.isEmpty(getCategoryName(item2.getCategoryid()))) {
                    tvType2.setText(getCategoryName(item2.getCategoryid()));
                } else {
                    tvType2.setText("");
                }

                v2.setOnClickListener(view -> onSecondItemClick(item2, view));
            } else {
                ViewUtils.makeInvisible(v2);
                ViewUtils.makeInvisible(iv2);
                ViewUtils.makeInvisible(tvType2);

                ViewUtils.makeInvisible(ivGo2);
                ViewUtils.makeInvisible(line2);
            }
        } else {
            // Example: with 7 entries, row 2 asks for index 7, which fails the bounds check. This
            // slot and the right one are hidden, and only the left slot shows.
            ViewUtils.makeInvisible(v2);
            ViewUtils.makeInvisible(iv2);
            ViewUtils.makeInvisible(tvType2);

            ViewUtils.makeInvisible(ivGo2);
            ViewUtils.makeInvisible(line2);
        }

        // 3 右 list<NetImage.DataBean.ListBean> -> [2, 5, 8, 11, 14, 17]
        if (position * 3 + 2 <= getData().size() - 1 && getData().get(position * 3 + 2)
                != null) {
            final NetImage.DataBean.ListBean item3 = (NetImage.DataBean.ListBean) getData().get(position * 3 + 2);
            if (item3 != null) {
                // The right slot has no divider line, so only its container, image, label and go
                // arrow are toggled.
                ViewUtils.makeVisible(v3);
                ViewUtils.makeVisible(iv3);
                ViewUtils.makeVisible(tvType3);

                ViewUtils.makeVisible(ivGo3);
                if (!android.text.TextUtils.isEmpty(item3.getSuolueicon()) && activity != null
                        && !activity.isFinishing()) {
                    ImageLoader.loadImage(iv3, item3.getSuolueicon());
                } else {
                    iv3.setImageURI((String) null);
                }
                if (!TextUtils.isEmpty(getCategoryName(item3.getCategoryid()))) {
                    tvType3.setText(getCategoryName(item3.getCategoryid()));
                } else {
                    tvType3.setText("");
                }

                v3.setOnClickListener(view -> onThirdItemClick(item3, view));
            } else {
                ViewUtils.makeInvisible(v3);
                ViewUtils.makeInvisible(iv3);
                ViewUtils.makeInvisible(tvType3);

                ViewUtils.makeInvisible(ivGo3);
            }
        } else {
            ViewUtils.makeInvisible(v3);
            ViewUtils.makeInvisible(iv3);
            ViewUtils.makeInvisible(tvType3);

            ViewUtils.makeInvisible(ivGo3);
        }
    }

    /**
     * Each of the three slot handlers passes its captured entry to openDetail with the adapter's
     * context.
     */
    private void onFirstItemClick(NetImage.DataBean.ListBean item, View v) {
        openDetail(mContext, item);
    }

    private void onSecondItemClick(NetImage.DataBean.ListBean item, View v) {
        openDetail(mContext, item);
    }

    private void onThirdItemClick(NetImage.DataBean.ListBean item, View v) {
        openDetail(mContext, item);
    }

    /**
     * Show type 1 opens MallSingleActivity and show type 2 opens MallMultipleActivity. A null item
     * or any other show type starts nothing.
     */
    private void openDetail(Context context, NetImage.DataBean.ListBean item) {
        if (item != null) {
            Intent intent = null;
            switch (item.getShowtype()) {
                case 1: // single
                    intent = new Intent(context, MallSingleActivity.class);
                    break;
                case 2: // multiple
                    intent = new Intent(context, MallMultipleActivity.class);
                    break;
                default:
                    break;
            }
            if (intent != null) {
                // The entry is put straight into the Intent, so ListBean must be a type an Intent
                // extra can carry.
                intent.putExtra("intent_image", item);
                // Null until setSubjectTitle is called, and a null title is sent as it is.
                intent.putExtra("intent_subject_title", getSubjectTitle());
                // mall subject to detail
                intent.putExtra("name", sourceName);

                // 抠图背景
                if (item.getCategoryid() == 5) {
                    // Coming from the cutout flow, a category 5 detail screen is started for a
                    // result with request code 2003. Otherwise it is started normally. Category 5
                    // entries pass false as the last argument, while all other categories pass
                    // true.
                    if (application.isFromCutout()) {
                        ActivityUtils.startActivityForResultForward(activity, intent,
                                2003, false);
                    } else {
                        ActivityUtils.startActivityForward(activity, intent, false);
                    }
                } else {
                    ActivityUtils.startActivityForward(activity, intent, true);
                }
            }
        }
    }

    /**
     * Set by whoever owns the adapter, and read only when a detail screen is opened.
     */
    private String subjectTitle;

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    /**
     * Example: id 11 gives "相框" when the country string contains "CN" and "Frame" elsewhere. Id 7
     * gives "" in both cases.
     */
    private String getCategoryName(int categoryid) {
        String cName = "";
        // The choice between the Chinese and English labels depends on the country string
        // containing "CN". Unknown ids return "", so callers clear the label.
        if (DeviceInfo.getCountry().contains("CN")) {
            switch (categoryid) {
                case 1:
                    cName = "滤镜";
                    break;
                case 2:
                    cName = "画中画";
                    break;
                case 3:
                    cName = "海报模板";
                    break;
                case 4:
                    cName = "融合";
                    break;
                case 5:
                    cName = "抠图背景";
                    break;
                case 6:
                    cName = "贴纸";
                    break;
                case 11:
                    cName = "相框";
                    break;
                default:
                    break;
            }
        } else {
            switch (categoryid) {
                case 1:
                    cName = "Filter";
                    break;
                case 2:
                    cName = "PIP";
                    break;
                case 3:
                    cName = "Template";
                    break;
                case 4:
                    cName = "Fusion";
                    break;
                case 5:
                    cName = "Replace BG";
                    break;
                case 6:
                    cName = "Sticker";
                    break;
                case 11:
                    cName = "Frame";
                    break;
                default:
                    break;
            }
        }
        return cName;
    }
}
