/*
 * Callback that passes "icon_id" to Rb on the given r0_2, then calls p2, b0 and Fd.
 */
package com.valsalio.global.module.chat.activity

import ef.r0_2
import gf.m_2
import gf.n0_2

internal object PoiSymbolLayerSetup : Function1<r0_2, Unit> {
    override fun invoke(p1: r0_2) {
        p1.Rb("icon_id")
        p1.p2(m_2.g)
        p1.b0(true)
        p1.Fd(n0_2.d)
    }
}
