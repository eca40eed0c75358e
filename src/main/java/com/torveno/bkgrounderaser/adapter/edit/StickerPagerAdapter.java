/*
 * Builds the pages of a sticker pager from StickerVpItem entries: types 1 and 2 show a grid of the
 * item's stored stickers with 7 and 4 columns, and type 3 shows a banner with a preview image, a
 * title and a download button that opens a mall screen. Tapping a grid sticker logs an event,
 * raises its stored click count in the xUtils database and then decodes the sticker into a bitmap
 * that is handed to OnFgBitmapListener. A decode that yields no bitmap is retried through a
 * main-looper handler after 500 ms, with the pending sticker kept in stickerImage and shared with
 * retryRunnable. The scroll listener gets hide(true) when a grid starts being dragged and
 * hide(false) after each decode result.
 */
package com.torveno.bkgrounderaser.adapter.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.mall.MallMultipleActivity;
import com.torveno.bkgrounderaser.activity.mall.MallSingleActivity;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.application.BaseApplication;
import com.torveno.bkgrounderaser.bean.StickerVpItem;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.rx.TaskRunner;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.BitmapLoader;
import com.torveno.bkgrounderaser.util.CustomGridLayoutManager;
import com.torveno.bkgrounderaser.util.ImageLoader;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import timber.log.Timber;

public class StickerPagerAdapter extends PagerAdapter {

    private Context context;
    private Activity activity;
    private BaseApplication application;
    private List<StickerVpItem> stickerItems;
    private DbManager dbManager;
    /**
     * Number of decodes that returned no bitmap; nothing in this class resets it, so once it
     * reaches 3 no later failed decode is retried, for any sticker.
     */
    private int retryCount;
    private Handler handler;
    /**
     * Sticker waiting to be decoded or retried; set on every load, read by retryRunnable, and
     * cleared only after a successful decode is delivered to a listener.
     */
    private ImageItem stickerImage;
    private Bitmap foregroundBitmap;
    private OnFgBitmapListener bitmapListener;
    private OnBannerScrollListener hideListener;

    public StickerPagerAdapter(Context context, Activity activity, BaseApplication application, List<StickerVpItem> stickerItems, DbManager dbManager) {
        this.context = context;
        this.activity = activity;
        this.application = application;
        this.stickerItems = stickerItems;
        this.dbManager = dbManager;
        // Built on the main looper, so retries posted from any thread run on the UI thread.
        this.handler = new Handler(context.getMainLooper());
    }

    @Override
    public int getCount() {
        // When ListUtils reports the list as empty, no pages are shown and size() is not called.
        return ListUtils.isNotEmpty(stickerItems) ? stickerItems.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page is keyed by its root view, which instantiateItem returns as the page object.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Page views are removed from the container.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // position must lie within stickerItems, since get throws otherwise; a null entry or an
        // unknown type produces no page.
        final StickerVpItem vpItem = stickerItems.get(position);
        View view = null;
        if (vpItem != null) {
            switch (vpItem.getType()) {
                // Type 1 builds a 7-column grid; with an empty stored list the page shows an empty
                // grid without an adapter or listeners.
                case 1:
                    view = View.inflate(context, R.layout.item_sticker_banner_1, null);
                    RecyclerView rvItemStickerBanner1 = view.findViewById(R.id.rv_item_sticker_banner_1);
                    CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(context, 7);
                    RecyclerUtils.setupRecyclerView(gridLayoutManager, rvItemStickerBanner1);
                    if (ListUtils.isNotEmpty(vpItem.getDbImageList())) {
                        EditStickerBannerItemAdapter adapter = new EditStickerBannerItemAdapter(R.layout.item_sticker_banner_1_item, vpItem.getDbImageList(), activity, 7);
                        rvItemStickerBanner1.setAdapter(adapter);

                        // The click position indexes the same list that was given to the grid
                        // adapter.
                        rvItemStickerBanner1.addOnItemTouchListener(new OnItemClickListener() {
                            @Override
                            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The logging, database lookup and update run through TaskRunner
                                // instead of directly in the touch callback.
                                TaskRunner.execute(() -> {
                                    try {
                                        // The list is checked again when the task runs, as it is
                                        // read again at that point.
                                        if (ListUtils.isNotEmpty(vpItem.getDbImageList())) {
                                            ImageItem imageItem = vpItem.getDbImageList().get(position);

                                            if (imageItem != null && !TextUtils.isEmpty(imageItem.getImageId())) {
                                                EventLogger.getInstance(context.getApplicationContext()).logEvent("编辑贴纸本地Emoji", imageItem.getName());

                                                // The stored row is fetched by imageId, so the new
                                                // count builds on the database value rather than the
                                                // in-memory item; a sticker with no stored row is
                                                // neither counted nor decoded.
                                                ImageItem img = dbManager.selector(ImageItem.class).where("imageId", "=", imageItem.getImageId()).findFirst();

                                                if (img != null) {
                                                    imageItem.setClicks(img.getClicks() + 1);
                                                    // Writes only the clicks column from the in-memory
                                                    // item; for example a stored count of 4 is saved as
                                                    // 5.
                                                    dbManager.update(imageItem, "clicks");
                                                    // Decoding starts only after the update succeeds; a
                                                    // DbException skips it and is only printed.
                                                    loadForegroundBitmap(imageItem);
                                                }
                                            }
                                        }
                                    } catch (DbException e) {
                                        e.printStackTrace();
                                    }
                                });
                            }
                        });
                        // Any drag of the sticker grid calls hide(true); settling and idle states
                        // are ignored.
                        rvItemStickerBanner1.addOnScrollListener(new RecyclerView.OnScrollListener(){
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                switch (newState) {
                                    case RecyclerView.SCROLL_STATE_DRAGGING:
                                        if (hideListener != null) {
                                            hideListener.hide(true);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                            }
                        });

                    }
                    break;
                // Type 2 follows the type 1 flow with a 4-column grid and a different event name
                // for taps.
                case 2:
                    view = View.inflate(context, R.layout.item_sticker_banner_1, null);
                    RecyclerView rvItemStickerBanner2 = view.findViewById(R.id.rv_item_sticker_banner_1);
                    CustomGridLayoutManager emojiLayoutManager = new CustomGridLayoutManager(context, 4);
                    RecyclerUtils.setupRecyclerView(emojiLayoutManager, rvItemStickerBanner2);
                    if (ListUtils.isNotEmpty(vpItem.getDbImageList())) {
                        EditStickerBannerItemAdapter adapter = new EditStickerBannerItemAdapter(R.layout.item_sticker_banner_1_item, vpItem.getDbImageList(), activity, 4);
                        rvItemStickerBanner2.setAdapter(adapter);


                        rvItemStickerBanner2.addOnItemTouchListener(new OnItemClickListener() {
                            @Override
                            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                               TaskRunner.execute(() -> {
                                   try {
                                       if (ListUtils.isNotEmpty(vpItem.getDbImageList())) {
                                           ImageItem imageItem = vpItem.getDbImageList().get(position);

                                           if (imageItem != null && !TextUtils.isEmpty(imageItem.getImageId())) {
                                               EventLogger.getInstance(context.getApplicationContext()).logEvent("编辑贴纸", imageItem.getName());

                                               ImageItem img = dbManager.selector(ImageItem.class).where("imageId", "=", imageItem.getImageId()).findFirst();

                                               if (img != null) {
                                                   imageItem.setClicks(img.getClicks() + 1);
                                                   dbManager.update(imageItem, "clicks");
                                                   loadForegroundBitmap(imageItem);
                                               }
                                           }
                                       }
                                   } catch (DbException e) {
                                       e.printStackTrace();
                                   }
                               });
                            }
                        });
                        rvItemStickerBanner2.addOnScrollListener(new RecyclerView.OnScrollListener(){
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                switch (newState) {
                                    case RecyclerView.SCROLL_STATE_DRAGGING:
                                        if (hideListener != null) {
                                            hideListener.hide(true);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                            }
                        });

                    }
                    break;
                case 3:
                    // Type 3 is a single banner built from getDbImage; its views are filled only
                    // when it has a non-empty total id.
                    view = View.inflate(context, R.layout.item_sticker_banner_2, null);
                    final SimpleDraweeView ivItemStickerBanner2 = view.findViewById(R.id.iv_item_sticker_banner_2);
                    final AppCompatTextView tvItemStickerBanner2 = view.findViewById(R.id.tv_item_sticker_banner_2);
                    final AppCompatTextView tvDownloadItemStickerBanner2 = view.findViewById(R.id.tv_download_item_sticker_banner_2);
                    if (vpItem.getDbImage() != null && !TextUtils.isEmpty(vpItem.getDbImage().getTotalId())) {
                        // The preview loads only while the activity exists and is not finishing.
                        if (!TextUtils.isEmpty(vpItem.getDbImage().getShowUrl()) && activity != null && !activity.isFinishing()) {
                            ImageLoader.loadImage(ivItemStickerBanner2, vpItem.getDbImage().getShowUrl());
                        }
                        if (!TextUtils.isEmpty(vpItem.getDbImage().getSubjectTitle())) {
                            tvItemStickerBanner2.setText(vpItem.getDbImage().getSubjectTitle());
                        }

                        // The download button gets its action only inside this check, so a banner
                        // without a total id does nothing when tapped.
                        tvDownloadItemStickerBanner2.setOnClickListener(view1 -> openMall(vpItem, view1));
                    }

                    break;
                default:
                    break;
            }
        }
        // A null page view is not added, so the container is unchanged for null entries and
        // unknown types.
        if (view != null) {
            container.addView(view);
        }
        return view;
    }

    /**
     * Opens the mall screen for the banner's subject; nothing happens when the subject id is empty
     * or the show type is neither 1 nor 2.
     */
    private void openMall(StickerVpItem vpItem, View view1) {
        if (!TextUtils.isEmpty(vpItem.getDbImage().getSubjectId())) {
            EventLogger.getInstance(context.getApplicationContext()).logEvent("编辑贴纸"  + vpItem.getDbImage().getName(), "下载");

            Intent intent = null;
            // Show type 1 opens MallSingleActivity and show type 2 opens MallMultipleActivity.
            switch (vpItem.getDbImage().getShowType()){
                case 1: {
                    intent = new Intent(context, MallSingleActivity.class);
                }
                break;
                case 2: {
                    intent = new Intent(context, MallMultipleActivity.class);
                }
                break;
                default:
                    break;
            }

            if (intent != null) {
                // The application-wide flag is set only when a mall screen is actually launched.
                application.setFromPhotoEdit(true);
                intent.putExtra("intent_subject_id", vpItem.getDbImage().getSubjectId());
                if (!TextUtils.isEmpty(vpItem.getDbImage().getSubjectTitle())) {
                    intent.putExtra("intent_subject_title", vpItem.getDbImage().getSubjectTitle());
                }
                intent.putExtra("intent_mall_type", "tiezhi");
                ActivityUtils.startActivityForResultForward(activity, intent, 2004, false);
            }
        }
    }

    /**
     * Remembers the sticker for retryRunnable, then runs the decode inside an Observable on the
     * schedulers set by RxSchedulers.applySchedulers and handles its single result in
     * onBitmapReady.
     */
    private void loadForegroundBitmap(final ImageItem imageItem) {
        stickerImage = imageItem;
        Observable.create(emitter -> decodeBitmap(imageItem, emitter)).compose(RxSchedulers.applySchedulers()).subscribe(new SimpleObserver() {
            @Override
            public void onNext(Object o) {
                // Any emission that is not a Bitmap, such as the Boolean.FALSE marker, is passed
                // on as null.
                onBitmapReady(o instanceof Bitmap ? (Bitmap) o : null);
            }

            // On success with a listener set, the bitmap is delivered, the pending sticker is
            // cleared and queued retries are dropped; without a listener the sticker stays
            // pending.
            public void onBitmapReady(Bitmap bitmap) {
                super.onNext(bitmap);
                if (bitmap != null) {
                    if (bitmapListener != null) {
                        bitmapListener.onFgBitmapGet(bitmap);
                        stickerImage = null;
                        handler.removeCallbacks(retryRunnable);
                    }
                } else {
                    // Trace: the first three failures each post a retry after 500 ms while
                    // retryCount goes from 0 to 3; the fourth finds 3, posts nothing and cancels
                    // any queued retry.
                    if (retryCount >= 3) {
                        handler.removeCallbacks(retryRunnable);
                    } else {
                        handler.postDelayed(retryRunnable, 500);
                    }
                    retryCount++;
                }
                // hide(false) follows every emitted result, including failures that schedule a
                // retry.
                if (hideListener != null) {
                    hideListener.hide(false);
                }
            }
        });
    }

    /**
     * Emits exactly one value and does not complete; a resource id above zero takes precedence
     * over the local path, and an exception thrown here reaches the observer as an error rather
     * than through onNext.
     */
    private void decodeBitmap(final ImageItem imageItem, ObservableEmitter emitter) throws Exception {
        Bitmap bitmap = null;
        if (imageItem.getResId() > 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), imageItem.getResId());
        } else if (!TextUtils.isEmpty(imageItem.getLocal())) {
            File file = new File(imageItem.getLocal());
            boolean success = false;
            // A missing file is not loaded.
            if (!file.exists()) {
                Timber.d("File missing>>>%s", file);
            } else {
                success = true;
            }
            if (success) {
                bitmap = BitmapLoader.decodeBitmapFile(imageItem.getLocal());
            }
        }
        // Emits this decode's bitmap; a failed or skipped decode emits a non-bitmap marker,
        // which onNext treats as null.
        emitter.onNext(bitmap != null ? bitmap : Boolean.FALSE);
    }

    /**
     * Runs on the main handler after a failure and re-decodes whatever sticker is pending when it
     * fires, which may be one tapped after the failed one.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (stickerImage != null) {
                loadForegroundBitmap(stickerImage);
            }
        }
    };

    public void setBitmapListener(OnFgBitmapListener listener) {
        this.bitmapListener = listener;
    }

    public interface OnFgBitmapListener {
        void onFgBitmapGet(Bitmap bitmap);
    }

    public void setHideListener(OnBannerScrollListener hideListener) {
        this.hideListener = hideListener;
    }

    /**
     * scroll is true when a sticker grid starts being dragged and false after each decode result.
     */
    public interface OnBannerScrollListener {
        void hide(boolean scroll);
    }

}
