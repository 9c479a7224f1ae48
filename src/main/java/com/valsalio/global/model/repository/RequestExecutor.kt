/*
 * Runs the loads the request classes need. Country and user loads go to one daemon worker thread,
 * in the order they are submitted. The address book goes through a new io-scheduler Observable
 * each time contactList is read, and an exception from ContactUtils reaches onError rather than a
 * failed Result. loadUserInfo takes a JSON snapshot of the stored user before it calls the server
 * and compares it again when the answer arrives, so a local save made in between wins over the
 * reply. getInstance lazily creates one shared instance.
 */
package com.valsalio.global.model.repository

import api.UserApi
import com.valsalio.code.response.ResultSource
import com.valsalio.framework.model.PhoneContact
import com.valsalio.framework.utils.AppContext
import com.valsalio.framework.utils.ContactUtils
import com.valsalio.framework.utils.JSONUtil
import com.valsalio.global.manager.CountryManager
import com.valsalio.global.model.bean.CountryBean
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.utils.UserSessionManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.ellazo.ResultObserver
import result.Result
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the local loads the request classes need off the main thread: the bundled country list,
 * the signed-in user (cached copy first, then the server's) and the device's address book.
 * Callbacks run on the worker thread or the main thread (the signed-in user's successful loads);
 * callers hand them to LiveData (AccountRequest sets the user at once, on the main thread).
 */
class RequestExecutor private constructor() {
    /**
     * One thread runs the tasks one at a time in submission order. A saveUserInfo queued after
     * loadUserInfo therefore runs only after that load has taken its snapshot and sent its
     * request. The thread is a daemon, so it never keeps the process alive.
     */
    private val worker: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "request-executor").apply { isDaemon = true }
    }

    /** Loads the country list from the app's assets and hands it to [callback]. */
    fun execute(callback: (Result<ArrayList<CountryBean>>) -> Unit) {
        worker.execute {
            // Any exception while reading the assets becomes a failed result with code -1. Its
            // message is the exception's message, or the class name when there is none, so the
            // callback is called exactly once either way.
            val result: Result<ArrayList<CountryBean>> = try {
                Result.success(CountryManager.loadCountries(AppContext.getContext()), ResultSource.DATABASE)
            } catch (e: Exception) {
                Result.failed(-1, e.message ?: e.javaClass.simpleName)
            }
            callback(result)
        }
    }

    /**
     * Hands over the cached user at once (when there is one), then asks the server for the
     * current profile, stores it and hands it over again. Failures are reported as failed results.
     * A change saved on this device while the request is out (a new nickname, say) is newer than an
     * answer the server may have read before it: then the stored user is handed over and kept.
     */
    fun loadUserInfo(callback: (Result<MUserInfo>) -> Unit) {
        worker.execute {
            // The reply handler compares this snapshot with the stored user as strings. Any
            // changed field counts as a local change, including fields the server does not send.
            val sent = JSONUtil.toJson(UserSessionManager.getUserInfo())
            // Read when handed over, on the main thread: a change saved meanwhile is not shown undone.
            AndroidSchedulers.mainThread().scheduleDirect {
                // When there is no cached user, there is no early callback, and the caller gets
                // only the later network result or failure.
                UserSessionManager.getUserInfo()?.let { callback(Result.success(it, ResultSource.DATABASE)) }
            }
            val userId = UserSessionManager.getCurrentUserId()
            if (userId.isNullOrEmpty()) {
                // This failure is delivered on the worker thread. It can arrive before the
                // main-thread post above has run.
                callback(Result.failed(-1, "not logged in"))
                return@execute
            }
            UserApi.getInstance().getUserById(userId)
                // On the main thread, where the screens save their changes to the user.
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<MUserInfo>() {
                    override fun onSuccess(info: MUserInfo) {
                        val stored = UserSessionManager.getUserInfo()
                        // Example: the snapshot had nickname "A", and the user renamed to "B" and
                        // saved while the request was out. The JSON now differs, so the stored "B"
                        // user is handed over, and the server's reply is dropped without being
                        // saved.
                        if (JSONUtil.toJson(stored) != sent) {
                            stored?.let { callback(Result.success(it)) }
                            return
                        }
                        // The server's reply has no session token; keep the stored one.
                        stored?.let { old ->
                            if (info.authKey.isNullOrEmpty()) info.authKey = old.authKey
                        }
                        // The reply is saved on the main thread before the callback, so a later
                        // loadUserInfo snapshot sees the server's copy.
                        UserSessionManager.saveUserInfo(info)
                        callback(Result.success(info))
                    }

                    override fun onError(message: String) {
                        // Network failures arrive on the main thread, possibly after the cached
                        // user was delivered. A caller can therefore see a success followed by a
                        // failure.
                        callback(Result.failed(-1, message))
                    }
                })
        }
    }

    /**
     * The save is queued behind any pending country or user task and returns at once. Reading the
     * user right after this call may still give the old value.
     */
    fun saveUserInfo(userInfo: MUserInfo) {
        worker.execute { UserSessionManager.saveUserInfo(userInfo) }
    }

    /** The device's address book (name, phone, email), read on the io scheduler. */
    val contactList: Observable<Result<List<PhoneContact>>>
        get() = Observable.fromCallable { Result.success<List<PhoneContact>>(ContactUtils.getAllContacts()) }
            .subscribeOn(Schedulers.io())

    companion object {
        @Volatile
        private var instance: RequestExecutor? = null

        // The volatile read skips the lock once the instance is set. The second check inside
        // synchronized stops two threads from each creating an instance with its own worker
        // thread.
        @JvmStatic
        fun getInstance(): RequestExecutor =
            instance ?: synchronized(this) { instance ?: RequestExecutor().also { instance = it } }
    }
}
