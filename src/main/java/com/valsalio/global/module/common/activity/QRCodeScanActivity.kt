/*
 * Reads a code with the camera or from an album picture and routes it to a screen. The scan view
 * reports each camera read to onScanQRCodeSuccess, which stops spotting and passes the text to
 * handleCode. Album pictures are first copied to a cache file by decodePicture, whose path is then
 * handed to the scan view to decode. A link carrying a sealed qr id goes to the view model's
 * QRCodeRequest, and its live data, observed in initData, opens the next screen by the type of the
 * reply. JSON with a code opens the desktop login, and any other text opens the plain-text screen.
 * Spotting resumes on a failed lookup or an empty read.
 */
package com.valsalio.global.module.common.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.valsalio.code.response.UIObserver
import com.valsalio.framework.utils.AitTextUtil
import com.valsalio.framework.utils.JSONUtil
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivityQrcodeScanBinding
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.model.bean.ScanUserInfo
import com.valsalio.global.model.bean.im.BCConversation
import com.valsalio.global.module.account.activity.MyQRCodeActivity
import com.valsalio.global.module.account.activity.PcLoginActivity
import com.valsalio.global.module.common.state.QRCodeScanViewModel
import app.debug.Logger
import java.io.File
import java.io.Serializable

/**
 * The scanner: reads a code from the camera or from a picture of the album, and opens what it stands
 * for: my or someone's profile (a user code of the app), a group chat or the group to join (a group
 * code), the desktop login (a desktop client's code), else the plain text of the code.
 */
class QRCodeScanActivity : BaseVmActivity<ActivityQrcodeScanBinding>(ActivityQrcodeScanBinding::inflate),
    QRCodeView.Delegate {

    /**
     * Set in initView. initData and handleCode both use it, so initView must run before them.
     */
    private lateinit var mState: QRCodeScanViewModel

    companion object {
        /** The key the app's code links are sealed with (QRCodeRequest.getUserQr). */
        const val QR_KEY = "QR_KEY_PLACEHOLDER"

        /** The link type of a user's code (QRCodeRequest.getUserQr); other types are group codes. */
        const val TYPE_USER = "1"

        /**
         * These screens are opened by class name through openScreen, so a name that does not
         * resolve is only logged instead of crashing.
         */
        const val FRIEND_SCREEN = "com.valsalio.global.ui.activity.NewFriendInfoActivity"
        const val JOIN_GROUP_SCREEN = "com.valsalio.global.ui.activity.GroupInviteQRActivity"
        const val CHAT_SCREEN = "com.valsalio.global.ui.activity.ChatActivity"
    }

    object LAUNCHER {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, QRCodeScanActivity::class.java))
        }
    }

    /**
     * This is registered as a property so the contract exists before the activity starts, as
     * registerForActivityResult requires. A null uri means the user left the picker without
     * choosing.
     */
    private val pickPicture = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { decodePicture(it) }
    }

    override fun initView() {
        mState = getViewModel(QRCodeScanViewModel::class.java)
        binding.toolbar.title = getString(R.string.main_scan_title)
        binding.scanView.setDelegate(this)
    }

    override fun initData() {
        super.initData()
        // Replies of getUserInfoFormQrId arrive here, and the runtime type of the reply picks the
        // screen and its extras.
        mState.qrCodeRequest().getScanResultLive().observe(this, object : UIObserver<Serializable>(this) {
            override fun onSuccess(data: Serializable) {
                when (data) {
                    is MUserInfo -> openScreen(FRIEND_SCREEN) {
                        it.putExtra("UserInfo", data)
                        it.putExtra("intentFrom", "QRCodeScanActivity")
                    }
                    is BCConversation -> openScreen(CHAT_SCREEN) { it.putExtra("BCConversation", data) }
                    is ScanUserInfo -> openScreen(JOIN_GROUP_SCREEN) {
                        it.putExtra("SCAN_RESULT", data)
                        it.putExtra("isFromQrcode", true)
                    }
                }
            }

            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                // The lookup failed, so spotting restarts for another try, since
                // onScanQRCodeSuccess stopped it before the lookup.
                restartSpot()
            }
        })
    }

    override fun initListener() {
        binding.qrButton.setOnClickListener { MyQRCodeActivity.start(this) }
        binding.albumButton.setOnClickListener { pickPicture.launch("image/*") }
        binding.flashlightButton.setOnClickListener {
            if (binding.scanView.isFlashlightOn) {
                binding.scanView.closeFlashlight()
            } else {
                binding.scanView.openFlashlight()
            }
            // The selected state is read back from the scan view instead of being flipped, so it
            // follows the light's real state.
            binding.flashlightButton.isSelected = binding.scanView.isFlashlightOn
        }
    }

    override fun onStart() {
        super.onStart()
        // The camera runs only while the screen is visible. It is started here on every return and
        // stopped in onStop.
        binding.scanView.startCamera()
        binding.scanView.startSpotAndShowRect()
    }

    override fun onStop() {
        binding.scanView.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        binding.scanView.onDestroy()
        super.onDestroy()
    }

    override fun onScanQRCodeSuccess(result: String?) {
        // A null or blank read is reported and spotting goes on, so the user can retry without
        // leaving.
        if (result.isNullOrBlank()) {
            ToastUtils2.show(getString(R.string.main_scan_nothing))
            restartSpot()
            return
        }
        // Spotting stops before handling so the same code is not read again while the lookup or
        // the next screen is pending.
        binding.scanView.stopSpot()
        handleCode(result)
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        // The button stays visible while the light is on, even in bright surroundings, so the user
        // can still switch it off.
        binding.flashlightButton.visibility = if (isDark || binding.scanView.isFlashlightOn) {
            android.view.View.VISIBLE
        } else {
            android.view.View.GONE
        }
    }

    override fun onScanQRCodeOpenCameraError() {
        ToastUtils2.show(getString(R.string.main_scan_camera_error))
    }

    /** What a read code stands for decides the next screen. */
    fun handleCode(text: String) {
        // Uri.getQueryParameter throws on an opaque URI such as a mailto text, hence the
        // isHierarchical check. Plain text like hello parses as a relative, hierarchical URI
        // without a qr parameter and falls through.
        val uri = Uri.parse(text)
        val sealedId = if (uri.isHierarchical) uri.getQueryParameter("qr") else null
        if (!sealedId.isNullOrEmpty()) {
            // A code of the app: its id is sealed in the link; the server tells whose it is.
            val qrId = AitTextUtil.decrypt(sealedId, QR_KEY)
            // Only type=1 counts as a user's code. Any other or missing type is taken as a group
            // code, so the second argument is true for groups.
            val userCode = TYPE_USER == uri.getQueryParameter("type")
            // The scanner does not finish here. It closes only when the reply opens the next
            // screen in openScreen.
            mState.qrCodeRequest().getUserInfoFormQrId(qrId, !userCode)
            return
        }
        // Example: {"code":"abc","os":"mac"} yields Pair("mac","abc"), which is passed on as
        // system first, then code.
        val desktop = desktopCode(text)
        if (desktop != null) {
            PcLoginActivity.start(this, desktop.first, desktop.second)
            finish()
            return
        }
        QRCodeUnknownActivity.start(this, text)
        finish()
    }

    /** A desktop client's login code: JSON with its "code" and its system ("os"). */
    private fun desktopCode(text: String): Pair<String, String>? {
        // This is a cheap check before parsing. Only text that starts with a brace, after leading
        // blanks, is tried as JSON.
        if (!text.trimStart().startsWith("{")) return null
        return try {
            val map = JSONUtil.fromJson(text, Map::class.java) as Map<*, *>?
            val code = map?.get("code")?.toString()
            // Without a non-empty code the text is not a desktop code, and handleCode shows it as
            // plain text. A missing os becomes an empty string.
            if (code.isNullOrEmpty()) null else Pair(map["os"]?.toString() ?: "", code)
        } catch (e: RuntimeException) {
            null
        }
    }

    private fun decodePicture(uri: Uri) {
        // The scanner reads files: the picked picture is copied to a file of its own first.
        val file = File(cacheDir, "scan_picture")
        try {
            contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
        } catch (e: Exception) {
            Logger.log("scan picture unreadable: $uri")
            ToastUtils2.show(getString(R.string.main_scan_nothing))
            return
        }
        binding.scanView.decodeQRCode(file.path)
    }

    private fun restartSpot() {
        binding.scanView.startSpotAndShowRect()
    }

    private fun openScreen(screen: String, extras: (Intent) -> Unit) {
        // finish runs only after the start succeeds. A missing screen is logged and the scanner
        // stays open.
        val intent = Intent().setClassName(this, screen)
        extras(intent)
        try {
            startActivityWithAnim(intent)
            finish()
        } catch (e: ActivityNotFoundException) {
            Logger.log("screen not available: $screen")
        }
    }
}
