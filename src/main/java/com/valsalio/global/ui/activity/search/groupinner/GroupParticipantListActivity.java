/*
 * Shows the members of one channel as an alphabet-indexed list with a search row on top, and opens
 * a member's messages when a row is tapped. The lifecycle methods of the base activity run in
 * order: intent data first builds the list, the view setup hands that same list to the adapter,
 * the sticky-header decoration and the index bar, and loading asks the presenter for members. The
 * presenter answers through showData, which refills the shared list in place. Taps go to either
 * the member message screen or a member search screen.
 */
package com.valsalio.global.ui.activity.search.groupinner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.IndexBar.suspension.SuspensionDecoration;
import com.valsalio.framework.view.IndexBar.widget.IndexBar;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.presenter.GroupParticipantPresenter;
import com.valsalio.global.ui.activity.ComprehensiveSearchSubdivideActivity;
import com.valsalio.global.ui.adapter.ParticipantAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

public class GroupParticipantListActivity extends BaseMvpActivity<GroupParticipantPresenter> implements MvpView {

    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;

    public LinearLayoutManager layoutManager;
    /**
     * One list instance is shared by the adapter, the decoration and the index bar, so it is only
     * ever cleared and refilled, never replaced; a new list would leave those three showing the
     * old one.
     */
    public List<ParticipantChannel> participants;
    public ParticipantAdapter adapter;

    public SuspensionDecoration suspensionDecoration;

    /**
     * Read from the intent, passed to the presenter to load members, and not forwarded anywhere
     * else.
     */
    public String channelId;

    // Top entry of the list that opens the member search
    private ParticipantChannel createSearchHeader() {
        // A new object on each call, so the header re-added by showData is never an entry left
        // over from the cleared list.
        ParticipantChannel searchHeader = new ParticipantChannel();
        searchHeader.setUserName("-_-!");
        searchHeader.setBaseIndexTag("\ud83d\udd0d");
        searchHeader.setItemType(1);
        searchHeader.setTop(true);
        return searchHeader;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_participant_list;
    }

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        channelId = getIntent().getStringExtra("ChannelId");

        participants = new ArrayList<>();
        // The header goes in before any data arrives, so the search row shows while the member
        // load is still pending.
        participants.add(createSearchHeader());
    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item: {
                        // The position indexes the shared list directly; the search header is an
                        // ordinary entry at index 0, so list and adapter positions line up.
                        ParticipantChannel channel = participants.get(position);
                        Intent intent = new Intent(GroupParticipantListActivity.this, ParticipantChatListActivity.class);
                        intent.putExtra("ChannelId", channel.getChannelId());
                        intent.putExtra("UserId", channel.getUserId());
                        startActivityWithAnim(intent);
                    }
                    break;
                    case R.id.ll_search: {
                        // A size of one or less means only the search header is present, so with
                        // no members loaded there is nothing to search and only a toast is shown.
                        if (participants.size() <= 1) {
                            ToastUtils2.showToast(getString(R.string.there_no_menber_select));
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(mContext, ComprehensiveSearchSubdivideActivity.class);
                            intent.putExtra("ComprehensiveSearchType", 1001);
                            intent.putExtra("KeyWord", "");
                            intent.putExtra("OPEN_KEY_BOARD", true);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean(VIEW_CHAT_LOGS_KEY, true);
                            // The whole list, search header included, travels as one serializable
                            // extra; the cast holds because the list is always an ArrayList.
                            bundle.putSerializable("ParticipantList", (Serializable) participants);
                            intent.putExtras(bundle);
                            startActivityWithAnim(intent);
                        }
                    }
                    break;
                }
            }
        });
    }

    /**
     * Shared key for the bundle flag set in the search branch above, so the receiving screen can
     * read it under the same name.
     */
    public static final String VIEW_CHAT_LOGS_KEY = "VIEW_CHAT_LOGS";

    @Override
    public void initView() {
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The decoration reads group tags from the shared list itself; a header count of 0 fits
        // because the search row is a list entry, not a separate adapter header.
        suspensionDecoration = new SuspensionDecoration(mContext, participants, mIndexBar);
        suspensionDecoration.setHeaderViewCount(0);
        mRecyclerView.addItemDecoration(suspensionDecoration);
        // Pressing the index bar shows the chosen letter in the hint view and scrolls through the
        // layout manager; text size is 8 dp converted to pixels.
        mIndexBar.setPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setLayoutManager(layoutManager)
                .setIndexTextSize(AppContext.dp2px(8.0F));

        adapter = new ParticipantAdapter(participants);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Members arrive later through showData, not as a return value here.
        mPresenter.loadExistingParticipants(channelId);
    }

    /**
     * Presenter messages are ignored on this screen.
     */
    @Override
    public void showMessage(String msg) {
    }

    @Override
    public GroupParticipantPresenter createPresenter() {
        return new GroupParticipantPresenter(this);
    }

    @Override
    public void showData(Object o) {
        List<ParticipantChannel> list = (List<ParticipantChannel>) o;
        // With 3 members returned the list ends with 4 entries: the header put back at index 0,
        // then the 3 members.
        participants.clear();
        participants.addAll(list);
        participants.add(0, createSearchHeader());
        // The index bar gets the refilled list before the adapter refresh so its letters match the
        // rows being drawn.
        mIndexBar.setSourceData(participants);
        adapter.notifyDataSetChanged();
    }
}
