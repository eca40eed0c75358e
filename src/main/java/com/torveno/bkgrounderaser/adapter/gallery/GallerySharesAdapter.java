/*
 * Builds a share sheet as a multi-type list. Type 2 rows show a title above a nested five-column
 * grid of Share targets, and types 0 and 1 use layouts that convert leaves unbound. Tapping a
 * target builds an explicit Intent for that target's package and launcher class and opens it
 * through a chooser. In textMode it sends the first image's name as text; otherwise it sends image
 * URIs from the images list. Image URIs are built inside an Observable run on the schedulers that
 * RxSchedulers.applySchedulers supplies, and the chooser starts in onNext, after which the
 * optional HideCallback is called. Each share also logs an analytics event named after whether the
 * path contains "MyWorks" or "Materials".
 */
package com.torveno.bkgrounderaser.adapter.gallery;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.bean.GalleryImage;
import com.torveno.bkgrounderaser.bean.GalleryShares;
import com.torveno.bkgrounderaser.bean.Share;
import com.torveno.bkgrounderaser.listener.ItemClickListener;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.util.CustomGridLayoutManager;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.util.ScreenUtils;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.util.spacing.GridSpacingDecoration;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GallerySharesAdapter extends BaseMultiItemQuickAdapter<GalleryShares, BaseViewHolder> {

    private Activity activity;
    private String workName;

    /**
     * Read only when a share target is tapped, so setImages changes what every later tap sends.
     */
    private List<GalleryImage> images;
    /**
     * Matters only while textMode is false. In that case it decides whether a tap runs the
     * single-image path or the multiple-image path.
     */
    private boolean multipleMode;
    /**
     * Takes precedence over multipleMode and sends text instead of images.
     */
    private boolean textMode;

    private HideCallback hideCallback;

    public GallerySharesAdapter(List<GalleryShares> data, Activity activity, String workName, List<GalleryImage> images, boolean multipleMode, boolean textMode) {
        super(data);
        this.activity = activity;
        this.workName = workName;
        this.images = images;
        this.multipleMode = multipleMode;
        this.textMode = textMode;
        // These ids are the item types GalleryShares entries report. Only type 2 gets bound in
        // convert.
        addItemType(0, R.layout.item_null);
        addItemType(1, R.layout.item_gallery_share_img);
        addItemType(2, R.layout.item_gallery_share_list);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, GalleryShares galleryShares) {
        View itemView = viewHolder.itemView;
        // Compared with getItemCount() - 1 below to hide the divider on the last row.
        final int pos = viewHolder.getLayoutPosition();

        // Only the share list item type has content to bind
        if (itemView != null && galleryShares != null && viewHolder.getItemViewType() == 2) {
            AppCompatTextView desc = viewHolder.getView(R.id.tv_item_gallery_share_list);
            RecyclerView shares = viewHolder.getView(R.id.rv_item_gallery_share_list);
            View line = viewHolder.getView(R.id.v_item_gallery_share_list);

            if (desc == null || shares == null || line == null) return;

            // An empty title leaves the text as it was, which on a recycled holder may be an
            // earlier row's title.
            if (!TextUtils.isEmpty(galleryShares.getTitle())) {
                desc.setText(galleryShares.getTitle());
            }

            if (ListUtils.isNotEmpty(galleryShares.getShares())) {
                // The layout manager is replaced on every bind, but the decoration is not.
                RecyclerUtils.setupRecyclerView(new CustomGridLayoutManager(mContext, 5), shares);
                // The decoration is added only on the first bind of this holder's list.
                if (shares.getTag(R.id.rv_item_gallery_share_list) == null) {
                    // Every decoration added to a RecyclerView applies its offsets again, so
                    // without the tag check each rebind would add another 8 dp of spacing.
                    shares.addItemDecoration(new GridSpacingDecoration(5, ScreenUtils.dp2px(mContext, 8), false));
                    shares.setTag(R.id.rv_item_gallery_share_list, Boolean.TRUE);
                }
                // A fresh inner adapter is made on each bind, and the click listener below reads
                // its list, not the outer data.
                GalleryShareAdapter shareAdapter = new GalleryShareAdapter(galleryShares.getShares());
                shares.setAdapter(shareAdapter);

                shareAdapter.setClickListener(new ItemClickListener() {
                    @Override
                    public void onItemChildClick(View v, int pos) {
                        // pos here is the inner grid position, so it indexes the tapped Share, not
                        // the outer row.
                        if (ListUtils.isNotEmpty(shareAdapter.getShares()) && shareAdapter.getShares().get(pos) != null) {
                            // Routing: textMode goes to shareText. Otherwise multipleMode true
                            // runs shareSingle and false runs shareMultiple.
                            if (textMode) {
                                shareText(shareAdapter.getShares().get(pos));
                            } else {
                                if (multipleMode) {
                                    shareSingle(shareAdapter.getShares().get(pos));
                                } else {
                                    shareMultiple(shareAdapter.getShares().get(pos));
                                }
                            }
                        }
                    }

                    @Override
                    public boolean onItemChildLongClick(View v, int pos) {
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }

            // For example, with 3 rows only the row at position 2 hides its divider.
            if (pos == getItemCount() - 1) {
                ViewUtils.makeInvisible(line);
            } else {
                ViewUtils.makeVisible(line);
            }
        }
    }

    public void setImages(List<GalleryImage> images) {
        this.images = images;
    }

    /**
     * Scans every row of the external images table and compares its DATA column with the exact
     * path. The first match becomes a content URI by appending its _ID, so id 42 gives
     * EXTERNAL_CONTENT_URI + "/42". The result is null if the query returns no cursor or no row
     * matches.
     */
    private Uri findMediaUri(String uri) {
        Uri targetUri = null;
        Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = mContext.getContentResolver().query(imagesUri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            if (uri.equals(path)) {
                long id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Images.ImageColumns._ID));
                targetUri = Uri.withAppendedPath(imagesUri, "" + id);
                break;
            }
            cursor.moveToNext();
        }
        cursor.close();
        return targetUri;
    }

    /**
     * Returns early when the target has no package or class, or when the images list is null or
     * empty.
     */
    private void shareMultiple(Share share) {
        if (TextUtils.isEmpty(share.getPkgName())
                || TextUtils.isEmpty(share.getLauncherClassName())
                || !ListUtils.isNotEmpty(images))
            return;

        Intent intent = new Intent();
        // One Intent instance is filled on the emitter side and finished in onNext, so both sides
        // share it.
        Observable.create(emitter -> emitMultipleUris(share, intent, emitter))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleUris((ArrayList<Uri>) o);
                    }

                    public void handleUris(ArrayList<Uri> uris) {
                        super.onNext(uris);
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        // When no activity resolves, no chooser opens, but the hide callback still
                        // runs.
                        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                            ActivityUtils.startActivityWithAnimation(activity, Intent.createChooser(intent, ""), false, 0, 0);
                        }
                        if (hideCallback != null) {
                            hideCallback.hide();
                        }
                    }
                });
    }

    /**
     * Logs one event for every image with a non-empty path, even when its file is missing.
     * Collects URIs only for existing regular files.
     */
    private void emitMultipleUris(Share share, Intent intent, ObservableEmitter emitter) throws Exception {
        intent.setComponent(new ComponentName(share.getPkgName(), share.getLauncherClassName()));
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            GalleryImage image = images.get(i);
            if (image != null && !TextUtils.isEmpty(image.getPath())) {
                if (image.getPath().contains("MyWorks")) {
                    EventLogger.getInstance(mContext.getApplicationContext())
                            .logEvent("作品成品" + workName, "分享到" + share.getName());
                } else if (image.getPath().contains("Materials")) {
                    EventLogger.getInstance(mContext.getApplicationContext())
                            .logEvent("作品半成品" + workName, "分享到" + share.getName());
                } else {
                    EventLogger.getInstance(mContext.getApplicationContext())
                            .logEvent("创作相册", "分享到" + share.getName());
                }
                File file = new File(image.getPath());
                if (file.exists() && file.isFile()) {
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = findMediaUri(image.getPath());
                        // Adding the same flag on each loop pass has no further effect.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    // A path missing from the media store is skipped.
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            }
        }
        // An empty list emits nothing, so no chooser opens and the hide callback is not called.
        if (ListUtils.isNotEmpty(uris)) {
            emitter.onNext(uris);
        }
    }

    private void shareSingle(Share share) {
        if (TextUtils.isEmpty(share.getPkgName())
                || TextUtils.isEmpty(share.getLauncherClassName())
                || !ListUtils.isNotEmpty(images))
            return;

        Intent intent = new Intent();
        Observable.create(emitter -> emitSingleUri(share, intent, emitter))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SimpleObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleUri((Uri) o);
                    }

                    public void handleUri(Uri uri) {
                        super.onNext(uri);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                            ActivityUtils.startActivityWithAnimation(activity, Intent.createChooser(intent, ""), false, 0, 0);
                        }
                        if (hideCallback != null) {
                            hideCallback.hide();
                        }
                    }
                });
    }

    /**
     * Shares only the first image. From API 24 on it gets a content URI from FileProvider under
     * the given authority. getUriForFile throws IllegalArgumentException when the file lies
     * outside that provider's configured paths.
     */
    private void emitSingleUri(Share share, Intent intent, ObservableEmitter emitter) throws Exception {
        intent.setComponent(new ComponentName(share.getPkgName(), share.getLauncherClassName()));
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        GalleryImage image = images.get(0);
        if (image != null && !TextUtils.isEmpty(image.getPath())) {
            if (image.getPath().contains("MyWorks")) {
                EventLogger.getInstance(mContext.getApplicationContext())
                        .logEvent("作品成品" + workName, "分享到" + share.getName());
            } else if (image.getPath().contains("Materials")) {
                EventLogger.getInstance(mContext.getApplicationContext())
                        .logEvent("作品半成品" + workName, "分享到" + share.getName());
            } else {
                EventLogger.getInstance(mContext.getApplicationContext())
                        .logEvent("创作相册", "分享到" + share.getName());
            }
            File file = new File(image.getPath());
            if (file.exists() && file.isFile()) {
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(mContext, "com.torveno.bkgrounderaser.fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
                if (uri != null) {
                    emitter.onNext(uri);
                }
            }
        }
    }

    /**
     * Runs synchronously, with no Observable, and sends the first image's name as plain text.
     */
    private void shareText(Share share) {
        if (TextUtils.isEmpty(share.getPkgName()) || TextUtils.isEmpty(share.getLauncherClassName()))
            return;

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(share.getPkgName(), share.getLauncherClassName()));
        intent.setType("text/plain");
        intent.setAction(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        GalleryImage image = images.get(0);
        // The event, the chooser and the hide callback all happen only when that name is
        // non-empty.
        if (image != null && !TextUtils.isEmpty(image.getName())) {
            EventLogger.getInstance(mContext.getApplicationContext())
                    .logEvent("设置邀请好友", "分享到" + share.getName());
            intent.putExtra(Intent.EXTRA_TEXT, image.getName());
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                ActivityUtils.startActivityWithAnimation(activity, Intent.createChooser(intent, ""), false, 0, 0);
            }
            if (hideCallback != null) {
                hideCallback.hide();
            }
        }
    }

    public void setHideCallback(HideCallback hideCallback) {
        this.hideCallback = hideCallback;
    }

    /**
     * Called after each share that reaches the launch step, whether or not a chooser actually
     * opened.
     */
    public interface HideCallback {
        void hide();
    }

}
