/*
 * Shows a channel's members in a five-column grid and routes taps to the profile, add-member,
 * remove-member and search screens. Intent extras supply the channel id and the caller's role
 * flags. A ChannelSettingsModel loads a snapshot, and its callback turns the participants into
 * adapter rows through buildApplicationList. Three event-bus streams, observed on the main thread,
 * later rebuild the rows or patch single rows in place. The shared applications list stays null
 * until the first snapshot, and each event handler returns early until then, so updates that
 * arrive before it are dropped.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valsalio.framework.base.EventBus;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.FriendApplication;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.adapter.GroupMemberAdapter;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.TopBarView;

import app.chat.group.ChannelSettingsModel;
import app.chat.group.ChannelSnapshot;
import app.event.ConversationDetailState;
import app.event.ParticipantChannelChangedEvent;
import app.event.UserInfoState;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.ui.contract.MvpView;

public class GroupMemberActivity extends BaseMvpActivity implements MvpView {

    @BindView(R.id.topBar)
    TopBarView mTopBar;

    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;

    @BindView(R.id.rv_group_member)
    RecyclerView mRvGroupMember;

    /**
     * Read from the "ChannelId" extra. When it is absent it stays null, loadData skips the
     * refresh, and onParticipantEvent ignores every event.
     */
    private String channelId;
    private ChannelSettingsModel presenter;
    /**
     * Both flags default to false when their extras are missing. Together they decide whether
     * adding members asks for a reason and whether another member's profile is marked as hidden.
     */
    private boolean isGroupOwner;
    private boolean isInviteVerify;
    /**
     * Latest member list, which buildApplicationList sorts in place.
     */
    private List<ParticipantChannel> participants;
    /**
     * Rows handed to the adapter: one per member, then the add row, then an optional delete row.
     * It is null until the first snapshot; event handlers clear and refill this same list rather
     * than replacing it.
     */
    private List<FriendApplication> applications;
    private GroupMemberAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.active_group_member;
    }


    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        channelId = intent.getStringExtra("ChannelId");
        isGroupOwner = intent.getBooleanExtra("isGroupOwner", false);
        isInviteVerify = intent.getBooleanExtra("isOpenInviteVerify", false);
        // Created here because initListeners registers its callback on this object.
        presenter = new ChannelSettingsModel(channelId);
    }

    @Override
    public void initListeners() {
        // Only onSnapshot acts; the mute, sticky and create callbacks are ignored.
        presenter.setListener(new ChannelSettingsModel.ChannelSettingsListener() {
            @Override
            public void onMute(boolean isOwner) {

            }

            @Override
            public void onSticky(boolean isMute) {

            }

            @Override
            public void onCreate(boolean isAdmin) {

            }

            @Override
            public void onSnapshot(ChannelSnapshot snapshot) {
                // Reads participants through presenter.getSnapshot() rather than the snapshot
                // argument. It then gives the adapter a fresh list, which also makes applications
                // non-null for the event handlers.
                participants = presenter.getSnapshot().getParticipants();
                applications = new ArrayList<>();
                applications.addAll(buildApplicationList(participants));
                adapter.setNewData(applications);
            }
        });
        // adapter is created in initView, so that method must have run before this line.
        adapter.setListener(new GroupMemberAdapter.OnMemberClickListener() {
            @Override
            public void onAddClick() {
                Intent intent = new Intent(mContext, CreateGroupChatActivity.class);
                intent.putExtra("ChannelId", channelId);
                intent.putExtra("IS_ADD_GROUP_PARTICIPANTS_PAGE", true);
                // A reason is required only when a non-owner adds members while invite
                // verification is on. If the caller is the owner, or verification is off, isNeed
                // stays false.
                boolean isNeed = false;
                if (!isGroupOwner && isInviteVerify){
                    isNeed = true;
                }
                intent.putExtra("IS_ADD_GROUP_PARTICIPANTS_NEED_REASON", isNeed);
                startActivityWithAnim(intent);
            }

            @Override
            public void onItemClick(ParticipantChannel participant) {
                MUserInfo info = UserSessionManager.getUserInfo();

                // The conversation is looked up by the participant's channel id. With no stored
                // row, bcConversation stays null and the profile is never marked as hidden.
                BCConversationDB bcConversationDB = LocalRepository.getInstance().getConversationDb(participant.getChannelId());
                BCConversation bcConversation = null;
                if (bcConversationDB != null){
                    bcConversation = ModelConverter.toBCConversationFromDB(bcConversationDB);
                }

                Intent intent = new Intent(mContext, NewFriendInfoActivity.class);
                boolean isMe = (info != null && info.getId().equals(participant.getUserId()));
                boolean isGroupBan = (bcConversation != null && bcConversation.getChannel() != null && bcConversation.getChannel().getHidePersonalInfo() == 1);
                // The profile is hidden only when all three hold: the viewer is someone else, the
                // viewer does not own the group, and the channel's hidePersonalInfo is 1.
                if (!isMe && !isGroupOwner && isGroupBan) {
                    intent.putExtra("prohibit_viewing", true);
                }
                intent.putExtra("intentFrom", "GroupMemberActivity");
                intent.putExtra("UserInfo", participant.getUser());
                startActivityWithAnim(intent);
            }

            @Override
            public void onDeleteClick() {
                Intent intent = new Intent(mContext, GroupDeleteMemberActivity.class);
                intent.putExtra("ChannelId", channelId);
                startActivityWithAnim(intent);
            }
        });

        // Each subscription goes through addDisposable and is delivered on the main thread, so the
        // handlers below touch applications and the adapter on the UI thread.
        addDisposable(EventBus.getInstance().observe(ConversationDetailState.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onParticipantEvent));
        addDisposable(EventBus.getInstance().observe(UserInfoState.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onUserInfoEvent));
        addDisposable(EventBus.getInstance().observe(ParticipantChannelChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onFriendInfoChanged));
    }

    @Override
    public void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5);
        mRvGroupMember.setLayoutManager(layoutManager);
        mRvGroupMember.setHasFixedSize(true);
        // applications is normally still null here; rows appear only once onSnapshot supplies
        // data.
        adapter = new GroupMemberAdapter(applications);
        mRvGroupMember.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Without a channel id, no refresh is requested and the grid stays empty.
        if (!TextUtils.isEmpty(channelId)){
            presenter.refresh();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // There is no base presenter; channel loading goes through the ChannelSettingsModel field
        // instead.
        return null;
    }

    @Override
    public void showMessage(String message) {

    }


    // Members sorted owner first, then admins; item types: 0 member, 1 add, 2 delete (owner/admin only)
    private List<FriendApplication> buildApplicationList(List<ParticipantChannel> participants) {
        // A null or empty member list yields an empty result, so even the add row is left out.
        List<FriendApplication> applications = new ArrayList<>();
        if (participants == null || participants.isEmpty()) {
            return applications;
        }
        MUserInfo info = UserSessionManager.getUserInfo();
        // Sorts the caller's list in place. Collections.sort is stable, so members of equal rank
        // keep their incoming order: member A, admin B, owner C, member D come out as C, B, A, D.
        // Two owners, two admins or two plain members compare as 0.
        Collections.sort(participants, new Comparator<ParticipantChannel>() {
            @Override
            public int compare(ParticipantChannel o1, ParticipantChannel o2) {
                if (o1.isOwner() && !o2.isOwner()) {
                    return -1;
                } else if (!o1.isOwner() && o2.isOwner()) {
                    return 1;
                } else if (o1.isOwner() && o2.isOwner()) {
                    return 0;
                } else if (o1.isAdmin() && !o2.isAdmin()) {
                    return -1;
                } else if (!o1.isAdmin() && o2.isAdmin()) {
                    return 1;
                } else if (o1.isAdmin() && o2.isAdmin()) {
                    return 0;
                } else {
                    return 0;
                }
            }
        });
        // Keeps the first participant whose user id matches the signed-in user. With no signed-in
        // user, none is found and the delete row is never added.
        ParticipantChannel selfParticipant = null;
        for (ParticipantChannel participant : participants) {
            if ((selfParticipant == null) && (info != null) && info.getId().equals(participant.getUserId())) {
                selfParticipant = participant;
            }
            FriendApplication friendApplication = new FriendApplication();
            friendApplication.setItemType(0);
            friendApplication.setExtraData(participant);
            applications.add(friendApplication);
        }
        FriendApplication addNode = new FriendApplication();
        addNode.setItemType(1);
        applications.add(addNode);
        // The delete row appears only if the signed-in user is among the participants and is owner
        // or admin.
        if (selfParticipant != null && (selfParticipant.isOwner() || selfParticipant.isAdmin())) {
            FriendApplication deleteNode = new FriendApplication();
            deleteNode.setItemType(2);
            applications.add(deleteNode);
        }
        return applications;
    }


    private void openSearch() {
        // Opens the search screen with an empty keyword and the keyboard raised. The channel id
        // and owner flag go in through a bundle merged into the extras.
        Intent intent = new Intent();
        intent.setClass(mContext, ComprehensiveSearchSubdivideActivity.class);
        intent.putExtra("ComprehensiveSearchType", 1001);
        intent.putExtra("KeyWord", "");
        intent.putExtra("OPEN_KEY_BOARD", true);
        Bundle bundle = new Bundle();
        bundle.putString("ChannelId", channelId);
        bundle.putBoolean("isGroupOwner", isGroupOwner);
        intent.putExtras(bundle);
        startActivityWithAnim(intent);
    }


    private void applyParticipantsIfListed(ConversationDetailState event) {
        // Rebuilds only for events flagged hasMore that carry a non-empty raw participant list,
        // while the rows themselves come from getExistParticipantList.
        if (!event.hasMore) return;
        if (event.participants == null) return;
        if (event.participants.participants == null || event.participants.participants.isEmpty()) return;

        // Skipped if no snapshot has arrived yet, since applications is still null then.
        if (applications == null) return;
        participants = event.participants.getExistParticipantList();
        applications.clear();
        applications.addAll(buildApplicationList(participants));
        // Refreshes the whole list, since both membership and order may have changed.
        adapter.notifyDataSetChanged();
    }


    private void applyParticipantsIfChanged(ConversationDetailState event) {
        // Performs the same rebuild as applyParticipantsIfListed, gated on editing instead of
        // hasMore.
        if (!event.editing) return;
        if (applications == null) return;
        if (event.participants == null) return;
        if (event.participants.participants == null || event.participants.participants.isEmpty()) return;

        participants = event.participants.getExistParticipantList();
        applications.clear();
        applications.addAll(buildApplicationList(participants));
        adapter.notifyDataSetChanged();
    }

    private void onUserInfoChanged(UserInfoState event) {
        // Only events with selected set patch a row.
        if (!event.selected) {
            return;
        }
        MUserInfo userInfo = event.userInfo != null ? event.userInfo : null;
        if (userInfo == null) {
            return;
        }
        if (applications == null) {
            return;
        }
        // Stops at the first row whose participant has the updated user id; the add and delete
        // rows carry no participant and are skipped. Only that position is redrawn.
        for (int i = 0; i < applications.size(); i++) {
            FriendApplication item = applications.get(i);
            ParticipantChannel mData = item.getExtraData();
            if (mData != null) {
                if (userInfo.getId().equals(mData.getUserId())) {
                    item.getExtraData().setUser(event.userInfo);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }


    private void onParticipantEvent(ConversationDetailState event) throws Exception {

        // Ignores events for other groups. Both apply methods run in turn, so an event that is
        // both editing and hasMore rebuilds the rows twice.
        if (channelId != null && channelId.equals(event.groupId)) {
            applyParticipantsIfChanged(event);
            applyParticipantsIfListed(event);
        }
    }

    private void onUserInfoEvent(UserInfoState event) throws Exception {
        onUserInfoChanged(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the snapshot callback that was registered in initListeners.
        presenter.clearListener();
    }

    @OnClick({R.id.ll_search})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_search) {
            openSearch();
        }
    }

    @Override
    public void onResult(Object data) {

    }

    private void onFriendInfoChanged(ParticipantChannelChangedEvent event) throws Exception {
        if (applications == null) {
            return;
        }
        // Replaces the whole participant of the first row whose user id matches the event
        // channel's user. onUserInfoChanged, by contrast, only swaps the user inside it.
        for (int i = 0; i < applications.size(); i++) {
            FriendApplication item = applications.get(i);
            ParticipantChannel mData = item.getExtraData();
            if (mData != null) {
                if (event.channel.getUser().getId().equals(mData.getUserId())) {
                    item.setExtraData(event.channel);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }
}
