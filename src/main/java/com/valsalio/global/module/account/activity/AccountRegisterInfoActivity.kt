/*
 * Collects a nickname, gender and password to finish registering an account that an earlier screen
 * has already verified, then registers it by email or by phone. Which path is used depends on the
 * intent extras that the two companion starters write. The same extras are read back in
 * submitRegister. initView must assign mState before initData runs, because initData and
 * submitRegister both use it through the lateinit field. While a request is in flight,
 * showLoading(true) locks the button, and the registerStatus observer turns loading off again on
 * success and on error.
 */
package com.valsalio.global.module.account.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import com.valsalio.code.response.UIObserver
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.AppConfig
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivityAccountRegisterInfoBinding
import com.valsalio.global.model.bean.CountryBean
import com.valsalio.global.module.account.AccountType
import com.valsalio.global.module.account.state.AccountRegisterInfoViewModel
import com.valsalio.global.ui.activity.MainActivity
import io.reactivex.Observable
import com.jakewharton.rxbinding3.widget.textChanges

class AccountRegisterInfoActivity : BaseVmActivity<ActivityAccountRegisterInfoBinding>(ActivityAccountRegisterInfoBinding::inflate) {
    lateinit var mState: AccountRegisterInfoViewModel

    companion object {

        /**
         * These extra keys have to match the reads in getAccountType and submitRegister, and
         * countryBean is read back with getSerializableExtra and a cast.
         */
        fun startWithPhone(context: Context, phone: String, countryBean: CountryBean, evidence: String) {
            val intent = Intent(context, AccountRegisterInfoActivity::class.java)
            intent.putExtra("accountType", AccountType.Phone)
            intent.putExtra("phone", phone)
            intent.putExtra("countryBean", countryBean)
            intent.putExtra("evidence", evidence)
            context.startActivity(intent)
        }

        fun startWithEmail(context: Context, email: String, evidence: String) {
            val intent = Intent(context, AccountRegisterInfoActivity::class.java)
            intent.putExtra("accountType", AccountType.Email)
            intent.putExtra("email", email)
            intent.putExtra("evidence", evidence)
            context.startActivity(intent)
        }
    }

    /**
     * The non-null cast throws if the activity was started without an accountType extra; only the
     * two companion starters set one.
     */
    private fun getAccountType(): AccountType {
        return intent.getSerializableExtra("accountType") as AccountType
    }

    /**
     * While loading, the button's text is cleared so the spinner shows in its place, and the
     * button stops taking clicks so the same request is not sent twice.
     */
    private fun showLoading(loading: Boolean) {
        if (loading) {
            binding.btnRegister.isClickable = false
            binding.btnRegister.text = ""
            binding.loading.visibility = View.VISIBLE
        } else {
            binding.btnRegister.isClickable = true
            binding.btnRegister.setText(R.string.register)
            binding.loading.visibility = View.GONE
        }
    }

    override fun isTitleShown(): Boolean {
        return false
    }

    override fun initListener() {
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        binding.tvProtocol.text = AppConfig.linkifyAgreement(this, getString(R.string.privacy_tips))
    }

    override fun initView() {
        mState = getViewModel(AccountRegisterInfoViewModel::class.java)
    }

    override fun initData() {
        super.initData()
        lifecycle.addObserver(mState.request)

        // combineLatest emits only after all three fields have emitted once, and RxBinding's
        // textChanges emits the current text on subscribe, so the button state is set at once. For
        // example, nick "a", pwd "" and confirm "" give false and show the password error.
        val validSubscribe = Observable.combineLatest<CharSequence, CharSequence, CharSequence, Boolean>(
            binding.etNick.textChanges(),
            binding.etPwd.textChanges(),
            binding.etConfirm.textChanges()
        ) { nick, pass, confirm ->
            val hasNickname = nick.isNotBlank()
            // The password only has to be non-empty, while the nickname must be non-blank, so a
            // nickname made only of spaces keeps the button disabled.
            val hasPassword = pass.isNotEmpty()
            if (hasPassword) {
                binding.inputPwd.error = ""
            } else {
                binding.inputPwd.error = getString(R.string.password_setting_tips)
            }
            // With pass "abc" and confirm "" this is false but no error is shown, because the
            // error appears only once something has been typed in the confirm field; the button
            // still stays disabled.
            val hasConfirmedPassword: Boolean = TextUtils.equals(pass, confirm)
            if (!hasConfirmedPassword && !TextUtils.isEmpty(confirm)) {
                binding.inputConfirm.error = getString(R.string.account_password_confirm_error)
            } else {
                binding.inputConfirm.error = ""
            }
            return@combineLatest hasNickname && hasPassword && hasConfirmedPassword
        }

        addDisposable(validSubscribe.subscribe {
            binding.btnRegister.isEnabled = it
        })

        // A false result counts as a failure toast rather than an error; on true, MainActivity is
        // started without finishing this screen.
        mState.request.registerStatus.observe(this, object : UIObserver<Boolean>(this) {
            override fun onSuccess(result: Boolean) {
                showLoading(false)
                if (result) {
                    ToastUtils2.show(getString(R.string.registration_success))
                    val intent = Intent(this@AccountRegisterInfoActivity, MainActivity::class.java)
                    startActivity(intent)
                } else {
                    ToastUtils2.show(getString(R.string.register_fail))
                }
            }

            // Loading has to be turned off here too, or the button would stay locked after a
            // failed request.
            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                showLoading(false)
                ToastUtils2.show(message)
            }
        })
    }

    override fun onPostInit() {
        super.onPostInit()
        binding.btnLogin.setOnClickListener {
            AccountLoginActivity.start(this, getAccountType())
        }
        binding.btnRegister.setOnClickListener {
            submitRegister()
        }
    }

    fun submitRegister() {
        val nickname = binding.etNick.text.toString()
        // Any state other than the male button being checked, including nothing checked at all,
        // sends "FEMALE".
        val gender = if (binding.radioSex.checkedRadioButtonId == binding.btnSexMale.id) "MALE" else "FEMALE"
        val pwd = binding.etPwd.text.toString()
        showLoading(true)

        // A missing evidence or account extra becomes an empty string rather than stopping the
        // request.
        val evidence = intent.getStringExtra("evidence") ?: ""
        if (getAccountType() == AccountType.Email) {
            val email = intent.getStringExtra("email") ?: ""
            mState.request.registerByEmail(email, evidence, nickname, gender, pwd)
        } else if (getAccountType() == AccountType.Phone) {
            val phone = intent.getStringExtra("phone") ?: ""
            // This cast throws if the phone flow arrived without a countryBean; the bean's calling
            // code, nameCn and isoTwo are sent along with the phone number.
            val country = intent.getSerializableExtra("countryBean") as CountryBean
            mState.request.registerByPhone(phone, evidence, nickname, gender, pwd, country.callingCode, country.nameCn, country.isoTwo)
        }
    }

}
