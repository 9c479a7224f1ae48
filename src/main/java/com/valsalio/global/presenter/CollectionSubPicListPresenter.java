/*
 * Reads the saved items of one type from the local repository and passes the list to the activity,
 * on whatever thread calls loadItemsByType.
 */
package com.valsalio.global.presenter;

import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.CollectItemBean;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.activity.CollectionSubPicListActivity;

import java.util.List;

public class CollectionSubPicListPresenter extends BasePresenter<CollectionSubPicListActivity> {

    public CollectionSubPicListPresenter(CollectionSubPicListActivity view) {
        this.view = view;
    }

    public void loadItemsByType(int type) {
        List<CollectItemBean> items = LocalRepository.getInstance().getCollectItemsByType(type);
        // The view check only guards delivery; the repository query has already run by this point.
        if (view != null) {
            view.showItems(items);
        }
    }
}
