/*
 * Manages the mute settings of one group channel: a switch that mutes every member and a list of
 * members shown below it. State is held in disableSendMsg and members. Each presenter callback
 * updates that state and then calls refreshViews, which works out what to show from it. A switch
 * click asks the presenter to flip the flag, and a long press on a member asks it to unmute that
 * member. A ConversationDetailState event for this channel triggers a reload, and the activity
 * posts such an event itself after the all-mute flag changes.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.framework.base.EventBus;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.ParticipantListDto;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.presenter.ParticipantManagePresenter;
import com.valsalio.global.ui.adapter.groupshutup.GroupShutupMemberListAdapter;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

import app.event.ConversationDetailState;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

public class GroupShutupActivity extends BaseMvpActivity<ParticipantManagePresenter>
        implements MvpView, ParticipantManagePresenter.ParticipantManageView {

    @BindView(R.id.topBar)
    TopBarView mTopBar;
    @BindView(R.id.ss_group_shutup_all)
    SettingSwitch mSsGroupShutupAll;
    @BindView(R.id.item_group_designate_member_shutup)
    SettingList mItemGroupDesignateMemberShutup;
    @BindView(R.id.tv_member_list_title)
    TextView mTvMemberListTitle;
    @BindView(R.id.rv_member_list)
    RecyclerView mRvMemberList;


    /**
     * Starts from the intent extra, or false when it is absent, and is replaced only in
     * onSendMsgChanged.
     */
    public boolean disableSendMsg;
    /**
     * The same list object is handed to memberAdapter, so it must be changed in place and never
     * reassigned after initView.
     */
    public List<Object> members;
    public GroupShutupMemberListAdapter memberAdapter;

    public String channelId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_shutup;
    }

    @Override
    public void initIntentData() {
        channelId = getIntent().getStringExtra("ChannelId");
        disableSendMsg = getIntent().getBooleanExtra("DisableSendMsg", false);
    }

    @Override
    public void initListener() {
        /* 切换全体禁言开关 */
        mSsGroupShutupAll.setSwitchEnable(false);
        // The click only sends a request. The switch's checked state is set only in updateViews,
        // after the presenter reports the change.
        mSsGroupShutupAll.setOnClickListener(this::toggleShutupAll);
        /* 跳转指定群成员发言权页面 */
        mItemGroupDesignateMemberShutup.setOnClickListener(this::openDesignateMember);
        // This relies on initView having already created memberAdapter, otherwise the call fails
        // with a null reference.
        memberAdapter.setListener(new GroupShutupMemberListAdapter.ChannelListener() {
            @Override
            public void onChannelLongClick(ParticipantChannel channel) {
                // The presenter's answer comes back through onMuteChanged, which removes this
                // member from the list.
                super.onChannelLongClick(channel);
                // 执行解除禁言操作
                presenter.unmuteParticipant(false, channelId, channel.getUserId());
            }
        });

        // 监听群事件
        addDisposable(EventBus.getInstance().observe(ConversationDetailState.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChannelEvent));
    }

    @Override
    public void initView() {
        // Created before the adapter so that the adapter wraps this exact list.
        members = new ArrayList<>();

        memberAdapter = new GroupShutupMemberListAdapter(members, true);
        mRvMemberList.setLayoutManager(new LinearLayoutManager(mRvMemberList.getContext()));
        mRvMemberList.setAdapter(memberAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Shows the state from the intent right away. members is still empty at this point, so the
        // title and the list stay hidden until the load returns.
        refreshViews();
        presenter.loadParticipants(channelId, true);
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onNoData() {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onError(String errorMsg) {

    }

    /**
     * This overload does nothing. The list is filled only by
     * onParticipantsLoaded(ParticipantListDto).
     */
    @Override
    public void onParticipantsLoaded(Object data) {

    }

    @Override
    public void onSendMsgChanged(boolean disableSendMsg) {
        this.disableSendMsg = disableSendMsg;
        refreshViews();
        // This activity also listens for this event, so posting it for its own channel leads
        // onChannelEvent to reload the participants.
        EventBus.getInstance().post(new ConversationDetailState(channelId));
    }

    @Override
    public void onMuteChanged(boolean mute, String userId) {
        // 取消禁言
        if (!mute) {
            // The raw cast assumes every element of members is a ParticipantChannel.
            for (ParticipantChannel channel : (List<ParticipantChannel>) (List) members) {
                if (channel.getUserId().equals(userId)) {
                    members.remove(channel);
                    // Breaking right after remove stops the for-each before it touches the
                    // modified list, and it means only the first matching member is removed.
                    break;
                }
            }
            // A mute=true report changes nothing and triggers no refresh.
            refreshViews();
        }
    }

    public final void onChannelEvent(ConversationDetailState event) throws Exception {
        // A null channelId, or an event for another group, is ignored.
        if (channelId != null && channelId.equals(event.groupId)){
            presenter.loadParticipants(channelId, false);
        }
    }

    /**
     * 跳转到群成员禁言页面
     *
     * @param view View
     */
    private void openDesignateMember(View view) {
        Intent intent = new Intent(this, GroupDesignateMemberShutupActivity.class);
        intent.putExtra("ChannelId", channelId);
        startActivity(intent);
    }

    /**
     * 全体禁言开关点击时调用
     * @param view View
     */
    private void toggleShutupAll(View view) {
        presenter.setSendMsgDisabled(!disableSendMsg, channelId);
    }


    /**
     * For example, with allDisabled false and three members, the designate row, the title and the
     * list are shown and the adapter is notified. With zero members only the designate row is
     * shown. With allDisabled true all three are hidden whatever members holds. INVISIBLE keeps
     * their layout space.
     */
    public final void updateViews(boolean allDisabled) {
        mSsGroupShutupAll.setChecked(allDisabled);
        if (allDisabled) {
            mItemGroupDesignateMemberShutup.setVisibility(View.INVISIBLE);
            mTvMemberListTitle.setVisibility(View.INVISIBLE);
            mRvMemberList.setVisibility(View.INVISIBLE);
        } else {
            mItemGroupDesignateMemberShutup.setVisibility(View.VISIBLE);
            if (members.isEmpty()) {
                mTvMemberListTitle.setVisibility(View.INVISIBLE);
                mRvMemberList.setVisibility(View.INVISIBLE);
            } else {
                // The adapter is notified only when the list will be visible. An emptied list is
                // hidden rather than redrawn.
                memberAdapter.notifyDataSetChanged();
                mTvMemberListTitle.setVisibility(View.VISIBLE);
                mRvMemberList.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void refreshViews() {
        updateViews(disableSendMsg);
    }

    @Override
    public void onParticipantsLoaded(ParticipantListDto dto) {
        // The list is refilled in place so the adapter's reference to it stays valid.
        members.clear();
        members.addAll(dto.participants);
        refreshViews();
    }

    @Override
    public ParticipantManagePresenter createPresenter() {
        ParticipantManagePresenter presenter = new ParticipantManagePresenter(this);
        // The activity is passed both to the constructor and to setView.
        presenter.setView(this);
        return presenter;
    }
}
