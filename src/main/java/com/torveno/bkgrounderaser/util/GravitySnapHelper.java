package com.torveno.bkgrounderaser.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ae;
import android.support.v7.widget.ai;
import android.view.View;

public class GravitySnapHelper extends ae {
    /**
     * 2 snaps to the start edge, 3 to the end edge; other values use the superclass behaviour.
     */
    private int gravity = 2;
    @Nullable
    private ai verticalHelper;
    @Nullable
    private ai horizontalHelper;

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
    public int[] a(@NonNull android.support.v7.widget.RecyclerView.g layoutManager, @NonNull View targetView) {
        int[] out;

        // Both 2 and 3 use the local calculation, which picks the edge by gravity.
        if (gravity == 2) {
            out = calculateDistanceToFinalSnap(layoutManager, targetView);
        } else if (gravity == 3) {
            out = calculateDistanceToFinalSnap(layoutManager, targetView);
        } else {
            out = super.a(layoutManager, targetView);
        }

        return out;
    }

    @Override
    public View a(android.support.v7.widget.RecyclerView.g layoutManager) {
        View snapView;
        if (gravity == 2) {
            snapView = findCenterView(layoutManager);
        } else if (gravity == 3) {
            snapView = findCenterView(layoutManager);
        } else {
            snapView = super.a(layoutManager);
        }

        return snapView;
    }


    private int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.g layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        // Only the axes the layout manager can scroll get a distance; the other stays 0.
        if (layoutManager.g()) {
            if (gravity == 2) {
                out[0] = distanceToStart(layoutManager, targetView, getHorizontalHelper(layoutManager));
            } else {
                out[0] = distanceToEnd(layoutManager, targetView, getHorizontalHelper(layoutManager));
            }
        } else {
            out[0] = 0;
        }

        if (layoutManager.h()) {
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
    private int distanceToStart(@NonNull RecyclerView.g layoutManager, @NonNull View targetView,
                                @NonNull ai helper) {
        return helper.a(targetView) - helper.c();
    }

    /**
     * End counterpart: the view's end minus the end edge of the usable area.
     */
    private int distanceToEnd(@NonNull RecyclerView.g layoutManager, @NonNull View targetView,
                              @NonNull ai helper) {
        return helper.b(targetView) - helper.d();
    }

    /**
     * Despite the name, this finds the child nearest the gravity edge; vertical is checked before
     * horizontal.
     */
    private View findCenterView(RecyclerView.g layoutManager) {
        if (layoutManager.h()) {
            return findCenter(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.g()) {
            return findCenter(layoutManager, getHorizontalHelper(layoutManager));
        } else {
            return null;
        }
    }

    private View findCenter(RecyclerView.g layoutManager, ai helper) {
        // Non-linear managers get no snap target.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }

        int childCount = layoutManager.z();
        if (childCount == 0) {
            return null;
        }

        // For end gravity, when the item at index 0 is fully visible the list is at its top, so
        // nothing snaps.
        if (gravity == 3 && ((LinearLayoutManager) layoutManager).r() == 0) {
            return null;
        }

        // determine the edge we compare distance against
        int comparison;
        if (gravity == 2) {
            comparison = helper.c();
        } else {
            comparison = helper.d();
        }

        // initialize the distance to max value
        int distance = Integer.MAX_VALUE;
        View closestView = null;
        // loop through the children and find the view closest to that edge
        int distanceToCenter;
        View child;
        for (int i = 0; i < childCount; i++) {
            child = layoutManager.i(i);
            if (gravity == 2) {
                distanceToCenter = Math.abs(helper.a(child) - comparison);
            } else {
                distanceToCenter = Math.abs(helper.b(child) - comparison);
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
            child = layoutManager.i(0);
            if (child != closestView) {
                // if the closest view isn't the first, return it straight away
                return closestView;
            }

            int firstViewLeft = helper.a(child);

            // get last view
            child = layoutManager.i(childCount - 1);
            // Last child's start plus half its size, i.e. its midpoint on the scroll axis.
            int lastViewRight = helper.a(child) + helper.e(child) / 2;
            int lastViewProx = 0;
            if (layoutManager instanceof LinearLayoutManager) {
                int lastViewPosition = layoutManager.J() - 1;
                // Index of the last item minus index of the last completely visible one; 0 means
                // the final item is fully shown.
                lastViewProx = ((LinearLayoutManager) layoutManager).q() - lastViewPosition;
            }

            // under these conditions snap to the last view instead of the first
            if (lastViewProx == 0 && firstViewLeft < 0 && lastViewRight < helper.e()) {
                return child;
            }
        } else if (gravity == 3) {
            // get last view
            child = layoutManager.i(childCount - 1);
            if (child != closestView) {
                // if the closest view isn't the last, return it straight away
                return closestView;
            }
            // If the closest view is already the last completely visible item, keep it.
            int lastViewPos = layoutManager.d(closestView);
            if (lastViewPos == ((LinearLayoutManager) layoutManager).r()
                    ) {
                return closestView;
            }

            // get first view
            child = layoutManager.i(0);

            int lastViewLeft = helper.a(child);
            int lastViewProx = 0;
            if (layoutManager instanceof LinearLayoutManager) {
                // Position of the first completely visible item; 0 means the list start is fully
                // shown.
                lastViewProx = ((LinearLayoutManager) layoutManager).o() - 0;
            }

            int firstViewRight = helper.a(child) + helper.e(child) / 2;

            // under these conditions snap to the first view instead of the last
            if (lastViewProx == 0 && lastViewLeft < 0 && (firstViewRight > helper.c())) {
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
    private ai getVerticalHelper(@NonNull RecyclerView.g layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = ai.b(layoutManager);
        }
        return verticalHelper;
    }

    @NonNull
    private ai getHorizontalHelper(@NonNull RecyclerView.g layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = ai.a(layoutManager);
        }
        return horizontalHelper;
    }
}
