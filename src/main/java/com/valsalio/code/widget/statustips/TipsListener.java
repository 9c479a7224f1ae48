/*
 * Callbacks for when the loading, error or empty overlay is shown, each given a View.
 */
package com.valsalio.code.widget.statustips;

import android.view.View;

public interface TipsListener {
    void onLoadingShown(View view);
    void onErrorShown(View view);
    void onEmptyShown(View view);
}
