/*
 * Searches every local category at once as the user types and shows the mixed results in one list,
 * or shows category buttons while the box is empty. Each edit of the text box calls the presenter,
 * which answers through onKeywordEmpty or showAllResults; those two callbacks refill resultList,
 * which the adapter reads directly. Clicking a result opens the matching chat, and clicking a
 * category button or a "more" footer opens ComprehensiveSearchSubdivideActivity with the current
 * keyword.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.search.BaseSearchResult;
import com.valsalio.global.model.bean.search.ChatsSearchResult;
import com.valsalio.global.model.bean.search.ChatsSearchResultFoot;
import com.valsalio.global.model.bean.search.ContactsSearchResult;
import com.valsalio.global.model.bean.search.ContactsSearchResultFoot;
import com.valsalio.global.model.bean.search.FileSearchResult;
import com.valsalio.global.model.bean.search.FileSearchResultFoot;
import com.valsalio.global.model.bean.search.GroupChatSearchResult;
import com.valsalio.global.model.bean.search.GroupChatSearchResultFoot;
import com.valsalio.global.model.bean.search.LocationSearchResult;
import com.valsalio.global.model.bean.search.LocationSearchResultFoot;
import com.valsalio.global.model.bean.search.PrivateChatsSearchResult;
import com.valsalio.global.model.bean.search.PrivateChatsSearchResultFoot;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.ComprehensiveSearchPresenter;
import com.valsalio.global.ui.adapter.search.SearchAdapter;
import com.valsalio.global.utils.IntentLauncher;
import com.valsalio.global.utils.ModelConverter;

import java.util.ArrayList;
import java.util.List;

import app.chat.ConversationHelper;

/**
 * Global search opened from the chats and contacts search bars (extra OPEN_TYPE_SEARCH). The
 * search bar views carry the transition names ll_Search / iv_Search / tv_Search of the bar they
 * grow out of. The typed keyword searches every local category at once; a category button or a
 * "more" row opens that category in ComprehensiveSearchSubdivideActivity.
 */
public class ComprehensiveSearchActivity extends BaseMvpActivity<ComprehensiveSearchPresenter>
        implements ComprehensiveSearchPresenter.ComprehensiveSearchView {

    /**
     * Codes sent as "ComprehensiveSearchType" to the subdivide screen; TYPE_SINGLE_CHAT is used
     * only for one chat that has several matching messages.
     */
    public static final int TYPE_CONTACTS = 1;
    public static final int TYPE_GROUP_CHAT = 2;
    public static final int TYPE_CHAT_HISTORY = 3;
    public static final int TYPE_SINGLE_CHAT = 4;
    public static final int TYPE_FILE = 5;
    public static final int TYPE_LOCATION = 6;
    public static final int TYPE_PRIVATE_CHATS = 7;

    public EditText etSearchText;
    public ImageView ivClear;
    public ImageView ivSearch;
    public View clSearch;
    public View llSearchType;
    public RecyclerView rvSearchList;
    public TextView tvNoMatchResult;
    public SearchAdapter searchAdapter;
    /**
     * The adapter is built on this very list, so clear and addAll followed by notifyDataSetChanged
     * redraw the results; being final keeps that shared reference fixed.
     */
    public final List<Object> resultList = new ArrayList<>();
    public boolean openTypeSearch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comprehensive_search;
    }

    @Override
    public ComprehensiveSearchPresenter createPresenter() {
        return new ComprehensiveSearchPresenter(this);
    }

    @Override
    public void initView() {
        openTypeSearch = getIntent().getBooleanExtra("OPEN_TYPE_SEARCH", false);
        etSearchText = findViewById(R.id.et_search_text);
        ivClear = findViewById(R.id.iv_clear);
        ivSearch = findViewById(R.id.iv_search);
        clSearch = findViewById(R.id.cl_search);
        llSearchType = findViewById(R.id.ll_search_type);
        rvSearchList = findViewById(R.id.rv_search_list);
        tvNoMatchResult = findViewById(R.id.tv_no_match_result);
        // These names must equal those on the search bar this screen opens from for the
        // shared-element transition to link the views.
        ViewCompat.setTransitionName(clSearch, "ll_Search");
        ViewCompat.setTransitionName(ivSearch, "iv_Search");
        ViewCompat.setTransitionName(etSearchText, "tv_Search");
        searchAdapter = new SearchAdapter(resultList);
        rvSearchList.setLayoutManager(new LinearLayoutManager(this));
        rvSearchList.setAdapter(searchAdapter);
        // Starts with the category buttons visible and neither the list nor the no-match text
        // shown.
        showResults(false);
    }

    @Override
    public void initListener() {
        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The untrimmed text is searched while the clear button judges the trimmed text,
                // so "  " hides the clear button yet still goes to the presenter.
                String keyword = s.toString();
                ivClear.setVisibility(TextUtils.isEmpty(keyword.trim()) ? View.GONE : View.VISIBLE);
                presenter.searchAll(keyword);
            }
        });
        // Setting empty text fires afterTextChanged, so the presenter is called with "" as well.
        ivClear.setOnClickListener(v -> etSearchText.setText(""));
        // Finishing through the transition plays the shared-element animation back toward the
        // search bar.
        findViewById(R.id.bt_cancel).setOnClickListener(v -> supportFinishAfterTransition());
        findViewById(R.id.btn_chat_contacts).setOnClickListener(v -> openSubdivide(TYPE_CONTACTS, null, null));
        findViewById(R.id.btn_chat_group).setOnClickListener(v -> openSubdivide(TYPE_GROUP_CHAT, null, null));
        findViewById(R.id.bt_chat_history).setOnClickListener(v -> openSubdivide(TYPE_CHAT_HISTORY, null, null));
        findViewById(R.id.btn_chat_file).setOnClickListener(v -> openSubdivide(TYPE_FILE, null, null));
        findViewById(R.id.btn_chat_location).setOnClickListener(v -> openSubdivide(TYPE_LOCATION, null, null));
        findViewById(R.id.btn_private_chats).setOnClickListener(v -> openSubdivide(TYPE_PRIVATE_CHATS, null, null));
        searchAdapter.setListener(new SearchAdapter.SearchResultListener() {
            @Override
            public void onContactsResultClick(ContactsSearchResult item) {
                // A saved contact opens a private chat built from the stored contact row, and
                // nothing happens when that row is missing; any other match opens its
                // conversation.
                if (item.isContacts()) {
                    ContactDBBean contact = LocalRepository.getInstance().getContact(item.getTargetUserId());
                    if (contact != null) {
                        IntentLauncher.openPrivateChat(mActivity, ModelConverter.toContentBeanFromDB(contact));
                    }
                } else {
                    openChat(findConversation(item.conversationId, item));
                }
            }

            @Override
            public void onPrivateChatsResultClick(PrivateChatsSearchResult item) {
                openChat(findConversation(item.conversationId, item));
            }

            @Override
            public void onGroupChatResultClick(GroupChatSearchResult item) {
                openChat(findConversation(item.getChatChanelId(), item));
            }

            @Override
            public void onChatsResultClick(ChatsSearchResult item) {
                // With no conversation found, neither in memory nor on the result, the click does
                // nothing.
                BCConversation conversation = findConversation(item.getChatChanelId(), item);
                if (conversation == null) {
                    return;
                }
                // One match opens the chat at that message; several list the matches of that chat.
                if (item.getRelativeRecordCount() == 1) {
                    // A missing last message gives a null id, and the chat then opens without
                    // scrolling to a message.
                    MyMessage last = item.getLastMessage();
                    openChatAt(conversation, last != null ? last.getMsgLocalId() : null);
                } else {
                    // The title is empty when the result has no main info.
                    String title = item.getMainInfo() != null ? item.getMainInfo().getText() : "";
                    openSubdivide(TYPE_SINGLE_CHAT, item.getChatChanelId(), title);
                }
            }

            @Override
            public void onFileResultClick(FileSearchResult item) {
                BCConversation conversation = findConversation(item.getChatChanelId(), item);
                if (conversation != null) {
                    openChatAt(conversation, item.getLocalMessageId());
                }
            }

            @Override
            public void onLocationResultClick(LocationSearchResult item) {
                BCConversation conversation = findConversation(item.getChatChanelId(), item);
                if (conversation != null) {
                    openChatAt(conversation, item.getLocalMessageId());
                }
            }

            @Override
            public void onContactsFootClick(ContactsSearchResultFoot item) {
                openSubdivide(TYPE_CONTACTS, null, null);
            }

            @Override
            public void onGroupChatFootClick(GroupChatSearchResultFoot item) {
                openSubdivide(TYPE_GROUP_CHAT, null, null);
            }

            @Override
            public void onChatsFootClick(ChatsSearchResultFoot item) {
                openSubdivide(TYPE_CHAT_HISTORY, null, null);
            }

            @Override
            public void onPrivateChatsFootClick(PrivateChatsSearchResultFoot item) {
                openSubdivide(TYPE_PRIVATE_CHATS, null, null);
            }

            @Override
            public void onFileFootClick(FileSearchResultFoot item) {
                openSubdivide(TYPE_FILE, null, null);
            }

            @Override
            public void onLocationFootClick(LocationSearchResultFoot item) {
                openSubdivide(TYPE_LOCATION, null, null);
            }
        });
    }

    @Override
    public void loadData() {
        // Only when opened from a search bar: the box takes focus at once and the keyboard is
        // asked for 300 ms later.
        if (openTypeSearch) {
            etSearchText.requestFocus();
            etSearchText.postDelayed(() -> openKeyboard(etSearchText), 300);
        }
    }

    /**
     * Prefers the conversation ConversationHelper finds by key and falls back to the one carried
     * on the result; it can return null when both are absent, which every caller checks.
     */
    private BCConversation findConversation(String key, BaseSearchResult result) {
        BCConversation conversation = ConversationHelper.findConversation(key);
        return conversation != null ? conversation : result.bcConversation;
    }

    private void openChat(BCConversation conversation) {
        if (conversation != null) {
            IntentLauncher.openChat(mActivity, conversation);
        }
    }

    /**
     * Unlike openChat, this starts ChatActivity directly with the message id so the chat scrolls
     * to that message; a null id leaves the extra out.
     */
    private void openChatAt(BCConversation conversation, String localMessageId) {
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("BCConversation", conversation);
        if (localMessageId != null) {
            intent.putExtra("SCROLL_TO_POSITION_BY_ID", localMessageId);
        }
        startActivityWithAnim(intent);
    }

    /**
     * The current keyword is passed so the subdivide screen starts on the same search; the channel
     * id and title stay null except for a single chat, and the avatar list is always empty.
     */
    private void openSubdivide(int searchType, String channelId, String title) {
        Intent intent = new Intent(mContext, ComprehensiveSearchSubdivideActivity.class);
        intent.putExtra("ComprehensiveSearchType", searchType);
        intent.putExtra("KeyWord", etSearchText.getText().toString());
        intent.putExtra("OPEN_KEY_BOARD", true);
        intent.putExtra("isComprehensiveSearch", true);
        intent.putExtra("ChatChannelId", channelId);
        intent.putExtra("ConversationTitle", title);
        intent.putExtra("ConversationAvatar", new ArrayList<String>());
        startActivityWithAnim(intent);
    }

    /** The category buttons show while the box is empty; the result list once something is typed. */
    private void showResults(boolean searching) {
        llSearchType.setVisibility(searching ? View.GONE : View.VISIBLE);
        // While searching with no matches only tvNoMatchResult is visible, e.g. typing "zzz" with
        // nothing found shows the no-match text and hides both the buttons and the list.
        rvSearchList.setVisibility(searching && !resultList.isEmpty() ? View.VISIBLE : View.GONE);
        tvNoMatchResult.setVisibility(searching && resultList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onKeywordEmpty() {
        resultList.clear();
        searchAdapter.notifyDataSetChanged();
        showResults(false);
    }

    @Override
    public void showAllResults(String key, List<Object> results) {
        // A late answer for an older keyword is dropped.
        if (!key.equals(etSearchText.getText().toString())) {
            return;
        }
        resultList.clear();
        resultList.addAll(results);
        searchAdapter.notifyDataSetChanged();
        showResults(true);
    }
}
