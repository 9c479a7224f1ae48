/*
 * Shows a group reached through a scanned code or an invite, and lets the user join it.
 * initIntentData reads the scan result and the isFromQrcode flag. loadData then either shows a
 * needs-confirmation prompt or has the presenter load the channel info, and showGroupInfo fills in
 * the title, avatar, name and member count. The invite button joins at once, or, when
 * needsApproval is set, opens an input dialog whose confirmed text goes along with the join
 * request; onError hides the whole content.
 */
package com.valsalio.global.ui.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.framework.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.ScanUserInfo;
import com.valsalio.global.presenter.GroupInviteQRPresenter;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

import java.util.Locale;

import app.ui.contract.MvpView;

/**
 * 扫码后 相关需求为 弹框 同意 or 不同意
 */
public class GroupInviteQRActivity extends BaseMvpActivity<GroupInviteQRPresenter> implements MvpView<ScanUserInfo> {


    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    @BindView(R.id.tv_cancels)
    TextView tvCancels;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.tv_main_message)
    TextView tvMainMessage;
    @BindView(R.id.tv_secondary_message)
    TextView tvSecondaryMessage;
    @BindView(R.id.btn_invite_button)
    MaterialButton tvInviteButton;

    /**
     * Read from the SCAN_RESULT extra; its channel supplies the id for every presenter call and
     * the fallback name and thumbnail.
     */
    public ScanUserInfo scanUserInfo;
    public boolean isFromQrcode = false;
    /**
     * Stays false unless setNeedsApproval is called, and is only read when the invite button is
     * clicked.
     */
    public boolean needsApproval = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_invite_qr;
    }

    @Override
    public GroupInviteQRPresenter createPresenter() {
        return new GroupInviteQRPresenter(this);
    }

    @Override
    public void loadData() {
        // A scan of a channel whose invite audit value is non-zero stops here with the prompt.
        // Otherwise the channel info is loaded, and when the screen was not opened from a scan the
        // audit is checked first through the presenter.
        if (isFromQrcode && scanUserInfo.getChannel().getInviteAudit() != 0) {
            showNeedConfirm();
        } else {
            if(!isFromQrcode) {
                mPresenter.checkInviteAudit(scanUserInfo.getChannel().getId());
            }
            mPresenter.loadChannelInfo(scanUserInfo.getChannel().getId());
        }
    }

    public final void showNeedConfirm() {
        // INVISIBLE keeps the space of the hidden views so the layout does not shift; the frame's
        // contents are replaced by a single failure icon.
        title.setText(R.string.prompt);
        tvSecondaryMessage.setVisibility(View.INVISIBLE);
        tvInviteButton.setVisibility(View.INVISIBLE);
        tvMainMessage.setText(R.string.group_need_confirm);
        flContainer.removeAllViews();
        ImageView imageView = new ImageView(GroupInviteQRActivity.this);
        imageView.setImageResource(R.drawable.icon_chats_failed_hd);
        flContainer.addView(imageView);
    }

    @Override
    public void onInfoLoaded(ScanUserInfo o) {

    }

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        scanUserInfo = (ScanUserInfo) getIntent().getSerializableExtra("SCAN_RESULT");
        isFromQrcode = getIntent().getBooleanExtra("isFromQrcode", false);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // Outside the scan flow the avatar is visible from the start; in the scan flow it is shown
        // in showGroupInfo.
        if (!isFromQrcode) {
            rivAvatar.setVisibility(View.VISIBLE);
        }
    }

    public void showGroupInfo(GroupInviteQRPresenter.GroupInfo groupInfo) {
        title.setText(R.string.invite_group_chat);
        tvSecondaryMessage.setVisibility(View.VISIBLE);
        tvInviteButton.setVisibility(View.VISIBLE);
        rivAvatar.setVisibility(View.VISIBLE);
        // One photo id loads that photo. Several prefer the channel thumbnail when it is not
        // blank, and otherwise a composite of the photos through ConversationUtils. With none, an
        // empty id is passed with the group default drawable as fallback.
        if (groupInfo.photoIds != null && !groupInfo.photoIds.isEmpty()) {
            if (groupInfo.photoIds.size() == 1) {
                GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(groupInfo.photoIds.get(0)), rivAvatar, R.drawable.icon_group_default);
            } else {
                if(scanUserInfo != null && scanUserInfo.getChannel() != null && StringUtils.isNotBlank(scanUserInfo.getChannel().getThumbnailId())) {
                    // The thumbnail id goes through toFullUrl, like photo ids.
                    GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(scanUserInfo.getChannel().getThumbnailId()), rivAvatar, R.drawable.icon_group_default);
                } else {
                    ConversationUtils.loadGroupAvatar(mContext, groupInfo.photoIds, rivAvatar, 144);
                }
            }
        } else {
            GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(""), rivAvatar, R.drawable.icon_group_default);
        }
        // When nameFromId is set, a non-blank channel name from the scan overwrites name in the
        // passed object; a name that is still blank shows the group_list string.
        if(groupInfo.nameFromId) {
            if(scanUserInfo != null && scanUserInfo.getChannel() != null && StringUtils.isNotBlank(scanUserInfo.getChannel().getName())) {
                groupInfo.name = scanUserInfo.getChannel().getName();
            }
        }
        tvMainMessage.setText(StringUtils.isBlank(groupInfo.name) ? getString(R.string.group_list) : groupInfo.name);
        // The member count is formatted with Locale.US.
        tvSecondaryMessage.setText(String.format(Locale.US, getString(R.string.total_people), groupInfo.memberCount));
    }

    @Override
    public void onError(String error) {
        // Hides the whole content but keeps its space in the layout.
        llContainer.setVisibility(View.INVISIBLE);
    }

    public void setNeedsApproval(boolean needsApproval) {
        this.needsApproval = needsApproval;
    }

    @OnClick({R.id.tv_cancels, R.id.btn_invite_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancels:
                finish();
                break;
            case R.id.btn_invite_button:
                // Without scan data the tap is ignored.
                if (scanUserInfo == null) return;
                if (!needsApproval) {
                    mPresenter.joinGroup(scanUserInfo, "");
                } else {
                    // The dialog's result goes to onApplyDialogResult.
                    DialogUtils.showInputDialog(mContext, "", getString(R.string.tips_apply_to_enter_group_chat),
                            getResources().getString(com.valsalio.framework.R.string.dialog_cancel),
                            getResources().getString(com.valsalio.framework.R.string.dialog_confirm),
                            this::onApplyDialogResult, true);
                }
                break;
        }
    }

    /**
     * Dismisses the dialog in both cases; only a confirmation sends the join request, and it
     * carries the entered text.
     */
    public final void onApplyDialogResult(DialogInterface dialog, boolean isConfirmed, String inputText) {
        dialog.dismiss();
        if (isConfirmed) {
            mPresenter.joinGroup(scanUserInfo, inputText);
        }
    }
}
