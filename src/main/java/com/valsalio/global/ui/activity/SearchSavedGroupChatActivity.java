/*
 * Drives a search over saved group chats: every edit of the search field goes to the presenter's
 * search method, with the whole current text. Results are shown through showSearchResults, which
 * refills searchResults in place. The adapter was built on that same list, so a
 * notifyDataSetChanged is enough to redraw it. Tapping a result rebuilds a conversation from the
 * locally stored channel and opens the chat screen. initListeners uses the adapter, so it depends
 * on initViews having created it first. After the shared-element entry animation ends, the search
 * field takes focus and the keyboard opens.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Transition;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.bean.search.GroupChatSearchResult;
import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.SearchSavedGroupChatPresenter;
import com.valsalio.global.ui.adapter.search.SearchAdapter;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UserSessionManager;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

public class SearchSavedGroupChatActivity extends BaseMvpActivity<SearchSavedGroupChatPresenter> implements MvpView {

    /**
     * Shared-element transitions pair views by transition name. These strings are the names the
     * matching views on the launching screen need to carry.
     */
    public static final String TRANSITION_NAME_LL_SEARCH = "ll_Search";
    public static final String TRANSITION_NAME_IV_SEARCH = "iv_Search";
    public static final String TRANSITION_NAME_TV_SEARCH = "tv_Search";
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.cl_search)
    LinearLayout mClSearch;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.et_search_text)
    EditText mEtSearchText;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    /**
     * Kept as a plain View because only its visibility is ever changed.
     */
    @BindView(R.id.no_data_page)
    View noDataPage;
    @BindView(R.id.rv_search_list)
    RecyclerView mRvSearchList;
    /**
     * This is the same instance the adapter wraps. It is cleared and refilled but never
     * reassigned, or the adapter would keep showing the old list.
     */
    public List<Object> searchResults;
    public LinearLayoutManager layoutManager;
    public SearchAdapter adapter;

    @Override
    public SearchSavedGroupChatPresenter createPresenter() {
        // The presenter is given this activity as its view.
        return new SearchSavedGroupChatPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_saved_group_chat;
    }

    @Override
    public void initIntentData() { // the list before initViews builds the adapter on it
        searchResults = new ArrayList<>();
    }


    private void setupRecyclerView() {
        // A vertical, non-reversed list, so the first result appears at the top.
        layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        adapter = new SearchAdapter(searchResults);
        mRvSearchList.setLayoutManager(layoutManager);
        mRvSearchList.setAdapter(adapter);
    }

    private void setupTransitionNames() {
        // The names are assigned while the entry transition is postponed, so the transition can
        // match them. It is then resumed at once, without waiting for any data.
        postponeEnterTransition();
        ViewCompat.setTransitionName(mClSearch, TRANSITION_NAME_LL_SEARCH);
        ViewCompat.setTransitionName(mIvSearch, TRANSITION_NAME_IV_SEARCH);
        ViewCompat.setTransitionName(mEtSearchText, TRANSITION_NAME_TV_SEARCH);
        startPostponedEnterTransition();
    }

    @Override
    public void initListeners() {

        // The listener targets the window's shared-element enter transition, so the focus step
        // happens only when the screen is entered through that animation.
        getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // The listener removes itself on the first end, so a later run of the same
                // transition does not grab focus again.
                getWindow().getSharedElementEnterTransition().removeListener(this);
                // The views may already be unbound when the animation ends, so the field is
                // checked before anything is posted to it.
                if (mEtSearchText != null) {
                    // Focus the search field shortly after the shared-element animation has finished
                    mEtSearchText.postDelayed(() -> focusSearchAndShowKeyboard(), 200);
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

            // Checks again because this runs 200 ms after posting, and the views may have been
            // cleared in that time.
            private void focusSearchAndShowKeyboard() {
                if (mEtSearchText != null) {
                    mEtSearchText.requestFocus();
                    openKeyboard(mEtSearchText);
                }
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
                String query = s.toString();
                // The clear icon is shown only for non-blank text. For example, "ab" shows it,
                // while "   " or "" hides it.
                mIvClear.setVisibility(StringUtils.isNotBlank(query) ? View.VISIBLE : View.GONE);
                // A blank query hides the empty-result page at once. For any other query, that
                // page is left for showSearchResults to decide.
                if (TextUtils.isEmpty(query.trim())) {
                    noDataPage.setVisibility(View.INVISIBLE);
                }
                // Every change is sent, including an empty string after clearing. This class does
                // no throttling of its own.
                mPresenter.search(query);
            }
        });
        // Needs the adapter built by setupRecyclerView, so this call fails if initViews has not
        // run yet.
        adapter.setListener(new SearchAdapter.SearchResultListener() {

            @Override
            public void onGroupChatResultClick(GroupChatSearchResult result) {
                super.onGroupChatResultClick(result);
                // The channel is read from the local store by the result's channel id. If it is
                // not stored, the tap does nothing.
                ChannelBeanDB channel = LocalRepository.getInstance().getChannel(result.getChatChanelId());
                if (channel == null) return;
                ChannelBean chatChanel = ModelConverter.toChannelBean(channel);
                // The conversation is filled from the converted channel's id, status, type and
                // name, plus the current session user id.
                BCConversation conversation = new BCConversation();
                conversation.setChannel(chatChanel);
                conversation.setChannelId(chatChanel.getId());
                conversation.setStatus(chatChanel.getStatus());
                conversation.setType(chatChanel.getType());
                conversation.setTitle(chatChanel.getName());
                conversation.setUserId(UserSessionManager.getCurrentUserId());
                Intent intent = new Intent(mContext, ChatActivity.class);
                // The conversation travels as an intent extra under the key "BCConversation". To
                // compile, it must be an extra type Intent accepts, such as Serializable or
                // Parcelable.
                intent.putExtra("BCConversation", conversation);
                startActivityWithAnim(intent);
            }
        });
    }

    @Override
    public void initViews() {
        setTitleBarPadding(mLlTop);
        setupRecyclerView();
        setupTransitionNames();
    }

    /**
     * Empties the shared list in place and redraws it. The visibility of the list and of the
     * empty-result page stays as it was.
     */
    public void clearSearchResults(String searchText) {
        searchResults.clear();
        adapter.notifyDataSetChanged();

    }

    public void showSearchResults(String searchText, List<GroupChatSearchResult> results) {
        // With no results, the empty-result page appears only when the field currently holds
        // non-blank text. For example, an empty result with "abc" shows the page, but with "  " it
        // shows neither view. The field's live text is checked, not the searchText argument.
        if (results == null || results.size() <= 0) {
            mRvSearchList.setVisibility(View.INVISIBLE);
            if (TextUtils.isEmpty(mEtSearchText.getText().toString().trim())) {
                noDataPage.setVisibility(View.INVISIBLE);
            } else {
                noDataPage.setVisibility(View.VISIBLE);
            }
        } else {
            mRvSearchList.setVisibility(View.VISIBLE);
            noDataPage.setVisibility(View.INVISIBLE);
        }
        // The list is refilled in place even when results are null or empty, so stale rows from an
        // earlier query disappear.
        searchResults.clear();
        if (results != null) {
            searchResults.addAll(results);
        }
        adapter.notifyDataSetChanged();

    }


    public void onError(String err) {

    }

    @Override
    public void onSuccess3(Object res) {

    }

    /**
     * Both ids are wired to this method by the generated binding class. The clicked view's id
     * selects the action.
     */
    @OnClick({R.id.bt_cancel, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                // Runs the inherited back handling directly, leaving the screen as Back would.
                super.onBackPressed();
                break;
            case R.id.iv_clear:
                // Setting empty text fires afterTextChanged. That hides the clear icon and the
                // empty-result page, and sends "" to the presenter.
                mEtSearchText.setText("");
                break;
        }
    }


}
