/*
 * Searches the groups shared with one user, entered from CommonGroupActivity through a
 * shared-element animation of its search bar. initIntentData reads the user and asks the presenter
 * to load the conversations, and onSuccess stores them in searchResults. Each non-blank edit of
 * the search text passes that pool to the presenter's search. showSearchResult puts matches into
 * conversations, the list the adapter shows, and adds an empty-result footer when nothing matched.
 * Once the enter animation ends, the search field takes focus and the keyboard opens.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Transition;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.presenter.CommonGroupSearchPresenter;
import com.valsalio.global.ui.adapter.CommonGroupAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

public class CommonGroupSearchActivity extends BaseMvpActivity<CommonGroupSearchPresenter> implements MvpView<List<BCConversation>> {

    /**
     * These three names must equal the ones CommonGroupActivity.openSearch pairs with its views; a
     * mismatch on either side breaks that element's animation.
     */
    public static final String TRANSITION_NAME_LAYOUT = "ll_Search";
    public static final String TRANSITION_NAME_ICON = "iv_Search";
    public static final String TRANSITION_NAME_TEXT = "tv_Search";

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
    @BindView(R.id.rv_search_list)
    RecyclerView mRvSearchList;

    public View emptyView;

    /**
     * The pool of loaded conversations, filled by onSuccess and passed into every search; it is
     * not what the list displays.
     */
    public List<BCConversation> searchResults;
    /**
     * What the list displays, replaced by showSearchResult and emptied when the query becomes
     * blank.
     */
    public List<BCConversation> conversations;
    public CommonGroupAdapter adapter;
    public MUserInfo userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_friends_application;
    }

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        conversations = new ArrayList<>();
        this.searchResults = new ArrayList<>();
        // The adapter is built over conversations, so only changes to that list appear on screen.
        adapter = new CommonGroupAdapter(this.conversations);

        userInfo = (MUserInfo) getIntent().getSerializableExtra("common_group_label");
        if (userInfo != null) {
            mPresenter.loadConversations(userInfo);
        }
    }

    @Override
    public void initListener() {
        getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {

                // The listener removes itself when the transition ends, so the focus-and-keyboard
                // step runs at most once per listener.
                getWindow().getSharedElementEnterTransition().removeListener(this);

                // Show the keyboard only after the shared element animation has finished
                if (mEtSearchText != null) {
                    // The 200 ms delay is counted from the end of the transition, not from when
                    // the screen opened.
                    mEtSearchText.postDelayed(
                            () -> {
                                focusSearchAndShowKeyboard();
                            }, 200);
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

            public final void focusSearchAndShowKeyboard() {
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
                // Blank text, whether empty or only spaces, does not search. It empties the shown
                // list and the adapter keyword instead, so "  " clears the results just as ""
                // does.
                if (StringUtils.isNotBlank(query)) {
                    mPresenter.searchConversations(query, searchResults);
                } else {
                    conversations.clear();
                    adapter.setKeyword("");
                    adapter.notifyDataSetChanged();
                }
            }
        });

        adapter.setOnItemChildClickListener(
                (adapter, view, position) -> {
                    openChat(adapter, view, position);
                }
        );
    }

    private void openChat(BaseQuickAdapter adapter, View view, int position) {
        // Only a click on the row's sml_item view opens a chat; position indexes conversations,
        // the displayed list.
        if (view.getId() == R.id.sml_item) {
            Intent intent = new Intent();
            intent.setClass(mContext, ChatActivity.class);
            intent.putExtra("BCConversation", conversations.get(position));
            startActivityWithAnim(intent);
        }
    }

    @Override
    public void initView() {
        setTitleBarPadding(mLlTop);
        setTransitionNames();

        mRvSearchList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRvSearchList.setAdapter(adapter);

        // Inflated once and used only as the adapter footer when a search returns nothing.
        emptyView = getLayoutInflater().inflate(R.layout.item_text, null);
        TextView tips_text = emptyView.findViewById(R.id.tips_text);
        tips_text.setText(getString(R.string.there_no_group));
    }

    private void setTransitionNames() {
        // The enter transition is postponed while the transition names are assigned and then
        // started straight away, so the animation runs with the names in place.
        postponeEnterTransition();
        ViewCompat.setTransitionName(mClSearch, TRANSITION_NAME_LAYOUT);
        ViewCompat.setTransitionName(mIvSearch, TRANSITION_NAME_ICON);
        ViewCompat.setTransitionName(mEtSearchText, TRANSITION_NAME_TEXT);
        startPostponedEnterTransition();
    }

    @OnClick({R.id.bt_cancel, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                super.onBackPressed();
                break;
            case R.id.iv_clear:
                // Setting empty text fires afterTextChanged, which takes the blank-query path and
                // clears the list.
                mEtSearchText.setText("");
                break;
        }
    }

    @Override
    public void onSuccess(List<BCConversation> conversations) {
        this.searchResults.clear();
        this.searchResults.addAll(conversations);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg) {

    }

    /**
     * Passes query to the adapter as its keyword.
     */
    public void filterResults(String query, String str) {
        adapter.setKeyword(query);
    }

    @Override
    public CommonGroupSearchPresenter createPresenter() {
        return new CommonGroupSearchPresenter(this);
    }

    /**
     * Footers are removed in both branches, so there is never more than one empty view. For
     * example, an empty match list clears the rows and shows the "there_no_group" footer, while a
     * list of 2 shows those 2 rows with the keyword set.
     */
    public void showSearchResult(String keyword, List<BCConversation> conversations) {
        this.conversations.clear();
        if (conversations.isEmpty()) {
            adapter.removeAllFooterView();
            adapter.addFooterView(emptyView);
        } else {
            adapter.removeAllFooterView();
        }
        this.conversations.addAll(conversations);
        adapter.setKeyword(keyword);
        adapter.notifyDataSetChanged();
    }

}
