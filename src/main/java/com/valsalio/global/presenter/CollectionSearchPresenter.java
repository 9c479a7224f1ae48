/*
 * Runs two local searches over saved collection items with the same filter, one on remarks and one
 * on content, and gives the activity the joined list in one call.
 */
package com.valsalio.global.presenter;

import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.CollectItemBean;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.activity.CollectionSearchActivity;

import java.util.List;

public class CollectionSearchPresenter extends BasePresenter<CollectionSearchActivity> {

    public CollectionSearchPresenter(CollectionSearchActivity view) {
        this.view = view;
    }

    public void searchCollections(String filter) {
        List<CollectItemBean> resultList = LocalRepository.getInstance().searchCollectItemsByRemark(filter);
        List<CollectItemBean> contentMatches = LocalRepository.getInstance().searchCollectItems(filter);
        // Content matches are appended after remark matches in the list the repository returned.
        // Nothing removes an item that both queries found.
        resultList.addAll(contentMatches);
        view.onDataLoaded(resultList);
    }
}
