/*
 * Connects NearbyActivity to the user-location API. It fetches users near a coordinate filtered by
 * gender, uploads the device's position, and runs one request behind a progress indicator,
 * reporting its success to the view. Every callback that reaches the view checks it for null
 * first.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.UserLocationListBean;
import com.valsalio.global.ui.activity.NearbyActivity;

import ui.player.ProgressHudHelper;

import java.util.Map;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import api.UserApi;

public class NearbyPresenter2 extends BasePresenter<NearbyActivity> {
    public KProgressHUD progressHud;

    public NearbyPresenter2(NearbyActivity view) {
        this.view = view;
    }

    public void clearLocation() {
        progressHud = ProgressHudHelper.create(view);
        progressHud.show();
        UserApi.getInstance().getCountryCodes()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        // A failure only hides the indicator, and the view is not told.
                        progressHud.dismiss();
                    }

                    @Override
                    public void onSuccess(Map map) {
                        progressHud.dismiss();
                        if(view != null)
                            view.onLocationFailed("success");
                    }
                });
    }

    public void getNearbyUsers(String gender, double latitude, double longitude) {
        // showLoading(true) is paired with showLoading(false) in both result branches, provided
        // the view is still attached.
        if(view != null)
            view.showLoading(true);
        UserApi.getInstance().getUserLocations(gender, latitude, longitude, 200)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<UserLocationListBean>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if(view != null) {
                    view.showLoading(false);
                    view.showError(msg);
                }
            }

            @Override
            public void onSuccess(UserLocationListBean locationBean) {
                if(view != null) {
                    view.showLoading(false);
                    // A null body ends the loading state without calling showData.
                    if(locationBean != null)
                        view.showData(locationBean);
                }
            }
        });
    }

    public void uploadLocation(double lat, double lon) {
        // updateLocation takes longitude first, so the arguments are passed in the reverse of this
        // method's (lat, lon) order.
        UserApi.getInstance().updateLocation(lon, lat)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onFailure(String msg) {
                        // A failure goes only to ResultObserver's own handling, and the view gets
                        // no callback.
                        super.onFailure(msg);
                    }

                    @Override
                    public void onSuccess(Map map) {
                        if(view != null)
                            view.onLocationUpdated("success");
                    }
                });
    }
}
