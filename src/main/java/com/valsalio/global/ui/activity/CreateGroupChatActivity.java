/*
 * Lets the user pick contacts, and in sharing mode other conversations too, for one of three jobs:
 * sending a shared message, starting a private or group chat, or inviting people into an existing
 * channel. The intent extras read in initIntentData choose the mode: a non-null shareMessage means
 * sharing, isAddParticipantsPage means inviting, and anything else means creating a chat. Two
 * lists are shared by everything here: contacts, shown by contactAdapter, the index bar and the
 * suspension decoration, and selectedContacts, shown as round avatars by roundViewAdapter.
 * initIntentData must create those lists before initView hands them to the adapters, and initView
 * must build the adapters before initListener attaches click handlers to them. The contacts come
 * back from the presenter through showData, and the channel's current participants come from
 * channelSettingsModel; whichever arrives last greys out people who are already members.
 */
package com.valsalio.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.CollectionUtil;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.IndexBar.suspension.SuspensionDecoration;
import com.valsalio.framework.view.IndexBar.widget.IndexBar;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.InviteApplyResponse;
import com.valsalio.global.model.bean.ParticipantListDto;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.presenter.ContactSelectPresenter;
import com.valsalio.global.ui.activity.creategrouptips.CreateGroupTipsActivity;
import com.valsalio.global.ui.activity.share.SharedContactActivity;
import com.valsalio.global.ui.adapter.CreateGroupChatAdapter;
import com.valsalio.global.ui.adapter.RoundViewAdapter;
import com.valsalio.global.utils.SendTargetDialog;
import com.valsalio.global.widget.TopBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.chat.group.ChannelSettingsModel;
import app.chat.group.ChannelSnapshot;
import app.event.ConversationDetailState;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.valsalio.global.utils.IntentLauncher;

import activityresult.ActivityResultCallback;
import activityresult.ActivityResultHelper;

import app.ui.contract.MvpView;

/**
 * Acts as the MvpView for ContactSelectPresenter, which calls back into showData, showMessage,
 * onInviteResult and toCreateGroupTips.
 */
public class CreateGroupChatActivity extends BaseMvpActivity<ContactSelectPresenter> implements MvpView {
    public static final String IS_ADD_GROUP_PARTICIPANTS_PAGE = "IS_ADD_GROUP_PARTICIPANTS_PAGE";
    /**
     * Boolean extra; when the extra is absent, initIntentData defaults it to true, so an inviter
     * is asked for a reason unless the caller sends false.
     */
    public static final String IS_ADD_GROUP_PARTICIPANTS_NEED_REASON = "IS_ADD_GROUP_PARTICIPANTS_NEED_REASON";
    /**
     * 群组参与者
     */
    public static final String GROUP_PARTICIPANTS = "GROUP_PARTICIPANTS";

    @BindView(R.id.topBar)
    TopBarView topBar;


    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.rv_create_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.refresh_chatContent)
    SmartRefreshLayout mRefreshChatContent;
    @BindView(R.id.indexBarGroup)
    ViewGroup indexBarGroup;
    @BindView(R.id.btn_create_group)
    Button btnCreateGroup;
    @BindView(R.id.rl_roundview)
    RecyclerView rlRounds;
    @BindView(R.id.ll_search)
    LinearLayout mLl_search;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.hint_no_contacts)
    View vHintNoContacts;


    /**
     * contactLayoutManager scrolls the contact list vertically and is also given to the index bar
     * for jumping; selectedLayoutManager lays the chosen avatars out horizontally.
     */
    public LinearLayoutManager contactLayoutManager, selectedLayoutManager;
    public CreateGroupChatAdapter contactAdapter;
    public RoundViewAdapter roundViewAdapter;
    public SuspensionDecoration suspensionDecoration;
    /**
     * 是否搜索中
     */
    public boolean isSearching = false;
    /**
     * Full contact list from the presenter; it is refilled in place with clear/addAll, so the
     * object handed to the adapter and decoration in initView stays the same one.
     */
    public List<ContentBean> contacts;
    /**
     * Everything currently chosen, in the order picked: contact entries plus entries of type 2
     * that mirror selectedConversations.
     */
    public List<ContentBean> selectedContacts;
    /**
     * 共享名片用到的参数
     */
    public static final String SHARED_CARD_INCLUDE_GROUP = "shared_card_include_group";
    /**
     * Request code used when launching SelectGroupCardActivity for a result.
     */
    public static final int REQUEST_SHARED_CARD = 1011;
    public static final String SHARED_CARD_HAS_NUMBER = "shared_card_has_number";
    /**
     * 多选的会话列表
     */
    public static final String MULTIPLE_CHOICE_LIST = "multiple_choice_list";
    /**
     * Non-null only in sharing mode; the same object is reused for every send in confirmSelection.
     */
    public MyMessage shareMessage;
    /**
     * Conversations picked on the group-selection screen in sharing mode, kept in step with the
     * type 2 entries in selectedContacts.
     */
    public List<BCConversation> selectedConversations;
    /**
     * 最多可选数量
     */
    public int maxSelectCount;
    /**
     * Only read when shareMessage is set; chooses between sending directly and returning the
     * selection to the caller.
     */
    public boolean isMultipleChoice = false;
    /**
     * Conversations the caller already picked in multiple-choice sharing; they lower
     * maxSelectCount and grey out their target users.
     */
    public List<BCConversation> preSelectedConversations;

    /**
     * Built from channelId, which may be null or empty; loadData only refreshes it when an id is
     * present.
     */
    public ChannelSettingsModel channelSettingsModel;
    /**
     * 频道id
     */
    public String channelId;
    /**
     * 是否是添加群组参与者页面
     */
    public boolean isAddParticipantsPage;
    /**
     * 是否需要邀请原因
     */
    public boolean needInviteReason;
    /**
     * 群参与者列表
     */
    public List<ParticipantChannel> participants;

    /**
     * The click is routed through onConfirmClick, the same path used by the top bar's right
     * button, so both buttons confirm the same way.
     */
    @OnClick({R.id.btn_create_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_create_group:
                onConfirmClick(view);
                break;
        }
    }

    private void onConfirmClick(View view) {
        confirmSelection();
    }

    @Override
    public ContactSelectPresenter createPresenter() {
        return new ContactSelectPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_group_chat;
    }

    /**
     * Runs before initView and initListener, which rely on the lists and the settings model
     * created here.
     */
    @Override
    public void initIntentData() {
        contacts = new ArrayList<>();
        selectedContacts = new ArrayList<>();
        // Only the presence of this extra switches the screen into sharing mode.
        shareMessage = (MyMessage) getIntent().getSerializableExtra("Share_Message");
        isMultipleChoice = getIntent().getBooleanExtra("is_multiple_choice", false);
        if (isMultipleChoice) {
            this.preSelectedConversations = (List<BCConversation>) getIntent().getSerializableExtra("has_selected_bc");
        }
        selectedConversations = new ArrayList<>();
        channelId = getIntent().getStringExtra("ChannelId");
        isAddParticipantsPage = getIntent().getBooleanExtra(IS_ADD_GROUP_PARTICIPANTS_PAGE, false);
        // Defaults to true, so a missing extra still shows the reason dialog.
        needInviteReason = getIntent().getBooleanExtra(IS_ADD_GROUP_PARTICIPANTS_NEED_REASON, true);
        channelSettingsModel = new ChannelSettingsModel(channelId);
    }

    @Override
    public void initListener() {
        // Keeps participants up to date from channel snapshots. If contacts are already loaded,
        // they are greyed at once; otherwise showData does it later.
        channelSettingsModel.setListener(new ChannelSettingsModel.ChannelSettingsListener() {
            @Override
            public void onSnapshot(ChannelSnapshot snapshot) {
                // Reads from the model's current snapshot rather than from the callback argument.
                participants = channelSettingsModel.getSnapshot().getParticipants();
                if (contacts != null && !contacts.isEmpty() && contactAdapter != null) {
                    markExistingParticipants();
                    contactAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onMute(boolean b) {
            }

            @Override
            public void onSticky(boolean b) {
            }

            @Override
            public void onCreate(boolean b) {

            }
        });
        topBar.getTv_right().setOnClickListener(this::onConfirmClick);
        // Handles taps on the group-selection row and on a contact row of the contact list.
        contactAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                // In sharing mode this opens the group picker and merges its result into the
                // selection; otherwise it just opens the group list.
                case R.id.ll_choose_group:
                    Intent intent = new Intent();
                    if (shareMessage != null) {
                        intent.setClass(mContext, SelectGroupCardActivity.class);
                        // Passes the current group choice and the total count chosen so far, so
                        // the picker can show them and respect the limit.
                        intent.putExtra(SHARED_CARD_INCLUDE_GROUP, (Serializable) selectedConversations);
                        intent.putExtra(SHARED_CARD_HAS_NUMBER, selectedContacts.size());
                        ActivityResultHelper.startForResult(mActivity, REQUEST_SHARED_CARD, intent, new ActivityResultCallback() {
                            @Override
                            public void onResult(Integer activityResult, Intent data) {
                                // A cancelled picker leaves both lists as they were.
                                if (activityResult != RESULT_OK) {
                                    return;
                                }
                                List<BCConversation> serializableExtra = (List<BCConversation>) data.getSerializableExtra(SHARED_CARD_INCLUDE_GROUP);
                                // A null result keeps the previous group selection. An empty
                                // result clears it.
                                if (serializableExtra != null) {
                                    selectedConversations.clear();
                                    selectedConversations.addAll(serializableExtra);
                                }

                                // Drops every old type 2 entry before rebuilding them from
                                // selectedConversations, so groups are never listed twice; chosen
                                // contacts stay in front of the rebuilt group entries.
                                Iterator<ContentBean> iterator = selectedContacts.iterator();
                                while (iterator.hasNext()) {
                                    if (iterator.next().getType() == 2) {
                                        iterator.remove();
                                    }
                                }

                                // Each picked conversation becomes a selectable entry holding only
                                // its channel id and thumbnail, which is what the avatar row and
                                // the later channel-id matching use.
                                for (BCConversation bcConversation : selectedConversations) {
                                    ContentBean temp = new ContentBean();
                                    temp.setType(2);
                                    ChannelBean channelBean = new ChannelBean();
                                    channelBean.setId(bcConversation.getChannelId());
                                    channelBean.setThumbnailId(bcConversation.getImageId());
                                    temp.setPrivateChannel(channelBean);
                                    selectedContacts.add(temp);
                                }

                                refreshConfirmState();
                                roundViewAdapter.notifyDataSetChanged();

                            }

                            @Override
                            public void onResultError(Integer activityResult, Intent data) {

                            }

                            @Override
                            public void onLaunchError(Intent data) {

                            }
                        });
                    } else {
                        // Outside sharing mode no result is awaited, so this row only navigates
                        // away.
                        intent.setClass(mContext, GroupListActivity.class);
                        startActivityWithAnim(intent);
                    }
                    break;
                // Toggles one contact. The checkbox tag holds its boolean state, so the adapter
                // must set that tag for every row.
                case R.id.sml_item:
                    final MaterialCheckBox checkBox = (MaterialCheckBox) view.findViewById(R.id.cb_add);
                    // The tag rather than isChecked() is read, which means the tag must agree with
                    // the row's data.
                    boolean isChecked = (boolean) checkBox.getTag();
                    ContentBean data;
                    // While searching, the adapter holds the filtered list, which may start with
                    // the search header row, so position does not index contacts; the item is
                    // mapped back through indexOf.
                    if (isSearching) {
                        data = contacts.get(contacts.indexOf(adapter.getItem(position)));
                    } else {
                        data = contacts.get(position);
                    }
                    // Greyed contacts (already members or already chosen by the caller) ignore
                    // taps.
                    if (data.isLucency()) {
                        //不响应事件
                        return;
                    }
                    if (!isChecked) {
                        // The limit counts every entry in selectedContacts, group entries
                        // included. For example, multiple-choice sharing with 3 pre-chosen
                        // conversations gives maxSelectCount 6, so a seventh pick shows the toast
                        // and nothing changes.
                        if (selectedContacts.size() < maxSelectCount) {
                            checkBox.setTag(true);
                            checkBox.setChecked(true);
                            data.setChecked(true);
                            if (data.isChecked()) {
                                selectedContacts.add(data);
                            } else {
                                selectedContacts.remove(data);
                            }
                        } else {
                            // The toast text depends on the mode: sharing has its own maximum
                            // message, separate from chat creation.
                            if (shareMessage != null) {
                                ToastUtils2.show(getResources().getString(R.string.max_select_nine_bc));
                            } else {
                                ToastUtils2.show(getResources().getString(R.string.create_group_max_tips));
                            }
                        }
                    } else {
                        // Unchecking clears the tag, the box and the data flag, then removes the
                        // contact from selectedContacts by equality.
                        checkBox.setTag(false);
                        checkBox.setChecked(false);
                        data.setChecked(false);
                        if (data.isChecked()) {
                            selectedContacts.add(data);
                        } else {
                            selectedContacts.remove(data);
                        }
                    }

                    // Runs after either branch, so the confirm buttons and the avatar row always
                    // match the new selection size.
                    refreshConfirmState();
                    roundViewAdapter.notifyDataSetChanged();
                    // Scrolls the avatar row to the newest pick; when the selection is empty this
                    // passes -1.
                    rlRounds.scrollToPosition(selectedContacts.size() - 1);
                    //当搜索内容时，清除搜索内容
                    if (isSearching) {
                        // Clearing the text goes through afterTextChanged, which restores the full
                        // list and ends search mode.
                        tvSearch.setText("");
                    }
                    break;
            }

        });
        // Filtering is done in afterTextChanged, so every edit, including the programmatic clear
        // after a pick, rebuilds the shown list.
        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The index bar is hidden only when the trimmed text is non-empty; whitespace
                // alone keeps it visible but still filters on the check below.
                if (s.toString().trim().isEmpty()) {
                    mIndexBar.setVisibility(View.VISIBLE);
                } else {
                    mIndexBar.setVisibility(View.INVISIBLE);
                }
                // The presenter filters against the full contacts list, so the shown rows are
                // always a subset of contacts.
                if (!s.toString().isEmpty()) {
                    List<ContentBean> filterDataList = mPresenter.filterContacts(s.toString(), contacts);
                    // The empty hint is decided before the header row is added, so a search with
                    // no matches still shows the hint.
                    vHintNoContacts.setVisibility(CollectionUtil.isEmpty(filterDataList) ? View.VISIBLE : View.INVISIBLE);
                    //顶部添加搜索索引项
                    if (!isAddParticipantsPage) {
                        // This synthetic row carries the magnifier index tag and is pinned to the
                        // top; it is not part of contacts, which is one reason taps map back with
                        // indexOf.
                        ContentBean temp = new ContentBean();
                        temp.setTargetUserName("-_-!");
                        temp.setBaseIndexTag("\uD83D\uDD0D");
                        temp.setItemType(1);
                        temp.setTop(true);
                        filterDataList.add(0, temp);
                    }

                    // Both the decoration and the adapter get the same filtered list, so section
                    // headers match the rows.
                    if (filterDataList != null) {
                        isSearching = true;
                        suspensionDecoration.setDatas(filterDataList);
                        contactAdapter.setNewData(filterDataList);
                    }
                } else {
                    vHintNoContacts.setVisibility(View.INVISIBLE);
                    // Keywords set while filtering are reset on each contact before the full list
                    // is shown again.
                    for (ContentBean item : contacts) {
                        if (!item.getKeyWord().isEmpty()) {
                            item.setKeyWord("");
                        }
                    }
                    // The decoration and the adapter go back to the shared contacts list, so later
                    // position-based taps index contacts directly.
                    isSearching = false;
                    suspensionDecoration.setDatas(contacts);
                    contactAdapter.setNewData(contacts);
                }
                contactAdapter.notifyDataSetChanged();
            }
        });
        // Backspace on an empty search field works on the most recent pick: the first press only
        // marks it, and the second press removes it.
        tvSearch.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Acts only when the field is already empty, so ordinary deletes of search text
                // are left alone.
                if (TextUtils.isEmpty(tvSearch.getText().toString()) && selectedContacts.size() > 0) {
                    // The first press sets the last entry's selected flag, so the avatar row can
                    // show it is about to be removed.
                    if (!selectedContacts.get(selectedContacts.size() - 1).isSelected()) {
                        selectedContacts.get(selectedContacts.size() - 1).setSelected(true);
                    } else {
                        // A contact entry is unchecked in contacts as well; a group entry also
                        // drops every conversation with the same channel id from
                        // selectedConversations.
                        if (selectedContacts.get(selectedContacts.size() - 1).getType() == 1) {
                            int position = contacts.indexOf(selectedContacts.get(selectedContacts.size() - 1));
                            contacts.get(position).setChecked(false);
                            contacts.get(position).setSelected(false);
                            selectedContacts.remove(contacts.get(position));
                            refreshConfirmState();
                            contactAdapter.notifyDataSetChanged();
                        } else {
                            // Matches by channel id, so every duplicate of that conversation is
                            // removed.
                            Iterator<BCConversation> iterator = selectedConversations.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().getChannelId().equals(selectedContacts.get(selectedContacts.size() - 1).getPrivateChannel().getId())) {
                                    iterator.remove();
                                }
                            }
                            selectedContacts.remove(selectedContacts.size() - 1);
                        }
                    }
                    roundViewAdapter.notifyDataSetChanged();
                }
            }
            // Returning false lets the EditText still handle the key itself.
            return false;
        });
        // Tapping an avatar removes that entry at once, with no two-step marking.
        roundViewAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.riv_header) {
                // Type 1 entries are contacts, so each matching contact is unchecked; other
                // entries are groups and are removed from selectedConversations by channel id.
                if (selectedContacts.get(position).getType() == 1) {
                    for (ContentBean item : contacts) {
                        if (item.equals(selectedContacts.get(position))) {
                            item.setChecked(false);
                        }
                    }
                } else {
                    Iterator<BCConversation> iterator = selectedConversations.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getChannelId().equals(selectedContacts.get(position).getPrivateChannel().getId())) {
                            iterator.remove();
                        }
                    }
                }
                // Removal happens after the lookups above, since they read the entry at this
                // position.
                selectedContacts.remove(position);
                refreshConfirmState();
                contactAdapter.notifyDataSetChanged();
                roundViewAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initView() {
        // The title set here is also set by the sharing branch just below, so a screen in both
        // modes shows the same title.
        if (isAddParticipantsPage) {
            topBar.getTv_title().setText(R.string.select_contacts);
            btnCreateGroup.setText(R.string.invite_group_chat);
        }
        // In sharing mode the top-bar action replaces the bottom button, and the limit is nine
        // targets, less any the caller already chose; for example, 2 pre-chosen conversations
        // leave maxSelectCount at 7.
        if (shareMessage != null) {
            topBar.getTv_title().setText(R.string.select_contacts);
            topBar.getTv_right().setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.GONE);
            if (isMultipleChoice) {
                maxSelectCount = 9 - (preSelectedConversations != null ? preSelectedConversations.size() : 0);
            } else {
                maxSelectCount = 9;
            }
        } else {
            // Chat creation allows 39 picks.
            maxSelectCount = 39;
            topBar.getTv_right().setVisibility(View.GONE);
            mLlBottom.setVisibility(View.VISIBLE);
        }
        // Invite mode always ends at 40, overriding the sharing and creation limits set above.
        if (isAddParticipantsPage) {
            maxSelectCount = 40;
        }
        contactLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(contactLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        selectedLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rlRounds.setLayoutManager(selectedLayoutManager);
        // The avatar row adapter gets selectedContacts, so changes to that list show after
        // notifyDataSetChanged.
        roundViewAdapter = new RoundViewAdapter(selectedContacts);
        rlRounds.setAdapter(roundViewAdapter);
        // The decoration starts with the still-empty contacts list; showData and the search code
        // give it new data later.
        suspensionDecoration = new SuspensionDecoration(mContext, contacts, mIndexBar);
        suspensionDecoration.setHeaderViewCount(0);
        mRecyclerView.addItemDecoration(suspensionDecoration);
        // setNeedRealIndex and setLayoutManager let the index bar scroll the contact list to the
        // tapped letter.
        mIndexBar.setHintTextView(mTvSideBarHint).setNeedRealIndex(true).setLayoutManager(contactLayoutManager).setTextSize(AppContext.dp2px(8.0F));

        // The adapter is built last; initListener dereferences it, so it must exist before
        // listeners are attached.
        contactAdapter = new CreateGroupChatAdapter(contacts);
        mRecyclerView.setAdapter(contactAdapter);
    }

    @Override
    public void loadData() {
        // A channel snapshot is only requested when a channel id was passed; otherwise
        // participants stays null and no one is greyed.
        if (!TextUtils.isEmpty(channelId)) {
            channelSettingsModel.refresh();
        }
        refreshConfirmState();
        // Contacts arrive asynchronously through showData; until then refreshConfirmState has
        // already disabled the confirm buttons.
        mPresenter.loadLocalContacts();
    }

    @Override
    public void showData(Object obj) {
        // A List is taken to be the loaded contacts; a BCConversation means the presenter has a
        // conversation ready to open.
        if (obj instanceof List) {
            List<ContentBean> dataList = (List<ContentBean>) obj;
            contacts.clear();
            contacts.addAll(dataList);
            // In multiple-choice sharing, users the caller already targeted are greyed, matched by
            // target user id against each pre-selected conversation.
            if (shareMessage != null && isMultipleChoice) {
                if (preSelectedConversations != null && !preSelectedConversations.isEmpty()) {
                    for (ContentBean data : contacts) {
                        for (BCConversation bcConversation : preSelectedConversations) {
                            if (data.getTargetUser().getId().equals(bcConversation.getTargetUserId())) {
                                data.setLucency(true);
                            }
                        }
                    }
                }
            }
            // Greys current channel members if the snapshot came first; onSnapshot handles the
            // reverse order.
            markExistingParticipants();
            contactAdapter.notifyDataSetChanged();
            mIndexBar.setSourceData(contacts);//更新
            suspensionDecoration.setDatas(contacts);
        } else if (obj instanceof BCConversation) {
            // The screen opens the chat and finishes, so it does not stay on the back stack.
            BCConversation mCurrentConversation = (BCConversation) obj;
            Intent intent = new Intent();
            intent.setClass(mContext, ChatActivity.class);
            intent.putExtra("BCConversation", mCurrentConversation);
            startActivityWithAnim(intent);
            finish();
        }
    }

    @Override
    public void onError(String s) {

    }

    /**
     * Greys every contact whose target user id matches a participant's user id; the inner loop
     * stops at the first match. It does nothing while either list is null or empty, and contacts
     * with an empty id are skipped.
     */
    public final void markExistingParticipants() {
        if (contacts == null || contacts.isEmpty() || participants == null || participants.isEmpty()) {
            return;
        }
        for (ContentBean data : contacts) {
            for (ParticipantChannel participant : participants) {
                if (!TextUtils.isEmpty(data.getTargetUserId()) && data.getTargetUserId().equals(participant.getUserId())) {
                    data.setLucency(true);
                    break;
                }
            }
        }
    }

    /**
     * Enables the bottom button and the top-bar action, sets the colour and shows the avatar row
     * only when at least one entry is chosen, so an empty selection cannot be confirmed.
     */
    public final void refreshConfirmState() {
        if (selectedContacts.size() > 0) {
            btnCreateGroup.setEnabled(true);
            topBar.getTv_right().setEnabled(true);
            topBar.getTv_right().setTextColor(getResources().getColor(R.color.c_2865FF));
            rlRounds.setVisibility(View.VISIBLE);
        } else {
            btnCreateGroup.setEnabled(false);
            topBar.getTv_right().setEnabled(false);
            topBar.getTv_right().setTextColor(getResources().getColor(R.color.c_ADAFB3));
            rlRounds.setVisibility(View.GONE);
        }

    }

    /**
     * 邀请群成员
     */
    public final void inviteParticipants() {
        // With a reason required, the invite waits for the input dialog and continues in
        // onInviteReasonResult.
        if (needInviteReason) {
            DialogUtils.showInputDialog(this, "", getString(R.string.tips_group_chat_invite), getResources().getString(com.valsalio.framework.R.string.dialog_cancel), getResources().getString(com.valsalio.framework.R.string.dialog_confirm), this::onInviteReasonResult, true);
        } else {
            // Passes the whole contacts list with an empty reason; the presenter gets all
            // contacts, not selectedContacts.
            mPresenter.inviteMembers(channelId, contacts, "");
        }
    }

    /**
     * 邀请群成员原因回调
     */
    public final void onInviteReasonResult(DialogInterface dialog, boolean positive, String s) {
        // The dialog is always dismissed; the invite is sent only on the positive button, with the
        // entered text as the reason.
        dialog.dismiss();
        if (positive) {
            mPresenter.inviteMembers(channelId, contacts, s);
        }
    }


    /**
     * 已选中的联系人数
     *
     * @return 人数
     */
    public final int getCheckedCount() {
        // Counts checked entries in contacts, so group entries in selectedContacts are not
        // included.
        int selectCount = 0;
        for (ContentBean data : contacts) {
            if (data.isChecked()) {
                selectCount++;
            }
        }
        return selectCount;
    }

    /**
     * 下一步事件
     */
    public final void nextStep() {
        // With one contact a private chat opens directly; with two or more, the presenter checks
        // the selection.
        int count = getCheckedCount();
        if (count == 0) {
            ToastUtils2.show(getString(R.string.you_not_add_friend));
        } else if (count == 1) {
            // Opens a chat with the single checked contact and then finishes.
            for (ContentBean data : contacts) {
                if (data.isChecked()) {
                    IntentLauncher.openPrivateChat(mActivity, data);
                    finish();
                }
            }
        } else {
            // Hands the full contacts list to the presenter, which may answer through showData or
            // toCreateGroupTips.
            mPresenter.checkSelectedContacts(contacts);
        }
    }

    /**
     * 确认选择
     */
    public final void confirmSelection() {
        // Sharing mode either sends right away or returns the targets to the caller; without a
        // message the action depends on whether this is the invite screen.
        if (shareMessage != null) {
            List<BCConversation> conversations = new ArrayList<>();
            // Single-choice sharing turns each chosen contact into a type 1 conversation and adds
            // the picked group conversations after them.
            if (!isMultipleChoice) {
                // Only type 1 entries are converted here; group entries are already in
                // selectedConversations and are appended below.
                for (ContentBean temp : selectedContacts) {
                    if (temp.getType() == 1) {
                        BCConversation bcConversation = new BCConversation();
                        bcConversation.setType(1);
                        if (temp.getTargetUser() != null) {
                            bcConversation.setImageId(temp.getTargetUser().getPhotoFileId());
                            bcConversation.setTitle(temp.getTargetUser().getDisplayName(""));
                            bcConversation.setTargetUserId(temp.getTargetUser().getId());
                            if (temp.getPrivateChannel() != null) {
                                bcConversation.setChannelId(temp.getPrivateChannel().getId());
                            }
                        }
                        conversations.add(bcConversation);
                    }
                }
                // Group conversations come after the contact conversations, so the dialog lists
                // contacts first.
                if (selectedConversations != null && !selectedConversations.isEmpty()) {
                    conversations.addAll(selectedConversations);
                }
                // The dialog shows every target before sending; nothing is sent unless the user
                // confirms.
                SendTargetDialog.show(mContext, conversations, shareMessage.getShareText(), shareMessage.getType(), (dialog, positive) -> {
                    if (positive) {
                        if (shareMessage == null) {
                            return;
                        }
                        // The one shareMessage object is re-targeted for each conversation,
                        // getting a new channel id, creation time and temp key before each send.
                        for (BCConversation conversation : conversations) {
                            shareMessage.setChannelId(conversation.getChannelId());
                            Timestamp createdAt = new Timestamp(System.currentTimeMillis());
                            shareMessage.setCreatedAt(createdAt);
                            shareMessage.setTempKeyByNetTime();
                            ChatManger.getInstance().sendMessage(shareMessage);
                        }
                        // Finishes with RESULT_OK only after a confirmed send; cancelling only
                        // dismisses the dialog.
                        setResult(RESULT_OK);
                        finish();
                    }
                    // Runs on both buttons, so the dialog always closes.
                    dialog.dismiss();
                }, true);
            } else {
                // Multiple-choice sharing builds the same list but sends nothing; it is returned
                // to the caller instead.
                for (ContentBean temp : selectedContacts) {
                    if (temp.getType() == 1) {
                        BCConversation bcConversation = new BCConversation();
                        bcConversation.setType(1);
                        if (temp.getTargetUser() != null) {
                            bcConversation.setImageId(temp.getTargetUser().getPhotoFileId());
                            bcConversation.setTitle(temp.getTargetUser().getDisplayName(""));
                            bcConversation.setTargetUserId(temp.getTargetUser().getId());
                            if (temp.getPrivateChannel() != null) {
                                // Here a channel holding the user's photo as thumbnail is attached
                                // too, but only when the contact has a private channel.
                                ChannelBean channel = new ChannelBean();
                                channel.setThumbnailId(temp.getTargetUser().getPhotoFileId());
                                bcConversation.setChannel(channel);
                                bcConversation.setChannelId(temp.getPrivateChannel().getId());
                            }
                        }
                        conversations.add(bcConversation);
                    }
                }
                if (selectedConversations != null && !selectedConversations.isEmpty()) {
                    conversations.addAll(selectedConversations);
                }
                // The list travels in the result intent under MULTIPLE_CHOICE_LIST; the class set
                // on the intent has no effect on how setResult delivers it.
                Intent intent = new Intent(mActivity, SharedContactActivity.class);
                intent.putExtra(MULTIPLE_CHOICE_LIST, (Serializable) conversations);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            // Outside sharing mode the button either invites into the channel or starts a chat,
            // depending on the page flag.
            if (isAddParticipantsPage) {
                inviteParticipants();
            } else {
                nextStep();
            }
        }
    }

    public void showMessage(String content) {
        ToastUtils2.show(content);
    }

    /**
     * Status 3 is the only value that updates the conversation details right away; any other
     * status shows the wait-for-approval toast.
     */
    public void onInviteResult(InviteApplyResponse response, ParticipantListDto participants) {
        // The event uses the channel id of the first returned participant and is posted before
        // finishing; if no participants came back, the screen stays open.
        if (response.getStatus() == 3) {
            if (participants != null && participants.participants != null && participants.participants.get(0) != null) {
                ConversationDetailState event = new ConversationDetailState(participants.participants.get(0).getChannelId());
                event.hasMore = true;
                event.participants = participants;
                EventBus.getInstance().post(event);
                finish();
            }
        } else {
            // The screen closes in this branch even though the invite is not yet applied.
            ToastUtils2.show(getString(R.string.wait_for_group_manager_validation));
            finish();
        }
    }

    /**
     * Hands the chosen conversations and user ids to the tips screen in a bundle stored under
     * "data", then closes this screen.
     */
    public void toCreateGroupTips(List<BCConversation> conversations, List<String> userIds) {
        Intent intent = new Intent(mContext, CreateGroupTipsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userIds", (Serializable) userIds);
        bundle.putSerializable("conversations", (Serializable) conversations);
        intent.putExtra("data", bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops snapshot callbacks from reaching this destroyed activity.
        channelSettingsModel.clearListener();
        selectedContacts.clear();
        contacts.clear();
        // After this, onSnapshot's null check on contacts keeps a late callback from touching the
        // list.
        selectedContacts = null;
        contacts = null;
    }
}
