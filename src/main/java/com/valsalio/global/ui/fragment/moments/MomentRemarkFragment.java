/*
 * Shows a pull-to-refresh list of comment entries and marks where new comments end and older ones
 * begin. Refresh and load-more gestures on srfList go to the presenter, which answers through
 * onRefreshSuccess, appendRemarks, onNewRemarksLoaded or onLoadError. Each of these edits
 * remarkList in place and then notifies remarkAdapter, which was built over that list. The first
 * automatic refresh waits until the fragment is visible, and a switch to Wi-Fi or mobile data
 * refreshes again while visible. The count of new comments comes from the hosting activity, and
 * historyCount carries the divider position across loaded pages.
 */
package com.valsalio.global.ui.fragment.moments;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.model.bean.moment.RemarkAndLikeContainer;
import com.valsalio.global.model.bean.moment.RemarkLikeBean;
import com.valsalio.global.presenter.MomentRemarkPresenter;
import com.valsalio.global.ui.activity.moment.MomentDetailActivity;
import com.valsalio.global.ui.activity.moment.MomentRemarkAndLikeActivity;
import com.valsalio.global.ui.adapter.moment.RemarkAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.event.ConversationFlags;
import app.event.NetworkStateHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

public class MomentRemarkFragment extends BaseMvpFragment<MomentRemarkPresenter> implements MvpView<RemarkAndLikeContainer> {
    @BindView(R.id.srf_list)
    SmartRefreshLayout srfList;
    @BindView(R.id.rl_list)
    RecyclerView rlList;

    public RemarkAdapter remarkAdapter;
    /**
     * Every update edits this list in place and then calls notifyDataSetChanged on remarkAdapter,
     * which was constructed with it.
     */
    public List<RemarkLikeBean> remarkList;
    public View emptyView;

    public boolean firstLoad = true;
    //查看该页面时才加载
    public boolean visibleToUser = false;

    // items still to page through before the history divider is placed
    public int historyCount;

    @Override
    public int getLayoutId() {
        return R.layout.layout_refresh_list;
    }

    @Override
    public MomentRemarkPresenter createPresenter() {
        return new MomentRemarkPresenter(this);
    }

    @Override
    public void setStatusBarPadding() {

    }

    @Override
    public void initViews() {
        remarkList = new ArrayList<>();
        // Seven blank beans are shown as rows until the first refresh result or error clears the
        // list.
        for (int i = 0; i < 7; i++) {
            RemarkLikeBean remark = new RemarkLikeBean();
            remarkList.add(remark);
        }

        // Inflated without a parent; initListeners gives it to the adapter, which shows it while
        // remarkList is empty.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_remark, null);
        ImageView ivImage = (ImageView) emptyView.findViewById(R.id.iv_image);
        TextView tvTips = (TextView) emptyView.findViewById(R.id.tv_tips);
        ivImage.setImageResource(R.drawable.icon_default_comments);
        tvTips.setText(getString(R.string.no_remark));
    }

    @Override
    public void initData() {
        srfList.setOnRefreshListener(this::refreshRemarks);
        srfList.setOnLoadMoreListener(this::loadMoreRemarks);

        // remarkAdapter is created in initListeners, so that must already have run.
        remarkAdapter.setOnItemChildClickListener(this::onRemarkItemChildClick);

        // Delivered on the main thread because the handler touches srfList; the subscription is
        // kept with addDisposable.
        addDisposable(EventBus.getInstance().toObservable(NetworkStateHolder.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onNetworkChanged));
    }

    @Override
    public void initListeners() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Uses the remarkList built in initViews, so initViews must run first.
        remarkAdapter = new RemarkAdapter(remarkList);
        remarkAdapter.setEmptyView(emptyView);
        rlList.setLayoutManager(layoutManager);
        rlList.setAdapter(remarkAdapter);
    }

    @Override
    public void initObservers() {
        // firstLoad is cleared only when the refresh actually starts, so a visible hint that
        // arrives before the views are bound is retried on the next one.
        if (visibleToUser && srfList != null && firstLoad) {
            srfList.autoRefresh();
            firstLoad = false;
        }
    }

    private void refreshRemarks(RefreshLayout layout) {
        presenter.refresh();
    }

    private void loadMoreRemarks(RefreshLayout layout) {
        // The id of the last loaded item is sent as the paging cursor, or "0" when the list is
        // empty.
        if (remarkList.isEmpty())
            presenter.loadMore(String.valueOf(0));
        else
            presenter.loadMore(String.valueOf(remarkList.get(remarkList.size() - 1).getId()));
    }

    private void onRemarkItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_item) {
            if (remarkList.get(position).getMomentSummaryVo() != null) {
                Intent intent = new Intent();
                intent.setClass(context, MomentDetailActivity.class);
                // Opens the detail screen with the summary's id as Moment_id and the comment's own
                // id as comment_id.
                intent.putExtra("Moment_id", String.valueOf(remarkList.get(position).getMomentSummaryVo().getId()));
                intent.putExtra("comment_id", String.valueOf(remarkList.get(position).getId()));
                startIntent(intent);
            }else {
                // Shown when the item has no moment summary.
                ToastUtils2.showToast(getString(R.string.moment_has_delete));
            }
        }
    }

    private void onNetworkChanged(NetworkStateHolder e) throws Exception {
        // Only WIFI and MOBILE trigger a refresh; every other state is ignored.
        switch (e.networkState) {
            case WIFI:
            case MOBILE:
                if (visibleToUser) {
                    // update
                    srfList.autoRefresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshSuccess(RemarkAndLikeContainer remarkAndLikeContainer) {
        if (srfList != null)
            srfList.finishRefresh();
        // Cleared before the null checks, so a null or empty response leaves an empty list and
        // shows emptyView.
        remarkList.clear();
        if (remarkAndLikeContainer != null && remarkAndLikeContainer.getCommentSummaryVoPage() != null && remarkAndLikeContainer.getCommentSummaryVoPage().getContent() != null) {
            remarkList.addAll(remarkAndLikeContainer.getCommentSummaryVoPage().getContent());
            if (!remarkList.isEmpty()) {
                // The host must be MomentRemarkAndLikeActivity, or this cast throws.
                MomentRemarkAndLikeActivity activity = (MomentRemarkAndLikeActivity) getActivity();
                // With newRemarkCount 4 and a page of 10, item 0 gets after and item 4 gets
                // history. With newRemarkCount 15 and a page of 10, historyCount becomes 5 and
                // appendRemarks places the divider later.
                if (activity != null && activity.newRemarkCount > 0) {
                    remarkList.get(0).setHeaderTag(getString(R.string.after));
                    if (remarkList.size() > 1) {
                        if (activity.newRemarkCount >= remarkList.size()) {
                            historyCount = activity.newRemarkCount - remarkList.size();
                        }
                        else {
                            //分割线
                            remarkList.get(activity.newRemarkCount).setHeaderTag(getString(R.string.history));
                        }
                    }
                    ToastUtils2.showTip(String.format(getString(R.string.update_remark), String.valueOf(activity.newRemarkCount)));

                    // Posts a ConversationFlags event with hidden set when new comments are shown.
                    ConversationFlags info = new ConversationFlags();
                    info.hidden = true;
                    EventBus.getInstance().post(info);
                } else {
                    // With no new comments, only the first item carries the history header.
                    remarkList.get(0).setHeaderTag(getString(R.string.history));
                }
            }
        }
        remarkAdapter.notifyDataSetChanged();
    }

    /**
     * Puts newly fetched comments on top: the new page is joined with the old items and copied
     * back into remarkList.
     */
    public void onNewRemarksLoaded(RemarkAndLikeContainer data) {
        if (srfList != null) {
            srfList.finishRefresh();
            srfList.finishLoadMore();
        }
        if (data != null && data.getCommentSummaryVoPage() != null && data.getCommentSummaryVoPage().getContent() != null) {
            List<RemarkLikeBean> list = data.getCommentSummaryVoPage().getContent();
            if (!list.isEmpty()) {
                // Unlike the like version, old tags are not cleared here, so earlier after or
                // history tags stay on older items. No history tag is set if remarkList is empty.
                if (!remarkList.isEmpty())
                    remarkList.get(0).setHeaderTag(getString(R.string.history));
                list.get(0).setHeaderTag(getString(R.string.after));
                int count = list.size();
                list.addAll(remarkList);
                remarkList.clear();
                remarkList.addAll(list);
                ConversationFlags info = new ConversationFlags();
                info.hidden = true;
                EventBus.getInstance().post(info);

                ToastUtils2.showTip(String.format(getString(R.string.update_remark), String.valueOf(count)));
            } else {
                // An empty page resets every tag so that only the first item keeps the history
                // header.
                for (RemarkLikeBean item :
                        remarkList) {
                    item.setHeaderTag("");
                }
                if (!remarkList.isEmpty())
                    remarkList.get(0).setHeaderTag(getString(R.string.history));
            }
            remarkAdapter.notifyDataSetChanged();
        }
    }

    public void finishRefreshing() {
        if (srfList != null) {
            srfList.finishRefresh();
            srfList.finishLoadMore();
        }
    }

    @Override
    public void onLoadError(String msg) {
        // Clearing the list lets the adapter show emptyView; both indicators are then stopped.
        remarkList.clear();
        remarkAdapter.notifyDataSetChanged();
        finishRefreshing();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (getUserVisibleHint()) {
                visibleToUser = true;
                // Called on every visible hint; initObservers itself makes sure only the first one
                // refreshes.
                initObservers();
            } else {
                visibleToUser = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a load-more page. With historyCount 7 and a page of 10, item 7 of this page gets the
     * history header and historyCount drops to 0; with historyCount 12, it drops to 2 and no tag
     * is set.
     */
    public void appendRemarks(RemarkAndLikeContainer data) {
        if (srfList != null) {
            srfList.finishRefresh();
            srfList.finishLoadMore();
        }
        if (data != null && data.getCommentSummaryVoPage() != null && data.getCommentSummaryVoPage().getContent() != null) {
            List<RemarkLikeBean> list = data.getCommentSummaryVoPage().getContent();
            if(historyCount >= list.size())
                historyCount -= list.size();
            else if (historyCount > 0) {
                list.get(historyCount).setHeaderTag(getString(R.string.history));
                historyCount = 0;
            }
            remarkList.addAll(list);
            remarkAdapter.notifyDataSetChanged();
        }
    }
}
