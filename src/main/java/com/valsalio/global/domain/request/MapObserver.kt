/*
 * Observes map results by discarding every emitted map and passing each error message unchanged to
 * ResultObserver's own onError.
 */
package com.valsalio.global.domain.request

import net.ellazo.ResultObserver

class MapObserver : ResultObserver<Map<*, *>>() {

    override fun onNext(map: Map<*, *>) {
        // the result is ignored
    }

    override fun onError(message: String) {
        super.onError(message)
    }
}
