/*
 * Lets the user bind a phone number to the account, or replace the current one when a non-empty
 * "phone" extra was passed in. The user picks a calling code from the nation list, requests a
 * verification code and submits; each request goes through the view model's account request, and
 * its result comes back to a LiveData observer registered in initData. The `country` field is
 * shared by these steps and supplies the calling code and country fields for every request.
 * `mState` is lateinit, so initView must assign it before any request or observer touches it.
 */
package com.valsalio.global.module.account.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.valsalio.code.response.UIObserver
import com.valsalio.framework.base.EventBus
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivityAccountPhoneBindBinding
import com.valsalio.global.domain.message.SharedViewModel
import com.valsalio.global.manager.CountryManager
import com.valsalio.global.manager.VerifyCodeHelper
import com.valsalio.global.model.bean.CountryBean
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.module.account.state.AccountPhoneBindViewModel
import com.valsalio.global.module.common.activity.NationListActivity
import app.event.ArchiveEvent
import io.reactivex.Observable
import com.jakewharton.rxbinding3.widget.textChanges

class AccountPhoneBindActivity : BaseVmActivity<ActivityAccountPhoneBindBinding>(ActivityAccountPhoneBindBinding::inflate) {
    lateinit var mState: AccountPhoneBindViewModel
    lateinit var sharedViewModel: SharedViewModel
    /**
     * Starts from the country CountryManager holds, and is replaced (and saved back) only when a
     * country query in initData succeeds.
     */
    var country = CountryManager.getCountry()
    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity is started. Only results that carry extras are used.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Calling code picked from the nation list
            val extras = it.data?.extras
            if (extras != null) {
                val code = extras.getString("code")
                mState.getCountryRequest().queryCountry(code)
                // The button shows the picked code at once, while `country` changes only after the
                // queried country arrives through the observer in initData.
                binding.btnAreaCode.text = "+" + code
            }
        }

    private fun getPhone(): String? {
        return intent.getStringExtra("phone")
    }

    /**
     * A missing or empty extra means bind mode; any other value means change mode, and the value
     * is the phone being replaced.
     */
    private fun isPhoneEmpty(): Boolean {
        val phone = getPhone()
        return phone.isNullOrEmpty()
    }

    /**
     * The loading state set here stays until one of the two user-info observers in initData
     * reports success or error, so repeat taps are blocked meanwhile.
     */
    private fun submitBinding(view: View) {
        updateLoadingState(true)
        val phone = binding.etPhone.text.toString()
        val code = binding.etCode.text.toString()

        if (isPhoneEmpty()) {
            mState.getAccountRequest().bindPhone(country.nameCn, country.isoTwo, country.callingCode, phone, code)
        } else {
            mState.getAccountRequest().changePhone(country.nameCn, country.isoTwo, country.callingCode, phone, code)
        }
    }

    private fun openNationList(view: View) {
        NationListActivity.start(this@AccountPhoneBindActivity, country.callingCode, resultLauncher)
    }

    /**
     * Passes 7 when binding a new phone and 6 when replacing one; the result arrives through the
     * getBindEmailStatus observer.
     */
    private fun requestCode(view: View) {
        val phone = binding.etPhone.text.toString()
        if (isPhoneEmpty()) {
            mState.getAccountRequest().getPhoneCode(phone, country.callingCode, 7)
        } else {
            mState.getAccountRequest().getPhoneCode(phone, country.callingCode, 6)
        }
    }

    override fun initListener() {
        // Stops any VerifyCodeHelper countdown before this screen sets up its send button.
        VerifyCodeHelper.cancelCountdown()
        binding.btnAreaCode.text = "+" + country.callingCode

        // Change mode relabels the screen and shows the current phone, given in the extra, as the
        // second title.
        if (!isPhoneEmpty()) {
            binding.toolbar.setTitle(R.string.change_phone_number)
            binding.tvTitle1.setText(R.string.phone_number_plus)
            binding.tvTitle2.text = getPhone()
            binding.tvTitle2.textSize = 14f
            binding.tvTitle2.setTextColor(ContextCompat.getColor(this, R.color.c_333333))
            binding.btnPhoneBind.setText(R.string.confirm_replacement)
        }
    }

    private fun updateLoadingState(loading: Boolean) {
        if (loading) {
            binding.loadingIndicator.visibility = View.VISIBLE
            binding.btnPhoneBind.isClickable = false
            // Clearing the label leaves only the loading indicator visible on the button.
            binding.btnPhoneBind.text = ""
        } else {
            binding.loadingIndicator.visibility = View.GONE
            binding.btnPhoneBind.isClickable = true
            // Restores the label that matches the mode, since the loading state wiped it.
            if (isPhoneEmpty()) {
                binding.btnPhoneBind.setText(R.string.confirm_binding)
            } else {
                binding.btnPhoneBind.setText(R.string.confirm_replacement)
            }
        }
    }

    override fun initView() {
        mState = getViewModel(AccountPhoneBindViewModel::class.java)
        sharedViewModel = getAppViewModel(SharedViewModel::class.java)
    }

    override fun initData() {
        super.initData()
        mState.getCountryRequest().getCountryLive().observe(this, object : UIObserver<CountryBean>(this) {
            override fun onSuccess(result: CountryBean) {
                country = result
                CountryManager.saveCountry(result)
            }
        })
        // Reports the send-code request: a true result starts the countdown on the send button,
        // while a false result does nothing.
        mState.getAccountRequest().getBindEmailStatus().observe(this, object : UIObserver<Boolean>(this) {
            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                ToastUtils2.show(message)
            }

            override fun onSuccess(result: Boolean) {
                if (result) {
                    ToastUtils2.show(getString(R.string.sent_successfully))
                    VerifyCodeHelper.startCountdown(this@AccountPhoneBindActivity, binding.btnSendVerification)
                }
            }

        })
        mState.getAccountRequest().getOtherUserInfo().observe(this, object : UIObserver<MUserInfo>(this) {
            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                updateLoadingState(false)
                ToastUtils2.show(message)
            }

            override fun onSuccess(result: MUserInfo) {
                updateLoadingState(false)
                // Other EventBus subscribers receive the updated user info before this screen
                // closes.
                EventBus.getInstance().post(ArchiveEvent(result))
                ToastUtils2.show(getString(R.string.update_phone_success))
                finish()
            }

        })
        mState.getAccountRequest().getPcUserInfo().observe(this, object : UIObserver<MUserInfo>(this) {
            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                updateLoadingState(false)
                ToastUtils2.show(message)
            }

            // This path closes the screen and opens AccountPhoneChangeActivity with false instead
            // of showing a toast.
            override fun onSuccess(result: MUserInfo) {
                updateLoadingState(false)
                EventBus.getInstance().post(ArchiveEvent(result))
                AccountPhoneChangeActivity.start(this@AccountPhoneBindActivity, false)
                finish()
            }

        })
    }

    companion object {
        /**
         * Passing an empty phone opens the screen in bind mode.
         */
        fun start(context: Context, phone: String) {
            val intent = Intent(context, AccountPhoneBindActivity::class.java)
            intent.putExtra("phone", phone)
            context.startActivity(intent)
        }
    }

    override fun onPostInit() {
        super.onPostInit()
        val phoneChanges = binding.etPhone.textChanges()
        val codeChanges = binding.etCode.textChanges()

        // textChanges emits the field's current text on subscribe, so both buttons get a state at
        // once. For phone "555" and code "12" the result is false; with code "1234" it becomes
        // true.
        val combined = Observable.combineLatest(phoneChanges, codeChanges) { phone, code ->
            val phoneValid = !phone.isBlank()
            val codeValid = !code.isBlank() && code.length == 4

            // The send button follows the phone field unless a countdown is running
            if (!VerifyCodeHelper.isCountingDown()) {
                binding.btnSendVerification.isEnabled = phoneValid
            }
            phoneValid && codeValid
        }
        // The subscription is handed to addDisposable rather than kept here.
        addDisposable(combined.subscribe {
            binding.btnPhoneBind.isEnabled = it
        })
        binding.btnAreaCode.setOnClickListener(this::openNationList)
        binding.btnSendVerification.setOnClickListener(this::requestCode)
        binding.btnPhoneBind.setOnClickListener(this::submitBinding)
    }
}
