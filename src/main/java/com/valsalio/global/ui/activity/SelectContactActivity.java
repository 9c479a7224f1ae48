/*
 * Contact picker that returns one user to the screen that opened it. One contacts list is shared
 * by the adapter, the SuspensionDecoration and the IndexBar, and showData refills it in place. A
 * tap on a contact row returns that contact's MUserInfo under RESULT_KEY with RESULT_OK. A tap on
 * the search row opens ComprehensiveSearchSubdivideActivity for a result. A ContentBean returned
 * under CreatePrivateChatActivity.SELECTED_CONTACT_KEY goes through the same returnContact path.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.view.IndexBar.suspension.SuspensionDecoration;
import com.valsalio.framework.view.IndexBar.widget.IndexBar;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.presenter.ContactSelectPresenter;
import com.valsalio.global.ui.adapter.SelectContactAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

/**
 * Picks one contact for a contact card (BusinessAction): the stored contacts with the A-Z index bar;
 * a tap returns the contact's user as "selected_contact_result" with RESULT_OK. The search row opens
 * the contact search, whose pick is returned the same way.
 */
public class SelectContactActivity extends BaseMvpActivity<ContactSelectPresenter> implements MvpView<Object> {
    /**
     * Extra under which the caller receives the picked MUserInfo.
     */
    public static final String RESULT_KEY = "selected_contact_result";
    /**
     * Request code for the search screen; onActivityResult acts on this code only.
     */
    public static final int REQUEST_SEARCH = 1;

    // Bound by SelectContactActivity_ViewBinding.
    public TextView tvCancels;
    public RecyclerView mRecyclerView;
    public ViewGroup indexBarGroup;
    public IndexBar mIndexBar;
    public TextView mTvSideBarHint;

    /** One list shared by the adapter, the decoration and the index bar: refilled in place. */
    public final List<ContentBean> contacts = new ArrayList<>();
    public SelectContactAdapter contactAdapter;
    public SuspensionDecoration suspensionDecoration;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_contact;
    }

    @Override
    public ContactSelectPresenter createPresenter() {
        return new ContactSelectPresenter(this);
    }

    @Override
    public void initViews() {
        TextView title = findViewById(R.id.title);
        if (title != null) {
            title.setText(R.string.select_contacts);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The decoration is built on the same list instance; with zero header views, adapter
        // positions map straight onto contacts indexes.
        suspensionDecoration = new SuspensionDecoration(mContext, contacts, mIndexBar);
        suspensionDecoration.setHeaderViewCount(0);
        mRecyclerView.addItemDecoration(suspensionDecoration);
        // The bar shows the touched letter in the hint view and is given the list's layout
        // manager.
        mIndexBar.setHintView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setLayoutManager(layoutManager)
                .setIndexBarMargin(AppContext.dpToPx(8f));
        contactAdapter = new SelectContactAdapter(contacts);
        mRecyclerView.setAdapter(contactAdapter);
    }

    @Override
    public void bindListeners() {
        contactAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    @Override
    public void loadData() {
        presenter.loadContacts();
    }

    public void onViewClick(View view) {
        if (view.getId() == R.id.tv_cancels) {
            finishActivityWithAnim();
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Positions outside the current list are ignored, so a tap that arrives while the list is
        // changing cannot index past its end.
        if (id == R.id.ll_item && position >= 0 && position < contacts.size()) {
            returnContact(contacts.get(position));
        } else if (id == R.id.ll_search) {
            Intent search = new Intent(mContext, ComprehensiveSearchSubdivideActivity.class);
            // The search screen opens with an empty keyword and the keyboard flag set.
            search.putExtra("ComprehensiveSearchType", 1);
            search.putExtra("KeyWord", "");
            search.putExtra("OPEN_KEY_BOARD", true);
            search.putExtra("OPEN_TYPE_SEARCH", false);
            startActivityForResult(search, REQUEST_SEARCH);
        }
    }

    public void returnContact(ContentBean contact) {
        // A contact without a target user returns nothing, and the picker stays open.
        MUserInfo user = contact != null ? contact.getTargetUser() : null;
        if (user == null) {
            return;
        }
        Intent result = new Intent();
        result.putExtra(RESULT_KEY, user);
        setResult(RESULT_OK, result);
        finishActivityWithAnim();
    }

    /** The presenter delivers the stored contacts as a list; after a sync it reports the page, so they are read again. */
    @Override
    @SuppressWarnings("unchecked")
    public void showData(Object data) {
        // A list replaces the contacts, skipping items that are not ContentBean; any other
        // non-null value only triggers a reload of the stored contacts, and null is ignored.
        if (data instanceof List) {
            contacts.clear();
            for (Object item : (List<Object>) data) {
                if (item instanceof ContentBean) {
                    contacts.add((ContentBean) item);
                }
            }
            // The index bar gets the new contents before the adapter redraws.
            mIndexBar.setData(contacts);
            contactAdapter.notifyDataSetChanged();
        } else if (data != null) {
            presenter.loadLocalContacts();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search, another request code or a pick that is not a ContentBean leaves the
        // picker open.
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
            Object picked = data.getSerializableExtra(CreatePrivateChatActivity.SELECTED_CONTACT_KEY);
            if (picked instanceof ContentBean) {
                returnContact((ContentBean) picked);
            }
        }
    }
}
