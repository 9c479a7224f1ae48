/*
 * Builds an image viewer DataProvider from lambdas: loadInitial is required, while loadBefore and
 * loadAfter default to null.
 */
package com.valsalio.global.widget.imagevideo

import com.github.iielse.imageviewer.core.DataProvider
import com.github.iielse.imageviewer.core.Photo

fun create(
    loadBefore: ((Long, (List<Photo>) -> Unit) -> Unit)? = null,
    loadAfter: ((Long, (List<Photo>) -> Unit) -> Unit)? = null,
    loadInitial: () -> List<Photo>
): DataProvider {
    return object : DataProvider {
        override fun loadInitial(): List<Photo> {
            return loadInitial()
        }

        override fun loadBefore(anchor: Long, callback: (List<Photo>) -> Unit) {
            // Without a lambda the callback is never called, so no further photos load in that
            // direction.
            loadBefore?.invoke(anchor, callback)
        }

        override fun loadAfter(anchor: Long, callback: (List<Photo>) -> Unit) {
            loadAfter?.invoke(anchor, callback)
        }
    }
}
