/*
 * A process-wide registry of ImageViews grouped by page key, with each page's views indexed by a
 * Long id in a LongSparseArray.
 */
package com.valsalio.global.widget.imagevideo

import android.util.LongSparseArray
import android.widget.ImageView

object TransitionViewsRef {
    const val PAGE_MAIN_KEY = "page_main"

    private val viewsByKey = mutableMapOf<String, LongSparseArray<ImageView>?>()


    fun getViews(key: String): LongSparseArray<ImageView> {
        // Created on first request; after clearViews, the next call starts a fresh empty array.
        return viewsByKey[key] ?: LongSparseArray<ImageView>().also { viewsByKey[key] = it }
    }

    fun clearViews(key: String) {
        viewsByKey[key] = null
    }

}
