/*
 * Searches existing conversations as the user types and lets the user open or remove one. The
 * screen arrives through a shared-element transition, and once that transition ends the search box
 * gets focus and the keyboard opens. Every edit sends the full text to the presenter, and
 * showSearchResults and clearSearchResults rebuild or empty selectedItems, the list the adapter
 * was given. Removing an entry is confirmed in a dialog and passed to the presenter.
 * finishWithSelected drops the given entries, posts them on the event bus and leaves with result
 * code 11, as cancel does.
 */
package com.valsalio.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Transition;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.SelectedWrapper;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.presenter.SearchFriendsPresenter;
import com.valsalio.global.ui.adapter.FriendAdapter;

import app.event.ConversationList;

import app.ui.contract.MvpView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchFriendsApplicationActivity extends BaseMvpActivity<SearchFriendsPresenter> implements MvpView {
    /**
     * Transition names for the search row, icon and text box. For the views to be paired, the
     * launching screen must use the same names.
     */
    public static final String LL_SEARCH_TRANSITION = "ll_Search";
    public static final String IV_SEARCH_TRANSITION = "iv_Search";
    public static final String TV_SEARCH_TRANSITION = "tv_Search";

    @BindView(R.id.ll_top)
    LinearLayout mLlTop;

    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.et_search_text)
    EditText mEtSearchText;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.cl_search)
    LinearLayout mClSearch;

    @BindView(R.id.rv_search_list)
    RecyclerView mRvSearchList;

    /**
     * Created in initIntentData and handed to the adapter in initView, so those steps must run in
     * that order. Results are written into this same list before the adapter is notified.
     */
    public List<SelectedWrapper<BCConversation>> selectedItems;
    /**
     * Built in initView; initListener registers its item click handler on it.
     */
    public FriendAdapter friendAdapter;
    public LinearLayoutManager layoutManager;


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_friends_application;
    }

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        selectedItems = new ArrayList<>();
    }

    @Override
    public void initListener() {
        final Window window = getWindow();
        // The listener removes itself in onTransitionEnd, so focusing runs once per entry into the
        // screen.
        window.getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                window.getSharedElementEnterTransition().removeListener(this);
                if (mEtSearchText != null) {
                    // Focus is requested 200 ms after the transition ends. Both null checks cover
                    // the field being cleared by unbinding in the meantime.
                    mEtSearchText.postDelayed(this::focusSearchInput, 200);
                }
            }

            private void focusSearchInput() {
                if (mEtSearchText != null) {
                    mEtSearchText.requestFocus();
                    openKeyboard(mEtSearchText);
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
        });

        mEtSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchContents = s.toString();
                // Every edit, including clearing to empty, calls search with the raw text. The
                // clear icon shows only for non-blank text.
                mIvClear.setVisibility(StringUtils.isNotBlank(searchContents) ? View.VISIBLE : View.GONE);
                mPresenter.search(searchContents);
            }
        });
        /**
         * 点击列表和删除事件的监听
         */
        friendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.item_content_view:
                        Intent intent = new Intent();
                        intent.setClass(mContext, ChatActivity.class);
                        // position indexes selectedItems, the list handed to the adapter. The
                        // wrapped conversation is passed as a Serializable extra.
                        intent.putExtra("BCConversation", (Serializable) selectedItems.get(position).getItem());
                        startActivityWithAnim(intent);
                        break;
                    case R.id.item_delete:
                        String dialogTitle = getResources().getString(R.string.delete_casual_chats_friend_dialog_title);
                        String dialogContent = getResources().getString(R.string.delete_casual_chats_friend_dialog_content);
                        String negativeBtnText = getResources().getString(com.valsalio.framework.R.string.dialog_cancel);
                        DialogInterface.OnClickListener negativeClick = (dialog, which) -> {
                            dialog.dismiss();
                        };
                        String positiveBtnText = getResources().getString(com.valsalio.framework.R.string.dialog_confirm);
                        // Only the confirm button removes the entry; cancel just dismisses the
                        // dialog.
                        DialogInterface.OnClickListener positiveClick = (dialog, which) -> {
                            deleteItem(position, dialog, which);
                        };
                        //弹出对话框
                        DialogUtils.showConfirmDialog(
                                SearchFriendsApplicationActivity.this,
                                dialogTitle,
                                dialogContent,
                                negativeBtnText,
                                negativeClick,
                                positiveBtnText,
                                positiveClick,
                                true
                        );

                        break;
                }
            }

            // Puts the one conversation's channel id and its wrapper into single-element lists for
            // the presenter. Neither the list nor the adapter is changed here.
            private void deleteItem(int position, DialogInterface dialog, int which) {
                dialog.dismiss();
                List<String> windowIds = new ArrayList<>();
                windowIds.add(selectedItems.get(position).getItem().getChannelId());
                List<SelectedWrapper<BCConversation>> selectedConversations = new ArrayList<>();
                selectedConversations.add(selectedItems.get(position));
                mPresenter.saveAndSendConversations(windowIds, selectedConversations);
            }
        });
    }

    @Override
    public void initView() {
        setTitleBarPadding(mLlTop);
        setupRecyclerView();
        setupSharedElementTransition();
    }

    @Override
    public void loadData() {

    }

    @Override
    public SearchFriendsPresenter createPresenter() {
        return new SearchFriendsPresenter(this);

    }

    @Override
    public void onSuccess3(Object searchFriendsResults) {
    }

    @Override
    public void onError(String msg) {

    }

    @OnClick({R.id.iv_clear, R.id.bt_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Emptying the text fires the watcher, which searches with an empty string.
                mEtSearchText.setText("");
                break;
            case R.id.bt_cancel:
                // Same result code 11 that finishWithSelected sets.
                setResult(11);
                super.onBackPressed();
                break;
        }
    }

    /**
     * 初始化
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        friendAdapter = new FriendAdapter(selectedItems);
        mRvSearchList.setLayoutManager(layoutManager);
        mRvSearchList.setAdapter(friendAdapter);
    }

    /**
     * 共享元素动画初始化
     */
    private void setupSharedElementTransition() {
        //推迟元素转换
        postponeEnterTransition();
        // The enter transition is postponed, the names are assigned, and the transition resumes
        // immediately, so the names are in place before shared elements are matched.
        ViewCompat.setTransitionName(mClSearch, LL_SEARCH_TRANSITION);
        ViewCompat.setTransitionName(mIvSearch, IV_SEARCH_TRANSITION);
        ViewCompat.setTransitionName(mEtSearchText, TV_SEARCH_TRANSITION);
        startPostponedEnterTransition();
    }




    public void onSearchReady() {
    }

    /**
     * Walks the given list from last to first, removing each wrapper from selectedItems and adding
     * its conversation to the event, so [A, B, C] is posted as [C, B, A]. For null, the event is
     * posted with nothing added. The adapter is refreshed, the event posted and the screen closed
     * with result 11.
     */
    public void finishWithSelected(List<SelectedWrapper<BCConversation>> conversations) {
        ConversationList conversationList=new ConversationList();
        if (conversations != null) {
            int length = conversations.size();
            for (int i = length - 1; i >= 0; i--) {
                selectedItems.remove(conversations.get(i));
                conversationList.conversations.add(conversations.get(i).getItem());
            }
        }
        friendAdapter.notifyDataSetChanged();

        EventBus.EventBus().post(conversationList);

        setResult(11);
        super.onBackPressed();
    }

    /**
     * Empties the list and resets the adapter's keyword to empty before the refresh.
     */
    public void clearSearchResults() {
        selectedItems.clear();
        friendAdapter.setKeyword("");
        friendAdapter.notifyDataSetChanged();
    }


    /**
     * Replaces the list contents with one wrapper per conversation, in the given order; null
     * leaves the list empty. The adapter receives the typed text as its keyword before the
     * refresh.
     */
    public void showSearchResults(List<BCConversation> contactsTmp, String userInput) {
        selectedItems.clear();
        if (contactsTmp != null) {
            for (BCConversation conversation : contactsTmp) {
                selectedItems.add(new SelectedWrapper<>(conversation));
            }
        }
        friendAdapter.setKeyword(userInput);
        friendAdapter.notifyDataSetChanged();
    }
}
