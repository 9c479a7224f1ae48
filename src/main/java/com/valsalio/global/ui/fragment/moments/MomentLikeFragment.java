/*
 * Shows a pull-to-refresh list of like entries and marks where newly arrived likes end and older
 * ones begin. Refresh and load-more gestures on srfList go to the presenter, which reports back
 * through onRefreshSuccess, onLoadMoreSuccess, onNewLikesLoaded or onLoadError. Each of these
 * edits the shared likeList in place and then notifies likeAdapter, which was built over that
 * list. The first automatic refresh waits until the fragment becomes visible, and a switch to
 * Wi-Fi or mobile data refreshes again while it is visible. The count of new likes is read from
 * the hosting activity, and historyCount carries the divider position across loaded pages.
 */
package com.valsalio.global.ui.fragment.moments;

import android.content.Intent;
import android.os.Handler;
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
import com.valsalio.global.presenter.MomentLikePresenter;
import com.valsalio.global.ui.activity.moment.MomentDetailActivity;
import com.valsalio.global.ui.activity.moment.MomentRemarkAndLikeActivity;
import com.valsalio.global.ui.adapter.moment.LikeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.event.ConversationFlags;
import app.event.NetworkStateHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

public class MomentLikeFragment extends BaseMvpFragment<MomentLikePresenter> implements MvpView<RemarkAndLikeContainer> {

    @BindView(R.id.srf_list)
    SmartRefreshLayout srfList;
    @BindView(R.id.rl_list)
    RecyclerView rlList;

    public LikeAdapter likeAdapter;
    /**
     * Every update edits this list in place and then calls notifyDataSetChanged on likeAdapter,
     * which was constructed with it.
     */
    public List<RemarkLikeBean> likeList;
    public View emptyView;

    /**
     * Stays true until setUserVisibleHint first sees the fragment visible.
     */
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
    public MomentLikePresenter createPresenter() {
        return new MomentLikePresenter(this);
    }

    @Override
    public void setStatusBarPadding() {

    }

    @Override
    public void initViews() {
        likeList = new ArrayList<>();
        // Seven blank beans are shown as rows until the first refresh result or error clears the
        // list.
        for (int i = 0; i < 7; i++) {
            RemarkLikeBean like = new RemarkLikeBean();
            likeList.add(like);
        }

        // Inflated without a parent; initListeners hands it to the adapter, which shows it while
        // likeList is empty.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_remark, null);
        ImageView ivImage = (ImageView) emptyView.findViewById(R.id.iv_image);
        TextView tvTips = (TextView) emptyView.findViewById(R.id.tv_tips);
        ivImage.setImageResource(R.drawable.icon_default_like);
        tvTips.setText(getString(R.string.no_like));
    }

    @Override
    public void initData() {
        srfList.setOnRefreshListener(this::refreshLikes);
        srfList.setOnLoadMoreListener(this::loadMoreLikes);

        // likeAdapter is created in initListeners, so that must already have run.
        likeAdapter.setOnItemChildClickListener(this::onLikeItemChildClick);

        // Delivered on the main thread because the handler touches srfList; the subscription is
        // kept with addDisposable.
        addDisposable(EventBus.getInstance().toObservable(NetworkStateHolder.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onNetworkChanged));
    }

    @Override
    public void initListeners() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Uses the likeList built in initViews, so initViews must run first.
        likeAdapter = new LikeAdapter(likeList);
        likeAdapter.setEmptyView(emptyView);
        rlList.setLayoutManager(layoutManager);
        rlList.setAdapter(likeAdapter);
    }

    @Override
    public void initObservers() {
        if (visibleToUser && srfList != null) {
            // Only runs once the fragment is visible and its views are bound; autoRefresh is
            // posted 200 ms later on the current thread's looper.
            new Handler().postDelayed(this::autoRefresh, 200);
        }
    }

    private void refreshLikes(RefreshLayout layout) {
        presenter.refresh();
    }

    private void loadMoreLikes(RefreshLayout layout) {
        // The id of the last loaded item is sent as the paging cursor, or "0" when the list is
        // empty, for example after onLoadError.
        if (likeList.isEmpty())
            presenter.loadMore(String.valueOf(0));
        else
            presenter.loadMore(String.valueOf(likeList.get(likeList.size() - 1).getId()));
    }

    private void onLikeItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_item) {
            // A null summary means no detail screen is opened; the moment_has_delete toast is
            // shown instead.
            if (likeList.get(position).getMomentSummaryVo() != null) {
                Intent intent = new Intent();
                intent.setClass(context, MomentDetailActivity.class);
                intent.putExtra("Moment_id", String.valueOf(likeList.get(position).getMomentId()));
                startIntent(intent);
            }else {
                ToastUtils2.showToast(getString(R.string.moment_has_delete));
            }
        }
    }

    private void onNetworkChanged(NetworkStateHolder e) throws Exception {
        // Only WIFI and MOBILE trigger a refresh; every other state is ignored.
        switch (e.networkState) {
            case WIFI:
            case MOBILE:
                if(visibleToUser){
                    // update
                    srfList.autoRefresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Merges newly fetched likes on top of the list. With 10 existing items and 3 new ones, the
     * old first item gets the history header, the new first item gets the after header, the list
     * grows to 13 and the tip reports 3.
     */
    public void onNewLikesLoaded(RemarkAndLikeContainer data) {
        if (srfList != null) {
            srfList.finishRefresh();
            srfList.finishLoadMore();
        }
        if (data != null && data.getThumbSummaryVoPage() != null && data.getThumbSummaryVoPage().getContent() != null) {
            List<RemarkLikeBean> list = data.getThumbSummaryVoPage().getContent();
            if (!list.isEmpty()) {
                for (RemarkLikeBean item :
                        likeList) {
                    item.setHeaderTag("");
                }
                // The history header is skipped when likeList is empty, for example after onLoadError
                // cleared it. Tags are reset first so that at most one existing item carries the history
                // header.
                if (!likeList.isEmpty())
                    likeList.get(0).setHeaderTag(getString(R.string.history));
                int count = list.size();
                list.get(0).setHeaderTag(getString(R.string.after));
                // The old items are appended to the new page and the result is copied back, so
                // likeList stays the same object the adapter holds.
                list.addAll(likeList);
                likeList.clear();
                likeList.addAll(list);
                // Posts a ConversationFlags event with locked set after new likes arrive.
                ConversationFlags info = new ConversationFlags();
                info.locked = true;
                EventBus.getInstance().post(info);
                ToastUtils2.showTip(String.format(getString(R.string.update_like), String.valueOf(count)));
            } else {
                // An empty page leaves the items in place, but the tags are reset so that only the
                // first item keeps the history header.
                for (RemarkLikeBean item :
                        likeList) {
                    item.setHeaderTag("");
                }
                if (!likeList.isEmpty())
                    likeList.get(0).setHeaderTag(getString(R.string.history));
            }
            likeAdapter.notifyDataSetChanged();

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
        // Clearing the list lets the adapter show emptyView; both refresh and load-more indicators
        // are then stopped.
        likeList.clear();
        likeAdapter.notifyDataSetChanged();
        finishRefreshing();
    }

    public final void autoRefresh() {
        srfList.autoRefresh();
    }

    /**
     * Appends a load-more page to the end of likeList.
     */
    public void onLoadMoreSuccess(RemarkAndLikeContainer data) {
        if (srfList != null) {
            srfList.finishRefresh();
            srfList.finishLoadMore();
        }
        if (data != null && data.getThumbSummaryVoPage() != null && data.getThumbSummaryVoPage().getContent() != null) {
            List<RemarkLikeBean> list = data.getThumbSummaryVoPage().getContent();
            // historyCount is how many new items are still below the fetched pages. With
            // historyCount 25 and a page of 20, 5 remain. When it falls below the page's size, item
            // historyCount of the next page takes the divider.
            if(historyCount >= list.size())
                historyCount -= list.size();
            else if (historyCount > 0) {
                list.get(historyCount).setHeaderTag(getString(R.string.history));
                historyCount = 0;
            }

            likeList.addAll(list);
            likeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshSuccess(RemarkAndLikeContainer data) {
        // Only the refresh indicator is stopped here; the load-more indicator is left as is.
        if (srfList != null)
            srfList.finishRefresh();
        // Cleared before the null checks, so a null or empty response leaves an empty list and
        // shows emptyView.
        likeList.clear();
        if (data != null && data.getThumbSummaryVoPage() != null && data.getThumbSummaryVoPage().getContent() != null) {
            likeList.addAll(data.getThumbSummaryVoPage().getContent());
            if (!likeList.isEmpty()) {
                // The host must be MomentRemarkAndLikeActivity, or this cast throws.
                MomentRemarkAndLikeActivity activity = (MomentRemarkAndLikeActivity) getActivity();
                // With newLikeCount 3 and a page of 10, item 0 gets after and item 3 gets history.
                // With newLikeCount 12 and a page of 10, historyCount becomes 2 and
                // onLoadMoreSuccess places the divider later. A one-item page gets only the after
                // tag.
                if (activity != null && activity.newLikeCount > 0) {
                    likeList.get(0).setHeaderTag(getString(R.string.after));
                    if (likeList.size() > 1) {
                        if (activity.newLikeCount >= likeList.size()) {
                            historyCount = activity.newLikeCount - likeList.size();
                        }
                        else {
                            //分割线
                            likeList.get(activity.newLikeCount).setHeaderTag(getString(R.string.history));
                        }
                    }
                    ToastUtils2.showTip(String.format(getString(R.string.update_like), String.valueOf(activity.newLikeCount)));
                    ConversationFlags info = new ConversationFlags();
                    info.locked = true;
                    EventBus.getInstance().post(info);
                } else {
                    // With no new likes, the whole list counts as history and only its first item
                    // carries the header.
                    likeList.get(0).setHeaderTag(getString(R.string.history));
                }
            }

        }

        // Runs even when the data is null, so a cleared list is redrawn too.
        likeAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (getUserVisibleHint()) {
                visibleToUser = true;
                // firstLoad is cleared after the first visible call, whether or not initObservers
                // actually started a refresh.
                if(firstLoad) {
                    initObservers();
                    firstLoad = false;
                }
            } else {
                visibleToUser = false;
            }
        } catch (Exception e) {
            // Any exception raised while reacting to visibility is printed and swallowed.
            e.printStackTrace();
        }
    }
}
