/*
 * Shows or hides a group's notice bar from a loaded ChannelBean. The bar is hidden when the
 * description is blank or equals ignoredDescription. Otherwise the bar is shown with the decoded
 * description text.
 */
package com.valsalio.global.module.chat.fragment

import android.graphics.Color
import android.text.TextUtils
import com.valsalio.code.extensions.hide
import com.valsalio.code.extensions.setGone
import com.valsalio.code.extensions.setVisible
import com.valsalio.code.extensions.show
import com.valsalio.framework.utils.AitTextUtil
import com.valsalio.global.model.bean.im.ChannelBean
import net.ellazo.ResultObserver
import app.theme.DarkModeUtils

internal class NoticeBarCallback(
    private val ignoredDescription: String,
    private val fragment: GroupMessageFragment
) : ResultObserver<ChannelBean>() {
    override fun onSuccess(channelBean: ChannelBean) {
        // A blank description counts as empty; any other one is kept untrimmed
        val description = (channelBean.description ?: "").let { if (it.trim { c -> c <= ' ' }.isEmpty()) "" else it }
        // An empty ignoredDescription never matches, so this branch hides the bar only when both
        // strings are non-empty and equal, e.g. "Rules" and "Rules".
        if (!TextUtils.isEmpty(ignoredDescription) && ignoredDescription == description) {
            fragment.binding.groupNotifyCard.setGone()
            fragment.binding.groupNotifyClose.hide()
            fragment.binding.groupNotifyInfo.text = ""
        } else {
            if (TextUtils.isEmpty(description)) {
                fragment.binding.groupNotifyCard.setGone()
                fragment.binding.groupNotifyClose.hide()
                fragment.binding.groupNotifyInfo.text = ""
            } else {
                // Only dark mode sets the card colour here; in light mode the colour is left as it
                // already is.
                if (DarkModeUtils.isDarkMode) {
                    fragment.binding.groupNotifyCard.setCardBackgroundColor(Color.parseColor("#333333"))
                }
                fragment.binding.groupNotifyCard.setVisible()
                fragment.binding.groupNotifyClose.show()
                // The plain-string replace removes only the literal sequence [@*], e.g. "hi [@*]"
                // becomes "hi ".
                fragment.binding.groupNotifyInfo.text =
                    AitTextUtil.decrypt(description, channelBean.id).replace("[@*]", "")
            }
        }
    }

    override fun onError(message: String) {
        super.onError(message)
    }
}
