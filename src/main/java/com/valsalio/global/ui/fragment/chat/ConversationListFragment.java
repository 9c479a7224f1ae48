/*
 * Shows the chat list screen: a RecyclerView over the shared primary conversation list from
 * ChatManger, with a header (search, archived row, network banner) and a footer empty state. The
 * presenter loads or fetches conversations into that list through onConversationsLoaded, and many
 * EventBus, socket, unread-count and delete listeners change single entries in place. After each
 * change the fragment either redraws one row (list index plus one, as the header takes adapter
 * position 0) or re-sorts and calls scheduleRefresh. initViews must run before initListeners,
 * which builds the adapter over that list, and initListeners before initData, which uses the
 * adapter and bindings.
 */
package com.valsalio.global.ui.fragment.chat;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.manager.NetWorkState;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.SpUtils;
import com.valsalio.framework.utils.StatusBarUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.databinding.PopupWindowAddBinding;
import com.valsalio.global.databinding.RecyclerConversationFooterBinding;
import com.valsalio.global.databinding.RecyclerConversationHeaderBinding;
import com.valsalio.global.manager.StompWebSocketManger;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.manager.im.ConversationDeleteNotifier;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.PCOnlineStatusResponse;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.MessageIsReadBean;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.dbmodel.channel.SocketDeleteConversationDB;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.module.TipsDialog;
import com.valsalio.global.module.account.activity.PcOnlineActivity;
import com.valsalio.global.module.chat.widget.emoji.EmojiManager;
import com.valsalio.global.module.common.activity.QRCodeScanActivity;
import com.valsalio.global.module.contact.activity.SyncContactsActivity;
import com.valsalio.global.presenter.ConversationListPresenter;
import com.valsalio.global.ui.activity.AddBuddyActivity;
import com.valsalio.global.ui.activity.ArchivedListActivity;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.ComprehensiveSearchActivity;
import com.valsalio.global.ui.activity.CreateGroupChatActivity;
import com.valsalio.global.ui.activity.CreatePrivateChatActivity;
import com.valsalio.global.ui.adapter.ConversationListAdapter;
import com.valsalio.global.utils.AnalysisEvent;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.imui.messages.MLinearLayoutManager;
import com.valsalio.imui.messages.VoicePlayTracker;

import app.event.ArchiveEvent;
import app.event.ConversationDetailState;
import app.event.ConversationItem;
import app.event.ListPosition;
import app.event.NetworkStateHolder;
import app.event.PcOnlineStatusHolder;
import app.event.UserInfoHolder;
import app.event.UserInfoState;
import popup.QuickPopup;

import app.debug.Logger;

import net.ellazo.NetworkUtils2;

import listener.SocketStatusListener;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.List;

import schedulers.RxSchedulers;

import analytics.Analytics;

import app.ui.contract.MvpView;

/**
 * Implements the conversation-delete listener so server-side deletions wipe stored data and drop
 * the row; it registers in initData and unregisters in onDestroy.
 */
public class ConversationListFragment extends BaseMvpFragment<ConversationListPresenter> implements MvpView<List<BCConversation>>, ConversationDeleteNotifier.ConversationDeleteListener {
    /**
     * Set between onSyncStarted and onSyncFinished; while true, onConversationDeleted keeps
     * postponing its work by one second.
     */
    public boolean syncing = false;

    /**
     * Sorts in place with compareConversations, so pinned chats come first and each group runs
     * newest first; callers then refresh the adapter themselves.
     */
    private void sortConversations(List<BCConversation> conversationList) {
        Collections.sort(conversationList, (o1, o2) -> compareConversations(o1, o2));
    }

    @BindView(R.id.rv_chatList)
    RecyclerView mRvChatList;

    //===toolbar===
    @BindView(R.id.ll_top)
    LinearLayout ll_top;

    @BindView(R.id.tv_socket_status)
    TextView mTvSocketStatus;
    @BindView(R.id.btn_pc_login)
    AppCompatImageButton btnPcLogin;

    /**
     * The same list object as ChatManger's primaryConversations and the adapter's data, so it is
     * only ever changed in place, never reassigned after initViews.
     */
    public List<BCConversation> conversations;
    public ConversationListAdapter adapter;
    public RecyclerConversationHeaderBinding headerBinding;
    public RecyclerConversationFooterBinding footerBinding;

    /**
     * Runs one second after the last scheduleRefresh call; it notifies the adapter again and shows
     * the footer's image, text and sync-contacts button together only when hasFewItemsInList is
     * true.
     */
    public Runnable refreshRunnable = () -> {
        adapter.notifyDataSetChanged();

        boolean showEmptyView = hasFewItemsInList();

        footerBinding.defaultImage.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
        footerBinding.defaultText.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
        footerBinding.defaultButton.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
    };

    /**
     * Handles one ConversationItem by checking its flags in a fixed order; the first matching
     * branch returns, except that a muted item whose channel is not in the list falls on to the
     * later branches.
     */
    private void handleConversationEvent(ConversationItem item) {
        // An unread item re-sorts, refreshes and then recomputes the archive unread badge from
        // ChatManger's total unread count.
        if (item.unread) {
            sortConversations(conversations);
            scheduleRefresh();
            reloadConversations();
            return;
        }
        // A non-blank title is used as a channel id: the stored row for it is read off the main
        // path and its title, channel and status are copied onto the listed entry.
        if (StringUtils.isNotBlank(item.title)) {
            loadConversationAsync(item.title);
            return;
        }
        // Copies only the pinned flag from the event's conversation, then re-sorts so the entry
        // moves into or out of the pinned group.
        if (item.online) {
            for (BCConversation conversation : conversations) {
                BCConversation updatedConversation = item.conversation;
                if (conversation.getChannelId().equals(updatedConversation.getChannelId())) {
                    conversation.setStickyOnTop(updatedConversation.isStickyOnTop());

                    sortConversations(conversations);

                    scheduleRefresh();
                    break;
                }
            }
            return;
        }
        // Here the event's lastMessage field holds the channel id to match; the matching row gets
        // its mention-unread marker and is redrawn at index plus one.
        if (item.muted) {
            for (BCConversation conversation : conversations) {
                if (conversation.getChannelId().equals(item.lastMessage)) {
                    conversation.setHasAitUnRead(true);

                    notifyItemChanged(conversations.indexOf(conversation) + 1);
                    return;
                }
            }
            // 未找到对应会话时继续按下面的事件类型处理
        }
        // Copies draft fields, mention flag and unread count onto the listed entry and redraws
        // just that row.
        if (item.selected) {
            BCConversation updatedConversation = item.conversation;
            if (updatedConversation == null) return;

            boolean found = false;
            for (int z = 0; z < conversations.size(); ++z) {
                BCConversation conversation = conversations.get(z);
                if (conversation.getChannelId().equals(item.conversation.getChannelId())) {
                    conversation.setDraftRelevancyLocalId(updatedConversation.getDraftRelevancyLocalId());
                    conversation.setDraftRelevancyType(updatedConversation.getDraftRelevancyType());
                    conversation.setDraftText(updatedConversation.getDraftText());
                    conversation.setDraftOrgText(updatedConversation.getDraftOrgText());
                    conversation.setHasAitUnRead(updatedConversation.isHasAitUnRead());

                    conversation.setUnreadMessage(updatedConversation.getUnreadMessage());

                    notifyItemChanged(conversations.indexOf(conversation) + 1);
                    found = true;
                    break;
                }
            }

            // When the channel is not listed, it is added from the store unless it is a non-type-2
            // chat whose target user is blacklisted, or is archived (messageArchive not 0).
            if (!found) {
                final BCConversationDB conversationDb = LocalRepository.getInstance().getConversationDb(updatedConversation.getChannelId());

                if (conversationDb != null
                        && conversationDb.getType() != 2
                        && StringUtils.isNotBlank(conversationDb.getTargetUserId())
                        && LocalRepository.getInstance().getBlackListEntity(conversationDb.getTargetUserId()) != null) {
                    return;
                }

                if(conversationDb != null && conversationDb.getMessageArchive() == 0) {
                    // A stored row without an image id falls back to its image URL before
                    // conversion, so the row still has a picture to show.
                    if (TextUtils.isEmpty(conversationDb.getImageId()))
                        conversationDb.setImageId(conversationDb.getImageUrl());

                    BCConversation conversation = ModelConverter.toBCConversationFromDB(conversationDb);

                    conversations.add(conversation);

                    sortConversations(conversations);

                    scheduleRefresh();
                }
            }

        } else if(item.blocked) {
            // A blocked item carries user ids in members; each one is compared with channel ids,
            // and the first matching conversation per id is removed.
            if(item.members == null || item.members.isEmpty()) {
                return;
            }

            for(String userId : item.members) {
                for(int z=0; z<conversations.size(); z++) {
                    BCConversation conversation = conversations.get(z);
                    if (userId.equals(conversation.getChannelId())) {
                        this.conversations.remove(conversation);
                        break;
                    }
                }
            }

            scheduleRefresh();
        } else {
            // Default branch: a new or changed last message for one channel.
            BCConversation updatedConversation = item.conversation;
            if (updatedConversation == null) return;

            boolean found = false;
            for (int z = 0; z < conversations.size(); ++z) {
                BCConversation conversation = conversations.get(z);
                if (conversations.get(z).getChannelId().equals(updatedConversation.getChannelId())) {
                    // A pinned item clears the preview (unread 0, type 0, empty text); otherwise
                    // preview and send time are copied so the row and its sort key move together.
                    if (item.pinned) {
                        conversation.setUnreadMessage(0);
                        conversation.setMessageType(0);
                        conversation.setMessage("");
                    } else {
                        conversation.setMessageType(updatedConversation.getMessageType());
                        conversation.setMessage(updatedConversation.getMessage());
                        conversation.setSendAtLong(updatedConversation.getSendAtLong());
                        conversation.setSendAt(updatedConversation.getSendAt());
                    }

                    if (StringUtils.isNotBlank(updatedConversation.getTitle())) {
                        conversation.setTitle(updatedConversation.getTitle());
                    }
                    if(updatedConversation.getChannel() != null) {
                        conversation.setChannel(updatedConversation.getChannel());
                    }

                    // ListPosition is posted before any early return, so listeners hear about
                    // every update to a listed conversation.
                    EventBus.getDefault().post(new ListPosition());

                    // A pinned conversation already at list index 0 only needs row 1 redrawn;
                    // anywhere else it must be re-sorted to move up.
                    if (updatedConversation.isStickyOnTop()) {
                        if (updatedConversation.getChannelId().equals(conversations.get(0).getChannelId())) {
                            notifyItemChanged(1);
                            return;
                        } else {
                            sortConversations(conversations);
                            scheduleRefresh();
                            return;
                        }
                    } else {
                        // Finds the first unpinned entry; if it is this conversation, the order
                        // already holds and only that row is redrawn. Example: pinned A, then B,
                        // C; an update for C sees B first, so found is false and the list is
                        // re-sorted.
                        int firstUnpinnedPosition = 0;
                        for (int j = 0; j < conversations.size(); j++) {
                            if (!conversations.get(j).isStickyOnTop()) {
                                found = conversations.get(j).getChannelId().equals(updatedConversation.getChannelId());
                                firstUnpinnedPosition = j;
                                break;
                            }
                        }
                        if (found) {
                            notifyItemChanged(firstUnpinnedPosition + 1);
                            return;
                        } else {
                            sortConversations(conversations);
                            scheduleRefresh();
                            return;
                        }
                    }
                }
            }

            //如果是黑名单，放弃
            BCConversationDB conversationDb = LocalRepository.getInstance().getConversationDb(updatedConversation.getChannelId());

            // Same blacklist rule as the selected branch: a non-type-2 chat with a blacklisted
            // target user is dropped without showing or fetching it.
            if (conversationDb != null
                    && conversationDb.getType() != 2
                    && StringUtils.isNotBlank(conversationDb.getTargetUserId())
                    && LocalRepository.getInstance().getBlackListEntity(conversationDb.getTargetUserId()) != null) {
                return;
            }


            // An archived stored conversation stays out of the list; only the archive unread badge
            // is recomputed.
            if(conversationDb != null && conversationDb.getMessageArchive() == 1) {
                reloadConversations();
                EventBus.getDefault().post(new ListPosition());
            } else if (conversationDb != null) {
                // Stored, not yet in the list (the list is still being read from the store): shown from the stored row.
                // Fetched again, the server's copy was stored over the row when it came, and a copy taken before the
                // user archived the chat undid the archive and put the chat back in the list.
                addConversationToTop(ModelConverter.toBCConversationFromDB(conversationDb));
                EventBus.getDefault().post(new ListPosition());
            } else {
                //列表中没有该会话，向服务器请求
                presenter.fetchConversation(updatedConversation.getChannelId());
            }
        }
    }

    /**
     * Decides the footer empty state. With the archived row shown, 0 or 1 conversations count as
     * few; without it, up to 2 do. Example: 2 conversations and the archived row visible gives
     * false, the same 2 without it gives true.
     */
    public final boolean hasFewItemsInList() {
        return headerBinding.llArchivedChatItem.getVisibility() == View.VISIBLE
                ? adapter.getData().size() < 2
                : adapter.getData().size() < 3;
    }

    /**
     * Static accessors taking the fragment; the anonymous socket message listener in initData
     * reaches the list and refresh through them.
     */
    public static List getConversations(final ConversationListFragment conversationListFragment) {
        return conversationListFragment.conversations;
    }

    public static void refreshList(final ConversationListFragment conversationListFragment) {
        conversationListFragment.scheduleRefresh();
    }

    public static ConversationListAdapter getAdapter(final ConversationListFragment conversationListFragment) {
        return conversationListFragment.adapter;
    }

    public static boolean hasFewConversations(final ConversationListFragment conversationListFragment) {
        return conversationListFragment.hasFewItemsInList();
    }

    public static RecyclerConversationFooterBinding getFooterBinding(final ConversationListFragment conversationListFragment) {
        return conversationListFragment.footerBinding;
    }

    /**
     * Returns the first listed conversation whose non-blank channel id equals channelId, or null;
     * blank ids never match.
     */
    private BCConversation findConversation(String channelId) {
        for (int i = 0; i < conversations.size(); i++) {
            BCConversation conversation = conversations.get(i);
            if (StringUtils.isNotBlank(conversation.getChannelId()) && conversation.getChannelId().equals(channelId)) {
                return conversation;
            }
        }
        return null;
    }


    /**
     * Replaces the contents rather than the list, keeping the adapter and ChatManger pointing at
     * the same object, then sorts and refreshes.
     */
    @Override
    public void onConversationsLoaded(List<BCConversation> data) {
        conversations.clear();
        conversations.addAll(data);

        sortConversations(conversations);

        scheduleRefresh();
    }

    @Override
    public ConversationListPresenter createPresenter() {
        return new ConversationListPresenter(this);
    }

    public void onRefreshEvent(String event) {
        scheduleRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_list;
    }

    /**
     * The position is checked against the list size before indexing, so a click on a footer or
     * stale position does nothing.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (conversations == null || position >= conversations.size()) return;
        BCConversation conversation = conversations.get(position);
        switch (view.getId()) {
            case R.id.item_set_top:
                //置顶
                presenter.updateConversationFlag(conversation.getChannelId(), !conversation.isStickyOnTop(), conversation);
                break;
            case R.id.item_mute:
                // Passes the inverse of the current archive flag, so this button archives an
                // active chat.
                presenter.setConversationsMute(conversation.getChannelId(), !conversation.isMessageArchive(), conversation);
                break;
            case R.id.item_delete:
                deleteConversation(conversation);
                break;
            // Opening a chat passes the conversation; if a voice message in this same channel is
            // playing, its local id is sent so the chat scrolls to it.
            case R.id.ll_add_friend:
                Intent i = new Intent(context, ChatActivity.class);
                i.putExtra("START_WAY", true);
                i.putExtra("BCConversation", conversation);
                if (VoicePlayTracker.getInstance().isSameChannel(conversation.getChannelId())) {
                    i.putExtra("SCROLL_TO_POSITION_BY_ID", VoicePlayTracker.getInstance().getVoiceMessage().getMsgLocalId());
                }
                openActivity(i);
                break;
        }
    }

    /**
     * Opens search with a shared-element transition: the search box, icon and text are paired with
     * names that the opened screen's views must also carry for the animation to match them.
     */
    private void openSearch(View view) {
        Intent intent = new Intent(context, ComprehensiveSearchActivity.class);
        intent.putExtra("OPEN_TYPE_SEARCH", true);

        // 定义需要同步转场的视图
        Pair<View, String> searchPair = Pair.create((View) headerBinding.llSearch, "ll_Search");
        Pair<View, String> searchIconPair = Pair.create((View) headerBinding.ivSearch, "iv_Search");
        Pair<View, String> searchTextPair = Pair.create((View) headerBinding.tvSearch, "tv_Search");
        // 创建动画选项
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, searchPair, searchIconPair, searchTextPair);
        startActivity(intent, options.toBundle());
    }

    private void openArchivedList(View view) {
        Intent intent = new Intent(context, ArchivedListActivity.class);
        openActivity(intent);
    }

    /**
     * The sync tip shows while the stored flag is true (the default when missing); confirming it
     * stores false, so later taps launch the sync screen directly.
     */
    private void onSyncContactsClick(View view) {
        if (SpUtils.getBoolean(context, "CONTACT_SYNC_TIP", true)) {
            TipsDialog.INSTANCE.showBottomTips(
                    context,
                    getString(R.string.tips),
                    getString(R.string.contact_sync_tip),
                    (dialog1, which) -> {
                        SpUtils.putBoolean(context, "CONTACT_SYNC_TIP", false);
                        SyncContactsActivity.LAUNCHER.launch(activity);
                    }
            );

        } else {
            SyncContactsActivity.LAUNCHER.launch(activity);
        }
    }

    /**
     * Catches and prints every exception, so one bad event cannot end the EventBus subscription
     * that delivers later events.
     */
    private void onConversationEvent(ConversationItem item) throws Exception {
        try {
            handleConversationEvent(item);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * This and onBlackListChanged both receive every String on the bus and act only on their own
     * event names.
     */
    private void onMarkArchiveChanged(String event) throws Exception {
        if ("mark_archive_change".equals(event)) {
            refreshArchiveState();
            presenter.loadChannelsFromDb(false);
        }
    }

    private void onBlackListChanged(String s) throws Exception {
        if ("black_list_change_event".equals(s) || "remove_some_black_list".equals(s)) {
            refreshArchiveState();
            presenter.loadChannelsFromDb(true);
        }
    }

    /**
     * Reads the stored row for channelId and emits it converted, on whatever thread the Single is
     * subscribed.
     */
    public static void loadConversationFromDb(String channelId, SingleEmitter<BCConversation> emitter) throws Exception {
        BCConversationDB db = LocalRepository.getInstance().getConversationDb(channelId);
        BCConversation conversation = db != null ? ModelConverter.toBCConversationFromDB(db) : null;
        emitter.onSuccess(conversation);
    }

    /**
     * Pinned before unpinned; within a group newer first, by comparing the send times as decimal
     * strings in reverse. Example: 1700000002000 vs 1700000001000 compares "1700000001000" with
     * "1700000002000", giving a negative result, so the first comes first; two zeros compare
     * equal.
     */
    public static int compareConversations(BCConversation o1, BCConversation o2) {
        if (o1.isStickyOnTop() && o2.isStickyOnTop()) {
            // 都为置顶，按时间从新到旧排序
            return (o1.getSendAtLong() == 0 && o2.getSendAtLong() == 0)
                    ? 0
                    : String.valueOf(o2.getSendAtLong())
                    .compareTo(String.valueOf(o1.getSendAtLong()));
        } else if (o1.isStickyOnTop()) {
            // o1 置顶，o2 非置顶，o1 排在前面
            return -1;
        } else if (o2.isStickyOnTop()) {
            // o2 置顶，o1 非置顶，o2 排在前面
            return 1;
        } else {
            // 都为非置顶，按时间从新到旧排序
            return (o1.getSendAtLong() == 0 && o2.getSendAtLong() == 0)
                    ? 0
                    : String.valueOf(o2.getSendAtLong())
                    .compareTo(String.valueOf(o1.getSendAtLong()));
        }
    }

    /**
     * Emits ChatManger's total unread count for the badge in updateUnreadBadge.
     */
    public static void queryAllConversations(SingleEmitter<Integer> emitter) throws Exception {
        emitter.onSuccess(ChatManger.getInstance().getAllUnreadCount());
    }

    /**
     * Deletion is left to the presenter's hide call; the row goes only when the presenter reports
     * back.
     */
    private void deleteConversation(BCConversation conversation) {
        presenter.hideConversation(conversation.getChannelId(), conversation, false);
    }

    @Override
    public void initViews() {
        // Binds to ChatManger's shared list; everything else in the fragment reads and changes
        // this object.
        conversations = ChatManger.getInstance().primaryConversations;
    }

    /**
     * Despite its name, recomputes only the archive unread badge: the count is read off the main
     * thread and applied in updateUnreadBadge; the disposable is tracked so it ends with the
     * fragment.
     */
    public final void reloadConversations() {
        addDisposable(
                Single.<Integer>create(emitter -> ConversationListFragment.queryAllConversations(emitter))
                        .compose(RxSchedulers::singleIoToMain)
                        .subscribe(this::updateUnreadBadge)
        );
    }

    @Override
    public void initData() {
        // The socket listener is tied to the activity; status text follows the socket state.
        StompWebSocketManger.registerOnSocketStatusChangeListener(new SocketStatusListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onConnecting() {
                mTvSocketStatus.setText(getString(R.string.connecting));
            }

            @Override
            public void onDisconnected() {
                mTvSocketStatus.setText(getString(R.string.Wetalk));
            }

            public final void refreshConversations() {
                if(presenter != null) {
                    presenter.fetchConversationList();
                }
            }

            @Override
            public void onConnected() {
                mTvSocketStatus.setText(getString(R.string.Wetalk));
                EmojiManager.getInstance().syncPackages(true);
                // After a connect, the full list is fetched 300 ms later, through
                // refreshConversations, which skips the fetch if the presenter is already gone.
                new Handler().postDelayed(() -> refreshConversations(), 300L);
            }

        }, activity);
        // The socket (started by the main screen) may have connected before this listener was there.
        if (StompWebSocketManger.getInstance().isConnected()) presenter.fetchConversationList();

        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));

        headerBinding.llSearch.setOnClickListener(v -> openSearch(v));

        headerBinding.llArchivedChatItem.setOnClickListener(v -> openArchivedList(v));

        footerBinding.defaultButton.setOnClickListener(v -> onSyncContactsClick(v));

        // Every bus subscription hops to the main thread, since the handlers change adapter data
        // and views.
        addDisposable(EventBus.getDefault().toObservable(ConversationItem.class).observeOn(AndroidSchedulers.mainThread()).subscribe(item -> onConversationEvent(item)));

        addDisposable(EventBus.getDefault().toObservable(String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> onMarkArchiveChanged(event)));

        addDisposable(EventBus.getDefault().toObservable(String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> onBlackListChanged(event)));

        // Unread-count changes from ChatManger are applied per channel in onUnreadCountChanged.
        ChatManger.getInstance().addConversationListener((channelId, unreadCount) -> {
            onUnreadCountChanged(channelId, unreadCount);
        }, activity);

        addDisposable(EventBus.getDefault().toObservable(UserInfoState.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> onUserProfileUpdated(event)));

        addDisposable(EventBus.getDefault().toObservable(UserInfoHolder.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> onUserInfoUpdated(event)));

        addDisposable(EventBus.getDefault().toObservable(NetworkStateHolder.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> onNetworkStateEvent(event)));

        addDisposable(EventBus.getDefault().toObservable(ConversationDetailState.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> onGroupUpdateEvent(event)));

        addDisposable(EventBus.getDefault().toObservable(ArchiveEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> onArchiveEvent(event)));

        // The PC-login button is shown only while the reported status says the PC is online.
        addDisposable(EventBus.getDefault().toObservable(PcOnlineStatusHolder.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(holder -> {
                    PCOnlineStatusResponse pcOnlineStatusResponse = holder.getResponse();
                    btnPcLogin.setVisibility(pcOnlineStatusResponse.pcOnline ? View.VISIBLE:View.GONE);
                }));

        StompWebSocketManger.getInstance().setMessageListener(new StompWebSocketManger.MessageListener() {

            @Override
            public void onMessagesRead(List<MessageIsReadBean> messageIsReadBeans) {
                // A read receipt reloads the whole list from the presenter.
                initObservers();
            }

            @Override
            public void onMessageReceived(final MessageIsReadBean messageIsReadBean) {
                final String channelId = messageIsReadBean.getChannelId();
                final String msgId = messageIsReadBean.getChatId();

                // Looks for the conversation whose pending sent message matches this channel and
                // message id, tells that message's callback it was received, and stops at the
                // first match.
                List<BCConversation> list = getConversations(ConversationListFragment.this);

                for (BCConversation bcConversation : list) {
                    final MyMessage currentSendMessage = bcConversation.getCurrentSendMessage();

                    if (currentSendMessage != null) {
                        if (currentSendMessage.getCallBack() != null) {
                            if (bcConversation.getChannelId().equals(channelId) && currentSendMessage.getId().equals(msgId)) {
                                //更新当前消息变成对方收到
                                currentSendMessage.getCallBack().onReceived(msgId);
                                break;
                            }
                        }
                    }
                }

                refreshList(ConversationListFragment.this);
            }
        }, activity);

        ConversationDeleteNotifier.getInstance().addListener(this);
    }

    /**
     * Asks the presenter to load local conversations; it is called after every change that may
     * move a chat into or out of the archive.
     */
    public final void refreshArchiveState() {
        presenter.loadLocalConversations();
    }

    @Override
    public void initListeners() {
        StatusBarUtils.applyStatusBarPadding(context, rootView);

        // Header and footer are inflated against the list's parent for layout params but not
        // attached; the adapter places them as its first and last rows.
        headerBinding = RecyclerConversationHeaderBinding.inflate(getLayoutInflater(), (ViewGroup) mRvChatList.getParent(), false);
        footerBinding = RecyclerConversationFooterBinding.inflate(getLayoutInflater(), (ViewGroup) mRvChatList.getParent(), false);
        adapter = new ConversationListAdapter(conversations);
        adapter.setHeaderView(headerBinding.getRoot());
        adapter.setFooterView(footerBinding.getRoot());
        ((SimpleItemAnimator) mRvChatList.getItemAnimator()).setSupportsChangeAnimations(false);
        mRvChatList.setLayoutManager(new MLinearLayoutManager(context));
        mRvChatList.setHasFixedSize(true);
        mRvChatList.setAdapter(adapter);

        // The network state is read once here; later changes arrive as NetworkStateHolder events.
        NetWorkState netWorkState = NetworkUtils2.getNetWorkState(context);

        updateNetworkState(netWorkState);
    }

    /**
     * A null state hides the banner; NONE shows it and resets the status text; anything else hides
     * it. The PC status is fetched only when the banner ends up hidden.
     */
    public final void updateNetworkState(NetWorkState netWorkState) {
        if (netWorkState == null) {
            headerBinding.vHintNetworkConnectionFailed.setVisibility(View.GONE);
        } else if (NetWorkState.NONE.name().equals(netWorkState.name())) {
            headerBinding.vHintNetworkConnectionFailed.setVisibility(View.VISIBLE);
            mTvSocketStatus.setText(getResources().getString(R.string.Wetalk));
        } else {
            headerBinding.vHintNetworkConnectionFailed.setVisibility(View.GONE);
        }

        if(headerBinding.vHintNetworkConnectionFailed.getVisibility() != View.VISIBLE) {
            presenter.fetchPcOnlineStatus();
        }
    }

    /**
     * Marks, stores without sync, and reloads local data before removing the entry, so the
     * archived section can pick it up while the main list drops it.
     */
    public void archiveConversation(BCConversation conversation) {
        conversation.setMessageArchive(true);

        LocalRepository.getInstance().saveConversationLocal(ModelConverter.toBCConversationDBWithSync(conversation, false));

        refreshArchiveState();
        conversations.remove(conversation);
        scheduleRefresh();
    }

    @Override
    public void initObservers() {
        presenter.loadConversations();
    }

    public void onRemarkChanged(String channelId) {

    }

    public void removeConversation(BCConversation conversation) {
        conversations.remove(conversation);
        scheduleRefresh();
    }

    public void onDraftChanged(String channelId) {

    }

    /**
     * Archived conversations only trigger a local reload; a channel already listed is left alone.
     * Insertion at 0 is followed by a sort, so the final position follows compareConversations,
     * not always the top.
     */
    public void addConversationToTop(BCConversation conversation) {
        if (conversation.isMessageArchive()) {
            refreshArchiveState();
            return;
        }
        for (BCConversation existingConversation : conversations) {
            if (existingConversation.getChannelId().equals(conversation.getChannelId())) {
                return;
            }
        }
        conversations.add(0, conversation);
        sortConversations(conversations);
        scheduleRefresh();
    }

    /**
     * Updates the first conversation with this user as target, title from the display name for
     * that channel and photo if given, and redraws only that row; publicUser is replaced only when
     * already set.
     */
    public final void onUserInfoUpdated(UserInfoHolder event) throws Exception {
        MUserInfo userInfo = event.userInfo;
        if (userInfo == null || conversations == null) return;

        int lastItemPos = -1;

        for (int i = 0; i < conversations.size(); i++) {
            BCConversation conversation = conversations.get(i);

            if (!StringUtils.isNotBlank(conversation.getTargetUserId())) continue;

            if (conversation.getTargetUserId().equals(userInfo.getId())) {
                conversation.setTitle(userInfo.getDisplayName(conversation.getChannelId()));
                if (StringUtils.isNotBlank(userInfo.getPhotoFileId()))
                    conversation.setImageId(userInfo.getPhotoFileId());


                if(conversation.getPublicUser() != null) {
                    conversation.setPublicUser(userInfo);
                }

                lastItemPos = i;
                break;
            }
        }

        refreshArchiveState();

        if (lastItemPos != -1) {
            notifyItemChanged(lastItemPos + 1);
        }
    }

    /**
     * A null event or null state is passed on as null, which hides the network banner.
     */
    public final void onNetworkStateEvent(NetworkStateHolder event) throws Exception {
        NetWorkState netWorkState = null;
        if (event != null && event.networkState != null) {
            netWorkState = event.networkState;
        }

        updateNetworkState(netWorkState);
    }

    /**
     * Several flags can be set on one event; each branch looks up the group again, and found
     * decides whether the list refreshes at the end.
     */
    public final void onGroupUpdateEvent(ConversationDetailState event) throws Exception {
        boolean found = false;
        BCConversation conversation = null;
        if (event.sending) {
            // Here the event's error field holds the thumbnail id set on the listed, non-archived
            // group's channel.
            conversation = findConversation(event.groupId);
            if (conversation != null) {
                if (conversation.getChannel() != null && !conversation.isMessageArchive()) {
                    conversation.getChannel().setThumbnailId(event.error);
                    found = true;
                }
            }
        }

        if (event.unread) {
            // The event's lastMessage field holds the new group name, written to both the title
            // and the channel name.
            conversation = findConversation(event.groupId);
            if (conversation != null && !conversation.isMessageArchive()) {
                conversation.setTitle(event.lastMessage);
                if (conversation.getChannel() != null)
                    conversation.getChannel().setName(event.lastMessage);

                found = true;

            }
        }

        if (event.deleted) {
            conversation = findConversation(event.groupId);
            if (conversation != null && !conversation.isMessageArchive()) {
                this.conversations.remove(conversation);
                found = true;
            }
        }

        // First copies the participant from the event's conversation, then writes the remark as
        // the group name note when a participant exists.
        if (event.blocked) {
            conversation = findConversation(event.groupId);

            if (conversation != null && conversation.getChannel() != null
                    && event.conversation != null && event.conversation.getChannel() != null) {
               conversation.getChannel().setParticipant(event.conversation.getChannel().getParticipant());
            }

            if (conversation != null && conversation.getChannel() != null && conversation.getChannel().getParticipant() != null) {
                conversation.getChannel().getParticipant().setGroupNameNotes(event.remark);
                found = true;
            }
        }

        if (event.editing) {
            conversation = findConversation(event.groupId);
            found = true;
        }

        // If the current user owns the group, it is removed and its messages, online entry, files
        // and stored conversation are deleted; otherwise only its message type is set to 62.
        if (event.starred) {
            conversation = findConversation(event.groupId);
            if (ConversationUtils.isChannelOwnerById(event.groupId, UserSessionManager.getCurrentUserId())) {
                for (int i = 0; i < conversations.size(); i++) {
                    BCConversation bcConversation = conversations.get(i);
                    if (event.groupId.equals(bcConversation.getChannelId())) {
                        this.conversations.remove(bcConversation);
                        break;
                    }
                }
                LocalRepository.getInstance().deleteMessagesByChannel(event.groupId);
                LocalRepository.getInstance().deleteOnlineByKey(event.groupId);
                FileUtils.deleteFromStorageDirs(event.groupId);
                LocalRepository.getInstance().deleteConversation(event.groupId);
                found = true;
            } else {
                if (conversation != null) {
                    conversation.setMessageType(62);
                    found = true;
                }
            }
        }

        // conversation holds the last lookup made above; if the group is not listed but stored as
        // archived, local data is reloaded instead.
        if (conversation == null) {
            BCConversationDB conversationDb = LocalRepository.getInstance().getConversationDb(event.groupId);
            if (conversationDb != null && conversationDb.getMessageArchive() == 1) {
                refreshArchiveState();
            }
        }

        if (found) {
            scheduleRefresh();
        }
    }

    public final void onArchiveEvent(ArchiveEvent event) throws Exception {
        scheduleRefresh();
    }

    /**
     * Sets the count on every entry with this channel but redraws only the last match, at index
     * plus one.
     */
    public final void onUnreadCountChanged(String channelId, int unreadCount) {
        int newPos = -1;

        for (int z = 0; z < conversations.size(); ++z) {
            BCConversation conversation = conversations.get(z);

            if (conversation.getChannelId().equals(channelId)) {
                conversation.setUnreadMessage(unreadCount);

                newPos = z;
            }
        }

        if (newPos == -1) return;

        notifyItemChanged(newPos + 1); // 头部VIEW
    }

    /**
     * Unlike onUserInfoUpdated, updates every conversation with this target user and refreshes the
     * whole list rather than one row.
     */
    public final void onUserProfileUpdated(UserInfoState event) throws Exception {
        MUserInfo userInfo = event.userInfo;
        if (userInfo == null || conversations == null) return;

        int lastItemPos = -1;

        for (int i = 0; i < conversations.size(); i++) {
            BCConversation conversation = conversations.get(i);

            if (!StringUtils.isNotBlank(conversation.getTargetUserId())) continue;

            if (conversation.getTargetUserId().equals(userInfo.getId())) {
                conversation.setTitle(userInfo.getDisplayName(conversation.getChannelId()));
                if (StringUtils.isNotBlank(userInfo.getPhotoFileId()))
                    conversation.setImageId(userInfo.getPhotoFileId());

                if(conversation.getPublicUser() != null) {
                    conversation.setPublicUser(userInfo);
                }


                lastItemPos = i;

            }
        }

        refreshArchiveState();

        if (lastItemPos != -1) {
            scheduleRefresh();
        }
    }

    /**
     * Builds the add popup each time and anchors it top-end, 15 dp from the edge and status bar
     * height plus 50 dp down; each option opens its screen and then dismisses the popup.
     */
    public void showAddPopup() {
        PopupWindowAddBinding addBinding = PopupWindowAddBinding.inflate(LayoutInflater.from(context));
        QuickPopup mPopupAdd = new QuickPopup.Builder(context)
                .setView(addBinding.getRoot())
                .setOutsideTouchable(false)//空白处是否可以消除窗口
                .create();
        mPopupAdd.showAtLocation(ll_top, Gravity.TOP | Gravity.END,
                SizeUtils.dp2px(15.0F), BarUtils.getStatusBarHeight() + SizeUtils.dp2px(50.0F));

        addBinding.tvAdd.setOnClickListener((v) -> {
            onAddBuddyClick(mPopupAdd, v);
        });

        addBinding.tvPrivate.setOnClickListener((v) -> {
            onMomentClick(mPopupAdd, v);
        });

        addBinding.tvGroup.setOnClickListener((v) -> {
            onCreateGroupClick(mPopupAdd, v);
        });

        addBinding.tvScan.setOnClickListener((v) -> {
            onScanQrClick(mPopupAdd, v);
        });
    }

    public final void onAddBuddyClick(QuickPopup popupAdd, View v) {
        Intent intent = new Intent(context, AddBuddyActivity.class);
        openActivity(intent);
        popupAdd.dismiss();
    }

    /**
     * Logs an analytics event, then opens private chat creation.
     */
    public final void onMomentClick(QuickPopup popupAdd, View v) {
        AnalysisEvent.postSimpleEvent("enter_moment_page");
        openCreatePrivateChat();
        popupAdd.dismiss();
    }

    public final void onCreateGroupClick(QuickPopup popupAdd, View v) {
        Intent intent = new Intent(context, CreateGroupChatActivity.class);
        openActivity(intent);
        popupAdd.dismiss();
    }

    public final void onScanQrClick(QuickPopup popupAdd, View v) {
        QRCodeScanActivity.LAUNCHER.launch(context);
        popupAdd.dismiss();
    }

    @Override
    public void onChatTagChanged(String value) {
    }

    public void onContactEvent(String event) {
        scheduleRefresh();
    }

    /**
     * Flips the pinned flag, stores it without sync, then re-sorts so the entry moves to its new
     * group.
     */
    public void toggleStickyOnTop(BCConversation conversation) {
        conversation.setStickyOnTop(!conversation.isStickyOnTop());
        LocalRepository.getInstance().saveConversationLocal(ModelConverter.toBCConversationDBWithSync(conversation, false));
        sortConversations(conversations);
        scheduleRefresh();
    }

    /**
     * The passed object may not be the listed one, so the new flag is also copied onto every
     * listed entry with the same channel.
     */
    public void toggleMuteNotifications(BCConversation conversation) {
        conversation.setMuteNotifications(!conversation.isMuteNotifications());
        LocalRepository.getInstance().saveConversationLocal(ModelConverter.toBCConversationDBWithSync(conversation, false));
        for (BCConversation c : conversations) {
            if (c.getChannelId().equals(conversation.getChannelId())) {
                c.setMuteNotifications(conversation.isMuteNotifications());
            }
        }
        scheduleRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConversationDeleteNotifier.getInstance().removeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the adapter's timers when the view goes, so they don't outlive the RecyclerView.
        adapter.cancelAllTimers();
    }

    @OnClick({R.id.btn_chats_more,R.id.btn_pc_login})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_chats_more) {
            showAddPopup();
        } else if( view.getId() == R.id.btn_pc_login) {
            PcOnlineActivity.Launcher.start(context);
        }

    }

    /**
     * Copies title, channel and status onto the listed entry and redraws it; an entry not in the
     * list but archived triggers a local reload.
     */
    public final void updateConversationFromDb(BCConversation conversation) throws Exception {
        if (conversation == null) return;

        int lastPosition = -1;
        for (int i = 0; i < conversations.size(); i++) {
            BCConversation c = conversations.get(i);
            if (c.getChannelId().equals(conversation.getChannelId())) {

                lastPosition = conversations.indexOf(c);

                c.setTitle(conversation.getTitle());
                c.setChannel(conversation.getChannel());
                c.setStatus(conversation.getStatus());
                break;
            }
        }
        if (lastPosition == -1) {
            if(conversation.isMessageArchive())
                refreshArchiveState();
        } else {
            notifyItemChanged(lastPosition + 1);
        }
    }

    /**
     * The parameter is used as a channel id for the stored lookup; errors are only printed.
     */
    public final void loadConversationAsync(String title) {
        addDisposable(Single.<BCConversation>create(emitter -> loadConversationFromDb(title, emitter))
                .compose(RxSchedulers::singleIoToMain)
                .subscribe(bcConversation -> updateConversationFromDb(bcConversation), Throwable::printStackTrace));

    }

    /**
     * Shows the archive badge for any count above zero, then posts ListPosition.
     */
    public final void updateUnreadBadge(Integer unreadCount) throws Exception {
        headerBinding.archiveUnread.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);

        EventBus.getDefault().post(new ListPosition());
    }

    /**
     * A non-empty archive list turns on the adapter's edit mode, shows the archived row,
     * recomputes its badge and posts a String event that neither String subscriber here acts on.
     */
    public void onArchiveListLoaded(List<BCConversation> conversationDbs, String event) {
        if (conversationDbs != null && !conversationDbs.isEmpty()) {
            adapter.setEditMode(true);
            headerBinding.llArchivedChatItem.setVisibility(View.VISIBLE);
            // the row's ConstraintLayout lays its content out only once the content asks for it: a request made while
            // the row was hidden during a layout pass is dropped, and the shown row stayed 0 px high
            headerBinding.tvArchived.requestLayout();
            reloadConversations();
            EventBus.getDefault().post("archive_list_refresh");
        } else {
            adapter.setEditMode(false);
            headerBinding.llArchivedChatItem.setVisibility(View.GONE);
        }
    }

    public void onHideFailed(String msg) {
        ToastUtils2.showError(msg);
    }

    public void onFetchFailed(String msg) {
        ToastUtils2.showError(msg);
    }

    public final void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * Debounced: each call cancels the pending refreshRunnable and posts it again, so calls at 0
     * s, 0.4 s and 0.9 s run it once, at 1.9 s.
     */
    public final void scheduleRefresh() {
        // the adapter shows the very list its callers have just changed: it is told at once, as a layout before
        // the delayed refresh (a row's avatar coming in) would otherwise find rows added or gone
        adapter.notifyDataSetChanged();
        mRvChatList.removeCallbacks(refreshRunnable);
        mRvChatList.postDelayed(refreshRunnable, 1000L);
    }

    public void onSyncStarted() {
        syncing = true;
        Logger.e("接收中...");
    }

    /**
     * After a sync, order and badge may be stale, so the list is re-sorted, refreshed and the
     * badge recomputed.
     */
    public void onSyncFinished() {
        syncing = false;
        Logger.e("接收完成");
        Analytics.report("refresh_sync_message");

        sortConversations(conversations);
        scheduleRefresh();

        reloadConversations();
    }

    /**
     * Bus string events: message-state changes reload the list, contact updates refresh it, and
     * archive changes reload local and stored channels.
     */
    @Override
    public <T> void onEvent(String event, T data) {
        //收到刷新事件
        switch (event) {
            case "update_message_state":
            case "clear_session_messages":
            case "refresh_delete_message": {
                initObservers();
                break;
            }
            case "update_contacts": {
                scheduleRefresh();
                break;
            }
            case "archive_session": {
                refreshArchiveState();
                presenter.loadChannelsFromDb(false);
                break;
            }
        }
    }

    public final void openCreatePrivateChat() {
        Intent i = new Intent();
        i.setClass(context, CreatePrivateChatActivity.class);
        i.putExtra("is_create_private_chat", true);
        openActivity(i);
    }

    public void onStatusRefresh() {
        scheduleRefresh();
    }

    /**
     * While syncing, retries itself every second with the same row until the sync ends; then wipes
     * the channel's messages, online entry, files and stored conversation, and removes the listed
     * entry or reloads local data if it is not listed. Always returns false.
     */
    @Override
    public boolean onConversationDeleted(final SocketDeleteConversationDB deletedConversationDB) {
        if (syncing) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onConversationDeleted(deletedConversationDB);
                }
            }, 1000L);
        } else {
            final String channelId = deletedConversationDB.getChannelId();
            LocalRepository.getInstance().deleteMessagesByChannel(channelId);
            LocalRepository.getInstance().deleteOnlineByKey(channelId);
            FileUtils.deleteFromStorageDirs(channelId);
            LocalRepository.getInstance().deleteConversation(channelId);

            final BCConversation conversation = findConversation(channelId);
            if (conversation != null) {
                removeConversation(conversation);
            } else {
                refreshArchiveState();
            }


            EventBus.getDefault().post(new ListPosition());

            Analytics.report("clear_session_messages", channelId);
        }

        return false;
    }

}
