/*
 * Function object inflating ActivityChatMapsSendBinding from the given LayoutInflater, usable
 * anywhere a function from LayoutInflater to that binding is expected.
 */
package com.valsalio.global.module.chat.activity

import android.view.LayoutInflater
import com.valsalio.global.databinding.ActivityChatMapsSendBinding

internal object ChatMapsSendInflater : Function1<LayoutInflater, ActivityChatMapsSendBinding> {
    override fun invoke(inflater: LayoutInflater): ActivityChatMapsSendBinding {
        return ActivityChatMapsSendBinding.inflate(inflater)
    }
}
