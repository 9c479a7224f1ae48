package com.valsalio.global.widget.imagevideo

import i1.b_2
import i1.e

fun create(
    loadBefore: ((Long, (List<e>) -> Unit) -> Unit)? = null,
    loadAfter: ((Long, (List<e>) -> Unit) -> Unit)? = null,
    loadInitial: () -> List<e>
): b_2 {
    // Each loader is used as given; a missing before or after loader means that call does nothing
    // and its callback is never called.
    return object : b_2() {
        override fun c(): List<e> {
            return loadInitial()
        }

        override fun b(anchor: Long, callback: (List<e>) -> Unit) {
            loadBefore?.invoke(anchor, callback)
        }

        override fun a(anchor: Long, callback: (List<e>) -> Unit) {
            loadAfter?.invoke(anchor, callback)
        }
    }
}
