/*
 * Shows and edits one group's management settings. Intent extras fill the fields in
 * readIntentExtras, initViews draws them, and taps in onViewClicked either open other group
 * screens or ask GroupManagementPresenter to change a setting. The presenter reports back through
 * the view callbacks at the end, which update the widgets and post ConversationDetailState or
 * ConversationItem events on EventBus. bindEvents subscribes to ConversationDetailState, so any
 * change for the same channel, including events this activity posts itself, reloads the mute label
 * and, when online, the admin avatar row from LocalRepository. The member role decides whether the
 * admin, transfer and dissolve rows are shown.
 */
package com.valsalio.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.valsalio.code.widget.dialog.BaseDialogFragment;
import com.valsalio.code.widget.dialog.DialogViewHolder;
import com.valsalio.code.widget.dialog.EasyDialogFragment;
import com.valsalio.code.widget.dialog.ViewConvertListener;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.GroupManagementPresenter;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

import app.event.ConversationDetailState;
import app.event.ConversationItem;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

// NOTE: 群組管理 --- GroupManagementActivity
public class GroupManagementActivity extends BaseMvpActivity<GroupManagementPresenter> implements GroupManagementPresenter.GroupManagementView {

    @BindView(R.id.topBar)
    TopBarView mTopBar;

    // NOTE: 需確認
    @BindView(R.id.ss_confirm)
    SettingSwitch mSsConfirm;

    // NOTE: 允許透過群號搜尋
    @BindView(R.id.ss_find_group_by_group_id)
    SettingSwitch mSsFindGroupByGroupId;

    // NOTE: 群組管理者
    @BindView(R.id.ll_group_admin)
    LinearLayout mLlGroupAdmin;

    /**
     * Container that showAdminAvatars empties and then refills with at most five avatar images.
     */
    @BindView(R.id.ll_group_admin_head)
    LinearLayout mLlGroupAdminHead;

    /**
     * Visible only when there are no admin avatars to draw, and hidden whenever at least one is
     * drawn.
     */
    @BindView(R.id.tv_no_admin)
    TextView mTvNoAdmin;

    // NOTE: 群禁言
    @BindView(R.id.sl_group_shutup)
    SettingList mSlGroupShutup;

    // NOTE: 隱藏成員資訊
    @BindView(R.id.ss_hide_member_information)
    SettingSwitch mSsHideMemberInformation;

    // NOTE: 自動清除
    @BindView(R.id.sl_automatic_clearance)
    SettingList mSlAutomaticClearance;

    // NOTE: 群主轉讓
    @BindView(R.id.sl_group_transfer)
    SettingList mSlGroupTransfer;

    // NOTE: 解散群組
    @BindView(R.id.sl_group_dissolve)
    View mSlGroupDissolve;

    /**
     * Every presenter call and every posted event uses this id, and onConversationDetailChanged
     * ignores events whose groupId differs from it.
     */
    public String channelId;                 // NOTE: 群組ID
    public boolean openInviteAudit;          // NOTE: 邀請入群是否需要群主或管理員確認
    public boolean findGroupByGroupNum;      // NOTE: OFF -> ON:允許成員透過群號搜索本群 | ON -> OFF:不允許
    public boolean disableSendMsg;           // NOTE: 整體群禁言狀態
    public boolean hidePersonalInfo;         // NOTE: 隱藏成員信息 | false: 不隱藏, true: 隱藏
    public boolean destruct;                 // NOTE: 是否開啟自動刪除消息流
    public int destructType;                 // -1:關閉, 10:24小時, 11:7天, 16:30天
    public int groupMemberRole;              // NOTE: 0:群主, 1:管理者, 2:用戶
    /**
     * onConversationDetailChanged clears and refills this same list from the local database rather
     * than replacing it.
     */
    public List<ParticipantChannel> participants;

    /**
     * Used as the mute row's description when the whole group is muted, and an empty string
     * otherwise.
     */
    @BindString(R.string.group_shutup_all)
    String textGroupShutupAll;

    // NOTE: 供匿名類別取得群組ID
    public static String getChannelId(GroupManagementActivity groupManagementActivity) {
        return groupManagementActivity.channelId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_manager;
    }

    @Override
    public void readIntentExtras() {
        channelId = getIntent().getStringExtra("ChannelId");
        openInviteAudit = getIntent().getBooleanExtra("OpenInviteAudit", false);
        findGroupByGroupNum = getIntent().getBooleanExtra("FindGroupByGroupNum", false);
        disableSendMsg = getIntent().getBooleanExtra("DisableSendMsg", false);
        hidePersonalInfo = getIntent().getBooleanExtra("HidePersonalInfo", false);
        destruct = getIntent().getBooleanExtra("Destruct", false);

        // When auto-deletion is off, the type is forced to -1 even if a DestructType extra is
        // present. With Destruct true and no type extra, it also falls back to -1.
        if (!destruct) {
            destructType = -1;
        } else {
            destructType = getIntent().getIntExtra("DestructType", -1);
        }

        // Defaults to 2, so a missing extra leaves the owner-only rows as the layout declares them
        // in initViews.
        groupMemberRole = getIntent().getIntExtra("GroupMemberRoles", 2);
        // This may be null when the extra is absent; getAdminAvatarIds handles null, and
        // onConversationDetailChanged creates a new list when it is null.
        participants = (List<ParticipantChannel>) getIntent().getSerializableExtra("Participants");
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void bindEvents() {
        // The switches' checked state changes only here in initViews and when the presenter
        // reports back through toggleConfirm, onFindByGroupIdChanged or onHideMemberInfoChanged.
        mSsConfirm.setSwitchEnable(false);
        mSsFindGroupByGroupId.setSwitchEnable(false);
        mSsHideMemberInformation.setSwitchEnable(false);
        // The subscription is added to the activity's disposables. Events are moved to the main
        // thread because the handler touches views.
        addDisposable(EventBus.getInstance().observeEvent(ConversationDetailState.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConversationDetailChanged));
    }

    @Override
    public void initViews() {
        // NOTE: 邀請需確認
        mSsConfirm.setChecked(openInviteAudit);

        // NOTE: 允許群聊透過群號搜尋
        mSsFindGroupByGroupId.setChecked(findGroupByGroupNum);

        // NOTE: 群管理者頭像
        List<String> photoIds = getAdminAvatarIds(participants);
        // At most five admin avatars are drawn. See showAdminAvatars for how they overlap.
        showAdminAvatars(photoIds, 5);

        // NOTE: 群禁言
        mSlGroupShutup.setLanguageDes(disableSendMsg ? textGroupShutupAll : "");

        // NOTE: 隱藏成員資訊
        mSsHideMemberInformation.setChecked(hidePersonalInfo);

        // readIntentExtras has already normalised destructType, so a disabled timer shows the
        // close text here.
        mSlAutomaticClearance.setLanguageDes(formatDestructTime(destructType));

        // NOTE: 群組管理權限
        if (groupMemberRole == 0) {
            // NOTE: 群主
            mLlGroupAdmin.setVisibility(View.VISIBLE);
            mSlGroupTransfer.setVisibility(View.VISIBLE);
            mSlGroupDissolve.setVisibility(View.VISIBLE);
        } else if (groupMemberRole == 1) {
            // NOTE: 群組管理者
            mLlGroupAdmin.setVisibility(View.GONE);
            mSlGroupTransfer.setVisibility(View.GONE);
            mSlGroupDissolve.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a destruct code to its label. -1 gives the close text, 10 gives 24 followed by the hour
     * string, 11 gives the seven-day string, and 16 gives 30 followed by another string resource.
     * Any other code returns an empty string, so an unknown type blanks the row's description
     * instead of failing.
     */
    public final String formatDestructTime(int destructType) {
        String result = "";

        switch (destructType) {
            case -1:
                result = mContext.getResources().getString(R.string.close);
                break;
            case 10:
                result = 24 + mContext.getResources().getString(com.valsalio.imui.R.string.hour);
                break;
            case 11:
                result = mContext.getResources().getString(R.string.seven_day);
                break;
            case 16:
                result = 30 + mContext.getResources().getString(2131952079);
                break;
        }

        return result;
    }

    /**
     * Rebuilds the avatar row from scratch, removing old views on both paths so no stale avatars
     * remain. With 7 ids and maxShow 5, showCount is 5: images 0 to 3 get a -6dp end margin and
     * image 4 gets none, so each image is partly overlapped by the next one.
     */
    public final void showAdminAvatars(List<String> photoIds, int maxShow) {
        // Null or empty input shows the no-admin text instead of images.
        if (photoIds == null || photoIds.isEmpty()) {
            mLlGroupAdminHead.removeAllViews();
            mTvNoAdmin.setVisibility(View.VISIBLE);

            return;
        }

        // NOTE: 清空舊資料
        mLlGroupAdminHead.removeAllViews();

        mTvNoAdmin.setVisibility(View.GONE);

        // NOTE: 最多顯示 maxShow 張頭像
        int showCount = Math.min(photoIds.size(), maxShow);

        for (int i = 0; i < showCount; i++) {
            String photoId = photoIds.get(i);

            RoundedImageView roundedImageView = new RoundedImageView(this);
            // A 12dp corner radius on a 24dp square makes each avatar round.
            roundedImageView.setCornerRadius(AppContext.dp(12.0F));
            roundedImageView.setScaleType(ImageView.ScaleType.FIT_XY);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppContext.dp(24.0F), AppContext.dp(24.0F));

            if (i < showCount - 1) {
                // NOTE: 最後一項不加負margin，其他加 -6dp 的負 margin 讓它們些微與左邊其中一小部分重疊
                params.setMarginEnd(AppContext.dp(-6.0F));
            }

            roundedImageView.setLayoutParams(params);

            // The view is attached before its image load starts. The default avatar drawable is
            // handed to GlideUtils together with the full URL built from the file id.
            mLlGroupAdminHead.addView(roundedImageView);

            // NOTE: 載入圖片
            GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(photoId), roundedImageView, R.drawable.icon_default_avatar);
        }
    }

    /**
     * Collects photo file ids, in list order, of members who are admins but not the owner,
     * skipping members with no user object. Example: [owner also flagged admin, admin A, plain
     * member B] gives [A's id]. Null or empty input returns an empty list, never null.
     */
    public List<String> getAdminAvatarIds(List<ParticipantChannel> participants) {
        List<String> avatarIds = new ArrayList<>();

        if (participants == null || participants.isEmpty()) {
            return avatarIds;
        }

        for (ParticipantChannel participantChannel : participants) {
            if (participantChannel.isOwner() || !participantChannel.isAdmin()) {
                continue;
            }

            MUserInfo user = participantChannel.getUser();

            if (user == null) {
                continue;
            }

            avatarIds.add(user.getPhotoFileId());
        }

        return avatarIds;
    }

    @Override
    public void onResult(Object response) {

    }

    @Override
    public GroupManagementPresenter createPresenter() {
        return new GroupManagementPresenter(this, this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onFinish() {

    }

    /**
     * Reacts only to events for this group, so a blank channelId ignores every event. The mute
     * label is refreshed from the stored conversation whenever one exists, whatever the online
     * flag. The member list and avatar row are rebuilt only when event.online is true.
     */
    public final void onConversationDetailChanged(ConversationDetailState event) throws Exception {
        if (StringUtils.isNotBlank(channelId) && channelId.equals(event.groupId)) {
            // NOTE: disableSendMsg 是否被禁言
            BCConversationDB conversationDb = LocalRepository.getInstance().getConversationDb(channelId);

            if (conversationDb != null) {
                BCConversation conversation = ModelConverter.toBCConversationFromDB(conversationDb);

                if (conversation.getChannel() != null) {
                    // Only a value of 1 counts as muted. This also changes the value passed to
                    // GroupShutupActivity on the next tap of the mute row.
                    disableSendMsg = conversation.getChannel().getDisableSendMsg() == 1;
                    mSlGroupShutup.setLanguageDes(disableSendMsg ? textGroupShutupAll : "");
                }
            }

            if (!event.online) {
                return;
            }

            // NOTE: 重新載入群成員並更新管理者頭像
            List<ParticipantChannelDB> participantChannelDBs = LocalRepository.getInstance().getChannelParticipants(channelId);
            // The list is refilled in place, so a list received through the intent is reused. The
            // null branch covers the case where that extra was absent.
            if (participants == null) {
                participants = new ArrayList<>();
            } else {
                participants.clear();
            }
            for (ParticipantChannelDB participantChannelDB : participantChannelDBs) {
                participants.add(ModelConverter.toParticipantChannel(participantChannelDB));
            }
            List<String> photoIds = getAdminAvatarIds(participants);
            showAdminAvatars(photoIds, 5);
        }
    }

    // NOTE: 群管理私訊自動刪除訊息 訊息流, position 對應對話框選項順序
    public final void onDestructTypeSelected(int position) {
        // Positions follow the order of the list built in onViewClicked (close, 30, 7, 24) and map
        // to codes -1, 16, 11 and 10. For example, position 2 sends type 11, which
        // formatDestructTime later shows as the seven-day text. Any other position does nothing.
        switch (position) {
            case 0:
                // NOTE: 關閉
                presenter.setDestructTimer(channelId, false, -1);
                break;
            case 1:
                // NOTE: 30天
                presenter.setDestructTimer(channelId, true, 16);
                break;
            case 2:
                // NOTE: 7天
                presenter.setDestructTimer(channelId, true, 11);
                break;
            case 3:
                // NOTE: 24小時
                presenter.setDestructTimer(channelId, true, 10);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.ss_confirm, R.id.ss_find_group_by_group_id, R.id.ll_group_admin, R.id.sl_group_shutup, R.id.ss_hide_member_information, R.id.sl_automatic_clearance, R.id.sl_group_transfer, R.id.sl_group_dissolve})
    public void onViewClicked(View view) {
        // Switch rows send the opposite of the current checked state. The widget keeps showing the
        // old value until the presenter's callback sets it.
        switch (view.getId()) {
            case R.id.ss_confirm:
                // NOTE: 需確認
                presenter.setConfirmEnabled(channelId, !mSsConfirm.isChecked());
                break;
            case R.id.ss_find_group_by_group_id:
                // NOTE: 允許群聊透過群號搜尋
                presenter.setFindGroupByGroupNum(channelId, !mSsFindGroupByGroupId.isChecked());
                break;
            case R.id.ll_group_admin:
                // NOTE: 群管理者
                Intent administratorIntent = new Intent(GroupManagementActivity.this, GroupAdministratorActivity.class);
                administratorIntent.putExtra("ChannelId", channelId);
                startActivity(administratorIntent);
                break;
            case R.id.sl_group_shutup:
                // NOTE: 群禁言
                Intent groupShutupIntent = new Intent(GroupManagementActivity.this, GroupShutupActivity.class);
                groupShutupIntent.putExtra("ChannelId", channelId);
                groupShutupIntent.putExtra("DisableSendMsg", disableSendMsg);
                startActivity(groupShutupIntent);
                break;
            case R.id.ss_hide_member_information:
                // NOTE: 隱藏成員資訊
                presenter.setHidePersonalInfo(channelId, !mSsHideMemberInformation.isChecked());
                break;
            case R.id.sl_automatic_clearance:
                // NOTE: 自動清除
                List<String> itemsTypes = new ArrayList<>();
                // Entries must stay in the order onDestructTypeSelected expects, because
                // reordering them would change which timer each position sets. Each label is
                // wrapped in a font tag for the list dialog.
                itemsTypes.add("<font size=\"10\" color=\"black\">" + mContext.getResources().getString(R.string.close) + "</font>");
                itemsTypes.add("<font size=\"10\" color=\"black\">" + 30 + mContext.getResources().getString(2131952079) + "</font>");
                itemsTypes.add("<font size=\"10\" color=\"black\">" + 7 + mContext.getResources().getString(2131952079) + "</font>");
                itemsTypes.add("<font size=\"10\" color=\"black\">" + 24 + mContext.getResources().getString(com.valsalio.imui.R.string.hour) + "</font>");

                // Choosing an item passes its index to onDestructTypeSelected, while the cancel
                // button only dismisses the dialog.
                DialogUtils.showListDialog(mContext, mContext.getResources().getString(R.string.Message_Self_Destruct_title), itemsTypes, getString(R.string.cancel),
                        position -> onDestructTypeSelected(position), DialogInterface::dismiss);
                break;
            case R.id.sl_group_transfer:
                // NOTE: 群主轉讓
                Intent groupTransferIntent = new Intent(GroupManagementActivity.this, GroupTransferActivity.class);
                groupTransferIntent.putExtra("ChannelId", channelId);
                groupTransferIntent.putExtra("TRANSFER_GROUP", true);
                groupTransferIntent.putExtra("EXIT_GROUP", false);
                startActivity(groupTransferIntent);
                break;
            case R.id.sl_group_dissolve:
                // NOTE: 解散群組
                EasyDialogFragment.newInstance(R.layout.dialog_chat_bottom)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(DialogViewHolder holder, BaseDialogFragment dialog) {
                                // The confirm button is tinted with the c_F3404C colour, and both
                                // buttons dismiss the dialog before doing anything else.
                                holder.setText(R.id.tv_title, R.string.group_disband_dialog_title);
                                holder.setText(R.id.btn_ok, R.string.group_disband_dialog_content);
                                holder.setTextColor(R.id.btn_ok, ContextCompat.getColor(dialog.requireContext(), R.color.c_F3404C));
                                holder.setOnClickListener(R.id.btn_ok, view -> dissolveGroup(dialog, view));
                                holder.setOnClickListener(R.id.btn_cancel, view -> dismissDialog(dialog, view));
                            }

                            // The dialog closes before the presenter is asked to dissolve the
                            // group. The channel id is read through the static getChannelId
                            // accessor.
                            private void dissolveGroup(BaseDialogFragment dialog, View view) {
                                dialog.dismiss();
                                presenter.dissolveGroup(getChannelId(GroupManagementActivity.this));
                            }

                            private void dismissDialog(BaseDialogFragment dialog, View view) {
                                dialog.dismiss();
                            }
                        })
                        .setCancelOutside(true)
                        .show(getSupportFragmentManager());
                break;
        }
    }

    @Override
    public void toggleConfirm() {
        // The switch is inverted rather than set from a value, so each call flips it exactly once.
        // The posted event carries hiddenDetail true and archived set to the switch's new checked
        // state.
        mSsConfirm.setChecked(!mSsConfirm.isChecked());
        ConversationDetailState conversationDetailState = new ConversationDetailState(channelId);
        conversationDetailState.hiddenDetail = true;
        conversationDetailState.archived = mSsConfirm.isChecked();
        EventBus.getInstance().post(conversationDetailState);
    }

    @Override
    public void onHideMemberInfoChanged(boolean hidePersonalInfo) {
        mSsHideMemberInformation.setChecked(hidePersonalInfo);
        // This activity also receives the posted event through its own subscription in bindEvents.
        EventBus.getInstance().post(new ConversationDetailState(channelId));
    }

    @Override
    public void onFindByGroupIdChanged(boolean enable) {
        mSsFindGroupByGroupId.setChecked(enable);
        EventBus.getInstance().post(new ConversationDetailState(channelId));
    }

    @Override
    public void onAutoClearanceChanged(boolean enabled, int timeoutType) {
        // The label comes from the reported type, and the destructType field is left unchanged.
        // lockedDetail is set on the posted event.
        mSlAutomaticClearance.setLanguageDes(formatDestructTime(timeoutType));
        ConversationDetailState conversationDetailState = new ConversationDetailState(channelId);
        conversationDetailState.lockedDetail = true;
        EventBus.getInstance().post(conversationDetailState);
    }

    @Override
    public void notifyGroupAndCloseChat() {
        // Posts a ConversationItem that wraps an empty BCConversation, with blocked set to true
        // and the dissolved group's id as its only member. It then asks the app's activity manager
        // to finish ChatActivity by its simple class name.
        ConversationItem conversationItem = new ConversationItem(new BCConversation());
        conversationItem.blocked = true;
        conversationItem.members = new ArrayList<>();
        // NOTE: 解散的群ChannelId
        conversationItem.members.add(channelId);
        EventBus.getInstance().post(conversationItem);

        AppContext.getActivityManager().finishActivity(ChatActivity.class.getSimpleName());
    }
}
