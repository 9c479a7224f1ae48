/*
 * Edits a group channel's name and avatar and offers to hand over the group. A name change runs
 * from the text watcher, which enables Save, to presenter.createChannel and then to
 * onCreateSuccess. That callback rewrites the cached conversation, posts a ConversationDetailState
 * and closes the page. An avatar change runs through the permission check, a three-item picker
 * dialog and the shared ImagePickerHelper callback, then uploadAvatar. The upload stores the file
 * and calls presenter.joinChannel, and onJoinSuccess writes the new thumbnail to the cache and
 * posts an event. onLoadSuccess deletes the cached conversation and finishes activities from the
 * app's stack until it reaches MainActivity.
 */
package com.valsalio.global.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Transition;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.PermissionUtils;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.manager.CallManager;
import com.valsalio.global.manager.StorageTransferManager;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.ChannelPresenter;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.global.widget.TopBarView;

import app.event.ConversationDetailState;
import app.imagepicker.ImagePickerHelper;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import transfer.ProgressListeners;
import transfer.TransferCallback;

import ui.player.ProgressHudHelper;

import app.ui.contract.MvpView;

public class EditGroupInfoActivity extends BaseMvpActivity<ChannelPresenter> implements MvpView, ChannelPresenter.ChannelCallback {


    @BindView(R.id.topBar)
    TopBarView mTopBar;
    @BindView(R.id.et_display_namge)
    EditText etDisplayNamge;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.ll_use_exit)
    LinearLayout mLlUseExit;

    /**
     * Taken from the "ChannelId" extra; sent with every presenter request and with the transfer
     * page intent.
     */
    public String channelId;
    /**
     * The name the page opened with; Save compares the trimmed input against it to skip an
     * unchanged rename.
     */
    public String groupName;
    public ImagePickerHelper imagePickerHelper;
    /**
     * Null when the intent has no extras, in which case showAvatars falls back to the default
     * group drawable.
     */
    public List<String> avatarUrlList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_group_info;
    }

    @Override
    public void readIntentExtras() {
        imagePickerHelper = ImagePickerHelper.getInstance();

        channelId = getIntent().getStringExtra("ChannelId");
        groupName = getIntent().getStringExtra("GroupName");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            avatarUrlList = (List<String>) bundle.getSerializable("AvatarUrlList");
        }

    }


    @Override
    public void bindListeners() {
        // Focuses the name field once the shared-element enter animation ends, so the keyboard
        // does not open mid-transition.
        getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // Removes itself so it runs only for the first enter transition.
                getWindow().getSharedElementEnterTransition().removeListener(this);
                if (etDisplayNamge != null) {
                    etDisplayNamge.postDelayed(this::focusAndShowKeyboard, 200);
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }

            private void focusAndShowKeyboard() {
                if (etDisplayNamge != null) {
                    // The field is made focusable before requestFocus, because requestFocus has no
                    // effect on a view that cannot take focus.
                    etDisplayNamge.setFocusable(true);
                    etDisplayNamge.setFocusableInTouchMode(true);
                    etDisplayNamge.requestFocus();
                    openKeyboard(etDisplayNamge);
                }
            }
        });

        mTopBar.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so surrounding spaces neither count as content nor as a
                // change.
                String name = etDisplayNamge.getText().toString().trim();
                if (StringUtils.isEmpty(name)) {
                    return;
                }
                // For example, groupName "Team" and input " Team " trim to equal strings, so the
                // page just closes without a request.
                if (groupName.equals(name)) {
                    finishActivityWithAnim();
                } else {
                    // The rename result arrives in onCreateSuccess or onCreateError.
                    presenter.createChannel(channelId, name);
                }
            }
        });
        // Registered on the shared picker instance, so images from the camera or the album reach
        // onAvatarPicked.
        ImagePickerHelper.getInstance().setCallback(file -> onAvatarPicked(file));

        etDisplayNamge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keywords = s.toString().trim();
                // Uses trimmed text, so an input of only spaces becomes "" and disables Save.
                updateSaveButton(keywords);
            }
        });
    }


    private void focusNameInput() {
        if (etDisplayNamge != null) {
            etDisplayNamge.requestFocus();
            openKeyboard(etDisplayNamge);
        }
    }

    /**
     * The dialog position is not used; the single menu entry always opens the transfer page with
     * both flags set to true.
     */
    public final void openGroupTransfer(int position) {
        Intent intent = new Intent(this, GroupTransferActivity.class);
        intent.putExtra("ChannelId", channelId);
        intent.putExtra("PageName", EditGroupInfoActivity.class.getSimpleName());
        intent.putExtra("TRANSFER_GROUP", true);
        intent.putExtra("EXIT_GROUP", true);

        startActivity(intent);
    }

    public static void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    public final void checkStoragePermission() {
        // If the check passes, the picker dialog opens at once. Otherwise permission is requested
        // with code 1, and the dialog opens only on grant.
        if (PermissionUtils.checkPermission(this, true)) {
            showAvatarPicker();
        } else {
            PermissionUtils.requestPermission(new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted(int requestCode, List<String> grantedPermissions, boolean allGranted) {
                    openAvatarPicker(EditGroupInfoActivity.this);
                }

                @Override
                public void onDenied(int requestCode, List<String> deniedPermissions, boolean allDenied) {
                    ToastUtils2.showToast(EditGroupInfoActivity.this.getString(R.string.no_permission_storage));
                }
            }, 1);
        }
    }

    public final void showAvatarPicker() {
        // onItemClick branches on these indexes, so the add order fixes the actions: 0 preview, 1
        // camera, 2 album.
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.take_avatar));
        items.add(getString(R.string.take_camera));
        items.add(getString(R.string.take_Album));

        DialogUtils.showListDialog(mContext,
                null,
                items,
                getString(R.string.cancel),
                new DialogUtils.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, PreviewAvatarActivity.class);
                            intent.putExtra("AvatarList", (Serializable) getAvatarUrlList(EditGroupInfoActivity.this));
                            startActivityWithAnim(intent);
                        }if (position == 1) {
                            // While a video call is active, the camera option only shows a toast
                            // and stops.
                            if (CallManager.getInstance().getCallSession() != null) {
                                if (CallManager.getInstance().isVideoCall()) {
                                    ToastUtils2.showToast(getResources().getString(R.string.calling_video_disable));
                                    return;
                                }
                            }
                            // Requests the camera permission with code 2; capture starts from
                            // onGranted when hasPermission confirms it.
                            PermissionUtils.requestPermission(new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onGranted(int requestCode, List<String> grantedPermissions, boolean allGranted) {
                                    if (PermissionUtils.hasPermission(mActivity)) {
                                        getImagePickerHelper(EditGroupInfoActivity.this).captureImage(mActivity, true);
                                    }
                                }

                                @Override
                                public void onDenied(int requestCode, List<String> deniedPermissions, boolean allDenied) {
                                    ToastUtils2.showToast(getString(R.string.no_permission_camera));
                                }
                            }, 2);
                            // Also starts capture right after the request when hasPermission
                            // already returns true.
                            if (PermissionUtils.hasPermission(mActivity)) {
                                getImagePickerHelper(EditGroupInfoActivity.this).captureImage(mActivity, true);
                            }
                        } else if (position == 2) {
                            getImagePickerHelper(EditGroupInfoActivity.this).pickImage(mActivity, true);
                        }
                    }
                },
                dialog -> dialog.dismiss()
        );
    }

    public final void onAvatarPicked(File file) {
        // Hands over only the path; uploadAvatarFromPath builds a new File from it.
        uploadAvatarFromPath(file.getPath());
    }

    public final void uploadAvatarFromPath(String path) {
        uploadAvatar(new File(path));
    }


    public final void uploadAvatar(File file) {
        KProgressHUD progressHud = ProgressHudHelper.createAndShow(mContext);
        // A random UUID name gives each upload its own storage key and local copy.
        String fileName = UUID.randomUUID().toString() + ".jpg";
        String localPath = StorageDirs.getPictureDir() + "/userPhoto/" + fileName;
        try {
            FileUtils.copyFile(file.getAbsolutePath(), localPath);
            // The picked file is deleted only after a successful copy; if copyFile throws, the
            // catch runs and the original stays.
            FileUtils.deleteRecursively(file);

            StorageTransferManager.getInstance().uploadFile(fileName, StorageTransferManager.getInstance().getUserPhotoPrefix(), new File(localPath),
                    new TransferCallback<StorageUploadFileResult>() {
                        @Override
                        public void onResult(StorageUploadFileResult result) {
                            // The HUD is dismissed on both the result and the error path, so it
                            // never outlives the upload.
                            progressHud.dismiss();
                            // The storage key is relative. joinChannel gets it expanded by
                            // toFullUrl, while showAvatars gets the raw key because its
                            // single-image branch expands it itself.
                            String url = result.getKey();
                            if (presenter != null) {
                                //发送更新图片
                                presenter.joinChannel(channelId, UrlUtils.toFullUrl(url));
                            }

                            List<String> list = new ArrayList<>();
                            list.add(url);
                            // A one-element list always takes the single-image branch in
                            // showAvatars.
                            showAvatars(list);
                        }

                        @Override
                        public void onError(StorageException error) {
                            progressHud.dismiss();
                            ToastUtils2.showToast(getResources().getString(R.string.load_fail));
                        }

                        @Override
                        public void onProgress(long currentBytes, long totalBytes, int percentage) {
                            ProgressListeners.notifyProgress(this, currentBytes, totalBytes, percentage);
                        }
                    });

        } catch (IOException e) {
            e.printStackTrace();
            // A failed local copy or delete ends the same way as a failed upload: the HUD is
            // hidden and a load-failure toast is shown.
            progressHud.dismiss();
            ToastUtils2.showToast(getResources().getString(R.string.load_fail));
        }
    }

    @Override
    public void initViews() {
        // Sets text, visibility and the enabled colour first; updateSaveButton then greys Save out
        // if groupName is empty.
        initSaveButton();
        //显示头像
        showAvatars(avatarUrlList);
        //显示群昵称
        setNameText(groupName);

        //设置按钮状态
        updateSaveButton(groupName);

        if (etDisplayNamge != null) {
            // Also focuses the name field after 200 ms, independent of the transition listener, so
            // focus can be requested twice.
            etDisplayNamge.postDelayed(this::focusNameInput, 200);
        }
    }

    @Override
    public void onDataLoaded(Object event) {
    }

    @Override
    public ChannelPresenter createPresenter() {
        // The activity serves as both the MVP view and the channel callback.
        return new ChannelPresenter(this,this);
    }


    @Override
    public void onCreateSuccess(ChannelBean channel) {
        // Only a locally cached conversation is rewritten; without one, just the event is posted.
        BCConversationDB conversationDB = LocalRepository.getInstance().getConversationDb(channel.getId());
        if (conversationDB != null) {
            // Converts the cached row to a bean, updates its title and nested channel name, then
            // converts it back and saves it.
            BCConversation bcConversation = ModelConverter.toBCConversationFromDB(conversationDB);
            bcConversation.setTitle(channel.getName());
            ChannelBean chatChannel = bcConversation.getChannel();
            if (chatChannel != null) {
                chatChannel.setName(channel.getName());
            }
            LocalRepository.getInstance().saveConversationLocal(ModelConverter.toBCConversationDB(bcConversation));

        }
        //发送群名称变化的广播
        ConversationDetailState conversationDetailState = new ConversationDetailState(channel.getId());
        // The event marks unread and carries the new group name in lastMessage.
        conversationDetailState.unread = true;
        conversationDetailState.lastMessage = channel.getName();
        EventBus.getInstance().post(conversationDetailState);
        finishActivityWithAnim();
    }

    @Override
    public void onLoadSuccess(ChannelBean channel) {
        //删除数据库中对应的会话
        BCConversationDB conversationDB = LocalRepository.getInstance().getConversationDb(channel.getId());
        if (conversationDB != null) {
            LocalRepository.getInstance().deleteConversation(conversationDB.getChannelId());
        }
        ConversationDetailState conversationDetailState = new ConversationDetailState(channel.getId());
        conversationDetailState.deleted = true;
        EventBus.getInstance().post(conversationDetailState);
        //关闭页面直到回到主页面
        while (AppContext.getInstance().activityStack.size() != 0) {
            Activity activity = AppContext.getInstance().activityStack.poll();
            if (activity instanceof MainActivity) {
                break;
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onCreateError() {

    }

    @Override
    public void onJoinSuccess(ChannelBean channel) {
        //更新数据库中的群头像
        BCConversationDB conversationDB = LocalRepository.getInstance().getConversationDb(channel.getId());
        if (conversationDB != null) {
            BCConversation bcConversation = ModelConverter.toBCConversationFromDB(conversationDB);
            // The same thumbnail id is stored as both the image id and the image URL of the cached
            // conversation.
            bcConversation.setImageId(channel.getThumbnailId());
            bcConversation.setImageUrl(channel.getThumbnailId());
            ChannelBean chatChannel = bcConversation.getChannel();
            if (chatChannel != null) {
                chatChannel.setThumbnailId(channel.getThumbnailId());
            }
            LocalRepository.getInstance().saveConversationLocal(ModelConverter.toBCConversationDB(bcConversation));
        }
        //发送群头像变化的广播
        ConversationDetailState conversationDetailState = new ConversationDetailState(channel.getId());
        conversationDetailState.sending = true;
        // The event sets sending and carries the new thumbnail id in its error field.
        conversationDetailState.error = channel.getThumbnailId();
        EventBus.getInstance().post(conversationDetailState);
    }

    @Override
    public void onJoinError() {

    }


    @Override
    public void onError(String message) {

    }


    @Override
    public void onLoadError() {

    }


    @OnClick({R.id.iv_avatar, R.id.ll_use_exit})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_avatar) {
            checkStoragePermission();
        } else if (viewId == R.id.ll_use_exit) {
            List<String> mItemList = new ArrayList<>();
            // The item text carries HTML font markup that renders the transfer option in red;
            // choosing it calls openGroupTransfer.
            mItemList.add("<font size=\"10\" color=\"red\">" + getResources().getString(R.string.transfer_of_authority) + "</font>");
            DialogUtils.showListDialog(mContext, getResources().getString(R.string.tips_transfer_of_authority),
                    mItemList,
                    getString(R.string.cancel),
                    position -> openGroupTransfer(position),
                    dialog -> dismissDialog(dialog));
        }
    }


    public final void updateSaveButton(String name) {
        // TextUtils.isEmpty also treats null as empty, so a missing group name disables Save at
        // start.
        if (TextUtils.isEmpty(name)){
            mTopBar.getTv_right().setTextColor(getResources().getColor(R.color.c_ADAFB3));
            mTopBar.getTv_right().setEnabled(false);
        }else {
            mTopBar.getTv_right().setTextColor(getResources().getColor(R.color.c_2865FF));
            mTopBar.getTv_right().setEnabled(true);
        }
    }
    public final void initSaveButton() {
        mTopBar.getTv_right().setVisibility(View.VISIBLE);
        mTopBar.getTv_right().setTextColor(getResources().getColor(R.color.c_2865FF));
        mTopBar.getTv_right().setText(R.string.me_top_rtitle);
    }


    public final void showAvatars(List<String> strings) {
        // Null or empty shows the default drawable. One URL loads through Glide, and two or more
        // are combined by loadGroupAvatar at size 48.
        if (strings != null && !strings.isEmpty()) {
            if (strings.size() == 1) {
                GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(strings.get(0)), mIvAvatar,
                        R.drawable.icon_group_default);
            } else {
                ConversationUtils.loadGroupAvatar(mContext, strings, mIvAvatar, 48);
            }
        } else {
            String defaultAvatarUrl = "";
            GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(defaultAvatarUrl), mIvAvatar,
                    R.drawable.icon_group_default);
        }
    }

    public final void setNameText(String text) {
        etDisplayNamge.setText(text);
        // Places the cursor after the last character so typing continues the existing name.
        etDisplayNamge.setSelection(etDisplayNamge.getText().length());
    }

    /**
     * Called from the permission callback, with the activity passed in explicitly.
     */
    public static void openAvatarPicker(EditGroupInfoActivity activity) {
        activity.showAvatarPicker();
    }

    public static String getGroupName(EditGroupInfoActivity activity) {
        return activity.groupName;
    }

    public static void updateNameButton(EditGroupInfoActivity activity, String name) {
        activity.updateSaveButton(name);
    }

    public static String getChannelId(EditGroupInfoActivity page) {
        return page.channelId;
    }

    /**
     * Raw List return; the preview item casts it to Serializable for the intent extra.
     */
    public static List getAvatarUrlList(EditGroupInfoActivity activity) {
        return activity.avatarUrlList;
    }
    public static ImagePickerHelper getImagePickerHelper(EditGroupInfoActivity page) {
        return page.imagePickerHelper;
    }

    public static void showAvatarList(EditGroupInfoActivity activity, List list) {
        activity.showAvatars(list);
    }
}
