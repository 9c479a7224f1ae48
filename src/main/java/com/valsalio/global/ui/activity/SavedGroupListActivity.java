/*
 * Shows the saved group conversations in a RecyclerView, with a search header and a footer giving
 * the count, and keeps that list current from app-wide events. The presenter delivers the list to
 * onSuccess3, which wraps each conversation into the shared conversations list the adapter reads.
 * onSuccess3 also switches between the list and the empty page. EventBus events are moved to the
 * main thread. They either patch entries in place (handleChatUpdate) or ask the presenter to
 * reload (handleGroupEvent).
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.databinding.RecyclerContactFooterBinding;
import com.valsalio.global.model.bean.SelectedWrapper;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.SavedGroupListPresenter;
import com.valsalio.global.ui.adapter.GroupListAdapter;
import com.valsalio.global.widget.TopBarView;

import app.event.ConversationDetailState;
import app.event.ConversationItem;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

public class SavedGroupListActivity extends BaseMvpActivity<SavedGroupListPresenter> implements MvpView<List<BCConversation>> {

    @BindView(R.id.topBar)
    TopBarView topBarView;

    @BindView(R.id.rv_chatList)
    RecyclerView mRvChatList;

    @BindView(R.id.no_data_page)
    View noDataPage;

    /**
     * Inflated in setupHeader and handed to the adapter as its header view.
     */
    public LinearLayout headerView;
    /**
     * Footer showing the group count; onSuccess3 attaches it only while the list has rows.
     */
    public RecyclerContactFooterBinding footerBinding;

    /**
     * Owned by this activity and passed by reference to the adapter, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    public List<SelectedWrapper<BCConversation>> conversations;
    public GroupListAdapter groupListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_saved_group_list;
    }

    @Override
    public void initIntentData() { // the adapters before initView and the listeners use them
        conversations = new ArrayList<>();
        groupListAdapter = new GroupListAdapter(conversations);
    }

    @Override
    public void initListeners() {
        // Only child clicks are listened to; onChildItemClick narrows them further by view id.
        groupListAdapter.setOnItemChildClickListener(
                (adapter, view, position) -> onChildItemClick(adapter, view, position)
        );

        // Подписка на события чата
        addDisposable(
                EventBus.getInstance()
                        .toObservable(ConversationDetailState.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleChatUpdate)
        );

        // Подписка на события обновления списка групп
        addDisposable(
                EventBus.getInstance()
                        .toObservable(ConversationItem.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleGroupEvent)
        );
    }

    @Override
    public void initViews() {
        // The header is added to the adapter before setupRecyclerView attaches that adapter to the
        // list.
        setupHeader();
        setupRecyclerView();

        // The parent is passed only so the footer root gets matching layout params; attach is
        // false because the adapter places it. The binding must exist before onSuccess3 runs,
        // since it reads it.
        footerBinding = RecyclerContactFooterBinding.inflate(
                LayoutInflater.from(mContext),
                (ViewGroup) mRvChatList.getParent(),
                false
        );
    }

    @Override
    public void loadData() { // was resetLoading, which nothing calls
        // Asks the presenter for the saved groups with an empty-string argument, then for a
        // refresh.
        presenter.loadSavedGroups("");
        presenter.refresh();
    }

    public void setupHeader() {
        // Inflated without a parent, so the header is created detached until the adapter takes it.
        headerView = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.layout_chat_list_head, null);

        LinearLayout llSearch = headerView.findViewById(R.id.ll_chat_search);
        TextView btnAddGroup = headerView.findViewById(R.id.btn_add_group);

        btnAddGroup.setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.space).setVisibility(View.VISIBLE);

        groupListAdapter.addHeaderView(headerView);

        llSearch.setOnClickListener(this::openSearch);
        btnAddGroup.setOnClickListener(this::openAddBuddy);
    }

    private void setupRecyclerView() {
        mRvChatList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Fixed size tells RecyclerView that changes to the items never resize the list view
        // itself.
        mRvChatList.setHasFixedSize(true);
        mRvChatList.setAdapter(groupListAdapter);
    }

    public final void openSearch(View view) {
        Intent intent = new Intent(mContext, SearchSavedGroupChatActivity.class);

        // Each pair links a view to a shared-element name. The animation only matches if the
        // started screen gives its views the same names, as SearchChatRecordActivity does with its
        // TRANSITION_NAME constants.
        Pair<View, String> layoutPair = Pair.create(view, "ll_Search");
        Pair<View, String> iconPair = Pair.create(view.findViewById(R.id.iv_search), "iv_Search");
        Pair<View, String> textPair = Pair.create(view.findViewById(R.id.tv_search), "tv_Search");

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                mActivity, layoutPair, iconPair, textPair
        );

        startActivity(intent, options.toBundle());
        // The slide animation replaces the default one for this start.
        overridePendingTransition(com.valsalio.framework.R.anim.slide_in_right,
                com.valsalio.framework.R.anim.slide_out_left);
    }

    public final void openAddBuddy(View view) {
        startActivityWithAnim(new Intent(view.getContext(), AddBuddyActivity.class));
    }

    /**
     * Reloads the whole list when the event is blocked. It also reloads when the event carries a
     * conversation whose non-blank channel id has no channel in LocalRepository; any other event
     * is ignored. For example, an event for channel "42" that LocalRepository cannot find triggers
     * a reload, while one for a known "42" does nothing.
     */
    public final void handleGroupEvent(ConversationItem event) throws Exception {
        if (event.blocked) {
            presenter.loadSavedGroups("");
        } else {
            BCConversation conversation = event.conversation;
            if (conversation != null) {
                String channelId = conversation.getChannelId();
                if (StringUtils.isNotBlank(channelId)
                        && LocalRepository.getInstance().getChannel(channelId) == null) {
                    presenter.loadSavedGroups("");
                }
            }
        }
    }

    /**
     * Acts only on taps on item_content_view. The position indexes the conversations list, and the
     * unwrapped BCConversation goes to ChatActivity in the "BCConversation" extra.
     */
    private void onChildItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.item_content_view) {
            Intent intent = new Intent();
            intent.setClass(mContext, ChatActivity.class);
            intent.putExtra("BCConversation", conversations.get(position).getItem());
            startActivityWithAnim(intent);
        }
    }

    /**
     * Linear scan returning the first conversation whose non-blank channel id equals channelId, or
     * null when none does; a null channelId never matches.
     */
    private BCConversation findConversationById(String channelId) {
        for (int i = 0; i < conversations.size(); i++) {
            BCConversation item = conversations.get(i).getItem();
            if (item != null && StringUtils.isNotBlank(item.getChannelId()) && item.getChannelId().equals(channelId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Each flag is checked on its own, so one event can apply several updates in the order
     * sending, unread, deleted, blocked, each with its own lookup by groupId. Archived
     * conversations are skipped by the first three branches but not by the blocked one. Every
     * change is made in place and followed by a full notifyDataSetChanged.
     */
    private void handleChatUpdate(ConversationDetailState state) throws Exception {
        if (state.sending) {
            BCConversation conversation = findConversationById(state.groupId);
            if (conversation != null && conversation.getChannel() != null && !conversation.isMessageArchive()) {
                // The event's error value is stored as the channel's thumbnail id.
                conversation.getChannel().setThumbnailId(state.error);
                groupListAdapter.notifyDataSetChanged();
            }
        }

        if (state.unread) {
            BCConversation conversation = findConversationById(state.groupId);
            if (conversation != null && !conversation.isMessageArchive()) {
                // The last message text becomes the conversation title and, when a channel exists,
                // also the channel name.
                conversation.setTitle(state.lastMessage);
                if (conversation.getChannel() != null) {
                    conversation.getChannel().setName(state.lastMessage);
                }
                groupListAdapter.notifyDataSetChanged();
            }
        }

        if (state.deleted) {
            BCConversation conversation = findConversationById(state.groupId);
            if (conversation != null && !conversation.isMessageArchive()) {
                // The list holds wrappers, so the wrapper of this conversation is removed
                for (int index = 0; index < conversations.size(); index++) {
                    // Compared by reference, so only the exact instance found above is removed,
                    // and the break stops at the first match.
                    if (conversations.get(index).getItem() == conversation) {
                        conversations.remove(index);
                        break;
                    }
                }
                groupListAdapter.notifyDataSetChanged();
            }
        }

        if (state.blocked) {
            BCConversation conversation = findConversationById(state.groupId);
            if (conversation != null && conversation.getChannel() != null) {
                if (conversation.getChannel().getParticipant() != null) {
                    // Writes the remark into the participant's group name notes; with no channel
                    // or participant nothing changes and no refresh happens.
                    conversation.getChannel().getParticipant().setGroupNameNotes(state.remark);
                    groupListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Errors are ignored, so the list keeps its last content.
     */
    @Override
    public void onError(String errorMessage) {}

    @Override
    public void onSuccess3(List<BCConversation> savedConversations) {
        // Null and empty results both show the empty page and hide the list.
        if (savedConversations == null || savedConversations.isEmpty()) {
            noDataPage.setVisibility(View.VISIBLE);
            mRvChatList.setVisibility(View.GONE);
        } else {
            noDataPage.setVisibility(View.GONE);
            mRvChatList.setVisibility(View.VISIBLE);
        }

        // Cleared and refilled rather than replaced, because the adapter holds this same list
        // instance.
        conversations.clear();
        if (savedConversations != null) {
            for (BCConversation conversation : savedConversations) {
                conversations.add(new SelectedWrapper<>(conversation));
            }
        }

        int count = conversations.size();
        if (count > 0) {
            // The count picks the plural form and also fills its argument; with 1 group the form
            // for one is chosen and gets "1".
            String footerText = getResources().getQuantityString(
                    R.plurals.footer_saved_group_list, count, String.valueOf(count)
            );
            footerBinding.tvContactCount.setText(footerText);

            // Removing before adding keeps a single footer even when results arrive several times.
            groupListAdapter.removeFooterView(footerBinding.getRoot());
            groupListAdapter.addFooterView(footerBinding.getRoot());
        } else {
            // With no rows the footer text is cleared and the footer detached.
            footerBinding.tvContactCount.setText("");
            groupListAdapter.removeFooterView(footerBinding.getRoot());
        }

        groupListAdapter.notifyDataSetChanged();
    }

    @Override
    public SavedGroupListPresenter createPresenter() {
        // The presenter receives this activity as its view.
        return new SavedGroupListPresenter(this);
    }
}
