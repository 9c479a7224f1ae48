/*
 * Shows a progress HUD, calls UserApi.getCountryCodes, and on success tells the activity
 * showData("success"). The HUD is dismissed on either outcome.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.ui.activity.NearbyMoreActivity;

import api.UserApi;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import ui.player.ProgressHudHelper;

import java.util.Map;

public class NearbyMorePresenter extends BasePresenter<NearbyMoreActivity>{

    /**
     * Kept in a field so the anonymous observer can dismiss it. A second clearLocation call
     * replaces it before the first request finishes.
     */
    public KProgressHUD progressHud;


    public NearbyMorePresenter(NearbyMoreActivity view) {
        this.view = view;
    }

    public void clearLocation() {
        progressHud = ProgressHudHelper.createAndShow(view);
        progressHud.show();
        UserApi.getInstance().getCountryCodes()
                .compose(RxSchedulers::ioToMain)
                .subscribe(new ResultObserver<Map>() {

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        // On failure the HUD is only dismissed after the base handling, and the
                        // activity gets no callback.
                        progressHud.dismiss();
                    }

                    @Override
                    public void onSuccess(Map result) {
                        progressHud.dismiss();
                        if (view != null) {
                            view.showData("success");
                        }
                    }
                });
    }


}
