package com.valsalio.global.domain.request

import com.valsalio.code.request.BaseRequest
import com.valsalio.code.ui.callback.ProtectedUnPeekLiveData
import com.valsalio.code.ui.callback.UnPeekLiveData
import com.valsalio.framework.utils.PinyinUtils
import com.valsalio.global.model.bean.contact.ContactSyncBean
import com.valsalio.global.model.bean.contact.ContentBean
import com.valsalio.global.model.bean.search.BaseSearchResult
import com.valsalio.global.model.bean.search.SearchResultHead
import com.valsalio.global.model.repository.ContactSearchRepository
import com.valsalio.global.model.repository.LocalRepository
import com.valsalio.global.model.repository.RequestExecutor
import contact.ContactApi
import io.reactivex.Observable
import result.Result
import net.ellazo.ResultObserver
import net.ellazo.toSimpleSingle
import java.util.Locale

class ContactRequest : BaseRequest() {
    private val contactsResult = UnPeekLiveData<Result<List<ContentBean>>>()
    private val contactSyncResult = UnPeekLiveData<Result<ArrayList<ContactSyncBean>>>()
    /**
     * Null values are allowed here, unlike the other two results in this class, which use the
     * default builder.
     */
    private val searchResult =
        UnPeekLiveData.Builder<Result<List<BaseSearchResult>>>().setAllowNullValue(true).build()

    fun getContactsFromDB() {
        LocalRepository.getInstance()
            ?.observeContacts()
            ?.flatMap {
                // Each contact from the emitted result is handled one by one so its pinyin index
                // can be set before the list is rebuilt.
                Observable.fromIterable(it.data)
            }
            ?.map {
                // Blank names keep whatever baseIndexPinyin they already had. Names are trimmed
                // first so surrounding spaces do not change the pinyin.
                if (it.targetUserName.isNotBlank()) {
                    it.baseIndexPinyin =
                        PinyinUtils.getPinyin(it.targetUserName.trim()).uppercase(Locale.getDefault())
                }
                it
            }
            ?.toList()
            ?.toObservable()
            ?.compose(::toSimpleSingle)
            ?.subscribe(object : ResultObserver<List<ContentBean>>() {
                override fun onSuccess(list: List<ContentBean>) {
                    contactsResult.value = Result.success(list)
                }

                override fun onFailed(message: String) {
                    // Every failure is reported with code -1, so observers can only tell failures
                    // apart by the message.
                    contactsResult.value = Result.failed(-1, message)
                }
            })
    }

    fun getContactsResult(): ProtectedUnPeekLiveData<Result<List<ContentBean>>> =
        contactsResult

    fun getSearchResult(): ProtectedUnPeekLiveData<Result<List<BaseSearchResult>>> =
        searchResult

    fun getContactSyncResult(): ProtectedUnPeekLiveData<Result<ArrayList<ContactSyncBean>>> =
        contactSyncResult

    fun queryContactsByKey(keyWord: String) {
        ContactSearchRepository.getInstance().searchContacts(keyWord)
            .compose(::toSimpleSingle)
            .map {
                // The search results are copied into a new ArrayList so a header can be inserted
                // in front of them.
                val result = ArrayList<BaseSearchResult>()
                result.addAll(it)
                return@map result
            }
            .subscribe(object : ResultObserver<MutableList<BaseSearchResult>>() {
                override fun onSuccess(list: MutableList<BaseSearchResult>) {
                    // The header always sits at index 0, even when the search returns no matches.
                    list.add(0, SearchResultHead(2))
                    searchResult.value = Result.success(list)
                }

                override fun onFailed(message: String) {
                    searchResult.value = Result.failed(-1, message)
                }

            })
    }

    fun syncContactList() {
        // Observers see a loading state before the request starts, and then exactly one success or
        // failure.
        contactSyncResult.value = Result.loading()
        RequestExecutor.getInstance().contactList
            .flatMap {
                 // The contact list fetched from RequestExecutor is passed on as the payload of
                 // the sync call.
                 ContactApi.getInstance().syncContacts(it.data)
            }
            .compose(::toSimpleSingle)
            .subscribe(object : ResultObserver<ArrayList<ContactSyncBean>>() {
                override fun onSuccess(list: ArrayList<ContactSyncBean>) {
                    contactSyncResult.value = Result.success(list)
                }

                override fun onFailed(message: String) {
                    contactSyncResult.value = Result.failed(-1, message)
                }

            })
    }

}
