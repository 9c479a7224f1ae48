/*
 * Acts as a map-to-ObservableSource function. It clears isContactNotify on its ContentBean, saves
 * the converted contact through ContactRepository as a one-element list, and re-emits the
 * unchanged map through RxSchedulers.toObservable. If ModelConverter returns null, the !! throws
 * before anything is saved.
 */
package com.valsalio.global.module.chat.fragment

import com.valsalio.global.model.bean.contact.ContentBean
import com.valsalio.global.model.repository.ContactRepository
import com.valsalio.global.utils.ModelConverter
import io.reactivex.ObservableSource
import schedulers.RxSchedulers

private class UpdateContactStateLambda(
    private val contentBean: ContentBean,
) : (Map<*, *>) -> ObservableSource<out Map<*, *>> {
    override fun invoke(map: Map<*, *>): ObservableSource<out Map<*, *>> {
        contentBean.isContactNotify = false
        ContactRepository.getInstance().saveContacts(
            arrayListOf(
                ModelConverter.toContactDBBean(
                    contentBean
                )!!
            )
        )
        return RxSchedulers.toObservable(map)
    }
}
