/*
 * Holds one slide attempt's id, its begin and end times and its track points.
 */
package com.gh.verifyimage.bean

/**
 * description ：记录用户滑行轨迹
 */
data class VerifyActionBean(
    var id: String = "",
    var beginDate: Long = 0,
    var endDate: Long = 0,
    val trackList: MutableList<VerifyTrackBean> = mutableListOf()
) {
    /**
     * Reuses this instance: beginDate becomes now, endDate goes back to 0 and old points are
     * dropped.
     */
    fun reStart(id: String) {
        this.id = id
        beginDate=System.currentTimeMillis()
        endDate =0
        trackList.clear()
    }
}
