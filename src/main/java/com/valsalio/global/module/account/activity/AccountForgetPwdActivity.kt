/*
 * Runs a two-step password reset for an email or phone account, with the account type taken from
 * the start intent. Step one sends a verification code and checks it. A successful check yields a
 * token that is kept in verifyToken, and the screen animates to step two, where the new password
 * is entered. Button clicks call request methods on the view model's accountRequest(), and the
 * results come back through LiveData to UIObserver objects. The chosen country is shared state,
 * and its calling code goes with every phone request. mState is assigned in initView and must
 * exist before observe runs.
 */
package com.valsalio.global.module.account.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.transition.TransitionManager
import com.google.android.material.transition.MaterialSharedAxis
import com.valsalio.code.response.UIObserver
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivityAccountForgetPasswordBinding
import com.valsalio.global.manager.CountryManager
import com.valsalio.global.manager.VerifyCodeHelper
import com.valsalio.global.model.bean.CountryBean
import com.valsalio.global.module.account.AccountType
import com.valsalio.global.module.account.state.AccountForgetPwdViewModel
import com.valsalio.global.module.common.activity.NationListActivity
import io.reactivex.Observable
import com.jakewharton.rxbinding3.widget.textChanges
import inputtokenizer.EmailTokenizer

/**
 * The layout holds two panels, startView for step one and endView for step two, and only one of
 * them is visible at a time.
 */
class AccountForgetPwdActivity : BaseVmActivity<ActivityAccountForgetPasswordBinding>(ActivityAccountForgetPasswordBinding::inflate) {

    companion object Starter {
        fun start(context: Context, accountType: AccountType) {
            val intent = Intent(context, AccountForgetPwdActivity::class.java)
            intent.putExtra("isSetPass", false)
            intent.putExtra("accountType", accountType)
            context.startActivity(intent)
        }
    }

    private lateinit var mState: AccountForgetPwdViewModel

    /**
     * Starts as the country CountryManager returns, and is replaced whenever the country LiveData
     * in observe emits.
     */
    private var country: CountryBean = CountryManager.getCountryBean()

    /**
     * Stays empty until a code check succeeds, then holds the token that resetPassword sends.
     */
    private var verifyToken: String = ""

    /**
     * Shared by emailCodeSent and bindEmailStatus; a false result shows nothing.
     */
    private val sendCode = object : UIObserver<Boolean>(this) {
        override fun onSuccess(sentSuccess: Boolean) {
            showSentResult(sentSuccess)
        }

        override fun onError(errorCode: Int, s: String?) {
            super.onError(errorCode, s)
            ToastUtils2.show(s)
        }

        /**
         * 验证码发送结果
         */
        fun showSentResult(sentSuccess: Boolean) {
            if (sentSuccess) {
                ToastUtils2.show(getString(R.string.sent_successfully))
                // While this countdown runs, the step-one combiner leaves the send button's
                // enabled state alone.
                VerifyCodeHelper.startCountdown(this@AccountForgetPwdActivity, binding.btnSendVerification)
            }
        }
    }

    /**
     * Observes both emailEvidence and phoneEvidence; the emitted string is the token needed for
     * the reset call.
     */
    private val verifyCode = object : UIObserver<String>(this) {
        override fun onSuccess(result: String) {
            verifyToken = result
            switchStep()
        }

        override fun onError(errorCode: Int, s: String?) {
            super.onError(errorCode, s)
            ToastUtils2.show(s)
        }
    }

    private val nationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onNationResult(it)
    }

    /**
     * Read from the extra that Starter.start puts on the intent, each time it is accessed.
     */
    val accountType: AccountType
        get() = intent.getSerializableExtra("accountType") as AccountType

    val mail: String
        get() = binding.etMail.text.toString()

    val phone: String
        get() = binding.etPhone.text.toString()

    private val code: String
        get() = binding.etCode.text.toString()

    /**
     * Reads the confirm field, which is safe to use only because btnReset is enabled only when
     * etPwd and etConfirm are equal.
     */
    val `password`: String
        get() = binding.etConfirm.text.toString()

    /**
     * 填写邮箱或手机号的步骤是否展示
     */
    private val isEmailStepVisible
        get() = binding.startView.visibility == View.VISIBLE

    private fun onSendCode() {
        // Loading is shown before the email request, but for phone it sits in a lambda handed to
        // getPhoneCode, so its timing depends on that method.
        if (accountType == AccountType.Email) {
            showLoading()
            mState.accountRequest().getEmailCode(mail, 5)
        } else if (accountType == AccountType.Phone) {
            mState.accountRequest().getPhoneCode(
                phone,
                country.callingCode,
                2
            ) {
                showLoading()
            }
        }
    }

    private fun onVerifyCode() {
        showLoading()
        if (accountType == AccountType.Email) {
            mState.accountRequest().checkEmailVerifyCode(mail, code, 5)
        } else if (accountType == AccountType.Phone) {
            mState.accountRequest().checkPhoneVerifyCode(phone, country.callingCode, code, 2)
        }
    }

    private fun openNationList() {
        NationListActivity.start(this, country.callingCode, nationLauncher)
    }

    /**
     * Toggles between the panels; when step one is showing, it slides forward to step two,
     * otherwise it slides back.
     */
    private fun switchStep() {
        val isFront = isEmailStepVisible
        val transition = MaterialSharedAxis(MaterialSharedAxis.X, isFront)
        transition.addTarget(binding.startView)
        transition.addTarget(binding.endView)
        // Must come before the visibility changes so the transition can capture the start state
        // and animate both targets.
        TransitionManager.beginDelayedTransition(binding.container, transition)
        binding.startView.visibility = if (isFront) View.GONE else View.VISIBLE
        binding.endView.visibility = if (isFront) View.VISIBLE else View.GONE
    }

    private fun onNationResult(result: ActivityResult) {
        val intent: Intent? = result.data
        val extras = intent?.extras
        // A result without extras, for example when the list is closed without a choice, leaves
        // the country unchanged.
        if (extras != null) {
            val code = extras.getString("code")
            // The country field is updated later by the country LiveData observer, while the
            // button label is updated at once.
            mState.countryState().queryCountry(code)
            binding.btnAreaCode.text = "+$code"
        }
    }

    fun resetPassword() {
        showLoading()
        if (accountType == AccountType.Email) {
            mState.accountRequest().resetPasswordByEmail(verifyToken, password, mail)
        } else if (accountType == AccountType.Phone) {
            mState.accountRequest().resetPasswordByPhone(verifyToken, password, phone, country.callingCode)
        }
    }

    override fun initListener() {
        // Clears any countdown still running in VerifyCodeHelper, so the send button starts free
        // on this screen.
        VerifyCodeHelper.cancelCountdown()

        // 邮箱后缀适配器
        val adapter: ArrayAdapter<String?> =
            ArrayAdapter(
                this,
                R.layout.item_account_email_sufix,  // 整个构造函数使用自定义布局
                R.id.tv_email_sufix,                // 指定可点击的文本ID
                CountryManager.getEmailSuffixes()
            )

        binding.etMail.setDropDownBackgroundResource(R.color.white)
        binding.etMail.setAdapter(adapter)
        // With the tokenizer, the suffix adapter can suggest endings for the typed address.
        binding.etMail.setTokenizer(EmailTokenizer())
        // Only the group for the current account type is shown, so the hidden input stays empty.
        if (accountType == AccountType.Email) {
            binding.groupEmail.visibility = View.VISIBLE
            binding.groupPhone.visibility = View.GONE
        } else if (accountType == AccountType.Phone) {
            binding.groupEmail.visibility = View.GONE
            binding.groupPhone.visibility = View.VISIBLE
            binding.btnAreaCode.text = "+${country.callingCode}"
        }
    }

    override fun initView() {
        mState = getViewModel(AccountForgetPwdViewModel::class.java)
    }

    override fun observe() {
        super.observe()

        // Ties the request object to this activity's lifecycle.
        lifecycle.addObserver(mState.accountRequest())

        val mailObservable = binding.etMail.textChanges()
        val phoneObservable = binding.etPhone.textChanges()
        val codeObservable = binding.etCode.textChanges()
        val passwordObservable = binding.etPwd.textChanges()
        val passwordConfirmObservable = binding.etConfirm.textChanges()

        val step1InputObserver = Observable.combineLatest(
            mailObservable,
            phoneObservable,
            codeObservable
        ) { mail, phone, code ->
            val isMailNonEmpty = !mail.isBlank()
            val isPhoneNonEmpty = !phone.isBlank()
            // Either field counts because only one of them is visible for a given account type.
            val validMail = isMailNonEmpty || isPhoneNonEmpty
            val validCode = !code.isBlank() && (code.length == 4)
            // The enabled state of the send button is set as a side effect inside the combiner.
            if (!VerifyCodeHelper.isCountingDown()) binding.btnSendVerification.isEnabled = validMail
            validMail && validCode
        }
        // Registered with addDisposable so the subscription can be released by the base class.
        addDisposable(step1InputObserver.subscribe {
            binding.btnNext.isEnabled = it
        })

        // Example: pass "abc" with confirm "ab" shows the error and disables reset; an empty
        // confirm clears it; "abc" and "abc" enable reset. Two empty fields are equal but stay
        // disabled.
        val step2InputObserver =
            Observable.combineLatest(passwordObservable, passwordConfirmObservable) { pass, confirm ->
                val isPassNonEmpty = pass.isNotEmpty()
                val validPass = TextUtils.equals(pass, confirm)
                if (!validPass && !TextUtils.isEmpty(confirm)) {
                    binding.inputConfirm.error = getString(R.string.account_password_confirm_error)
                } else {
                    binding.inputConfirm.error = ""
                }
                isPassNonEmpty && validPass
            }
        addDisposable(step2InputObserver.subscribe {
            binding.btnReset.isEnabled = it
        })

        // 邮箱验证码发送结果
        mState.accountRequest().emailCodeSent.observe(this, sendCode)
        // 邮箱验证码验证通过凭证
        mState.accountRequest().emailEvidence.observe(this, verifyCode)
        // Reuses the send-code observer, so a true result also toasts and starts the countdown.
        mState.accountRequest().bindEmailStatus.observe(this, sendCode)
        // 手机验证码验证凭证
        mState.accountRequest().phoneEvidence.observe(this, verifyCode)
        // 重置密码结果
        mState.accountRequest().resetPasswordStatus.observe(this, object : UIObserver<Boolean>(this) {
            override fun onSuccess(resetSuccess: Boolean) {
                showResetResult(resetSuccess)
            }

            override fun onError(errorCode: Int, s: String?) {
                super.onError(errorCode, s)
                ToastUtils2.show(s)
            }

            /**
             * @param resetSuccess 重置结果
             */
            fun showResetResult(resetSuccess: Boolean) {
                if (resetSuccess) {
                    ToastUtils2.show(getString(R.string.password_set_ok_tip))
                    // Leaves the screen only after a successful reset; a false result keeps it
                    // open.
                    finish()
                }
            }
        })

        // 国籍设置通知
        mState.countryState().getCountryLive().observe(this, object : UIObserver<CountryBean>(this) {
            override fun onSuccess(result: CountryBean) {
                country = result
                // Persists the chosen country through CountryManager, which also seeds the country
                // field the next time this screen starts.
                CountryManager.saveCountry(result)
            }
        })

    }

    override fun onPostInit() {
        super.onPostInit()

        binding.btnAreaCode.setOnClickListener {
            openNationList()
        }
        binding.btnSendVerification.setOnClickListener {
            onSendCode()
        }
        binding.btnNext.setOnClickListener {
            onVerifyCode()
        }
        binding.btnReset.setOnClickListener {
            resetPassword()
        }
    }

    override fun onBackPressed() {
        // From step two, back returns to step one and keeps the stored token, instead of closing
        // the screen.
        if (!isEmailStepVisible) {
            switchStep()
        } else {
            super.onBackPressed()
        }
    }

}
