/*
 * Maps each data item to a row layout. getDefItemViewType reads the item's own type, and
 * onCreateDefViewHolder inflates the layout registered for that type, so the base adapter's single
 * layout id is not used.
 */
package com.valsalio.framework.base.adpter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.valsalio.framework.base.adpter.entity.MultiItemEntity;

import java.util.List;

/**
 * Adapter whose rows have several layouts: each item tells its type through
 * {@link MultiItemEntity#getItemType()}, and subclasses register a layout per type with
 * {@link #addItemType(int, int)}.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private static final int TYPE_NOT_FOUND = -404;
    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? item.getItemType() : TYPE_NOT_FOUND;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    private int getLayoutId(int viewType) {
        // SparseIntArray returns 0 for a missing key, and 0 is never a valid layout id. For
        // example, with only addItemType(1, layout) registered, an item of type 2 throws here.
        int layoutId = layouts == null ? 0 : layouts.get(viewType, 0);
        if (layoutId == 0) {
            throw new IllegalStateException("No layout registered for item type " + viewType);
        }
        return layoutId;
    }

    /**
     * Must run before rows are created, normally in the subclass constructor. Registering a type
     * again replaces its layout.
     */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }
}
