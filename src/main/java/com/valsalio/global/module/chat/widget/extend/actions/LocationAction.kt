/*
 * Sends a location chosen on the map screen to the current conversation. onClick opens
 * ChatMapsSendActivity for a result. When the callback's first argument equals RESULT_OK and a
 * result_location extra is present, that object is serialized to JSON and sent as a LOCAL_CHAT
 * message marked non-original.
 */
package com.valsalio.global.module.chat.widget.extend.actions

import android.app.Activity
import android.content.Intent
import com.valsalio.framework.utils.JSONUtil
import com.valsalio.global.R
import com.valsalio.global.model.bean.im.ChatType
import com.valsalio.global.model.bean.im.MyMessage
import com.valsalio.global.module.chat.activity.ChatMapsSendActivity
import com.valsalio.global.utils.UserSessionManager
import activityresult.ActivityResultCallback
import activityresult.ActivityResultHelper

/**
 * 地图
 */
class LocationAction : BaseAction(R.mipmap.icon_chat_extend_location, R.string.location) {

    override fun onClick() {
        val requestCode = makeRequestCode(5)
        val intent = Intent(activity, ChatMapsSendActivity::class.java)
        ActivityResultHelper.startForResult(
            activity,
            requestCode,
            intent,
            object : ActivityResultCallback {
                override fun onActivityResult(requestCode: Int, result: Intent) {
                    if (requestCode == Activity.RESULT_OK) {
                        val location = result.getSerializableExtra("result_location")
                        // A result with no result_location extra sends nothing.
                        if (location != null) {
                            val myMessage = MyMessage()
                            myMessage.isOriginal = false
                            // Whatever Serializable the map screen returned is turned into JSON as
                            // it is, with no cast to a specific type.
                            myMessage.message = JSONUtil.toJson(location)
                            myMessage.type = ChatType.LOCAL_CHAT.value
                            myMessage.user = UserSessionManager.getUserInfo()
                            sendMessage(myMessage)
                        }
                    }
                }
            })
    }
}
