/*
 * The search itself is done by SingleChatPresenter.searchChannel. This class wraps it in an
 * Observable through RxSchedulers.ioToMain and routes the rows or the error message to the view.
 */
package com.valsalio.global.presenter;

import com.valsalio.global.base.BasePresenter;

import app.ui.contract.MvpView;
import io.reactivex.Observable;
import schedulers.RxSchedulers;

/**
 * Searches the text messages of one group in the local database; the highlighted rows go to the
 * view through onResultsLoaded.
 */
public class GroupInnerSearchPresenter extends BasePresenter<MvpView> {

    public GroupInnerSearchPresenter(MvpView view) {
        this.view = view;
    }

    public void search(String channelId, String keyword) {
        // fromCallable delays the search until subscribe, so an exception it throws arrives in the
        // error handler instead of at the caller.
        addDisposable(RxSchedulers.ioToMain(Observable.fromCallable(() -> SingleChatPresenter.searchChannel(channelId, keyword)))
                .subscribe(results -> {
                    if (view != null) {
                        view.onResultsLoaded(results);
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showMessage(throwable.getMessage());
                    }
                }));
    }
}
