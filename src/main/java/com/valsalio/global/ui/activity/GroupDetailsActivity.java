/*
 * Builds the group page from three sources: the conversation passed in (switch states and a first
 * channel), the stored member rows, and server data fetched again on every resume. Each arrival
 * calls show(), which redraws everything from the channel and participants fields. Robot logos
 * arrive through an observed repository value. Switch changes, edits, clearing and leaving call
 * changed() to return RESULT_OK with the channel id. Every request is held in disposables and
 * disposed in onDestroy, so no answer touches the views after the activity is destroyed.
 */
package com.valsalio.global.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import com.valsalio.global.databinding.LayoutGroupDetailsRobotItemBinding;
import com.valsalio.global.model.bean.RobotBean;
import com.valsalio.global.model.repository.RobotRepository;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valsalio.code.widget.dialog.BaseDialogFragment;
import com.valsalio.code.widget.dialog.DialogViewHolder;
import com.valsalio.code.widget.dialog.EasyDialogFragment;
import com.valsalio.code.widget.dialog.ViewConvertListener;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.databinding.ActivityGroupDetailsBinding;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.repository.ChatInfoRepository;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.model.repository.ParticipantRepository;
import com.valsalio.global.ui.activity.search.groupinner.GroupInnerSearchActivity;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.global.utils.UserSessionManager;

import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import app.chat.GroupMemberUtils;
import channel.ChannelApi;
import schedulers.RxSchedulers;

/**
 * A group's information page (extras ChannelId and BCConversation): name, avatar, number, owner,
 * members, announcement, my nickname and remark, mute and pin switches, and the ways into the
 * member list, settings, QR code, management, the group's chat records, clearing my history,
 * reporting and leaving. Returns RESULT_OK when something about the group changed.
 */
public class GroupDetailsActivity extends AppCompatActivity {

    private ActivityGroupDetailsBinding binding;
    /**
     * Bound to the included group_robots layout, which holds the robots row and its add button.
     */
    private LayoutGroupDetailsRobotItemBinding robotsBinding;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * True only while a switch is being set back after a failed request, so its change listener
     * does not send a second request for that reversal.
     */
    private boolean reverting;

    public String channelId;
    public BCConversation conversation;
    public ChannelBean channel;
    /**
     * Replaced with a new list on each load rather than changed in place.
     */
    public List<ParticipantChannel> participants = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGroupDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        channelId = getIntent().getStringExtra("ChannelId");
        conversation = (BCConversation) getIntent().getSerializableExtra("BCConversation");
        // Without a conversation the switches keep their layout default and channel stays null
        // until the server answer.
        if (conversation != null) {
            channel = conversation.getChannel();
            binding.muteSwitch.setChecked(conversation.isMuteNotifications());
            binding.topSwitch.setChecked(conversation.isStickyOnTop());
        }
        robotsBinding = LayoutGroupDetailsRobotItemBinding.bind(findViewById(R.id.group_robots));
        bindListeners();
        show();
        // Observed with this activity as lifecycle owner; load asks the repository to reload this
        // group's robots.
        RobotRepository.getInstance().getRobots().observe(this, this::showRobots);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume refreshes the page after returning from the member, settings,
        // nickname or other screens opened from here.
        load();
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    /** The stored members at once, then the channel and members from the server. */
    public void load() {
        RobotRepository.getInstance().reloadRobots(channelId);
        // A new list copied from the stored rows, so the page can show members before the server
        // answers.
        participants = new ArrayList<>(ParticipantRepository.getInstance().getParticipants(channelId));
        show();
        disposables.add(new ChatInfoRepository().fetchChannel(channelId, false)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(fetched -> {
                    channel = fetched;
                    show();
                }, t -> ToastUtils2.show(t.getMessage())));
        disposables.add(ApiClient.getInstance().getParticipants(channelId)
                .doOnNext(dto -> { // stored: the admin checks (join requests, chat) read the local rows
                    // Saved before the view sees them, so the stored rows match what is shown.
                    if (dto.participants != null) LocalRepository.getInstance().saveParticipantChannels(dto.participants);
                })
                .compose(RxSchedulers::applySchedulers)
                .subscribe(dto -> {
                    if (dto.participants != null) {
                        participants = new ArrayList<>(dto.participants);
                        show();
                    }
                }, Throwable::printStackTrace));
    }

    public boolean isOwner() {
        return GroupMemberUtils.isSelfOwner(channelId);
    }

    public boolean isAdmin() {
        return GroupMemberUtils.isSelfAdmin(channelId);
    }

    public List<String> avatarUrls() {
        List<String> urls = new ArrayList<>();
        // The channel thumbnail alone when it is set; otherwise the photos of up to nine members
        // in list order, skipping members without a user, e.g. twelve members give the first nine
        // photos.
        if (channel != null && StringUtils.isNotBlank(channel.getThumbnailId())) {
            urls.add(channel.getThumbnailId());
        } else {
            for (ParticipantChannel participant : participants) {
                if (participant.getUser() != null && urls.size() < 9) {
                    urls.add(participant.getUser().getPhotoFileId());
                }
            }
        }
        return urls;
    }

    public void show() {
        // Falls back to GroupMemberUtils' title when there is no channel yet or its name is blank.
        String name = channel != null && StringUtils.isNotBlank(channel.getName())
                ? channel.getName() : GroupMemberUtils.getGroupTitle(channelId);
        binding.topBar.getTv_title().setText(name);
        binding.groupNameText.setText(name);
        if (channel != null) {
            binding.groupNumberText.setText(channel.getGroupNum());
            String announcement = channel.getDescription();
            binding.announcementText.setText(announcement);
            binding.announcementText.setVisibility(StringUtils.isBlank(announcement) ? View.GONE : View.VISIBLE);
            binding.groupLordText.setText(GroupMemberUtils.getMemberDisplayName(channelId, channel.getOwnerId()));
            // Shows the larger count, e.g. a channel count of 10 with 12 loaded rows shows 12.
            binding.memberCountText.setText(String.valueOf(Math.max(channel.getParticipantCount(), participants.size())));
        } else {
            binding.memberCountText.setText(String.valueOf(participants.size()));
        }
        String thumbnail = channel == null ? "" : channel.getThumbnailId();
        GlideUtils.loadImage(this, UrlUtils.toFullUrl(thumbnail), binding.groupAvatar, R.drawable.icon_group_default);
        String selfId = UserSessionManager.getCurrentUserId();
        binding.groupNicknameText.setText(GroupMemberUtils.getMemberDisplayName(channelId, selfId));
        // My remark comes with my row in the channel (load() fetches it again); the stored member rows do not keep it.
        ParticipantChannel self = channel == null ? null : channel.getParticipant();
        binding.groupRemarkText.setText(self == null ? "" : self.getGroupNameNotes());
        // Management and the robots row show only to the owner or an admin, rechecked on every
        // redraw.
        binding.groupManagementLayout.setVisibility(isOwner() || isAdmin() ? View.VISIBLE : View.GONE);
        robotsBinding.getRoot().setVisibility(isOwner() || isAdmin() ? View.VISIBLE : View.GONE);
    }

    /** The logos of the group's robots in the robots row. */
    private void showRobots(List<RobotBean> robots) {
        robotsBinding.robotsHead.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.group_robot_head_size);
        // A null list counts as empty; only robots whose channel id equals this group's are drawn,
        // each logo size by size pixels.
        for (RobotBean robot : robots == null ? new ArrayList<RobotBean>() : robots) {
            if (channelId != null && channelId.equals(robot.getChannelId())) {
                ImageView head = new ImageView(this);
                GlideUtils.loadImage(this, robot.getRobotLogo(), head, R.drawable.icon_default_avatar);
                robotsBinding.robotsHead.addView(head, new LinearLayout.LayoutParams(size, size));
            }
        }
    }

    private void changed() {
        // Every call sets the same result, so calling it more than once does no harm.
        setResult(RESULT_OK, new Intent().putExtra("ChannelId", channelId));
    }

    private void bindListeners() {
        binding.topBar.getIv_back().setOnClickListener(v -> finish());
        // One listener serves both the robots row and its add button.
        View.OnClickListener robots = v -> startActivity(new Intent(this, GroupRobotActivity.class)
                .putExtra("ChannelId", channelId).putExtra("GroupName", channel == null ? "" : channel.getName()));
        robotsBinding.getRoot().setOnClickListener(robots);
        robotsBinding.addRobot.setOnClickListener(robots);
        View.OnClickListener members = v -> {
            Intent intent = new Intent(this, GroupMemberActivity.class);
            intent.putExtra("ChannelId", channelId);
            intent.putExtra("isGroupOwner", isOwner());
            // An inviteAudit of 1 means invite checks are on.
            intent.putExtra("isOpenInviteVerify", channel != null && channel.getInviteAudit() == 1);
            startActivity(intent);
        };
        binding.membersHeadButton.setOnClickListener(members);
        binding.membersHeadLayout.setOnClickListener(members);
        binding.groupSettingsLayout.setOnClickListener(v -> startActivity(
                new Intent(this, GroupSettingActivity.class).putExtra("ChannelId", channelId)));
        binding.groupQrLayout.setOnClickListener(v -> {
            Intent intent = new Intent(this, GroupQRCodeActivity.class);
            intent.putExtra("ChannelId", channelId);
            intent.putExtra("AvatarUrlList", (Serializable) avatarUrls());
            intent.putExtra("GroupName", channel == null ? "" : channel.getName());
            intent.putExtra("AllowInviteByQr", true);
            int groupNumber = 0;
            try {
                // A missing channel or group number gives 0.
                groupNumber = channel == null || channel.getGroupNum() == null ? 0 : Integer.parseInt(channel.getGroupNum());
            } catch (NumberFormatException ignored) {
                // a non-numeric group number is not shown on the QR page
            }
            intent.putExtra("GroupNumber", groupNumber);
            startActivity(intent);
        });
        binding.notifyLayout.setOnClickListener(v -> {
            Intent intent = new Intent(this, GroupAnnouncementActivity.class);
            intent.putExtra("ChannelId", channelId);
            intent.putExtra("EditPermissions", isOwner() || isAdmin());
            intent.putExtra("GroupAnnouncement", channel == null ? "" : channel.getDescription());
            startActivity(intent);
        });
        binding.groupManagementLayout.setOnClickListener(v -> {
            Intent intent = new Intent(this, GroupManagementActivity.class);
            intent.putExtra("ChannelId", channelId);
            if (channel != null) {
                intent.putExtra("OpenInviteAudit", channel.getInviteAudit() == 1);
                intent.putExtra("FindGroupByGroupNum", channel.isFindByGroupNum());
                intent.putExtra("DisableSendMsg", channel.getDisableSendMsg() == 1);
                intent.putExtra("HidePersonalInfo", channel.getHidePersonalInfo() == 1);
                intent.putExtra("Destruct", channel.isDestruct());
                intent.putExtra("DestructType", channel.getDestructType());
            }
            // Role codes: 0 owner, 1 admin, 2 ordinary member.
            intent.putExtra("GroupMemberRoles", isOwner() ? 0 : isAdmin() ? 1 : 2);
            intent.putExtra("Participants", (Serializable) participants);
            startActivity(intent);
        });
        binding.groupNicknameLayout.setOnClickListener(v -> {
            // The result is marked changed before the editor opens, whether or not the name is
            // then saved.
            changed();
            startActivity(new Intent(this, EditGroupNickNameActivity.class)
                    .putExtra("ChannelId", channelId)
                    .putExtra("NickName", binding.groupNicknameText.getText().toString()));
        });
        binding.groupRemarkLayout.setOnClickListener(v -> {
            changed();
            startActivity(new Intent(this, GroupEditRemarkNameActivity.class)
                    .putExtra("ChannelId", channelId)
                    .putExtra("RemarkName", binding.groupRemarkText.getText().toString()));
        });
        binding.complaintFriendLayout.setOnClickListener(v -> startActivity(new Intent(this, ComplaintActivity.class)
                .putExtra(ComplaintActivity.COMPLAINT_CHANNEL, channelId)
                .putExtra(ComplaintActivity.COMPLAINT_TYPE_BY, ComplaintActivity.TYPE_BY_CHANNEL)));
        // Each toggle sends the new state; success marks the result changed, and failure flips the
        // switch back under the reverting flag and shows the error.
        binding.muteSwitch.setOnCheckedChangeListener((view, checked) -> { if (!reverting) disposables.add(
                ChannelApi.getInstance().setMute(channelId, checked)
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(reply -> changed(), t -> {
                            reverting = true;
                            binding.muteSwitch.setChecked(!checked);
                            reverting = false;
                            ToastUtils2.show(t.getMessage());
                        })); });
        binding.topSwitch.setOnCheckedChangeListener((view, checked) -> { if (!reverting) disposables.add(
                ChannelApi.getInstance().stickChannel(channelId, checked)
                        .compose(RxSchedulers::applySchedulers)
                        .subscribe(reply -> changed(), t -> {
                            reverting = true;
                            binding.topSwitch.setChecked(!checked);
                            reverting = false;
                            ToastUtils2.show(t.getMessage());
                        })); });
        binding.deleteButton.setOnClickListener(v -> leave());
        binding.chatListLayout.setOnClickListener(v -> startActivity(
                new Intent(this, GroupInnerSearchActivity.class).putExtra("ChannelId", channelId)));
        // A bottom dialog with its title and line hidden and the ok button relabelled; ok closes
        // the dialog and then clears the history.
        binding.cleanHistoryLayout.setOnClickListener(v -> EasyDialogFragment.newInstance(R.layout.dialog_chat_bottom)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(DialogViewHolder holder, BaseDialogFragment dialog) {
                        holder.setGone(R.id.tv_title, true);
                        holder.setGone(R.id.line, true);
                        holder.setText(R.id.btn_ok, R.string.clean_history);
                        holder.setOnClickListener(R.id.btn_ok, ok -> {
                            dialog.dismiss();
                            clearHistory();
                        });
                        holder.setOnClickListener(R.id.btn_cancel, cancel -> dialog.dismiss());
                    }
                }).setShowBottom(true).show(getSupportFragmentManager()));
    }

    /** Clears my history of the group on the server; its 208 frame clears the stored messages. */
    public void clearHistory() {
        disposables.add(ChannelApi.getInstance().clearHistory(channelId)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(reply -> changed(), t -> ToastUtils2.show(t.getMessage())));
    }

    /** The owner hands the group over first (the transfer screen, then leave); others leave at once. */
    public void leave() {
        // An owner with other members goes to the transfer screen, flagged to transfer and then
        // exit; an owner alone or any other member quits at once, e.g. the owner of a one-member
        // group leaves directly.
        if (isOwner() && participants.size() > 1) {
            startActivity(new Intent(this, GroupTransferActivity.class)
                    .putExtra("ChannelId", channelId)
                    .putExtra("TRANSFER_GROUP", true)
                    .putExtra("EXIT_GROUP", true));
            return;
        }
        disposables.add(ApiClient.getInstance().quitGroup(channelId)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(reply -> {
                    // The caller learns of the change before this page closes.
                    changed();
                    finish();
                }, t -> ToastUtils2.show(t.getMessage())));
    }
}
