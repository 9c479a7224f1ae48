/*
 * Shows and edits one robot's settings. readIntent takes a RobotBean and an optional local avatar
 * file from the launch intent, and bindRobot copies the robot's fields into the header, remark,
 * name, switches, webhook address and API key rows. Taps reach onViewClicked, which calls the
 * presenter, opens an editor screen or web page, or shows a list dialog whose choice leads to
 * another presenter call. Avatar changes pass through a storage permission check, a
 * camera-or-album dialog and the picker callback to uploadAvatarFile, which copies, uploads and
 * reports the new logo. After the first bind, a RobotUpdateEvent reloads the robot from the local
 * repository and binds it again, or closes the screen on removal. The shared robot field supplies
 * the id for every action and is replaced by each reload.
 */
package com.valsalio.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.PermissionUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.AppConfig;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.manager.StorageTransferManager;
import com.valsalio.global.model.bean.RobotBean;
import com.valsalio.global.model.dbmodel.robot.RobotBeanDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.RobotPresenter;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.IntentLauncher;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.global.widget.BriefInfoBar;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;

import app.event.RobotUpdateEvent;
import app.imagepicker.ImageCallback;
import app.imagepicker.ImagePickerHelper;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import transfer.ProgressListeners;
import transfer.TransferCallback;

import schedulers.RxSchedulers;

import ui.player.ProgressHudHelper;

import app.ui.contract.MvpView;

public class RobotSettingActivity extends BaseMvpActivity<RobotPresenter> implements MvpView {

    /**
     * Tapping this or ivEditAvatar starts the avatar change flow in requestAvatarPermission.
     */
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.iv_edit_avatar)
    ImageView ivEditAvatar;
    @BindView(R.id.tv_robot_name)
    TextView tvRobotName;
    @BindView(R.id.bib_remark)
    BriefInfoBar bibRemark;
    @BindView(R.id.sl_robot_name)
    SettingList slRobotName;
    @BindView(R.id.ss_push_notification)
    SettingSwitch ssPushNotification;
    /**
     * Tapping this opens the configuration spec page through openConfSpec.
     */
    @BindView(R.id.ss_conf_spec)
    SettingList ssConfSpec;
    @BindView(R.id.ss_signature)
    SettingSwitch ssSignature;
    /**
     * Holds the full webhook URL built in setWebhookAddress, and that whole text is what the
     * webhook dialog copies.
     */
    @BindView(R.id.bib_webhook_address)
    BriefInfoBar bibWebhookAddress;
    /**
     * Shown only while the signature switch is checked, and its text is what the API key dialog
     * copies.
     */
    @BindView(R.id.bib_apiKey)
    BriefInfoBar bibApiKey;
    /**
     * Set in readIntent and replaced after each successful reload. Every click handler reads its
     * id, so it must be non-null from initViews on.
     */
    public RobotBean robot;
    /**
     * Optional local image passed in by the caller. initViews shows it before bindRobot requests
     * the remote logo into the same view.
     */
    public File avatarFile;
    /**
     * The ImagePickerHelper singleton, the same instance whose callback initListeners installs.
     */
    public ImagePickerHelper imagePicker;

    /**
     * Adapts the picker's path to the File-based upload.
     */
    private void uploadAvatarPath(String path) {
        uploadAvatarFile(new File(path));
    }

    /**
     * Shows a HUD and copies the picked image to a fresh name under the picture directory's
     * userPhoto folder. It deletes the source and uploads the copy to the storage user photo
     * folder. On success the returned key is widened to a full URL and sent to the presenter as
     * the robot's logo, and the HUD closes on either outcome.
     */
    private void uploadAvatarFile(File file) {
        KProgressHUD hud = ProgressHudHelper.createAndShow(mContext);
        // A random UUID plus ".jpg" gives each upload its own key, so a new avatar never reuses an
        // earlier file name in the folder.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        String desPath = StorageDirs.getPictureDir() + "/userPhoto/" + fileName;
        try {
            FileUtils.copyFile(file.getAbsolutePath(), desPath);
            // The source is deleted only after the copy returns; if the copy throws, the source
            // stays and no upload starts.
            FileUtils.deleteRecursively(file);
            StorageTransferManager.getInstance().uploadFile(fileName, StorageTransferManager.getInstance().getUserPhotoFolder(), new File(desPath), new TransferCallback<StorageUploadFileResult>() {
                @Override
                public void onError(StorageException e) {
                    // An upload error only closes the HUD; no message is shown and the logo is
                    // left unchanged.
                    hud.dismiss();
                }

                @Override
                public void onProgress(long bytesCurrent, long bytesTotal, int type) {
                    // Forwards raw byte counts to the shared progress listeners, with this
                    // callback as the source.
                    ProgressListeners.notifyProgress(this, bytesCurrent, bytesTotal, type);
                }

                @Override
                public void onResult(StorageUploadFileResult result) {
                    hud.dismiss();
                    String imageKey = result.getKey();
                    // The result arrives asynchronously; with no presenter the uploaded key is
                    // dropped and the logo is not updated.
                    if (mPresenter != null) {
                        mPresenter.updateRobotLogo(robot.getId(), UrlUtils.toFullUrl(imageKey));
                    }
                }
            });
        } catch (IOException e) {
            // On a copy failure the HUD shown above is dismissed here.
            hud.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Offers two items, where index 0 means camera and index 1 means album; the cancel button just
     * dismisses.
     */
    private void showAvatarPickerDialog() {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.take_camera));
        items.add(getString(R.string.take_Album));
        DialogUtils.showListDialog(mContext, null, items, getString(R.string.cancel),
                index -> {
                    // Camera capture needs the camera permission, requested with code 2. The check
                    // right after the request covers a permission already held, and onGranted
                    // covers one granted in reply to the request.
                    if (index == 0) {//Camera
                        PermissionUtils.request(new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onGranted(int requestCode, List<String> perms, boolean isAllGranted) {
                                if (PermissionUtils.hasCameraPermission(mActivity)) {
                                    imagePicker.captureImage(mActivity, true);
                                }

                            }

                            @Override
                            public void onDenied(int requestCode, List<String> perms, boolean isAllDenied) {
                                ToastUtils2.show(getString(R.string.no_permission_camera));
                            }
                        }, 2);
                        if (PermissionUtils.hasCameraPermission(mActivity)) {
                            imagePicker.captureImage(mActivity, true);
                        }

                    } else if (index == 1) {
                        // The album path relies on the storage permission checked before this
                        // dialog was shown.
                        imagePicker.pickImage(mActivity, true);
                    }
                },
                di -> di.dismiss());
    }

    /**
     * Storage access is checked first, and a request with code 1 is made when it is missing. A
     * grant opens the picker dialog and a denial only shows a toast.
     */
    private void requestAvatarPermission() {
        if (PermissionUtils.hasStoragePermission(this, true)) {
            showAvatarPickerDialog();
        } else {
            PermissionUtils.request(new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted(int requestCode, List<String> perms, boolean isAllGranted) {
                    showAvatarPickerDialog();
                }

                @Override
                public void onDenied(int requestCode, List<String> perms, boolean isAllDenied) {
                    ToastUtils2.show(getString(R.string.no_permission_storage));
                }
            }, 1);
        }
    }

    /**
     * Pushes every displayed field from the bean. Any push status other than 0 counts as on, so 2
     * checks the switch just like 1. The name fills both the header text and the name row's
     * description.
     */
    public final void bindRobot(RobotBean robot) {
        loadAvatar(robot.getRobotLogo());
        setRobotNameText(robot.getRobotName());
        setRemarkText(robot.getRobotRemark());
        setRobotNameDes(robot.getRobotName());
        setPushChecked(robot.getPushStatus() != 0);
        setSignatureChecked(robot.isNeedSign());
        setWebhookAddress(robot.getAccessKey());
        setApiKeyText(robot.getApiKey());
    }

    public final void setApiKeyText(String apiKey) {
        bibApiKey.setItemInfo(apiKey);
    }

    /**
     * The domain is joined to the path with no separator, so with access key "abc" the text ends
     * in "api/robot/public/send?access_key=abc" and the domain must end in a slash.
     */
    public final void setWebhookAddress(String webUrl) {
        String text = AppConfig.getCurrentDomain() + "api/robot/public/send?access_key=" + webUrl;
        bibWebhookAddress.setItemInfo(text);
    }

    /**
     * Also drives the API key row: checked shows it, and unchecked sets GONE, so the row takes no
     * space.
     */
    public final void setSignatureChecked(boolean checked) {
        ssSignature.setChecked(checked);
        int visible = checked ? View.VISIBLE : View.GONE;
        bibApiKey.setVisibility(visible);
    }

    public final void setPushChecked(boolean checked) {
        ssPushNotification.setChecked(checked);
    }

    public final void setRobotNameDes(String robotName) {
        slRobotName.setLanguageDes(robotName);
    }

    /**
     * A null or empty remark shows the localized "not set" text instead of a blank row.
     */
    public final void setRemarkText(String remark) {
        if (TextUtils.isEmpty(remark)) {
            bibRemark.setItemInfo(getResources().getString(R.string.is_not_set));
        } else {
            bibRemark.setItemInfo(remark);
        }
    }

    private void setRobotNameText(String robotName) {
        tvRobotName.setText(robotName);
    }

    /**
     * Logo values are widened to full URLs first; the default avatar drawable is shown as a
     * placeholder.
     */
    public final void loadAvatar(String logoUrl) {
        GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(logoUrl), rivAvatar, R.drawable.icon_default_avatar);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_robot_setting;
    }

    /**
     * Reads the extras under the keys "RobotBean" and "LocalAvatarFile". initViews depends on
     * robot being set here.
     */
    @Override
    public void readIntent() {
        robot = (RobotBean) getIntent().getSerializableExtra("RobotBean");
        avatarFile = (File) getIntent().getSerializableExtra("LocalAvatarFile");
        imagePicker = ImagePickerHelper.getInstance();
    }

    /**
     * The picker callback is set on the shared singleton, so whichever screen set it last receives
     * the picked files. The event subscription is added to the activity's disposables and observed
     * on the main thread because its handler updates views.
     */
    @Override
    public void initListeners() {
        ImagePickerHelper.getInstance().setCallback(new ImageCallback() {
            @Override
            public void onFileReady(File file) {
                String path = file.getPath();
                uploadAvatarPath(path);
            }
        });

        addDisposable(EventBus.getInstance().toObservable(RobotUpdateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRobotEvent));
    }

    @Override
    public void initViews() {
        // Direct toggling is turned off. onViewClicked sends the inverted current state to the
        // presenter, and the switches change only when bindRobot runs again.
        ssPushNotification.setSwitchEnable(false);
        ssSignature.setSwitchEnable(false);
        // The local avatar is used only when the file exists and holds at least one byte;
        // otherwise only the remote logo is requested.
        if (avatarFile != null && avatarFile.exists() && avatarFile.length() > 0) {
            GlideUtils.loadFileWithPlaceholder(mContext, avatarFile, rivAvatar, R.drawable.icon_default_avatar);
        }
        bindRobot(robot);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
    }

    /**
     * Presenter messages are ignored; changes reach this screen through RobotUpdateEvent.
     */
    @Override
    public void showMessage(String message) {

    }

    /**
     * Presenter data is ignored for the same reason; the reload in loadRobotById is what refreshes
     * the views.
     */
    @Override
    public void onData(Object data) {

    }

    /**
     * Any single change flag triggers one full reload rather than a field update. When one event
     * also carries robotRemoved, the reload starts and the activity then finishes.
     */
    public final void onRobotEvent(RobotUpdateEvent event) throws Exception {
        if (event.logoChanged || event.nameChanged || event.remarkChanged
                || event.pushStatusChanged || event.needSignChanged
                || event.accessKeyChanged || event.apiKeyChanged) {
            loadRobotById(robot.getId());
        }
        if (event.robotRemoved)
            finish();
    }

    /**
     * Reads the robot row and converts it on the scheduler chosen by RxSchedulers.applySingle,
     * then replaces robot and rebinds on success. RxJava 2 refuses a null success value, so a
     * missing row reaches onError, which does nothing, and the screen keeps its current values.
     */
    public final void loadRobotById(String robotId) {
        Single.create((SingleOnSubscribe<RobotBean>) emitter -> {
            RobotBeanDB robotDB = LocalRepository.getInstance().getRobot(robotId);
            emitter.onSuccess(robotDB != null ? ModelConverter.toRobotBean(robotDB) : null);
        }).compose(RxSchedulers::applySingle)
                .subscribe(new SingleObserver<RobotBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(RobotBean robotBean) {
                        robot = robotBean;
                        bindRobot(robotBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    public RobotPresenter createPresenter() {
        return new RobotPresenter(this);
    }

    /**
     * Handles the ten views wired by the binding class.
     */
    @OnClick({R.id.riv_avatar, R.id.iv_edit_avatar, R.id.bib_remark,
            R.id.sl_robot_name, R.id.ss_push_notification,
            R.id.ss_conf_spec, R.id.ss_signature,
            R.id.bib_webhook_address, R.id.bib_apiKey, R.id.ll_remove_robot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_avatar:
            case R.id.riv_avatar:
                requestAvatarPermission();
                break;
            case R.id.ll_remove_robot:
                showRemoveRobotDialog();
                break;
            case R.id.ss_push_notification:
                // Sends the opposite of what the switch shows, so a checked switch asks for false.
                mPresenter.updatePushStatus(robot.getId(), !ssPushNotification.isChecked());
                break;
            case R.id.ss_signature:
                // Same inversion as the push switch: a checked signature switch asks for false.
                mPresenter.updateNeedSign(robot.getId(), !ssSignature.isChecked());
                break;
            case R.id.bib_webhook_address:
                showWebhookDialog();
                break;
            case R.id.bib_apiKey:
                showApiKeyDialog();
                break;
            case R.id.sl_robot_name:
                openRobotNameEditor();
                break;
            case R.id.bib_remark:
                openRobotRemarkEditor();
                break;
            case R.id.ss_conf_spec:
                openConfSpec();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the id and current name so the editor can prefill its field.
     */
    public final void openRobotNameEditor() {
        Intent intent = new Intent(mContext, RobotNameEditActivity.class);
        intent.putExtra("RobotId", robot.getId());
        intent.putExtra("DisplayName", robot.getRobotName());
        startActivityWithAnim(intent);
    }

    /**
     * Opens the remark editor in editable mode with the current remark as its starting text.
     */
    public final void openRobotRemarkEditor() {
        Intent intent = new Intent(mContext, RobotRemarkActivity.class);
        intent.putExtra("RobotId", robot.getId());
        intent.putExtra("EditPermissions", true);
        intent.putExtra("RobotRemark", robot.getRobotRemark());
        startActivityWithAnim(intent);
    }

    /**
     * Opens a fixed help page titled with the localized conf_spec string.
     */
    public final void openConfSpec() {
        String url = "https://www.chatapp.example/RobotState.html";
        IntentLauncher.openWebPage(this, getResources().getString(R.string.conf_spec), url);
    }

    /**
     * Item 0 copies the key and item 1 regenerates it; the cancel button only dismisses.
     */
    public final void showApiKeyDialog() {
        String title = getString(R.string.safe_key_dialog_title);
        List<String> items = new ArrayList<>();
        items.add("<font size=\"10\" color=\"black\">" + getString(R.string.safe_key_dialog_item1) + "</font>");
        items.add("<font size=\"10\" color=\"red\">" + getString(R.string.safe_key_dialog_item2) + "</font>");
        DialogUtils.showListDialog(mActivity, title, items, getResources().getString(R.string.cancel),
                this::onApiKeyDialogSelected, DialogInterface::dismiss);
    }

    /**
     * Index 0 copies the row's displayed text, and the toast appears only when the copy reports
     * success. Index 1 asks the presenter for a new API key.
     */
    public final void onApiKeyDialogSelected(int selectedIndex) {
        switch (selectedIndex) {
            case 0:
                if (StringUtils.copyToClipboard(mContext, bibApiKey.getItemInfo())) {
                    ToastUtils2.show(getResources().getString(R.string.copy_success));
                }
                break;
            case 1:
                mPresenter.refreshApiKey(robot.getId());
                break;
            default:
                break;
        }
    }

    /**
     * The dialog has one item, so any selection confirms removal. The title is the
     * remove_robot_dialog_title format filled with the robot's name.
     */
    public final void showRemoveRobotDialog() {
        List<String> items = new ArrayList<>();
        String item1 = "<font size=\"10\" color=\"red\">" + getString(R.string.confirm_remove) + "</font>";
        items.add(item1);
        String title = String.format(getString(R.string.remove_robot_dialog_title), robot.getRobotName());
        DialogUtils.showListDialog(mActivity, title, items, getString(R.string.cancel),
                index -> {
                    mPresenter.removeRobot(robot.getId());
                }, DialogInterface::dismiss);
    }

    /**
     * Item 0 copies the address and item 1 regenerates the access key behind it.
     */
    public final void showWebhookDialog() {
        String title = getString(R.string.webhook_address_dialog_title);
        List<String> items = new ArrayList<>();
        items.add("<font size=\"10\" color=\"black\">" + getString(R.string.webhook_address_dialog_item1) + "</font>");
        items.add("<font size=\"10\" color=\"red\">" + getString(R.string.webhook_address_dialog_item2) + "</font>");
        DialogUtils.showListDialog(mActivity, title, items, getResources().getString(R.string.cancel),
                this::onWebhookDialogSelected, DialogInterface::dismiss);
    }

    /**
     * Index 0 copies the whole webhook URL, not just the access key. Index 1 asks the presenter
     * for a new access key, which changes the URL.
     */
    public final void onWebhookDialogSelected(int selectedIndex) {
        switch (selectedIndex) {
            case 0:
                if (StringUtils.copyToClipboard(mContext, bibWebhookAddress.getItemInfo())) {
                    ToastUtils2.show(getResources().getString(R.string.copy_success));
                }
                break;
            case 1:
                mPresenter.refreshAccessKey(robot.getId());
                break;
            default:
                break;
        }
    }

}
