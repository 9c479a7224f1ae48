/*
 * Each constant takes its id once from View.generateViewId when the enum loads, so the ids stay
 * fixed and distinct for the life of the process.
 */
package com.valsalio.code.widget.statustips;

import android.view.View;

/** The three tips StatusTips lays over a view; each has its own view id in the tips container. */
public enum TipsType {
    LOADING,
    EMPTY,
    LOADING_FAILED;

    private final int viewId = View.generateViewId();

    public int getViewId() {
        return viewId;
    }
}
