/*
 * Builds and shows the app's modal prompts: an update notice inside an EasyDialogFragment, generic
 * two-button bottom-sheet tips, and a bottom sheet that hands a location to one of four external
 * navigation apps. The permission and GPS helpers delegate to showBottomTips. They supply a
 * settings label and a listener that acts only on BUTTON_POSITIVE. Both bottom sheets are shown
 * first and filled in afterwards, and each of their buttons dismisses its own sheet, so callers
 * never close them. The map sheet checks installation twice: once to label the buttons and again
 * when a button is pressed.
 */
package com.valsalio.global.module

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valsalio.code.widget.dialog.BaseDialogFragment
import com.valsalio.code.widget.dialog.DialogViewHolder
import com.valsalio.code.widget.dialog.EasyDialogFragment
import com.valsalio.code.widget.dialog.ViewConvertListener
import com.valsalio.framework.base.BaseActivity
import com.valsalio.framework.utils.OverlayPermissionUtils
import com.valsalio.framework.utils.StringUtils
import com.valsalio.global.R
import com.valsalio.global.databinding.DialogCommonBottomBinding
import com.valsalio.global.databinding.DialogMapNavigationBinding
import com.valsalio.global.model.bean.AppVersionBean
import com.valsalio.global.utils.MapNavigationUtil
import com.valsalio.imui.commons.models.MLocation
import java.io.Serializable

/**
 * Holds no fields; every function builds a fresh dialog from its arguments, so nothing carries
 * over between calls.
 */
object TipsDialog : Serializable {

    /**
     * onClickUpdate receives BUTTON_POSITIVE from the update button and BUTTON_NEGATIVE from the
     * cancel button. The update button leaves the dialog open, so closing it after a positive
     * click is up to the listener. When isForceUpdate is true, the cancel button is gone and
     * outside taps do not close the dialog, leaving the update button as the only action shown.
     */
    fun showVersionDialog(baseActivity: BaseActivity, mVersionBean: AppVersionBean, onClickUpdate: DialogInterface.OnClickListener) {
        EasyDialogFragment
            .newInstance(R.layout.dialog_app_update)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: DialogViewHolder, dialog: BaseDialogFragment) {
                    val tvUpdateTitle = holder.getView(R.id.tv_update_title) as TextView
                    // The string resource is formatted with versionNo and then parsed as HTML, so
                    // markup in that resource renders as styling in the title.
                    tvUpdateTitle.text =
                        HtmlCompat.fromHtml(
                            baseActivity.getString(R.string.discover_update, mVersionBean.versionNo),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    val updateContent = mVersionBean.updateContent
                    // A blank updateContent, as judged by StringUtils.isBlank, is replaced by the
                    // tips_click_get_update text, so the body is never left empty.
                    val fixedText: String =
                        if (StringUtils.isBlank(updateContent)) baseActivity.getString(R.string.tips_click_get_update) else updateContent
                    val tvUpdateContent = holder.getView(R.id.tv_update_content) as TextView
                    tvUpdateContent.text = fixedText
                    // The scrolling movement method lets long release notes scroll inside the text
                    // view's bounds instead of being cut off.
                    tvUpdateContent.movementMethod = ScrollingMovementMethod.getInstance()
                    holder.setOnClickListener(R.id.btn_update_down) { v: View? ->
                        onClickUpdate.onClick(
                            dialog.dialog,
                            DialogInterface.BUTTON_POSITIVE
                        )
                    }
                    // isForceUpdate true hides the cancel button entirely; false leaves it
                    // visible.
                    holder.setGone(R.id.btn_update_cancel, mVersionBean.isForceUpdate)
                    holder.setOnClickListener(R.id.btn_update_cancel) { v: View? ->
                        onClickUpdate.onClick(
                            dialog.dialog,
                            DialogInterface.BUTTON_NEGATIVE
                        )
                        // The negative callback runs before dismissal, so the listener is called
                        // while the dialog is still showing.
                        dialog.dismiss()
                    }
                }
            }).setOutsideCancelable(!mVersionBean.isForceUpdate)
            .setMargin(0)
            .show(baseActivity.getSupportFragmentManager())
    }

    /**
     * Uses go_setting as the positive label and leaves the negative label empty, so the layout's
     * own text is kept; the negative button only closes the sheet.
     */
    fun showGPSPermission(context: Context) {
        showBottomTips(
            context,
            context.getString(R.string.tips),
            context.getString(R.string.permission_apply_gps),
            context.getString(R.string.go_setting)
        ) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                OverlayPermissionUtils.openGpsSettings()
            }
        }
    }

    /**
     * Overload that uses the permission_apply resource as the title.
     */
    fun showPermissionPage(context: Context, message: String) {
        val title = context.getString(R.string.permission_apply)
        showPermissionPage(context, title, message)
    }

    fun showPermissionPage(context: Context, title: String, message: String) {
        showBottomTips(
            context,
            title,
            message,
            context.getString(R.string.go_setting)
        ) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                OverlayPermissionUtils.openAppSettings(context)
            }
        }
    }

    /**
     * Passes empty strings for both button labels, so the layout's default button texts stay in
     * place.
     */
    fun showBottomTips(
        context: Context,
        title: String,
        message: String,
        buttonListener: DialogInterface.OnClickListener
    ) {
        showBottomTips(context, title, message, "", "", buttonListener)
    }

    /**
     * An empty title or message hides its text view, and an empty button label keeps the layout's
     * text. Both buttons stay visible in every case. With a null listener, either button just
     * closes the sheet.
     */
    fun showBottomTips(
        context: Context,
        title: String = "",
        message: String = "",
        positive: String = "",
        negative: String = "",
        listener: DialogInterface.OnClickListener? = null
    ){
        val dialogCommonBottomBinding = DialogCommonBottomBinding.inflate(LayoutInflater.from(context))
        val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        bottomSheetDialog.setContentView(dialogCommonBottomBinding.root)
        // The sheet is shown before its views are populated; the settings below change content
        // that is already on screen.
        bottomSheetDialog.show()

        if (title.isEmpty()) {
            dialogCommonBottomBinding.titleTv.visibility = View.GONE
        } else {
            dialogCommonBottomBinding.titleTv.text = title
        }
        if (message.isEmpty()) {
            dialogCommonBottomBinding.messageTv.visibility = View.GONE
        } else {
            dialogCommonBottomBinding.messageTv.text = message
        }
        if (negative.isNotEmpty()) {
            dialogCommonBottomBinding.buttonNeg.text = negative
        }
        if (positive.isNotEmpty()) {
            dialogCommonBottomBinding.buttonPos.text = positive
        }


        // Dismissal comes before the listener call, and the listener gets the sheet itself as its
        // DialogInterface along with BUTTON_POSITIVE.
        dialogCommonBottomBinding.buttonPos.setOnClickListener {
            bottomSheetDialog.dismiss()
            if (null != listener) {
                listener.onClick(bottomSheetDialog, DialogInterface.BUTTON_POSITIVE)
            }
        }
        // The same order holds for the negative button, which reports BUTTON_NEGATIVE.
        dialogCommonBottomBinding.buttonNeg.setOnClickListener {
            bottomSheetDialog.dismiss()
            if (null != listener) {
                listener.onClick(bottomSheetDialog, DialogInterface.BUTTON_NEGATIVE)
            }
        }
    }

    fun showMapNavi(
        context: Context,
        location: MLocation?
    ){
        // A null location returns before anything is inflated, so no sheet appears.
        location?:return
        val dialogMapNavigationBinding = DialogMapNavigationBinding.inflate(LayoutInflater.from(context))
        val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        bottomSheetDialog.setContentView(dialogMapNavigationBinding.root)
        bottomSheetDialog.show()

        // 未安装的地图在按钮文字后标注安装提示
        if (!MapNavigationUtil.isTencentMapInstalled()) {
            // The suffix is appended to whatever text the layout gives the button; for a label X
            // the button reads X followed by the install string in parentheses.
            dialogMapNavigationBinding.tencentButton.append("(${context.getString(R.string.install)})")
        }
        if (!MapNavigationUtil.isAmapInstalled()) {
            dialogMapNavigationBinding.amapButton.append("(${context.getString(R.string.install)})")
        }
        if (!MapNavigationUtil.isBaiduMapInstalled()) {
            dialogMapNavigationBinding.baiduButton.append("(${context.getString(R.string.install)})")
        }
        if (!MapNavigationUtil.isGoogleMapsInstalled()) {
            dialogMapNavigationBinding.googleButton.append("(${context.getString(R.string.install)})")
        }

        // Each button goes to its own handler with the same location and sheet. The handler checks
        // installation again at tap time, so the launch path follows the current state, not the
        // label.
        dialogMapNavigationBinding.tencentButton.setOnClickListener { v: View ->
            onClickTencentButton(location, context, bottomSheetDialog, v)
        }

        dialogMapNavigationBinding.amapButton.setOnClickListener { v: View ->
            onClickAmapButton(location, context, bottomSheetDialog, v)
        }
        dialogMapNavigationBinding.baiduButton.setOnClickListener { v: View ->
            onClickBaiduButton(location, context, bottomSheetDialog, v)
        }

        dialogMapNavigationBinding.googleButton.setOnClickListener { v: View ->
            onClickGoogleButton(location, context, bottomSheetDialog, v)
        }

        dialogMapNavigationBinding.cancelButton.setOnClickListener { v: View ->
            onClickCancelButton(bottomSheetDialog,v)
        }
    }
    /**
     * If the app is installed, latitude and longitude are converted to Double and passed with
     * location.name to the matching MapNavigationUtil route call. Otherwise an ACTION_VIEW intent
     * opens a web address. The sheet is dismissed in both branches.
     */
    private fun onClickTencentButton(location: MLocation, context: Context, bottomSheetDialog: BottomSheetDialog, v: View) {
        // 检查腾讯地图应用是否安装
        if (MapNavigationUtil.isTencentMapInstalled()) {
            MapNavigationUtil.openTencentRoute(
                location.latitude.toDouble(),
                location.longitude.toDouble(),
                location.name
            )
        } else {
            // 跳转到腾讯地图应用下载页面
            val intent = Intent(Intent.ACTION_VIEW)
            val data = Uri.parse("https://mapdownload.map.qq.com/")
            intent.data = data
            context.startActivity(intent)
        }

        // Dismissal follows the launch attempt, whichever branch ran.
        bottomSheetDialog.dismiss()
    }

    /**
     * Follows the same check-then-launch flow as onClickTencentButton, with its own route call and
     * fallback web address.
     */
    private fun onClickAmapButton(location: MLocation, context: Context, bottomSheetDialog: BottomSheetDialog, v: View) {
        // 检查高德地图应用是否安装
        if (MapNavigationUtil.isAmapInstalled()) {
            MapNavigationUtil.openAmapRoute(
                location.latitude.toDouble(),
                location.longitude.toDouble(),
                location.name
            )
        } else {
            // 跳转到高德地图 Web 页面
            val intent = Intent(Intent.ACTION_VIEW)
            val data = Uri.parse("http://wap.amap.com/")
            intent.data = data
            context.startActivity(intent)
        }

        bottomSheetDialog.dismiss()
    }

    /**
     * Follows the same check-then-launch flow, with its own route call and fallback web address.
     */
    private fun onClickBaiduButton(location: MLocation, context: Context, bottomSheetDialog: BottomSheetDialog, v: View) {
        // 检查地图应用是否安装
        if (MapNavigationUtil.isBaiduMapInstalled()) {
            MapNavigationUtil.openBaiduRoute(
                location.latitude.toDouble(),
                location.longitude.toDouble(),
                location.name
            )
        } else {
            // 跳转到地图应用的下载页面
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://map.baidu.com/zt/client/index/")
            context.startActivity(intent)
        }

        bottomSheetDialog.dismiss()
    }

    /**
     * Follows the same check-then-launch flow; the fallback points to a store listing instead of a
     * plain web page.
     */
    private fun onClickGoogleButton(location: MLocation, context: Context, bottomSheetDialog: BottomSheetDialog, view: View) {
        // 检查地图应用是否安装
        if (MapNavigationUtil.isGoogleMapsInstalled()) {
            MapNavigationUtil.openGoogleRoute(
                location.latitude.toDouble(),
                location.longitude.toDouble(),
                location.name
            )
        } else {
            // 跳转到地图应用的下载页面
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data =
                Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps")
            // setPackage limits which app can resolve the intent to the store app's package, so a
            // browser is not offered to handle the listing.
            intent.setPackage("com.android.vending")
            context.startActivity(intent)
        }

        bottomSheetDialog.dismiss()
    }

    /**
     * Cancel only closes the sheet; it launches nothing and makes no callback.
     */
    private fun onClickCancelButton(bottomSheetDialog: BottomSheetDialog, view: View) {
        // 取消按钮，关闭对话框
        bottomSheetDialog.dismiss()
    }

}
