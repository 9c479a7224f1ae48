/*
 * Base for the chat fragments. onAttach reads the conversation and start options from the
 * arguments, initViews builds the MsgListAdapter before the subclass hooks run, initListeners
 * wires the adapter and the StompWebSocketManger listener, and initData opens the list at a stored
 * anchor or the server's latest page through ChatMessagePresenter. Every load and every socket
 * message ends in mergeMessages, which keys messages by local id and keeps the adapter newest
 * first, so index 0 is the bottom of the chat. runOnView brings socket callbacks onto the UI
 * thread. onPause saves the input as a draft, and restoreDraft puts it back.
 */
package com.valsalio.global.ui.fragment.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valsalio.framework.base.BaseActivity;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.manager.StompWebSocketManger;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.DraftType;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.KeyboardInputtingBean;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.module.chat.activity.SelectRecentChatForwardActivity;
import com.valsalio.global.module.chat.widget.ChatInputView;
import com.valsalio.global.presenter.ChatMessagePresenter;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.DotView;
import com.valsalio.imui.messages.MessageList;
import com.valsalio.imui.messages.MsgListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.event.FriendAddedEvent;
import app.ui.contract.MvpView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import message.ChatApi;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

/**
 * The chat screen's fragment base (ButterKnife binds its views from fragment_chat, see
 * BaseChatFragment_ViewBinding). It reads the conversation from its arguments (ChatActivity passes
 * every start extra on), lists the stored and fetched messages through ChatMessagePresenter, sends
 * what the input bar builds through ChatManger, shows messages arriving over the socket, and runs
 * the toolbar, the stranger banner and the multi-select menu. The message fragments fill in the
 * hooks (initView, initListener, loadData, ...).
 */
public abstract class BaseChatFragment extends BaseMvpFragment<ChatMessagePresenter>
        implements MvpView<List<MyMessage>>, Toolbar.OnMenuItemClickListener, StompWebSocketManger.MessageListener {
    public static final String TAG = "BaseChatFragment";
    /**
     * Keys readArguments looks up. The caller's bundle must use these exact strings, and the
     * conversation must be stored as a Serializable.
     */
    public static final String EXTRA_CONVERSATION = "BCConversation";
    /**
     * Looked up by local id in initData, but scrollToMessage accepts a server id or a local id.
     */
    public static final String EXTRA_SCROLL_TO_ID = "SCROLL_TO_POSITION_BY_ID";
    public static final String EXTRA_START_WAY = "START_WAY";
    public static final String EXTRA_OPEN_KEYBOARD = "OPEN_KEY_BOARD";
    public static final String EXTRA_FORWARD_TEXT = "BC_forward";
    /**
     * Read through an unchecked cast to a List of strings, so a list of another element type fails
     * only when an element is used.
     */
    public static final String EXTRA_FORWARD_LIST = "BC_FORWARD_LIST";
    /** Messages fetched per page when scrolling back. */
    public static final int PAGE_SIZE = 15;

    // ---- views bound by BaseChatFragment_ViewBinding ----
    public MaterialToolbar toolbar;
    /**
     * These views stay null until bound. initViews and the later methods use them without null
     * checks, so binding must happen before initViews.
     */
    public View viewToolbarBack;
    public View viewToolbarCancel;
    public ChatInputView mImInput;
    public MessageList mImChatList;
    public SmartRefreshLayout mRefreshLayout;
    public TextView tvName;
    public TextView tvCount;
    public ImageView ivMute;
    public ConstraintLayout viewAddFriend;
    public AppCompatImageButton btnAddClose;
    public TextView btnCurrentUnread;
    public DotView mOther_unread;
    public View normal_state_bottom_menu;
    public View selection_state_bottom_menu;
    public TextView tvAddBlackList;
    public ImageView screenCaptureView;
    public AppCompatImageButton btnMenuForward;
    public AppCompatImageButton btnMenuCollect;
    public AppCompatImageButton btnMenuDelete;

    // ---- state the message fragments share ----
    private BCConversation conversation;
    /** The same conversation, under the name the Kotlin fragments use for it. */
    public BCConversation mConversation;
    /**
     * Both hold the same BaseActivity and stay null when the host is some other activity.
     * onViewClicked checks for that; the socket registration and the viewer receive it as it is.
     */
    public BaseActivity mActivity;
    public BaseActivity hostActivity;
    public Context mContext;
    /**
     * The shared ChatManger instance, taken when the fragment object is created.
     */
    public final ChatManger chatManager = ChatManger.getInstance();
    /**
     * Created in initViews. Until then runOnView skips every socket action, and LocationReporter
     * only stores its flag.
     */
    public MsgListAdapter<MyMessage> messageAdapter;
    public String currentUserId;
    public String fromLabel;
    public boolean mIsGroupChat;
    public boolean mSendDisable;
    public boolean inGroup = true;
    public boolean showAddFriend;
    public boolean isAddFriendShown;
    public boolean isConversationDeleted;
    public boolean isLocked;
    public boolean isMultiSelectMode;
    /**
     * Starts true. onNoMoreMessages sets it false together with turning off pull-to-refresh, and
     * nothing in this class sets it back.
     */
    public boolean hasMore = true;
    /** Position of the badge the unread counters draw on (top right of their button). */
    public int badgeIndex = 0;
    /** Whether the chat is shown to its members as a group; P2P sets it from the conversation. */
    public final LocationReporter locationReporter = new LocationReporter();
    /**
     * Cleared by onMessagesLoaded once used, so later pages do not jump back to it.
     */
    public String scrollToMessageId;
    /** The oldest unread message from others when the chat opened (LocalRepository.getFirstUnreadMessage), for btn_current_unread. */
    public com.valsalio.global.model.dbmodel.message.MyMessageDB firstUnread;
    /**
     * When true, initViews asks the input to show the keyboard as its last step, after all other
     * setup.
     */
    public boolean openKeyboard;
    public boolean startFromOutside;
    /**
     * This field, forwardList, startFromOutside and fromLabel are only read from the arguments
     * here and are left for the subclasses.
     */
    public String forwardText;
    public List<String> forwardList;

    /** The conversation shown, as read from the arguments. */
    public BCConversation getConversation() {
        return conversation;
    }

    public void setConversation(BCConversation conversation) {
        // Both names must point at the same object, so assign only through this setter.
        this.conversation = conversation;
        this.mConversation = conversation;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

    /**
     * The arguments are read here, before the view exists, so initViews can rely on conversation,
     * currentUserId and mIsGroupChat.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that is not a BaseActivity leaves mActivity and hostActivity null, while mContext
        // is still set.
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            mActivity = (BaseActivity) activity;
            hostActivity = mActivity;
        }
        mContext = context;
        readArguments();
    }

    /**
     * Missing arguments leave the extras at null or false. The conversation then comes from
     * ChatManger's current conversation, and the outcome must not be null, because initViews reads
     * its channel id.
     */
    @SuppressWarnings("unchecked")
    public void readArguments() {
        Bundle args = getArguments();
        BCConversation given = null;
        if (args != null) {
            given = (BCConversation) args.getSerializable(EXTRA_CONVERSATION);
            scrollToMessageId = args.getString(EXTRA_SCROLL_TO_ID);
            openKeyboard = args.getBoolean(EXTRA_OPEN_KEYBOARD, false);
            startFromOutside = args.getBoolean(EXTRA_START_WAY, false);
            forwardText = args.getString(EXTRA_FORWARD_TEXT);
            forwardList = (List<String>) args.getSerializable(EXTRA_FORWARD_LIST);
            // A literal key, not one of the EXTRA constants, so senders must spell it the same
            // way.
            fromLabel = args.getString("from_label");
        }
        if (given == null) {
            given = chatManager.getCurrentConversation();
        }
        setConversation(given);
        currentUserId = UserSessionManager.getCurrentUserId();
        // Fixed once from the conversation. LocationReporter can later change what the adapter
        // shows without updating this flag.
        mIsGroupChat = ConversationUtils.isGroup(given);
    }

    // ---- BaseMvpFragment's hooks, split into the ones the message fragments override ----

    @Override
    public final void initViews() {
        // Final, so subclasses add to it through initView. The adapter is created and attached
        // before the title, input and draft steps, and the subclass's initView runs after all of
        // them, so it can override any of them.
        messageAdapter = new MsgListAdapter<>(currentUserId, new ChatAvatarLoader(this));
        messageAdapter.setChannelId(conversation.getChannelId());
        messageAdapter.setGroupChat(mIsGroupChat);
        mImChatList.setAdapter(messageAdapter);
        // Only pull-down is used, and it pages back to older messages instead of reloading.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(layout -> loadOlderMessages());
        initToolbarMenu();
        updateTitle();
        initChatInput();
        // Runs after initChatInput, so the subclass's input setup exists before the draft text and
        // the reply are put into it.
        restoreDraft();
        updateVerifiedState();
        updateReplyScroll();
        updateScrollState();
        initView();
        // Only when the start arguments asked for the keyboard.
        if (openKeyboard) {
            mImInput.showKeyboardLater();
        }
    }

    /**
     * Order: input listeners, then the adapter callbacks, then the socket listener, then the
     * subclass's initListener. The socket listener is removed in onDestroyView, so each view's
     * life registers it once.
     */
    @Override
    public final void initListeners() {
        registerInputListeners();
        messageAdapter.setOnSelectionChangeListener(count -> updateSelectionMenu(count));
        messageAdapter.setOnMsgLongClickListener((view, message) -> showMessageMenu(message));
        messageAdapter.setOnMsgClickListener(this::onMessageClick);
        StompWebSocketManger.getInstance().setMessageListener(this, mActivity);
        initListener();
    }

    @Override
    public final void initData() {
        // Opened at a stored message, or else at the newest stored one; with nothing stored, the server's latest page.
        // (The chat list opens a chat at its last played voice message, which may have been deleted since.)
        firstUnread = com.valsalio.global.model.repository.LocalRepository.getInstance().getFirstUnreadMessage(conversation.getChannelId());
        String anchor = scrollToMessageId;
        // The anchor is checked by local id. A blank id, a server id or a deleted message finds no
        // stored row and falls back to the newest stored message of the channel.
        if (StringUtils.isBlank(anchor) || com.valsalio.global.model.repository.LocalRepository.getInstance().getMessageByLocalId(anchor) == null) {
            com.valsalio.global.model.dbmodel.message.MyMessageDB last =
                    com.valsalio.global.model.repository.LocalRepository.getInstance().getLatestMessage(conversation.getChannelId());
            anchor = last != null ? last.getLocalId() : null;
        }
        // A null anchor means nothing is stored for this channel, so the first page, offset 0 with
        // PAGE_SIZE messages, comes from the server.
        if (anchor != null) {
            presenter.loadMessagesFromDb(conversation.getChannelId(), anchor);
        } else {
            presenter.loadLatestMessages(conversation.getChannelId(), 0, PAGE_SIZE);
        }
        // Runs right after the load is requested, not after it completes.
        loadData();
    }

    @Override
    public void initObservers() {
    }

    /** The message fragment's own views. */
    public void initView() {
    }

    /** The message fragment's own listeners (the events it follows). */
    public void initListener() {
        // Hides the stranger banner when any screen posts FriendAddedEvent. A subclass that
        // overrides this method without calling super loses that behaviour.
        addDisposable(EventBus.getInstance().toObservable(FriendAddedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    showAddFriend = false;
                    viewAddFriend.setVisibility(View.GONE);
                }));
    }

    /** Data beyond the message list (profile, membership, ...). */
    public void loadData() {
    }

    public void initChatInput() {
    }

    public void registerInputListeners() {
    }

    public void initToolbarMenu() {
        toolbar.setOnMenuItemClickListener(this);
        // Applies the multi-select rule to the more item as soon as the listener is set.
        updateMenuVisibility(true);
    }

    public void updateMenuVisibility(boolean isVisibleToUser) {
        // findItem returns null when the menu has no action_more item. The item shows only while
        // visible to the user and not in multi-select mode.
        MenuItem more = toolbar.getMenu().findItem(R.id.action_more);
        if (more != null) {
            more.setVisible(isVisibleToUser && !isMultiSelectMode);
        }
    }

    public void updateVerifiedState() {
        // By default the verified state only redraws the title, so subclasses override it to show
        // more.
        updateTitle();
    }

    public void updateReplyScroll() {
    }

    public void updateScrollState() {
    }

    public void updateInvitationRemindButton() {
    }

    public void updateUserInfo(MUserInfo user) {
    }

    /** Called with the shown messages (oldest last in the list given) whenever they change. */
    public void onMessageListChanged(List<MyMessage> currentState) {
    }

    /** Opens the other side's profile (the toolbar title); groups open nothing here. */
    public void openFriendInfo() {
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The base handles no menu item, so returning false leaves every click to subclass
        // overrides.
        return false;
    }

    public void updateTitle() {
        // Without a conversation the title and mute icon keep whatever they showed.
        if (conversation == null) {
            return;
        }
        tvName.setText(conversation.getTitle());
        ivMute.setVisibility(conversation.isMuteNotifications() ? View.VISIBLE : View.GONE);
    }

    // ---- the message list ----

    public void loadOlderMessages() {
        List<MyMessage> shown = messageAdapter.getMessageList();
        // An empty list requests the latest page from offset 0. Otherwise the oldest shown message
        // is the cursor; with 30 shown, that is index 29, and 15 messages older than it are
        // requested.
        if (shown.isEmpty()) {
            presenter.loadLatestMessages(conversation.getChannelId(), 0, PAGE_SIZE);
        } else {
            // The adapter holds the newest first, so the oldest is the last one.
            presenter.loadMessagesBefore(conversation.getChannelId(), shown.get(shown.size() - 1), PAGE_SIZE);
        }
    }

    /**
     * Takes messages from any load (stored, newer, older): they are merged with the shown ones by
     * local id, a loaded copy replacing the shown one, and shown newest first.
     */
    @Override
    public void onMessagesLoaded(List<MyMessage> data) {
        // The refresh spinner stops first, even when the load brought nothing.
        mRefreshLayout.finishRefresh();
        if (data == null || data.isEmpty()) {
            return;
        }
        mergeMessages(data);
        // The first unread message is further back than the loaded ones: the button offers the jump to it.
        btnCurrentUnread.setVisibility(firstUnread != null && messageAdapter.indexOf(firstUnread.getLocalId()) < 0 ? View.VISIBLE : View.GONE);
        // The scroll target is used once, after the first non-empty load, and then cleared.
        if (StringUtils.isNotBlank(scrollToMessageId)) {
            scrollToMessage(scrollToMessageId);
            scrollToMessageId = null;
        }
        // Runs after every non-empty load, so the newest peer message is reported after each page.
        markLatestRead();
    }

    public void appendNewMessages(List<MyMessage> messages) {
        // New messages take the same merge and sort as any load, so their order needs no separate
        // handling.
        onMessagesLoaded(messages);
    }

    public void onMessagesLocated(List<MyMessage> messages, String messageId) {
        // The list scrolls even when the located page is empty. A message that is not shown leaves
        // the position unchanged.
        mRefreshLayout.finishRefresh();
        if (messages != null && !messages.isEmpty()) {
            mergeMessages(messages);
        }
        scrollToMessage(messageId);
    }

    public void onNoMoreMessages() {
        // Turning refresh off stops pull-downs, so loadOlderMessages is not called again after the
        // first message is reached.
        hasMore = false;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(false);
    }

    public void onMessagesRemoved(List<MyMessage> removed) {
        // Each message is removed by local id, and onMessageListChanged is told once for the whole
        // batch.
        if (removed == null) {
            return;
        }
        for (MyMessage message : removed) {
            messageAdapter.deleteMessage(message.getLocalId());
        }
        onMessageListChanged(messageAdapter.getMessageList());
    }

    public void onMessageDeleted(MyMessage message) {
        // A null message changes nothing and does not notify the hook.
        if (message != null) {
            messageAdapter.deleteMessage(message.getLocalId());
            onMessageListChanged(messageAdapter.getMessageList());
        }
    }

    public void onContentSent(boolean sent) {
        // Only a successful send moves the list, and it moves to the newest message.
        if (sent) {
            scrollToBottom();
        }
    }

    public void onBlackStatusLoaded(boolean isBlack) {
        // Once blocked, the label reads blocked and the button is disabled so it cannot be pressed
        // again. Otherwise the block action is offered.
        tvAddBlackList.setText(isBlack ? R.string.chat_user_blocked : R.string.chat_block_user);
        tvAddBlackList.setEnabled(!isBlack);
    }

    public void onBlockSucceeded() {
        onBlackStatusLoaded(true);
    }

    public void onBlockFailed() {
        // A failed block puts the button back to its not-blocked state.
        onBlackStatusLoaded(false);
    }

    public void mergeMessages(List<MyMessage> loaded) {
        // Shown messages go into the map first and keep their insertion slot; a loaded message
        // with the same local id replaces the value. Loaded messages with a null or blank local id
        // are dropped, while shown ones keep whatever key they have.
        Map<String, MyMessage> byLocalId = new LinkedHashMap<>();
        for (MyMessage message : messageAdapter.getMessageList()) {
            byLocalId.put(message.getLocalId(), message);
        }
        for (MyMessage message : loaded) {
            if (message != null && StringUtils.isNotBlank(message.getLocalId())) {
                byLocalId.put(message.getLocalId(), message);
            }
        }
        List<MyMessage> all = new ArrayList<>(byLocalId.values());
        // Newest first by getCreatedAtLong, e.g. times 300, 100 and 200 become 300, 200, 100.
        // Equal times keep the map's order because Collections.sort is stable.
        Collections.sort(all, (a, b) -> Long.compare(b.getCreatedAtLong(), a.getCreatedAtLong()));
        // The whole list is replaced on every merge, so the cost grows with the number of shown
        // messages.
        messageAdapter.setMessages(all);
        onMessageListChanged(all);
    }

    public void scrollToBottom() {
        // Position 0 holds the newest message, the bottom of the chat.
        mImChatList.scrollToPosition(0);
    }

    public void scrollToMessage(String messageId) {
        // The server id is tried first and the local id second, so either may be passed. A message
        // that is not shown leaves the scroll where it is.
        int position = messageAdapter.indexOfMsgId(messageId);
        if (position < 0) {
            position = messageAdapter.indexOf(messageId);
        }
        if (position >= 0) {
            mImChatList.scrollToPosition(position);
        }
    }

    /** Marks the newest message of the other side read (the server marks everything before it). */
    /** Sent by someone other than this user (ConversationUtils.isFromOtherUser is the server's "other sender" flag). */
    public boolean isFromPeer(MyMessage message) {
        // True for any message whose user id differs from currentUserId, a null user id included.
        // A null message is never from a peer.
        return message != null && !android.text.TextUtils.equals(currentUserId, message.getUserId());
    }

    public void markLatestRead() {
        // The list is newest first, so the first peer message found is the newest, and only that
        // one is reported.
        for (MyMessage message : messageAdapter.getMessageList()) {
            if (isFromPeer(message)) {
                markMessageRead(message);
                return;
            }
        }
    }

    public void markMessageRead(MyMessage message) {
        // A message without a server id is skipped.
        if (StringUtils.isNotBlank(message.getId())) {
            presenter.markMessageRead(message);
        }
    }

    // ---- sending ----

    /** Shows the message as sending at the bottom of the list and hands it to ChatManger. */
    public void sendChatMessage(MyMessage message) {
        // Without a message or a conversation nothing is sent and the list is untouched.
        if (message == null || conversation == null) {
            return;
        }
        // A message with no channel is given this chat's channel before it is handed to
        // ChatManger.
        if (StringUtils.isBlank(message.getChannelId())) {
            message.setChannelId(conversation.getChannelId());
        }
        chatManager.sendMessage(message);
        // A resent message that is already shown by local id has its row updated instead of
        // getting a second copy.
        if (messageAdapter.indexOf(message.getLocalId()) < 0) {
            messageAdapter.addToStart(message);
        } else {
            messageAdapter.updateMessage(message);
        }
        scrollToBottom();
        onMessageListChanged(messageAdapter.getMessageList());
    }

    /** Tells the other side of a one-to-one chat that this user types (1) or stopped (0). */
    public void updateInputState(int state) {
        // Only in one-to-one chats, and only when the user's setting allows showing input state. A
        // state of 0 is sent as 100 and any other value as is, e.g. 1 stays 1.
        if (mIsGroupChat) {
            return;
        }
        MUserInfo me = UserSessionManager.getUserInfo();
        if (me != null && me.isShowInputState()) {
            chatManager.sendInputtingStatus(state == 0 ? 100 : state);
        }
    }

    // ---- the socket ----

    private boolean isThisChannel(MyMessage message) {
        // False when either side lacks a channel id, so messages without a channel are ignored.
        return message != null && conversation != null && conversation.getChannelId() != null
                && conversation.getChannelId().equals(message.getChannelId());
    }

    @Override
    public void onMessageReceived(MyMessage message) {
        // Messages of other channels are dropped before any thread switch.
        if (!isThisChannel(message)) {
            return;
        }
        // Merged as a one-element load, so a message already shown under the same local id is
        // replaced, not added twice.
        runOnView(() -> {
            List<MyMessage> one = new ArrayList<>();
            one.add(message);
            mergeMessages(one);
            // A read mark is sent only while the fragment is resumed, so messages that arrive in
            // the background stay unread.
            if (isFromPeer(message) && isResumed()) {
                markMessageRead(message);
            }
        });
    }

    @Override
    public void onReceivedWithReceipt(String receiptId, MyMessage message) {
        // Treated as a plain incoming message; the receipt id is not used.
        onMessageReceived(message);
    }

    @Override
    public void onReceipt(String receiptId, MyMessage message, String errorMessage) {
        runOnView(() -> {
            // The receipt id is looked up as a local id and only that row is redrawn; errorMessage
            // is not shown.
            int position = messageAdapter.indexOf(receiptId);
            if (position >= 0) {
                messageAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * The long-press menu of a message: reply, recall (my own message the server has taken), delete for me.
     */
    public void showMessageMenu(MyMessage message) {
        // No menu opens during multi-select. labels and actions are parallel lists, and the tapped
        // index picks the action, so they must be added in pairs.
        if (message == null || isMultiSelectMode) {
            return;
        }
        List<String> labels = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        // Reply, recall and delete for everyone need a server id and STATUS_SENT together.
        boolean sent = StringUtils.isNotBlank(message.getId()) && message.getStatus() == ChatManger.STATUS_SENT;
        if (sent && !mSendDisable) {
            labels.add(getString(R.string.reply));
            actions.add(() -> mImInput.setReplyMessage(message));
        }
        if (sent && !isFromPeer(message)) {
            labels.add(getString(R.string.recall_message));
            actions.add(() -> presenter.recallMessages(conversation.getChannelId(), Collections.singletonList(message), 0));
        }
        // Like recall, this is offered only for my own sent messages. A success result is ignored,
        // and a failure shows its message as a toast.
        if (sent && !isFromPeer(message)) {
            // The server tells every member (type 303): each side's chat then drops it.
            labels.add(getString(R.string.delete_for_everyone));
            actions.add(() -> addDisposable(ChatApi.getInstance().deleteMessages(conversation.getChannelId(),
                    Collections.singletonList(message.getId()), 2).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> { }, error -> showMessage(error.getMessage()))));
        }
        labels.add(getString(R.string.multiple_choice));
        // Turns selection mode on and selects the pressed message at its current position.
        actions.add(() -> {
            setSelectMode(true);
            messageAdapter.toggleSelection(messageAdapter.indexOf(message.getLocalId()));
        });
        labels.add(getString(R.string.delete));
        // A message with a server id is deleted through the presenter. One without has its sending
        // cancelled by local id and its row removed here.
        actions.add(() -> {
            if (StringUtils.isNotBlank(message.getId())) {
                presenter.deleteMessage(message);
            } else {
                chatManager.cancelSending(message.getLocalId());
                onMessageDeleted(message);
            }
        });
        new androidx.appcompat.app.AlertDialog.Builder(mContext)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> actions.get(which).run())
                .show();
    }

    /** A tap on a message: a photo or video opens the viewer, a location its map, a file its screen. */
    public void onMessageClick(MyMessage message) {
        int type = message.getType();
        // Only image, video, location, file and group-game messages react to a tap; any other type
        // does nothing.
        if (type == com.valsalio.global.model.bean.im.ChatType.IMAGE_CHAT.getValue()
                || type == com.valsalio.global.model.bean.im.ChatType.VIDEO_CHAT.getValue()) {
            // Every image and video shown is collected. Inserting at index 0 reverses the
            // newest-first list, so media runs from oldest to newest.
            List<MyMessage> media = new ArrayList<>();
            for (MyMessage m : messageAdapter.getMessageList()) {
                if (m.getType() == com.valsalio.global.model.bean.im.ChatType.IMAGE_CHAT.getValue()
                        || m.getType() == com.valsalio.global.model.bean.im.ChatType.VIDEO_CHAT.getValue()) {
                    // loadNet stays true once set and also turns true when the file path does not
                    // exist on disk. A null path is checked as the string "null", which makes it
                    // true.
                    media.add(0, m);
                    // Not on the device: saved from what the viewer shows, as the profile and moments hand it over.
                    m.setLoadNet(m.isLoadNet() || !new java.io.File(String.valueOf(m.getMediaFilePath())).exists());
                }
            }
            com.valsalio.global.widget.imagevideo.ImageViewerOptions options = new com.valsalio.global.widget.imagevideo.ImageViewerOptions();
            // the viewer's download (save to album) button follows the looping flag, forward the muted flag, locate
            // (the chat's media) the visible flag
            options.setLooping(true);
            options.setMuted(true);
            options.setVisible(true);
            com.valsalio.global.widget.imagevideo.ViewerHelper.INSTANCE.provideImageViewerBuilder(mActivity, message, media, options).show();
        } else if (type == com.valsalio.global.model.bean.im.ChatType.LOCAL_CHAT.getValue()) {
            com.valsalio.global.module.chat.activity.ChatMapsLocationActivity.Companion.start(mContext, conversation, message);
        } else if (type == com.valsalio.global.model.bean.im.ChatType.FILE_CHAT.getValue()) {
            com.valsalio.global.utils.IntentLauncher.openFileMessage(mActivity, message);
        } else if (type == com.valsalio.global.model.bean.im.ChatType.CREATE_GROUP_GAME.getValue()) {
            takeGame(message);
        }
    }

    /** A tap on a group game: the take-game dialog; its start button joins the game and shows my throw. */
    private void takeGame(MyMessage message) {
        // The game is parsed from the message text. When that yields null, no dialog opens.
        com.valsalio.imui.commons.models.GroupGameBean game = com.valsalio.framework.utils.JSONUtil.fromJson(
                message.getText(), com.valsalio.imui.commons.models.GroupGameBean.class);
        if (game == null) {
            return;
        }
        com.valsalio.global.databinding.DialogTakeGroupGameBinding take =
                com.valsalio.global.databinding.DialogTakeGroupGameBinding.inflate(getLayoutInflater());
        take.dialogTitleTv.setText(message.getFromUser().getDisplayName(conversation.getChannelId()));
        take.dialogContentTv.setText(game.getDesc());
        // Start shows only when the game is not joined yet, and game over only when it is.
        take.startGameTv.setVisibility(game.isJoinedGame() ? View.GONE : View.VISIBLE);
        take.gameOverTv.setVisibility(game.isJoinedGame() ? View.VISIBLE : View.GONE);
        android.app.Dialog dialog = new android.app.Dialog(mContext);
        dialog.setContentView(take.getRoot());
        take.dialogCancelIv.setOnClickListener(v -> dialog.dismiss());
        take.startGameTv.setOnClickListener(v -> {
            // The detail is filled with the channel, the game id as a string and the parsed game
            // type before joinGame gets it.
            com.valsalio.global.model.bean.group.GameDetail detail = new com.valsalio.global.model.bean.group.GameDetail();
            detail.channelId = conversation.getChannelId();
            detail.gameId = String.valueOf(game.getGameId());
            detail.gameType = com.valsalio.global.widget.im.GameType.parse(game.getType());
            presenter.joinGame(message, game, detail, new callback.StringResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean joined) {
                    take.startGameTv.setVisibility(View.GONE);
                    take.gameOverTv.setVisibility(View.VISIBLE);
                    // Reads gameResults and totalNum from the same detail object passed to
                    // joinGame, e.g. with gameResults x and totalNum 7 it shows "x = 7".
                    take.dialogContentTv.setText(detail.gameResults + " = " + detail.totalNum);
                    // The message row is redrawn so the list shows the joined game.
                    messageAdapter.updateMessage(message);
                }

                @Override
                public void onFail(int code, String error) {
                    // A failure shows the error as a toast and leaves the dialog open for another
                    // try.
                    android.widget.Toast.makeText(mContext, error, android.widget.Toast.LENGTH_SHORT).show();
                }
            });
        });
        dialog.show();
    }

    /** The other side read my messages up to each chat id (type 313): they show as read. */
    @Override
    public void onMessagesRead(List<com.valsalio.global.model.bean.im.MessageIsReadBean> beans) {
        markMine(beans, true);
    }

    /** The other side's device got my message (type 331): it shows as delivered. */
    @Override
    public void onMessageReceived(com.valsalio.global.model.bean.im.MessageIsReadBean bean) {
        // Wrapped as a one-element list, so delivered and read go through the same markMine loop.
        List<com.valsalio.global.model.bean.im.MessageIsReadBean> one = new ArrayList<>();
        one.add(bean);
        markMine(one, false);
    }

    private void markMine(List<com.valsalio.global.model.bean.im.MessageIsReadBean> beans, boolean read) {
        runOnView(() -> {
            for (com.valsalio.global.model.bean.im.MessageIsReadBean bean : beans) {
                // Entries that are null or belong to another channel are skipped.
                if (bean == null || conversation == null || !android.text.TextUtils.equals(conversation.getChannelId(), bean.getChannelId())) {
                    continue;
                }
                // Chat ids are compared as numbers. Up to 120 covers my messages with ids 100 and
                // 120 but not 121; peer messages and messages without a server id are skipped.
                long upTo = StringUtils.toLong(bean.getChatId());
                // Iterates over a copy, so the loop does not depend on what updateMessage does to
                // the adapter's list.
                for (MyMessage m : new ArrayList<>(messageAdapter.getMessageList())) {
                    if (isFromPeer(m) || StringUtils.isBlank(m.getId()) || StringUtils.toLong(m.getId()) > upTo) {
                        continue;
                    }
                    // Only rows whose flag changes are redrawn. A read also sets received, while a
                    // delivery never sets read.
                    if (read ? !m.isRead() : !m.isReceived()) {
                        if (read) {
                            m.setRead(true);
                        }
                        m.setMsgReceived(true);
                        messageAdapter.updateMessage(m);
                    }
                }
            }
        });
    }

    @Override
    public void onMessageRemoved(MyMessage message) {
        // Removals for other channels are ignored before any thread switch.
        if (!isThisChannel(message)) {
            return;
        }
        runOnView(() -> {
            messageAdapter.deleteMessage(message.getLocalId());
            onMessageListChanged(messageAdapter.getMessageList());
        });
    }

    @Override
    public void onInputting(KeyboardInputtingBean inputtingBean) {
        // A null bean, a missing conversation or another channel changes nothing.
        if (inputtingBean == null || conversation == null
                || !android.text.TextUtils.equals(conversation.getChannelId(), inputtingBean.getChannelId())) {
            return;
        }
        runOnView(() -> {
            // Types 1 and 2 show the typing text; any other type clears and hides it.
            boolean typing = inputtingBean.getType() == 1 || inputtingBean.getType() == 2;
            tvCount.setText(typing ? getString(R.string.chat_typing) : "");
            tvCount.setVisibility(typing ? View.VISIBLE : View.GONE);
        });
    }

    public void runOnView(Runnable action) {
        // Detached from its activity, the action is dropped. On the UI thread it runs only while
        // the view and the adapter exist, since socket callbacks can arrive before initViews or
        // after the view is gone.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (getView() != null && messageAdapter != null) {
                action.run();
            }
        });
    }

    // ---- the selection menu ----

    public void setSelectMode(boolean isMultiSelectMode) {
        // The flag is set first so updateMenuVisibility sees the new mode. Entering selection mode
        // starts with the action buttons disabled until something is selected.
        this.isMultiSelectMode = isMultiSelectMode;
        messageAdapter.setSelectionMode(isMultiSelectMode);
        normal_state_bottom_menu.setVisibility(isMultiSelectMode ? View.GONE : View.VISIBLE);
        selection_state_bottom_menu.setVisibility(isMultiSelectMode ? View.VISIBLE : View.GONE);
        viewToolbarBack.setVisibility(isMultiSelectMode ? View.GONE : View.VISIBLE);
        viewToolbarCancel.setVisibility(isMultiSelectMode ? View.VISIBLE : View.GONE);
        updateMenuVisibility(true);
        if (isMultiSelectMode) {
            updateSelectionMenu(0);
        }
    }

    public void updateSelectionMenu(int count) {
        // Forward, collect and delete are enabled only with at least one message selected.
        boolean any = count > 0;
        btnMenuForward.setEnabled(any);
        btnMenuCollect.setEnabled(any);
        btnMenuDelete.setEnabled(any);
    }

    public void forwardSelected() {
        // Forwards by local id. An empty selection starts nothing and keeps selection mode on.
        ArrayList<String> localIds = new ArrayList<>();
        for (MyMessage message : messageAdapter.getSelectedMessages()) {
            localIds.add(message.getLocalId());
        }
        if (!localIds.isEmpty()) {
            SelectRecentChatForwardActivity.Companion.startForwardMessageIds(mContext, localIds);
            setSelectMode(false);
        }
    }

    public void collectSelected() {
        // An empty selection collects nothing and keeps selection mode on.
        List<MyMessage> selected = messageAdapter.getSelectedMessages();
        if (!selected.isEmpty()) {
            presenter.collectMessages(conversation, selected);
            setSelectMode(false);
        }
    }

    public void deleteSelected() {
        // Deletes one message at a time through the presenter, and selection mode ends even when
        // nothing was selected.
        for (MyMessage message : messageAdapter.getSelectedMessages()) {
            presenter.deleteMessage(message);
        }
        setSelectMode(false);
    }

    // ---- the stranger banner ----

    public void addFriend() {
        // Uses the public user's id when present, otherwise the target user id. With neither, no
        // request is sent.
        MUserInfo user = conversation.getPublicUser();
        String userId = user != null ? user.getId() : conversation.getTargetUserId();
        if (StringUtils.isBlank(userId)) {
            return;
        }
        String name = user != null ? user.getDisplayName() : conversation.getTitle();
        Disposable[] holder = new Disposable[1];
        contact.ContactApi.getInstance().addFriend("", userId, 1, name)
                .compose(RxSchedulers::ioToMain)
                .subscribe(new ResultObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // On success the public user, when there is one, is marked a friend, and
                        // FriendAddedEvent hides the banner in every listening fragment.
                        if (user != null) {
                            user.setFriend(true);
                        }
                        EventBus.getInstance().post(new FriendAddedEvent());
                    }

                    @Override
                    public void onFail(String message) {
                        showMessage(message);
                    }
                });
    }

    @Override
    public void showMessage(String message) {
        // Blank messages show nothing, and so does a fragment without a context.
        if (StringUtils.isNotBlank(message) && mContext != null) {
            android.widget.Toast.makeText(mContext, message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public void onViewClicked(View view) {
        // One handler for every bound button, chosen by view id; ids not listed do nothing.
        int id = view.getId();
        if (id == R.id.btn_toolbar_back) {
            if (mActivity != null) {
                mActivity.onBackPressed();
            }
        } else if (id == R.id.btn_toolbar_cancel) {
            setSelectMode(false);
        } else if (id == R.id.btn_add_friend) {
            addFriend();
        } else if (id == R.id.btn_add_close) {
            // Closing hides the banner and its close button; nothing is stored, so the state holds
            // only for this fragment object.
            showAddFriend = false;
            viewAddFriend.setVisibility(View.GONE);
            btnAddClose.setVisibility(View.GONE);
        } else if (id == R.id.btn_add_black) {
            MUserInfo user = conversation.getPublicUser();
            presenter.blockUser(user != null ? user.getId() : conversation.getTargetUserId());
        } else if (id == R.id.btn_current_unread) {
            btnCurrentUnread.setVisibility(View.GONE);
            // With a remembered first unread message, the load starts from its id and the message
            // is forgotten, so a second tap only scrolls to the bottom.
            if (firstUnread != null) {
                presenter.loadMessagesSince(conversation.getChannelId(), String.valueOf(firstUnread.getId()));
                firstUnread = null;
            } else {
                scrollToBottom();
            }
        } else if (id == R.id.id_screen_capture) {
            openFriendInfo();
        } else if (id == R.id.btn_menu_forward) {
            forwardSelected();
        } else if (id == R.id.btn_menu_collect) {
            collectSelected();
        } else if (id == R.id.btn_menu_delete) {
            deleteSelected();
        }
    }

    /** Closes the chat screen hosting this fragment. */
    public void finishChat() {
        Activity host = getActivity();
        // Skips a host that is already finishing, so repeated calls do not finish it again.
        if (host != null && !host.isFinishing()) {
            host.finish();
        }
    }

    /** Returns false when the fragment consumed back (an open panel, the selection mode). */
    public boolean onBackPressed() {
        // Back in selection mode only leaves that mode. true lets the host go on with its own back
        // handling.
        if (isMultiSelectMode) {
            setSelectMode(false);
            return false;
        }
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each time the screen leaves the foreground it sends the stopped-typing state and saves
        // the draft.
        updateInputState(0);
        saveDraft();
    }

    // ---- the draft ----

    /** Puts the conversation's draft back into the input: its text, and the message it answers. */
    public void restoreDraft() {
        com.valsalio.global.model.dbmodel.message.BCConversationDB stored =
                com.valsalio.global.model.repository.LocalRepository.getInstance().getConversationDb(conversation.getChannelId());
        // Without a stored conversation row there is no draft to restore.
        if (stored == null) {
            return;
        }
        if (StringUtils.isNotBlank(stored.getDraftText())) {
            mImInput.getInputView().setText(stored.getDraftText());
            mImInput.getInputView().setSelection(stored.getDraftText().length());
        }
        // Only a REPLY draft brings back its answered message, looked up by local id. If that
        // message is gone, only the text is restored.
        com.valsalio.global.model.dbmodel.message.MyMessageDB answered = stored.getDraftRelevancyType() != DraftType.REPLY ? null
                : com.valsalio.global.model.repository.LocalRepository.getInstance().getMessageByLocalId(stored.getDraftRelevancyLocalId());
        if (answered != null) {
            mImInput.setReplyMessage(com.valsalio.global.utils.ModelConverter.toMyMessage(answered));
        }
    }

    /**
     * The unsent input and the message it answers (its local id and text) are kept as the conversation's
     * draft, which the chat list shows; an empty input clears it.
     */
    public void saveDraft() {
        com.valsalio.global.model.dbmodel.message.BCConversationDB stored =
                com.valsalio.global.model.repository.LocalRepository.getInstance().getConversationDb(conversation.getChannelId());
        String text = mImInput.getInputView().getText().toString();
        String answeredId = mImInput.getMessageLocalId();
        // Nothing is saved without a stored row, or when the input and the stored draft are both
        // empty. An empty input over a saved draft overwrites it with blanks, which clears it.
        // getMessageLocalId must not return null here.
        if (stored == null || text.isEmpty() && answeredId.isEmpty()
                && StringUtils.isBlank(stored.getDraftText()) && StringUtils.isBlank(stored.getDraftRelevancyLocalId())) {
            return;
        }
        com.valsalio.global.model.dbmodel.message.MyMessageDB answered = answeredId.isEmpty() ? null
                : com.valsalio.global.model.repository.LocalRepository.getInstance().getMessageByLocalId(answeredId);
        String answeredText = answered != null ? answered.getMessage() : null;
        // The stored row keeps the text, the answered message's text, its local id and the input's
        // message status.
        stored.setDraftText(text);
        stored.setDraftOrgText(answeredText);
        stored.setDraftRelevancyLocalId(answeredId);
        stored.setDraftRelevancyType(mImInput.getMessageStatus());
        com.valsalio.global.model.repository.LocalRepository.getInstance().saveConversationLocal(stored);
        // the chat list's own row takes the draft
        BCConversation listed = chatManager.findConversation(conversation.getChannelId());
        // Updates ChatManger's own conversation object when it has one, otherwise this fragment's
        // conversation, and posts that object.
        BCConversation draft = listed != null ? listed : conversation;
        draft.setDraftText(text);
        draft.setDraftOrgText(answeredText);
        draft.setDraftRelevancyLocalId(answeredId);
        draft.setDraftRelevancyType(mImInput.getMessageStatus());
        EventBus.getDefault().post(new app.event.ConversationItem(draft, true));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground makes this the current conversation, which readArguments
        // also uses as its fallback.
        if (conversation != null) {
            chatManager.setCurrentConversation(conversation);
        }
    }

    @Override
    public void onDestroyView() {
        // Removed before the view goes, pairing with the registration in initListeners. runOnView
        // still checks getView for callbacks already posted.
        StompWebSocketManger.getInstance().removeMessageListener(this);
        super.onDestroyView();
    }

    /** Tells the message list whether the chat is shown as a group (rows then name their sender). */
    public class LocationReporter {
        public boolean groupMode;

        /**
         * Stores the flag, then pushes it into the adapter and redraws every row. Before initViews
         * creates the adapter, only the field changes.
         */
        public void setGroupMode(boolean groupMode) {
            this.groupMode = groupMode;
            if (messageAdapter != null) {
                messageAdapter.setGroupChat(groupMode);
                messageAdapter.notifyDataSetChanged();
            }
        }
    }
}
