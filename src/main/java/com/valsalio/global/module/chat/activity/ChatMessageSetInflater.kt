/*
 * Function object inflating ActivityChatMessageSetBinding from the given LayoutInflater, usable
 * anywhere a function from LayoutInflater to that binding is expected.
 */
package com.valsalio.global.module.chat.activity

import android.view.LayoutInflater
import com.valsalio.global.databinding.ActivityChatMessageSetBinding

internal object ChatMessageSetInflater : Function1<LayoutInflater, ActivityChatMessageSetBinding> {
    override fun invoke(inflater: LayoutInflater): ActivityChatMessageSetBinding {
        return ActivityChatMessageSetBinding.inflate(inflater)
    }
}
