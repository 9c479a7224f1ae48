/*
 * Screen for removing members from a group channel. The channel id from the intent drives a
 * ChannelSettingsModel whose snapshot callback turns the participants into FriendApplication rows.
 * The owner is always skipped, and admins are skipped unless the current user owns the channel.
 * allMembers keeps the full set and visibleMembers the search-filtered subset, and both hold the
 * same row objects. Tapping a row toggles its checked flag and its avatar chip, and the top-right
 * button is enabled only while some row in allMembers is checked. Deleting calls the remove API,
 * drops the participants locally, then reloads members, removes the checked rows and notifies the
 * group detail screen through the EventBus.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.FriendApplication;
import com.valsalio.global.model.bean.ParticipantListDto;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.ContactPresenter2;
import com.valsalio.global.ui.adapter.GroupDeleteAdapter;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.AvatarSearchView;
import com.valsalio.global.widget.TopBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.chat.group.ChannelSettingsModel;
import app.chat.group.ChannelSnapshot;
import app.event.ConversationDetailState;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import api.ApiClient;

import ui.player.ProgressHudHelper;

import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.contract.MvpView;

/**
 * 群删除成员
 */
public class GroupDeleteMemberActivity extends BaseMvpActivity<ContactPresenter2> implements MvpView {

    @BindView(R.id.topBar)
    TopBarView topBar;
    @BindView(R.id.avatar_search_view)
    AvatarSearchView avatarSearchView;
    @BindView(R.id.rv_chatList)
    RecyclerView mRvChatList;
    @BindView(R.id.refresh_chatContent)
    SmartRefreshLayout mRefreshChatContent;

    public LinearLayoutManager layoutManager;
    public GroupDeleteAdapter adapter;
    public String channelId;
    /**
     * Read by isCurrentUserOwner, so it must be assigned before buildApplications runs.
     */
    public List<ParticipantChannel> participants; // 群详情中的参与者列表
    /**
     * Rows currently shown; the search rewrites it in place from allMembers, and click positions
     * are used as indexes into it.
     */
    public List<FriendApplication> visibleMembers;
    /**
     * Every deletable row, whatever the search shows; checked state and deletion are read from
     * here, so a row checked and then filtered out still counts and is still deleted.
     */
    public List<FriendApplication> allMembers;

    /**
     * Source of channel snapshots; its listener is set in initListeners and cleared in onDestroy.
     */
    public ChannelSettingsModel channelController;

    @Override
    public ContactPresenter2 createPresenter() {
        return new ContactPresenter2(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delete_agroup_member;
    }

    @Override
    public void initIntentData() {
        // The extra may be missing, in which case loadData skips the refresh; the lists below are
        // created either way, so later code never meets null lists.
        channelId = getIntent().getStringExtra("ChannelId");

        channelController = new ChannelSettingsModel(channelId);
        allMembers = new ArrayList<>();
        visibleMembers = new ArrayList<>();
    }

    @Override
    public void initListeners() {
        // Each snapshot rebuilds both lists from new rows, so checks made before a refresh are
        // dropped; the participants field is assigned first because isCurrentUserOwner reads the
        // field rather than the argument passed to buildApplications.
        channelController.setListener(new ChannelSettingsModel.ChannelSettingsListener() {
            @Override
            public void onSnapshot(ChannelSnapshot snapshot) {
                participants = channelController.getSnapshot().getParticipants();

                List<FriendApplication> applications = buildApplications(participants);
                allMembers.clear();
                allMembers.addAll(applications);
                visibleMembers.clear();
                visibleMembers.addAll(applications);
                // The search listener is registered again on every snapshot, and each registration
                // works on the same two list fields.
                setupSearchView();
                adapter.setNewData(visibleMembers);

            }

            @Override
            public void onMute(boolean enabled) {
            }

            @Override
            public void onSticky(boolean enabled) {
            }

            @Override
            public void onCreate(boolean enabled) {
            }
        });


        mRefreshChatContent.setOnRefreshListener(this::onRefresh);
        mRefreshChatContent.setOnLoadMoreListener(this::onLoadMore);

        // adapter is created in initView, so initView must have run before this line.
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        topBar.getTv_right().setOnClickListener(this::onDeleteClick);
    }

    @Override
    public void initView() {
        // Starts disabled because nothing is checked yet; the selector colour list tints the text
        // according to the enabled state.
        topBar.getTv_right().setEnabled(false);
        topBar.getTv_right().setTextColor(ContextCompat.getColorStateList(this, R.color.selector_red_font));
        layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRvChatList.setLayoutManager(layoutManager);
        mRvChatList.setHasFixedSize(true);
        adapter = new GroupDeleteAdapter();
        adapter.setDeleteMode(true);
        mRvChatList.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Without a channel id nothing is requested and the list stays empty; with one, the result
        // arrives later through onSnapshot.
        if (!TextUtils.isEmpty(channelId)) {
            channelController.refresh();
        }
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showData(Object bean) {
    }

    private void onDeleteClick(View view) {
        if (hasCheckedMembers()) {
            deleteSelectedMembers();
        }
    }

    /**
     * Collects checked rows from allMembers rather than visibleMembers, so selections hidden by
     * the current search are deleted as well.
     */
    public final void deleteSelectedMembers() {
        if (allMembers == null || allMembers.isEmpty()) {
            return;
        }

        List<FriendApplication> membersToDelete = new ArrayList<>();
        for (FriendApplication application : allMembers) {
            if (application.isChecked()) {
                membersToDelete.add(application);
            }
        }
        deleteMembers(membersToDelete);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops later snapshot callbacks from reaching this destroyed
        // screen's views.
        channelController.clearListener();
    }

    /**
     * Rows whose participant, user or user id is missing are skipped, so removeParticipants and
     * deletedUserIds stay the same length and order. The local removal in persistRemovedMembers
     * runs in the same chain after the server call, so the local store changes only once the API
     * call succeeds. On success the member list is reloaded; on error the HUD closes and the
     * button state is recomputed, with the checks left in place for a retry.
     */
    public final void deleteMembers(List<FriendApplication> userDeleted) {
        if (userDeleted == null || userDeleted.isEmpty()) {
            return;
        }

        KProgressHUD progressHUD = ProgressHudHelper.createAndShow(this);
        List<ParticipantChannel> removeParticipants = new ArrayList<>();
        List<String> deletedUserIds = new ArrayList<>();
        for (FriendApplication application : userDeleted) {
            ParticipantChannel channel = application.getExtraData();
            if (channel != null && channel.getUser() != null && channel.getUser().getId() != null) {
                deletedUserIds.add(channel.getUser().getId());
                removeParticipants.add(channel);
            }
        }

        ApiClient.getService()
                .removeParticipants(channelId, deletedUserIds)
                .flatMap((Map response) -> persistRemovedMembers(removeParticipants, response))
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onError(String e) {
                        super.onError(e);
                        progressHUD.dismiss();
                        topBar.getTv_right().setEnabled(hasCheckedMembers());
                        syncCheckedState();
                    }

                    @Override
                    public void onSuccess(Map bean) {
                        progressHUD.dismiss();
                        loadParticipants(channelId);
                    }
                });

    }

    /**
     * Walks by index and steps back after each removal, because the next row shifts into the freed
     * slot. With [A checked, B checked, C], A is removed at 0, the index drops to -1 and returns
     * to 0 where B now sits, so B is removed too and only C remains. Each removed row is also
     * dropped from visibleMembers with remove(Object).
     */
    public final void removeCheckedMembers() {
        for (int index = 0; index < allMembers.size(); index++) {
            FriendApplication application = allMembers.get(index);
            if (application.isChecked()) {
                allMembers.remove(index);
                visibleMembers.remove(application);
                index--;
            }
        }
    }

    // 获取成员
    public final void loadParticipants(String channelId) {
        // fetchParticipants stores the server list locally and returns what the store then holds
        // for channelId. On success the checked rows are removed from the in-memory lists rather
        // than rebuilt from the response, so the screen shows the earlier rows minus the deleted
        // ones.
        KProgressHUD progressHUD = ProgressHudHelper.createAndShow(this);
        ApiClient.getService()
                .getChannelParticipants(channelId)
                .flatMap((ParticipantListDto response) ->
                        fetchParticipants(channelId, response))
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<ParticipantListDto>() {
                    @Override
                    public void onError(String e) {
                        super.onError(e);
                        progressHUD.dismiss();

                    }

                    @Override
                    public void onSuccess(ParticipantListDto bean) {
                        progressHUD.dismiss();
                        removeCheckedMembers();
                        adapter.notifyDataSetChanged();
                        topBar.getTv_right().setEnabled(hasCheckedMembers());
                        syncCheckedState();
                        // The channel id for the event comes from the first returned participant.
                        // The detail event carries the refreshed participants with editing set,
                        // and the GroupMemberActivity screen is then finished.
                        if (bean != null && bean.participants != null && bean.participants.get(0) != null) {
                            String channelId = bean.participants.get(0).getChannelId();
                            // 刷新群聊天详情
                            ConversationDetailState conversationDetailState = new ConversationDetailState(channelId);
                            conversationDetailState.editing = true;
                            conversationDetailState.participants = bean;
                            EventBus.getInstance().post(conversationDetailState);

                            AppContext.getActivityManager().finishActivity(GroupMemberActivity.class.getSimpleName());
                        }
                    }
                });

    }


    // item 中的选择button事件处理
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        // fl_msg opens the member's profile and root toggles selection; position is used as an
        // index into visibleMembers, the list the search filters.
        if (viewId == R.id.fl_msg) {
            // 跳到新的朋友信息展示页面
            ParticipantChannel user = visibleMembers.get(position).getExtraData();
            Intent intent = new Intent(mContext, NewFriendInfoActivity.class);
            intent.putExtra("intentFrom", GroupMemberActivity.class.getSimpleName());
            intent.putExtra("UserInfo", user.getUser());
            startActivityWithAnim(intent);
            return;
        } else if (viewId == R.id.root) {
            // The checkbox is found in the clicked view and flipped here, then its new state is
            // copied to the row so that hasCheckedMembers and deletion see it.
            CheckBox cbAdd = view.findViewById(R.id.cb_add);
            cbAdd.setChecked(!cbAdd.isChecked());
            visibleMembers.get(position).setChecked(cbAdd.isChecked());
            topBar.getTv_right().setEnabled(hasCheckedMembers());
            syncCheckedState();

            ParticipantChannel channel = visibleMembers.get(position).getExtraData();
            // The avatar strip mirrors the selection: a chip is added on check and removed on
            // uncheck.
            if (cbAdd.isChecked()) {
                avatarSearchView.addItem(channel);
            } else {
                avatarSearchView.removeItem(channel);
            }

        }
    }

    private void syncCheckedState() {

        for (FriendApplication application : visibleMembers) {
            application.isChecked();
        }
    }

    /**
     * Null or empty input gives an empty list. The owner row is always skipped, and admins are
     * kept only when the current user is the owner: with owner O, admin A and member M, the owner
     * sees A and M, and anyone else sees only M.
     */
    private List<FriendApplication> buildApplications(List<ParticipantChannel> participants) {
        List<FriendApplication> applications = new ArrayList<>();
        if (participants == null || participants.isEmpty()) {
            return applications;
        }

        boolean isOwner = isCurrentUserOwner();
        for (ParticipantChannel entry : participants) {
            if (entry.isOwner()) {
                continue;
            }
            if (!isOwner && entry.isAdmin()) {
                continue;
            }

            FriendApplication contact = new FriendApplication();
            contact.setItemType(0);
            contact.setExtraData(entry);
            applications.add(contact);
        }
        return applications;
    }

    /**
     * Scans allMembers, not the filtered list, so the button stays enabled while a checked row is
     * hidden by the search.
     */
    private boolean hasCheckedMembers() {
        for (FriendApplication application : allMembers) {
            if (application.isChecked()) {
                return true;
            }
        }
        return false;
    }

    public void setupSearchView() {

        avatarSearchView.setViewAdapter(new AvatarSearchView.AvatarSearchListener() {
            @Override
            public void onSearchTextChanged(String query) {
                // A blank query restores every row. Otherwise a row is kept when its user name
                // contains the untrimmed query, case-sensitively, so "An" matches "Anna" but not
                // "anna".
                if (query.trim().isEmpty()) {
                    visibleMembers.clear();
                    visibleMembers.addAll(allMembers);
                    adapter.notifyDataSetChanged();
                } else {
                    visibleMembers.clear();
                    for (FriendApplication friendApplication : allMembers) {
                        if (friendApplication.getExtraData() != null) {
                            ParticipantChannel entry = friendApplication.getExtraData();
                            if (entry.getUserName() != null && entry.getUserName().contains(query)) {
                                visibleMembers.add(friendApplication);
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemSelected(AvatarSearchView.AvatarItem item) {
                // The chip removed from the avatar strip is matched to a row by participant user
                // id and unchecked, and the loop stops at the first match; the second loop reaches
                // the same object when the row sits in both lists.
                for (FriendApplication friendApplication : allMembers) {
                    if (item.getItemUUID().equals(friendApplication.getExtraData().getParticipantUserId())) {
                        friendApplication.setChecked(false);
                        break;
                    }
                }

                for (FriendApplication friendApplication : visibleMembers) {
                    if (item.getItemUUID().equals(friendApplication.getExtraData().getParticipantUserId())) {
                        friendApplication.setChecked(false);
                        break;
                    }
                }

                syncCheckedState();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns whether the first owner found has the signed-in user's id; if no participant is an
     * owner it returns false.
     */
    public final boolean isCurrentUserOwner() {
        for (ParticipantChannel entry : participants) {
            if (entry.isOwner()) {
                return TextUtils.equals(entry.getUserId(), UserSessionManager.getCurrentUserId());
            }
        }
        return false;
    }

    public final void onRefresh(RefreshLayout event) {
        // Ends the pull-to-refresh indicator at once; no data is fetched here.
        mRefreshChatContent.finishRefresh();
    }

    public final void onLoadMore(RefreshLayout event) {
        // Ends the load-more indicator at once; the whole member list arrives in a single
        // snapshot.
        mRefreshChatContent.finishLoadMore();
    }

    /**
     * Runs inside the delete chain only after the server accepted the removal, then re-emits the
     * server response unchanged for the observer.
     */
    public static ObservableSource<Map> persistRemovedMembers(
            List<ParticipantChannel> removedParticipants,
            Map response) throws Exception {
        LocalRepository.getInstance().removeParticipants(removedParticipants);
        return RxSchedulers.toObservable(response);
    }

    /**
     * Saves the server list when there is one, then always builds the result from the local store
     * for channelId, converting each stored row. If the response has no participants, the result
     * is whatever the store already held.
     */
    public static ObservableSource<ParticipantListDto> fetchParticipants(
            String channelId,
            ParticipantListDto response) throws Exception {
        if (response != null && response.participants != null) {
            LocalRepository.getInstance().saveParticipantChannels(response.participants);
        }

        List<ParticipantChannel> participants = new ArrayList<>();
        List<ParticipantChannelDB> dbParticipants =
                LocalRepository.getInstance().getChannelParticipants(channelId);
        for (ParticipantChannelDB db : dbParticipants) {
            participants.add(ModelConverter.toParticipantChannel(db));
        }

        ParticipantListDto dto = new ParticipantListDto();
        dto.participants = participants;
        return RxSchedulers.toObservable(dto);
    }

}
