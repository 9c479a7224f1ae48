/*
 * Lets the user pick group members to promote to admin. The presenter's participant list goes into
 * showParticipants, which wraps each non-owner in a GroupAdminCandidates row kept in
 * allCandidates. displayCandidates is the subset the adapter shows: every row, or only the search
 * matches. Tapping a row toggles its check box, mirrors the choice into the avatar search strip
 * and calls updateAdminCount, which dims unchecked rows once the admin limit is reached. Confirm
 * sends the checked user ids to the add-admins API, marks the matching local participant records
 * as admin, posts a ConversationDetailState event and closes. initListener uses the adapter that
 * initView creates, so it must run after initView.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.GroupAdminCandidates;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.search.GroupParticipantSearchResult;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.GroupAdminAddPresenter;
import com.valsalio.global.ui.adapter.GroupAdminAddAdapter;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.widget.AvatarSearchView;
import com.valsalio.global.widget.TopBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.event.ConversationDetailState;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.ApiClient;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import ui.player.ProgressHudHelper;

import app.ui.contract.MvpView;

public class GroupAdminAddActivity extends BaseMvpActivity<GroupAdminAddPresenter> implements MvpView {

    @BindView(R.id.topBar)
    TopBarView topBar;

    @BindView(R.id.avatar_search_view)
    AvatarSearchView avatarSearchView;

    @BindView(R.id.rv_chatList)
    RecyclerView mRvChatList;

    @BindView(R.id.refresh_chatContent)
    SmartRefreshLayout mRefreshChatContent;

    /**
     * Every candidate row built from the participants; check state lives on these objects, and the
     * confirm button state, the selection and the count are all computed from this list.
     */
    public List<GroupAdminCandidates> allCandidates;
    /**
     * The list the adapter is built around; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing its contents.
     */
    public List<GroupAdminCandidates> displayCandidates;
    public GroupAdminAddAdapter adapter;

    public String channelId;
    public List<ParticipantChannel> participants;
    /**
     * Checked count from the previous updateAdminCount call, compared with the new count to detect
     * crossing the limit.
     */
    public int selectedCount = 0;   // 当前选中人数
    /**
     * Slots left for new admins, set by buildCandidates: 5 minus the existing admins, or 0 when
     * there are no participants.
     */
    public int adminLimit    = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_admin_add;
    }

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        // Null if the extra is absent; it is passed unchanged to the presenter and the API.
        channelId = getIntent().getStringExtra("ChannelId");
        allCandidates = new ArrayList<>();
        displayCandidates = new ArrayList<>();
    }

    @Override
    public void initListener() {
        // Pull-to-refresh and load-more both end the gesture at once; nothing is reloaded.
        mRefreshChatContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRefreshChatContent.finishRefresh();
            }
        });
        mRefreshChatContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mRefreshChatContent.finishLoadMore();
            }
        });
        adapter.setListener(new GroupAdminAddAdapter.OnCandidateClickListener() {
            @Override
            public void onRootClick(View view, GroupAdminCandidates item) {
                // Existing admins are listed but are not candidates, so tapping them does nothing.
                if (!item.isCandidates()) {
                    return;
                }
                CheckBox checkBox = view.findViewById(R.id.cb_add);
                // The view's check box is flipped here, and the model flag is set to match so that
                // later counts and a rebind see the same state.
                boolean _check = !checkBox.isChecked();
                checkBox.setChecked(_check);
                item.setCandidatesChecked(_check);

                // The confirm button is enabled only while at least one candidate is checked.
                topBar.getTv_right().setEnabled(hasCheckedCandidates());

                // 刷新可添加人数
                updateAdminCount();

                // The search strip holds the checked participants as avatars; adding or removing
                // here keeps it in step with the check box.
                ParticipantChannel channel = item.getExtraData();
                if (checkBox.isChecked()) {
                    avatarSearchView.addItem(channel);
                } else {
                    avatarSearchView.removeItem(channel);
                }
            }

            @Override
            public void onMessageClick(View view, GroupAdminCandidates item) {
                ParticipantChannel channel = item.getExtraData();
                // Opens the member's profile, reporting GroupMemberActivity as the caller.
                Intent intent = new Intent(mContext, NewFriendInfoActivity.class);
                intent.putExtra("intentFrom", GroupMemberActivity.class.getSimpleName());
                intent.putExtra("UserInfo", channel.getUser());
                startActivityWithAnim(intent);
            }
        });
        topBar.getTv_right().setOnClickListener((v) -> onConfirmClick(v));
    }

    @Override
    public void initView() {
        setupSearchView();
        topBar.getTv_right().setEnabled(false);
        // The adapter holds displayCandidates directly, so initIntentData must have created that
        // list first.
        adapter = new GroupAdminAddAdapter(displayCandidates);
        mRvChatList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvChatList.setHasFixedSize(true);
        mRvChatList.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Loading is left to the presenter; the list stays empty until showParticipants fills it.
        mPresenter.loadParticipants(channelId);
    }

    // ── 计算确定按钮的可用状态
    public final boolean hasCheckedCandidates() {
        for (GroupAdminCandidates candidates : allCandidates) {
            if (candidates.isCandidates() && candidates.isCandidatesChecked()) {
                return true;
            }
        }
        return false;
    }

    // ── 确定
    private void onConfirmClick(View view) {
        // Does nothing when no candidate is checked.
        if (hasCheckedCandidates()) {
            collectSelected();
        }
    }

    public final void collectSelected() {
        List<GroupAdminCandidates> selected = new ArrayList<>();
        for (GroupAdminCandidates item : allCandidates) {
            if (item.isCandidates() && item.isCandidatesChecked()) {
                selected.add(item);
            }
        }
        addAdmins(selected);
    }

    // ── 调用 API 接口
    public final void addAdmins(List<GroupAdminCandidates> checked) {
        if (checked == null || checked.isEmpty()) return;
        // The HUD is dismissed in both the failure and the success callback.
        KProgressHUD progressHUD = ProgressHudHelper.createAndShow(this);
        final List<String> userIds = new ArrayList<>();
        for (GroupAdminCandidates candidates : checked) {
            ParticipantChannel channel = candidates.getExtraData();
            // Rows without a participant, user or user id are skipped, so userIds can be shorter
            // than checked, or even empty.
            if (channel == null || (channel.getUser() == null || channel.getUser().getId() == null)) continue;
            userIds.add(channel.getUser().getId());
        }
        ApiClient.getInstance().addGroupAdmins(channelId, userIds)
                .flatMap(new Function<Map, ObservableSource<Map>>() {
                    @Override
                    public ObservableSource<Map> apply(Map stringBooleanMap) throws Exception {
                        List<ParticipantChannel> localAdministrator = new ArrayList<>();
                        List<ParticipantChannelDB> localCollection = LocalRepository.getInstance().getChannelParticipants(channelId);
                        for (ParticipantChannelDB channelDB : localCollection) {
                            for (String userId : userIds) {
                                if (userId.equals(channelDB.getUserId())) {
                                    ParticipantChannel admi = ModelConverter.toParticipantChannel(channelDB);
                                    admi.setAdmin(true);
                                    localAdministrator.add(admi);
                                }
                            }
                        }
                        LocalRepository.getInstance().saveParticipantChannels(localAdministrator);
                        return RxSchedulers.toObservable(stringBooleanMap);
                    }
                })
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map>() {

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        progressHUD.dismiss();
                    }

                    @Override
                    public void onSuccess(Map map) {
                        progressHUD.dismiss();
                        // Notifies EventBus subscribers about this channel with online set, then
                        // closes the screen.
                        ConversationDetailState state = new ConversationDetailState(channelId);
                        state.online = true;
                        EventBus.getInstance().post(state);
                        finishActivityWithAnim();
                    }
                });
    }

    // ── 构建候选列表：跳过群主，可添加人数为 5 减去已有管理员数
    public final List<GroupAdminCandidates> buildCandidates(List<ParticipantChannel> participants) {
        List<GroupAdminCandidates> candidates = new ArrayList<>();
        // Null or empty input gives no rows and no free admin slots.
        if (participants == null || participants.isEmpty()) {
            adminLimit = 0;
            return candidates;
        }
        // Example: 8 participants with 1 owner and 2 admins give 7 rows, 2 of them locked admin
        // rows, and adminLimit 5 - 2 = 3. More than 5 admins makes the limit negative.
        adminLimit = 5;
        for (ParticipantChannel channel : participants) {
            // The owner gets no row at all.
            if (channel.isOwner()) continue;
            GroupAdminCandidates admin = new GroupAdminCandidates();
            // Existing admins show as admin and checked, but as non-candidates they can't be
            // toggled and aren't counted.
            if(channel.isAdmin()){
                adminLimit--;
                admin.setAdmin(true);
                admin.setAdminChecked(true);
                admin.setCandidates(false);
                admin.setCandidatesChecked(false);
                admin.setCandidatesLucency(false);
            } else{
                admin.setAdmin(false);
                admin.setAdminChecked(false);
                admin.setCandidates(true);
                admin.setCandidatesChecked(false);
                admin.setCandidatesLucency(false);
            }
            admin.setExtraData(channel);
            candidates.add(admin);
        }
        return candidates;
    }

    public void showParticipants(List<ParticipantChannel> participants) {
        // Kept so that searches can pass it to the presenter.
        this.participants = participants;
        List<GroupAdminCandidates> candidates = buildCandidates(participants);
        // Both lists are appended to, so each call adds to whatever they already hold.
        allCandidates.addAll(candidates);
        displayCandidates.addAll(allCandidates);
        adapter.notifyDataSetChanged();
        // Applies dimming immediately when no slots are left, e.g. with five existing admins
        // adminLimit is 0 and every candidate is dimmed.
        updateAdminCount();
    }

    // ── 设置搜索框
    public void setupSearchView() {

        avatarSearchView.setViewAdapter(new AvatarSearchView.AvatarSearchListener() {
            @Override
            public void onItemSelected(AvatarSearchView.AvatarItem avatarItem) {
                // When the strip reports an avatar as selected, the candidate with the same
                // participant user id is unchecked if it is a candidate; the search stops at the
                // first id match.
                for (GroupAdminCandidates candidates : allCandidates) {
                    if (avatarItem.getItemUUID().equals(candidates.getExtraData().getParticipantUserId())) {
                        if(candidates.isCandidates()){
                            candidates.setCandidatesChecked(false);
                        }
                        break;
                    }
                }
                updateAdminCount();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSearchTextChanged(String keyword) {
                // A blank keyword strips the search results from the shown rows and restores the
                // full list; any other keyword is handed to the presenter along with the stored
                // participants.
                if(keyword.trim().isEmpty()) {
                    // 归位
                    for(GroupAdminCandidates candidates : displayCandidates) {
                        candidates.setSearchResult(null);
                    }
                    displayCandidates.clear();
                    displayCandidates.addAll(allCandidates);
                    adapter.notifyDataSetChanged();
                } else {
                    mPresenter.searchParticipants(participants, channelId, keyword);
                }
            }
        });
    }

    // ── 展示搜索结果
    public void applySearchResults(List<GroupParticipantSearchResult> results) {

        // Rebuilt from allCandidates in its original order, keeping only rows whose user has a
        // matching result, which is attached to the row.
        displayCandidates.clear();

        for (GroupAdminCandidates item : allCandidates) {
            if (item.getExtraData() != null) {
                GroupParticipantSearchResult matched = findSearchResult(
                        results, item.getExtraData().getUser());
                if (matched != null) {
                    item.setSearchResult(matched);
                    displayCandidates.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public final GroupParticipantSearchResult findSearchResult(
            List<GroupParticipantSearchResult> results, MUserInfo user) {
        // Matches by comparing each result's target user id with the user's id; a null user or
        // empty results give null.
        if (results.isEmpty() || user == null) return null;
        for (GroupParticipantSearchResult result : results) {
            if (result.getTargetUserId().equals(user.getId())) {
                return result;
            }
        }
        return null;
    }

    // ═══════════════════════════════════════════════════════════
    //  可添加管理员人数计算
    // ═══════════════════════════════════════════════════════════

    public final void updateAdminCount() {
        // Counts from allCandidates, so checks on rows hidden by a search still count. Example
        // with adminLimit 3: going from 2 to 3 checked gives selectedCount 2 < 3 and 3 >= 3, so
        // the remaining candidates are dimmed; the adminLimit <= 0 clause dims them even with
        // nothing checked, since 0 >= 0.
        int checkedCandidatesSize = (int) allCandidates.stream()
                .filter(c -> c.isCandidates() && c.isCandidatesChecked())
                .count();

        // 刚达到上限时，将其余未选中的候选人置为半透明
        if ((selectedCount < adminLimit || adminLimit <= 0) && checkedCandidatesSize >= adminLimit) {
            // Only rows currently shown are changed; rows hidden by a search keep their previous
            // dimming.
            for(GroupAdminCandidates candidates: displayCandidates) {
                if(candidates.isCandidates() && !candidates.isCandidatesChecked()) {
                    candidates.setCandidatesLucency(true);
                }
            }
            adapter.notifyDataSetChanged();
        }

        // 从上限回落到上限以下时，恢复未选中的候选人
        if (selectedCount >= adminLimit && checkedCandidatesSize < adminLimit) {
            // Example with adminLimit 3: unchecking one of 3 gives selectedCount 3 >= 3 and 2 < 3,
            // so the shown unchecked candidates are restored.
            for(GroupAdminCandidates candidates: displayCandidates) {
                if(candidates.isCandidates() && !candidates.isCandidatesChecked()) {
                    candidates.setCandidatesLucency(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
        // Saved so that the next call can tell whether the limit was just crossed.
        selectedCount = checkedCandidatesSize;
    }

    @Override
    public GroupAdminAddPresenter createPresenter() {
        // The presenter receives this activity to call back on.
        return new GroupAdminAddPresenter(this);
    }

    @Override
    public void onResult(Object object) {

    }

    @Override
    public void onError(String error) {

    }
}
