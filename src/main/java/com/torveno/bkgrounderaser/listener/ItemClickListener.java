package com.torveno.bkgrounderaser.listener;

import android.view.View;

/**
 * Both callbacks receive the child view that was touched and its item position.
 */
public interface ItemClickListener {


    /**
     * item里面控件的点击事件
     *
     * @param view    点击的view
     * @param postion 点击的位置
     */
    public abstract void onItemChildClick(View view, int postion);

    /**
     * item里面控件的长按事件
     *
     * @param view    长按的view
     * @param postion 点击的位置
     */
    public abstract boolean onItemChildLongClick(View view, int postion);
}
