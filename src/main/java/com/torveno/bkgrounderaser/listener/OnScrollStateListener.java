/*
 * Scroll-state callback with separate notifications for the direction flag, index, offset, enabled
 * state, page, height, reaching the top or bottom, and per-direction scroll distances.
 */
package com.torveno.bkgrounderaser.listener;

public interface OnScrollStateListener {

    void onFlagChanged(boolean isScrollingToPrevious);

    void onIndexChanged(int scrollIndex);

    void onOffsetChanged(int scrollOffset);

    void onEnabledChanged(boolean isScrollEnabled);

    void onPageChanged(int currentPage);

    void onHeightChanged(int height);

    void onReachTop(boolean reached);

    void onReachBottom(boolean reached);

    void onScrollLeft(int dx);

    void onScrollRight(int dx);

    void onScrollUp(int dy);

    void onScrollDown(int dy);

}
