/*
 * Routes a Single carrying a list of ParticipantChannelDB rows through
 * RxSchedulers.toSimpleSingle; being an object, one instance is shared by every caller.
 */
package com.valsalio.global.module.chat.fragment

import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB
import io.reactivex.Single
import io.reactivex.SingleSource
import schedulers.RxSchedulers

internal object FriendInfoSingleMapper : (Single<List<ParticipantChannelDB>>) -> SingleSource<List<ParticipantChannelDB>> {
    override fun invoke(single: Single<List<ParticipantChannelDB>>): SingleSource<List<ParticipantChannelDB>> =
        RxSchedulers.toSimpleSingle(single)
}
