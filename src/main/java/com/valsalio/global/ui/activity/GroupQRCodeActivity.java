/*
 * Shows a group's QR card (name, avatar and QR image) and lets the user save that card to the
 * album or share the group. initIntentData reads the intent extras and looks for a QR image
 * already cached in this group's qrCode folder. initListener then paints that cached state, and
 * loadData asks the presenter for the group's public link. When a bitmap arrives through
 * onQrBitmapReady, it is written into the same folder and shown, and qrReady turns the save button
 * on. The share text travels on the share button's tag, which setShareTag sets.
 */
package com.valsalio.global.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.valsalio.code.widget.dialog.BaseDialogFragment;
import com.valsalio.code.widget.dialog.DialogViewHolder;
import com.valsalio.code.widget.dialog.EasyDialogFragment;
import com.valsalio.code.widget.dialog.ViewConvertListener;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.ImageUtils2;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.manager.VerifyCodeHelper;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.module.chat.activity.SelectRecentChatForwardActivity;
import com.valsalio.global.presenter.GroupQRCodePresenter;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.MarketLauncher;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.TopBarView;
import com.valsalio.imui.commons.models.GroupCardBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;
import java.util.UUID;

import app.ui.contract.MvpView;

/**
 * 功能描述： 群二维码
 */
public class GroupQRCodeActivity extends BaseMvpActivity<GroupQRCodePresenter> implements MvpView {

    @BindView(R.id.topBar)
    TopBarView mTopBar;
    @BindView(R.id.tv_head)
    RoundedImageView mTvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_qr_img)
    ImageView mTvQrImg;
    @BindView(R.id.tv_box)
    ConstraintLayout mTvBox;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_share)
    Button btnShare;

    /**
     * Group id from the intent, also used as the name of this group's QR cache folder under the
     * picture directory.
     */
    private String channelId;
    private String groupName;
    private List<String> avatarUrlList;
    /**
     * Stays empty until initIntentData finds a cached file or onQrBitmapReady writes a new one;
     * refreshQrView loads nothing while it is blank.
     */
    private String qrCodePath = "";     //二维码文件路径
    /**
     * Only onQrBitmapReady sets this to true, so saving stays disabled while the view shows just a
     * cached image from an earlier visit.
     */
    private boolean qrReady = false;
    private boolean allowInviteByQr;
    private MUserInfo userInfo;
    /**
     * Member count from the intent, sent as a string in the group card; it is 0 when the extra is
     * missing.
     */
    private int groupNumber = 0;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_group_qr;
    }

    @Override
    public void onTextChanged(String value) {
    }


    @OnClick({R.id.btn_save, R.id.btn_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // The box gets a white background only for the capture, and its icon_qr_bg
                // drawable is restored right after, so the saved image has a solid backdrop.
                mTvBox.setBackgroundResource(R.color.white);
                Bitmap bitmap = ImageUtils2.captureView(mTvBox);
                mTvBox.setBackgroundResource(R.drawable.icon_qr_bg);

                // Saving runs asynchronously and results return on the main thread for the toasts;
                // RxLife binds the subscription to this activity's lifecycle.
                VerifyCodeHelper.saveToAlbumAsync(bitmap)
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(RxLife.as(this))
                        .subscribe(this::onSaveSuccess, this::onSaveFailed);
                break;

            case R.id.btn_share:
                // The text comes from the tag that setShareTag stores; with no tag set, an empty
                // string is shared.
                String sContent = "";
                if (btnShare.getTag() != null) {
                    sContent = btnShare.getTag().toString();
                }
                // Copied into an effectively final local so the dialog's lambdas can capture it.
                String finalSContent = sContent;
                EasyDialogFragment.init(R.layout.dialog_group_share).setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(final DialogViewHolder holder, final BaseDialogFragment dialog) {
                        // Builds a group card message and opens the recent-chat picker to forward
                        // it inside the app.
                        holder.setOnClickListener(R.id.btn_share_moment, v -> {
                            dialog.dismiss();
                            GroupCardBean groupCardBean = new GroupCardBean();
                            groupCardBean.setId(channelId);
                            groupCardBean.setParticipantCount(String.valueOf(groupNumber));
                            groupCardBean.setName(groupName);
                            // One avatar URL goes in as the thumbnail id and several go in as the
                            // whole list, matching the branches in loadAvatar.
                            if (avatarUrlList != null && !avatarUrlList.isEmpty()) {
                                if (avatarUrlList.size() == 1) {
                                    groupCardBean.setThumbnailId(avatarUrlList.get(0));
                                } else {
                                    groupCardBean.setAvatarUrlList(avatarUrlList);
                                }
                            } else {
                                groupCardBean.setThumbnailId(UrlUtils.toFullUrl(""));
                            }
                            MyMessage myMessage = new MyMessage();
                            myMessage.setMessage(GsonUtils.toJson(groupCardBean));
                            myMessage.setType(ChatType.GROUP_CARD_CHAT.getValue());
                            myMessage.setShowSendToast(true);
                            // The share text travels with the card inside a font tag that fixes
                            // its size and color.
                            myMessage.setShareText(String.format("<font size=\"10\" color=\"#333333\">%s</font>", finalSContent));

                            SelectRecentChatForwardActivity.Companion.startForwardMessage(v.getContext(), myMessage);
                        });
                        // Passes only the plain share text to MarketLauncher.share, without the
                        // card.
                        holder.setOnClickListener(R.id.btn_share_other, v -> {
                            dialog.dismiss();
                            MarketLauncher.share(v.getContext(), finalSContent);
                        });
                        holder.setOnClickListener(R.id.btn_share_cancel, v -> dialog.dismiss());
                    }
                }).setShowBottom(true).show(getSupportFragmentManager());
                break;
        }
    }

    @Override
    public void initIntentData() {
        channelId = getIntent().getStringExtra("ChannelId");
        // Unchecked cast; the caller must put a List of String under this key.
        avatarUrlList = (List<String>) getIntent().getSerializableExtra("AvatarUrlList");   //群头像
        groupName = getIntent().getStringExtra("GroupName");
        allowInviteByQr = getIntent().getBooleanExtra("AllowInviteByQr", false);
        groupNumber = getIntent().getIntExtra("GroupNumber", 0);
        userInfo = UserSessionManager.getUserInfo();

        // Reuses a QR image saved on an earlier visit: the first file listed in this group's
        // folder becomes qrCodePath.
        if (userInfo != null) {
            String path = StorageDirs.getPictureDir() + "/qrCode/" + channelId;
            File file = new File(path);
            // A plain file at the folder path is deleted; if the path is then no directory,
            // listFiles returns null and qrCodePath stays empty.
            if (file.isFile()) {
                FileUtils.deleteRecursively(file);
            }
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                qrCodePath = files[0].getAbsolutePath();
            }
        }

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        // The save button starts disabled, and the name, avatar and any cached QR image appear
        // before the presenter's result.
        updateSaveButton();
        loadAvatar();
        refreshQrView();
    }

    @Override
    public void loadData() {
        mPresenter.getChannelGroupsPublicLink(channelId);
    }


    public final void onSaveSuccess(File file) throws Exception {
        ToastUtils2.show(getString(com.valsalio.framework.R.string.has_saved_album));
    }

    public final void onSaveFailed(Throwable throwable) throws Exception {
        ToastUtils2.show(getString(com.valsalio.framework.R.string.saved_fail));
    }

    public void setShareTag(String sContent) {
        btnShare.setTag(sContent);
    }

    @Override
    public GroupQRCodePresenter createPresenter() {
        return new GroupQRCodePresenter(this);
    }

    @Override
    public void onQrBitmapReady(Object data) {
        // Any data other than a Bitmap is ignored, so the view and qrReady stay as they were.
        if (data instanceof Bitmap) {
            String path = StorageDirs.getPictureDir() + "/qrCode/" + channelId;
            // The old folder is cleared before the new file is written, so the cached lookup in
            // initIntentData finds only the latest image.
            FileUtils.deleteRecursively(new File(path));
            // Every image gets a random name, such as <uuid>.jpg, so a new file never reuses the
            // old path.
            path = StorageDirs.getPictureDir() + "/qrCode/" + channelId + "/" + UUID.randomUUID().toString() + ".jpg";
            Bitmap bitmap = (Bitmap) data;
            ImageUtils2.saveBitmapJpeg(bitmap, path);
            // The bitmap is shown at once and then reloaded from the saved file through Glide.
            mTvQrImg.setImageBitmap(bitmap);
            File image = new File(path);
            qrCodePath = path;
            GlideUtils.loadFileInto(this, image, mTvQrImg);
            qrReady = true;
            updateSaveButton();
        }
    }

    /**
     * One URL loads through Glide with icon_group_default as the fallback drawable. Several URLs
     * go to loadGroupAvatar with size 48. No URLs load the fallback for an empty path.
     */
    public final void loadAvatar() {
        if (avatarUrlList != null && !avatarUrlList.isEmpty()) {
            if (avatarUrlList.size() == 1) {
                GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(avatarUrlList.get(0)), mTvHead, R.drawable.icon_group_default);
            } else {
                ConversationUtils.loadGroupAvatar(mContext, avatarUrlList, mTvHead, 48);
            }
        } else {
            GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(""), mTvHead, R.drawable.icon_group_default);
        }
    }

    public final void refreshQrView() {
        String nickname = groupName;
        if (StringUtils.isBlank(nickname)) {
            // A blank group name is replaced by the no_time string resource.
            nickname = getResources().getString(R.string.no_time);
        }
        mTvName.setText(nickname);
        if (StringUtils.isNotBlank(qrCodePath)) {
            File imgFile = new File(qrCodePath);
            // Only an existing file longer than zero bytes is loaded; otherwise the image view is
            // left unchanged.
            if (imgFile.exists() && imgFile.length() > 0) {
                GlideUtils.loadFileInto(this, imgFile, mTvQrImg);
            }
        }
    }

    /**
     * Save is enabled only after a fresh QR bitmap has arrived on this screen.
     */
    public final void updateSaveButton() {
        boolean canSave = qrReady;
        btnSave.setEnabled(canSave);
    }
}
