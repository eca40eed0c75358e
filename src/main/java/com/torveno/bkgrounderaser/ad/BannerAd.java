/*
 * Custom banner view: a RelativeLayout that inflates an image and a close button, loads the image
 * from the config's extra field, and reports to an AdEventListener. The constructor sizes the view
 * from an AdSize, and show() then reports loaded or failed depending on connectivity. Tapping the
 * image reports opened and opens Google Play with the config's name. Tapping close removes the
 * banner's container and reports closed.
 */
package com.torveno.bkgrounderaser.ad;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.util.ConnectivityUtils;
import com.torveno.bkgrounderaser.util.ImageLoader;
import com.torveno.bkgrounderaser.util.MarketUtils;

public class BannerAd extends RelativeLayout implements View.OnClickListener {
    /**
     * Supplies the image source (extra) and the Google Play target (name); it must be set before
     * initViews runs.
     */
    private AdConfig2 adItem;
    private AdEventListener listener;

    private AppCompatImageView imageView;
    private AppCompatImageView closeButton;


    public BannerAd(Context context, AdConfig2 ad, AdSize size) {
        super(context);
        adItem = ad;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int adWidth = 0;
        int adHeight = 0;
        // positive sizes are in dp, others (e.g. -1) are passed through as layout constants
        if (size.getWidth() > 0) {
            // Example: 320 dp at density 2.0 gives 320 * 2.0 + 0.5 = 640.5, cast to 640; the + 0.5
            // rounds to the nearest pixel.
            adWidth = (int) (size.getWidth() * displayMetrics.density + 0.5);
        } else {
            // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so FLUID_BANNER and LARGE_RECTANGLE
            // fill the parent's width.
            adWidth = size.getWidth();
        }

        if (size.getHeight() > 0) {
            adHeight = (int) (size.getHeight() * displayMetrics.density + 0.5);
        } else {
            adHeight = size.getHeight();
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
        layoutParams.addRule(RelativeLayout.END_OF);
        setLayoutParams(layoutParams);
        // adItem is assigned earlier in the constructor because initViews reads its extra field.
        this.initViews();
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Reports success synchronously with this view as the ad object, or failure with an empty
     * message when offline; with no listener set it does nothing.
     */
    public void show() {
        if (this.listener != null) {
            if (ConnectivityUtils.isNetworkConnected(this.getContext())) {
                this.listener.onLoaded(this);
            } else {
                this.listener.onFailed("");
            }
        }
    }

    private void initViews() {
        inflate(getContext(), R.layout.ad_custom_banner, this);
        imageView = findViewById(R.id.iv_banner_image);
        closeButton = findViewById(R.id.iv_ad_close);
        ImageLoader.getInstance().displayImage(getContext(), adItem.getExtra(), imageView);
        closeButton.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both branches call the listener without a null check, so setAdListener must be called
        // before the view can be tapped.
        switch (v.getId()) {
            case R.id.iv_banner_image:
                this.listener.onOpened();

                MarketUtils.openGooglePlay(getContext(), adItem.getName());
                break;
            case R.id.iv_ad_close:
                // Closing removes the banner's parent container from its own parent. If there is
                // no grandparent, the container is hidden instead; if there is no parent at all,
                // the banner itself is hidden.
                ViewGroup viewGroup = (ViewGroup) getParent();
                if (viewGroup != null) {
                    ViewGroup parentView = (ViewGroup) viewGroup.getParent();
                    if (parentView != null) {
                        parentView.removeView(viewGroup);
                    } else {
                        viewGroup.setVisibility(GONE);
                    }
                } else {
                    setVisibility(GONE);
                }
                this.listener.onClosed();
                break;
        }
    }

}
