/*
 * Loads the signed-in user's favourites and deletes them through ChatApi, and reports to the
 * CollectionListActivity it holds. loadCollections saves each fetched page to LocalRepository
 * before the view gets it. deleteCollections removes the item from the view only after the server
 * accepts. Every view call is guarded against a null view.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.CollectItemBean;
import com.valsalio.global.model.bean.CollectListItemBean;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.activity.CollectionListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import message.ChatApi;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

/** My favourites: loads the list from the server and deletes entries. */
public class CollectionListPresenter extends BasePresenter<CollectionListActivity> {

    public CollectionListPresenter(CollectionListActivity view) {
        this.view = view;
    }

    /**
     * A null view skips the whole result, including the local save. Failures go to view.onError.
     */
    public void loadCollections() {
        ChatApi.getInstance().getCollectList()
                .compose(RxSchedulers::applyObservableSchedulers)
                .subscribe(new ResultObserver<CollectListItemBean>() {
                    @Override
                    public void onResult(CollectListItemBean page) {
                        if (view != null) {
                            // A null content becomes an empty list, so the view and the local
                            // store always get a list.
                            List<CollectItemBean> items = page.getContent() == null ? new ArrayList<>() : new ArrayList<>(page.getContent());
                            // Kept locally too (with their parsed details): the search screen reads them there.
                            LocalRepository.getInstance().saveCollectItems(items);
                            view.onDataLoaded(items);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (view != null) view.onError(message);
                    }
                });
    }

    /** After a favourite was added elsewhere. */
    public void refreshCollections() {
        // This only reloads the whole list, with no incremental update.
        loadCollections();
    }

    /**
     * ids is what the server deletes. item is the row removed from the view on success.
     */
    public void deleteCollections(List<String> ids, CollectItemBean item) {
        ChatApi.getInstance().deleteCollectItems(ids)
                .compose(RxSchedulers::applyObservableSchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onResult(Map result) {
                        // The reply map is not read, because any success removes the row.
                        if (view != null) view.removeItem(item);
                    }

                    @Override
                    public void onFailure(String message) {
                        // On failure the row stays, and the message is shown as a toast.
                        ToastUtils2.show(message);
                    }
                });
    }
}
