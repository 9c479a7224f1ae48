/*
 * Shows and edits the signed-in user's profile: avatar, name, gender, ID, QR code, phone, email
 * and signature. The view model's account and upload requests feed LiveData that this activity
 * observes, and every user-info result ends in bindUserInfo. A new avatar takes this path: the
 * picker callback, then uploadCroppedAvatar, then the upload result, then changePhoto, then the
 * update result. That result posts an ArchiveEvent, which this activity's own subscription also
 * receives and rebinds. mState must be assigned in initView before initObserver, initData or any
 * click handler touches it.
 */
package com.valsalio.global.module.account.activity

import android.content.Context
import android.content.Intent
import com.valsalio.code.response.UIObserver
import com.valsalio.code.widget.dialog.BaseDialogFragment
import com.valsalio.code.widget.dialog.DialogViewHolder
import com.valsalio.code.widget.dialog.EasyDialogFragment
import com.valsalio.code.widget.dialog.ViewConvertListener
import com.valsalio.framework.base.EventBus
import com.valsalio.framework.utils.PermissionUtils
import com.valsalio.framework.utils.StringUtils
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivityMyBasicInfoBinding
import com.valsalio.global.manager.CallManager
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.module.account.state.MyBasicInfoViewModel
import com.valsalio.global.ui.activity.PreviewAvatarActivity
import com.valsalio.global.ui.activity.SetNameActivity
import com.valsalio.global.utils.GlideUtils
import com.valsalio.global.utils.UrlUtils
import app.event.ArchiveEvent
import app.imagepicker.ImagePickerHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

/**
 * Describe:  个人信息
 */
class MyBasicInfoActivity : BaseVmActivity<ActivityMyBasicInfoBinding>(ActivityMyBasicInfoBinding::inflate) {

    /**
     * lateinit, so reading it before initView assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mState: MyBasicInfoViewModel

    /**
     * Stays null until bindUserInfo first runs, so the click handlers that read it must cope with
     * null.
     */
    private var userInfo: MUserInfo? = null

    companion object {
        /**
         * Needs no extras; the screen loads its data through the view model.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MyBasicInfoActivity::class.java))
        }
    }

    override fun isTransparentStatusBar(): Boolean {
        return false
    }

    override fun initObserver() {
        super.initObserver()
        this.mState.accountRequest().observeUserInfo()
    }

    override fun initView() {
        this.mState = getViewModel(MyBasicInfoViewModel::class.java)
    }

    override fun initData() {
        super.initData()

        // The picker is a shared instance, so this registration replaces any earlier callback.
        // Each picked or captured image goes straight to upload.
        ImagePickerHelper.getInstance().setCallback {
            uploadCroppedAvatar(it)
        }

        // 头像上传成功
        this.mState.uploadRequest().getUploadResult().observe(this,object :UIObserver<String>(this){
            // The upload result string is passed unchanged to changePhoto as the new photo value.
            override fun onSuccess(result: String) {
                // 设置头像
                mState.accountRequest().changePhoto(result)
            }
        })

        // 获取到用户信息
        this.mState.accountRequest().getUserInfo().observe(this,object :UIObserver<MUserInfo>(this){
            override fun onSuccess(result: MUserInfo) {
                bindUserInfo(result)
            }
        })

        // 获取到用户信息
        mState.accountRequest().getGenderInfo().observe(this, object : UIObserver<MUserInfo>(this) {
            // A gender change reports through its own LiveData, and the whole screen is rebound
            // from it.
            override fun onSuccess(result: MUserInfo) {
                bindUserInfo(result)
            }
        })

        // 设置头像成功
        this.mState.accountRequest().getUpdateInfo().observe(this,object :UIObserver<MUserInfo>(this){
            override fun onSuccess(result: MUserInfo) {
                // The avatar is refreshed at once here. The event posted next reaches the
                // subscription below, which rebinds everything, so the avatar loads a second time.
                loadAvatar(result.photoFileId)
                EventBus.getDefault().post(ArchiveEvent(result))
            }
        })

        // 接收用户信息更新事件
        val observable: Observable<ArchiveEvent> = EventBus.getDefault().toObservable(ArchiveEvent::class.java).observeOn(AndroidSchedulers.mainThread())
        // Switches to the main thread because bindUserInfo writes to views. The subscription is
        // handed to addDisposable rather than kept here.
        addDisposable(observable.subscribe({ mainEvent ->
            // 绑定用户信息
            bindUserInfo(mainEvent.user)
        }))
    }

    override fun onPostInit() {
        super.onPostInit()

        // 头像
        this.binding.avatarImage.setOnClickListener {
            requestStoragePermission()
        }

        // 姓名
        this.binding.nameItem.setOnClickListener {
            startActivityWithAnim(Intent(this, SetNameActivity::class.java))
        }

        // 性别
        this.binding.sexItem.setOnClickListener {
            showSexDialog()
        }

        // ID
        this.binding.idItem.setOnClickListener {
            // Clicks only arrive while bindUserInfo has enabled idItem, that is, while the
            // username is editable.
            SettingIDActivity.start(this)
        }

        // 我的二维码
        this.binding.qrItem.setOnClickListener {
            MyQRCodeActivity.start(this)
        }

        // 手机号
        this.binding.phoneItem.setOnClickListener {
            openPhoneSettings()
        }

        // 邮箱
        this.binding.emailItem.setOnClickListener {
            openEmailSettings()
        }

        // 个性签名
        this.binding.signItem.setOnClickListener {
            // Passes null if user info has not been bound yet.
            SettingSignActivity.start(this, userInfo?.profiles)
        }
    }

    private fun requestStoragePermission() {
        // The avatar dialog, including the album option, only opens after this storage check or a
        // grant.
        if (PermissionUtils.checkStoragePermission(this, true)) {
            showAvatarDialog()
        } else {
            // Request code 1 marks the storage request; the camera request inside the avatar
            // dialog uses 2.
            PermissionUtils.requestPermission(object : PermissionUtils.PermissionCallback {
                override fun onGranted(requestCode: Int, permission: List<String>, flag: Boolean) {
                    showAvatarDialog()
                }

                override fun onDenied(requestCode: Int, permission: List<String>, flag: Boolean) {
                    ToastUtils2.show(getString(R.string.no_permission_storage))
                }
            }, 1)
        }
    }

    /**
     * 加载头像
     */
    private fun loadAvatar(avatarUrl: String) {
        // The default avatar drawable is the placeholder passed to the loader.
        GlideUtils.loadImage(
            this,
            avatarUrl,
            this.binding.avatarImage,
            R.drawable.icon_default_avatar
        )
    }

    /**
     * 上傳头像
     */
    private fun uploadCroppedAvatar(cropImageFile: File) {
        this.mState.uploadRequest().uploadSampleFilePath(cropImageFile.path)
    }

    /**
     * 头像选择
     */
    private fun showAvatarDialog() {
        EasyDialogFragment.init(R.layout.dialog_common_avatar)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: DialogViewHolder, dialog: BaseDialogFragment) {
                    // 查看头像
                    holder.setOnClickListener(R.id.btn_take_avatar) {
                        dialog.dismiss()
                        val intent = Intent(it.context, PreviewAvatarActivity::class.java)
                        // With no bound user, null is handed to toFullUrl.
                        intent.putExtra("avatar", UrlUtils.toFullUrl(userInfo?.photoFileId))
                        startActivityWithAnim(intent)
                    }
                    // 拍照
                    holder.setOnClickListener(R.id.btn_take_camera) {
                        dialog.dismiss()
                        // Taking a photo is refused while a call session exists and is a video
                        // call. The dialog has already been dismissed, so only the toast remains.
                        if (CallManager.getInstance().callSession != null && CallManager.getInstance().isVideoCall) {
                            ToastUtils2.show(resources.getString(R.string.calling_video_disable))
                            return@setOnClickListener
                        }
                        PermissionUtils.requestPermission(object : PermissionUtils.PermissionCallback {
                            override fun onGranted(requestCode: Int, permission: List<String>, flag: Boolean) {
                                // Camera permission is checked again before capturing. If it is
                                // still missing, nothing happens and no toast is shown.
                                if (PermissionUtils.checkCameraPermission(this@MyBasicInfoActivity)) {
                                    ImagePickerHelper.getInstance().captureImage(this@MyBasicInfoActivity, true)
                                }
                            }

                            override fun onDenied(requestCode: Int, permission: List<String>, flag: Boolean) {
                                ToastUtils2.show(getString(R.string.no_permission_camera))
                            }
                        }, 2)

                    }
                    // 从相册选择
                    holder.setOnClickListener(R.id.btn_take_album) {
                        dialog.dismiss()
                        // Requests no permission here; it relies on the storage check made before
                        // the dialog opened.
                        ImagePickerHelper.getInstance().pickImage(this@MyBasicInfoActivity, true)
                    }
                    // 取消
                    holder.setOnClickListener(R.id.btn_cancel) {
                        dialog.dismiss()
                    }
                }
            }).setOutsideCancelable(true).showDialog(supportFragmentManager)
    }

    fun openPhoneSettings() {
        // The null check comes first so that the !! cannot throw.
        if (userInfo != null && userInfo!!.isBindPhone) {
            AccountPhoneChangeActivity.start(this, true)
        } else {
            AccountPhoneBindActivity.start(this, "")
        }
    }

    fun openEmailSettings() {
        // Follows the phone rule: users with a bound email go to the change screen, and all others
        // go to the bind screen.
        if (userInfo != null && userInfo!!.isBindEmail) {
            AccountEmailChangeActivity.start(this, true)
        } else {
            AccountEmailBindActivity.start(this, "")
        }
    }

    /**
     * 性别选择
     */
    fun showSexDialog() {
        EasyDialogFragment.init(R.layout.dialog_common_sex)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: DialogViewHolder, dialog: BaseDialogFragment) {
                    // 男
                    holder.setOnClickListener(R.id.btn_man) {
                        // The gender is sent as "MALE" or "FEMALE". The dialog closes right after
                        // the request is started, before any result arrives.
                        mState.accountRequest().changeGender("MALE")
                        dialog.dismiss()
                    }
                    // 女
                    holder.setOnClickListener(R.id.btn_woman) {
                        mState.accountRequest().changeGender("FEMALE")
                        dialog.dismiss()
                    }
                }
            }).setOutsideCancelable(true).showDialog(supportFragmentManager)
    }

    /**
     * 绑定用户信息
     */
    fun bindUserInfo(userInfo: MUserInfo) {
        // Stored first so that the click handlers see the newest user.
        this.userInfo = userInfo
        loadAvatar(userInfo.photoFileId)
        val nickName = userInfo.nickName
        // isBlank treats an empty or all-whitespace nickname as missing and shows the placeholder
        // string.
        binding.nameText.text = if (nickName.isBlank()) getString(R.string.no_time) else nickName
        // Only the exact value "M" selects the man label. Every other value, whatever it is, shows
        // woman.
        binding.sexText.setText(if ("M" == userInfo.gender) R.string.man else R.string.woman)
        binding.idText.setText(userInfo.username)

        // An editable username gets a trailing arrow, and the item is enabled on the line after
        // the if/else. Otherwise the drawable is cleared and the item is disabled, so its click
        // listener never fires.
        if (userInfo.isUsernameEditable) {
            binding.idText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.mipmap.icon_arrow_right, 0
            )
        } else {
            binding.idText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
        binding.idItem.isEnabled = userInfo.isUsernameEditable

        if (userInfo.isBindPhone) {
            // For example, phoneCode "1" and phone "5550100" display as "+1 5550100".
            val phone = "+" + userInfo.phoneCode + " " + userInfo.phone
            binding.phoneText.text = phone
        } else {
            binding.phoneText.setText(R.string.to_bind)
        }

        if (userInfo.isBindEmail) {
                binding.emailText.text = userInfo.email
        } else {
            binding.emailText.setText(R.string.to_bind)
        }

        // Null, empty or blank signatures fall back to the "not set" string.
        if (StringUtils.isNotBlank(userInfo.profiles)) {
            binding.signText.setText(userInfo.profiles)
        } else {
            binding.signText.setText(R.string.is_not_set)
        }
    }
}
