package com.valsalio.global.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.view.IndexBar.suspension.SuspensionDecoration;
import com.valsalio.framework.view.IndexBar.widget.IndexBar;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.presenter.SelectContactPresenter;
import com.valsalio.global.ui.adapter.SelectFriendAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

/**
 * Picks one contact (A–Z with the index bar) whose card is sent to the chat; returns the contact's
 * user as "selected_contact_result".
 */
public class SelectContactActivity extends BaseMvpActivity<SelectContactPresenter> implements MvpView<Object> {

    public static final String EXTRA_SELECTED_CONTACT = "selected_contact_result";

    public TextView tvCancels;
    public RecyclerView mRecyclerView;
    public ViewGroup indexBarGroup;
    public IndexBar mIndexBar;
    public TextView mTvSideBarHint;

    public final List<ContentBean> contacts = new ArrayList<>();
    public SelectFriendAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_contact;
    }

    @Override
    public SelectContactPresenter createPresenter() {
        return new SelectContactPresenter(this);
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        SuspensionDecoration decoration = new SuspensionDecoration(mContext, contacts, mIndexBar);
        decoration.setHeaderViewCount(0);
        mRecyclerView.addItemDecoration(decoration);
        mIndexBar.setHintTextView(mTvSideBarHint).setNeedRealIndex(true).setLayoutManager(layoutManager).setTextSize(AppContext.dp2px(8.0F));
        adapter = new SelectFriendAdapter(contacts);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.ll_item) {
                ContentBean contact = contacts.get(position);
                setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_SELECTED_CONTACT, contact.getTargetUser()));
                finish();
            }
        });
    }

    @Override
    public void loadData() {
        presenter.loadContacts();
    }

    public void onContactsLoaded(List<ContentBean> list) {
        contacts.clear();
        contacts.addAll(list);
        mIndexBar.setSourceData(contacts);
        indexBarGroup.setVisibility(contacts.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    public void onViewClick(View view) {
        if (view.getId() == R.id.tv_cancels) {
            finish();
        }
    }
}
