/*
 * Checks the saved current domain on each polling intent, and when that check fails or takes over
 * 1000 ms, probes candidate domains in parallel and saves the first one that answers. sources
 * holds one probe per candidate domain. onCreate fills it from the available domains, and after a
 * failed switch onError rebuilds it from the available and backup domains. Each probe emits its
 * domain on success or an empty string on failure, so one bad domain cannot fail the merge.
 */
package com.valsalio.global.network.polling

import android.content.Intent
import com.blankj.utilcode.util.NetworkUtils
import com.valsalio.global.AppConfig
import app.debug.Logger
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import net.ellazo.ResultObserver
import api.ApiClient
import java.util.concurrent.TimeUnit

/**
 * 轮询服务：检测当前线路的响应时间，必要时自动切换线路
 */
class PollingService : PollingIntentService("PollingService") {

    /**
     * 各线路的检测请求，出错时会被清空并重新生成
     */
    private val sources = arrayListOf<Observable<String>>()

    /**
     * 成功处理
     */
    val successHandler = Consumer<String> { domain ->
        onLineSwitched(domain)
    }

    /**
     * 失败处理
     */
    val onError = Consumer<Throwable> { throwable ->
        resetMergedObservable(throwable)
    }

    override fun onHandleIntent(intent: Intent?) {
        // Nothing is checked without an intent or while offline, and other actions are only
        // logged.
        if (null == intent)
            return
        if (!NetworkUtils.isConnected()) {
            return
        }

        Logger.log("polling", "action ${intent.action}")
        if ("ACTION_CHECK_CIRCLE_UPDATE" == intent.action) {
            measureLatency()
        }
    }

    /**
     * 自动切换结果处理
     */
    private fun onLineSwitched(result: String) {
        if (result.isNotEmpty()) {
            /*将新的线路保存在本地*/
            AppConfig.saveCurrentDomain(result)
            Logger.log("polling", "自动线路切换成功:$result")
        } else {
            Logger.log("polling", "自动线路切换错误:全部线路错误")
        }
    }

    /**
     * 重置查询条件
     * 只有执行异常的时候操作：用可用线路和备用线路重新生成检测请求
     */
    private fun resetMergedObservable(e: Throwable) {
        Logger.log("polling", "自动线路切换错误:${e.message}")
        // Clearing first keeps a rebuild from adding duplicates of probes already held.
        sources.clear()

        // concat reads the backup list only after the available list finishes, so available
        // domains are added first.
        Observable.concat(
            Observable.fromIterable(AppConfig.getAvailableDomains()),
            Observable.fromIterable(AppConfig.getBackupDomains())
        )
            .subscribe { domain ->
                sources.add(
                    ApiClient.getInstance()
                        .checkDomain(domain)
                        .map { domain }
                        .onErrorReturnItem("")
                )
            }
    }

    /**
     * 自动切换
     * mergeDelayError：某一个请求异常不会阻塞其他请求，结果中取第一个可用的线路
     */
    private fun onAutoDomain() {
        Logger.log("polling", "自动切换线路中...")
        Observable.mergeDelayError(sources)
            .toList()
            .map { urlList ->
                val sortedList: MutableList<String> = mutableListOf()
                for (item in urlList) {
                    // Empty strings mark failed probes and are dropped; the rest keep the order in
                    // which the merge emitted them.
                    if ("" != item)
                        sortedList.add(item)
                }
                // If every probe failed, the list is empty, so this index raises an error that
                // reaches onError rather than successHandler.
                sortedList[0]
            }
            .subscribe(successHandler, onError)
    }

    /**
     * ping 测试当前线路可用时间
     */
    private fun measureLatency() {
        val startTime = System.nanoTime()
        val line = AppConfig.getCurrentDomain()
        val observable = ApiClient.getInstance().checkDomain(line)
        observable.subscribe(object : ResultObserver<Any>() {

            override fun onError(error: String?) {
                super.onError(error)
                Logger.log("polling", "当前线路 $line 错误:$error")
                onAutoDomain()
            }

            override fun onNext(result: Any) {
                // Elapsed time covers the whole request; for example, 1,250,000,000 ns becomes
                // 1250 ms, which exceeds 1000 and starts a switch.
                val ping = TimeUnit.NANOSECONDS.toMillis((System.nanoTime() - startTime))
                Logger.log("polling", "当前线路 $line time ${ping}ms")
                if (ping > 1000) {
                    onAutoDomain()
                }
            }

        })
    }

    override fun onCreate() {
        super.onCreate()
        /*初始化各线路的检测请求*/
        val availableDomains = AppConfig.getAvailableDomains()
        // With no available domains, sources stays empty until a failed switch rebuilds it.
        if (availableDomains == null) {
            return
        }
        Observable.fromIterable(availableDomains)
            .subscribe { domain ->
                Logger.log("polling", "url: $domain")
                sources.add(
                    ApiClient.getInstance()
                        .checkDomain(domain)
                        .map { domain }
                        .onErrorReturnItem("")
                )
            }
    }
}
