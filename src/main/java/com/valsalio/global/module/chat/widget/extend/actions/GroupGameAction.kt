/*
 * Picks its icon and title from the game type, where 3 gives the coin and any other value the
 * dice. A tap opens GroupGameSettingActivity with the type and the conversation as extras.
 */
package com.valsalio.global.module.chat.widget.extend.actions

import android.content.Intent
import com.valsalio.global.R
import com.valsalio.global.ui.activity.groupgame.GroupGameSettingActivity

/**
 * A group game of the type (2 dice, 3 coin toss): its settings screen starts it on the server,
 * which posts the game message (type 80) to the group.
 */
class GroupGameAction(private val type: Int) :
    BaseAction(if (type == 3) R.drawable.coin else R.drawable.dice_three, if (type == 3) R.string.coin_game else R.string.dice) {

    override fun onClick() {
        activity.startActivity(Intent(activity, GroupGameSettingActivity::class.java)
            .putExtra(GroupGameSettingActivity.TYPE_LABEL, type).putExtra("BC_NEED", conversation))
    }
}
