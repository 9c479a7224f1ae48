/*
 * Shows the archived conversations held by ChatManger in a RecyclerView with a search header and a
 * spacer footer, and lets the user open a chat, pin, unarchive, delete or multi-select rows. Data
 * arrives through ArchivedListPresenter, which calls onConversationsLoaded, and through EventBus
 * subscriptions, the STOMP read-receipt listener, ChatManger's unread listener and
 * ConversationDeleteNotifier; each edits the shared conversations list in place and then notifies
 * the adapter. Adapter positions are list indexes plus one because of the header. Edit mode and
 * selectedConversations drive the bottom bar, the select-all box and the delete button colour, and
 * the activity finishes when a load or removal leaves the list empty.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ThreadUtils2;
import com.valsalio.framework.view.round.RoundTextView;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.manager.StompWebSocketManger;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.manager.im.ConversationDeleteNotifier;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.MessageIsReadBean;
import com.valsalio.global.model.dbmodel.channel.SocketDeleteConversationDB;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.ArchivedListPresenter;
import com.valsalio.global.ui.adapter.ConversationListAdapter;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.TopBarView;

import app.event.ArchiveEvent;
import app.event.ConversationDetailState;
import app.event.ConversationItem;
import app.event.ListPosition;
import app.event.UserInfoHolder;
import app.event.UserInfoState;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.contract.MvpView;

/**
 * Acts as the MVP view for ArchivedListPresenter and as a ConversationDeleteNotifier listener. All
 * list state lives in the conversations field, and every handler below mutates it directly on the
 * main thread before refreshing the adapter.
 */
public class ArchivedListActivity extends BaseMvpActivity<ArchivedListPresenter> implements MvpView<List<BCConversation>>, ConversationDeleteNotifier.ConversationDeleteListener {

    /**
     * Posted on EventBus after the archived set changes here, by removal, unarchive or a reload
     * triggered by a blacklist or search change.
     */
    public static final String markArchiveChangeEvent = "mark_archive_change";
    /**
     * Received on EventBus in onBroadcastEvent, where it only reloads the archived list and does
     * not repost markArchiveChangeEvent.
     */
    public static final String archiveListRefreshEvent = "archive_list_refresh";

    @BindView(R.id.topBar)
    TopBarView topBar;
    @BindView(R.id.rv_create_list)
    RecyclerView rvCreateList;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.tv_delete)
    RoundTextView tvDelete;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * While true, rows show checkboxes, the bottom delete bar is visible, and tapping a row
     * toggles its selection instead of opening the chat.
     */
    public boolean editMode = false;
    /**
     * The same list object as ChatManger's archivedConversations, so clearing or adding here also
     * changes what ChatManger holds; handlers mutate it in place rather than reassigning it.
     */
    public List<BCConversation> conversations;
    /**
     * Holds references to elements of conversations, so remove and contains rely on BCConversation
     * equality. It is emptied on entering edit mode and after a batch unarchive.
     */
    public List<BCConversation> selectedConversations;
    public ConversationListAdapter adapter;
    public LinearLayoutManager layoutManager;
    public LinearLayout headerView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_archvied_list;
    }

    @Override
    public void initIntentData() { // before initView(s): the views use what it sets up
        // Takes the list by reference rather than copying it, and the adapter below is built from
        // that same reference.
        conversations = ChatManger.getInstance().archivedConversations;
        selectedConversations = new ArrayList<>();
        layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        adapter = new ConversationListAdapter(conversations);
    }

    @Override
    public void initListeners() {
        // headerView is created in initViews, so this method must run after initViews or this line
        // fails with a NullPointerException.
        headerView.findViewById(R.id.ll_search).setOnClickListener(this::openSearch);
        topBar.getTv_right().setOnClickListener(this::toggleEditMode);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        cbAll.setOnCheckedChangeListener(this::onSelectAllChanged);
        tvDelete.setOnClickListener(this::deleteSelected);

        // Each subscription is observed on the main thread because its handler touches views and
        // the adapter. addDisposable ties the subscription to the base activity.
        addDisposable(EventBus.getInstance().toObservable(ConversationItem.class).observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onConversationEvent));
        addDisposable(EventBus.getInstance().toObservable(String.class).observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onBroadcastEvent));

        // Read receipts from the socket are matched against each conversation's last sent message.
        // A callback fires only when the channel id and the message id both match and that message
        // has a callback.
        StompWebSocketManger.getInstance().setMessageListener(new StompWebSocketManger.MessageListener() {
            @Override
            public void onMessagesRead(List<MessageIsReadBean> messageIsReadBeans) {
                // Nested loop: every receipt is checked against every conversation, so several
                // receipts in one batch can each mark a different conversation.
                for (MessageIsReadBean messageIsReadBean : messageIsReadBeans) {
                    for (BCConversation conversation : conversations) {
                        if (conversation.getCurrentSendMessage() != null
                            && conversation.getCurrentSendMessage().getCallBack() != null
                            && conversation.getChannelId().equals(messageIsReadBean.getChannelId())
                            && conversation.getCurrentSendMessage().getId().equals(messageIsReadBean.getChatId())) {
                            //通知消息发送状态 已阅
                            conversation.getCurrentSendMessage().getCallBack().onRead(messageIsReadBean.getChatId());
                        }
                    }
                }
            }

            @Override
            public void onMessageReceived(MessageIsReadBean messageIsReadBean) {
                for (BCConversation conversation : conversations) {
                    if (conversation.getCurrentSendMessage() != null
                        && conversation.getCurrentSendMessage().getCallBack() != null
                        && conversation.getChannelId().equals(messageIsReadBean.getChannelId())
                        && conversation.getCurrentSendMessage().getId().equals(messageIsReadBean.getChatId())) {
                        //通知消息发送状态 接收
                        conversation.getCurrentSendMessage().getCallBack().onReceived(messageIsReadBean.getChatId());
                    }
                }
            }
        }, mActivity);

        addDisposable(EventBus.getInstance().toObservable(ArchiveEvent.class).observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onRefreshEvent));
        addDisposable(EventBus.getInstance().toObservable(ConversationDetailState.class).observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onChannelUpdateEvent));

        // ChatManger reports unread-count changes for a channel id; updateUnreadCount refreshes
        // only the matching row.
        ChatManger.getInstance().addConversationListener(this::updateUnreadCount, mActivity);
        addDisposable(EventBus.getInstance().toObservable(UserInfoState.class).observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onUserInfoEvent));

        addDisposable(EventBus.getInstance().toObservable(UserInfoHolder.class).observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onFriendInfoEvent));
        // Paired with removeListener in onDestroy, so this activity stops receiving socket
        // deletions once it is destroyed.
        ConversationDeleteNotifier.getInstance().addListener(this);
    }

    @Override
    public void initViews() {
        // Inflated with a null parent, so its root layout params come from the adapter when it is
        // added as a header. Adding it makes every adapter position one greater than the list
        // index.
        headerView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.recycler_conversation_header, null);
        rvCreateList.setLayoutManager(layoutManager);
        adapter.addHeaderView(headerView); //顶部搜索框
        // A 50dp empty footer keeps the last row clear of the bottom area.
        FrameLayout bottomView = new FrameLayout(mContext);
        bottomView.setLayoutParams(
            new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(50.0F)
            )
        );
        adapter.addFooterView(bottomView);
        rvCreateList.setAdapter(adapter);
        // The delete button starts grey; onItemChildClick and onSelectAllChanged switch it to blue
        // while at least one row is selected.
        tvDelete.getDelegate().setBackgroundColor(getResources().getColor(R.color.c_B3B3B3));
    }

    @Override
    public void loadData() {
        super.loadData();
        // The presenter answers through onConversationsLoaded.
        mPresenter.loadArchivedList();
    }

    @Override
    public void onConversationsLoaded(List<BCConversation> conversations) {
        // The list is cleared before the empty check, so an empty result leaves no stale rows even
        // though the screen then closes.
        this.conversations.clear();
        if (!conversations.isEmpty()) {
            this.conversations.addAll(conversations);
            //排序
            sortConversations(this.conversations);
            adapter.notifyDataSetChanged();
        } else {
            // There is nothing left to show in the archive, so the screen closes rather than
            // showing an empty list.
            finish();
        }
    }

    private void openSearch(View view) {
        Intent intent = new Intent(this, ArchivedListSearchActivity.class);
        startActivityWithAnim(intent);
    }

    /**
     * Flips editMode and updates the right title, the bottom bar and every row's checkbox flag
     * together. Entering edit mode starts with an empty selection; leaving it keeps
     * selectedConversations as it was.
     */
    private void toggleEditMode(View view) {
        if (editMode) {
            editMode = false;
            topBar.getTv_right().setText(R.string.friend_edit);
            llBottom.setVisibility(View.GONE);
        } else {
            editMode = true;
            topBar.getTv_right().setText(R.string.me_top_rtitle);
            llBottom.setVisibility(View.VISIBLE);
            selectedConversations.clear();
        }
        // The null check guards a list that initIntentData may not have set yet; an empty list
        // just skips the loop.
        if (conversations != null && !conversations.isEmpty()) {
            for (BCConversation conversation : conversations) {
                conversation.setCheckBox(editMode);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void deleteSelected(View view) {
        // With nothing selected the tap does nothing. Otherwise the selected rows' channel ids and
        // the selection itself go to the presenter with the flag false, the same call item_mute
        // makes with a negated archive flag.
        if (!selectedConversations.isEmpty()) {
            List<String> channelIds = new ArrayList<>();
            for (BCConversation conversation : selectedConversations) {
                channelIds.add(conversation.getChannelId());
            }
            mPresenter.inviteMembers(channelIds, false, selectedConversations);
        }
    }

    public final void refreshList() {
        mPresenter.loadArchivedList();
    }

    public final void deleteConversation(BCConversation conversation) {
        // Passes false as the last argument; the presenter decides what happens to the channel,
        // and results come back through the callbacks below.
        mPresenter.archiveConversation(conversation.getChannelId(), conversation, false);
    }

    @Override
    public ArchivedListPresenter createPresenter() {
        return new ArchivedListPresenter(this);
    }

    @Override
    public <T> void onMessageEvent(String event, T extra) {
        // Only the archive_session event is handled here; it reloads the list 50ms later through
        // refreshList.
        if ("archive_session".equals(event)) {
            ThreadUtils2.postDelayed(this::refreshList, 50L);
        }
    }

    @Override
    public void onChatTagChanged(String chatTagChanged) {

    }

    public void onDataChangedEvent(String dataChangedEvent) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Called with conversations that were taken out of the archive. Each one is marked unarchived,
     * saved locally, and removed from the list by index, so each must be present in
     * this.conversations: indexOf returns -1 otherwise and remove(-1) throws.
     */
    public void removeArchivedConversations(List<BCConversation> conversations) {
        if (conversations != null && !conversations.isEmpty()) {
            for (BCConversation conversation : conversations) {
                conversation.setMessageArchive(false);
                LocalRepository.getInstance().saveConversationLocal(
                    ModelConverter.toBCConversationDBWithSync(conversation, false)
                );
                this.conversations.remove(this.conversations.indexOf(conversation));
            }
        }
        // Leaves edit mode the same way toggleEditMode's off branch does, so the bar and
        // checkboxes hide after a batch unarchive.
        editMode = false;
        topBar.getTv_right().setText(R.string.friend_edit);
        llBottom.setVisibility(View.GONE);
        if (this.conversations != null && !this.conversations.isEmpty()) {
            for (BCConversation conversation : this.conversations) {
                conversation.setCheckBox(editMode);
            }
        }
        adapter.notifyDataSetChanged();
        selectedConversations.clear();
        // Other screens learn that the archived set changed; when the last row is gone the screen
        // closes.
        EventBus.getInstance().post(markArchiveChangeEvent);
        if (this.conversations.isEmpty()) {
            finish();
        }
    }

    public void onSearchTextChanged(String text) {
    }

    public void toggleSticky(BCConversation conversation) {
        // Flips the pinned flag and saves it before re-sorting, so the row moves to or out of the
        // pinned block at once.
        conversation.setStickyOnTop(!conversation.isStickyOnTop());
        LocalRepository.getInstance().saveConversationLocal(
            ModelConverter.toBCConversationDBWithSync(conversation, false)
        );
        sortConversations(conversations);
        adapter.notifyDataSetChanged();
    }

    public final void sortConversations(List<BCConversation> conversations) {
        //排序
        Collections.sort(conversations, (o1, o2) -> {
            return compareConversations(o1, o2);
        });
    }

    /**
     * Orders pinned rows before unpinned ones. Within each group, later send times come first,
     * because the arguments are swapped: item2's value is compared to item's. For example, item at
     * 1700 and item2 at 1800 gives "1800".compareTo("1700") > 0, so item sorts after item2. The
     * times are compared as decimal strings character by character, and two zero times compare
     * equal.
     */
    public static int compareConversations(BCConversation item, BCConversation item2) {
        int result;
        if (item.isStickyOnTop() && item2.isStickyOnTop()) {
            if (item.getSendAtLong() == 0 && item2.getSendAtLong() == 0) {
                result = 0;
            } else {
                String t1 = String.valueOf(item2.getSendAtLong());
                String t2 = String.valueOf(item.getSendAtLong());
                result = t1.compareTo(t2);
            }
        } else if (item.isStickyOnTop()) {
            // Only item is pinned, so it sorts before item2.
            result = -1; //排在前面
        } else if (item2.isStickyOnTop()) {
            // Only item2 is pinned, so it sorts before item.
            result = 1; //排在前面
        } else {
            if (item.getSendAtLong() == 0 && item2.getSendAtLong() == 0) {
                result = 0;
            } else {
                String t1 = String.valueOf(item2.getSendAtLong());
                String t2 = String.valueOf(item.getSendAtLong());
                result = t1.compareTo(t2);
            }
        }
        return result;
    }

    /**
     * Removes by object equality; a conversation that is not in the list is ignored, but the event
     * is still posted and the empty check still runs.
     */
    public void removeConversation(BCConversation selectedConversation) {
        conversations.remove(selectedConversation);
        adapter.notifyDataSetChanged();
        EventBus.getInstance().post(markArchiveChangeEvent);
        if (conversations.isEmpty()) {
            finish();
        }
    }

    /**
     * Skips rows whose channel id is blank and returns the first exact match, or null, so callers
     * must check for null.
     */
    public final BCConversation findConversation(String channelId) {
        for (int i = 0; i < conversations.size(); i++) {
            BCConversation conversation = conversations.get(i);
            if (StringUtils.isNotBlank(conversation.getChannelId())
                && conversation.getChannelId().equals(channelId)) {
                return conversation;
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConversationDeleteNotifier.getInstance().removeListener(this);
    }

    /**
     * The loop does not break, so if a channel id appears twice both rows are updated but only the
     * last index is refreshed. The +1 accounts for the header view.
     */
    public final void updateUnreadCount(String channelId, int messageUnread) {
        int position = -1;
        for (int i = 0; i < conversations.size(); i++) {
            BCConversation conversation = conversations.get(i);
            if (conversation.getChannelId().equals(channelId)) {
                conversation.setUnreadMessage(messageUnread);
                position = i;
            }
        }
        if (position != -1) {
            adapter.notifyItemChanged(position + 1);
        }
    }

    /**
     * Applies a changed user profile to every one-to-one conversation whose target user matches:
     * title, avatar when a photo id is present, and the public user only if one was already set.
     * Each match is saved locally, and any match triggers a full refresh.
     */
    public final void onUserInfoEvent(UserInfoState userInfoState) throws Exception {
        MUserInfo userInfo = userInfoState.userInfo;
        if (userInfo != null && conversations != null) {
            int position = -1;
            for (int i = 0; i < conversations.size(); i++) {
                BCConversation conversation = conversations.get(i);
                if (StringUtils.isNotBlank(conversation.getTargetUserId())
                    && conversation.getTargetUserId().equals(userInfo.getId())) {
                    conversation.setTitle(userInfo.getDisplayName(conversation.getChannelId()));
                    if (StringUtils.isNotBlank(userInfo.getPhotoFileId())) {
                        conversation.setImageId(userInfo.getPhotoFileId());
                    }
                    if (conversation.getPublicUser() != null) {
                        conversation.setPublicUser(userInfo);
                    }
                    LocalRepository.getInstance().saveConversationLocal(
                        ModelConverter.toBCConversationDBWithSync(conversation, false)
                    );
                    position = i;
                }
            }
            if (position != -1) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Does the same work as onUserInfoEvent, but refreshes only the last matching row (index + 1
     * for the header) instead of the whole list.
     */
    public final void onFriendInfoEvent(UserInfoHolder userInfoHolder) throws Exception {
        MUserInfo userInfo = userInfoHolder.userInfo;
        if (userInfo != null && conversations != null) {
            int position = -1;
            for (int i = 0; i < conversations.size(); i++) {
                BCConversation conversation = conversations.get(i);
                if (StringUtils.isNotBlank(conversation.getTargetUserId())
                    && conversation.getTargetUserId().equals(userInfo.getId())) {
                    conversation.setTitle(userInfo.getDisplayName(conversation.getChannelId()));
                    if (StringUtils.isNotBlank(userInfo.getPhotoFileId())) {
                        conversation.setImageId(userInfo.getPhotoFileId());
                    }
                    if (conversation.getPublicUser() != null) {
                        conversation.setPublicUser(userInfo);
                    }
                    LocalRepository.getInstance().saveConversationLocal(
                        ModelConverter.toBCConversationDBWithSync(conversation, false)
                    );
                    position = i;
                }
            }
            if (position != -1) {
                adapter.notifyItemChanged(position + 1);
            }
        }
    }

    /**
     * 列表项子view点击事件
     */
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is used directly as an index into conversations, with no header offset
        // subtracted here.
        BCConversation conversation = conversations.get(position);
        switch (view.getId()) {
            case R.id.cb_add:
                if (((CheckBox) view).isChecked()) {
                    selectedConversations.add(conversations.get(position));
                } else {
                    selectedConversations.remove(conversations.get(position));
                }
                // Select-all follows the selection size; for example, 3 selected out of 3 rows
                // checks it. This programmatic setChecked is ignored by onSelectAllChanged,
                // because the box is not pressed.
                cbAll.setChecked(selectedConversations.size() == conversations.size());

                if (selectedConversations.isEmpty()) {
                    tvDelete.getDelegate().setBackgroundColor(getResources().getColor(R.color.c_B3B3B3));
                } else {
                    tvDelete.getDelegate().setBackgroundColor(getResources().getColor(R.color.c_2865FF));
                }
                break;
            // Outside edit mode a row tap opens ChatActivity with the conversation; in edit mode
            // it toggles the row checkbox and the selection in step.
            case R.id.ll_add_friend: {
                if (!editMode) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ChatActivity.class);
                    intent.putExtra("START_WAY", true);
                    intent.putExtra("BCConversation", conversation);
                    startActivityWithAnim(intent);
                } else {
                    CheckBox checkBox = view.findViewById(R.id.cb_add);
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        selectedConversations.remove(conversations.get(position));
                    } else {
                        checkBox.setChecked(true);
                        selectedConversations.add(conversations.get(position));
                    }

                    cbAll.setChecked(selectedConversations.size() == conversations.size());
                    if (selectedConversations.isEmpty()) {
                        tvDelete.getDelegate().setBackgroundColor(getResources().getColor(R.color.c_B3B3B3));
                    } else {
                        tvDelete.getDelegate().setBackgroundColor(getResources().getColor(R.color.c_2865FF));
                    }
                }
                break;
            }
            // Asks the presenter to flip the pinned state; local state is not changed here.
            case R.id.item_set_top: {
                mPresenter.updateConversationStatus(
                    conversation.getChannelId(), !conversation.isStickyOnTop(), conversation
                );
                break;
            }
            // Sends a single-row version of the batch call, with the flag set to the opposite of
            // the row's current archive state. The local list name shadows the field only inside
            // this case.
            case R.id.item_mute:{
                List<String> ids = new ArrayList<>();
                List<BCConversation> conversations = new ArrayList<>();
                ids.add(conversation.getChannelId());
                conversations.add(conversation);
                mPresenter.inviteMembers(ids, conversation.isMessageArchive() ? false : true, conversations);
                break;
            }
            case R.id.item_delete: {
                deleteConversation(conversation);
                break;
            }
        }
    }

    public final void onSelectAllChanged(CompoundButton compoundButton, boolean checked) {
        // Only a user tap on the box changes the selection; programmatic setChecked calls from the
        // row handlers return here, so they do not wipe or refill the selection.
        if (!compoundButton.isPressed()) {
            return;
        }
        selectedConversations.clear();
        if (checked) {
            // Select-all adds every row, and unchecking clears all of them; the adapter is told to
            // redraw every checkbox to match.
            selectedConversations.addAll(conversations);
        }
        adapter.setCheckAll(checked);
        adapter.notifyDataSetChanged();

        if (selectedConversations.isEmpty()) {
            tvDelete.getDelegate().setBackgroundColor(getResources().getColor(R.color.c_B3B3B3));
        } else {
            tvDelete.getDelegate().setBackgroundColor(getResources().getColor(R.color.c_2865FF));
        }
    }

    /**
     * Exceptions from the handler are printed rather than rethrown, so one bad event does not end
     * the EventBus subscription.
     */
    public final void onConversationEvent(ConversationItem event) throws Exception {
        try {
            handleConversationEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ConversationItem flags are checked in a fixed order, and most branches return. unread
     * re-sorts only. A non-blank title carries a channel id and reloads that row from the
     * database. muted uses lastMessage as a channel id and falls through when nothing matches.
     * selected copies draft and unread state. blocked removes the listed channels. Otherwise an
     * attached conversation is merged.
     */
    public final void handleConversationEvent(ConversationItem event) {
        if (event.unread) {
            //列表排序刷新
            sortConversations(this.conversations);
            adapter.notifyDataSetChanged();
            return;
        }
        if (StringUtils.isNotBlank(event.title)) {
            for (BCConversation conversation : conversations) {
                if (conversation.getChannelId().equals(event.title)) {
                    int i = conversations.indexOf(conversation);
                    // Title, channel and status are copied from the stored row, and the single row
                    // at list index + 1 is redrawn.
                    BCConversation newItem = ModelConverter.toBCConversationFromDB(
                        LocalRepository.getInstance().getConversationDb(conversation.getChannelId())
                    );
                    conversation.setTitle(newItem.getTitle());
                    conversation.setChannel(newItem.getChannel());
                    conversation.setStatus(newItem.getStatus());
                    adapter.notifyItemRangeChanged(i + 1, 1);
                    break;
                }
            }
            return;
        }
        if (event.muted) {
            for (BCConversation conversation : conversations) {
                if (conversation.getChannelId().equals(event.lastMessage)) {
                    conversation.setHasAitUnRead(true);
                    adapter.notifyItemRangeChanged(conversations.indexOf(conversation) + 1, 1);
                    return;
                }
            }
        }
        if (event.selected) {
            // The early return covers selected events that carry no conversation.
            BCConversation selectedChat = event.conversation;
            if (selectedChat == null) return;
            for (int i = 0; i < conversations.size(); i++) {
                BCConversation conversation = conversations.get(i);
                if (conversation.getChannelId().equals(event.conversation.getChannelId())) {
                    conversation.setDraftRelevancyLocalId(selectedChat.getDraftRelevancyLocalId());
                    conversation.setDraftRelevancyType(selectedChat.getDraftRelevancyType());
                    conversation.setDraftText(selectedChat.getDraftText());
                    conversation.setDraftOrgText(selectedChat.getDraftOrgText());
                    conversation.setHasAitUnRead(selectedChat.isHasAitUnRead());
                    conversation.setUnreadMessage(selectedChat.getUnreadMessage());

                    adapter.notifyItemRangeChanged(conversations.indexOf(conversation) + 1, 1);
                    return;
                }
            }
        }
        if (event.blocked) {
            // Each id in members removes at most one matching row; removeConversation may finish
            // the activity once the list is empty.
            if (event.members != null && !event.members.isEmpty()) {
                for (String target : event.members) {
                    for (BCConversation conversation : conversations) {
                        if (target.equals(conversation.getChannelId())) {
                            removeConversation(conversation);
                            break;
                        }
                    }
                }
            }
            return;
        }
        if (event.conversation != null) {
            for (int i = 0; i < conversations.size(); i++) {
                BCConversation conversation = conversations.get(i);
                if (conversations.get(i).getChannelId().equals(event.conversation.getChannelId())) {
                    BCConversation newItem = event.conversation;
                    // A pinned event clears the unread count and blanks the preview. Otherwise the
                    // message and time are copied and unread counts add up; for example, 3 already
                    // unread plus 2 in the event gives 5.
                    if (event.pinned) {
                        conversation.setUnreadMessage(0);
                        conversation.setMessageType(0);
                        conversation.setMessage("");
                    } else {
                        conversation.setMessageType(newItem.getMessageType());
                        conversation.setMessage(newItem.getMessage());
                        conversation.setSendAtLong(newItem.getSendAtLong());
                        conversation.setSendAt(newItem.getSendAt());
                        conversation.setUnreadMessage(conversation.getUnreadMessage() + newItem.getUnreadMessage());
                    }
                    //更新头像名字
                    if (StringUtils.isNotBlank(newItem.getTitle())) {
                        conversation.setTitle(newItem.getTitle());
                    }
                    if (newItem.getChannel() != null) {
                        conversation.setChannel(newItem.getChannel());
                    }
                    // The pinned and mute flags always come from the stored row, because the event
                    // does not carry them. The stored row must exist for this conversation, or the
                    // next line fails.
                    BCConversationDB conversationDb = LocalRepository.getInstance().getConversationDb(conversation.getChannelId());
                    conversation.setStickyOnTop(conversationDb.getStickyOnTop() == 1);
                    conversation.setMuteNotifications(conversationDb.getMuteNotifications() == 1);
                    if (conversationDb.getUnreadMessage() != conversation.getUnreadMessage()) {
                        // The unread count is written only when it differs, clamped at zero; for
                        // example, an in-memory count of -1 is stored as 0.
                        conversationDb.setUnreadMessage(Math.max(conversation.getUnreadMessage(), 0));
                    }
                    conversationDb.setMessageType(conversation.getMessageType());
                    conversationDb.setMessage(conversation.getMessage());
                    conversationDb.setSendAtLong(conversation.getSendAtLong());
                    conversationDb.setSendAt(conversation.getSendAt());
                    LocalRepository.getInstance().saveConversation(conversationDb);
                    //排序
                    sortConversations(this.conversations);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public final void onBroadcastEvent(String event) throws Exception {

        // Blacklist changes and archive changes made from search reload the list and tell other
        // screens the archived set changed.
        if ("black_list_change_event".equals(event)
            || "remove_some_black_list".equals(event)
            || "mark_archive_change_search".equals(event)) {
            mPresenter.loadArchivedList();
            EventBus.getInstance().post(markArchiveChangeEvent);
        }
        if (archiveListRefreshEvent.equals(event)) {
            mPresenter.loadArchivedList();
        }
    }

    public final void onRefreshEvent(ArchiveEvent event) throws Exception {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onConversationDeleted(SocketDeleteConversationDB conversationDB) {
        // Clears the channel's messages, online entry, stored files and conversation row before
        // taking the row out of the list. The list-position event is posted only when the row was
        // shown here.
        String channelId = conversationDB.getChannelId();
        LocalRepository.getInstance().deleteMessagesByChannel(channelId);
        LocalRepository.getInstance().deleteOnlineByKey(channelId);
        FileUtils.deleteFromStorageDirs(channelId);
        LocalRepository.getInstance().deleteConversation(channelId);
        BCConversation conversation = findConversation(channelId);
        if (conversation != null) {
            removeConversation(conversation);
            EventBus.getInstance().post(new ListPosition());
        }
        return false;
    }

    /**
     * The ConversationDetailState flags are independent checks, so one event can apply several
     * updates. sending sets the channel thumbnail from the error field. unread renames from
     * lastMessage. deleted removes the row. blocked sets group notes from remark. starred either
     * removes the channel with its local data or marks the row's message type.
     */
    public final void onChannelUpdateEvent(ConversationDetailState event) throws Exception {
        if (event.sending) {
            BCConversation findConversation = findConversation(event.groupId);
            //替换头像 刷新
            if (findConversation != null && findConversation.getChannel() != null) {
                findConversation.getChannel().setThumbnailId(event.error);
                adapter.notifyDataSetChanged();
            }
        }
        if (event.unread) {
            BCConversation findConversation = findConversation(event.groupId);
            //替换群名称 刷新
            if (findConversation != null) {
                findConversation.setTitle(event.lastMessage);
                if (findConversation.getChannel() != null) {
                    findConversation.getChannel().setName(event.lastMessage);
                }
                adapter.notifyDataSetChanged();
            }
        }
        if (event.deleted) {
            BCConversation findConversation = findConversation(event.groupId);
            if (findConversation != null) {
                removeConversation(findConversation);
            }
        }
        if (event.blocked) {
            BCConversation findConversation = findConversation(event.groupId);
            //替换备注 刷新
            if (findConversation != null
                && findConversation.getChannel() != null
                && findConversation.getChannel().getParticipant() != null) {
                findConversation.getChannel().getParticipant().setGroupNameNotes(event.remark);
                adapter.notifyDataSetChanged();
            }
        }
        if (event.starred) {
            BCConversation findConversation = findConversation(event.groupId);
            // If the current user owns the channel, the row and all local data for it are removed;
            // groupId must be non-null here because equals is called on it.
            if (ConversationUtils.isChannelOwnerById(event.groupId, UserSessionManager.getCurrentUserId())) {
                for (BCConversation conversation : conversations) {
                    if (event.groupId.equals(conversation.getChannelId())) {
                        removeConversation(conversation);
                        break;
                    }
                }
                LocalRepository.getInstance().deleteMessagesByChannel(event.groupId);
                LocalRepository.getInstance().deleteOnlineByKey(event.groupId);
                FileUtils.deleteFromStorageDirs(event.groupId);
                LocalRepository.getInstance().deleteConversation(event.groupId);
                adapter.notifyDataSetChanged();
            } else {
                // Otherwise the row stays and only its message type changes, which affects how the
                // adapter draws that row.
                if (findConversation != null) {
                    findConversation.setMessageType(62);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
