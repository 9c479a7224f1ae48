/*
 * Wraps a PollingService intent carrying the given action in a PendingIntent and hands it to the
 * shared PollingScheduler, which stopPolling cancels.
 */
package com.valsalio.global.network.polling

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

object PollingManager {
    /**
     * 开始轮询任务
     */
    fun startPolling(context: Context, action: String) {
        /*开始调度任务*/
        val intent = Intent(context, PollingService::class.java)
        intent.action = action
        // Fixed request code 0 with FLAG_UPDATE_CURRENT makes repeated starts reuse one
        // PendingIntent.
        val pendingIntent = PendingIntent.getService(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        PollingScheduler.getInstance().schedule(pendingIntent, 0L, 20000L)
    }

    /**
     * 停止轮询
     */
    fun stopPolling() {
        PollingScheduler.getInstance().cancel()
    }
}
