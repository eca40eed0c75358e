/*
 * Shows device images in a three-column grid under two tabs and passes the chosen image to the
 * host AddBgActivity. Each tab drives a MediaStore CursorLoader: tab 1, selected at start, uses
 * loader 10001 for paths containing AutoCut/Materials and fills localImages, while tab 0 uses
 * loader 10002 for other paths with listed image types and fills materialImages. Only one of the
 * two loaders is kept alive at a time, and fillImages turns each finished cursor into GalleryImage
 * items for the shared adapter. Unless the semi_finished_products preference is true, localImages
 * is capped and padded with empty and locked items, and a tap on a locked item opens the
 * activity's payment flow.
 */
package com.torveno.bkgrounderaser.fragment;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.AddBgActivity;
import com.torveno.bkgrounderaser.adapter.gallery.GalleryImageAdapter;
import com.torveno.bkgrounderaser.bean.GalleryImage;
import com.torveno.bkgrounderaser.listener.ItemClickListener;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.CustomGridLayoutManager;
import com.torveno.bkgrounderaser.util.PreferenceUtil;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.util.ToastUtil;
import com.torveno.bkgrounderaser.util.spacing.GridSpacingDecoration;
import com.torveno.bkgrounderaser.view.SmileyLoadingView;

import java.util.ArrayList;
import java.util.List;

public class ChooseFragment extends BaseFragment implements LoaderManager.LoaderCallbacks, View.OnClickListener {
    public static final String TAG = "b";
    private RecyclerView recyclerView;
    private GalleryImageAdapter adapter;
    /**
     * Column order matters, because other methods pick columns by index: 0 is the file path, 1 the
     * name, 2 the date added, 3 the MIME type and 4 the size.
     */
    private String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media._ID};
    private FrameLayout loadingLayout;
    private SmileyLoadingView loadingView;
    private TabLayout tabLayout;
    private AddBgActivity addBgActivity;
    /**
     * Filled by loader 10001 and shown while tab 1 is selected; the click handler reads it by
     * adapter position, so it has to match what the adapter shows.
     */
    private ArrayList<GalleryImage> localImages = new ArrayList();
    /**
     * Filled by loader 10002 and shown while tab 0 is selected.
     */
    private ArrayList<GalleryImage> materialImages = new ArrayList();
    private List<Fragment> fragments = new ArrayList();
    /**
     * These values match the literal loader ids and grid column count used in the methods below.
     */
    private final int localLoaderId = 10001;
    private final int materialLoaderId = 10002;
    private final int spanCount = 3;

    public ChooseFragment() {
    }

    @Override
    public void onLoadFinished(@NonNull Loader loader, Object data) {
        // Both loaders hand over a Cursor, since onCreateLoader builds only CursorLoaders.
        this.fillImages(loader, (Cursor)data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be AddBgActivity; any other host throws ClassCastException
        // here.
        this.addBgActivity = (AddBgActivity)this.getActivity();
    }

    @Override
    protected void initView(View view) {
        this.getLoaderManager().initLoader(10001, (Bundle)null, this);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        this.loadingLayout = (FrameLayout)view.findViewById(R.id.fl_loading);
        this.loadingView = (SmileyLoadingView)view.findViewById(R.id.slv_loading);
        this.tabLayout = (TabLayout)view.findViewById(R.id.tb_choose);
        this.tabLayout.setTabMode(1);
        // Tab 1 starts selected, so the first load fills localImages through loader 10001; the tab
        // listener is added later, so this selection does not trigger it.
        this.tabLayout.getTabAt(1).select();
        this.recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        this.loadingView.start();
        // The layout manager and the spacing decoration both use three columns, matching
        // spanCount.
        RecyclerUtils.setupRecyclerView(new CustomGridLayoutManager(this.addBgActivity, 3), this.recyclerView);
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(3, 3, false));
        this.adapter = new GalleryImageAdapter(R.layout.item_gallery_image, (List)null, this.addBgActivity);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemChildClick(View view, int pos) {
                GalleryImage image;
                // A tapped position refers to whichever list the selected tab shows, and tab 0
                // shows materialImages.
                if (ChooseFragment.this.tabLayout.getTabAt(0).isSelected()) {
                    if (ListUtils.isNotEmpty(ChooseFragment.this.materialImages) && pos >= 0) {
                        image = (GalleryImage)ChooseFragment.this.materialImages.get(pos);
                        // A null entry shows a failure toast and closes the picker instead of
                        // opening the cut screen.
                        if (image != null) {
                            ChooseFragment.this.addBgActivity.openPictureCut(image);
                        } else {
                            if (ChooseFragment.this.isAdded()) {
                                ToastUtil.showToastRes(R.string.graffiti_failed);
                            }

                            ChooseFragment.this.addBgActivity.hideFragment();
                        }
                    }
                } else if (ListUtils.isNotEmpty(ChooseFragment.this.localImages) && pos >= 0) {
                    // Without the semi_finished_products flag, positions 3 and above hold the
                    // locked items added by fillImages, so a tap there goes to the payment flow
                    // and nothing is opened.
                    if (!PreferenceUtil.getBoolean2("semi_finished_products", false) && pos >= 3) {
                        ChooseFragment.this.addBgActivity.onPayResult("semi_finished_products", "chooseFragment");
                        return;
                    }

                    // Empty placeholder items have no file path, so a tap on one does nothing.
                    if (((GalleryImage)ChooseFragment.this.localImages.get(pos)).getResId() == R.drawable.ic_item_empty) {
                        return;
                    }

                    // Separate copyBitmap results are passed as the cutout and editable bitmaps;
                    // if decoding fails only a toast is shown, and the picker closes in both
                    // cases.
                    Bitmap bitmapMat = BitmapUtils.decodeSampledFile(ChooseFragment.this.context, ((GalleryImage)ChooseFragment.this.localImages.get(pos)).getPath());
                    if (bitmapMat != null) {
                        ChooseFragment.this.addBgActivity.setCutoutBitmap(BitmapUtils.copyBitmap(bitmapMat));
                        ChooseFragment.this.addBgActivity.setEditableBitmap(BitmapUtils.copyBitmap(bitmapMat));
                    } else if (ChooseFragment.this.isAdded()) {
                        ToastUtil.showToastRes(R.string.graffiti_failed);
                    }

                    ChooseFragment.this.addBgActivity.hideFragment();
                }

            }

            @Override
            public boolean onItemChildLongClick(View view, int position) {
                return false;
            }
        });
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The loading indicator shows until fillImages hides it after the chosen loader
                // delivers.
                ChooseFragment.this.loadingLayout.setVisibility(View.VISIBLE);
                ChooseFragment.this.loadingView.start();
                if (tab.getPosition() == 0) {
                    // When the list already has data, restartLoader forces a fresh query; an empty
                    // list uses initLoader. In both branches the other tab's loader is destroyed
                    // first, so only one loader delivers results.
                    if (ChooseFragment.this.materialImages.size() == 0) {
                        ChooseFragment.this.getLoaderManager().destroyLoader(10001);
                        ChooseFragment.this.getLoaderManager().initLoader(10002, (Bundle)null, ChooseFragment.this);
                    } else {
                        ChooseFragment.this.getLoaderManager().destroyLoader(10001);
                        ChooseFragment.this.getLoaderManager().restartLoader(10002, (Bundle)null, ChooseFragment.this);
                    }
                } else if (ChooseFragment.this.localImages.size() == 0) {
                    ChooseFragment.this.getLoaderManager().destroyLoader(10002);
                    ChooseFragment.this.getLoaderManager().initLoader(10001, (Bundle)null, ChooseFragment.this);
                } else {
                    ChooseFragment.this.getLoaderManager().destroyLoader(10002);
                    ChooseFragment.this.getLoaderManager().restartLoader(10001, (Bundle)null, ChooseFragment.this);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void loadData() {
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.loadingView.start();
        // Makes the same loader choice as the tab listener but always uses initLoader, which
        // reuses a loader that already exists under that id.
        if (this.tabLayout.getTabAt(0).isSelected()) {
            this.getLoaderManager().destroyLoader(10001);
            this.getLoaderManager().initLoader(10002, (Bundle)null, this);
        } else {
            this.getLoaderManager().destroyLoader(10002);
            this.getLoaderManager().initLoader(10001, (Bundle)null, this);
        }

    }

    @Override
    protected void onVisibilityChanged(boolean isHidden) {
        // Reloads each time the fragment is shown again after being hidden; hiding it does
        // nothing.
        if (!isHidden) {
            this.loadData();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose;
    }

    @Override
    @NonNull
    public Loader onCreateLoader(int id, @Nullable Bundle args) {
        if (id == 10001) {
            // Loader 10001 keeps files with a size above zero whose path contains
            // AutoCut/Materials, newest first by date added.
            return new CursorLoader(this.getContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.projection, this.projection[4] + ">0 and " + this.projection[0] + " LIKE '%AutoCut/Materials%'", (String[])null, this.projection[2] + " DESC");
        } else {
            // Loader 10002 keeps files with a size above zero outside that folder whose MIME type
            // is one of the listed image types, also newest first.
            return new CursorLoader(this.getContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.projection, this.projection[4] + ">0 and " + this.projection[0] + " NOT LIKE '%AutoCut/Materials%' and ( " + this.projection[3] + "=" + "'image/webp' or " + this.projection[3] + "=" + "'image/jpeg' or " + this.projection[3] + "=" + "'image/png' or " + this.projection[3] + "=" + "'image/bmp' or " + this.projection[3] + "=" + "'image/jpg' or " + this.projection[3] + "=" + "'image/tif' or " + this.projection[3] + "=" + "'image/tiff' )", (String[])null, this.projection[2] + " DESC");
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {
    }

    public void fillImages(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // A null cursor leaves the lists, the adapter and the loading indicator as they were.
        if (null != cursor) {
            GalleryImage image;
            int count = cursor.getCount();
            // An empty cursor skips the clearing, so the list keeps whatever it held before.
            if (count > 0) {
                if (loader.getId() == 10001) {
                    this.localImages.clear();
                } else {
                    this.materialImages.clear();
                }

                cursor.moveToFirst();
                do {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(this.projection[0]));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(this.projection[1]));
                    long date = cursor.getLong(cursor.getColumnIndexOrThrow(this.projection[2]));
                    // Rows with an empty path are skipped, so list positions can differ from
                    // cursor positions.
                    if (!TextUtils.isEmpty(path)) {
                        image = new GalleryImage();
                        image.setOk(false);
                        image.setPath(path);
                        image.setName(name);
                        image.setDate(date);
                        image.setCanDel(false);
                        if (loader.getId() == 10001) {
                            // Without the flag only the first three images are kept, because once
                            // the size reaches 3 no further adds happen.
                            if (PreferenceUtil.getBoolean2("semi_finished_products", false) || this.localImages.size() != 3) {
                                this.localImages.add(image);
                            }
                        } else {
                            this.materialImages.add(image);
                        }
                    }
                } while (cursor.moveToNext());
            }

            // 未购买时用空白项和锁定项补齐列表
            int i;
            // Example without the flag: one matching image gives that image, empty items at 1 and
            // 2 and locked items at 3 to 11, twelve items in all; five images give the first three
            // plus the nine locked items.
            if (!PreferenceUtil.getBoolean2("semi_finished_products", false)) {
                for (i = this.localImages.size(); i < 3; ++i) {
                    image = new GalleryImage();
                    image.setCanDel(false);
                    image.setOk(false);
                    image.setResId(R.drawable.ic_item_empty);
                    this.localImages.add(i, image);
                }

                for (i = 3; i < 12; ++i) {
                    image = new GalleryImage();
                    image.setCanDel(false);
                    image.setOk(false);
                    image.setResId(R.drawable.ic_item_locked);
                    this.localImages.add(i, image);
                }
            }

            // The adapter gets the list that belongs to the loader that just finished.
            if (this.adapter != null) {
                if (loader.getId() == 10001) {
                    this.adapter.setNewData(this.localImages);
                } else {
                    this.adapter.setNewData(this.materialImages);
                }
            }

            // The indicator is hidden only when a non-null cursor arrives.
            this.loadingLayout.setVisibility(View.GONE);
            this.loadingView.stop();
            Log.e("Chooose", this.localImages.size() + " " + this.materialImages.size());
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // The back button only asks the activity to hide this fragment; the loaded lists stay
            // in memory.
            this.addBgActivity.hideFragment();
        }

    }

    /**
     * Empties localImages, stops loader 10002 and starts loader 10001, the loader behind the tab 1
     * list.
     */
    public void reload() {
        this.localImages.clear();
        this.getLoaderManager().destroyLoader(10002);
        this.getLoaderManager().initLoader(10001, (Bundle)null, this);
    }
}
