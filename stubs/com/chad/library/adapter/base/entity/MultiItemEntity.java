// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served on Maven Central): an item that names its view type.
package com.chad.library.adapter.base.entity;

/**
 * An item of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}; its type selects
 * the layout registered with addItemType.
 */
public interface MultiItemEntity {

    int getItemType();
}
