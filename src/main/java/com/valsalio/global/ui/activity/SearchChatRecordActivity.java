/*
 * Contact search screen: each change to the query asks the presenter to search, and onSuccess3
 * stores the full result and shows at most resultLimit entries. Tapping an entry opens a private
 * chat with the matching locally stored contact. On entry, shared-element names are set on the
 * search bar views. Once the enter transition ends, the input gets focus and the keyboard.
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
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.utils.StringUtils;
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

public class SearchChatRecordActivity extends BaseMvpActivity<ContactPresenter> implements MvpView {
    /**
     * These names must equal the ones the opening screen pairs with its views, or the
     * shared-element animation has nothing to match.
     */
    public static final String TRANSITION_NAME_LAYOUT = "ll_Search";
    public static final String TRANSITION_NAME_ICON = "iv_Search";
    public static final String TRANSITION_NAME_TEXT = "tv_Search";

    @BindView(R.id.et_search_text)
    EditText mEtSearchText;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.cl_search)
    LinearLayout mClSearch;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.rv_search_list)
    RecyclerView mRvSearchList;

    @BindView(R.id.iv_search)
    ImageView mIvSearch;


    public LinearLayoutManager layoutManager;
    /**
     * allContacts keeps the latest full result; visibleContacts is the shortened copy the adapter
     * displays.
     */
    public List<SearchContactsBean> allContacts, visibleContacts;
    public SearchContactsAdapter contactsAdapter;
    /**
     * Static, so shared by all instances; resultLimit goes back to it on every text change.
     */
    public static int defaultLimit = 3;
    public int resultLimit = defaultLimit;

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        allContacts = new ArrayList<>();
        visibleContacts = new ArrayList<>();

    }

    @Override
    public void initListeners() {
        // The listener removes itself when the transition ends, so focusing happens once per
        // entry.
        getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                getWindow().getSharedElementEnterTransition().removeListener(this);

                focusSearchInput();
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

            private void focusSearchInput() {
                if (mEtSearchText != null) {
                    // Waits 200 ms after the transition. The field is checked again because the
                    // bindings may have been cleared in that time.
                    mEtSearchText.postDelayed(() -> {
                        if (mEtSearchText != null) {
                            mEtSearchText.requestFocus();
                            openKeyboard(mEtSearchText);
                        }
                    }, 200);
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
                String text = s.toString();
                // A new query starts again at the default limit before the search is sent; an
                // empty query is still passed to the presenter.
                resultLimit = defaultLimit;
                mIvClear.setVisibility(StringUtils.isNotBlank(text) ? View.VISIBLE : View.GONE);
                presenter.searchContacts(text);

            }
        });

        // Needs contactsAdapter, which setupList creates in initViews, so initViews must run
        // before this.
        contactsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes visibleContacts, the list the adapter shows.
                SearchContactsBean contactsBean = visibleContacts.get(position);
                ContactDBBean contactDBBean = LocalRepository.getInstance().getContact(contactsBean.id);
                // A contact missing from LocalRepository is silently not opened.
                if (contactDBBean != null) {
                    ContentBean contentBean = ModelConverter.toContentBeanFromDB(contactDBBean);
                    IntentLauncher.openPrivateChat(mActivity, contentBean);
                }
            }
        });
    }

    /**
     * Copies the first min(size, limit) items into a new list. With 5 contacts and limit 3 it
     * returns the first 3, and with 2 contacts it returns both. A limit of zero or less gives an
     * empty list.
     */
    public final List<SearchContactsBean> limitContacts(List<SearchContactsBean> contacts, int limit) {
        List<SearchContactsBean> limitedList = new ArrayList<>();
        int count = contacts.size() > limit ? limit : contacts.size();
        for (int i = 0; i < count; i++) {
            limitedList.add(contacts.get(i));
        }
        return limitedList;
    }

    public final void setupList() {
        layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        contactsAdapter = new SearchContactsAdapter(visibleContacts);

        mRvSearchList.setLayoutManager(layoutManager);
        mRvSearchList.setAdapter(contactsAdapter);
    }

    @Override
    public void initViews() {
        setTitleBarPadding(mLlTop);
        setupList();
        setupTransitionNames();
    }

    @Override
    public void resetLoading() {

    }

    @Override
    public void onSuccess3(Object o) {
        // The result object is treated as a list of SearchContactsBean.
        List<SearchContactsBean> newContacts = (List<SearchContactsBean>) o;
        // Null or empty results clear the stored list, so nothing is shown.
        if (newContacts == null || newContacts.isEmpty()) {
            allContacts.clear();
        } else {
            allContacts.clear();
            allContacts.addAll(newContacts);
        }

        visibleContacts.clear();
        // Only the first resultLimit entries are shown, 3 by default.
        visibleContacts.addAll(limitContacts(allContacts, resultLimit));
        contactsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String errorMsg) {
    }

    @Override
    public ContactPresenter createPresenter() {
        return new ContactPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_chat_records;
    }


    @OnClick({R.id.iv_clear, R.id.bt_cancel, R.id.ll_cantact, R.id.ll_group, R.id.ll_record, R.id.ll_chanel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the text fires afterTextChanged, which hides this button and runs a
                // search for the empty string.
                mEtSearchText.setText("");
                break;
            case R.id.bt_cancel:
                // Leaves through the superclass back handling rather than any override in this
                // class.
                super.onBackPressed();
                break;
            case R.id.ll_cantact:
                // The contact and group tabs only show a toast; taps on record and channel do
                // nothing.
                ToastUtils2.show(getString(R.string.contact));
                break;
            case R.id.ll_group:
                ToastUtils2.show(getString(R.string.group));
                break;
            case R.id.ll_record:
                break;
            case R.id.ll_chanel:
                break;
        }
    }

    private void setupTransitionNames() {
        postponeEnterTransition();  // Откладываем анимацию

        // Names are set while the enter transition is postponed, so they exist when it starts.
        ViewCompat.setTransitionName(mClSearch, TRANSITION_NAME_LAYOUT);
        ViewCompat.setTransitionName(mIvSearch, TRANSITION_NAME_ICON);
        ViewCompat.setTransitionName(mEtSearchText, TRANSITION_NAME_TEXT);

        startPostponedEnterTransition();  // Запускаем анимацию
    }
}
