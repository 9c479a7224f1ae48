/*
 * Asks UserApi for user locations around the given latitude and longitude, filtered by gender, and
 * forwards a non-null result to the fragment. The fragment's loading indicator is switched on
 * before the request and off after it.
 */
package com.valsalio.global.presenter;

import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.UserLocationListBean;
import com.valsalio.global.ui.fragment.NearbyFragment;

import api.UserApi;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

public class NearbyPresenter extends BasePresenter<NearbyFragment> {



    public NearbyPresenter(NearbyFragment view) {
        this.view = view;
    }

    public void reportNearby(String gender, double lat, double lon) {
        if (view != null) {
            view.showLoading(true);
        }

        // The fourth argument is fixed at 200 for every call, so only gender and coordinates
        // change between requests.
        UserApi.getInstance().getUserLocations(gender, lat, lon, 200)
                .compose(RxSchedulers::ioToMain)
                .subscribe(new ResultObserver<UserLocationListBean>() {
                    @Override
                    public void onSuccess(UserLocationListBean result) {
                        // Loading is switched off on both paths. A null result hides the indicator
                        // without calling onSuccess, so the fragment keeps its previous data.
                        if (view != null) {
                            view.showLoading(false);
                            if (result != null) {
                                view.onSuccess(result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        if (view != null) {
                            view.showLoading(false);
                        }
                    }
                });
    }
}
