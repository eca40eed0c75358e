/*
 * Adds bitmap stickers on top of an edited image and writes the combined result back to the cached
 * "temp" file. onCreate checks that the file exists, then bindViews wires the views and the bottom
 * list. dismissDialog decodes the image and fills the bottom list from built-in icons, applied
 * sticker packages in the database and a trailing mall entry, then starts the chain
 * loadStickerPackages → loadSubjectList → loadAppStickers, which adds promotion stickers as
 * responses arrive. Picking an entry rebuilds the ViewPager of sticker pages, and a picked sticker
 * bitmap goes through applyBitmapToSticker into the StickerView. saveAsync stores the emitter that
 * saveComposite signals after every sticker is drawn into a full-size copy of the image. The panel
 * hides through hideTask, which is reposted five seconds out by scrolls, panel shows and banner
 * events.
 */
package com.torveno.bkgrounderaser.activity.edit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.mall.MallCategoryActivity;
import com.torveno.bkgrounderaser.adapter.edit.EditMallAdapter;
import com.torveno.bkgrounderaser.adapter.edit.StickerPagerAdapter;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.bean.NetImage;
import com.torveno.bkgrounderaser.bean.NetImageSubject;
import com.torveno.bkgrounderaser.bean.NetImageSubjectPkg;
import com.torveno.bkgrounderaser.bean.StickerVpItem;
import com.torveno.bkgrounderaser.key.Constants;
import com.torveno.bkgrounderaser.model.ImageItem;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.rx.TaskRunner;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.ApiManager;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.util.CastUtils;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.DimenUtil;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.util.ToastUtil;
import com.torveno.bkgrounderaser.util.ViewUtils;
import com.torveno.bkgrounderaser.view.PerformDragViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.yuzhentao.sticker.util.ImageMatrixHelper;
import com.yuzhentao.sticker.views.ImageViewTouch;
import com.yuzhentao.sticker.views.StickerBitmap;
import com.yuzhentao.sticker.views.StickerView;

import timber.log.Timber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.ex.DbException;

public class EditStickerActivity extends PhotoEditParentActivity implements View.OnClickListener {

	/**
	 * Pager index from the previous onPageSelected call, updated only while there is more than one
	 * page; a value of 6 makes a return to a type-1 page reset the bottom highlight to position 0.
	 */
	private int lastPageIndex;
	/**
	 * Keyed by bottom-list position; true while that row is locked after a tap. restoreItem clears
	 * the flag five seconds later, and hideBottomPanel clears every flag.
	 */
	private SparseBooleanArray selectedFlags = new SparseBooleanArray();
	/**
	 * Absolute path of the temp file found in onCreate; dismissDialog decodes it, and
	 * saveComposite writes to the same name.
	 */
	private String cachePath;
	/**
	 * The decoded edited image: shown in imageView, copied by saveComposite and recycled in
	 * onDestroy.
	 */
	private Bitmap sourceBitmap;
	/**
	 * Set by saveAsync before saveComposite runs; saveComposite and failSave report through it, so
	 * it is null until a save starts.
	 */
	private ObservableEmitter<Object> emitter;
	private StickerPagerAdapter stickerAdapter;
	private PerformDragViewPager viewPager;
	private LinearLayout indicatorLayout;
	/**
	 * Pages currently shown by the pager. showSticker replaces the contents, setupStickers passes
	 * this same list to the adapter (so onPageSelected edits it in place), and handleItems appends
	 * promotion pages to it.
	 */
	private List<StickerVpItem> stickerPages = new ArrayList<>();
	/**
	 * Flat list that is cut into type-1 pages of pageSize items. Its first pageSize slots start as
	 * blank placeholders, and selecting page 0 refills them from the most-clicked stickers.
	 */
	private List<ImageItem> frequentStickers = new ArrayList<>();
	/**
	 * Number of type-1 pages, the ceiling of frequentStickers.size() / pageSize. Bottom-list
	 * position p (p ≥ 1) maps to pager index pageCount - 1 + p, and back again.
	 */
	private int pageCount;
	/**
	 * 21 stickers per type-1 page; also the row limit of the most-clicked query.
	 */
	private int pageSize = 3 * 7;
	private LinearLayout stickerPanel;
	private RecyclerView mallRecyclerView;
	private EditMallAdapter mallAdapter;
	/**
	 * Highlighted bottom-list row. It starts at 0, becomes -1 when the panel hides, and also picks
	 * the pager page to open.
	 */
	private int selectedPosition;
	/**
	 * Source of the bottom list, in order: built-in icons, one row per applied package, a blank
	 * mall entry, then promotion stickers appended by handleItems.
	 */
	private List<ImageItem> mallItems = new ArrayList<>();
	private List<ImageItem> resStickers = new ArrayList<>();
	private List<ImageItem> totalIdStickers = new ArrayList<>();
	private List<ImageItem> promotionStickers = new ArrayList<>();
	/**
	 * Removes duplicate bottom-list entries by imageId and keeps the first seen in insertion
	 * order; it is cleared and rebuilt each time the list is rebuilt.
	 */
	private LinkedHashMap<String, ImageItem> imageIdMap = new LinkedHashMap<>();
	/**
	 * One row per package totalId; the first row returned by the query wins.
	 */
	private LinkedHashMap<String, ImageItem> totalIdMap = new LinkedHashMap<>();
	private ImageViewTouch imageView;
	private StickerView stickerView;
	/**
	 * Package id from the starting intent or from the mall's result; dismissDialog preselects the
	 * bottom row whose totalId matches it.
	 */
	private String totalId;
	/**
	 * Posted and cancelled through the parent's handler to hide the panel after five seconds
	 * without activity.
	 */
	private Runnable hideTask = () -> hideBottomPanel();
	/**
	 * Kept so that the next setupStickers can remove it before adding a new one, leaving the pager
	 * with one listener from this activity.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The file check runs in an Observable composed with RxSchedulers.applySchedulers; the
		// subscriber does the view work only after the path is known.
		Observable.create(emitter -> {
			// fileSuffix comes from the parent; saveComposite later overwrites this same file with
			// the composite.
			File tempFile = new File(EditStickerActivity.this.getCacheDir(), "temp" + fileSuffix);
			// Without the edited image there is nothing to work on: the result code -111 is
			// returned and the activity finishes.
			if (!tempFile.exists()) {
				EditStickerActivity.this.setResult(-111);
				EditStickerActivity.this.finish();
				return;
			}
			// cachePath must be set before onNext, because dismissDialog decodes it right away.
			cachePath = tempFile.getAbsolutePath();
			emitter.onNext(true);
		}).compose(RxSchedulers.<Object>applySchedulers()).subscribe(new SimpleObserver<Object>() {
			@Override
			public void onNext(Object o) {
				super.onNext(o);
				// bindViews must come first, because dismissDialog uses imageView, mallAdapter and
				// mallRecyclerView, which bindViews assigns.
				bindViews();
				dismissDialog();
				applyBitmapToSticker(null);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the decoded image and clears the flag set to true when the mall was opened from
		// the last bottom entry.
		BitmapUtils.recycleBitmap(sourceBitmap);
		application.setFromPhotoEdit(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 2004 is the request code used when MallCategoryActivity is started from the mall entry.
		if (resultCode == RESULT_OK && requestCode == 2004) {
			// dismissDialog re-decodes the image and rebuilds the whole bottom list so the
			// returned package shows up, preselected by totalId. It runs only if
			// clearPromotionFlagsAsync emitted, that is, only when the returned id matched at
			// least one applied original row.
			Observable.create(emitter -> {
				EditStickerActivity.this.clearPromotionFlagsAsync(data, emitter);
			}).compose(RxSchedulers.<Object>applySchedulers()).subscribe(new SimpleObserver<Object>() {
				@Override
				public void onNext(Object o) {
					super.onNext(o);
					dismissDialog();
				}
			});
		}
	}

	/**
	 * Same database update as clearPromotionFlags, but for the id returned by the mall. It also
	 * stores that id in totalId for preselection. A DbException is printed, and then nothing is
	 * emitted.
	 */
	private void clearPromotionFlagsAsync(Intent data, ObservableEmitter<Object> emitter) {
		try {
			totalId = data.getStringExtra("intent_total_id");
			if (!TextUtils.isEmpty(totalId)) {
				List<ImageItem> totalIdList = db.selector(ImageItem.class)
						.where("totalId", "=", totalId).and("original", "=", 1).and("isApply", "=", true).findAll();
				if (ListUtils.isNotEmpty(totalIdList)) {
					for (int i = 0; i < totalIdList.size(); i++) {
						ImageItem entity = totalIdList.get(i);
						if (entity != null) {
							entity.setPromotionSticker(false);
							db.update(entity, "isPromotionSticker");
						}
					}
					emitter.onNext(true);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	void saveAsync(ObservableEmitter<Object> emitter) {
		// The field must be set before saveComposite, since both its success and failure paths
		// signal through this.emitter.
		this.emitter = emitter;
		saveComposite();
	}

	@Override
	View setUp() {
		initFresco();
		return View.inflate(context, R.layout.activity_edit_sticker, null);
	}

	@Override
	public void onClick(View v) {
		// The parent handles its own ids first; a tap on the fl_edit_sticker container behind the
		// image hides the panel.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.fl_edit_sticker:
				hideBottomPanel();
				break;
			default:
				break;
		}
	}

	private void bindViews() {
		setOnClickListenersById(new int[]{R.id.fl_edit_sticker});
		imageView = (ImageViewTouch)findViewById(R.id.iv_edit_sticker);
		stickerView = (StickerView)findViewById(R.id.sticker_view_edit_sticker);
		stickerPanel = (LinearLayout)findViewById(R.id.ll_stickers_sticker_edit);
		viewPager = (PerformDragViewPager)findViewById(R.id.vp_sticker_edit);
		indicatorLayout = (LinearLayout)findViewById(R.id.ll_indicators_sticker_edit);
		mallRecyclerView = (RecyclerView)findViewById(R.id.rv_bottom_sticker_edit);
		imageView.setSingleTapListener(e -> onStickerViewTap(e));
		// The panel id is passed here; showBottomPanel and hideBottomPanel read
		// Constants.resultMap under that same id as the panel's off-screen translationY.
		ViewUtils.cacheSizeOnLayout(stickerPanel, R.id.ll_stickers_sticker_edit);

		/** 底部素材 */
		CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		RecyclerUtils.setupRecyclerView(linearLayoutManager, mallRecyclerView);
		// Starts with no data; dismissDialog fills it with setNewData.
		mallAdapter = new EditMallAdapter(R.layout.item_edit_mall, null, activity, 2, 0);
		mallRecyclerView.setAdapter(mallAdapter);
		mallRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Ignores a row whose flag is still set, so a repeated tap within five seconds
				// does nothing.
				if (!selectedFlags.get(position, false)) {
					if (ListUtils.isNotEmpty(CastUtils.cast(adapter.getData()))) {
						// Disables the tapped row view and marks only this position, so all other
						// rows stay tappable.
						view.setEnabled(false);
						for (int i = 0; i < adapter.getData().size(); i++) {
							if (i == position) {
								selectedFlags.put(i, true);
							} else {
								selectedFlags.put(i, false);
							}
						}

						final ImageItem entity = (ImageItem)adapter.getData().get(position);
						if (null != entity) {
							// The last row is the mall entry; it opens another screen and leaves
							// the highlight where it is.
							if (position != adapter.getData().size() - 1) {
								// The previous row and the new row are both notified, so both
								// rebind with the moved highlight.
								mallAdapter.setSelectedPosition(selectedPosition);
								mallAdapter.notifyItemChanged(selectedPosition);

								selectedPosition = position;
								mallAdapter.setSelectedPosition(selectedPosition);
								mallAdapter.notifyItemChanged(selectedPosition);
							}

							if (position == adapter.getData().size() - 1) {
								EventLogger.getInstance(getApplicationContext()).logEvent("\u7f16\u8f91\u8d34\u7eb8", "\u5546\u57ce");

								// Marked true here and reset in onDestroy; the result returns
								// through onActivityResult with request code 2004.
								application.setFromPhotoEdit(true);
								Intent intent = new Intent(context, MallCategoryActivity.class);
								intent.putExtra("intent_mall_type", "tiezhi");
								intent.putExtra("name", "\u7f16\u8f91\u8d34\u7eb8");
								ActivityUtils.startActivityForResultForward(activity, intent, 2004, false);
							} else if (position == 0) {
								EventLogger.getInstance(getApplicationContext()).logEvent("\u7f16\u8f91\u8d34\u7eb8", "\u672c\u5730Emoji");
								showSticker(entity);
							} else {
								EventLogger.getInstance(getApplicationContext()).logEvent("\u7f16\u8f91\u8d34\u7eb8", entity.getName());
								showSticker(entity);
							}
						}

						// After five seconds the row is enabled and its flag cleared again;
						// restoreItem gets the same view and position.
						view.postDelayed(() -> restoreItem(view, position), 5 * 1000);
					}
				}
			}

			private void restoreItem(View view, int position) {
				view.setEnabled(true);
				selectedFlags.put(position, false);
			}
		});

		/** clear promotion flag */
		clearPromotionFlags();
	}

	private void onStickerViewTap(MotionEvent e) {
		hideBottomPanel();
	}

	/**
	 * Runs at bind time, before the bottom list is built: sets isPromotionSticker to false for the applied
	 * original rows of the package id passed in the starting intent, so that package is built as a
	 * normal page and not a promotion page.
	 */
	private void clearPromotionFlags() {
		try {
			Intent intent = EditStickerActivity.this.getIntent();
			if (intent != null) {
				totalId = intent.getStringExtra("intent_total_id");
				if (!TextUtils.isEmpty(totalId)) {
					// Only rows with original = 1 and isApply = true for this package are updated;
					// other rows keep their flag.
					List<ImageItem> totalIdList = db.selector(ImageItem.class)
							.where("totalId", "=", totalId).and("original", "=", 1).and("isApply", "=", true).findAll();
					if (ListUtils.isNotEmpty(totalIdList)) {
						for (int i = 0; i < totalIdList.size(); i++) {
							ImageItem entity = totalIdList.get(i);
							if (entity != null) {
								entity.setPromotionSticker(false);
								db.update(entity, "isPromotionSticker");
							}
						}
					}
				}
			}
		} catch (DbException e) {
			// A database failure is only printed; binding and list building continue.
			e.printStackTrace();
		}
	}

	/**
	 * Decodes cachePath and finishes backward if that fails. It then resets all list state,
	 * requests promotion stickers and builds the bottom list. Because onActivityResult calls it
	 * again, the reset in getToolName must come before anything is added, or entries would be
	 * duplicated.
	 */
	private void dismissDialog() {
		sourceBitmap = loadBitmap(cachePath);
		if (!BitmapUtils.isValidBitmap(sourceBitmap)) {
			ActivityUtils.finishActivityBackward(activity);
			return;
		}

		imageView.setImageBitmap(sourceBitmap);
		getToolName();

		/** load promotion stickers from api */
		loadStickerPackages(context, "promotionstickers", 9999, 1);

		/** load res stickers */
		if (Constants.stickerIcons.length > 0) {
			// Each positive drawable id becomes a "resId" item tagged "res_" plus the id; ids of 0
			// or below are skipped.
			for (int i = 0; i < Constants.stickerIcons.length; i++) {
				int resDrawable = Constants.stickerIcons[i];
				if (resDrawable > 0) {
					ImageItem resItem = new ImageItem(
											   "", "", "", "", "",
											   "", resDrawable, "resId", 0, 0,
											   "res_" + resDrawable, "", "", false, false, false, false, false, "", 0,
											   "", "");
					resStickers.add(resItem);
				}
			}
			if (ListUtils.isNotEmpty(resStickers)) {
				mallItems.addAll(resStickers);
			}
		}

		/** load total id stickers */
		try {
			// Applied original sticker rows of type "tiezhi"; totalIdMap keeps the first row per
			// package, so each package gets one bottom row, in query order.
			List<ImageItem> totalIdList = db.selector(ImageItem.class)
					.where("type", "=", "tiezhi").and("original", "=", 1).and("isApply", "=", true).findAll();
			if (ListUtils.isNotEmpty(totalIdList)) {
				for (int i = 0; i < totalIdList.size(); i++) {
					ImageItem totalIdItem = totalIdList.get(i);
					if (totalIdItem != null && !TextUtils.isEmpty(totalIdItem.getTotalId())) {
						if (!totalIdMap.containsKey(totalIdItem.getTotalId())) {
							totalIdMap.put(totalIdItem.getTotalId(), totalIdItem);
						}
					}
				}

				for (Map.Entry<String, ImageItem> entry : totalIdMap.entrySet()) {
					totalIdStickers.add(entry.getValue());
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		if (ListUtils.isNotEmpty(totalIdStickers)) {
			mallItems.addAll(totalIdStickers);
		}

		// Blank item that stands for the mall entry at the end of the list.
		mallItems.add(new ImageItem()); // add mall item
		if (ListUtils.isNotEmpty(mallItems)) {
			// Picks the first entry whose totalId equals the requested one. If none matches,
			// selectedPosition keeps its previous value (0 at first, -1 after the panel hid).
			for (int i = 0; i < mallItems.size(); i++) {
				if (mallItems.get(i) != null && !TextUtils.isEmpty(totalId) && !TextUtils.isEmpty(mallItems.get(i).getTotalId())) {
					if (totalId.equals(mallItems.get(i).getTotalId())) {
						selectedPosition = i;
						break;
					}
				}
			}

			if (imageIdMap.size() > 0) {
				imageIdMap.clear();
			}
			// The adapter list holds entries with a non-empty imageId, without duplicates, in
			// first-seen order. selectedPosition was found in mallItems before this step and is
			// applied to this list unchanged.
			List<ImageItem> list = new ArrayList<>();
			for (int i = 0; i < mallItems.size(); i++) {
				if (mallItems.get(i) != null && !TextUtils.isEmpty(mallItems.get(i).getImageId())) {
					if (!imageIdMap.containsKey(mallItems.get(i).getImageId())) {
						imageIdMap.put(mallItems.get(i).getImageId(), mallItems.get(i));
					}
				}
			}
			for (Map.Entry<String, ImageItem> entry : imageIdMap.entrySet()) {
				list.add(entry.getValue());
			}

			// A new blank item is appended after deduplication, so the adapter list always ends
			// with the mall row that the click handler expects in last place.
			list.add(new ImageItem());

			mallAdapter.setNewData(list);
			// Rows 0 to 6 are not scrolled to; beyond that the list jumps to the row. The mall row
			// (the last index) never opens pages.
			if (selectedPosition >= 0 && selectedPosition < mallItems.size() - 1) {
				mallAdapter.setSelectedPosition(selectedPosition);
				if (selectedPosition > 6) {
					mallRecyclerView.scrollToPosition(selectedPosition);
				}

				final ImageItem entity = mallItems.get(selectedPosition);
				if (null != entity) {
					// The entity only passes showSticker's null check; which page opens depends on
					// selectedPosition.
					showSticker(entity);
				}
			}
		}
	}

	/**
	 * Clears old pages and indicators, slides the panel in, builds the pages through
	 * buildStickerPages, then installs the adapter, indicators, starting page and page listener.
	 * The pages built do not depend on entity; selectedPosition alone chooses the first page
	 * shown.
	 */
	private void showSticker(final ImageItem entity) {
		if (entity != null) {
			cancelEdit();
			showBottomPanel();

			Observable.<List<StickerVpItem>>create(emitter -> EditStickerActivity.this.buildStickerPages(emitter)).
				compose(RxSchedulers.<List<StickerVpItem>>applySchedulers()).
				subscribe(new SimpleObserver<List<StickerVpItem>>() {
				@Override
				public void onNext(List<StickerVpItem> list) {

					super.onNext(list);
					// The field is refilled rather than replaced, and that same list object is
					// handed to setupStickers.
					stickerPages.clear();
					stickerPages.addAll(list);
					setupStickers(stickerPages);
				}

				@SuppressWarnings("deprecation")
				public void setupStickers(final List<StickerVpItem> list) {
					stickerAdapter = new StickerPagerAdapter(context, activity, application, list, db);
					viewPager.setAdapter(stickerAdapter);
					stickerAdapter.setBitmapListener(bitmap -> onForegroundBitmap(bitmap));
					stickerAdapter.setHideListener(hide -> onBannerScroll(hide));

					// One indicator per page. Index 0 uses the larger y7 history icon and is never
					// toggled; the others use the y6 selector.
					for (int i = 0; i < list.size(); i++) {
						AppCompatImageView imageView = new AppCompatImageView(context);
						LinearLayout.LayoutParams layoutParams;
						if (i == 0) {
							layoutParams = new LinearLayout.LayoutParams(DimenUtil.getDimenOffset(context, R.dimen.y7), DimenUtil.getDimenOffset(context, R.dimen.y7));
							imageView.setImageResource(R.drawable.ic_photo_edit_sticker_indicators_history);
						} else {
							layoutParams = new LinearLayout.LayoutParams(DimenUtil.getDimenOffset(context, R.dimen.y6), DimenUtil.getDimenOffset(context, R.dimen.y6));
							imageView.setImageResource(R.drawable.selector_sticker_indicators);
						}
						layoutParams.setMargins(DimenUtil.getDimenOffset(context, R.dimen.x2), 0, DimenUtil.getDimenOffset(context, R.dimen.x2), 0);
						imageView.setLayoutParams(layoutParams);
						indicatorLayout.addView(imageView);
					}
					// Starting page: row 0 opens page 1, and row p opens pageCount - 1 + p.
					// Example: 21 placeholders plus 40 stickers give 61 items and pageCount 3, so
					// row 2 opens pager index 4 and its indicator is selected.
					if (list.size() > 1) {
						if (selectedPosition == 0) {
							viewPager.setCurrentItem(1);
							if (indicatorLayout.getChildAt(1) != null) {
								indicatorLayout.getChildAt(1).setSelected(true);
							}
						} else {
							viewPager.setCurrentItem(pageCount - 1 + selectedPosition);
							if (indicatorLayout.getChildAt(pageCount - 1 + selectedPosition) != null) {
								indicatorLayout.getChildAt(pageCount - 1 + selectedPosition).setSelected(true);
							}
						}
					}
					// Removes the previous listener before adding a new one, so only one page
					// listener is attached.
					if (pageChangeListener != null) {
						viewPager.removeOnPageChangeListener(pageChangeListener);
					}
					pageChangeListener = new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrolled(int i, float v, int i1) {
							// Any scroll movement pushes the automatic hide five seconds further
							// out.
							handler.removeCallbacks(hideTask);
							handler.postDelayed(hideTask, 5 * 1000);
						}

						@Override
						public void onPageSelected(int i) {
							if (i == 0) {
								try {
									// Up to pageSize rows with clicks > 0, ordered by the clicks
									// column with the xUtils descending flag set to true.
									List<ImageItem> frequentDbStickers = db.selector(ImageItem.class).where("clicks", ">", 0).orderBy("clicks", true).limit(pageSize).findAll();
									if (ListUtils.isNotEmpty(frequentDbStickers)) {
										// Rebuilds the first pageSize slots, and only when the
										// query returned rows. The old ones are removed, blanks
										// are padded in front to pageSize minus the row count, and
										// the rows go first. Example: 5 rows give 5 most-clicked
										// stickers followed by 16 blanks.
										if (frequentStickers.size() >= pageSize) {
											for (int j = 0; j < pageSize; j++) {
												frequentStickers.remove(0);
											}
										}
										for (int m = 0; m < pageSize - frequentDbStickers.size(); m++) {
											ImageItem resItem = new ImageItem(
													"", "", "", "", "", "", 0,
													"resId", 0, 0,
													"res_" + 0, "", "", false, false, false, false, false, "", 0,
													"", "");
											frequentStickers.add(0, resItem);
										}
										frequentStickers.addAll(0, frequentDbStickers);
									}
								} catch (DbException e) {
									e.printStackTrace();
								}
								if (ListUtils.isNotEmpty(frequentStickers)) {
									// Ceiling division: 61 items give 61 / 21 = 2 and 2 * 21 = 42
									// ≠ 61, so 3 pages; 42 items give exactly 2.
									if (frequentStickers.size() / pageSize * pageSize != frequentStickers.size()) {
										pageCount = frequentStickers.size() / pageSize + 1;
									} else {
										pageCount = frequentStickers.size() / pageSize;
									}
									// Each pass removes index 0 and steps m back, so the first
									// pageCount pages (the old type-1 pages) are removed from the
									// list.
									if (list.size() >= pageCount) {
										for (int m = 0, n = 0; m < pageCount; m++) {
											if (n < pageCount) {
												list.remove(m);
												n++;
												m--;
											}
										}
									}

									// New type-1 pages are sliced in blocks of pageSize, put back
									// at the front, and a new adapter is built over the edited
									// list.
									List<StickerVpItem> pages = new ArrayList<>();
									for (int k = 0; k < pageCount; k++) {
										StickerVpItem pageItem = new StickerVpItem();
										pageItem.setType(1);
										List<ImageItem> items = new ArrayList<>();
										for (int j = 0; j < frequentStickers.size(); j++) {
											if (j >= pageSize * k && j < (k + 1) * pageSize) {
												items.add(frequentStickers.get(j));
											}
										}
										pageItem.setDbImageList(items);
										pages.add(pageItem);
									}
									list.addAll(0, pages);
									if (ListUtils.isNotEmpty(list)) {
										stickerAdapter = new StickerPagerAdapter(context, activity, application, list, db);
										viewPager.setAdapter(stickerAdapter);
										stickerAdapter.setBitmapListener(bitmap -> onForegroundBitmap(bitmap));
									}
								}
							}

							// Marks only the indicator of the current page as selected; index 0,
							// the history icon, is skipped.
							for (int n = 0; n < stickerAdapter.getCount(); n++) {
								if (n != 0) {
									View view = indicatorLayout.getChildAt(n);
									if (view != null) {
										view.setSelected(n == viewPager.getCurrentItem());
									}
								}
							}

							if (list.size() > 1) {
								// On a type-1 page the highlight goes back to row 0 only when
								// arriving from page 6. On any later page, row = current -
								// pageCount + 1, the inverse of the starting-page mapping;
								// example: pageCount 3 and page 4 give row 2.
								if (viewPager.getCurrentItem() < pageCount) {
									if (lastPageIndex == 6) {
										mallAdapter.setSelectedPosition(selectedPosition);
										mallAdapter.notifyItemChanged(selectedPosition);

										selectedPosition = 0;
										mallAdapter.setSelectedPosition(selectedPosition);
										mallAdapter.notifyItemChanged(selectedPosition);
										mallRecyclerView.scrollToPosition(0);
									}
								} else {
									int position;
									position = viewPager.getCurrentItem() - pageCount + 1;
									mallAdapter.setSelectedPosition(selectedPosition);
									mallAdapter.notifyItemChanged(selectedPosition);

									selectedPosition = position;
									mallAdapter.setSelectedPosition(selectedPosition);
									mallAdapter.notifyItemChanged(selectedPosition);
									// Scrolls when the row is past index 6 or more than seven rows
									// before the end.
									if (selectedPosition > 6 || selectedPosition < mallAdapter.getData().size() - 7) {
										mallRecyclerView.scrollToPosition(selectedPosition);
									}
								}
								lastPageIndex = i;
							}
						}

						@Override
						public void onPageScrollStateChanged(int i) {

						}

						// The adapter rebuilt in onPageSelected uses this version, which adds the
						// sticker and cancels the hide timer without reposting it.
						private void onForegroundBitmap(Bitmap bitmap) {
							if (bitmap != null) {
								applyBitmapToSticker(bitmap);
							}
							handler.removeCallbacks(hideTask);
						}
					};
					viewPager.addOnPageChangeListener(pageChangeListener);
				}

				// Used by the adapter from setupStickers: adds the picked bitmap and restarts the
				// five-second hide timer.
				private void onForegroundBitmap(Bitmap bitmap) {
					if (bitmap != null) {
						applyBitmapToSticker(bitmap);
					}
					handler.removeCallbacks(hideTask);
					handler.postDelayed(hideTask, 5 * 1000);
				}

				// true restarts the hide timer; false hides the panel at once through a posted
				// task.
				private void onBannerScroll(boolean hide) {
					if (hide) {
						handler.removeCallbacks(hideTask);
						handler.postDelayed(hideTask, 5 * 1000);
					} else {
						handler.post(hideTask);
					}
				}
			});
		}
	}

	/**
	 * Appends to frequentStickers, so cancelEdit must have emptied it first. Order: pageSize blank
	 * slots, then each positive stickerImages drawable (read by its "res_" id or created and
	 * saved), cut into type-1 pages. Then one type-2 page per applied non-promotion package and
	 * one type-3 page per promotion sticker. Nothing is emitted when stickerImages is empty or no
	 * page results.
	 */
	private void buildStickerPages(ObservableEmitter<List<StickerVpItem>> emitter) throws Exception {
		// Pages are built into a local list that hides the field; onNext copies them in on the
		// main thread.
		List<StickerVpItem> stickerPages = new ArrayList<>();

		if (Constants.stickerImages.length > 0) {
			for (int i = 0; i < pageSize; i++) {
				ImageItem resItem = new ImageItem(
						"", "", "", "", "", "", 0,
						"resId", 0, 0,
						"res_" + 0, "", "", false, false, false, false, false, "", 0,
						"", "");
				frequentStickers.add(resItem);
			}
			for (int i = 0; i < Constants.stickerImages.length; i++) {
				int resDrawable = Constants.stickerImages[i];
				if (resDrawable > 0) {
					try {
						ImageItem resItem;
						if (db.findById(ImageItem.class, "res_" + resDrawable) != null) {
							resItem = db.findById(ImageItem.class, "res_" + resDrawable);
						} else {
							resItem = new ImageItem(
											   "", "res" + i, "res_" + resDrawable, "", "",
											   "", resDrawable, "tiezhi", 0, 0,
												"res_" + resDrawable, "", "", false, false, false, false, false, "", 0,
											   "", "");
							db.saveOrUpdate(resItem);
						}
						if (resItem != null) {
							frequentStickers.add(resItem);
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			}

			if (ListUtils.isNotEmpty(frequentStickers)) {
				if (frequentStickers.size() / pageSize * pageSize != frequentStickers.size()) {
					pageCount = frequentStickers.size() / pageSize + 1;
				} else {
					pageCount = frequentStickers.size() / pageSize;
				}

				for (int i = 0; i < pageCount; i++) {
					StickerVpItem pageItem = new StickerVpItem();
					pageItem.setType(1);
					List<ImageItem> items = new ArrayList<>();
					for (int j = 0; j < frequentStickers.size(); j++) {
						if (j >= pageSize * i && j < (i + 1) * pageSize) {
							items.add(frequentStickers.get(j));
						}
					}
					pageItem.setDbImageList(items);
					if (ListUtils.isNotEmpty(pageItem.getDbImageList())) {
						stickerPages.add(pageItem);
					}
				}

				if (ListUtils.isNotEmpty(totalIdStickers)) {
					for (int j = 0; j < totalIdStickers.size(); j++) {
						ImageItem entity = totalIdStickers.get(j);
						if (entity != null && !entity.isPromotionSticker() && !TextUtils.isEmpty(entity.getTotalId())) {
							try {
								// Takes every original row of the package, whether applied or not.
								List<ImageItem> stickerList = db.selector(ImageItem.class).where("totalId", "=", entity.getTotalId()).and("original", "=", 1).findAll();
								if (ListUtils.isNotEmpty(stickerList)) {
									StickerVpItem stickerItem = new StickerVpItem();
									stickerItem.setType(2);
									stickerItem.setDbImageList(stickerList);
									if (ListUtils.isNotEmpty(stickerItem.getDbImageList())) {
										stickerPages.add(stickerItem);
									}
								}
							} catch (DbException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}

			// Only promotion stickers already collected at this point are included; later ones
			// arrive through handleItems.
			if (ListUtils.isNotEmpty(promotionStickers)) {
				for (int i = 0; i < promotionStickers.size(); i++) {
					ImageItem entity = promotionStickers.get(i);
					if (entity != null) {
						StickerVpItem stickerItem = new StickerVpItem();
						stickerItem.setType(3);
						stickerItem.setDbImage(entity);
						stickerPages.add(stickerItem);
					}
				}
			}

			if (ListUtils.isNotEmpty(stickerPages)) {
				emitter.onNext(stickerPages);
			}
		}
	}

	/**
	 * Drops the old pages and detaches the adapter so pages and indicators are rebuilt together.
	 */
	private void cancelEdit() {
		if (ListUtils.isNotEmpty(frequentStickers)) {
			frequentStickers.clear();
		}
		if (ListUtils.isNotEmpty(stickerPages)) {
			stickerPages.clear();
		}
		viewPager.setAdapter(null);
		if (indicatorLayout.getChildCount() > 0) {
			indicatorLayout.removeAllViews();
		}
	}

	/**
	 * Empties every list, map and flag that dismissDialog fills, so each call starts from nothing.
	 */
	private void getToolName() {
		if (imageIdMap.size() > 0) {
			imageIdMap.clear();
		}
		if (totalIdMap.size() > 0) {
			totalIdMap.clear();
		}
		if (ListUtils.isNotEmpty(mallItems)) {
			mallItems.clear();
		}
		if (ListUtils.isNotEmpty(resStickers)) {
			resStickers.clear();
		}
		if (ListUtils.isNotEmpty(totalIdStickers)) {
			totalIdStickers.clear();
		}
		if (ListUtils.isNotEmpty(promotionStickers)) {
			promotionStickers.clear();
		}
		selectedFlags.clear();
	}

	private void showBottomPanel() {
		// Slides from the stored off-screen offset to 0 and fades in over 200 ms; the panel
		// becomes visible and the hide timer is armed when the animation starts.
		final ObjectAnimator animatorTranslation = ObjectAnimator.ofFloat(stickerPanel, "translationY", Constants.resultMap.get(stickerPanel.getId()), 0);
		final ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(stickerPanel, "alpha", 0, 1);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(animatorTranslation).with(animatorAlpha);
		animatorSet.setDuration(200);
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				ViewUtils.makeVisible(stickerPanel);
				handler.removeCallbacks(hideTask);
				handler.postDelayed(hideTask, 5 * 1000);
			}

			@Override
			public void onAnimationEnd(Animator animation) {

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		animatorSet.start();
	}

	private void hideBottomPanel() {
		// The reverse of showBottomPanel. At the end the panel is gone, the highlight is cleared
		// with -1, and every tap flag is reset.
		final ObjectAnimator animatorTranslation = ObjectAnimator.ofFloat(stickerPanel, "translationY", 0, Constants.resultMap.get(stickerPanel.getId()));
		final ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(stickerPanel, "alpha", 1, 0);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(animatorTranslation).with(animatorAlpha);
		animatorSet.setDuration(200);
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				ViewUtils.makeGone(stickerPanel);
				selectedPosition = -1;
				mallAdapter.setSelectedPosition(selectedPosition);
				mallAdapter.notifyDataSetChanged();
				// Keys are the list positions 0..n-1 written by the click handler, so this index
				// loop reaches each of them.
				for (int i = 0; i < selectedFlags.size(); i++) {
					selectedFlags.put(i, false);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		animatorSet.start();
	}

	@SuppressWarnings({"ConstantConditions"})
	private void loadStickerPackages(@NonNull final Context context, String type, final int show_count, final int currentPage) {
		// This string is only given to logRequest; the request itself is built from params.
		String url = "appCameraApi/materialforapp?" + "type=" + type;
		ApiManager.logRequest(url);
		Map<String, String> params = new HashMap<>();
		params.put("type", type);
		ApiManager.addCommonParams(params);
		ApiManager.getInstance().getApiService().fetchMaterials(params).compose(RxSchedulers.<NetImageSubjectPkg>applySchedulers()).subscribe(new Observer<NetImageSubjectPkg>() {
			@Override
			public void onSubscribe(Disposable disposable) {

			}

			@Override
			public void onNext(NetImageSubjectPkg netImageSubjectPkg) {
				Timber.d("getNetImageSubjectPkg-onNext>>>>>>>>>>");
				if (netImageSubjectPkg != null && netImageSubjectPkg.getData() != null && ListUtils.isNotEmpty(netImageSubjectPkg.getData().getList())) {
					List<NetImageSubjectPkg.DataBean.ListBean> pkgList = netImageSubjectPkg.getData().getList();
					if (ListUtils.isNotEmpty(pkgList)) {
						NetImageSubjectPkg.DataBean.ListBean pkgBean = pkgList.get(0);
						if (pkgBean != null && !TextUtils.isEmpty(pkgBean.getSubjectbao_id())) {
							loadSubjectList(context, pkgBean.getSubjectbao_id(), "tiezhi", show_count, currentPage);
						}
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				Timber.d("getNetImageSubjectPkg-onError>>>>>>>>>>%s", e.getMessage());
			}

			@Override
			public void onComplete() {
				Timber.d("getNetImageSubjectPkg-onComplete>>>>>>>>>>");
			}
		});
	}

	/**
	 * Starts one loadAppStickers per subject that has an id. isLast is true only for the final
	 * index of the list.
	 */
	public void loadSubjectList(@NonNull final Context context, String subjectbao_id, final String type, final int show_count, final int currentPage) {
		String url = "appCameraApi/subjectlist?" + "subjectbao_id=" + subjectbao_id;
		ApiManager.logRequest(url);
		Map<String, String> params = new HashMap<>();
		params.put("subjectbao_id", subjectbao_id);
		ApiManager.addCommonParams(params);
		ApiManager.getInstance().getApiService().fetchSubjects(params).compose(RxSchedulers.<NetImageSubject>applySchedulers()).subscribe(new Observer<NetImageSubject>() {
			@Override
			public void onSubscribe(Disposable disposable) {

			}

			@Override
			public void onNext(NetImageSubject netImageSubject) {
				Timber.d("getNetImageSubjectList-onNext>>>>>>>>>>");
				if (netImageSubject != null && netImageSubject.getData() != null && ListUtils.isNotEmpty(netImageSubject.getData().getList())) {
					List<NetImageSubject.DataBean.ListBean> subjectList = netImageSubject.getData().getList();
					if (ListUtils.isNotEmpty(subjectList)) {
						for (int i = 0; i < subjectList.size(); i++) {
							final NetImageSubject.DataBean.ListBean subjectBean = subjectList.get(i);
							if (subjectBean != null && !TextUtils.isEmpty(subjectBean.getSubject_id())) {
								// Each subject's request emits the promotion stickers from its
								// own response, in whatever order the responses arrive.
								boolean isLast = i == subjectList.size() - 1;
								loadAppStickers(context, subjectBean.getSubject_id(), subjectBean.getSubject_title(), show_count, currentPage, type, isLast);
							}
						}
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				Timber.d("getNetImageSubjectList-onError>>>>>>>>>>%s", e.getMessage());
			}

			@Override
			public void onComplete() {
				Timber.d("getNetImageSubjectList-onComplete>>>>>>>>>>");
			}
		});
	}

	@SuppressWarnings("ConstantConditions")
	public void loadAppStickers(@NonNull final Context context, final String subjectId, final String title, final int show_count, final int currentPage, final String type, final boolean isLast) {
		ApiManager.logTag = subjectId;
		String url = "appCameraApi/applist?" + "subject_id=" + subjectId + "&showCount=" + show_count + "&currentPage=" + currentPage;
		ApiManager.logRequest(url);
		Map<String, String> params = new HashMap<>();
		params.put("subject_id", subjectId);
		params.put("showCount", "" + show_count);
		params.put("currentPage", "" + currentPage);
		ApiManager.addCommonParams(params);
		ApiManager.getInstance().getApiService().fetchApps(params).compose(RxSchedulers.<NetImage>applySchedulers()).subscribe(new Observer<NetImage>() {

			@Override
			public void onSubscribe(Disposable disposable) {

			}

			@Override
			public void onNext(NetImage netImage) {
				Timber.d("getNetImageAppList-onNext>>>>>>>>>>");
				if (netImage != null && netImage.getData() != null && ListUtils.isNotEmpty(netImage.getData().getList())) {
					List<NetImage.DataBean.ListBean> appList = netImage.getData().getList();
					if (!ListUtils.isNotEmpty(appList)) {
						return;
					}

					/** Save Stickers */
					Observable.<List<ImageItem>>create(emitter -> collectStickers(appList, type, subjectId, title, isLast, emitter)).
						compose(RxSchedulers.<List<ImageItem>>applySchedulers()).
						subscribe(new SimpleObserver<List<ImageItem>>() {
						@Override
						public void onNext(List<ImageItem> o) {
							super.onNext(o);
							handleItems(o);
						}

						// Appends the new stickers to mallItems. It rebuilds the bottom list only
						// while selectedPosition is inside it, so while the panel is hidden (-1)
						// the rows are stored but not shown. It then adds a type-3 page per
						// sticker and rebuilds the pager and indicators as setupStickers does.
						private void handleItems(List<ImageItem> o) {
							mallItems.addAll(o);

							/** setup mall stickers */
							if (ListUtils.isNotEmpty(mallItems) && selectedPosition >= 0 && selectedPosition < mallItems.size() - 1) {
								if (imageIdMap.size() > 0) {
									imageIdMap.clear();
								}
								List<ImageItem> list = new ArrayList<>();
								for (int i = 0; i < mallItems.size(); i++) {
									if (mallItems.get(i) != null && !TextUtils.isEmpty(mallItems.get(i).getImageId())) {
										if (!imageIdMap.containsKey(mallItems.get(i).getImageId())) {
											imageIdMap.put(mallItems.get(i).getImageId(), mallItems.get(i));
										}
									}
								}
								for (Map.Entry<String, ImageItem> entry : imageIdMap.entrySet()) {
									list.add(entry.getValue());
								}
								// Keeps the mall row last after deduplication.
								list.add(new ImageItem());
								mallAdapter.setSelectedPosition(selectedPosition);
								mallAdapter.setNewData(list);
								if (selectedPosition > 6) {
									mallRecyclerView.scrollToPosition(selectedPosition);
								}
							}

							for (int i = 0; i < o.size(); i++) {
								ImageItem entity = o.get(i);
								if (entity != null) {
									StickerVpItem stickerItem = new StickerVpItem();
									stickerItem.setType(3);
									stickerItem.setDbImage(entity);
									stickerPages.add(stickerItem);
								}
							}

							// The old adapter is detached and the indicators are removed before
							// both are rebuilt from the enlarged stickerPages.
							viewPager.setAdapter(null);
							if (indicatorLayout.getChildCount() > 0) {
								indicatorLayout.removeAllViews();
							}
							if (ListUtils.isNotEmpty(stickerPages)) {
								stickerAdapter = new StickerPagerAdapter(context, activity, application, stickerPages, db);
								viewPager.setAdapter(stickerAdapter);
								stickerAdapter.setBitmapListener(bitmap -> onForegroundBitmap(bitmap));
								stickerAdapter.setHideListener(hide -> onBannerScroll(hide));

								for (int i = 0; i < stickerPages.size(); i++) {
									AppCompatImageView imageView = new AppCompatImageView(context);
									LinearLayout.LayoutParams layoutParams;
									if (i == 0) {
										layoutParams = new LinearLayout.LayoutParams(DimenUtil.getDimenOffset(context, R.dimen.y7), DimenUtil.getDimenOffset(context, R.dimen.y7));
										imageView.setImageResource(R.drawable.ic_photo_edit_sticker_indicators_history);
									} else {
										layoutParams = new LinearLayout.LayoutParams(DimenUtil.getDimenOffset(context, R.dimen.y6), DimenUtil.getDimenOffset(context, R.dimen.y6));
										imageView.setImageResource(R.drawable.selector_sticker_indicators);
									}
									layoutParams.setMargins(DimenUtil.getDimenOffset(context, R.dimen.x2), 0, DimenUtil.getDimenOffset(context, R.dimen.x2), 0);
									imageView.setLayoutParams(layoutParams);
									indicatorLayout.addView(imageView);
								}
								if (stickerPages.size() > 1) {
									if (selectedPosition == 0) {
										viewPager.setCurrentItem(1);
										if (indicatorLayout.getChildAt(1) != null) {
											indicatorLayout.getChildAt(1).setSelected(true);
										}
									} else {
										viewPager.setCurrentItem(pageCount - 1 + selectedPosition);
										if (indicatorLayout.getChildAt(pageCount - 1 + selectedPosition) != null) {
											indicatorLayout.getChildAt(pageCount - 1 + selectedPosition).setSelected(true);
										}
									}
								}
							}
						}

						// Adds the picked bitmap and cancels the hide timer without reposting it.
						private void onForegroundBitmap(Bitmap bitmap) {
							if (bitmap != null) {
								applyBitmapToSticker(bitmap);
							}
							handler.removeCallbacks(hideTask);
						}

						private void onBannerScroll(boolean hide) {
							if (hide) {
								handler.removeCallbacks(hideTask);
								handler.postDelayed(hideTask, 5 * 1000);
							} else {
								handler.post(hideTask);
							}
						}
					});
				}
			}

			// Handles each item that has an id and at least one picture. The first picture URL is
			// the lookup key: a stored row is reused, or a new item is made under a name of type,
			// "_" and nanoTime plus the URL's extension. Only items whose isPromotionSticker is
			// true are kept, shared and saved. One list is emitted for the whole response.
			private void collectStickers(List<NetImage.DataBean.ListBean> appList, String type, String subjectId, String title, boolean isLast, ObservableEmitter<List<ImageItem>> emitter) throws Exception {
				List<ImageItem> collected = new ArrayList<>();
				for (NetImage.DataBean.ListBean appBean : appList) {
					if (appBean != null && !TextUtils.isEmpty(appBean.getId())) {
						String id = appBean.getId();
						String name = appBean.getName();
						String showicon = appBean.getShowicon();
						String suolueicon = appBean.getSuolueicon();
						String color = appBean.getColor();
						int showtype = appBean.getShowtype();

						if (ListUtils.isNotEmpty(appBean.getPiclist())) {
							String sourceurl = appBean.getPiclist().get(0);
							if (!TextUtils.isEmpty(sourceurl)) {
								// nanoTime makes the generated name differ from item to item.
								long nanoTime = System.nanoTime();
								// The extension is taken from the last dot onward when that dot
								// is in the last path segment; otherwise it is empty.
								int dotIndex = sourceurl.lastIndexOf(".");
								// Example: "img/pic.png" gives ".png"; "img/v1.2/pic" gives "",
								// because its last dot comes before the last slash.
								String extensionName = dotIndex > sourceurl.lastIndexOf("/") ? sourceurl.substring(dotIndex, sourceurl.length()) : "";
								try {
									ImageItem stickerItem;
									if (db.findById(ImageItem.class, sourceurl) != null) {
										stickerItem = db.findById(ImageItem.class, sourceurl);
									} else {
										stickerItem = new ImageItem(id, name, sourceurl, showicon, suolueicon,
																			   "", 0, type, 0, showtype,
																			   type + "_" + nanoTime, type + "_" + nanoTime + extensionName, "",
																			   false, false, true, false, false, color, 0,
																			   subjectId, title);
									}
									// Rows whose promotion flag was cleared by clearPromotionFlags
									// are left out and not saved again.
									if (stickerItem.isPromotionSticker()) {
										synchronized (promotionStickers) {
											promotionStickers.add(stickerItem);
										}
										collected.add(stickerItem);
										db.saveOrUpdate(stickerItem);
									}
								} catch (DbException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
				// Emits once, after the loop, with the promotion stickers of this response only.
				if (ListUtils.isNotEmpty(collected)) {
					emitter.onNext(collected);
				}
			}

			@Override
			public void onError(Throwable e) {
				Timber.d("getNetImageAppList-onError>>>>>>>>>>%s", e.getMessage());
				// A failed request here also shows the net_error toast; the earlier steps of the
				// chain only log.
				ToastUtil.showToastRes(R.string.net_error);
			}

			@Override
			public void onComplete() {
				Timber.d("getNetImageAppList-onComplete>>>>>>>>>>");
			}
		});
	}

	/**
	 * Bitmaps that fail the validity check are ignored; a valid one joins the StickerView's bank,
	 * which saveComposite reads.
	 */
	private void applyBitmapToSticker(Bitmap foregroundBitmap) {
		if (!BitmapUtils.isValidBitmap(foregroundBitmap)) {
			return;
		}

		stickerView.addSticker(foregroundBitmap);
	}

	/**
	 * Draws every sticker onto a full-size copy of sourceBitmap. The image view's matrix maps
	 * bitmap to screen, and its inverse maps each sticker's screen matrix back to bitmap pixels.
	 * Example: an image shown at scale 0.5 with offset (10, 20) gives an inverse that subtracts
	 * the offset and doubles, so screen point (110, 220) lands on bitmap (200, 400).
	 */
	private void saveComposite() {
		Matrix imageMatrix = imageView.getImageViewMatrix();
		if (imageMatrix == null) {
			failSave();
			return;
		}

		// A missing image matrix or an invalid copy goes through failSave, which emits false
		// instead of true.
		Bitmap copyBitmap = BitmapUtils.copyBitmap(sourceBitmap);
		if (!BitmapUtils.isValidBitmap(copyBitmap)) {
			failSave();
			return;
		}
		Canvas canvas = new Canvas(copyBitmap);
		float[] values = new float[9];
		imageMatrix.getValues(values);
		// maps sticker matrices from view coordinates into bitmap coordinates
		ImageMatrixHelper imageMatrixHelper = new ImageMatrixHelper(values).invert();
		Matrix matrix = new Matrix();
		matrix.setValues(imageMatrixHelper.getValues());
		LinkedHashMap<Integer, StickerBitmap> stickerBitmapLinkedHashMap = stickerView.getBank();
		// Drawn in the bank's iteration order; later entries are painted over earlier ones.
		for (Integer key : stickerBitmapLinkedHashMap.keySet()) {
			StickerBitmap stickerBitmap = stickerBitmapLinkedHashMap.get(key);
			if (stickerBitmap != null && BitmapUtils.isValidBitmap(stickerBitmap.bitmap) && stickerBitmap.matrix != null) {
				// postConcat applies the inverse after the sticker's own transform and changes
				// stickerBitmap.matrix in place.
				stickerBitmap.matrix.postConcat(matrix);
				canvas.drawBitmap(stickerBitmap.bitmap, stickerBitmap.matrix, null);
			}
		}
		// Overwrites the temp file that onCreate checked and dismissDialog decoded.
		BitmapUtils.saveBitmapAuto(copyBitmap, getCacheDir().getAbsolutePath() + "/temp" + fileSuffix);
		BitmapUtils.recycleBitmap(copyBitmap);
		emitter.onNext(true);
	}

	/**
	 * An error while saving shows the message on the main thread and still signals the emitter,
	 * so the screen closes without writing.
	 */
	private void failSave() {
		runOnUiThread(this::showUnknownError);
		emitter.onNext(false);
	}

	private void showUnknownError() {
		ToastUtil.showToastRes(R.string.edit_text_unknown_error);
	}
}
