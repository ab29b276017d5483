/*
 * Stand-in for BaseQuickAdapter 2.x's multi-type adapter: one row layout per item type, and
 * expandable rows whose children are inserted below them (expand) or removed again (collapse).
 */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        return type != 0 ? type : mData.get(position).getItemType();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mLayoutResId = layouts.get(viewType);
        return super.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    public int expand(int position) {
        IExpandable<T> expandable = (IExpandable<T>) mData.get(position);
        if (expandable.isExpanded() || expandable.getSubItems() == null) return 0;
        expandable.setExpanded(true);
        mData.addAll(position + 1, expandable.getSubItems());
        // Redraws every row, whereas the library's expand by default notifies only the changed row
        // and the inserted range.
        notifyDataSetChanged();
        return expandable.getSubItems().size();
    }

    public int collapse(int position) {
        IExpandable<?> expandable = (IExpandable<?>) mData.get(position);
        if (!expandable.isExpanded()) return 0;
        int removed = 0;
        while (position + 1 < mData.size() && ((IExpandable<?>) mData.get(position + 1)).getLevel() > expandable.getLevel()) {
            ((IExpandable<?>) mData.remove(position + 1)).setExpanded(false);
            removed++;
        }
        expandable.setExpanded(false);
        notifyDataSetChanged();
        return removed;
    }
}
