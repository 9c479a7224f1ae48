/*
 * Fetches location lists from MapApi, passes each through RxSchedulers.toSimpleSingle, and
 * publishes the outcome as a Result into one of two live data streams that observers can only
 * read. Nearby requests keep their subscription in disposable, so a new nearby call or a lifecycle
 * stop cancels the pending one. Search requests are never stored, so this class never cancels
 * them. Before delivery, each search result gets highlighted text built from the query.
 */
package com.valsalio.global.domain.request

import androidx.lifecycle.LifecycleOwner
import com.valsalio.code.request.BaseRequest
import com.valsalio.code.ui.callback.ProtectedUnPeekLiveData
import com.valsalio.code.ui.callback.UnPeekLiveData
import com.valsalio.global.model.bean.LocationSearchBean
import highlight.LightTextHelper
import io.reactivex.disposables.Disposable
import location.MapApi
import result.Result
import net.ellazo.ResultObserver
import schedulers.RxSchedulers

class MapRequest : BaseRequest() {
    private val foursquareLiveData = UnPeekLiveData<Result<ArrayList<LocationSearchBean>>>()
    private val geocodeLiveData = UnPeekLiveData<Result<ArrayList<LocationSearchBean>>>()
    var disposable: Disposable? = null

    val foursquareResult: ProtectedUnPeekLiveData<Result<ArrayList<LocationSearchBean>>>
        get() = foursquareLiveData

    val geocodeResult: ProtectedUnPeekLiveData<Result<ArrayList<LocationSearchBean>>>
        get() = geocodeLiveData

    /**
     * Disposes only a subscription that is still live, then clears the field. Does nothing when no
     * request is pending or the last one already finished.
     */
    fun cancelRequest() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
            disposable = null
        }
    }
    /*
     *附近
     */
    fun requestFoursquare(lat: Double, lng: Double) {
        // Cancels any earlier nearby request first, so a response from that call is not delivered
        // after this one starts.
        cancelRequest()
        MapApi.instance()
            .nearby(lat, lng)
            .compose {
                RxSchedulers.toSimpleSingle(it)
            }.subscribe(object : ResultObserver<ArrayList<LocationSearchBean>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Keeps the handle so cancelRequest and onStop can dispose this request while
                    // it is pending.
                    this@MapRequest.disposable = d;
                }

                override fun onSuccess(t: ArrayList<LocationSearchBean>) {
                    foursquareLiveData.value = Result.success(t)
                    // Clears the handle once the result is in, so a later cancelRequest has
                    // nothing to dispose.
                    disposable = null
                }

                override fun onError(error: String) {
                    super.onError(error)
                    foursquareLiveData.value = Result.failed(-1, error)
                    disposable = null
                }
            })
    }
    /*
    * 搜索
    * */
    fun requestGeocode(lat: Double, lng: Double, text: String) {
        // Unlike requestFoursquare, this neither cancels earlier calls nor keeps its disposable,
        // so overlapping searches each post their result in the order they complete.
        MapApi.instance()
            .geocode(lat, lng, text)
            .map {// 把 data中的字符串，加上颜色
                val list = arrayListOf<LocationSearchBean>()
                it.forEach {
                    // Changes each bean in place, building lightText from the query text and the
                    // bean's geonames, which may be null.
                    it.lightText = LightTextHelper.create(text, it.geonames)//加了颜色的内容
                    list.add(it)
                }
                list
            }.compose {
                RxSchedulers.toSimpleSingle(it)
            }.subscribe(object : ResultObserver<ArrayList<LocationSearchBean>>() {
                override fun onSuccess(t: ArrayList<LocationSearchBean>) {
                    geocodeLiveData.value = Result.success(t)
                }

                override fun onError(error: String) {
                    super.onError(error)
                    geocodeLiveData.value = Result.failed(-1, error)
                }
            })
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Stopping the owner cancels only a pending nearby request; a search already sent still
        // posts its result.
        cancelRequest()
    }
}
