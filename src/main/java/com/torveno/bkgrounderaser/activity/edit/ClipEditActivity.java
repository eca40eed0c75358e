/*
 * Shows a cached temporary image in a crop view with a horizontal list of aspect-ratio modes, and
 * on save writes the cropped bitmap back over that same cache file. Setup runs through an
 * Observable: it first checks that the temp file exists, then on emission builds the views and
 * list and loads the image. The selectedMode index is shared by the list adapter, the crop view
 * and the mode arrays.
 */
package com.torveno.bkgrounderaser.activity.edit;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.adapter.edit.EditClipModeAdapter;
import com.torveno.bkgrounderaser.analytics.EventLogger;
import com.torveno.bkgrounderaser.bean.Effect;
import com.torveno.bkgrounderaser.rx.RxSchedulers;
import com.torveno.bkgrounderaser.rx.SimpleObserver;
import com.torveno.bkgrounderaser.util.BitmapUtils;
import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.CustomLinearLayoutManager;
import com.torveno.bkgrounderaser.util.RecyclerUtils;
import com.torveno.bkgrounderaser.view.SeniorCropImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;

public class ClipEditActivity extends PhotoEditParentActivity {
	/**
	 * Indexed in parallel with MODE_NAMES: a list position i is passed straight to the crop view
	 * as its clip mode, so the order of these arrays must stay aligned.
	 */
	private static final int[] MODE_ICON_RES = {
			R.drawable.selector_free_ratio,
			R.drawable.selector_1_1_ratio,
			R.drawable.selector_4_3_ratio,
			R.drawable.selector_3_4_ratio,
			R.drawable.selector_16_9_ratio,
			R.drawable.selector_9_16_ratio
	};
	private static final String[] MODE_NAMES = {
			"自由比例",
			"1:1",
			"4:3",
			"3:4",
			"16:9",
			"9:16"
	};
	private static final Float[] MODE_RATIOS = {
			1f,
			1f,
			4f / 3f,
			3f / 4f,
			16f / 9f,
			9f / 16f
	};
	private SeniorCropImageView cropView;

	private RecyclerView modeList;
	private ArrayList<Effect> effects = new ArrayList<>();
	private EditClipModeAdapter modeAdapter;
	/**
	 * Index into the mode arrays and the list; 0 is the free-ratio entry and is the mode the crop
	 * view starts with.
	 */
	private int selectedMode = 0;

	private Drawable cropDrawable;
	private String tempImagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The file check runs inside the Observable, and view setup happens only if it emits;
		// dismissDialog must run before cancelEdit because cancelEdit uses the cropView and
		// modeAdapter that dismissDialog creates.
		Observable.create(
				emitter -> prepareTempImage(emitter))
				.compose(RxSchedulers.applySchedulers())
				.subscribe(new SimpleObserver<Object>() {
					@Override
					public void onNext(Object value) {
						super.onNext(value);
						dismissDialog();
						cancelEdit();
					}
				});
	}

	private void prepareTempImage(ObservableEmitter emitter) throws Exception {
		File tempImage = new File(getCacheDir(), "temp" + fileSuffix);
		// A missing temp file ends the activity with result code -111 and returns without
		// emitting, so the onNext setup never runs.
		if (!tempImage.exists()) {
			setResult(-111);
			finish();
			return;
		}
		tempImagePath = tempImage.getAbsolutePath();
		emitter.onNext(true);
	}

	private void dismissDialog() {
		cropView = (SeniorCropImageView) findViewById(R.id.iv_picture);
		modeList = (RecyclerView) findViewById(R.id.rv_modes);
		CustomLinearLayoutManager modeManager = new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		RecyclerUtils.setupRecyclerView(modeManager, modeList);
		modeAdapter = new EditClipModeAdapter(R.layout.item_clip_mode, null);
		modeAdapter.setSelectedPosition(selectedMode);
		modeList.setAdapter(modeAdapter);
		modeList.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Refreshes the previously selected row, then marks and refreshes the new one so
				// both rows redraw their selected state; e.g. tapping 16:9 (position 4) while 1:1
				// is selected refreshes rows 1 and 4.
				modeAdapter.setSelectedPosition(selectedMode);
				modeAdapter.notifyItemChanged(selectedMode);
				selectedMode = position;
				modeAdapter.setSelectedPosition(selectedMode);
				modeAdapter.notifyItemChanged(selectedMode);
				cropView.setClipMode(selectedMode);
				// Colons are replaced in the logged mode name, so 16:9 is sent as 16_9.
				EventLogger.getInstance(getApplicationContext()).logEvent("编辑剪裁", MODE_NAMES[selectedMode].replace(":", "_"));
			}
		});
	}

	private void cancelEdit() {
		cropDrawable = new BitmapDrawable(getResources(), loadBitmap(tempImagePath));
		cropView.setDrawable(cropDrawable, cropDrawable.getIntrinsicWidth(), cropDrawable.getIntrinsicHeight());
		// The effect list is built only while it is empty, so running this again does not add
		// duplicate entries; entry 0 takes its label from a string resource instead of MODE_NAMES.
		if (!ListUtils.isNotEmpty(effects)) {
			for (int i = 0; i < MODE_ICON_RES.length; i++) {
				Effect effect = new Effect();
				effect.setResId(MODE_ICON_RES[i]);
				effect.setName(i == 0 ? getResources().getString(R.string.edit_clip_freedom) : MODE_NAMES[i]);
				effects.add(effect);
			}
		}
		cropView.setClipMode(selectedMode);
		modeAdapter.setNewData(effects);
	}

	@Override
	View setUp() {
		return getLayoutInflater().inflate(R.layout.activity_clip_edit, null);
	}

	@Override
	void saveAsync(ObservableEmitter<Object> emitter) {
		Bitmap bitmap = cropView.getCropImage();
		// Only a usable bitmap is written; a null, recycled or zero-sized result leaves the temp
		// file as it was, and true is emitted in either case.
		if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
			BitmapUtils.saveBitmapAuto(bitmap, getCacheDir().getAbsolutePath() + "/temp" + fileSuffix);
		}
		emitter.onNext(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
