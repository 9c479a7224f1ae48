/*
 * Loads country calling-code data through RequestExecutor and publishes it on three UnPeekLiveData
 * streams: the full list with index keys set, one country found by calling code, and NationBean
 * search hits. Each public method hands RequestExecutor a callback, and the private handler it
 * calls reads the delivered Result, reshapes it and posts it with postValue. The starred defaults
 * are merged only into the full list, so lookup and search see only the delivered data.
 */
package com.valsalio.global.domain.request

import android.text.TextUtils
import com.valsalio.code.request.BaseRequest
import com.valsalio.code.response.DataStatus
import com.valsalio.code.ui.callback.ProtectedUnPeekLiveData
import com.valsalio.code.ui.callback.UnPeekLiveData
import com.valsalio.global.model.bean.CountryBean
import com.valsalio.global.model.bean.NationBean
import com.valsalio.global.model.repository.RequestExecutor
import result.Result
import java.util.regex.Matcher
import java.util.regex.Pattern

class CountryRequest : BaseRequest() {
    val countryList: UnPeekLiveData<Result<ArrayList<CountryBean>>> = UnPeekLiveData()

    val nationList: UnPeekLiveData<Result<ArrayList<NationBean>>> = UnPeekLiveData()
    val country: UnPeekLiveData<Result<CountryBean>> = UnPeekLiveData()

    fun getCountryLive(): ProtectedUnPeekLiveData<Result<CountryBean>> {
        return country
    }

    fun getCountryListLive(): ProtectedUnPeekLiveData<Result<ArrayList<CountryBean>>> {
        return countryList
    }

    fun getNationListLive(): ProtectedUnPeekLiveData<Result<ArrayList<NationBean>>> {
        return nationList
    }

    // Starred entries that are put in front of the loaded list
    fun defaultCountries(): ArrayList<CountryBean> {
        val defaultCountries = arrayListOf<CountryBean>(
            CountryBean("☆", "65", "新加坡", "Singapore", true),
            CountryBean("☆", "86", "中国", "China", true),
            CountryBean("☆", "66", "泰国", "Thailand", true),
            CountryBean("☆", "90", "土耳其", "Turkey", true),
            CountryBean("☆", "81", "日本", "Japan", true)
        )
        return defaultCountries
    }

    /**
     * A failed load and a code with no match both post failed(-1, "").
     */
    fun queryCountry(callingCode: String?) {
        RequestExecutor.getInstance().execute {
            onCountryFound(callingCode, it)
        }
    }

    private fun onCountryFound(
        callingCode: String?,
        it: Result<ArrayList<CountryBean>>
    ) {
        if (it.status == DataStatus.Success) {
            for (i in it.data) {
                // The first equal code wins. TextUtils.equals treats two nulls as equal, so a null
                // code matches only an entry whose code is also null.
                if (TextUtils.equals(i.callingCode, callingCode)) {
                    country.postValue(Result.success(i, it.source))
                    return
                }
            }
        }
        country.postValue(Result.failed(-1, ""))
    }

    fun loadCountries(language: String) {
        RequestExecutor.getInstance().execute {
            onCountriesLoaded(language, it)
        }
    }

    private fun onCountriesLoaded(
        language: String,
        it: Result<ArrayList<CountryBean>>
    ) {
        if (it.status == DataStatus.Success) {

            for (i in it.data) {
                // Only the exact string "zh_CN" indexes by the trimmed Chinese short name; any
                // other language uses the trimmed English name.
                if (language == "zh_CN") {
                    i.setBaseIndexPinyin(i.getChCountryShort().trim())
                } else {
                    i.setBaseIndexPinyin(i.getName().trim())
                }
            }

            // The five defaults are inserted after the loop, so setBaseIndexPinyin is never called
            // on them, and the posted Result is the delivered one changed in place.
            it.data.addAll(0, defaultCountries())
            countryList.postValue(it)
        }
    }


    fun searchNations(language: String, search: String) {
        RequestExecutor.getInstance().execute {
            // Arguments go in the handler's order, search before language, which is the reverse of
            // this method's order.
            onNationsSearched(search, language, it)
        }

    }

    private fun onNationsSearched(
        search: String,
        language: String,
        it: Result<ArrayList<CountryBean>>
    ) {
        val list: ArrayList<NationBean> = arrayListOf()
        if (it.status == DataStatus.Success) {
            // Pattern.quote makes the text literal, and find() accepts a match anywhere in the
            // string, ignoring case. For example, search "6" would hit codes such as "65", "86"
            // and "66", and an empty search matches every entry.
            val rex = Pattern.compile(Pattern.quote(search), Pattern.CASE_INSENSITIVE)
            for (i in it.data) {
                if (language == "zh_CN") {
                    val m: Matcher = rex.matcher(i.chCountryShort)
                    val n: Matcher = rex.matcher(i.nameCn)
                    val h: Matcher = rex.matcher(i.callingCode)
                    // zh_CN searches both Chinese names and the code but shows nameCn; other
                    // languages search the English name and code.
                    if (m.find() || n.find() || h.find()) {
                        list.add(
                            NationBean(
                                name = i.getNameCn(),
                                callingCode = i.callingCode
                            )
                        )
                    }

                } else {
                    val m: Matcher = rex.matcher(i.getName())
                    val h: Matcher = rex.matcher(i.callingCode)
                    if (m.find() || h.find()) {
                        list.add(
                            NationBean(
                                name = i.getName(),
                                callingCode = i.callingCode
                            )
                        )
                    }
                }
            }
            nationList.postValue(Result.success(list, it.source))
        }
    }


}
