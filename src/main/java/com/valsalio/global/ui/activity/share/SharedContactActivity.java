/*
 * Lets the user pick one or several chat conversations and send a shared message to them. Text
 * typed in the search field goes to ForwardPresenter.search, and the results come back through
 * showSearchResults into searchResults, the list behind searchAdapter. Picked conversations are
 * kept in selectedConversations, the list behind the horizontal avatar strip. The top bar switches
 * between single-choice mode, where tapping a row opens a send dialog at once, and multiple-choice
 * mode, where rows show checkboxes and the right button opens one dialog for all picks. On
 * confirmation the message is stamped for each conversation, handed to StompWebSocketManger and
 * ChatManger, and the screen closes.
 */
package com.valsalio.global.ui.activity.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import activityresult.ActivityResultHelper;
import activityresult.ActivityResultCallback;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.manager.StompWebSocketManger;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.search.BaseSearchResult;
import com.valsalio.global.ui.activity.CreateGroupChatActivity;
import com.valsalio.global.ui.activity.forward.ForwardContract;
import com.valsalio.global.ui.activity.forward.ForwardPresenter;
import com.valsalio.global.ui.adapter.RoundViewGroupAdapter;
import com.valsalio.global.ui.adapter.search.SearchAdapter;
import com.valsalio.global.utils.SendTargetDialog;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.TopBarView;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharedContactActivity extends BaseMvpActivity<ForwardPresenter> implements ForwardContract.IView{
    @BindView(R.id.topBar)
    TopBarView topBar;
    @BindView(R.id.tv_setting_title)
    TextView tvSettingTitle;
    @BindView(R.id.rv_create_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search_text)
    EditText mEtSearchText;
    @BindView(R.id.rl_roundview)
    RecyclerView rlRounds;
    @BindView(R.id.iv_search)
    View mLvSearch;
    @BindView(R.id.ll_chat_search)
    LinearLayout llChatSearch;
    /**
     * Intent extra keys passed to CreateGroupChatActivity, carrying the message, the current mode
     * and the current picks.
     */
    public static final String EXTRA_SHARE_MESSAGE = "Share_Message";
    public static final String EXTRA_IS_MULTIPLE_CHOICE = "is_multiple_choice";
    public static final String EXTRA_HAS_SELECTED_BC = "has_selected_bc";
    /**
     * Request code for the group picker opened from onViewClicked.
     */
    public static final int REQUEST_CODE_CHOOSE_GROUP = 1012;
    public MyMessage shareMessage;
    /**
     * False means single-choice mode; only onTopBarRightClick and onTopBarLeftClick change it.
     */
    public boolean multipleChoice = false;
    /**
     * Text of the previous search, kept so that afterTextChanged can tell when the field has just
     * been cleared.
     */
    public String searchText;
    /**
     * Conversations picked in multiple-choice mode, in pick order; the avatar strip shows this
     * same list, and its last entry is the one the delete key acts on.
     */
    public List<BCConversation>selectedConversations;
    /**
     * Rows from the presenter may be of mixed types; only BaseSearchResult entries are treated as
     * selectable, so every loop here filters with instanceof.
     */
    public List<Object> searchResults;
    public SearchAdapter searchAdapter;
    public RoundViewGroupAdapter roundViewAdapter;
    /**
     * Footer attached under the list only when a search returns no rows.
     */
    public View emptyFooterView;
    @Override
    public void onDataLoaded(Object data) {

    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_shared_contact;
    }

    @Override
    public void initIntentData() { // the adapters before initView and the listeners use them
        // shareMessage may be null; every send path checks it and then does nothing.
        shareMessage = (MyMessage)getIntent().getSerializableExtra(EXTRA_SHARE_MESSAGE);
        if (shareMessage != null) {
            // Marks the current user as sender before any send.
            shareMessage.setUserId(UserSessionManager.getCurrentUserId());
        }
        selectedConversations = new ArrayList<>();
        searchResults = new ArrayList<>();
        searchAdapter = new SearchAdapter(searchResults);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(searchAdapter);
        // A horizontal layout for the strip of selected avatars.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL, false);
        rlRounds.setLayoutManager(layoutManager2);
        roundViewAdapter = new RoundViewGroupAdapter(selectedConversations);
        rlRounds.setAdapter(roundViewAdapter);
    }

    @Override
    public void initListeners() {
        // 添加搜索框文本变化监听器
        mEtSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This local shadows the field of the same name, which is why the field is
                // qualified with the outer class below.
                String searchText = s.toString();
                // A search runs when either the new text or the previous text is non-blank. For
                // example, typing "ab" and then deleting back to "" still runs one search for "",
                // which restores the default list. Further blank edits do not search again.
                if(StringUtils.isNotBlank(searchText)||StringUtils.isNotBlank(SharedContactActivity.this.searchText)){
                    mPresenter.search(searchText);
                }
                // Stored only after the check above, so that the check compares against the text
                // before this edit.
                SharedContactActivity.this.searchText = searchText;
            }
        });

        searchAdapter.setOnItemClickListener((adapter,view,position)->{
            onItemClick(adapter, view, position);
        });
        roundViewAdapter.setOnItemChildClickListener((adapter,view,position)->{
            onChildItemClick(adapter,view,position);
        });
        // The handler's own result is ignored and false is returned, so the key event is not
        // consumed and the EditText still handles the key itself.
        mEtSearchText.setOnKeyListener((view, keyCode, keyEvent) -> {
            onSearchKeyDown(view,keyCode,keyEvent);
            return false;
        });
        topBar.getIv_back().setOnClickListener(this::onTopBarLeftClick);
        topBar.getTv_right().setOnClickListener(this::onTopBarRightClick);
    }

    @Override
    public void initView() {
        tvSettingTitle.setText(R.string.choice_from_contact);
        // Inflated without a parent; showSearchResults attaches it as a footer when needed.
        emptyFooterView = getLayoutInflater().inflate(R.layout.item_text,null);

    }

    @Override
    public void initData() {
        // The recent chats show at once; typing narrows them.
        mPresenter.search("");
    }

    @Override
    public void detachPresenter() {
        mPresenter.detach();
    }

    @Override
    public ForwardPresenter createPresenter() {
        return new ForwardPresenter(this);
    }

    @Override
    public void onSearchError(String message) {

    }

    @Override
    public void showSearchResults(String searchText, List<Object> results) {
        // Refills the same list object that was handed to searchAdapter, rather than assigning a
        // new list.
        searchResults.clear();
        searchResults.addAll(results);
        // The footer is removed first, so repeated empty searches never attach it more than once.
        searchAdapter.removeAllFooterView();
        if(searchResults.isEmpty()){
            searchAdapter.addFooterView(emptyFooterView);
        }
        searchAdapter.notifyDataSetChanged();

    }
    // 已选项超过6个时限制头像列表宽度，否则自适应
    private void updateRoundViewLayout(){
        if(selectedConversations.size()<=0){
            mLvSearch.setVisibility(View.VISIBLE);
            return;
        }else if(selectedConversations.size()>6){
            ViewGroup.LayoutParams layoutParams = rlRounds.getLayoutParams();
            layoutParams.width = AppContext.getScreenWidth()-AppContext.dp2px(90);
            rlRounds.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) llChatSearch.getLayoutParams();
            mlp.setMarginStart(AppContext.dp2px(0));
            llChatSearch.setLayoutParams(mlp);
        }else{
            rlRounds.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mLvSearch.setVisibility(View.GONE);
    }
    /**
     * The back button in multiple-choice mode returns to single-choice mode and drops every pick.
     * In single-choice mode it closes the screen.
     */
    private void onTopBarLeftClick(View view){
        if (multipleChoice) {
            multipleChoice = false;
            //恢复(标题，多选按钮，关闭按钮)
            topBar.getTv_title().setText(R.string.choice_one_chat);
            topBar.getTv_right().setText(R.string.multiple_choice);
            topBar.getTv_cancel().setText(R.string.close);
            rlRounds.setVisibility(View.GONE);
            topBar.getIv_goback().setVisibility(View.VISIBLE);
            topBar.getTv_cancel().setVisibility(View.INVISIBLE);
            topBar.getTv_right().setEnabled(true);
            //取消多选(列表是否多选，按钮，已选群取消选择)
            selectedConversations.clear();
            updateRoundViewLayout();
            // Resets both checkbox flags on each visible row and the selected flag on its
            // conversation.
            for (Object object : searchResults) {
                if(object instanceof BaseSearchResult){
                    BaseSearchResult result = (BaseSearchResult)object;
                    result.isHasCheckBox = false;
                    result.isCheckBox = false;
                    result.bcConversation.setSelected(false);
                }
            }
            searchAdapter.notifyDataSetChanged();
        }else{
            finish();
        }
    }
    /**
     * Opens the group picker with the message, the mode and the current picks, and handles its
     * result in the callback.
     */
    @OnClick({R.id.ll_choose_group})
    public void onViewClicked(View view) {
        if(view.getId()==R.id.ll_choose_group){
            Intent intent = new Intent();
            intent.setClass(mContext, CreateGroupChatActivity.class);
            intent.putExtra(EXTRA_SHARE_MESSAGE, shareMessage);
            intent.putExtra(EXTRA_IS_MULTIPLE_CHOICE, multipleChoice);
            // The cast works because selectedConversations is created as an ArrayList in
            // initIntentData.
            intent.putExtra(EXTRA_HAS_SELECTED_BC, (Serializable) selectedConversations);
            ActivityResultHelper.startActivityForResult(mActivity, REQUEST_CODE_CHOOSE_GROUP,
                    intent, new ActivityResultCallback() {
                        @Override
                        public void onResult(Integer requestCode, Intent data) {
                            if(requestCode!=RESULT_OK){
                                return;
                            }
                            // In single-choice mode, a successful return closes this screen as
                            // well.
                            if(multipleChoice){
                                List <BCConversation>conversations = (List<BCConversation>)data.getSerializableExtra("multiple_choice_list");
                                if(conversations!=null&&!conversations.isEmpty()){
                                    // Appended without checking for conversations that are already
                                    // in the list.
                                    selectedConversations.addAll(conversations);
                                    // Indexes the visible rows by channel id, so that marking
                                    // checkboxes takes one lookup per pick instead of a nested
                                    // scan. If two rows share an id, the later row wins.
                                    Map <String,BaseSearchResult> searchResultMap = new HashMap<>();
                                    for(Object object:searchResults) {
                                        if (object instanceof BaseSearchResult) {
                                            BaseSearchResult result = (BaseSearchResult) object;
                                            searchResultMap.put(result.bcConversation.getChannelId(),result);
                                        }
                                    }
                                    // Walks every pick, so earlier picks are re-marked too; picks
                                    // that are not in the current results are skipped.
                                    for(BCConversation bcConversation:selectedConversations){
                                        BaseSearchResult result = searchResultMap.get(bcConversation.getChannelId());
                                        if(result!=null){
                                            result.isCheckBox = true;
                                        }
                                    }
                                    updateRoundViewLayout();
                                    roundViewAdapter.notifyDataSetChanged();
                                    searchAdapter.notifyDataSetChanged();
                                }
                            }else{
                                finish();
                            }
                        }

                        @Override
                        public void onError(Integer resultCode, Intent data) {
                        }

                        @Override
                        public void onCancel(Intent data) {
                        }
                    });
        }

    }
    /**
     * The first press enters multiple-choice mode; once in that mode, the same button opens the
     * send dialog for all picks.
     */
    private void onTopBarRightClick(View view){
        if (!multipleChoice) {
            multipleChoice = true;
            //切换为多选(标题，确定按钮，取消按钮)
            topBar.getIv_goback().setVisibility(View.INVISIBLE);
            topBar.getTv_cancel().setVisibility(View.VISIBLE);
            topBar.getTv_title().setText(R.string.choice_multiple_chat);
            topBar.getTv_right().setText(R.string.me_top_rtitle);
            // Starts disabled when nothing is picked, which is always the case after leaving the
            // mode, because leaving clears the picks.
            topBar.getTv_right().setEnabled(selectedConversations.size()>0);
            rlRounds.setVisibility(View.VISIBLE);
            //列表项是否多选，已选群显示
            for(Object object:searchResults){
                if(object instanceof BaseSearchResult){
                    BaseSearchResult result = (BaseSearchResult)object;
                    // Only reveals the checkboxes; each row's checked flag is left as it was.
                    result.isHasCheckBox = true;
                }
            }
            searchAdapter.notifyDataSetChanged();
        }else{
            // With no picks, pressing the button does nothing.
            if (selectedConversations==null||selectedConversations.isEmpty()){
                return;
            }
            // Without a shared message there is nothing to send.
            if (shareMessage == null) {
                return;
            }
            // The callback goes to onSendConfirmed, which reads selectedConversations when the
            // dialog is confirmed, not when it is created.
            SendTargetDialog.createSendDialog(mContext, selectedConversations,
                    shareMessage.getShareText(),shareMessage.getType(),
                    (dialog, isConfirmed) -> {
                        onSendConfirmed(dialog, isConfirmed);
                    },true);
        }
    }
    /**
     * Tapping an avatar in the strip removes that pick.
     */
    private void onChildItemClick(BaseQuickAdapter adapter, View view, int position){
        if(view.getId()==R.id.riv_header){
            BCConversation c  = (BCConversation)roundViewAdapter.getItem(position);
            deselectConversation(c);
        }
    }
    /**
     * Delete on an empty search field works in two presses. The first press sets the selected flag
     * on the last pick and refreshes the strip; the second press removes that pick. The method
     * always returns false.
     */
    private boolean onSearchKeyDown(View v, int keyCode, KeyEvent event){
        // 处理删除键点击事件
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && mEtSearchText.getText().length() == 0) {
            // 如果有已选项，点击删除按钮处理最后一个已选项
            if (selectedConversations.size() > 0) {
                BCConversation lastConversation = selectedConversations.get(selectedConversations.size() - 1);
                if (!lastConversation.isSelected()) {
                    // 如果最后一个已选项未被选中，设置为选中状态
                    lastConversation.setSelected(true);
                    roundViewAdapter.notifyDataSetChanged();
                } else {
                    // 如果最后一个已选项已被选中，删除它
                    deselectConversation(lastConversation);
                }
            }
        }
        return false;
    }
    /**
     * In multiple-choice mode, toggles the tapped row's checkbox and its pick, up to nine picks.
     * In single-choice mode, opens the send dialog for that conversation alone.
     */
    public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position){
        // Casts the tapped item to BaseSearchResult.
        BaseSearchResult searchResult = (BaseSearchResult)searchAdapter.getItem(position);
        BCConversation searchConversation = searchResult.bcConversation;

        if (multipleChoice) {
            // Reads the checked state from the tapped row's view, not from the row's isCheckBox
            // flag.
            CheckBox checkBox = view.findViewById(R.id.cb_add);
            if (!checkBox.isChecked()) {
                // For example, with nine picks already made, a tenth tap shows the toast and
                // leaves the checkbox unchecked.
                if (this.selectedConversations.size() < 9) {
                    checkBox.setChecked(true);
                    selectResult(searchResult);
                } else {
                    ToastUtils2.showToast(getString(R.string.max_select_nine_bc));
                }
            } else {
                checkBox.setChecked(false);
                deselectResult(searchResult);
            }
        } else {
            // 单选模式下，直接弹出发送确认框
            List<BCConversation> SingleConversation = new ArrayList<>();
            SingleConversation.add(searchConversation);
            if (shareMessage == null) {
                return;
            }
            SendTargetDialog.createSendDialog(mContext, SingleConversation,
                    shareMessage.getShareText(),shareMessage.getType(),
                    (di, c) -> {
                        onShareConfirmed(SingleConversation,di,c);
                    },true);
        }

    }
    /**
     * Removes a pick starting from its conversation, as the avatar strip and the delete key do,
     * and also clears the matching row's checkbox when that row is in the current results.
     */
    public final void deselectConversation(BCConversation bcConversation) {
        // Matched by channel id rather than by object, so the row for the same channel is cleared
        // even if it holds a different BCConversation instance.
        BaseSearchResult result = findResultByChannelId(bcConversation.getChannelId());
        if (result != null) {
            result.isCheckBox = false;
            searchAdapter.notifyDataSetChanged();
        }
        bcConversation.setSelected(false);
        // Removes the first entry that equals this conversation.
        selectedConversations.remove(bcConversation);
        updateRoundViewLayout();
        roundViewAdapter.notifyDataSetChanged();
        topBar.getTv_right().setEnabled(this.selectedConversations.size() > 0);
    }

    /**
     * Does the same cleanup as deselectConversation, but starts from a result row, so no lookup is
     * needed.
     */
    public final void deselectResult(BaseSearchResult searchResult) {
        searchResult.isCheckBox = false;
        searchAdapter.notifyDataSetChanged();
        BCConversation searchConversation = searchResult.bcConversation;
        searchConversation.setSelected(false);
        selectedConversations.remove(searchConversation);
        updateRoundViewLayout();
        roundViewAdapter.notifyDataSetChanged();
        topBar.getTv_right().setEnabled(this.selectedConversations.size() > 0);
    }
    /**
     * A linear scan over the current rows that returns the first row with the given channel id, or
     * null when that channel is not shown.
     */
    public final BaseSearchResult findResultByChannelId(String channelId) {
        for (Object searchResult : this.searchResults) {
            if (searchResult instanceof BaseSearchResult) {
                BaseSearchResult baseSearchResult = (BaseSearchResult)searchResult;
                if (baseSearchResult.bcConversation.getChannelId().equals(channelId)) {
                    return baseSearchResult;
                }
            }
        }
        return null;
    }
    /**
     * Adds the row's conversation to the picks and scrolls the strip to the new avatar at its end.
     */
    public final void selectResult(BaseSearchResult searchResult) {
        BCConversation searchConversation = searchResult.bcConversation;
        searchResult.isCheckBox = true;
        // In this class the selected flag marks a pick that the next delete key press will remove,
        // so a fresh pick starts with the flag cleared.
        searchConversation.setSelected(false);
        selectedConversations.add(searchConversation);
        updateRoundViewLayout();
        roundViewAdapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
        topBar.getTv_right().setEnabled(this.selectedConversations.size() > 0);
        rlRounds.scrollToPosition(selectedConversations.size()-1);
    }
    /**
     * Sends to the given conversations by changing the single shareMessage object in place for
     * each one, so each send carries the channel, time and key set just before it.
     */
    public final void onShareConfirmed(List<BCConversation>bcConversations,DialogInterface dialog, boolean isConfirmed) {
        if (isConfirmed) {
            if (shareMessage == null) {
                return;
            }

            for (BCConversation bcConversation : bcConversations) {
                // 基本信息
                shareMessage.setChannelId(bcConversation.getChannelId());
                // Each target gets a fresh timestamp and temporary key.
                shareMessage.setCreatedAt(new Timestamp(System.currentTimeMillis()));
                shareMessage.setTempKeyByNetTime();
                shareMessage.setNeedPlay(true);
                shareMessage.setStatus(999);

                // The same object goes to the STOMP manager first and then to ChatManger.
                StompWebSocketManger.getInstance().handleMessage(shareMessage);
                // 使用ChatManger的方法发送消息
                ChatManger.getInstance().sendMessage(shareMessage);
            }
            // The dialog is dismissed and the screen closed only after every conversation has been
            // handed off.
            dialog.dismiss();
            finish();
        } else {
            dialog.dismiss();
        }


    }
    /**
     * Works the same way as onShareConfirmed, but over selectedConversations as they stand when
     * the dialog is confirmed.
     */
    public final void onSendConfirmed(DialogInterface dialog, boolean isConfirmed) {
        if (isConfirmed) {
            if (shareMessage == null) {
                return;
            }

            for (BCConversation bcConversation : selectedConversations) {
                // 基本信息
                shareMessage.setChannelId(bcConversation.getChannelId());
                shareMessage.setCreatedAt(new Timestamp(System.currentTimeMillis()));
                shareMessage.setTempKeyByNetTime();
                shareMessage.setNeedPlay(true);
                shareMessage.setStatus(999);

                StompWebSocketManger.getInstance().handleMessage(shareMessage);
                // 使用ChatManger的方法发送消息
                ChatManger.getInstance().sendMessage(shareMessage);
            }
            dialog.dismiss();
            finish();
        } else {
            dialog.dismiss();
        }
    }
}
