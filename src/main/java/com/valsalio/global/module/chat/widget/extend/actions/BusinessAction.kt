/*
 * Lets the user share a contact as a card message in the current conversation. onClick opens
 * SelectContactActivity for a result. When the callback's first argument equals RESULT_OK, the
 * chosen MUserInfo is read from the result and SendTargetDialog shows a confirmation naming that
 * contact. Only a confirmed dialog serializes the contact to JSON and hands a Card_CHAT message to
 * sendMessage.
 */
package com.valsalio.global.module.chat.widget.extend.actions

import android.app.Activity
import android.content.Intent
import com.valsalio.framework.utils.JSONUtil
import com.valsalio.global.R
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.model.bean.im.ChatType
import com.valsalio.global.model.bean.im.MyMessage
import com.valsalio.global.ui.activity.SelectContactActivity
import com.valsalio.global.utils.SendTargetDialog
import com.valsalio.global.utils.UserSessionManager
import activityresult.ActivityResultCallback
import activityresult.ActivityResultHelper
import java.util.ArrayList

/**
 * 推送名片
 */
class BusinessAction : BaseAction(R.mipmap.icon_chat_extend_business, R.string.push_business_card) {

    override fun onClick() {
        // Each action in this package passes a different argument to makeRequestCode (1 photo, 2
        // camera, 3 file, 4 card, 5 location).
        val requestCode = makeRequestCode(4)
        val intent = Intent(activity, SelectContactActivity::class.java)
        ActivityResultHelper.startForResult(
            activity,
            requestCode,
            intent,
            object : ActivityResultCallback {
                override fun onActivityResult(requestCode: Int, result: Intent) {
                    if (requestCode == Activity.RESULT_OK) {
                        // The cast expects an MUserInfo under selected_contact_result, and a
                        // missing or differently typed extra makes it throw.
                        val item = result.getSerializableExtra("selected_contact_result") as MUserInfo
                        val list = ArrayList<Any>()
                        // The dialog's target list holds just the current conversation.
                        list.add(conversation)
                        SendTargetDialog.createSendDialog(
                            activity,
                            list,
                            item.nickname,
                            10,
                            { dialog, success ->
                                if (success) {
                                    val myMessage = MyMessage()
                                    myMessage.isOriginal = false
                                    myMessage.message = JSONUtil.toJson(item)
                                    myMessage.type = ChatType.Card_CHAT.value
                                    myMessage.user = UserSessionManager.getUserInfo()
                                    sendMessage(myMessage)
                                }
                                // The dialog is dismissed whether or not the send was confirmed.
                                dialog.dismiss()
                            },
                            true
                        )
                    }
                }
            })
    }
}
