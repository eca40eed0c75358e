/*
 * RecyclerView that reports each scroll to one optional OnScrollStateListener: whether it sits at
 * the top or bottom edge, then the signed horizontal and vertical deltas by direction.
 */
package com.torveno.bkgrounderaser.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.torveno.bkgrounderaser.listener.OnScrollStateListener;

public class OrientationRecyclerView extends RecyclerView {

    private OnScrollStateListener scrollStateListener;

    public OrientationRecyclerView(Context context) {
        this(context, null);
    }

    public OrientationRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrientationRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (scrollStateListener != null) {
            // The top check runs first, so a list too short to scroll reports only
            // onReachTop(true), and while at one edge the other edge is not reset to false.
            if(!canScrollVertically(-1)){
                scrollStateListener.onReachTop(true);
            }else if(!canScrollVertically(1)){
                scrollStateListener.onReachBottom(true);
            }else{
                scrollStateListener.onReachTop(false);
                scrollStateListener.onReachBottom(false);
            }

            // Deltas pass through with their sign, so the left and down callbacks receive negative
            // values; negative dy means moving toward the start of the list.
            if (dx < 0) {//水平方向左滑动
                scrollStateListener.onScrollLeft(dx);
            }

            if (dx > 0) {//水平方向右滑动
                scrollStateListener.onScrollRight(dx);
            }
            if (dy < 0) {//垂直方向向下
                scrollStateListener.onScrollDown(dy);
            }

            if (dy > 0) {//垂直方向，上啦
                scrollStateListener.onScrollUp(dy);
            }
        }
    }


    public void setOnScrollStateListener(OnScrollStateListener listener) {
        scrollStateListener = listener;
    }
}
