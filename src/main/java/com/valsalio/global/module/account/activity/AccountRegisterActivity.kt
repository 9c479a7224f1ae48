/*
 * Drives a registration screen where the user picks email or phone, requests a verification code,
 * and submits it to get an evidence string that opens the next registration step. The chosen
 * account type lives in this activity's own intent extra: switchAccountType writes it, and
 * getAccountType reads it back on every send and submit. initData uses registerState, which
 * initView assigns, so initView has to run first; onPostInit then wires the click handlers.
 * Text-change streams from the three fields are combined to enable the send and next buttons. A
 * country result from the nation picker updates both the area-code label and the stored country.
 */
package com.valsalio.global.module.account.activity

import android.content.Context
import android.content.Intent
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.valsalio.code.response.UIObserver
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.AppConfig
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivityAccountRegisterBinding
import com.valsalio.global.domain.message.SharedViewModel
import com.valsalio.global.manager.CountryManager
import com.valsalio.global.manager.VerifyCodeHelper
import com.valsalio.global.model.bean.CountryBean
import com.valsalio.global.module.account.AccountType
import com.valsalio.global.module.account.state.AccountRegisterViewModel
import com.valsalio.global.module.common.activity.NationListActivity
import io.reactivex.Observable
import com.jakewharton.rxbinding3.widget.textChanges
import inputtokenizer.EmailTokenizer

class AccountRegisterActivity :
    BaseVmActivity<ActivityAccountRegisterBinding>(ActivityAccountRegisterBinding::inflate) {

    lateinit var sharedViewModel: SharedViewModel
    /**
     * Assigned in initView; its request and countryState serve every send, submit and observer
     * below.
     */
    lateinit var registerState: AccountRegisterViewModel

    /**
     * Starts from CountryManager's current country and is replaced when countryState emits a new
     * one. submitRegister and the phone info step read its callingCode.
     */
    private var country: CountryBean = CountryManager.getCountryBean()

    /**
     * While loading, the next button is made unclickable and its label emptied, so the loading
     * indicator shows in its place. Passing false restores the label and hides the indicator.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) {
            binding.btnNext.isClickable = false
            binding.btnNext.setText("")
            binding.loadingIndicator.visibility = View.VISIBLE
        } else {
            binding.btnNext.isClickable = true
            binding.btnNext.setText(R.string.bt_next)
            binding.loadingIndicator.visibility = View.GONE
        }
    }

    private fun getAccountType(): AccountType {
        // Reads the type stored by start or saveAccountType; the cast throws if the extra is
        // missing or not an AccountType.
        return intent.getSerializableExtra("accountType") as AccountType
    }

    private fun getMailText(): String {
        return binding.etMail.text.toString()
    }

    private fun getPhoneText(): String {
        return binding.etPhone.text.toString()
    }

    private fun getCodeText(): String {
        return binding.etCode.text.toString()
    }

    /**
     * Persists the type first so later sends and submits see it. It then stops any running
     * countdown, resets the send button text, and clears all three fields so input from the other
     * tab is not carried over.
     */
    fun switchAccountType(type: AccountType) {

        saveAccountType(type)

        VerifyCodeHelper.cancelCountdown()
        binding.btnSendVerification.setText(R.string.account_get_code)

        binding.etMail.setText("")
        binding.etPhone.setText("")
        binding.etCode.setText("")

        // The selected tab gets 17sp dark text with an underline drawable; the other tab gets 15sp
        // grey text with no drawable.
        if (type == AccountType.Email) {
            binding.etMail.requestFocus()
            binding.btnRegisterEmail.textSize = 17f
            binding.btnRegisterEmail.setTextColor(ContextCompat.getColor(this, R.color.c_333333))
            binding.btnRegisterEmail.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.shape_register_line)
            binding.btnRegisterPhone.textSize = 15f
            binding.btnRegisterPhone.setTextColor(ContextCompat.getColor(this, R.color.c_B3B3B3))
            binding.btnRegisterPhone.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
            binding.groupEmail.visibility = View.VISIBLE
            binding.groupPhone.visibility = View.GONE
        } else if (type == AccountType.Phone) {
            binding.etPhone.requestFocus()
            binding.btnRegisterEmail.textSize = 15f
            binding.btnRegisterEmail.setTextColor(ContextCompat.getColor(this, R.color.c_B3B3B3))
            binding.btnRegisterEmail.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
            binding.btnRegisterPhone.textSize = 17f
            binding.btnRegisterPhone.setTextColor(ContextCompat.getColor(this, R.color.c_333333))
            binding.btnRegisterPhone.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.shape_register_line)
            binding.groupEmail.visibility = View.GONE
            binding.groupPhone.visibility = View.VISIBLE
            // Only the phone tab refreshes the area-code label; for example, a callingCode of 86
            // shows as +86.
            binding.btnAreaCode.text = "+" + country.callingCode
        }

    }

    fun submitRegister() {
        // Shows loading before the request; the evidence observers in initData turn it off on
        // success or error.
        setLoading(true)

        if (getAccountType() == AccountType.Email) {
            registerState.request.checkEmailVerifyCode(getMailText(), getCodeText(), 2)
        } else if (getAccountType() == AccountType.Phone) {
            registerState.request.checkPhoneVerifyCode(getPhoneText(), country.callingCode, getCodeText(), 1)
        }

    }

    fun sendCode() {
        if (getAccountType() == AccountType.Email) {
            registerState.request.getEmailCode(getMailText(), 2)
        } else if (getAccountType() == AccountType.Phone) {
            // Takes the code from the area-code button label rather than from country, so "+44"
            // becomes "44".
            val countryCode = binding.btnAreaCode.text.toString().replace("+","")
            registerState.request.getPhoneCode(getPhoneText(), countryCode, 1)
        }
    }

    fun saveAccountType(type: AccountType) {
        // Writes into this activity's own intent, so getAccountType reads this value from then on.
        intent.putExtra("accountType", type)
    }

    override fun isTitleShown(): Boolean {
        return false
    }

    override fun isHomeAsUpEnabled(): Boolean {
        return false
    }

    private fun onLoginClick(view: View) {
        AccountLoginActivity.start(this, getAccountType())
    }

    private fun onEmailTabClick(view: View) {
        switchAccountType(AccountType.Email)
    }

    private fun onPhoneTabClick(view: View) {
        switchAccountType(AccountType.Phone)
    }

    private fun onNationClick(view: View) {
        val callingCode = country.callingCode
        // Passes the current calling code to the picker; its result comes back through
        // resultLauncher.
        NationListActivity.start(this, callingCode, resultLauncher)
    }

    private fun onSendCodeClick(view: View) {
        sendCode()
    }

    private fun onNextClick(view: View) {
        submitRegister()
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as the activity
     * result API requires.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onNationResult(result)
    }

    private fun onNationResult(result: ActivityResult) {
        val data = result.data
        // Runs only when the result carries extras, so a pick with no data changes nothing. The
        // picked code is shown at once, while queryCountry loads the full country that the country
        // observer then stores.
        data?.extras?.let { extras ->
            val nationCode = extras.getString("code")
            registerState.countryState.queryCountry(nationCode)
            binding.btnAreaCode.text = "+$nationCode"
        }
    }

    /**
     * Shared by the email-code and bind-email LiveData. A true result shows a toast and starts the
     * send-button countdown; a false result only ends loading.
     */
    private val sendCodeObserver = object : UIObserver<Boolean>(this) {

        override fun onError(code: Int, message: String?) {
            super.onError(code, message)
            ToastUtils2.show(message)
        }

        override fun onSuccess(data: Boolean) {
            setLoading(false)
            if (data == true) {
                ToastUtils2.show(getString(R.string.sent_successfully))
                VerifyCodeHelper.startCountdown(this@AccountRegisterActivity, binding.btnSendVerification)
            }
        }
    }

    override fun initListener() {
        // Applies the stored type so the tabs, visible group and focus match the intent on first
        // display.
        switchAccountType(getAccountType())

        // Offers the suffixes from CountryManager in the mail field's dropdown.
        val adapter = ArrayAdapter(this, R.layout.item_account_email_sufix,
            R.id.tv_email_sufix, CountryManager.emailSuffixes())

        binding.etMail.setDropDownBackgroundResource(R.color.white)
        binding.etMail.setAdapter(adapter)
        // With a tokenizer set, completion works on the token EmailTokenizer finds rather than on
        // the whole input.
        binding.etMail.setTokenizer(EmailTokenizer())
        // LinkMovementMethod makes the links in the agreement text clickable.
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        binding.tvProtocol.text = AppConfig.linkifyAgreement(this, getString(R.string.privacy_tips))
    }

    override fun initView() {
        registerState = getViewModel(AccountRegisterViewModel::class.java)
        sharedViewModel = getAppViewModel(SharedViewModel::class.java)
    }

    override fun initData() {
        super.initData()

        // Lets request and countryState follow this activity's lifecycle.
        lifecycle.addObserver(registerState.request)
        lifecycle.addObserver(registerState.countryState)

        val observableEmail: Observable<CharSequence> = binding.etMail.textChanges()
        val observablePhone: Observable<CharSequence> = binding.etPhone.textChanges()
        val observableCode: Observable<CharSequence> = binding.etCode.textChanges()

        // Sending a code needs a mail or phone; going on also needs a 4-digit code
        val observableCombine: Observable<Boolean> = Observable.combineLatest(observableEmail,
            observablePhone, observableCode) { mail, phone, code ->
            val isSend = !(mail.isBlank() && phone.isBlank())
            // A code counts only at exactly 4 characters: "123" and "12345" both fail.
            val isExecute = !(code.isBlank() || code.length != 4)
            // During a countdown the send button's enabled state is left alone, so typing cannot
            // re-enable it mid-countdown.
            if (!VerifyCodeHelper.isCountingDown()) {
                binding.btnSendVerification.isEnabled = isSend
            }
            return@combineLatest isSend && isExecute
        }

        addDisposable(observableCombine.subscribe { isEnable: Boolean ->
            binding.btnNext.isEnabled = isEnable
        })

        registerState.request.emailCodeSent.observe(this, sendCodeObserver)
        registerState.request.bindEmailStatus.observe(this, sendCodeObserver)

        registerState.request.emailEvidence.observe(this, object : UIObserver<String>(this) {

            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                setLoading(false)
                ToastUtils2.show(message)
            }

            override fun onSuccess(result: String) {
                setLoading(false)
                // Reads the mail field when the response arrives, not when submit was pressed, and
                // passes it together with the evidence string.
                AccountRegisterInfoActivity.startWithEmail(mActivity, getMailText(), result)
            }

        })

        registerState.request.phoneEvidence.observe(this, object : UIObserver<String>(this) {

            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                setLoading(false)
                ToastUtils2.show(message)
            }

            override fun onSuccess(result: String) {
                setLoading(false)
                // Passes the current country object along with the phone text and evidence.
                AccountRegisterInfoActivity.startWithPhone(mActivity, getPhoneText(), country, result)
            }

        })

        registerState.countryState.country.observe(this, object : UIObserver<CountryBean>(this) {
            override fun onSuccess(result: CountryBean) {
                // Updates the field that later submits use, and saves the country through
                // CountryManager so a new instance of this screen starts with it through the field
                // initializer.
                country = result
                CountryManager.saveCountry(result)
            }
        })
    }

    override fun onPostInit() {
        super.onPostInit()
        binding.btnLogin.setOnClickListener { onLoginClick(it) }
        binding.btnRegisterEmail.setOnClickListener { onEmailTabClick(it) }
        binding.btnRegisterPhone.setOnClickListener { onPhoneTabClick(it) }
        binding.btnAreaCode.setOnClickListener { onNationClick(it) }
        binding.btnSendVerification.setOnClickListener { onSendCodeClick(it) }
        binding.btnNext.setOnClickListener { onNextClick(it) }
    }

    companion object {
        /**
         * Puts the type in the extra that getAccountType reads; a type must be passed, since
         * getAccountType casts without a default.
         */
        fun start(context: Context, type: AccountType) {
            val intent = Intent(context, AccountRegisterActivity::class.java)
            intent.putExtra("accountType", type)
            context.startActivity(intent)
        }
    }
}
