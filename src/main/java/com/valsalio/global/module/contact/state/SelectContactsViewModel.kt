/*
 * Gives the contact picker the stored contacts. loadContactsByDb asks the ContactRequest to read
 * them from the database, and the result arrives on dataState.
 */
package com.valsalio.global.module.contact.state

import com.valsalio.code.ui.callback.ProtectedUnPeekLiveData
import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.domain.request.ContactRequest
import com.valsalio.global.model.bean.contact.ContentBean
import result.Result

/**
 * State of the contact picker: the stored contacts with their pinyin index.
 */
class SelectContactsViewModel : BaseViewModel() {
    val contactList = ContactList()

    class ContactList {
        private val request = ContactRequest()

        // Each read returns the request's own live data, so observers see what getContactsFromDB
        // publishes.
        val dataState: ProtectedUnPeekLiveData<Result<List<ContentBean>>>
            get() = request.getContactsResult()

        fun loadContactsByDb() = request.getContactsFromDB()
    }
}
