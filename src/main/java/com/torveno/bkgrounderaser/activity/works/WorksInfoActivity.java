/*
 * Shows the details of one work: the GalleryImage that WorksDetailActivity's "more info" puts
 * under "bundle_image" in the "intent_bundle_image" bundle. Name and path are shown as they are,
 * the size through FileSizeUtil, the date (MediaStore DATE_ADDED, in seconds) through DateUtils,
 * and the dimensions as width × height. A value the image does not carry stays empty.
 */
package com.torveno.bkgrounderaser.activity.works;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.activity.BaseActivity;
import com.torveno.bkgrounderaser.bean.GalleryImage;
import com.torveno.bkgrounderaser.util.ActivityUtils;
import com.torveno.bkgrounderaser.util.DateUtils;
import com.torveno.bkgrounderaser.util.FileSizeUtil;

/**
 * 作品信息
 */
public class WorksInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_info);
        findViewById(R.id.fl_back_works_info).setOnClickListener(this);
        Bundle imageBundle = getIntent() == null ? null : getIntent().getBundleExtra("intent_bundle_image");
        GalleryImage image = imageBundle == null ? null : imageBundle.getParcelable("bundle_image");
        if (image == null) {
            return;
        }
        ((AppCompatTextView) findViewById(R.id.tv_name_works_info)).setText(image.getName());
        ((AppCompatTextView) findViewById(R.id.tv_path_works_info)).setText(image.getPath());
        ((AppCompatTextView) findViewById(R.id.tv_size_works_info))
                .setText(FileSizeUtil.formatFileSize(String.valueOf(image.getSize())));
        if (image.getDate() > 0) {
            ((AppCompatTextView) findViewById(R.id.tv_date_works_info))
                    .setText(DateUtils.formatTimestamp(context, String.valueOf(image.getDate() * 1000)));
        }
        if (image.getWidth() > 0 && image.getHeight() > 0) {
            ((AppCompatTextView) findViewById(R.id.tv_dimensions_works_info))
                    .setText(getString(R.string.works_info_dimensions_value, image.getWidth(), image.getHeight()));
        }
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.finishActivityBackward(activity);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.fl_back_works_info) {
            ActivityUtils.finishActivityBackward(activity);
        }
    }
}
