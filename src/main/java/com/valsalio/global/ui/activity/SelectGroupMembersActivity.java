/*
 * Shows the members of one group channel as an indexed list, with a side index bar and sticky
 * section headers, and returns the tapped member to the caller. The base activity runs
 * initIntentData, initView, initListener and loadData. The presenter loads members for channelId
 * and hands them back through onDataLoaded. The same contacts list is given to the decoration and
 * the adapter, and it is refilled in place. A search button opens SearchGroupActivity. A
 * successful result from that screen is passed on unchanged as this screen's own result.
 */
package com.valsalio.global.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.model.AitGroupUser;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.view.IndexBar.suspension.SuspensionDecoration;
import com.valsalio.framework.view.IndexBar.widget.IndexBar;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.presenter.GroupMembersPresenter;
import com.valsalio.global.ui.adapter.SelectFriendAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

/**
 * 选择群成员
 */
public class SelectGroupMembersActivity extends BaseMvpActivity<GroupMembersPresenter> implements MvpView<List<ContentBean>> {

    /**
     * Extra key under which the chosen member, an AitGroupUser, is returned in the result intent.
     */
    public final static String EXTRA_GROUP_AIT_USER = "group_ait_user";
    /**
     * Extra key for the channel id. If the extra is absent, getStringExtra yields null, which
     * replaces the "" default of channelId.
     */
    public final static String EXTRA_GROUP_CHANNEL_ID = "group_channel_id";

    /**
     * Request code for the search screen. onActivityResult forwards only results that carry this
     * code.
     */
    public final static int REQUEST_SELECT_MEMBER = 1;

    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.rv_create_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_titles)
    TextView tvTitles;
    @BindView(R.id.tv_cancels)
    TextView tvCancels;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    public SelectFriendAdapter adapter;
    public String channelId = "";
    public LinearLayoutManager layoutManager;
    /**
     * Created once in initIntentData and never reassigned. New data always goes into this same
     * list object.
     */
    public List<ContentBean> contacts;
    public SuspensionDecoration suspensionDecoration;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_group_member;
    }

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        channelId = getIntent().getStringExtra(EXTRA_GROUP_CHANNEL_ID);

        contacts = new ArrayList<>();
    }

    @Override
    public void initListener() {
        tvCancels.setOnClickListener(this::onCancelClick);
        // adapter is created in initView, so initListener must run after initView or this call
        // throws NullPointerException.
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        llSearch.setOnClickListener(this::onSearchClick);
    }

    @Override
    public void initView() {
        tvTitles.setText(getResources().getString(R.string.select_group_member));
        layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The decoration and the index bar work from contacts, so section headers follow whatever
        // onDataLoaded puts into that list.
        suspensionDecoration = new SuspensionDecoration(mContext, contacts, mIndexBar);
        // No header rows are counted, so adapter positions map straight to contacts indices, as
        // onItemChildClick relies on.
        suspensionDecoration.setHeaderViewCount(0);
        mRecyclerView.addItemDecoration(suspensionDecoration);
        // The index bar shows the touched index in mTvSideBarHint and scrolls through
        // layoutManager. Its 8dp text size is converted to pixels first.
        mIndexBar.setHintTextView(mTvSideBarHint).setNeedRealIndex(true).setLayoutManager(layoutManager).setTextSize(AppContext.dp2px(8.0F));
        adapter = new SelectFriendAdapter(contacts);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // The result arrives asynchronously through onDataLoaded, or through onError on failure.
        mPresenter.load(channelId);
    }

    @Override
    public void onDataLoaded(List<ContentBean> recommends) {
        // The list is cleared and refilled rather than replaced, so the decoration and adapter
        // keep the same list object they were given.
        contacts.clear();
        contacts.addAll(recommends);
        // The index data is rebuilt before the adapter is notified, so the bar and the rows match
        // when redrawn.
        mIndexBar.setSourceData(contacts);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String err) {

    }

    @Override
    public GroupMembersPresenter createPresenter() {
        return new GroupMembersPresenter(this);
    }

    /**
     * 点击取消
     */
    private void onCancelClick(View v) {
        finishWithAnimation();
    }

    /**
     * Only taps on the row container produce a result. Taps on other child views do nothing.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_item) {
            Intent intent = new Intent();
            ContentBean bean = contacts.get(position);

            AitGroupUser user = new AitGroupUser();
            user.setUserId(bean.getTargetUserId());
            // The name returned is the target user's alt name, obtained with a null argument.
            user.setUserName(bean.getTargetUser().getAltName(null));
            intent.putExtra(EXTRA_GROUP_AIT_USER, user);
            // The result is set before finishing so the caller receives it in its
            // onActivityResult.
            setResult(Activity.RESULT_OK, intent);
            finishWithAnimation();
        }
    }

    /**
     * Passes the channel id under "SELECT_CHANNEL_ID". Three shared-element pairs animate the
     * search bar, icon and label. Their names must match the transition names on the target
     * screen's views for the pairs to connect.
     */
    private void onSearchClick(View v) {
        Intent intent = new Intent();
        intent.setClass(mContext, SearchGroupActivity.class);
        intent.putExtra("SELECT_CHANNEL_ID", channelId);
        Pair<View, String> pair = Pair.create(llSearch, "ll_Search");
        View ivSearch = llSearch.findViewById(R.id.iv_search);
        View tvSearch = llSearch.findViewById(R.id.tv_search);
        Pair<View, String> pairImage = Pair.create(ivSearch, "iv_Search");
        Pair<View, String> pairText = Pair.create(tvSearch, "tv_Search");
        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, pair, pairImage, pairText);
        startActivityForResult(intent, REQUEST_SELECT_MEMBER, activityOptionsCompat.toBundle());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_MEMBER) {
            // A member chosen on the search screen is returned as if it had been picked here.
            // Cancelled searches leave this screen open.
            if (resultCode == RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                finishWithAnimation();
            }
        }
    }

    /**
     * The transition override comes right after finish so it applies to this exit. It uses the
     * framework's hold and slide_out_bottom animations.
     */
    public void finishWithAnimation() {
        finish();
        overridePendingTransition(com.valsalio.framework.R.anim.hold, com.valsalio.framework.R.anim.slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        finishWithAnimation();
    }

}
