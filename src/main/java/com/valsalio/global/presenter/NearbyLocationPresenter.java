/*
 * Sends the device's coordinates to the server for NearbyLocationFragment. A HUD is shown on the
 * fragment's context until the request ends. On success the presenter calls
 * view.onSuccess("success").
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.ui.fragment.NearbyLocationFragment;

import java.util.Map;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;
import api.UserApi;
import ui.player.ProgressHudHelper;

public class NearbyLocationPresenter extends BasePresenter<NearbyLocationFragment> {

    public KProgressHUD hud;

    public NearbyLocationPresenter(NearbyLocationFragment view) {
        this.view = view;
    }

    /**
     * 上报当前地点
     */
    public void reportLocation(final double lat, final double lon) {
        // The HUD is built from view.getContext(), so the fragment must be attached when this is
        // called.
        hud = ProgressHudHelper.createAndShow(view.getContext());
        UserApi.getInstance()
                .updateLocation(lon, lat)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        hud.dismiss();
                    }

                    @Override
                    public void onResult(Map entityMap) {
                        hud.dismiss();
                        if (view != null) view.onSuccess("success");
                    }
                });
    }
}
