/*
 * Runs the login screen for an email or phone account. The account type comes from the launching
 * intent and picks which input group is shown, and it decides whether submitLogin sends the mail
 * text or the calling code plus phone number to the view model's account request. Text changes of
 * the three fields are combined so the login button is enabled only while a mail or phone entry
 * and a password are non-blank. A country picked in the nation list is queried, and its observer
 * stores it for phone logins. The login status observer clears the loading state and then opens
 * the main screen or shows a toast.
 */
package com.valsalio.global.module.account.activity

import android.content.Context
import android.content.Intent
import android.text.method.LinkMovementMethod
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import com.valsalio.code.extensions.gone
import com.valsalio.code.extensions.hide
import com.valsalio.code.extensions.show
import com.valsalio.code.response.UIObserver
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.AppConfig
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivityAccountLoginBinding
import com.valsalio.global.databinding.DialogTermsServiceBinding
import androidx.appcompat.app.AlertDialog
import com.valsalio.global.domain.message.SharedViewModel
import com.valsalio.global.manager.CountryManager
import com.valsalio.global.model.bean.CountryBean
import com.valsalio.global.module.account.AccountType
import com.valsalio.global.module.account.state.AccountLoginViewModel
import com.valsalio.global.module.common.activity.NationListActivity
import com.valsalio.global.ui.activity.MainActivity
import io.reactivex.Observable
import com.jakewharton.rxbinding3.widget.textChanges
import inputtokenizer.EmailTokenizer

class AccountLoginActivity : BaseVmActivity<ActivityAccountLoginBinding>(ActivityAccountLoginBinding::inflate) {
    lateinit var mState: AccountLoginViewModel
    lateinit var sharedViewModel: SharedViewModel

    private var accountType: AccountType = AccountType.Email
    private var country: CountryBean = CountryManager.defaultCountry()

    /**
     * Only the area code label is set here; the country field changes later, when the
     * countryRequest observer receives the queried bean. A result with no data or extras is
     * ignored.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        result.data?.extras?.let { extras ->
            val code = extras.getString("code")
            mState.countryRequest.queryCountry(code)
            binding.btnAreaCode.text = "+$code"
        }
    }

    override fun isHomeAsUpEnabled(): Boolean = false

    override fun initListener() {

        (intent.getSerializableExtra("accountType") as? AccountType)?.let { accountType = it }
        // Clears all three fields and shows the group for the type from the intent, or for Email
        // when the extra is absent or is not an AccountType.
        updateInputsForType()

        // Because a tokenizer is set, suffix completion works on the token the EmailTokenizer
        // finds rather than on the whole text of the mail field.
        val adapter = ArrayAdapter(
            this, R.layout.item_account_email_sufix,
            R.id.tv_email_sufix,
            CountryManager.emailSuffixes()
        )
        binding.etMail.setDropDownBackgroundResource(R.color.white)
        binding.etMail.setAdapter(adapter)
        binding.etMail.setTokenizer(EmailTokenizer())


        //隐私协议
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        //设置 文本操作效果
        binding.tvProtocol.text = AppConfig.linkifyAgreement(this, getString(R.string.privacy_tips))
        // The guide opens this screen with "isFirst" on the first run: the terms are shown once.
        if (intent.getBooleanExtra("isFirst", false)) showTermsDialog()
    }

    /** The terms of service: OK goes on to the login, Cancel leaves the app. */
    private fun showTermsDialog() {
        val terms = DialogTermsServiceBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(terms.root).setCancelable(false).create()
        terms.tvTitle.setText(R.string.bt_agreement)
        terms.tvTermsService.setText(R.string.terms_service)
        terms.tvTermsServiceMsg.movementMethod = LinkMovementMethod.getInstance()
        terms.tvTermsServiceMsg.text = AppConfig.linkifyAgreement(this, getString(R.string.terms_service_msg))
        terms.btnOk.setOnClickListener { dialog.dismiss() }
        terms.btnCancel.setOnClickListener { dialog.dismiss(); finish() }
        dialog.show()
    }

    override fun initView() {
        mState = getViewModel(AccountLoginViewModel::class.java)
        sharedViewModel = getAppViewModel(SharedViewModel::class.java)
    }

    override fun initData() {
        super.initData()

        // mState is lateinit, so initView must have run before this line.
        lifecycle.addObserver(mState.accountRequest)
        lifecycle.addObserver(mState.countryRequest)

        val usernameField = binding.etMail.textChanges()
        val phoneField = binding.etPhone.textChanges()
        val passwordField = binding.etPwd.textChanges()

        val isInputValidObservable = Observable.combineLatest(
            usernameField, phoneField, passwordField
        ) { account, phone, password ->
            val accountField = account.isNotBlank() || phone.isNotBlank()
            val hasPassword = password.isNotBlank()

            accountField && hasPassword
        }

        addDisposable(isInputValidObservable.subscribe { isEnabled ->
            binding.btnLogin.isEnabled = isEnabled
        })


        // The result is kept in the field that submitLogin and the area code button read, and it
        // is also saved through CountryManager.
        mState.countryRequest.country.observe(this, object : UIObserver<CountryBean>(this) {
            override fun onSuccess(result: CountryBean) {
                country = result // 更新 country 变量
                CountryManager.saveCountry(result)
            }
        })

        // Every outcome (true, false or an error) first ends the loading state, so the login
        // button is clickable again. A false result shows the generic failure text, and an error
        // shows the message it carries.
        mState.accountRequest.loginStatus.observe(this, object : UIObserver<Boolean>(this) {
            override fun onSuccess(data: Boolean) {
                handleLoginResult(data)
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                handleLoginError(msg)
            }

            private fun handleLoginResult(success: Boolean) {
                setLoadingState(false)
                if (success) {
                    // MainActivity is started without finishing this screen.
                    startActivity(Intent(this@AccountLoginActivity, MainActivity::class.java))
                } else {
                    ToastUtils2.show(getString(R.string.tips_login_fail))
                }
            }

            private fun handleLoginError(msg: String?) {
                setLoadingState(false)
                ToastUtils2.show(msg)
            }
        })


    }

    override fun onPostInit() {
        super.onPostInit()

        // The nation list opens with the current calling code and returns its choice through
        // resultLauncher.
        binding.btnAreaCode.setOnClickListener {
            NationListActivity.start(this, zone = country.callingCode, resultLauncher = resultLauncher)
        }

        binding.btnRegister.setOnClickListener { AccountRegisterActivity.start(this, accountType) }
        binding.btnForgetPwd.setOnClickListener { AccountForgetPwdActivity.start(this, accountType) }

        // The validity stream keeps the button disabled until input is complete. While a request
        // runs, setLoadingState makes it unclickable, so further taps are ignored.
        binding.btnLogin.setOnClickListener {
            submitLogin()
        }
        binding.btnLoginSwitch.setOnClickListener {
            toggleAccountType()
        }

    }

    /**
     * When a new intent carrying CLEAR_TOP (as start sets it) reaches this instance, the type is
     * replaced and the inputs are reset. Intents without that flag only replace the stored intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.setIntent(intent)
        if ((intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            this.accountType =
                intent.getSerializableExtra("accountType") as AccountType
            updateInputsForType()
        }
    }

    /**
     * Toggles clickability rather than enabled, so the enabled state set by the validity stream is
     * left alone. The button text is emptied while the loading view is shown.
     */
    private fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            binding.btnLogin.isClickable = false
            binding.btnLogin.text = ""
            binding.loading.show() // 加载按钮
        } else {
            binding.btnLogin.isClickable = true
            binding.btnLogin.setText(R.string.bt_login)
            binding.loading.hide()
        }
    }

    private fun getMailText(): String {
        return binding.etMail.text.toString()
    }

    fun getPasswordText(): String {
        return binding.etPwd.text.toString()
    }

    private fun getPhoneText(): String {
        return binding.etPhone.text.toString()
    }

    /**
     * Setting empty text sends new values through the textChanges streams, so the login button is
     * disabled after each switch. In phone mode the area code label is refreshed from the stored
     * country.
     */
    fun updateInputsForType() {
        binding.etMail.setText("")
        binding.etPhone.setText("")
        binding.etPwd.setText("")
        when (accountType) {
            AccountType.Email -> {
                binding.etMail.requestFocus()
                binding.groupEmail.show()
                binding.groupPhone.hide()
                binding.btnLoginSwitch.setText(R.string.account_login_phone)
                binding.btnForgetPwd.show()
            }

            AccountType.Phone -> {
                binding.etPhone.requestFocus()
                binding.groupEmail.hide()
                binding.groupPhone.show()
                binding.btnAreaCode.text = "+${country.callingCode}"
                binding.btnLoginSwitch.setText(R.string.account_login_email)
                binding.btnForgetPwd.gone()
            }
        }
    }

    /**
     * A phone login uses the country held in the field. It stays CountryManager's default until a
     * nation list result has been queried and observed.
     */
    fun submitLogin() {
        setLoadingState(true)

        when (accountType) {
            AccountType.Email -> mState.accountRequest.loginEmail(getMailText(), getPasswordText())
            AccountType.Phone -> mState.accountRequest.loginPhone(country.callingCode, getPhoneText(), getPasswordText())
        }
    }

    /**
     * Flips between the two types. updateInputsForType then labels the switch button with the type
     * it would switch to.
     */
    fun toggleAccountType() {
        accountType = if (accountType == AccountType.Email) {
            AccountType.Phone
        } else {
            AccountType.Email
        }

        updateInputsForType()
    }

    /**
     * start sets NEW_TASK so it can be called from a non-activity context, and CLEAR_TOP so
     * onNewIntent applies the passed type to an existing instance.
     */
    companion object Navigator {
        @JvmStatic
        fun start(context: Context, accountType: AccountType) {
            val starter = Intent(context, AccountLoginActivity::class.java)
            starter.putExtra("accountType", accountType)
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(starter)
        }


        /**
         * No accountType extra is added here, so the screen opens with the default Email type.
         */
        @JvmStatic
        fun startWithUserName(context: Context, userName: String) {
            val starter = Intent(context, AccountLoginActivity::class.java)
            starter.putExtra("userName", userName)
            context.startActivity(starter)
        }

    }

}
