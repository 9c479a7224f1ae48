/*
 * Searches the saved collection items as the user types and lists the matches with the same
 * adapter type as the collection list. It opens with a shared-element transition from
 * CollectionListActivity, using the three SHARED_ constants as transition names, and after that
 * transition ends it focuses the search field and shows the keyboard. Each text change sends
 * non-blank text to the presenter, whose results replace the list in onDataLoaded, while blank
 * text empties the list without a query. A tapped result is forwarded to the "BC_LIST"
 * conversation when one was passed; otherwise it opens its details.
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
import android.widget.RelativeLayout;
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
import com.valsalio.global.manager.CollectionManager;
import com.valsalio.global.model.bean.CollectItemBean;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.presenter.CollectionSearchPresenter;
import com.valsalio.global.ui.adapter.CollectionListAdapter;
import com.valsalio.global.utils.IntentLauncher;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

public class CollectionSearchActivity extends BaseMvpActivity<CollectionSearchPresenter> implements MvpView<List<CollectItemBean>> {
    /**
     * Transition names shared with the launching screen. Changing one here or there breaks the
     * animation for that view.
     */
    public static final String SHARED_LAYOUT = "ll_Search";
    public static final String SHARED_ICON = "iv_Search";
    public static final String SHARED_TEXT = "tv_Search";
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.tv_no_match_result)
    TextView tvNoMatchResult;
    @BindView(R.id.rv_search_list)
    RecyclerView rvSearchList;
    @BindView(R.id.ll_search_type)
    LinearLayout llSearchType;
    @BindView(R.id.et_search_text)
    EditText etSearchText;
    @BindView(R.id.ll_top)
    RelativeLayout llTop;
    @BindView(R.id.cl_search)
    LinearLayout clSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    public CollectionListAdapter adapter;
    /**
     * The adapter holds this same list object, so the list is updated in place and followed by
     * notifyDataSetChanged.
     */
    public List<CollectItemBean> items;
    public BCConversation conversation;

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (conversation != null) {
            // With a conversation present, the tapped item goes straight to the forward dialog for
            // it.
            IntentLauncher.showForwardDialog(this, conversation, CollectionManager.buildForwardMessage(items.get(position)));
        } else {
            Intent detailIntent = new Intent(this, CollectionDetailsActivity.class);
            detailIntent.putExtra(CollectionListActivity.EXTRA_ITEM_ID, items.get(position).getId());
            startActivityWithAnim(detailIntent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comprehensive_search;
    }

    @Override
    public void initIntentData() { // before initView(s): the views use what it sets up
        items = new ArrayList<>();
        conversation = (BCConversation) getIntent().getSerializableExtra("BC_LIST");
    }

    @Override
    public void initListeners() {
        // Assumes the window has a shared-element enter transition. The listener removes itself
        // when that transition ends, so the focus step runs once.
        getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                getWindow().getSharedElementEnterTransition().removeListener(this);
                // Focus and keyboard wait 200 ms after the transition ends. The null checks here
                // and in requestFocusAndShowKeyboard skip the work if the field is no longer
                // bound.
                if (etSearchText != null)
                    etSearchText.postDelayed(this::requestFocusAndShowKeyboard, 200);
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

            public final void requestFocusAndShowKeyboard() {
                if (etSearchText != null) {
                    etSearchText.requestFocus();
                    openKeyboard(etSearchText);
                }
            }
        });
        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // The clear icon depends on trimmed text, so "  " hides it and " a" shows it.
                mIvClear.setVisibility(TextUtils.isEmpty(content.trim()) ? View.GONE : View.VISIBLE);
                // Text that StringUtils judges non-blank starts a search. Anything else just
                // empties the local results.
                if (StringUtils.isNotBlank(content)) {
                    mPresenter.searchCollections(content);
                } else {
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Uses the adapter built in initView, so initView must run before this method.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    @Override
    public void initView() {
        llSearchType.setVisibility(View.INVISIBLE);
        setTitleBarPadding(llTop);
        setupSharedTransition();
        rvSearchList.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Built over items, which initIntentData must already have created.
        adapter = new CollectionListAdapter(items);
        rvSearchList.setLayoutManager(manager);
        rvSearchList.setAdapter(adapter);
    }

    @Override
    public void onDataLoaded(List<CollectItemBean> value) {
        if (null == value) {
            return;
        }
        // Each result set fully replaces the previous one, and a null result keeps the old list.
        items.clear();
        items.addAll(value);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public CollectionSearchPresenter createPresenter() {
        return new CollectionSearchPresenter(this);
    }

    private void setupSharedTransition() {
        // The enter transition is held until the three views carry their transition names, then
        // released at once.
        postponeEnterTransition();
        ViewCompat.setTransitionName(clSearch, SHARED_LAYOUT);
        ViewCompat.setTransitionName(ivSearch, SHARED_ICON);
        ViewCompat.setTransitionName(etSearchText, SHARED_TEXT);
        startPostponedEnterTransition();
    }

    @OnClick({R.id.bt_cancel, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                // Cancel calls the superclass back handling directly.
                super.onBackPressed();
                break;
            case R.id.iv_clear:
                // Clearing the text fires afterTextChanged, which hides the clear icon and empties
                // the result list.
                etSearchText.setText("");
                break;
        }
    }
}
