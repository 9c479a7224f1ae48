/*
 * Lists the members of a group, without the current user, so one can be chosen as the new owner.
 * The list has an index bar and a search entry at the top. One participants list, which always
 * begins with a header item, is shared by the adapter, the SuspensionDecoration and the index bar.
 * Picking a member opens a confirmation, and confirming asks the presenter to transfer ownership.
 * On success the local owner is updated and an event is posted. Then, when both flags are set,
 * transferGroup leaves the group; otherwise GroupDetailsActivity is finished.
 */
package com.valsalio.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.IndexBar.suspension.SuspensionDecoration;
import com.valsalio.framework.view.IndexBar.widget.IndexBar;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.manager.GroupChatHandler;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.GroupTransferPresenter;
import com.valsalio.global.ui.adapter.ParticipantAdapter;
import com.valsalio.global.utils.UserSessionManager;

import app.event.ConversationItem;
import app.event.ConversationDetailState;
import app.event.ListPosition;

import io.reactivex.ObservableSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ui.player.ProgressHudHelper;

import schedulers.RxSchedulers;
import net.ellazo.ResultObserver;

import api.ApiClient;

import app.ui.contract.MvpView;

/**
 * 群主转让和主动退出群聊时，必须选择转让群主
 */
public class GroupTransferActivity extends BaseMvpActivity<GroupTransferPresenter>
        implements MvpView<List<ParticipantChannel>>, GroupTransferPresenter.TransferListener {

    /**
     * These keys are read in initIntentData and passed on to the search screen in its bundle.
     */
    public static final String TRANSFER_GROUP_KEY = "TRANSFER_GROUP";
    public static final String EXIT_GROUP_KEY = "EXIT_GROUP";

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;//HintTextView

    public SuspensionDecoration suspensionDecoration;
    public LinearLayoutManager layoutManager;
    public List<ParticipantChannel> participants;
    public ParticipantAdapter participantAdapter;
    /**
     * Defaults to true when the extra is absent.
     */
    public boolean transferOwnership;
    /**
     * Leaving after the transfer happens only when this and transferOwnership are both true.
     */
    public boolean exitAfterTransfer;//转让后退出群聊
    public String channelId;//转让群主-传入当前群channelId


    @Override
    public int getLayoutId() {
        return R.layout.activity_group_transfer;
    }

    @Override
    public void initIntentData() {
        channelId = getIntent().getStringExtra("ChannelId");
        transferOwnership = getIntent().getBooleanExtra(TRANSFER_GROUP_KEY, true);
        exitAfterTransfer = getIntent().getBooleanExtra(EXIT_GROUP_KEY, false);
        // The list is created here, with the header, because initView hands it to the decoration
        // and the adapter. initIntentData must therefore run before initView.
        participants = new ArrayList<>();
        participants.add(createHeaderItem());
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_cancels).setOnClickListener(this::onClick);

        //item点击
        participantAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int i = view.getId();
                if (i == R.id.ll_item) {
                    // position indexes participants directly, with the header at 0, because the
                    // adapter is built on this same list.
                    showOwnerConfirm(participants.get(position));
                }
                // 包括了 在首位的搜索键，只有搜索键时不跳转
                else if (i == R.id.ll_search && participants.size() > 1) {
                    startSearchActivity();
                }
            }
        });
    }

    @Override
    public void initView() {
        layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        //使用indexBar
        suspensionDecoration = new SuspensionDecoration(mContext, participants, mIndexBar);
        // A count of 0 is used because the search item is an element of participants itself, not a
        // separate header view.
        suspensionDecoration.setHeaderViewCount(0);
        mRecyclerView.addItemDecoration(suspensionDecoration);
        //indexbar初始化
        mIndexBar.setHintTextView(mTvSideBarHint).setNeedRealIndex(true).setLayoutManager(layoutManager).setIndexTextSize(AppContext.dp(8.0F));
        participantAdapter = new ParticipantAdapter(participants);
        mRecyclerView.setAdapter(participantAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadParticipants(channelId);
    }

    @Override
    public void onLoadFinished() {
    }

    /**
     * A new instance is built on each call. It is marked with item type 1 and top set to true, and
     * onParticipantsLoaded re-inserts it at index 0.
     */
    public final ParticipantChannel createHeaderItem() {
        ParticipantChannel headerItem = new ParticipantChannel();
        headerItem.setUserName("-_-!");
        headerItem.setBaseIndexTag("\uD83D\uDD0D");
        headerItem.setItemType(1);
        headerItem.setTop(true);
        return headerItem;
    }

    private void startSearchActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, ComprehensiveSearchSubdivideActivity.class);
        intent.putExtra("ComprehensiveSearchType", 1001);
        intent.putExtra("KeyWord", "");
        intent.putExtra("OPEN_KEY_BOARD", true);
        intent.putExtra("ChatChannelId", channelId);
        Bundle bundle = new Bundle();
        bundle.putBoolean(TRANSFER_GROUP_KEY, transferOwnership);
        bundle.putBoolean(EXIT_GROUP_KEY, exitAfterTransfer);
        // The cast holds because participants is always an ArrayList. The header item is
        // serialized along with the members.
        bundle.putSerializable("ParticipantList", ((Serializable) participants));
        intent.putExtras(bundle);
        startActivityWithAnim(intent);
    }

    @Override
    public void onTransferSuccess(String groupChannelId, String newOwnerId) {
        // The local owner record is updated before the toast and the event. The event carries the
        // new owner's id in its draft field, with visible set to true.
        GroupChatHandler.getInstance().changeOwner(groupChannelId, newOwnerId);
        ToastUtils2.showSuccessToast(getString(R.string.transfer_success));
        ConversationDetailState event = new ConversationDetailState(groupChannelId);
        event.visible = true;
        event.draft = newOwnerId;
        EventBus.getInstance().post(event);
        // For example, transfer=true and exit=true leaves the group. Any other combination asks
        // the activity stack to finish GroupDetailsActivity.
        if (transferOwnership && exitAfterTransfer) {
            this.transferGroup();
        } else {
            AppContext.getActivityStack().finishActivity(GroupDetailsActivity.class.getSimpleName());
        }
    }

    public void transferGroup() {
        // A null or empty channel id returns before any progress indicator is shown.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }

        KProgressHUD progressHud = ProgressHudHelper.createAndShow(this);
        ApiClient.getInstance()
                .fetchParticipants(channelId)
                .flatMap(this::prepareTransfer)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onResult(Map toBeDeleted) {
                        // The progress indicator is dismissed in both onResult and onFail.
                        progressHud.dismiss();
                        ToastUtils2.showToast(getString(R.string.tips_you_have_back_group));
                        AppContext.getActivityStack().finishActivityAndAbove(ChatActivity.class.getSimpleName());
                        // This posts a ConversationItem flagged as blocked, with this channel id
                        // as its only member, followed by a ConversationDetailState marked deleted
                        // for the same channel.
                        ConversationItem item = new ConversationItem(new BCConversation());
                        item.blocked = true;
                        item.members = new ArrayList<>();
                        item.members.add(channelId);
                        EventBus.getInstance().post(item);
                        ConversationDetailState event = new ConversationDetailState(channelId);
                        event.deleted = true;
                        EventBus.getInstance().post(event);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        progressHud.dismiss();
                        ToastUtils2.showToast(errorMsg);
                    }
                });

    }

    /**
     * Runs inside flatMap after a successful fetch. It deletes the channel's messages, updates the
     * current user's participant state, removes stored files, and deletes the conversation and
     * channel records. It then posts a ListPosition and re-emits the same map unchanged.
     */
    public final ObservableSource prepareTransfer(Map channelList) throws Exception {
        LocalRepository.getInstance().deleteMessagesByChannel(this.channelId);
        LocalRepository.getInstance().updateParticipantState(this.channelId, UserSessionManager.getCurrentUserId());
        FileUtils.deleteFromStorageDirs(this.channelId);
        LocalRepository.getInstance().deleteConversation(this.channelId);
        LocalRepository.getInstance().deleteChannelByKey(this.channelId);

        EventBus.getInstance().post(new ListPosition());
        return RxSchedulers.toObservable(channelList);
    }

    @Override
    public void onError(String errorMsg) {
    }

    private void onClick(View v) {
        finish();
    }

    public final void showOwnerConfirm(final ParticipantChannel owner) {
        DialogUtils.showConfirmDialog(this,
                "", String.format(Locale.US, getString(R.string.group_set_new_owner), owner.getUserName()),
                mContext.getResources().getString(R.string.cancel),
                (dialog, which) -> {
                    // Cancel only closes the dialog and transfers nothing.
                    dialog.dismiss();
                },
                getResources().getString(R.string.complaint_notice_dialog_posstr),
                (dialog, which) -> {
                    dismissTransferOwner(owner, dialog, which);
                }, false);
    }

    public final void dismissTransferOwner(ParticipantChannel owner, DialogInterface dialog, int which) {
        // The channel id comes from the chosen participant, not from the channelId field.
        presenter.transferOwner(owner.getChannelId(), owner.getUserId());
        dialog.dismiss();
    }


    @Override
    public void onParticipantsLoaded(List<ParticipantChannel> participantChannels) {
        // clear also drops the header, which is re-added at index 0 after filtering. For example,
        // 5 loaded members including the current user become the header plus 4 members.
        participants.clear();
        List<ParticipantChannel> rest = new ArrayList<>();
        // A null result leaves only the header in the list.
        if (participantChannels != null) {
            MUserInfo user = UserSessionManager.getUserInfo();
            for (ParticipantChannel c : participantChannels) {
                if (user.getId().equals(c.getUserId())) {
                    continue;
                }
                rest.add(c);
            }
        }
        participants.addAll(rest);
        participants.add(0, createHeaderItem());
        // The index bar and the adapter both read this same list, so both are refreshed after it
        // changes.
        mIndexBar.setSourceData(participants); // 更新indexBar的索引数据
        participantAdapter.notifyDataSetChanged();
    }

    @Override
    public GroupTransferPresenter createPresenter() {
        return new GroupTransferPresenter(this, this);
    }
}
