/*
 * Searches contacts and shows at most displayLimit hits. Each edit of the search box resets the
 * limit and calls ContactPresenter.searchContacts. onSuccess3 stores the full result in
 * allContacts and copies its first displayLimit entries into filteredContacts, the list given to
 * the adapter. Tapping a row looks the contact up in LocalRepository and opens a private chat with
 * it. The media, music, link, date, file and group-number buttons only show a toast.
 */
package com.valsalio.global.ui.activity;

import android.text.Editable;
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

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.SearchContactsBean;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.ContactPresenter;
import com.valsalio.global.ui.adapter.SearchContactsAdapter;
import com.valsalio.global.utils.IntentLauncher;
import com.valsalio.global.utils.ModelConverter;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

public class SearchGroupChatRecordActivity extends BaseMvpActivity<ContactPresenter> implements MvpView  {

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

    public SearchContactsAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * Full last result, replaced on every onSuccess3.
     */
    public List<SearchContactsBean> allContacts; // 全部联系人
    /**
     * The shown slice of allContacts; click positions index this list.
     */
    public List<SearchContactsBean> filteredContacts; // 过滤后的联系人
    public static final String TRANSITION_LAYOUT_NAME = "ll_Search";
    public static final String TRANSITION_ICON_NAME = "iv_Search";
    public static final String TRANSITION_TEXT_NAME = "tv_Search";

    // 定义默认展示的数量，例如前3个
    public static int DEFAULT_DISPLAY_LIMIT = 3;
    /**
     * Set only here and reset on every edit, so in this file it is always DEFAULT_DISPLAY_LIMIT
     * (3).
     */
    public int displayLimit = DEFAULT_DISPLAY_LIMIT;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_group_chat_records;
    }

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        allContacts = new ArrayList<>();
        filteredContacts = new ArrayList<>();
    }

    @Override
    public void initView() {
        setTitleBarPadding(mLlTop);
        initRecyclerView();
        setupSharedElementTransition();
    }

    @Override
    public void initListeners() {
        // sharedElement 回调
        getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                getWindow().getSharedElementEnterTransition().removeListener(this);
                if (mEtSearchText != null) {
                    mEtSearchText.postDelayed(this::showKeyboard, 200);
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

            private void showKeyboard() {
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
                String searchText = s.toString();
                // The limit is reset before the search, so each query starts from the default
                // count.
                displayLimit = DEFAULT_DISPLAY_LIMIT;
                mIvClear.setVisibility(StringUtils.isNotBlank(searchText) ? View.VISIBLE: View.GONE);
                presenter.searchContacts(searchText);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // If the contact is not in the local database, the tap does nothing.
                SearchContactsBean bean = filteredContacts.get(position);
                ContactDBBean dbContact = LocalRepository.getInstance().getContact(bean.id);
                if(dbContact != null){
                    ContentBean item = ModelConverter.toContentBeanFromDB(dbContact);
                    IntentLauncher.openPrivateChat(mActivity, item);
                }
            }
        });
    }

    /**
     * Apart from cancel and clear, each button only shows a toast with its own string.
     */
    @OnClick({R.id.bt_cancel, R.id.iv_clear, R.id.ll_pic, R.id.ll_music, R.id.ll_link, R.id.ll_date, R.id.ll_group_search, R.id.ll_files})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                super.onBackPressed();
                break;
            case R.id.iv_clear:
                mEtSearchText.setText("");
                break;
            case R.id.ll_pic:
                ToastUtils2.showToast(getString(R.string.group_inner_search_by_media));
                break;
            case R.id.ll_music:
                ToastUtils2.showToast(getString(R.string.search_music));
                break;
            case R.id.ll_link:
                ToastUtils2.showToast(getString(R.string.search_link));
                break;
            case R.id.ll_date:
                ToastUtils2.showToast(getString(R.string.group_inner_search_type_date));
                break;
            case R.id.ll_files:
                ToastUtils2.showToast(getString(R.string.chat_msg_file));
                break;
            case R.id.ll_group_search:
                ToastUtils2.showToast(getString(R.string.search_number_of_group));
                break;
            default:
                break;
        }
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        adapter = new SearchContactsAdapter(filteredContacts);
        mRvSearchList.setLayoutManager(layoutManager);
        mRvSearchList.setAdapter(adapter);
    }

    private void setupSharedElementTransition() {
        postponeEnterTransition();

        ViewCompat.setTransitionName(mClSearch, TRANSITION_LAYOUT_NAME);
        ViewCompat.setTransitionName(mIvSearch, TRANSITION_ICON_NAME);
        ViewCompat.setTransitionName(mEtSearchText, TRANSITION_TEXT_NAME);

        startPostponedEnterTransition();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public ContactPresenter createPresenter() {
        return new ContactPresenter(this);
    }

    @Override
    public void onSuccess3(Object data) {
        // Unchecked cast: the presenter must deliver a List of SearchContactsBean. Null or empty
        // input just leaves allContacts empty.
        List<SearchContactsBean> newData = (List<SearchContactsBean>) data;
        if (newData != null && !newData.isEmpty()) {
            allContacts.clear();
            allContacts.addAll(newData);
        } else {
            allContacts.clear();
        }
        // 更新 filteredContacts 根据 displayLimit 展示指定数量的数据
        filteredContacts.clear();
        // For example, 5 results with displayLimit 3 fill filteredContacts with the first 3; 2
        // results show both.
        filteredContacts.addAll(limitList(allContacts, displayLimit));
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns a new list with the first min(size, limit) entries. A limit of 0 or less gives an
     * empty list, and the input is not changed.
     */
    private List<SearchContactsBean> limitList(List<SearchContactsBean> list, int limit) {
        List<SearchContactsBean> limitedList = new ArrayList<>();
        int size = list.size() > limit ? limit : list.size();
        for (int i = 0; i < size; i++) {
            limitedList.add(list.get(i));
        }
        return limitedList;
    }
}
