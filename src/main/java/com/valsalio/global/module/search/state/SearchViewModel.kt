/*
 * Runs two keyword searches, over stored contacts and over local sessions, each with its own
 * SearchRequest. Each request publishes a success or failure Result on its own live data and
 * cancels its previous run when a new keyword comes. onCleared cancels both when the view model
 * ends.
 */
package com.valsalio.global.module.search.state

import com.valsalio.code.ui.callback.ProtectedUnPeekLiveData
import com.valsalio.code.ui.callback.UnPeekLiveData
import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.model.bean.search.BaseSearchResult
import com.valsalio.global.model.repository.ContactSearchRepository
import com.valsalio.global.model.repository.SessionSearchRepository
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import result.Result
import schedulers.RxSchedulers

/**
 * State of the forward-target search: e() searches the stored contacts, d() the local chats
 * (private chats and 1:1 sessions). Each publishes its hits as a Result on its own live data.
 */
class SearchViewModel : BaseViewModel() {

    private val contacts = SearchRequest { ContactSearchRepository.getInstance().searchContacts(it) }

    private val chats = SearchRequest { SessionSearchRepository.getInstance().searchSessions(it) }

    /** The contact search. */
    fun e(): SearchRequest = contacts

    /** The chat search. */
    fun d(): SearchRequest = chats

    override fun onCleared() {
        contacts.cancel()
        chats.cancel()
        super.onCleared()
    }

    /** One search kind; a new keyword cancels the search still running for the previous one. */
    class SearchRequest(private val source: (String) -> Observable<List<BaseSearchResult>>) {

        private val results = UnPeekLiveData<Result<List<BaseSearchResult>>>()

        /**
         * This is the subscription of the latest keyword. Disposing it before a new search means
         * results for ab that arrive late cannot overwrite results for abc.
         */
        private var running: Disposable? = null

        /** The contact results (contact search). */
        fun z(): ProtectedUnPeekLiveData<Result<List<BaseSearchResult>>> = results

        /** The chat results (chat search). */
        fun p(): ProtectedUnPeekLiveData<Result<List<BaseSearchResult>>> = results

        /** Runs the contact search for [keyword]. */
        fun H(keyword: String) = search(keyword)

        /** Runs the chat search for [keyword]. */
        fun r(keyword: String) = search(keyword)

        private fun search(keyword: String) {
            running?.dispose()
            // results.value is set in the callbacks, which needs the main thread, so ioToMain must
            // deliver there. A failure is published with code -1 and the throwable's message.
            running = RxSchedulers.ioToMain(source(keyword)).subscribe(
                { results.value = Result.success(it) },
                { results.value = Result.failed(-1, it.message) })
        }

        fun cancel() {
            running?.dispose()
        }
    }
}
