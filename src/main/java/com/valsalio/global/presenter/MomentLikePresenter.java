/*
 * Loads the likes list through ApiService on the schedulers that applyObservableSchedulers sets,
 * in two modes. refresh fetches the newest page and hands it to onRefreshSuccess. loadMore asks
 * for entries before lastId and hands them to onLoadMoreSuccess. The failure paths differ: a
 * failed refresh reports onLoadError, while a failed older page only calls finishRefreshing.
 */
package com.valsalio.global.presenter;

import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.moment.RemarkAndLikeContainer;
import com.valsalio.global.ui.fragment.moments.MomentLikeFragment;

import moment.ApiService;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

/** Likes of my moments: the newest page, then older pages before the last loaded id. */
public class MomentLikePresenter extends BasePresenter<MomentLikeFragment> {

    public MomentLikePresenter(MomentLikeFragment view) {
        this.view = view;
    }

    public void refresh() {
        ApiService.getInstance().getThumbList()
                .compose(RxSchedulers::applyObservableSchedulers)
                .subscribe(new ResultObserver<RemarkAndLikeContainer>() {
                    @Override
                    public void onResult(RemarkAndLikeContainer data) {
                        if (view != null) view.onRefreshSuccess(data);
                    }

                    @Override
                    public void onFailure(String message) {
                        if (view != null) view.onLoadError(message);
                    }
                });
    }

    /**
     * lastId is passed to the server unchanged; the entries that come back are the ones before it.
     */
    public void loadMore(String lastId) {
        ApiService.getInstance().getThumbListBeforeId(lastId)
                .compose(RxSchedulers::applyObservableSchedulers)
                .subscribe(new ResultObserver<RemarkAndLikeContainer>() {
                    @Override
                    public void onResult(RemarkAndLikeContainer data) {
                        if (view != null) view.onLoadMoreSuccess(data);
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failed older page produces no error message and leaves the loaded list
                        // as it is. Only finishRefreshing is called.
                        if (view != null) view.finishRefreshing();
                    }
                });
    }
}
