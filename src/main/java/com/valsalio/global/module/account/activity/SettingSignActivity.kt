/*
 * Lets the user edit a profile signature: the screen opens with the current signature from the
 * launching Intent, shows a live character counter, and hands the text to SettingSignViewModel
 * when the toolbar action is tapped. The save result comes back through the view model's
 * userInfoResult LiveData. On success the updated MUserInfo is broadcast as an ArchiveEvent on the
 * app EventBus and the screen closes; on failure a toast is shown. mState is set in initView, so
 * initView must run before initData registers the observer and before the menu action can fire.
 */
package com.valsalio.global.module.account.activity

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import app.event.ArchiveEvent
import com.blankj.utilcode.util.SpanUtils
import com.valsalio.code.response.UIObserver
import com.valsalio.framework.base.EventBus
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivitySettingSignBinding
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.module.account.state.SettingSignViewModel
import com.valsalio.global.utils.SpannableUtil
import com.jakewharton.rxbinding3.widget.textChanges

class SettingSignActivity : BaseVmActivity<ActivitySettingSignBinding>(ActivitySettingSignBinding::inflate) {
    companion object {

        /**
         * Launches the editor with the current signature under the "signature" extra; a null
         * signature ends up as an empty field.
         */
        fun start(context: Context, signature: String?) {
            val intent = Intent(context, SettingSignActivity::class.java)
            intent.putExtra("signature", signature)
            context.startActivity(intent)
        }
    }

    private lateinit var mState: SettingSignViewModel

    override fun initListener() {
        binding.run {
            // A missing extra becomes an empty string, so the field is never set from null.
            etSettingSign.setText(intent.getStringExtra("signature") ?: "")
            // Puts the cursor after the prefilled text, or at 0 when the text is null or empty.
            etSettingSign.setSelection(etSettingSign.text?.length ?: 0)
        }
    }

    override fun initView() {
        mState = getViewModel(SettingSignViewModel::class.java)
    }

    override fun initData() {
        super.initData()
        // Uses this activity as the lifecycle owner; the error path runs UIObserver's own handling
        // first and then shows the message s as a toast.
        mState.data().userInfoResult.observe(this, object : UIObserver<MUserInfo>(this) {
            override fun onError(code: Int, s: String?) {
                super.onError(code, s)
                ToastUtils2.showToast(s)
            }

            override fun onSuccess(result: MUserInfo) {
                val event = ArchiveEvent(result)
                // The event is posted before finish(), so listeners receive the updated MUserInfo
                // as this screen closes.
                EventBus.getInstance().post(event)
                finish()
            }
        })
    }

    override fun setListener() {
        binding.run {
            //统计输入内容数量
            etSettingSign.textChanges()
                .map {
                    it.length
                }.subscribe {
                    // textChanges emits the current text on subscribe, so the counter is filled at
                    // once; each emission rebuilds it whole. Typing "hello" gives "5/20" with the
                    // 5 in c_2865FF, while an empty field gives "0/20" with the 0 in c_808080;
                    // create() writes the span into tvCounterMax.
                    SpanUtils.with(tvCounterMax).append(it.toString())
                        .setForegroundColor(
                            ContextCompat.getColor(
                                this@SettingSignActivity,
                                if (it != 0) R.color.c_2865FF else R.color.c_808080
                            )
                        )
                        .append("/20")
                        .create()
                }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_right, menu)
        // Recolors the Done item's title by wrapping the done string in a colored span.
        menu.findItem(R.id.action_text).title = SpannableUtil.colorize(
            getString(R.string.done),
            ContextCompat.getColor(this, R.color.c_333333)
        )
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_text -> {
                // This only starts the save; the screen stays open until the userInfoResult
                // observer in initData reports success.
                mState.data().setSignature(binding.etSettingSign.text.toString())
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
