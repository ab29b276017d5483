/* Stand-in for BaseQuickAdapter 2.x's multi-type row: the row's view type. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
