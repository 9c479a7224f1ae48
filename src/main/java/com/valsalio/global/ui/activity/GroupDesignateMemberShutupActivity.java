/*
 * Screen for picking a group member to mute. The presenter loads the channel's members, or
 * searches them as the user types, and calls back into showNonAdminMembers or showSearchResults.
 * Those keep only rows that are neither owner nor admin and refill the shared members list.
 * Tapping a member or a search result asks the presenter to mute that user in the channel. When
 * onShutupResult reports success, a ConversationDetailState for the channel is posted on the
 * EventBus and the screen closes.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.framework.base.EventBus;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.search.GroupParticipantSearchResult;
import com.valsalio.global.presenter.GroupDesignateMemberShutupPresenter;
import com.valsalio.global.ui.adapter.groupshutup.GroupShutupMemberListAdapter;
import com.valsalio.global.widget.TopBarView;

import app.event.ConversationDetailState;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

public class GroupDesignateMemberShutupActivity extends BaseMvpActivity<GroupDesignateMemberShutupPresenter> implements MvpView {

    @BindView(R.id.topBar)
    TopBarView mTopBar;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.rv_member_list)
    RecyclerView mRvMemberList;
    /**
     * Holds either ParticipantChannel or GroupParticipantSearchResult items, depending on whether
     * a search is active; it is refilled in place and never reassigned, so the reference given to
     * the adapter in initView stays the one being updated.
     */
    public List<Object> members;
    public GroupShutupMemberListAdapter adapter;
    public String channelId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_designate_member_shutup;
    }

    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        channelId = intent.getStringExtra("ChannelId");
    }

    @Override
    public void initListeners() {
        mTopBar.getIv_back().setOnClickListener(this::onBackClick);
        mEtSearch.setOnFocusChangeListener(this::onSearchFocusChanged);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank or whitespace-only query reloads the full list; any other text is passed
                // to the search untrimmed.
                if (s.toString().trim().isEmpty()) {
                    presenter.loadMembers(channelId);
                } else {
                    presenter.searchMembers(s.toString());
                }
            }
        });
        // Both callbacks pass true, so this screen only mutes; the user id comes from the
        // participant itself or from the search result's target.
        adapter.setListener(new GroupShutupMemberListAdapter.ChannelListener() {

            @Override
            public void onChannelClick(ParticipantChannel entry) {
                super.onChannelClick(entry);

                presenter.shutUpMember(true, channelId, entry.getUserId());
            }

            @Override
            public void onResultSelected(GroupParticipantSearchResult result) {
                super.onResultSelected(result);

                presenter.shutUpMember(true, channelId, result.getTargetUserId());

            }

        });
    }

    @Override
    public void initView() {
        // Replaces the back icon with the cancel text in the top bar.
        mTopBar.getIv_goback().setVisibility(View.INVISIBLE);
        mTopBar.getTv_cancel().setVisibility(View.VISIBLE);
        members = new ArrayList<>();
        adapter = new GroupShutupMemberListAdapter(members, false);
        mRvMemberList.setLayoutManager(new LinearLayoutManager(mRvMemberList.getContext()));
        mRvMemberList.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Shows all eligible members before anything is typed.
        presenter.loadMembers(channelId);
    }

    private void onBackClick(View view) {
        finishActivityWithAnim();
    }

    /**
     * The search label is hidden while the field has focus; once focus leaves, it is shown only if
     * some text was typed.
     */
    public final void onSearchFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            mTvSearch.setVisibility(View.INVISIBLE);
        } else {
            if (mEtSearch.getText().toString().isEmpty()) {
                mTvSearch.setVisibility(View.INVISIBLE);
            } else {
                mTvSearch.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public GroupDesignateMemberShutupPresenter createPresenter() {
        return new GroupDesignateMemberShutupPresenter(this);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showData(Object bean) {
    }


    /**
     * list must not be null. Owners and admins are dropped, and an empty input clears the
     * displayed list.
     */
    public void showNonAdminMembers(List<ParticipantChannel> list) {
        List<Object> localParticipant = new ArrayList<>();
        if (!list.isEmpty()) {
            for (ParticipantChannel item : list) {
                if (!item.isOwner() && !item.isAdmin()) {
                    localParticipant.add(item);
                }
            }
        }
        members.clear();
        members.addAll(localParticipant);
        adapter.notifyDataSetChanged();
    }

    /**
     * Filters on the wrapped participant, so every result must carry one; an empty input clears
     * the displayed list.
     */
    public void showSearchResults(List<GroupParticipantSearchResult> result) {
        List<Object> local = new ArrayList<>();
        if (!result.isEmpty()) {
            for (GroupParticipantSearchResult item : result) {
                if (!item.getParticipantChannel().isOwner() && !item.getParticipantChannel().isAdmin()) {
                    local.add(item);
                }
            }
        }
        members.clear();
        members.addAll(local);
        adapter.notifyDataSetChanged();
    }

    public void onSearchEmpty() {
    }

    /**
     * Only a successful mute refreshes the group detail and closes the screen; a false result
     * leaves the screen open and shows nothing.
     */
    public void onShutupResult(boolean shutup, String userId, String channelId) {
        if (shutup) {
            // 刷新群聊天啊详情
            ConversationDetailState conversationDetailState = new ConversationDetailState(channelId);
            EventBus.getInstance().post(conversationDetailState);
            finishActivityWithAnim();
        }
    }
}
