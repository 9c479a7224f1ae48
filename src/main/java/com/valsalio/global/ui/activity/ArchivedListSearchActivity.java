/*
 * Searches the user's archived chats by keyword and lets the user pick results to take out of the
 * archive. loadArchivedConversations on the presenter leads to onDataLoaded filling
 * allConversations; each edit of the search box runs presenter.filterConversations over that list
 * and copies the hits into searchResults, the list the adapter was built with. The top bar's right
 * text switches an edit mode in which taps on a row collect conversations in selectedConversations
 * instead of opening a chat. The bottom bar sends the selected channel ids to the presenter, and
 * unarchiveConversations marks conversations not archived, saves them locally, posts
 * MARK_ARCHIVE_CHANGE_SEARCH on the framework EventBus and closes the screen.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.round.RoundTextView;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.ArchivedSearchPresenter;
import com.valsalio.global.ui.adapter.SharedContactAdapter;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.widget.TopBarView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.contract.MvpView;

public class ArchivedListSearchActivity extends BaseMvpActivity<ArchivedSearchPresenter> implements MvpView<List<BCConversation>> {

    /**
     * Event string posted by unarchiveConversations once conversations leave the archive.
     */
    public final static String MARK_ARCHIVE_CHANGE_SEARCH = "mark_archive_change_search";
    @BindView(R.id.ll_chat_search)
    LinearLayout llChatSearch;
    @BindView(R.id.topBar)
    TopBarView topBar;
    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_delete)
    RoundTextView tvDelete;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.rv_create_list)
    RecyclerView rvCreateList;

    public SharedContactAdapter adapter;
    public List<BCConversation> allConversations; // 所有归档会话
    /**
     * Filled and cleared in place, never reassigned, because it is the list handed to the adapter
     * in initIntentData; row positions from the adapter index into it.
     */
    public List<BCConversation> searchResults; // 搜索后的会话
    /**
     * Entries are appended on check and removed by channel id on uncheck; onDeleteClick sends
     * their channel ids in this order.
     */
    public List<BCConversation> selectedConversations; // 选中的用于取消归档的会话

    /**
     * Used as an adapter footer rather than the adapter's empty view, and added only when a
     * non-empty keyword matches nothing.
     */
    public View emptyView;
    /**
     * Changes only in toggleEditMode, which leaves it alone while searchResults is empty.
     */
    public boolean editMode = false; //是否在编辑状态下

    @Override
    public int getLayoutId() {
        return R.layout.activity_archvied_search_list;
    }

    @Override
    public void initIntentData() { // before initView(s) and the listeners: they use the adapter it builds
        allConversations = new ArrayList<>();
        searchResults = new ArrayList<>();
        selectedConversations = new ArrayList<>();
        //footerview为空搜索
        emptyView = getLayoutInflater().inflate(R.layout.item_text, null);
        TextView emptyTextView = emptyView.findViewById(R.id.tips_text);
        emptyTextView.setText(R.string.result_search_empty_tip);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rvCreateList.setLayoutManager(linearLayoutManager);
        adapter = new SharedContactAdapter(searchResults);
        rvCreateList.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        topBar.getTv_right().setOnClickListener(this::toggleEditMode);

        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every text change, including the empty text set by onClearClick and the
                // same-text replace in onDataLoaded, so this is where results are rebuilt.
                String keyword = s.toString();
                // editMode is handed to the presenter's filter as well; a null result takes the
                // same branch as an empty one.
                List<BCConversation> searchResult = presenter.filterConversations(keyword, allConversations, editMode);
                // Cleared before either branch so hits from the previous keyword never stay under
                // a new one.
                searchResults.clear();
                if (searchResult != null && !searchResult.isEmpty()) {
                    // A no-match footer left by an earlier keyword is removed before the hits are
                    // shown.
                    adapter.removeAllFooterView();
                    searchResults.addAll(searchResult);
                    topBar.getTv_right().setTextColor(getResources().getColor(R.color.c_2865FF));
                } else {
                    //清空关键字
                    for (BCConversation bcc : allConversations) {
                        // When nothing matched, every conversation's stored keyword is reset to
                        // the empty string.
                        if (!bcc.getKeyWord().isEmpty()) {
                            bcc.setKeyWord("");
                        }
                    }
                    //如果为空，清除adapter中的数据
                    if (keyword.isEmpty()) {
                        // Empty keyword: the list stays empty with no footer, so no no-result tip
                        // is shown for an empty box.
                        adapter.removeAllFooterView();
                        searchResults.clear();
                    } else {
                        //无数据时
                        adapter.removeAllFooterView();
                        // Non-empty keyword with no match: removing first keeps exactly one footer
                        // while the user keeps typing, e.g. "x", then "xy", then "xyz".
                        adapter.addFooterView(emptyView);
                    }
                    // Back is shown again and the toggle takes the c_B4B4B4 colour, the same as in
                    // initViews before any search.
                    topBar.getIv_back().setVisibility(View.VISIBLE);
                    topBar.getTv_right().setTextColor(getResources().getColor(R.color.c_B4B4B4));
                }
                // One full refresh covers both branches.
                adapter.notifyDataSetChanged();

                if (StringUtils.isBlank(keyword)) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });

        //列表数据操作
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        //清除搜索框
        ivClear.setOnClickListener(this::onClearClick);

        //确认取消归档
        llBottom.setOnClickListener(this::onDeleteClick);
    }

    @Override
    public void initViews() {
        llChatSearch.setVisibility(View.VISIBLE);
        // Focus and keyboard are requested 200 ms later through the search box's queue;
        // showKeyboard checks for a null field because the call may run after unbind cleared it.
        tvSearch.postDelayed(this::showKeyboard, 200);
        // Delete starts in the not-selected look; onItemChildClick switches it to c_2865FF once
        // selectedConversations has an entry.
        tvDelete.setTextColor(getResources().getColor(R.color.c_BEB4B4));
        tvDelete.getDelegate().setStrokeColor(getResources().getColor(R.color.c_B4B4B4));
        topBar.getTv_right().setTextColor(getResources().getColor(R.color.c_B4B4B4));
    }

    @Override
    public void loadData() {
        // super.loadData runs first; the archived list arrives later through onDataLoaded.
        super.loadData();
        presenter.loadArchivedConversations();
    }

    private void toggleEditMode(View view) {
        // With no results the mode and bottom bar stay unchanged, but the adapter is still
        // refreshed below.
        if (searchResults != null && !(searchResults.isEmpty())) {
            if (editMode) {
                //取消编辑状态
                editMode = false;
                topBar.getTv_right().setText(R.string.friend_edit);
                // Leaving edit mode hides the bottom bar; selectedConversations is not changed
                // here.
                llBottom.setVisibility(View.GONE);

                //支持返回
                topBar.getIv_back().setVisibility(View.VISIBLE);
            } else {
                //开始编辑状态
                editMode = true;
                topBar.getTv_right().setText(R.string.me_top_rtitle);
                // Entering edit mode shows the bottom bar and hides the top bar's back arrow until
                // the mode is switched off.
                llBottom.setVisibility(View.VISIBLE);

                //取消返回
                topBar.getIv_back().setVisibility(View.GONE);
            }
            //切换checkBox显示
            for (BCConversation bcc : searchResults) {
                // Only the current results get the flag; conversations outside searchResults keep
                // their previous value.
                bcc.setHasCheckBox(editMode);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // bcc is used only by the chat-opening branches; the edit branches read
        // searchResults.get(position) again.
        BCConversation bcc = searchResults.get(position);
        int id = view.getId();

        // A row tap in edit mode flips the row's cb_add checkbox by hand; outside edit mode it
        // opens the chat.
        if (id == R.id.sml_item) {
            if (editMode) {
                CheckBox checkBox = view.findViewById(R.id.cb_add);
                // E.g. an unchecked row becomes checked and its conversation is appended; a
                // checked row is unchecked and every selected entry with the same channel id is
                // removed.
                if (!checkBox.isChecked()) {
                    checkBox.setChecked(true);
                    searchResults.get(position).setCheckBox(true);
                    selectedConversations.add(searchResults.get(position));
                } else {
                    searchResults.get(position).setCheckBox(false);
                    checkBox.setChecked(false);
                    if (selectedConversations != null) {
                        Iterator<BCConversation> iterator = selectedConversations.iterator();
                        while (iterator.hasNext()) {
                            // Matching is by channel id, not object identity, and the loop keeps
                            // going, so all entries with that id are removed.
                            if (iterator.next().getChannelId().equals(searchResults.get(position).getChannelId())) {
                                iterator.remove();
                            }
                        }
                    }
                }
                //选中checkbox后的底部删除可点击
                if (selectedConversations.isEmpty()) {
                    // c_B4B4B4 marks an empty selection, c_2865FF marks at least one selected
                    // conversation.
                    tvDelete.setTextColor(getResources().getColor(R.color.c_B4B4B4));
                    tvDelete.getDelegate().setStrokeColor(getResources().getColor(R.color.c_B4B4B4));
                } else {
                    tvDelete.setTextColor(getResources().getColor(R.color.c_2865FF));
                    tvDelete.getDelegate().setStrokeColor(getResources().getColor(R.color.c_2865FF));
                }
            } else {
                //跳转聊天界面
                Intent intent = new Intent();
                // ChatActivity gets START_WAY true and the conversation itself as extras.
                intent.setClass(mContext, ChatActivity.class);
                intent.putExtra("START_WAY", true);
                intent.putExtra("BCConversation", bcc);
                startActivityWithAnim(intent);
            }
        } else if (id == R.id.cb_add) {
            if (editMode) {
                CheckBox checkBox = (CheckBox) view;
                if (checkBox.isChecked()) {
                    searchResults.get(position).setCheckBox(true);
                    selectedConversations.add(searchResults.get(position));
                } else {
                    searchResults.get(position).setCheckBox(false);
                    if (selectedConversations != null) {
                        Iterator<BCConversation> iterator = selectedConversations.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().getChannelId().equals(searchResults.get(position).getChannelId())) {
                                iterator.remove();
                            }
                        }
                    }
                }
                //选中checkbox后的底部删除可点击
                if (selectedConversations.isEmpty()) {
                    tvDelete.setTextColor(getResources().getColor(R.color.c_B4B4B4));
                    tvDelete.getDelegate().setStrokeColor(getResources().getColor(R.color.c_B4B4B4));
                } else {
                    tvDelete.setTextColor(getResources().getColor(R.color.c_2865FF));
                    tvDelete.getDelegate().setStrokeColor(getResources().getColor(R.color.c_2865FF));
                }
            } else {
                //跳转聊天界面
                Intent intent = new Intent();
                intent.setClass(mContext, ChatActivity.class);
                intent.putExtra("START_WAY", true);
                intent.putExtra("BCConversation", bcc);
                startActivityWithAnim(intent);
            }
        }
    }

    private void onDeleteClick(View v) {
        // Does nothing while no conversation is selected; channel ids keep the selection order and
        // the selected objects go along too.
        if (!selectedConversations.isEmpty()) {
            List<String> channelIds = new ArrayList<>();
            for (BCConversation con : selectedConversations) {
                channelIds.add(con.getChannelId());
            }
            // Call presenter to update channels
            presenter.updateChannels(channelIds, false, selectedConversations);
        }
    }

    /**
     * Each conversation is removed from allConversations by equals, flagged not archived and saved
     * through ModelConverter with false as its second argument; the event is posted and the screen
     * finished even for a null or empty list.
     */
    public void unarchiveConversations(List<BCConversation> conversations) {
        if (conversations != null && !conversations.isEmpty()) {
            for (BCConversation conversation : conversations) {
                allConversations.remove(conversation); // Remove the unarchived conversation
                conversation.setMessageArchive(false); // Mark BCConversation as not archived
                // Save BCConversation session information to local database
                LocalRepository.getInstance().saveConversationLocal(ModelConverter.toBCConversationDBWithSync(conversation, false));
            }
        }

        //update UI
        EventBus.getDefault().post(MARK_ARCHIVE_CHANGE_SEARCH);

        finish();
    }

    public final void onClearClick(View view) {
        // Setting empty text fires afterTextChanged, which clears the results and footer and hides
        // this icon.
        tvSearch.setText("");
    }

    public final void showKeyboard() {
        // The delayed call from initViews can arrive after unbind has set tvSearch to null.
        if (tvSearch != null) {
            tvSearch.requestFocus();
            openKeyboard(tvSearch);
        }
    }
    @Override
    public void onChatTagChanged(String channelId) {
    }

    @Override
    public void onDataLoaded(List<BCConversation> result) {
        // Refilled in place; the filter reads this list on each text change.
        allConversations.clear();
        allConversations.addAll(result);
        // Words typed before the archive was read searched an empty list and found nothing: they are searched now
        // (the results were left as they were, so a search typed at once never found an archived chat).
        Editable typed = tvSearch.getText();
        if (typed.length() > 0) typed.replace(0, typed.length(), typed.toString());
    }

    @Override
    public ArchivedSearchPresenter createPresenter() {
        // The presenter is given this activity as its view.
        return new ArchivedSearchPresenter(this);
    }


}
