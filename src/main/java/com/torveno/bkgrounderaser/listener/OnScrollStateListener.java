package com.torveno.bkgrounderaser.listener;

/**
 * Each callback reports one scroll-state value, such as index, offset, page or height.
 */
public interface OnScrollStateListener {

    void onFlagChanged(boolean isScrollingToPrevious);

    void onIndexChanged(int scrollIndex);

    void onOffsetChanged(int scrollOffset);

    void onEnabledChanged(boolean isScrollEnabled);

    void onPageChanged(int currentPage);

    void onHeightChanged(int height);

}
