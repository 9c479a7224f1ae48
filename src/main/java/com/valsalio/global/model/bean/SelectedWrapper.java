/*
 * Holds one item that is fixed at construction and exposed read-only. It returns the same
 * reference, not a copy, and accepts null.
 */
package com.valsalio.global.model.bean;

/**
 * One entry of a selectable list, wrapping the listed item.
 */
public class SelectedWrapper<T> {

    private final T item;

    public SelectedWrapper(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }
}
