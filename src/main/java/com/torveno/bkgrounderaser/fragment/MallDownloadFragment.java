/*
 * Lists the downloaded mall materials of one type, lets the user open one in its editor, drag rows
 * to reorder them, and swipe a row to reveal a delete button that asks for confirmation first.
 * loadDownloadedItems reads the type from the fragment arguments, queries ImageItem records and
 * fills items with one row per totalId; these rows back the MallDownloadAdapter. A drag swaps
 * entries in items and schedules savePositionTask, which writes the new order back as pos values.
 * The swipe menu's bridge is held in pendingMenuItem from showDialog until onClick handles a
 * dialog button, which closes the menu and, on the right button, deletes the row's database
 * records and local files.
 */
package com.torveno.bkgrounderaser.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.adapter.mall.MallDownloadAdapter;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.rx.TaskRunner;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.FileUtils;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.RecyclerUtils;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.ex.DbException;

import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

public class MallDownloadFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "c";

    private SwipeMenuRecyclerView recyclerView;

    /**
     * Parent the dialog view gets from inflation; it is detached so the view can be placed into an
     * AlertDialog, since a view with a parent cannot be added elsewhere.
     */
    private ViewGroup dialogContainer;
    private View dialogView;
    private AlertDialog dialog;
    /**
     * Bottom line of the delete dialog; loadDownloadedItems may replace its default text with a
     * category-specific string.
     */
    private AppCompatTextView bottomTextView;
    /**
     * Bridge of the row whose delete button was last pressed; set in showDialog and read by
     * onClick to close that menu and, on confirm, delete that row.
     */
    private SwipeMenuBridge pendingMenuItem;
    private MallDownloadAdapter adapter;

    /**
     * Material type from the arguments; it filters the database query and selects the branch in
     * onItemClick.
     */
    private String mallType;

    /**
     * Keeps insertion order, so the first record seen for each totalId wins and keeps its place
     * from the sorted query.
     */
    private LinkedHashMap<String, ImageItem> totalIdMap = new LinkedHashMap<>();
    /**
     * Rows on screen, one per totalId; moves and deletes change this list by adapter position.
     */
    private List<ImageItem> items = new ArrayList<>();
    /**
     * Raw query result, which can hold several records with the same totalId.
     */
    private List<ImageItem> dbItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // The arguments are cached in the inherited bundle here, so loadDownloadedItems can later
        // read the type and the category name.
        bundle = getArguments();
        return R.layout.fragment_mall_download;
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.rv_fragment_mall_download);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        RecyclerUtils.setupRecyclerView(layoutManager, recyclerView);
        // The list starts without an adapter; loadDownloadedItems creates one the first time the
        // query returns rows.
        adapter = null;
        recyclerView.setAdapter(adapter);
        //单击侦听器
        recyclerView.setSwipeItemClickListener((itemView, position) -> onItemClick(itemView, position));
        //菜单点击侦听器
        recyclerView.setSwipeMenuItemClickListener(menuItem -> showDialog(menuItem));
        //菜单创建者：这是创建菜单项的工厂。
        SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> createSwipeMenu(swipeLeftMenu, swipeRightMenu, viewType);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 创建条目移动侦听器。
        OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
            //条目被拖动到新位置时调用此回调函数。
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // With no adapter or no rows there is nothing to swap, yet returning true still
                // reports the move as accepted.
                if (adapter == null || !ListUtils.isNotEmpty(adapter.getItems())) {
                    return true;
                }
                final int fromPosition = srcHolder.getAdapterPosition();
                final int toPosition = targetHolder.getAdapterPosition();
                Collections.swap(items, fromPosition, toPosition);
                adapter.notifyItemMoved(fromPosition, toPosition);
                // Cancelling the pending save before posting a new one collapses a drag into one
                // save: moves at 0, 300 and 700 ms lead to a single save at 1700 ms.
                handler.removeCallbacks(savePositionTask);
                handler.postDelayed(savePositionTask, 1000);
                Timber.d("SwipeMenuRecyclerView-move>>>fromPosition=" + fromPosition + "&toPosition=" + toPosition);
                return true;
            }

            //条目被移除时调用此方法。
            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                if (adapter == null) {
                    return;
                }
                int adapterPosition = srcHolder.getAdapterPosition();
                // Only the in-memory list and the adapter change here; the database records stay
                // as they are.
                items.remove(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);
            }
        };
        recyclerView.setOnItemMoveListener(mItemMoveListener);// 项目移动侦听器


        // Inflating with a parent found in rootView attaches dialogView to that parent, which is
        // why it is removed again just below.
        dialogView = getLayoutInflater().inflate(R.layout.layout_dialog_delete, rootView.findViewById(R.id.cl_layout_dialog_delete));
        bottomTextView = dialogView.findViewById(R.id.tv_bottom_layout_dialog_delete);
        // Default bottom text, kept unless the arguments carry a category name resource.
        bottomTextView.setText(R.string.works_4);
        dialogView.findViewById(R.id.ll_left_layout_dialog_delete).setOnClickListener(this);
        dialogView.findViewById(R.id.ll_right_layout_dialog_delete).setOnClickListener(this);
        dialogContainer = (ViewGroup) dialogView.getParent();
        if (dialogContainer != null) {
            dialogContainer.removeView(dialogView);
        }


    }

    /**
     * 拖动排序后，在后台把新的顺序写入数据库。
     */
    private Runnable savePositionTask = new Runnable() {
        // Copy of the adapter rows taken in run(); it is volatile so savePositions, run through
        // TaskRunner, reads the copy just written, and later moves in the live list do not change
        // it.
        private volatile List<ImageItem> snapshot;

        @Override
        public void run() {
            // Runs 1000 ms after the last move; without an adapter or rows there is nothing to
            // save.
            if (adapter == null || !ListUtils.isNotEmpty(adapter.getItems())) {
                return;
            }
            snapshot = new ArrayList<>(adapter.getItems());
            TaskRunner.execute(this::savePositions);
        }

        // Gives each row a pos counting down from the end, so the top row gets the highest value:
        // with three rows, i=0 gets pos 2 and i=2 gets pos 0, which the pos sort in
        // loadDownloadedItems turns back into the same order. Every record sharing the row's
        // totalId, with original 1 and pos other than -1, receives that pos.
        private void savePositions() {
            List<ImageItem> list = snapshot;
            for (int i = 0; i < list.size(); i++) {
                ImageItem item = list.get(i);
                // Rows without a totalId cannot be matched to records, so their stored pos stays
                // unchanged.
                if (item == null || TextUtils.isEmpty(item.getTotalId())) {
                    continue;
                }
                try {
                    List<ImageItem> imageItems = db.selector(ImageItem.class).where("totalId", "=", item.getTotalId()).and("original", "=", 1).and("pos", "!=", -1).findAll();
                    if (ListUtils.isNotEmpty(imageItems)) {
                        for (int j = 0; j < imageItems.size(); j++) {
                            if (imageItems.get(j) == null) {
                                continue;
                            }
                            imageItems.get(j).setPos(list.size() - 1 - i);
                            db.update(imageItems, "pos");
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 单击RecyclerView的条目，按素材类型跳转到对应的编辑页面。
     *
     * @param itemView：被点击的条目视图。
     * @param position：被点击条目的位置。
     */
    private void onItemClick(View itemView, int position) {
        // Returns without action when the list is empty or the tapped row has no totalId.
        if (adapter == null || !ListUtils.isNotEmpty(adapter.getItems()) || adapter.getItems().get(position) == null || TextUtils.isEmpty(adapter.getItems().get(position).getTotalId())) {
            return;
        }
        String totalId = adapter.getItems().get(position).getTotalId();
        // An unset type or a type that matches no case starts nothing; the click is still logged
        // below.
        if (!TextUtils.isEmpty(mallType) && !TextUtils.isEmpty(totalId)) {
            Intent intent = new Intent();
            switch (mallType) {
                case "tihuanbeijing": {
                    // When the caller waits for a result, this finishes with RESULT_OK and does
                    // not start the editor. In both branches the chosen totalId is stored in
                    // the application afterwards.
                    if (app.isFromCutout()) {
                        activity.setResult(Activity.RESULT_OK, intent);
                        ActivityUtils.finishActivityBackward(activity);

                    } else {
                        app.setCutoutMode(View.VISIBLE);
                        app.setEditRequestCode(10001);
                        app.setFunctionType(3000);
                        ActivityUtils.setGalleryIntentExtras(context, intent, true, true, false);
                        ActivityUtils.startActivityForward(activity, intent, true);
                    }
                    app.setSelectedTotalId(totalId);
                    app.setSelectedPath("");
                    break;
                }
                // The cases from here on share one pattern: request code 10002 and function type
                // 3001 go to the application, the totalId and a boolean extra whose key differs
                // per type go into the intent, and the gallery extras are added before starting
                // with a false last argument, unlike the branch above.
                case "huazhonghua": {
                    app.setEditRequestCode(10002);
                    app.setFunctionType(3001);
                    intent.putExtra("intent_total_id", totalId);
                    intent.putExtra("intent_go_to_photo_edit_pip", true);
                    ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                    ActivityUtils.startActivityForward(activity, intent, false);
                    break;
                }
                case "haibaomoban": {
                    app.setEditRequestCode(10002);
                    app.setFunctionType(3001);
                    intent.putExtra("intent_total_id", totalId);
                    intent.putExtra("intent_go_to_photo_edit_template", true);
                    ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                    ActivityUtils.startActivityForward(activity, intent, false);
                    break;
                }
                case "xiangkuang": {
                    app.setEditRequestCode(10002);
                    app.setFunctionType(3001);
                    intent.putExtra("intent_total_id", totalId);
                    intent.putExtra("intent_go_to_photo_edit_frame", true);
                    ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                    ActivityUtils.startActivityForward(activity, intent, false);
                    break;
                }
                case "filter": {
                    app.setEditRequestCode(10002);
                    app.setFunctionType(3001);
                    intent.putExtra("intent_total_id", totalId);
                    intent.putExtra("intent_go_to_photo_edit_filter", true);
                    ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                    ActivityUtils.startActivityForward(activity, intent, false);
                    break;
                }
                case "tiezhi": {
                    app.setEditRequestCode(10002);
                    app.setFunctionType(3001);
                    intent.putExtra("intent_total_id", totalId);
                    intent.putExtra("intent_go_to_photo_edit_sticker", true);
                    ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                    ActivityUtils.startActivityForward(activity, intent, false);
                    break;
                }
                case "ronghe": {
                    app.setEditRequestCode(10002);
                    app.setFunctionType(3001);
                    intent.putExtra("intent_total_id", totalId);
                    intent.putExtra("intent_go_to_photo_edit_fusion", true);
                    ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                    ActivityUtils.startActivityForward(activity, intent, false);
                    break;
                }
                case "font": {
                    app.setEditRequestCode(10002);
                    app.setFunctionType(3001);
                    intent.putExtra("intent_total_id", totalId);
                    intent.putExtra("intent_go_to_photo_edit_text", true);
                    ActivityUtils.setGalleryIntentExtras(context, intent, true, false, false);
                    ActivityUtils.startActivityForward(activity, intent, false);
                    break;
                }

                default: {
                    break;
                }
            }
        }

        Timber.d("SwipeMenuRecyclerView-click>>>position=%s", position);
    }

    /**
     * 为每个条目创建侧滑菜单，右侧放一个删除按钮。
     *
     * @param leftMenu：左侧菜单。
     * @param rightMenu：右侧菜单。
     * @param viewType           ：条目的视图类型。
     */
    private void createSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // Every view type gets the same single button on the right side, full row height, with its
        // width from the x58 dimension and a camera_red background.
        SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                .setWidth(getResources().getDimensionPixelOffset(R.dimen.x58))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.camera_red))
                .setImage(R.drawable.ic_mall_delete);
        rightMenu.addMenuItem(deleteItem);
    }

    @Override
    protected void onVisibilityChanged(boolean isHidden) {

    }

    @Override
    protected void loadData() {
        loadDownloadedItems();
    }

    @Override
    public void onClick(View view) {
        // The left button only dismisses the dialog and closes the swipe menu; the right button
        // does the same and then deletes the row, so the menu is closed before the row disappears.
        switch (view.getId()) {
            case R.id.ll_left_layout_dialog_delete: {
                dismissDialog(pendingMenuItem);
                break;
            }
            case R.id.ll_right_layout_dialog_delete: {
                dismissDialog(pendingMenuItem);
                deleteItem(pendingMenuItem);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * 从数据库加载当前类型已下载的素材，并按totalId去重。
     */
    public void loadDownloadedItems() {
        // Without arguments nothing changes: the list and the dialog text keep their current
        // state.
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("bundle_mall_type"))) {
                mallType = bundle.getString("bundle_mall_type");
                try {
                    // All three collections are reset first, so a reload rebuilds the list instead
                    // of appending to it; the adapter is notified at once so it does not keep
                    // showing cleared rows.
                    if (totalIdMap.size() > 0) {
                        totalIdMap.clear();
                    }
                    if (ListUtils.isNotEmpty(items)) {
                        items.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    if (ListUtils.isNotEmpty(dbItems)) {
                        dbItems.clear();
                    }
                    // Only records of this type with original 1 and pos other than -1 are read,
                    // sorted by pos with the descending flag, so the highest pos comes first.
                    dbItems = db.selector(ImageItem.class).where("type", "=", mallType).and("original", "=", 1).and("pos", "!=", -1).orderBy("pos", true).findAll();
                    if (ListUtils.isNotEmpty(dbItems)) {
                        for (int i = 0; i < dbItems.size(); i++) {
                            // Deduplication example: records A(pos 5), B(pos 4), A(pos 3) give the
                            // map A→A(5), B→B(4), so items becomes [A(5), B(4)].
                            if (dbItems.get(i) != null && !TextUtils.isEmpty(dbItems.get(i).getTotalId()) && !totalIdMap.containsKey(dbItems.get(i).getTotalId())) {
                                totalIdMap.put(dbItems.get(i).getTotalId(), dbItems.get(i));
                            }
                        }
                        for (Map.Entry<String, ImageItem> entry : totalIdMap.entrySet()) {
                            items.add(entry.getValue());
                        }
                        if (ListUtils.isNotEmpty(items)) {
                            // An empty result leaves the adapter in place, showing no rows.
                            if (adapter == null) {
                                adapter = new MallDownloadAdapter(activity, items, recyclerView);
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter.setItems(items);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                } catch (DbException e) {
                    // A database failure is only printed; by then the collections have already
                    // been cleared.
                    e.printStackTrace();
                }
            }
            // The int is a string resource id; Bundle.getInt returns 0 for a missing key, which
            // keeps the default text, otherwise that string fills the mall_2 format.
            if (bundle.getInt("bundle_mall_category_names") > 0) {
                bottomTextView.setText(String.format(getString(R.string.mall_2), getString(bundle.getInt("bundle_mall_category_names"))));
            }
        }
    }

    /**
     * 删除菜单对应条目的数据库记录和本地文件。
     *
     * @param menuItem ：被点击的菜单项
     */
    private void deleteItem(SwipeMenuBridge menuItem) {
        if (menuItem == null) {
            return;
        }
        int direction = menuItem.getDirection();
        int position = menuItem.getAdapterPosition();
        // Only a bridge reporting direction -1 leads to a deletion; any other direction does
        // nothing.
        if (direction == -1) {
            try {
                if (adapter != null && ListUtils.isNotEmpty(adapter.getItems()) && adapter.getItems().get(position) != null && !TextUtils.isEmpty(adapter.getItems().get(position).getTotalId())) {
                    List<ImageItem> imageItems = db.selector(ImageItem.class).where("totalId", "=", adapter.getItems().get(position).getTotalId()).and("original", "=", 1).and("pos", "!=", -1).findAll();
                    if (ListUtils.isNotEmpty(imageItems)) {
                        // Records are deleted first, then each record's local path is removed, and
                        // only after that does the row leave items; if the database throws, the
                        // row stays on screen.
                        db.delete(imageItems);
                        for (int i = 0; i < imageItems.size(); i++) {
                            if (imageItems.get(i) != null && !TextUtils.isEmpty(imageItems.get(i).getLocal())) {
                                FileUtils.deleteRecursively(imageItems.get(i).getLocal());
                            }
                        }
                    }
                    // The row is removed even when no record matched its totalId.
                    items.remove(position);
                    adapter.notifyItemRemoved(position);
                    Timber.d("SwipeMenuRecyclerView-delete>>>position=%s", position);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示删除确认对话框。
     *
     * @param menuItem：被点击的菜单项
     */
    private void showDialog(SwipeMenuBridge menuItem) {
        // Stored because the dialog's buttons act on this row later, in onClick.
        pendingMenuItem = menuItem;
        if (dialogView != null) {
            // After an earlier showing the view may still sit inside the previous dialog, so it is
            // detached again before the new dialog takes it.
            dialogContainer = (ViewGroup) dialogView.getParent();
            if (dialogContainer != null) {
                dialogContainer.removeView(dialogView);
            }
        }
        // A new dialog is built on every call and replaces the field, so dismissDialog only
        // dismisses the latest one.
        dialog = new AlertDialog.Builder(context).create();
        dialog.setView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        if (dialog.getWindow() == null) {
            return;
        }
        // The window is adjusted after show(): centered, full width, wrapped height, with a
        // transparent background.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 关闭对话框并收起侧滑菜单。
     *
     * @param menuItem ：被点击的菜单项
     */
    private void dismissDialog(SwipeMenuBridge menuItem) {
        // Both checks allow a call before any dialog was shown or when no menu is pending.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (menuItem != null) {
            menuItem.closeMenu();
        }
    }
}
