/*
 * Shows and edits a group's avatar and name. initIntentData builds a ChannelSettingsModel for the
 * channel, initView subscribes to its snapshots and to ConversationDetailState events, and
 * loadData draws the current snapshot and then asks the model to refresh. Every snapshot goes
 * through bindGroupInfo. Owners and admins can open the name editor, and the avatar dialog offers
 * a preview or a new picture from camera or album. A picked image is copied, uploaded, and its URL
 * passed to the model's createChannel; the model's listener is cleared in onDestroy.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.valsalio.code.widget.dialog.BaseDialogFragment;
import com.valsalio.code.widget.dialog.DialogViewHolder;
import com.valsalio.code.widget.dialog.EasyDialogFragment;
import com.valsalio.code.widget.dialog.ViewConvertListener;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.PermissionUtils;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.AppConfig;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.manager.StorageTransferManager;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.global.widget.SettingList;

import app.event.ConversationDetailState;
import app.imagepicker.ImagePickerHelper;
import app.chat.group.ChannelSettingsModel;
import app.chat.group.ChannelSnapshot;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.UUID;

import transfer.TransferCallback;

import ui.player.ProgressHudHelper;

/**
 * 功能描述： 群组设置页面
 */
public class GroupSettingActivity extends BaseMvpActivity {

    private String channelId;
    /**
     * Holds the current group snapshot and pushes updates; its listener is set in initView and
     * cleared in onDestroy.
     */
    private ChannelSettingsModel groupManager;
    private ImagePickerHelper pictureSelector;

    @BindView(R.id.iv_group_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.sl_group_name)
    SettingList mSlGroupName;


    /**
     * Shown instead of the name when the snapshot reports that no name is set.
     */
    @BindString(R.string.group_nitify_no)
    String textNotSet;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_group_setting;
    }

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        pictureSelector = ImagePickerHelper.getInstance();
        channelId = getIntent().getStringExtra("ChannelId");
        groupManager = new ChannelSettingsModel(channelId);
    }

    @Override
    public void initView() {
        // Images picked or captured through the shared picker come back through onAvatarPicked.
        ImagePickerHelper.getInstance().setCallback(this::onAvatarPicked);
        // A detail-change event for this channel makes the model refresh; the subscription is
        // registered through addDisposable.
        addDisposable(EventBus.getInstance().toObservable(ConversationDetailState.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGroupUpdated));

        // Only snapshots are acted on; the mute, sticky and create callbacks do nothing here.
        groupManager.setListener(new ChannelSettingsModel.ChannelSettingsListener() {
            @Override
            public void onSnapshot(ChannelSnapshot s) {

                bindGroupInfo(s);
            }

            @Override
            public void onMute(boolean s) {

            }

            @Override
            public void onSticky(boolean s) {

            }

            @Override
            public void onCreate(boolean s) {

            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {
        super.loadData();
        // The current snapshot is drawn at once; a refresh is requested only when a channel id was
        // given.
        bindGroupInfo(groupManager.getSnapshot());
        if (!TextUtils.isEmpty(channelId)) {
            groupManager.refresh();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen has no presenter; the model drives it.
        return null;
    }

    @OnClick(R.id.iv_group_avatar)
    public void clickGroupAvatar() {
        EasyDialogFragment.init(R.layout.dialog_common_avatar)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(DialogViewHolder holder, BaseDialogFragment dialog1) {
                        holder.setVisible(R.id.tv_group_avatar, true);
                        holder.setVisible(R.id.line1, true);

                        ChannelSnapshot snapshot = groupManager.getSnapshot();
                        // For an owner or admin whose group has no avatar URLs, the preview entry
                        // and its divider are hidden.
                        if ((snapshot.isOwner() || snapshot.isAdmin()) && snapshot.getAvatarUrls().isEmpty()) {
                            holder.setGone(R.id.btn_take_avatar, true);
                            holder.setGone(R.id.line2, true);
                        }

                        holder.setOnClickListener(R.id.btn_take_avatar, view -> {
                            dialog1.dismiss();
                            previewAvatars();
                        });
                        holder.setOnClickListener(R.id.btn_take_camera, view -> {
                            dialog1.dismiss();
                            requestCameraPermission();
                        });
                        holder.setOnClickListener(R.id.btn_take_album, view -> {
                            dialog1.dismiss();
                            pictureSelector.pickImage(GroupSettingActivity.this.mActivity, true);
                        });

                        holder.setOnClickListener(R.id.btn_cancel, view -> dialog1.dismiss());
                    }
                })
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    public final void onAvatarPicked(File file) {
        uploadAvatarPath(file.getPath());
    }

    @OnClick(R.id.sl_group_name)
    public void editGroupName() {

        ChannelSnapshot snapshot = groupManager.getSnapshot();
        // For members who are neither owner nor admin, tapping the name does nothing.
        if (snapshot.isOwner() || snapshot.isAdmin()) {

            Intent intent = new Intent(mContext, GroupNameEditActivity.class);
            intent.putExtra("ChannelId", channelId);
            intent.putExtra("DisplayGroupName", snapshot.getName());
            // GroupName is empty when no name is set, while DisplayGroupName always carries the
            // snapshot's name.
            intent.putExtra("GroupName", snapshot.isNameNotSet() ? "" : snapshot.getName());
            intent.putExtra("AvatarUrlList", (Serializable) snapshot.getAvatarUrls());
            startActivityWithAnim(intent);
        }
    }


    private void previewAvatars() {
        Intent intent = new Intent();
        intent.setClass(mContext, PreviewAvatarActivity.class);
        intent.putExtra("AvatarList", (Serializable) groupManager.getSnapshot().getAvatarUrls());
        startActivityWithAnim(intent);
    }

    public final void updateNameView(boolean canEdit, boolean isNameHidden, String groupName) {
        // canEdit is passed to the setting row; a hidden name shows textNotSet instead of
        // groupName.
        mSlGroupName.setABoolean(canEdit);
        mSlGroupName.setLanguageDes(isNameHidden ? textNotSet : groupName);
    }

    public void bindGroupInfo(ChannelSnapshot snapshot) {

        ConversationUtils.loadAvatarWithSize(mContext, channelId,
                snapshot.getAvatarUrls(), mIvAvatar, AppContext.dp2px(50.0F), AppContext.dp2px(50.0F));
        updateNameView(snapshot.isOwner() || snapshot.isAdmin(), snapshot.isNameNotSet(), snapshot.getName());
    }

    private void onGroupUpdated(ConversationDetailState state) throws Exception {
        // Events for other groups are ignored, and with a blank channelId every event is ignored.
        if (StringUtils.isNotBlank(channelId) && channelId.equals(state.groupId)) {
            groupManager.refresh();
        }
    }


    /**
     * Requests camera permission with request code 2. A grant that passes the permission check
     * starts a capture, and a denial shows a toast. A capture is also started directly when the
     * permission is already held.
     */
    private void requestCameraPermission() {
        PermissionUtils.request(new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted(int requestlCode, List<String> permissions, boolean isAllGranted) {
                if (PermissionUtils.hasCameraPermission(GroupSettingActivity.this.mActivity)) {
                    pictureSelector.captureImage(GroupSettingActivity.this.mActivity, true);
                }
            }

            @Override
            public void onDenied(int requestlCode, List<String> permissions, boolean isAllDenied) {
                ToastUtils2.show(getString(R.string.no_permission_camera));
            }
        }, 2);

        if (PermissionUtils.hasCameraPermission(GroupSettingActivity.this.mActivity)) {
            pictureSelector.captureImage(GroupSettingActivity.this.mActivity, true);
        }
    }


    private void uploadAvatarPath(String filePath) {
        uploadAvatar(new File(filePath));
    }

    /**
     * Shows a progress HUD and copies the picked file to picture dir/userPhoto/<uuid>.jpg, then
     * deletes the source and uploads the copy under the user photo prefix. The HUD closes on
     * upload result, upload error or copy failure.
     */
    private void uploadAvatar(File compressedFile) {
        KProgressHUD progressHud = ProgressHudHelper.createAndShow(mContext);
        String fileName = UUID.randomUUID().toString() + ".jpg";
        String folder = StorageDirs.getPictureDir() + "/userPhoto/";
        String tempPath = folder + fileName;
        try {
            FileUtils.copyFile(compressedFile.getAbsolutePath(), tempPath);
            FileUtils.deleteRecursively(compressedFile);
            StorageTransferManager.getInstance().uploadFile(fileName,
                    StorageTransferManager.getInstance().getUserPhotoPrefix(), new File(tempPath),
                    new TransferCallback<StorageUploadFileResult>() {
                        @Override
                        public void onError(StorageException error) {
                            progressHud.dismiss();
                            ToastUtils2.show(getResources().getString(R.string.load_fail));
                        }

                        @Override
                        public void onResult(StorageUploadFileResult result) {
                            progressHud.dismiss();
                            if (groupManager != null) {
                                // The returned key becomes a full URL with its host replaced by
                                // the configured domain suffix, and createChannel receives it
                                // together with the channel id.
                                String fileFullUrl = StringUtils.replaceUrlHost(AppConfig.getDomainSuffix(), UrlUtils.toFullUrl(result.getKey()));
                                groupManager.createChannel(mContext, channelId, fileFullUrl);
                            }
                        }
                    });
        } catch (IOException e) {
            // A copy or delete failure closes the HUD and shows the same load_fail toast as an
            // upload error, and no upload starts.
            e.printStackTrace();
            progressHud.dismiss();
            ToastUtils2.show(getResources().getString(R.string.load_fail));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super so the model stops calling bindGroupInfo on this destroyed activity.
        groupManager.clearListener();
    }
}
