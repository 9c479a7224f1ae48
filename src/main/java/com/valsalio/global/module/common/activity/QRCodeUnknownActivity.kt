/*
 * Shows the raw text of a scanned code, which start passes in under EXTRA_RESULT, under a fixed
 * toolbar title and in a selectable view.
 */
package com.valsalio.global.module.common.activity

import android.content.Context
import android.content.Intent
import com.valsalio.global.R
import com.valsalio.global.base.BaseBindingActivity
import com.valsalio.global.databinding.ActivityQrcodeUnknownBinding

/**
 * A scanned code that is none of the app's: its plain text, to read or copy.
 */
class QRCodeUnknownActivity : BaseBindingActivity<ActivityQrcodeUnknownBinding>(ActivityQrcodeUnknownBinding::inflate) {

    companion object {
        const val EXTRA_RESULT = "SCAN_RESULT"

        @JvmStatic
        fun start(context: Context, result: String) {
            // The result string travels as an intent extra and is read back in onViewReady.
            context.startActivity(Intent(context, QRCodeUnknownActivity::class.java).putExtra(EXTRA_RESULT, result))
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        binding.toolbar.title = getString(R.string.main_scan_unknown_title)
        binding.resultText.setTextIsSelectable(true)
        // If the extra is missing, getStringExtra returns null and the view shows no text.
        binding.resultText.text = intent.getStringExtra(EXTRA_RESULT)
    }
}
