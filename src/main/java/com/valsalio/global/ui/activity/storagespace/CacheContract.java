/*
 * Defines the storage-space screen's MVP pair: the view switches between loading and content
 * states and shows per-conversation and total cache sizes, while the presenter, holding that view,
 * loads them.
 */
package com.valsalio.global.ui.activity.storagespace;

import com.valsalio.global.base.BasePresenter;

import java.util.List;

import app.ui.contract.MvpView;

public interface CacheContract {
    interface CacheContractView extends MvpView {

        void showContent();

        void showLoading();

        void showCacheList(List<ConversationCache> cacheList);

        void showCacheInfo(ConversationCache cacheInfo);
    }

    abstract class CacheContractPresenter extends BasePresenter<CacheContractView> {
        public CacheContractPresenter(CacheContractView view) {
            this.view = view;
        }

        public abstract void loadCacheInfo();
    }
}
