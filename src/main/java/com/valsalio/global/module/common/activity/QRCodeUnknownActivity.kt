package com.valsalio.global.module.common.activity

import android.content.Context
import android.content.Intent
import com.valsalio.global.R
import com.valsalio.global.base.BaseBindingActivity
import com.valsalio.global.databinding.ActivityQrcodeUnknownBinding

class QRCodeUnknownActivity :
    BaseBindingActivity<ActivityQrcodeUnknownBinding>(ActivityQrcodeUnknownBinding::inflate) {
    override fun onViewReady() {
        super.onViewReady()
        val text = getScanResult()
        // A null or empty scan result falls back to a generic message so the screen never shows
        // blank text.
        if (text.isNullOrEmpty()) {
            binding.resultText.text = getString(R.string.other_info)
        } else {
            binding.resultText.text = getScanResult()
        }
    }

    fun getScanResult(): String? {
        return getIntent().getStringExtra("SCAN_RESULT")
    }

    companion object {
        /**
         * The scan result may be null; it is stored under "SCAN_RESULT", the key getScanResult
         * reads.
         */
        fun start(context: Context, scanResult: String?) {
            val intent = Intent(context, QRCodeUnknownActivity::class.java)
            intent.putExtra("SCAN_RESULT", scanResult)
            context.startActivity(intent)
        }
    }
}
