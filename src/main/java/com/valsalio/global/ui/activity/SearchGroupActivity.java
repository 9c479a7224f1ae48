/*
 * Lets the user pick a channel member by searching. initView builds the result list and reads the
 * channel id from the intent, then loadData asks SearchGroupPresenter for members, which arrive
 * through onContactsLoaded into contacts. Each text edit filters contacts through the presenter
 * into searchResults, the list the adapter shows, and toggles the clear icon, the empty label and
 * the list. Tapping a result returns it as an AitGroupUser in the activity result and closes the
 * screen with a slide-down animation. initView must run before bindListeners, because
 * bindListeners uses the adapter that initView creates.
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
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.model.AitGroupUser;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.presenter.SearchGroupPresenter;
import com.valsalio.global.ui.adapter.SearchGroupMemberAdapter;

import app.ui.contract.MvpView;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupActivity extends BaseMvpActivity<SearchGroupPresenter> implements MvpView<List<ContentBean>> {

    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.cl_search)
    LinearLayout clSearch;
    @BindView(R.id.et_search_text)
    EditText etSearchText;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.bt_cancel)
    TextView btCancel;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_empty_label)
    TextView tvEmptyLabel;
    @BindView(R.id.rv_search_list)
    RecyclerView rvSearchList;

    /**
     * Starts as an empty string, but initView overwrites it with the intent extra, which is null
     * if the extra is absent.
     */
    public String channelId = "";
    /**
     * These names must equal the transition names on the launching screen's shared views for the
     * enter transition to pair them.
     */
    public static final String LL_SEARCH_TRANSITION = "ll_Search";
    public static final String IV_SEARCH_TRANSITION = "iv_Search";
    public static final String TV_SEARCH_TRANSITION = "tv_Search";
    public SearchGroupMemberAdapter memberAdapter;
    /**
     * Full member list filled by onContactsLoaded; searches run against it and it is never shown
     * directly.
     */
    public List<ContentBean> contacts;
    /**
     * Same list object the adapter was built with, so it is always changed in place and never
     * reassigned.
     */
    public List<ContentBean> searchResults;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_group;
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListeners() {
        // 添加过渡动画监听器以处理动画完成事件
        getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {}
            @Override
            public void onTransitionEnd(Transition transition) {
                // Removes itself on the first completion, so the keyboard is requested only once.
                getWindow().getSharedElementEnterTransition().removeListener(this);

                // 在动画完成后开始弹出键盘
                if (etSearchText != null) {
                    // Waits 200 ms after the transition ends before focusing; the null checks
                    // cover the field being unbound by then.
                    etSearchText.postDelayed(this::focusAndShowKeyboard, 200);
                }
            }
            @Override
            public void onTransitionCancel(Transition transition) {}
            @Override
            public void onTransitionPause(Transition transition) {}
            @Override
            public void onTransitionResume(Transition transition) {}

            private void focusAndShowKeyboard() {
                if (etSearchText != null) {
                    etSearchText.requestFocus();
                    openKeyboard(etSearchText);
                }
            }
        });

        ivClear.setOnClickListener(this::clearSearchText);
        btCancel.setOnClickListener(this::onCancelClicked);

        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "a" calls searchMembers("a", contacts) and shows the icon;
                // deleting back to "" takes the else branch below.
                if (!s.toString().isEmpty()) {
                    ivClear.setVisibility(View.VISIBLE);
                    List<ContentBean> matches = presenter.searchMembers(s.toString(),contacts);
                    // A null or empty result shows the empty label and hides the list.
                    if (matches == null || matches.size() <= 0) {
                        tvEmptyLabel.setVisibility(View.VISIBLE);
                        rvSearchList.setVisibility(View.INVISIBLE);

                    } else {
                        // Copied into the existing list because the adapter holds this object.
                        searchResults.clear();
                        searchResults.addAll(matches);
                        tvEmptyLabel.setVisibility(View.INVISIBLE);
                        rvSearchList.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Empty text resets keyPhone, keyBCID and keyWord on every loaded contact and
                    // then hides the clear icon, the label and the list.
                    for (ContentBean contact : contacts){
                        contact.setKeyPhone("");
                        contact.setKeyBCID("");
                        contact.setKeyWord("");
                    }
                    searchResults.clear();
                    ivClear.setVisibility(View.INVISIBLE);
                    tvEmptyLabel.setVisibility(View.INVISIBLE);
                    rvSearchList.setVisibility(View.INVISIBLE);
                }
                // Runs on every branch, so the list redraws after any edit.
                memberAdapter.notifyDataSetChanged();
            }
        });

        memberAdapter.setOnItemChildClickListener(this::onItemChildClicked);

        // Replaces the listener set above; both only empty the field, which runs the reset branch
        // of afterTextChanged.
        ivClear.setOnClickListener(this::onClearClicked);
    }

    /**
     * Creates both lists and the adapter; must run before bindListeners and before any text change
     * or loaded data arrives.
     */
    private void initRecyclerView() {
        contacts = new ArrayList<>();
        searchResults = new ArrayList<>();
        memberAdapter = new SearchGroupMemberAdapter(searchResults);
        rvSearchList.setLayoutManager(new LinearLayoutManager(rvSearchList.getContext()));
        rvSearchList.setAdapter(memberAdapter);
    }
    @Override
    public void initView() {
        setTitleBarPadding(llTop);
        initRecyclerView();
        setupSharedElementTransition();
        channelId = getIntent().getStringExtra("SELECT_CHANNEL_ID");
        // The field is normally empty at creation, so the list starts hidden until the user types.
        if (TextUtils.isEmpty(etSearchText.getText().toString().trim())) {
            rvSearchList.setVisibility(View.INVISIBLE);
        } else {
            rvSearchList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData() {
        // Members arrive later in onContactsLoaded; until then searches run against an empty
        // contacts list.
        presenter.loadMembers(channelId);
    }

    public void finishWithAnimation() {
        finish();
        // Called after finish so that this exit animation replaces the default one.
        overridePendingTransition(com.valsalio.framework.R.anim.hold, com.valsalio.framework.R.anim.slide_out_bottom);
    }
    private void onCancelClicked(View view) {
        // Closes without calling setResult, so the caller receives RESULT_CANCELED.
        super.onBackPressed();
    }

    private void clearSearchText(View view) {
        etSearchText.setText("");
    }

    // 设置过渡动画的元素名称
    private void setupSharedElementTransition() {
        // 延迟进入过渡动画，直到共享元素准备好
        postponeEnterTransition();

        ViewCompat.setTransitionName(clSearch, LL_SEARCH_TRANSITION);
        ViewCompat.setTransitionName(ivSearch, IV_SEARCH_TRANSITION);
        ViewCompat.setTransitionName(etSearchText, TV_SEARCH_TRANSITION);

        // 恢复进入过渡动画
        startPostponedEnterTransition();
    }

    private void onClearClicked(View view) {
        etSearchText.setText("");
    }
    /**
     * Only a tap on the row container ll_item acts; clicks on other child views are ignored.
     */
    private void onItemChildClicked(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if(id == R.id.ll_item){
            Intent intent = new Intent();
            // position indexes searchResults because that is the adapter's data.
            ContentBean contact = searchResults.get(position);
            AitGroupUser user = new AitGroupUser();
            user.setUserId(contact.getTargetUserId());
            user.setUserName(contact.getTargetUser().getAltName(null));
            // The caller reads the chosen member from the "group_ait_user" extra.
            intent.putExtra("group_ait_user", user);
            setResult(RESULT_OK, intent);
            finishWithAnimation();
        }
    }

    @Override
    public SearchGroupPresenter createPresenter() {
        return new SearchGroupPresenter(this);
    }

    @Override
    public void onContactsLoaded(List<ContentBean> contacts) {
        // Clear plus addAll keeps the same list object that the search code reads.
        this.contacts.clear();
        this.contacts.addAll(contacts);
    }

    @Override
    public void onError(String msg) {

    }

}
