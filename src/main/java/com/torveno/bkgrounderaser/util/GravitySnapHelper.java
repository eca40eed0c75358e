package com.torveno.bkgrounderaser.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

public class GravitySnapHelper extends LinearSnapHelper {
    /**
     * 2 snaps to the start edge, 3 to the end edge; other values use the superclass behaviour.
     */
    private int gravity = 2;
    @Nullable
    private OrientationHelper verticalHelper;
    @Nullable
    private OrientationHelper horizontalHelper;

    /**
     * @param gravity 希望的滑动后停留位置：2 为起始，3 为末尾，其他值交由父类处理
     */
    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    /**
     * 默认停留在起始位置
     */
    public GravitySnapHelper() {
        this(2);
    }

    /**
     * 计算把目标视图对齐到起始或末尾所需的滚动距离，其他取值交由父类处理。
     */
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out;

        // Both 2 and 3 use the local calculation, which picks the edge by gravity.
        if (gravity == 2) {
            out = calculateDistanceToEdge(layoutManager, targetView);
        } else if (gravity == 3) {
            out = calculateDistanceToEdge(layoutManager, targetView);
        } else {
            out = super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }

        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View snapView;
        if (gravity == 2) {
            snapView = findCenterView(layoutManager);
        } else if (gravity == 3) {
            snapView = findCenterView(layoutManager);
        } else {
            snapView = super.findSnapView(layoutManager);
        }

        return snapView;
    }


    private int[] calculateDistanceToEdge(
            @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        // Only the axes the layout manager can scroll get a distance; the other stays 0.
        if (layoutManager.canScrollHorizontally()) {
            if (gravity == 2) {
                out[0] = distanceToStart(layoutManager, targetView, getHorizontalHelper(layoutManager));
            } else {
                out[0] = distanceToEnd(layoutManager, targetView, getHorizontalHelper(layoutManager));
            }
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            if (gravity == 2) {
                out[1] = distanceToStart(layoutManager, targetView, getVerticalHelper(layoutManager));
            } else {
                out[1] = distanceToEnd(layoutManager, targetView, getVerticalHelper(layoutManager));
            }
        } else {
            out[1] = 0;
        }

        return out;
    }

    /**
     * Positive when the view starts after the start padding, so scrolling by it aligns the view's
     * start with that edge.
     */
    private int distanceToStart(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView,
                                @NonNull OrientationHelper helper) {
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    /**
     * End counterpart: the view's end minus the end edge of the usable area.
     */
    private int distanceToEnd(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView,
                              @NonNull OrientationHelper helper) {
        return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }

    /**
     * Despite the name, this finds the child nearest the gravity edge; vertical is checked before
     * horizontal.
     */
    private View findCenterView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.canScrollVertically()) {
            return findCenter(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findCenter(layoutManager, getHorizontalHelper(layoutManager));
        } else {
            return null;
        }
    }

    private View findCenter(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        // Non-linear managers get no snap target.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }

        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        // For end gravity, when item 0 is the last completely visible item, nothing snaps.
        if (gravity == 3 && ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == 0) {
            return null;
        }

        // determine the edge we compare distance against
        int comparison;
        if (gravity == 2) {
            comparison = helper.getStartAfterPadding();
        } else {
            comparison = helper.getEndAfterPadding();
        }

        // initialize the distance to max value
        int distance = Integer.MAX_VALUE;
        View closestView = null;
        // loop through the children and find the view closest to that edge
        int distanceToCenter;
        View child;
        for (int i = 0; i < childCount; i++) {
            child = layoutManager.getChildAt(i);
            if (gravity == 2) {
                distanceToCenter = Math.abs(helper.getDecoratedStart(child) - comparison);
            } else {
                distanceToCenter = Math.abs(helper.getDecoratedEnd(child) - comparison);
            }
            // if child is closer than the closest seen view, record as new to-snap view
            if (distanceToCenter < distance) {
                distance = distanceToCenter;
                closestView = child;
            }
        }

        // When the closest view is the first child, it may be better to snap to the last child, so
        // the end of the list can still be reached.
        if (gravity == 2) {
            // get first view
            child = layoutManager.getChildAt(0);
            if (child != closestView) {
                // if the closest view isn't the first, return it straight away
                return closestView;
            }

            int firstViewLeft = helper.getDecoratedStart(child);

            // get last view
            child = layoutManager.getChildAt(childCount - 1);
            // Last child's start plus half its size, i.e. its midpoint on the scroll axis.
            int lastViewRight = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2;
            int lastViewProx = 0;
            if (layoutManager instanceof LinearLayoutManager) {
                int lastViewPosition = layoutManager.getItemCount() - 1;
                // Last visible position minus the last item's index; 0 means the final item is at
                // least partly shown.
                lastViewProx = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() - lastViewPosition;
            }

            // under these conditions snap to the last view instead of the first
            if (lastViewProx == 0 && firstViewLeft < 0 && lastViewRight < helper.getEnd()) {
                return child;
            }
        } else if (gravity == 3) {
            // get last view
            child = layoutManager.getChildAt(childCount - 1);
            if (child != closestView) {
                // if the closest view isn't the last, return it straight away
                return closestView;
            }
            // If the closest view is already the last completely visible item, keep it.
            int lastViewPos = layoutManager.getPosition(closestView);
            if (lastViewPos == ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition()
                    ) {
                return closestView;
            }

            // get first view
            child = layoutManager.getChildAt(0);

            int lastViewLeft = helper.getDecoratedStart(child);
            int lastViewProx = 0;
            if (layoutManager instanceof LinearLayoutManager) {
                // Position of the first visible item; 0 means the first item is at least partly
                // shown.
                lastViewProx = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() - 0;
            }

            int firstViewRight = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2;

            // under these conditions snap to the first view instead of the last
            if (lastViewProx == 0 && lastViewLeft < 0 && (firstViewRight > helper.getStartAfterPadding())) {
                return child;
            }
        }

        // return the closest view we found
        return closestView;
    }

    /**
     * Each helper is created on first use and reused; it stays tied to the layout manager it was
     * first created with.
     */
    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
