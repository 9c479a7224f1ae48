/*
 * Holds a loading flag and the current conversation in private live-data fields; each is written
 * only through its setter and read through a getter that exposes it as the protected type.
 */
package com.valsalio.global.domain.message

import com.valsalio.code.ui.callback.ProtectedUnPeekLiveData
import com.valsalio.code.ui.callback.UnPeekLiveData
import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.model.bean.im.BCConversation

class SharedViewModel : BaseViewModel() {
    private val loading = UnPeekLiveData<Boolean>()
    private val conversation = UnPeekLiveData<BCConversation>()
    fun getLoading(): ProtectedUnPeekLiveData<Boolean> {
        return loading
    }

    fun setLoading(loading: Boolean) {
        this.loading.setValue(loading)
    }

    fun getConversation(): ProtectedUnPeekLiveData<BCConversation> {
        return conversation
    }

    fun setConversation(conversation: BCConversation) {
        this.conversation.setValue(conversation)
    }
}
