/*
 * Runs one search category at a time: the search type from the opening intent decides which
 * presenter query each edit of the search box starts, and which view callback fills the shared
 * result list. Intent extras are read first. initView then builds the list and adapter that
 * initListener attaches click handlers to, and loadData puts the passed keyword into the box. Each
 * result renderer rebuilds resultList only when the reply's key still matches the box text, and
 * shows or hides the no-result view. Taps open chats, profiles or a nested copy of this screen
 * limited to one conversation. In group-member mode (type 1001) the screen loads members through
 * ChannelSettingsModel and can transfer ownership, leave the group and unwind the activity stack.
 */
package com.valsalio.global.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Transition;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.LightText;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.search.BaseSearchResult;
import com.valsalio.global.model.bean.search.ChatsSearchResult;
import com.valsalio.global.model.bean.search.ContactsSearchResult;
import com.valsalio.global.model.bean.search.FileSearchResult;
import com.valsalio.global.model.bean.search.GroupChatSearchResult;
import com.valsalio.global.model.bean.search.GroupParticipantSearchResult;
import com.valsalio.global.model.bean.search.LocationSearchResult;
import com.valsalio.global.model.bean.search.PrivateChatsSearchResult;
import com.valsalio.global.model.bean.search.SearchResultHead;
import com.valsalio.global.model.bean.search.SingleChatSearchResult;
import com.valsalio.global.model.bean.search.SingleChatSearchResultHead;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.ComprehensiveSearchPresenter;
import com.valsalio.global.ui.activity.search.groupinner.ParticipantChatListActivity;
import com.valsalio.global.ui.adapter.search.SearchAdapter;
import com.valsalio.global.utils.IntentLauncher;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.ResourceHelper;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.SearchNoResultView;

import api.ApiClient;
import app.chat.ConversationHelper;
import app.chat.group.ChannelSettingsModel;
import app.chat.group.ChannelSnapshot;
import app.event.ConversationDetailState;
import app.event.ConversationItem;
import app.event.ListPosition;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import ui.player.ProgressHudHelper;

/**
 * The presenter calls back through the ComprehensiveSearchView methods below; several of them are
 * empty here, so those events change nothing on this screen.
 */
public class ComprehensiveSearchSubdivideActivity extends BaseMvpActivity<ComprehensiveSearchPresenter>
        implements ComprehensiveSearchPresenter.ComprehensiveSearchView {
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search_text)
    EditText etSearchText;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.recordHead)
    TextView tvRecordHead;
    @BindView(R.id.ll_top)
    RelativeLayout llTop;
    @BindView(R.id.rv_search_list)
    RecyclerView rvSearchList;
    /**
     * Shown only when the box holds non-blank text and the rebuilt list is empty.
     */
    @BindView(R.id.tv_no_match_result)
    SearchNoResultView tvNoMatchResult;
    @BindView(R.id.bt_cancel)
    TextView btCancel;
    @BindView(R.id.cl_search)
    LinearLayout clSearch;
    @BindView(R.id.tv_net_hint)
    TextView tvNetHint;
    /**
     * Mode flags read only for search type 1001. They decide what tapping a group member does, and
     * in onGroupQuitNotice whether the user also leaves the group.
     */
    public boolean isTransferGroup;
    public boolean isExitGroup;
    public boolean isViewChatLogs;
    /**
     * Group id read only for type 1001; a non-empty value is what makes loadData refresh
     * channelPresenter.
     */
    public String channelId;
    public boolean isGroupOwner;
    public boolean isCreatePrivateChat;

    /**
     * When true, the cancel button returns to the main screen instead of only finishing this one.
     */
    public boolean isComprehensiveSearch; //是否综合搜索
    /**
     * Chooses the query in doSearch and the icon and hint in updateSearchHint. It is -1 when the
     * extra is missing, which matches no case, so typing then starts no search.
     */
    public int searchType;
    public String keyword;
    /**
     * Avatar list and title given to the SingleChatSearchResultHead for type 4 results; the title
     * is also shown in tvRecordHead.
     */
    public List<String> conversationAvatar;
    public String conversationTitle;
    /**
     * Conversation id that limits type 4 searches and that quitGroup leaves.
     */
    public String chatChannelId;
    public boolean openKeyboardOnStart;
    /**
     * Created only for type 1001 when extras are present and otherwise stays null, which onDestroy
     * checks before use.
     */
    public ChannelSettingsModel channelPresenter;
    public SearchAdapter searchAdapter;
    /**
     * Backing list shared with searchAdapter. Renderers change it in place and then notify the
     * adapter, so the adapter keeps reading the same instance.
     */
    public List<Object> resultList;


    @Override
    public int getLayoutId() {
        return R.layout.activity_comprehensive_search_subdivide;
    }

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        isComprehensiveSearch = getIntent().getBooleanExtra("isComprehensiveSearch", false);
        searchType = getIntent().getIntExtra("ComprehensiveSearchType", -1);
        keyword = getIntent().getStringExtra("KeyWord");
        // openSubdivideActivity always sets this to true for nested screens.
        openKeyboardOnStart = getIntent().getBooleanExtra("OPEN_KEY_BOARD", false);
        isCreatePrivateChat = getIntent().getBooleanExtra("is_create_private_chat", false);
        chatChannelId = getIntent().getStringExtra("ChatChannelId");
        // Unchecked cast; a missing extra leaves the list null.
        conversationAvatar = (List<String>) getIntent().getSerializableExtra("ConversationAvatar");
        conversationTitle = getIntent().getStringExtra("ConversationTitle");
        // Member-search mode: flags come from the extras bundle, and a ChannelSettingsModel is
        // built for the group so its participants can be passed to the presenter.
        if (searchType == 1001) {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                isTransferGroup = bundle.getBoolean("TRANSFER_GROUP", false);
                isExitGroup = bundle.getBoolean("EXIT_GROUP", false);
                isViewChatLogs = bundle.getBoolean("VIEW_CHAT_LOGS", false);
                isGroupOwner = getIntent().getBooleanExtra("isGroupOwner", false);
                channelId = getIntent().getStringExtra("ChannelId");
                channelPresenter = new ChannelSettingsModel(channelId);
                channelPresenter.setListener(new ChannelSettingsModel.ChannelSettingsListener() {
                    @Override
                    public void onSnapshot(ChannelSnapshot channel) {
                        // The callback argument is not used; participants are read from the
                        // model's current snapshot and handed to the presenter.
                        List<ParticipantChannel> mChannelInfo = channelPresenter.getSnapshot().getParticipants();
                        presenter.setParticipantChannels(mChannelInfo);
                    }

                    // Mute, sticky and create events have no effect on this screen.
                    @Override
                    public void onMute(boolean isMuted) {
                    }

                    @Override
                    public void onSticky(boolean isTopped) {
                    }

                    @Override
                    public void onCreate(boolean isBlocked) {
                    }
                });
            }
        }

    }

    @Override
    public void initListener() {
        // Every ConversationItem posted on the bus, including the one quitGroup posts, reaches
        // onGroupChanged on the main thread. The subscription is registered through addDisposable.
        addDisposable(EventBus.getInstance().toObservable(ConversationItem.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onGroupChanged));
        // Fires only once, because the listener removes itself when the shared-element enter
        // transition ends. It then focuses the box and opens the keyboard after 200 ms, and checks
        // etSearchText for null at both steps.
        getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                getWindow().getSharedElementEnterTransition().removeListener(this);
                if (etSearchText != null) {
                    etSearchText.postDelayed(this::openKeyboardWhenReady, 200);
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }

            private void openKeyboardWhenReady() {
                if (etSearchText != null) {
                    etSearchText.requestFocus();
                    openKeyboard(etSearchText);
                }
            }
        });
        // Every change to the box, including setText from loadData and from the clear button, ends
        // in doSearch with the full new text.
        etSearchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                doSearch(s.toString());
            }
        });
        // searchAdapter is created in initSearchList, so initView must already have run when this
        // line is reached.
        searchAdapter.setListener(new SearchAdapter.SearchResultListener() {
            @Override
            public void onSingleChatResultClick(SingleChatSearchResult singleChatSearchResult) {
                super.onSingleChatResultClick(singleChatSearchResult);
                // Prefers the live conversation found by channel id and falls back to the one
                // stored in the result; if neither exists, the tap does nothing.
                BCConversation conversation = findConversation(singleChatSearchResult.getChatChanelId(), singleChatSearchResult);
                if (conversation == null) {
                    return;
                }
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("BCConversation", conversation);
                // Passes the matched message's local id under the SCROLL_TO_POSITION_BY_ID extra
                // for the chat screen.
                intent.putExtra("SCROLL_TO_POSITION_BY_ID", singleChatSearchResult.getLocalMessageId());
                startActivityWithAnim(intent);
            }

            @Override
            public void onGroupParticipantResultClick(GroupParticipantSearchResult groupParticipantSearchResult) {
                super.onGroupParticipantResultClick(groupParticipantSearchResult);
                // Order of checks matters: transfer mode wins over chat-log mode, and opening a
                // plain profile is the fallback when neither flag is set.
                if (isTransferGroup) {
                    showTransferOwnerConfirm(groupParticipantSearchResult.getParticipantChannel());
                } else if (isViewChatLogs) {
                    ParticipantChannel participantChannel = groupParticipantSearchResult.getParticipantChannel();
                    Intent intent = new Intent(mContext, ParticipantChatListActivity.class);
                    intent.putExtra("ChannelId", participantChannel.getChannelId());
                    intent.putExtra("UserId", participantChannel.getUserId());
                    startActivityWithAnim(intent);
                } else {
                    //获取个人信息，
                    MUserInfo currentUser = UserSessionManager.getUserInfo();
                    BCConversation conversation = findConversation(groupParticipantSearchResult.getChatChanelId(), groupParticipantSearchResult);
                    // Viewing is prohibited only when the tapped member is someone else, this user
                    // is not the group owner, and the channel's hidePersonalInfo equals 1.
                    // Example: isGroupOwner false, a different user id and hidePersonalInfo 1 give
                    // prohibit_viewing true; the same case with isGroupOwner true leaves the extra
                    // out. A null current user counts as not self.
                    boolean isSelf = currentUser != null && currentUser.getId().equals(groupParticipantSearchResult.getParticipantChannel().getUserId());
                    boolean hidePersonalInfo = conversation != null && conversation.getChannel() != null && conversation.getChannel().getHidePersonalInfo() == 1;
                    Intent intent = new Intent(mContext, NewFriendInfoActivity.class);
                    if (!isSelf && !isGroupOwner && hidePersonalInfo){
                        intent.putExtra("prohibit_viewing",true);
                    }
                    intent.putExtra("intentFrom", "GroupMemberActivity");
                    intent.putExtra("UserInfo", groupParticipantSearchResult.getParticipantChannel().getUser());
                    startActivityWithAnim(intent);
                }
            }

            @Override
            public void onContactsResultClick(ContactsSearchResult contactsSearchResult) {
                // Picker mode looks the tapped contact up in the local store, converts it, returns
                // it with RESULT_OK and finishes. If the lookup finds nothing, the tap has no
                // effect and the screen stays open.
                if (isCreatePrivateChat) {
                    Intent intent = new Intent();
                    ContactDBBean user = LocalRepository.getInstance().getContact(contactsSearchResult.getTargetUserId());
                    if (null != user) {
                        ContentBean userBean = ModelConverter.toContentBeanFromDB(user);
                        intent.putExtra("selected_contact", userBean);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // Saved contacts open a private chat built from their local record; other
                    // results open the conversation found under their conversationId.
                    if (contactsSearchResult.isContacts()) {
                        ContactDBBean existingUser = LocalRepository.getInstance().getContact(contactsSearchResult.getTargetUserId());
                        if (null != existingUser) {
                            ContentBean existingUserBean = ModelConverter.toContentBeanFromDB(existingUser);
                            IntentLauncher.openPrivateChat(mActivity, existingUserBean);
                        }
                    } else {
                        BCConversation conversation = findConversation(contactsSearchResult.conversationId, contactsSearchResult);
                        if (conversation != null)
                            IntentLauncher.openChat(mActivity, conversation);
                    }
                }
            }

            @Override
            public void onPrivateChatsResultClick(PrivateChatsSearchResult privateChatsSearchResult) {
                super.onPrivateChatsResultClick(privateChatsSearchResult);
                BCConversation conversation = findConversation(privateChatsSearchResult.conversationId, privateChatsSearchResult);
                if (conversation != null)
                    IntentLauncher.openChat(mActivity, conversation);
            }

            @Override
            public void onLocationResultClick(LocationSearchResult locationSearchResult) {
                super.onLocationResultClick(locationSearchResult);
                // Same lookup and scroll target as the single-chat handler, using the location
                // result's ids.
                BCConversation conversation = findConversation(locationSearchResult.getChatChanelId(), locationSearchResult);
                if (conversation == null) {
                    return;
                }
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("BCConversation", conversation);
                intent.putExtra("SCROLL_TO_POSITION_BY_ID", locationSearchResult.getLocalMessageId());
                startActivityWithAnim(intent);
            }

            @Override
            public void onGroupChatResultClick(GroupChatSearchResult groupChatSearchResult) {
                super.onGroupChatResultClick(groupChatSearchResult);
                // Group results open the chat with no scroll target.
                BCConversation conversation = findConversation(groupChatSearchResult.getChatChanelId(), groupChatSearchResult);
                if (conversation == null) {
                    return;
                }
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("BCConversation", conversation);
                startActivityWithAnim(intent);
            }

            @Override
            public void onFileResultClick(FileSearchResult fileSearchResult) {
                super.onFileResultClick(fileSearchResult);
                // File results open the chat scrolled to the message that carried the file.
                BCConversation conversation = findConversation(fileSearchResult.getChatChanelId(), fileSearchResult);
                if (conversation == null) {
                    return;
                }
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("BCConversation", conversation);
                intent.putExtra("SCROLL_TO_POSITION_BY_ID", fileSearchResult.getLocalMessageId());
                startActivityWithAnim(intent);
            }

            @Override
            public void onChatsResultClick(ChatsSearchResult chatsSearchResult) {
                super.onChatsResultClick(chatsSearchResult);
                BCConversation conversation = findConversation(chatsSearchResult.getChatChanelId(), chatsSearchResult);
                if (conversation == null) {
                    return;
                }
                // Exactly one matching record opens the chat at its last message when one is
                // present. Any other count opens a nested copy of this screen as type 4, limited
                // to this conversation and the current box text. Example: a relative count of 3
                // calls openSubdivideActivity(4, text, channelId, avatars, title).
                if (chatsSearchResult.getRelativeRecordCount() == 1) {
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("BCConversation", conversation);
                    MyMessage lastMessage = chatsSearchResult.getLastMessage();
                    if (lastMessage != null) {
                        intent.putExtra("SCROLL_TO_POSITION_BY_ID", lastMessage.getMsgLocalId());
                    }
                    startActivityWithAnim(intent);
                } else {
                    LightText mainInfo = chatsSearchResult.getMainInfo();
                    // A missing main info gives the nested screen an empty title.
                    String title = mainInfo != null ? mainInfo.getText() : "";
                    openSubdivideActivity(4, etSearchText.getText().toString(), chatsSearchResult.getChatChanelId(), chatsSearchResult.getAvatarUrlList(), title);
                }
            }
        });
    }

    /**
     * Builds the intent that the nested screen reads in its initIntentData. The keyboard flag is
     * always true here, so that screen's initView focuses the box.
     */
    private void openSubdivideActivity(int searchType, String keyword, String channelId, List<String> avatars, String conversationTitle) {
        // A null avatar list is replaced by an empty ArrayList, so the Serializable extra and the
        // nested header always receive a list.
        if (avatars == null) {
            avatars = new ArrayList<>();
        }
        Intent Intent = new Intent();
        Intent.setClass(mContext, ComprehensiveSearchSubdivideActivity.class);
        Intent.putExtra("ComprehensiveSearchType", searchType);//搜索类型
        Intent.putExtra("KeyWord", keyword);//搜索关键字
        Intent.putExtra("OPEN_KEY_BOARD", true);//是否打开键盘
        Intent.putExtra("ChatChannelId", channelId);//渠道id
        Intent.putExtra("ConversationTitle", conversationTitle);//会话标题
        Intent.putExtra("ConversationAvatar", (Serializable) avatars);
        startActivityWithAnim(Intent);
    }

    /**
     * Conversation lookup shared by all click handlers; it returns null when neither the helper
     * nor the result has a conversation.
     */
    private BCConversation findConversation(String key, BaseSearchResult searchResult) {
        BCConversation conversation = ConversationHelper.findConversation(key);
        return conversation != null ? conversation : searchResult.bcConversation;
    }

    /**
     * The adapter wraps resultList itself, so the renderers' clear and add calls appear after
     * notifyDataSetChanged.
     */
    private void initSearchList() {
        resultList = new ArrayList<>();
        searchAdapter = new SearchAdapter(resultList);
        rvSearchList.setLayoutManager(new LinearLayoutManager(rvSearchList.getContext()));
        rvSearchList.setAdapter(searchAdapter);
    }

    /**
     * Runs inside quitGroup's flatMap after the server call emits. It deletes the channel's local
     * messages, its stored files and its conversation row in that order, then posts a ListPosition
     * event. It finally re-emits the server response unchanged, so onSuccess receives it. An
     * exception thrown here turns the stream into an error instead.
     */
    public static ObservableSource quitGroupRequest(String channelId, Map res) throws Exception {
        LocalRepository.getInstance().deleteMessagesByChannel(channelId);
        FileUtils.deleteFromStorageDirs(channelId);
        LocalRepository.getInstance().deleteConversation(channelId);
        EventBus.getInstance().post(new ListPosition());
        return RxSchedulers.toObservable(res);
    }

    /**
     * Single entry point for searches: typing, the clear button, loadData's setText and
     * onGroupChanged all end up here.
     */
    private void doSearch(String keyword) {
        // Null or empty input, such as the null from onGroupChanged, falls back to the box text,
        // so keyword is never null after this point.
        if (TextUtils.isEmpty(keyword)) {
            keyword = etSearchText.getText().toString();
        }
        // The clear icon appears only when the text has a non-blank character; a string of spaces
        // hides it.
        ivClear.setVisibility(TextUtils.isEmpty(keyword.trim()) ? View.GONE : View.VISIBLE);
        // Type 1001 searches group members. Types 1 to 7 each map to one presenter query, and any
        // other value, such as the default -1, starts no search.
        if (searchType == 1001) {
            presenter.searchGroupParticipants(keyword);
        } else {
            switch (searchType) {
                case 1:
                    presenter.searchContacts(keyword);
                    break;
                case 2:
                    presenter.searchGroupChats(keyword);
                    break;
                case 3:
                    presenter.searchChatHistory(keyword);
                    break;
                case 4:
                    // The only query limited to one conversation, using the channel id from the
                    // intent.
                    presenter.searchSingleChat(chatChannelId, keyword);
                    break;
                case 5:
                    presenter.searchFiles(keyword);
                    break;
                case 6:
                    presenter.searchLocations(keyword);
                    break;
                case 7:
                    presenter.searchPrivateChats(keyword);
                    break;
                default:
                    break;
            }
        }

        // A blank box hides the no-result view right away, even though the query above still goes
        // to the presenter with the blank text.
        if (TextUtils.isEmpty(keyword.trim())) {
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same steps as the transition listener's helper; initView calls it through a 200 ms delayed
     * post.
     */
    private void focusSearchInput() {
        if (etSearchText != null) {
            etSearchText.requestFocus();
            openKeyboard(etSearchText);
        }
    }

    /**
     * With the text watcher registered, setText starts the first search for the passed keyword,
     * and the cursor is then placed at its end. A null keyword skips setting the selection.
     */
    @Override
    public void loadData() {
        super.loadData();
        // A non-empty channelId is set only in the type 1001 branch, which also creates
        // channelPresenter, so there is a model to refresh.
        if (!TextUtils.isEmpty(channelId)) {
            channelPresenter.refresh();
        }
        etSearchText.setText(keyword);
        if (keyword != null) {
            etSearchText.setSelection(keyword.length());
        }
    }

    @Override
    public void onKeywordEmpty() {

    }

    @Override
    public void onContactsUpdated() {

    }

    /**
     * Pattern shared by every renderer below. The list is cleared first, and a header plus the
     * results are added only when there are results and the key they were computed for still
     * equals the box text. A reply for an older key, such as "ab" arriving after the box reads
     * "abc", leaves the list empty.
     */
    @Override
    public void showContactsResults(String key, List<ContactsSearchResult> contactsSearchResults) {
        resultList.clear();
        if (!contactsSearchResults.isEmpty() && etSearchText.getText().toString().equals(key)) {
            resultList.add(new SearchResultHead(ResourceHelper.getInstance().getString2(R.string.comprehensive_search_head_contacts)));
            resultList.addAll(contactsSearchResults);
        }
        searchAdapter.notifyDataSetChanged();

        //无结果展示
        if (!TextUtils.isEmpty(etSearchText.getText().toString().trim()) && resultList.isEmpty()) {//搜索无结果
            // Each category passes its own type code to the no-result view before showing it.
            tvNoMatchResult.setType(5);
            tvNoMatchResult.setVisibility(View.VISIBLE);
        } else {
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showChatHistoryResults(String key, List<ChatsSearchResult> chatsSearchResults) {//会话记录
        resultList.clear();
        if (!chatsSearchResults.isEmpty() && etSearchText.getText().toString().equals(key)) {
            resultList.add(new SearchResultHead(ResourceHelper.getInstance().getString2(R.string.comprehensive_search_head_chat_history)));
            resultList.addAll(chatsSearchResults);
        }
        searchAdapter.notifyDataSetChanged();

        //无结果展示
        if (!TextUtils.isEmpty(etSearchText.getText().toString().trim()) && resultList.isEmpty()) {//搜索无结果
            // Chat-history and single-chat renderers pass the same type code to the no-result
            // view.
            tvNoMatchResult.setType(0);
            tvNoMatchResult.setVisibility(View.VISIBLE);
        } else {
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showPrivateChatResults(String key, List<PrivateChatsSearchResult> chatsSearchResults) {//私密聊天
        resultList.clear();
        if (!chatsSearchResults.isEmpty() && etSearchText.getText().toString().equals(key)) {
            resultList.add(new SearchResultHead(ResourceHelper.getInstance().getString2(R.string.comprehensive_search_head_private_chat_history)));
            resultList.addAll(chatsSearchResults);
        }
        searchAdapter.notifyDataSetChanged();

        //无结果展示
        if (!TextUtils.isEmpty(etSearchText.getText().toString().trim()) && resultList.isEmpty()) {//搜索无结果
            tvNoMatchResult.setType(10);
            tvNoMatchResult.setVisibility(View.VISIBLE);
        } else {
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showGroupChatResults(String key, List<GroupChatSearchResult> groupChatSearchResults) {//群聊
        resultList.clear();
        if (!groupChatSearchResults.isEmpty() && etSearchText.getText().toString().equals(key)) {
            resultList.add(new SearchResultHead(ResourceHelper.getInstance().getString2(R.string.comprehensive_search_head_group_chat)));
            resultList.addAll(groupChatSearchResults);
        }
        searchAdapter.notifyDataSetChanged();

        //无结果展示
        if (!TextUtils.isEmpty(etSearchText.getText().toString().trim()) && resultList.isEmpty()) {//搜索无结果
            tvNoMatchResult.setType(6);
            tvNoMatchResult.setVisibility(View.VISIBLE);
        } else {
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showLocationResults(String key, List<LocationSearchResult> locationSearchResults) {//位置
        resultList.clear();
        if (!locationSearchResults.isEmpty() && etSearchText.getText().toString().equals(key)) {
            resultList.add(new SearchResultHead(ResourceHelper.getInstance().getString2(R.string.comprehensive_search_head_location)));
            resultList.addAll(locationSearchResults);
        }
        searchAdapter.notifyDataSetChanged();

        //无结果展示
        if (!TextUtils.isEmpty(etSearchText.getText().toString().trim()) && resultList.isEmpty()) {//搜索无结果
            tvNoMatchResult.setType(7);
            tvNoMatchResult.setVisibility(View.VISIBLE);
        } else {
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showFileResults(String key, List<FileSearchResult> fileSearchResults) {//文件
        resultList.clear();
        if (!fileSearchResults.isEmpty() && etSearchText.getText().toString().equals(key)) {
            resultList.add(new SearchResultHead(ResourceHelper.getInstance().getString2(R.string.comprehensive_search_head_file)));
            resultList.addAll(fileSearchResults);
        }
        searchAdapter.notifyDataSetChanged();

        //无结果展示
        if (!TextUtils.isEmpty(etSearchText.getText().toString().trim()) && resultList.isEmpty()) {//搜索无结果
            tvNoMatchResult.setType(3);
            tvNoMatchResult.setVisibility(View.VISIBLE);
        } else {
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showSingleChatResults(String key, List<SingleChatSearchResult> singleChatSearchResultList) {
        resultList.clear();
        if (!singleChatSearchResultList.isEmpty() && etSearchText.getText().toString().equals(key)) {
            // Single-chat results use a head built from the avatar list and title from the opening
            // intent, not a text header.
            resultList.add(new SingleChatSearchResultHead(conversationAvatar, conversationTitle));
            resultList.addAll(singleChatSearchResultList);
        }
        searchAdapter.notifyDataSetChanged();

        //无结果展示
        if (!TextUtils.isEmpty(etSearchText.getText().toString().trim()) && resultList.isEmpty()) {//搜索无结果
            tvNoMatchResult.setType(0);
            tvNoMatchResult.setVisibility(View.VISIBLE);
        } else {
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSearchStarted() {

    }

    /**
     * Combined results are not shown on this screen.
     */
    @Override
    public void showAllResults(String key, List<Object> baseSearchResultList) {

    }

    @Override
    public void showGroupParticipantResults(String key, List<GroupParticipantSearchResult> participantChannels) {
        resultList.clear();
        // Member results get no header row. setType is never called here, so the no-result view
        // keeps whatever type it already had.
        if (!participantChannels.isEmpty() && etSearchText.getText().toString().equals(key)) {
            resultList.addAll(participantChannels);
        }
        searchAdapter.notifyDataSetChanged();

        //无结果展示
        if (!TextUtils.isEmpty(etSearchText.getText().toString().trim()) && resultList.isEmpty()) {//搜索无结果
            tvNoMatchResult.setVisibility(View.VISIBLE);
        } else {
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onGroupQuit() {

    }

    @Override
    public void onPrivateChatsChanged() {
    }

    @Override
    public void onSearchFinished() {

    }

    @Override
    public void onResultsCleared() {

    }

    @Override
    public void onResultsRefreshed() {

    }

    @Override
    public void onNetworkError() {

    }

    /**
     * Removing the listener stops later snapshots from reaching this activity's presenter after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != channelPresenter) {
            channelPresenter.clearListener();
        }
    }

    @Override
    public void onNetworkRecovered() {

    }

    /**
     * Re-runs the current search only for events marked blocked, such as the one quitGroup posts;
     * passing null makes doSearch read the box text.
     */
    public final void onGroupChanged(ConversationItem conversationItem) throws Exception {
        if (conversationItem.blocked) {
            doSearch(null);
        }
    }

    /**
     * Asks before transferring. The message fills the group_set_new_owner template with the
     * member's name using the US locale; cancel only closes the dialog, and confirm calls
     * transferGroupOwner.
     */
    private void showTransferOwnerConfirm(ParticipantChannel participantChannel) {
        String userName = participantChannel.getUserName();
        String confirmTips;
        confirmTips = String.format(Locale.US, getString(R.string.group_set_new_owner), userName);
        DialogUtils.showDialog(this, getResources().getString(R.string.prompt), confirmTips,
                mContext.getResources().getString(R.string.cancel),
                (dialog, which) -> dialog.dismiss(),
                getResources().getString(R.string.complaint_notice_dialog_posstr),
                (dialog, which) -> transferGroupOwner(participantChannel, dialog, which), false);
    }

    /**
     * Starts the transfer through the presenter with this activity and the member's channel and
     * user ids, then closes the dialog without waiting for the result.
     */
    public final void transferGroupOwner(ParticipantChannel participantChannel, DialogInterface dialog, int which) {
        presenter.transferOwner(this, participantChannel.getChannelId(), participantChannel.getUserId());
        dialog.dismiss();
    }

    @Override
    public void onGroupQuitNotice(String conversationId, String draft) {//转让群聊
        // Marks the conversation visible again and carries its draft to listeners of
        // ConversationDetailState.
        ConversationDetailState conversationStateEvent = new ConversationDetailState(conversationId);
        conversationStateEvent.visible = true;
        conversationStateEvent.draft = draft;
        EventBus.getInstance().post(conversationStateEvent);
        //退群|转让
        if (isTransferGroup && isExitGroup) {
            // Only when both the transfer and exit flags are set does the user also leave the
            // group; the stack unwinding below is then skipped.
            quitGroup();
            return;
        }
        // Polls activities from the app stack and finishes each one until a GroupDetailsActivity
        // is found. That activity is removed from the stack but not finished, and an empty stack
        // ends the loop.
        while (AppContext.getInstance().activityStack.size() != 0) {
            Activity activity = AppContext.getInstance().activityStack.poll();
            if (activity instanceof GroupDetailsActivity) {
                break;
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Leaves the group named by chatChannelId, not by the channelId field, and returns before any
     * request when that id is blank. The progress HUD is closed on both outcomes.
     */
    public void quitGroup() {
        String channelId = chatChannelId;
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        KProgressHUD hud = ProgressHudHelper.createAndShow(this);
        // Order: the server quit request, then quitGroupRequest's local cleanup through flatMap,
        // then the RxSchedulers transformer before subscribing.
        ApiClient
                .getInstance()
                .quitGroup(channelId)
                .flatMap(res -> quitGroupRequest(channelId, res))
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onFailure(String errorInfo) {
                        hud.dismiss();
                        ToastUtils2.show(errorInfo);
                    }

                    @Override
                    public void onSuccess(Map res) {
                        hud.dismiss();
                        ToastUtils2.show(getString(R.string.tips_you_have_back_group));
                        // Posts a blocked ConversationItem that lists this channel id; open copies
                        // of this screen re-run their search when onGroupChanged receives it.
                        ConversationItem conversationItem = new ConversationItem(new BCConversation());
                        conversationItem.blocked = true;
                        conversationItem.members = new ArrayList<>();
                        conversationItem.members.add(channelId);
                        EventBus.getInstance().post(conversationItem);
                        LocalRepository.getInstance().deleteConversation(channelId);
                        // Posts a deleted detail state for the channel, then unwinds the activity
                        // stack as onGroupQuitNotice does. It stops at MainActivity, which is
                        // removed from the stack but left running.
                        ConversationDetailState state = new ConversationDetailState(channelId);
                        state.deleted = true;
                        EventBus.getInstance().post(state);
                        while (AppContext.getInstance().activityStack.size() != 0) {
                            Activity activity = AppContext.getInstance().activityStack.poll();
                            if (activity instanceof MainActivity) {
                                break;
                            }
                            if (!activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    }
                });
    }

    /**
     * Builds the list before any listener or renderer touches resultList or searchAdapter. The
     * delayed focus runs only when the intent asked for the keyboard.
     */
    @Override
    public void initView() {
        setTitleBarPadding(llTop);
        updateSearchHint();
        initSearchList();
        if (openKeyboardOnStart && etSearchText != null) {
            etSearchText.postDelayed(this::focusSearchInput, 200);
        }
    }

    /**
     * Type 1001 and unknown types keep the default search icon and hint. Each listed type replaces
     * both, and type 4 also shows tvRecordHead with the conversation title.
     */
    public final void updateSearchHint() {
        int iconRes = R.drawable.icon_chats_search;
        int hintRes = R.string.comprehensive_search_bar_hint;
        switch (searchType) {
            case 3:
                iconRes = R.drawable.type_search_chat_history;
                hintRes = R.string.comprehensive_search_bar_hint_chat_history;
                break;
            case 5:
                iconRes = R.drawable.type_search_file;
                hintRes = R.string.comprehensive_search_bar_hint_file;
                break;
            case 2:
                iconRes = R.drawable.type_search_group;
                hintRes = R.string.comprehensive_search_bar_hint_group_chat;
                break;
            case 7:
                iconRes = R.drawable.icon_contacts_private_chat;
                hintRes = R.string.comprehensive_search_bar_hint_private_chats;
                break;
            case 1:
                iconRes = R.drawable.type_search_contact;
                hintRes = R.string.comprehensive_search_bar_hint_contacts;
                break;
            case 4:
                tvRecordHead.setVisibility(View.VISIBLE);
                tvRecordHead.setText(conversationTitle);
                iconRes = R.drawable.icon_search_contact2;
                hintRes = R.string.comprehensive_search_bar_hint_chat_history;
                break;
            case 6:
                iconRes = R.drawable.type_search_location;
                hintRes = R.string.comprehensive_search_bar_hint_location;
                break;
            default:
                break;
        }
        ivSearch.setImageResource(iconRes);
        etSearchText.setHint(hintRes);
    }

    @Override
    public ComprehensiveSearchPresenter createPresenter() {
        return new ComprehensiveSearchPresenter(this);
    }

    /**
     * Clear sets empty text, which goes through the watcher into doSearch and hides both the clear
     * icon and the no-result view. Cancel returns to the main screen in comprehensive mode and
     * otherwise finishes with the exit animation. Back uses the base back-press behavior.
     */
    @OnClick({R.id.iv_back, R.id.bt_cancel, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.iv_clear:
                etSearchText.setText("");
                break;
            case R.id.bt_cancel:
                if (isComprehensiveSearch) {
                    IntentLauncher.backToMain(this);
                } else {
                    finishActivityWithAnim();
                }
                break;
        }
    }
}
