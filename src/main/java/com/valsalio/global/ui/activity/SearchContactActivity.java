/*
 * Contact search screen. loadData asks the presenter for the stored contacts, and the presenter
 * hands them to showContacts. Every text change, and every newly delivered contact list, runs
 * filter. filter passes the trimmed keyword and the full list to presenter.filterContacts and
 * refills shown, the list the adapter was built on. An empty keyword shows no results at all. A
 * tap opens the private chat with the contact at that position in shown.
 */
package com.valsalio.global.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.presenter.SearchContactPresenter;
import com.valsalio.global.ui.adapter.SearchContactAdapter;
import com.valsalio.global.utils.IntentLauncher;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

/**
 * Searches the stored contacts by name (pinyin included, through the presenter's filter) and opens
 * the private chat of the tapped contact.
 */
public class SearchContactActivity extends BaseMvpActivity<SearchContactPresenter> implements MvpView {

    public EditText etSearchText;
    public View ivClear;
    public TextView tvHaveContacts;
    public SearchContactAdapter adapter;
    /**
     * The full list is replaced on each delivery; shown is only ever cleared and refilled in
     * place, so the adapter keeps the same list instance.
     */
    public final List<ContentBean> allContacts = new ArrayList<>();
    public final List<ContentBean> shown = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_contacts;
    }

    @Override
    public SearchContactPresenter createPresenter() {
        return new SearchContactPresenter(this);
    }

    @Override
    public void initView() {
        etSearchText = findViewById(R.id.et_search_text);
        ivClear = findViewById(R.id.iv_clear);
        tvHaveContacts = findViewById(R.id.tv_haveContacts);
        RecyclerView list = findViewById(R.id.rv_search_list);
        adapter = new SearchContactAdapter(shown);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The position indexes shown, the list currently on screen.
        adapter.setOnItemClickListener((a, view, position) -> IntentLauncher.openPrivateChat(mActivity, shown.get(position)));
        // Setting empty text triggers afterTextChanged, so the results and the clear button
        // disappear through filter.
        ivClear.setOnClickListener(v -> etSearchText.setText(""));
        findViewById(R.id.bt_cancel).setOnClickListener(v -> finish());
        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
    }

    @Override
    public void loadData() {
        presenter.loadContacts();
    }

    /** Called by the presenter with every stored contact. */
    public void showContacts(List<ContentBean> contacts) {
        allContacts.clear();
        if (contacts != null) {
            allContacts.addAll(contacts);
        }
        // Filters again with the current text, so contacts that arrive after the user has started
        // typing are matched too.
        filter(etSearchText.getText().toString());
    }

    private void filter(String keyword) {
        // A keyword of only spaces counts as empty: the clear button hides, the list empties and
        // no "no contacts" label appears.
        ivClear.setVisibility(TextUtils.isEmpty(keyword.trim()) ? View.GONE : View.VISIBLE);
        shown.clear();
        if (!TextUtils.isEmpty(keyword.trim())) {
            shown.addAll(presenter.filterContacts(keyword.trim(), allContacts));
        }
        adapter.notifyDataSetChanged();
        // The "no contacts" label shows only when a real keyword matched nothing.
        tvHaveContacts.setVisibility(!TextUtils.isEmpty(keyword.trim()) && shown.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
