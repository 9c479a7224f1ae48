/*
 * Loads the comments list through ApiService on the schedulers that applyObservableSchedulers
 * sets, in two modes. refresh fetches the newest page for onRefreshSuccess. loadMore asks for
 * entries before lastId and passes them to appendRemarks. A failed refresh reports onLoadError,
 * while a failed older page only calls finishRefreshing.
 */
package com.valsalio.global.presenter;

import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.moment.RemarkAndLikeContainer;
import com.valsalio.global.ui.fragment.moments.MomentRemarkFragment;

import moment.ApiService;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

/** Comments on my moments: the newest page, then older pages before the last loaded id. */
public class MomentRemarkPresenter extends BasePresenter<MomentRemarkFragment> {

    public MomentRemarkPresenter(MomentRemarkFragment view) {
        this.view = view;
    }

    public void refresh() {
        ApiService.getInstance().getCommentList()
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
     * lastId is sent unchanged; the server answers with the comments before it.
     */
    public void loadMore(String lastId) {
        ApiService.getInstance().getCommentListBeforeId(lastId)
                .compose(RxSchedulers::applyObservableSchedulers)
                .subscribe(new ResultObserver<RemarkAndLikeContainer>() {
                    @Override
                    public void onResult(RemarkAndLikeContainer data) {
                        if (view != null) view.appendRemarks(data);
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failed older page gives no error message and keeps the loaded
                        // comments. The view only gets finishRefreshing.
                        if (view != null) view.finishRefreshing();
                    }
                });
    }
}
