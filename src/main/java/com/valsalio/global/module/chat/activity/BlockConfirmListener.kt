/*
 * Fills a confirm dialog for blocking; tapping the positive button dismisses it, shows the
 * activity's loading view and passes true with the activity's userInfo to its state's setBlocked.
 */
package com.valsalio.global.module.chat.activity

import com.valsalio.code.widget.dialog.BaseDialogFragment
import com.valsalio.code.widget.dialog.DialogViewHolder
import com.valsalio.code.widget.dialog.ViewConvertListener
import com.valsalio.global.R

class BlockConfirmListener(private val activity: ChatMessageSetActivity) : ViewConvertListener() {

    override fun convert(holder: DialogViewHolder, dialog: BaseDialogFragment) {
        holder.setVisible(R.id.btn_negative, true)

        holder.setText(R.id.tv_title, R.string.tips_add_block_title)
        holder.setText(R.id.tv_message, R.string.tips_add_block_list)
        holder.setOnClickListener(R.id.btn_positive) {
            // Dismissed first, so the dialog is closed before the loading view appears.
            dialog.dismiss()
            activity.showLoading()
            with(activity.mState) {
                setBlocked(true, activity.userInfo)
            }
        }
    }
}
