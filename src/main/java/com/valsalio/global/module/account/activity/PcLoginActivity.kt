/*
 * Shows a confirmation screen for logging in on a PC after its QR code has been scanned. The
 * launcher puts the OS name and the scanned code into the intent, and both are read back from it
 * on each use. On opening, the scanned code is sent through scanCode. Its result arrives through
 * scanCodeStatus and either readies the login button or shows an error. Pressing login calls
 * qrLogin with the same code, and a success closes the screen. mState is set in initView, so the
 * base class must call initView before initObserver and initData touch it.
 */
package com.valsalio.global.module.account.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import com.valsalio.code.response.UIObserver
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivityPcLoginBinding
import com.valsalio.global.module.account.state.PcLoginViewModel

class PcLoginActivity :
    BaseVmActivity<ActivityPcLoginBinding>(ActivityPcLoginBinding::inflate) {

    /**
     * Set in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mState: PcLoginViewModel

    /**
     * Read from the launching intent on every access, so it is null if the activity was started
     * without these extras.
     */
    private val scanResult get() = intent.getStringExtra("SCAN_RESULT")
    val os get() = intent.getStringExtra("OS")
    /**
     * "mac" gives MacOS and "win" gives Windows; null or any other value gives PC.
     */
    val osName get() = when (os) {
        "mac" -> "MacOS"
        "win" -> "Windows"
        else -> "PC"
    }

    override fun initObserver() {
        super.initObserver()
        // The scan is reported to the server before any login, and its reply through
        // scanCodeStatus enables the login button.
        mState.request.scanCode(scanResult)
    }

    override fun initView() {
        mState = getViewModel(PcLoginViewModel::class.java)
    }

    override fun initData() {
        super.initData()

        mState.request.scanCodeStatus.observe(this, object : UIObserver<Boolean>(this) {
            override fun onSuccess(result: Boolean) {
                // The Boolean itself is ignored, so any successful reply moves to the ready state
                // and shows osName.
                applyState(STATE_READY)
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                applyState(STATE_NETWORK_ERROR, msg)
            }
        })

        mState.request.qrLoginStatus.observe(this, object : UIObserver<Boolean>(this) {
            override fun onSuccess(result: Boolean) {
                // The Boolean is ignored, and any successful login closes the screen through the
                // overridden finish.
                finish()
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                applyState(STATE_NETWORK_ERROR, msg)
            }
        })
    }

    override fun onPostInit() {
        super.onPostInit()
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
        binding.loginButton.setOnClickListener { onConfirmClicked(it) }
    }

    /**
     * Every close path, including the close button and a successful login, goes through here and
     * plays the same exit animation: hold, then slide out downward, mirroring the entry set up in
     * start.
     */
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

    private fun onConfirmClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // The button is made unclickable before the request so that taps while waiting cannot send
        // a second qrLogin; an error state makes it clickable again.
        applyState(STATE_LOGGING_IN)
        mState.request.qrLogin(scanResult)
    }

    /**
     * States other than the four constants are ignored and leave the UI unchanged. STATE_TIMEOUT
     * is never applied by this class. A failure shows the server's message, else the network error.
     */
    fun applyState(state: Int, message: String? = null) {
        when (state) {
            STATE_READY -> {
                binding.loginButton.isClickable = true
                binding.pcStateText.text = getString(R.string.pc_online_login, osName)
            }
            STATE_LOGGING_IN -> {
                binding.loginButton.isClickable = false
                binding.pcStateText.setText(R.string.logining)
            }
            STATE_NETWORK_ERROR -> {
                binding.loginButton.isClickable = true
                binding.pcStateText.text = if (message.isNullOrEmpty()) getString(R.string.network_ex) else message
            }
            STATE_TIMEOUT -> {
                binding.loginButton.isClickable = true
                binding.pcStateText.setText(R.string.login_timeout_reply)
            }
        }
    }

    companion object Launcher {

        const val STATE_READY = 0
        const val STATE_LOGGING_IN = 1
        const val STATE_NETWORK_ERROR = 2
        const val STATE_TIMEOUT = 3

        /**
         * os is expected to be "mac" or "win" for a specific name; code is passed unchanged to
         * both scanCode and qrLogin.
         */
        fun start(context: Context, os: String, code: String) {
            val intent = Intent(context, PcLoginActivity::class.java)
            intent.putExtra("OS", os)
            intent.putExtra("SCAN_RESULT", code)
            val compat = ActivityOptionsCompat.makeCustomAnimation(
                context,
                com.valsalio.framework.R.anim.slide_in_bottom,
                com.valsalio.framework.R.anim.hold
            )
            ContextCompat.startActivity(context, intent, compat.toBundle())
        }
    }
}
