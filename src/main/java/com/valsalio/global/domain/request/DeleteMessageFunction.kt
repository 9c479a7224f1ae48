/*
 * Lets a stream chain go from an HttpCodeResult to the local repository's deletion of the strings
 * list given at construction.
 */
package com.valsalio.global.domain.request

import com.valsalio.global.model.repository.LocalRepository
import com.valsalio.global.network.errorcode.HttpCodeResult
import io.reactivex.ObservableSource
import result.Result

internal class DeleteMessageFunction(private val localObjects: ArrayList<String>) :
    Function1<HttpCodeResult, ObservableSource<out Result<Boolean>>> {

    /**
     * The HTTP result is never read; each call asks the repository singleton to delete the same
     * list.
     */
    override fun invoke(it: HttpCodeResult): ObservableSource<out Result<Boolean>> {
        return LocalRepository.getInstance().deleteMessagesObservable(localObjects)
    }
}
