/*
 * Shows whether the PC session is online and lets the phone mute itself or log the PC out. On
 * opening, getPcOnlineStatus is requested. An online result fills the texts and the mute button,
 * while an offline result closes the screen. Every result also updates the cached user's mute flag
 * and is posted on EventBus as a PcOnlineStatusHolder. The activity subscribes to those same
 * events, so an offline report from any poster closes it. The mute button's selected state is the
 * only record of the current mute setting. Toggling sends the opposite value, and the UI changes
 * only when phoneMuteStatus replies.
 */
package com.valsalio.global.module.account.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import com.valsalio.code.response.UIObserver
import com.valsalio.framework.base.EventBus
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivityPcOnlineBinding
import com.valsalio.global.model.bean.PCOnlineStatusResponse
import com.valsalio.global.module.TipsDialog
import com.valsalio.global.module.account.state.PcOnlineViewModel
import com.valsalio.global.utils.UserSessionManager
import app.event.PcOnlineStatusHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import viewext.setOnSingleClickListener

class PcOnlineActivity :
    BaseVmActivity<ActivityPcOnlineBinding>(ActivityPcOnlineBinding::inflate) {

    lateinit var mState: PcOnlineViewModel

    override fun initObserver() {
        super.initObserver()
        mState.request.getPcOnlineStatus()
    }

    override fun initView() {
        mState = getViewModel(PcOnlineViewModel::class.java)
    }

    override fun initData() {
        super.initData()

        // Events are delivered on the main thread so that finish runs there. They come from any
        // poster, including the post in onSuccess below.
        val disposable = EventBus.getInstance()
            .toObservable(PcOnlineStatusHolder::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (!event.response.pcOnline) {
                    this.finish()
                }
            }
        // The subscription is handed to addDisposable rather than kept in a field.
        addDisposable(disposable)

        mState.request.pcOnlineStatus.observe(this, object : UIObserver<PCOnlineStatusResponse>(this) {
            override fun onSuccess(result: PCOnlineStatusResponse) {
                if (result.pcOnline) {
                    binding.pcStateText.text =
                        getString(R.string.pc_online_state, result.osText)
                    binding.pcQuitButton.text =
                        getString(R.string.pc_online_logout, result.osText)
                    updatePhoneMuteUi(result.phoneMute)
                } else {
                    // When the PC is offline there is nothing to manage, so the screen closes; the
                    // cache update and the event post below still run.
                    this@PcOnlineActivity.finish()
                }
                // Keep the cached user info's phone mute setting in sync
                UserSessionManager.getUserInfo()?.let { userInfo ->
                    userInfo.isPhoneMute = result.phoneMute
                    UserSessionManager.saveUserInfo(userInfo)
                }
                // The event is posted for both online and offline results, so every subscriber
                // sees each refresh.
                EventBus.getInstance().post(PcOnlineStatusHolder(result))
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                ToastUtils2.show(msg)
            }
        })

        mState.request.pcOfflineStatus.observe(this, object : UIObserver<Boolean>(this) {
            override fun onSuccess(result: Boolean) {
                // The Boolean is ignored, and any successful logout closes the screen.
                finish()
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                ToastUtils2.show(msg)
            }
        })

        mState.request.phoneMuteStatus.observe(this, object : UIObserver<Boolean>(this) {
            override fun onSuccess(result: Boolean) {
                // The server's reply drives the UI; for example, true selects the button and
                // switches to the mute icon.
                updatePhoneMuteUi(result)
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                ToastUtils2.show(msg)
            }
        })
    }

    override fun onPostInit() {
        super.onPostInit()
        binding.closeButton.setOnSingleClickListener { onCloseClicked(it) }
        binding.phoneMuteButton.setOnSingleClickListener { onPhoneMuteClicked(it) }
        binding.pcQuitButton.setOnSingleClickListener { onQuitClicked(it) }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(
            com.valsalio.framework.R.anim.hold,
            com.valsalio.framework.R.anim.slide_out_bottom
        )
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }

    private fun onPhoneMuteClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        togglePhoneMute()
    }

    private fun onQuitClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        showQuitDialog()
    }

    /**
     * Only BUTTON_POSITIVE sends pcOffline; any other button leaves the screen open. The screen
     * closes only once pcOfflineStatus reports success.
     */
    fun showQuitDialog() {
        TipsDialog.showBottomTips(
            context = this,
            title = getString(R.string.pc_logout_dialog_title),
            listener = { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    mState.request.pcOffline()
                }
            }
        )
    }

    fun togglePhoneMute() {
        // The selected state is set only by updatePhoneMuteUi, so it reflects the last confirmed
        // value; for example, selected true sends setPhoneMute(false).
        val currentMute = binding.phoneMuteButton.isSelected
        // Nothing in the UI changes here, so a failed request leaves the button as it was and only
        // shows a toast.
        if (currentMute) mState.request.setPhoneMute(false) else mState.request.setPhoneMute(true)
    }

    /**
     * true selects the button, shows the phone_mute_close text and puts the mute icon on top of
     * pcStateText; false reverses all three. The zeros leave the left, right and bottom drawables
     * empty.
     */
    fun updatePhoneMuteUi(muted: Boolean) {
        if (muted) {
            binding.phoneMuteButton.isSelected = true
            binding.phoneMuteText.setText(R.string.phone_mute_close)
            binding.pcStateText.setCompoundDrawablesWithIntrinsicBounds(
                0, R.mipmap.icon_pc_online_mute, 0, 0
            )
        } else {
            binding.phoneMuteButton.isSelected = false
            binding.phoneMuteText.setText(R.string.phone_mute_btn)
            binding.pcStateText.setCompoundDrawablesWithIntrinsicBounds(
                0, R.mipmap.icon_pc_online, 0, 0
            )
        }
    }

    companion object Launcher {

        /**
         * No extras are needed, because the status is fetched when the screen opens.
         */
        fun start(context: Context) {
            val intent = Intent(context, PcOnlineActivity::class.java)
            val compat = ActivityOptionsCompat.makeCustomAnimation(
                context,
                com.valsalio.framework.R.anim.slide_in_bottom,
                com.valsalio.framework.R.anim.hold
            )
            ContextCompat.startActivity(context, intent, compat.toBundle())
        }
    }
}
