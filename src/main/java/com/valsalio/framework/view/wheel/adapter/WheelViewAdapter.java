/*
 * Lets the wheel read its items: a count, and a view for each index from 0 to count - 1. The wheel
 * wraps indices into that range before asking.
 */
package com.valsalio.framework.view.wheel.adapter;

import android.view.View;
import android.view.ViewGroup;

/** Items of a {@link com.valsalio.framework.view.wheel.WheelView}. */
public interface WheelViewAdapter {
    int getItemsCount();

    /** The view of an item, reusing {@code convertView} when given. */
    View getItem(int index, View convertView, ViewGroup parent);
}
