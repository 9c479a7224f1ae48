/*
 * Loads the list of complaint types for ComplaintActivity from one of two endpoints, keeping a HUD
 * on screen while the request runs. On success the list goes to view.onSuccess. On failure the HUD
 * is only dismissed and the view is not told. Both loaders overwrite the same hud field.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.ComplaintTypeBean;
import com.valsalio.global.ui.activity.ComplaintActivity;

import java.util.List;

import api.ApiClient;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;
import api.UserApi;
import ui.player.ProgressHudHelper;

public class ComplaintPresenter extends BasePresenter<ComplaintActivity> {

    /**
     * Reassigned on every load, and each callback dismisses whatever the field holds when it runs.
     */
    public KProgressHUD hud;

    public ComplaintPresenter(ComplaintActivity view) {
        this.view = view;
    }

    /**
     * 获取投诉列表（chatapi 接口）
     */
    public void loadComplaintTypes() {
        // The HUD is shown before the request; the result is passed on only if the view is still
        // attached.
        hud = ProgressHudHelper.createAndShow(view);
        ApiClient.getInstance().getComplaintTypes()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<List<ComplaintTypeBean>>() {
                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        hud.dismiss();
                    }

                    @Override
                    public void onResult(List<ComplaintTypeBean> beans) {
                        hud.dismiss();
                        if (view != null) view.onSuccess(beans);
                    }
                });
    }

    /**
     * 获取投诉列表（report 接口）
     */
    public void loadComplaintTypesFallback() {
        // Same contract as loadComplaintTypes, but the request goes through UserApi.
        hud = ProgressHudHelper.createAndShow(view);
        UserApi.getInstance()
                .getComplaintTypes()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<List<ComplaintTypeBean>>() {
                    @Override
                    public void onFail(String error) {
                        // Here hud.dismiss() runs before super.onFail, the reverse of the other loader.
                        hud.dismiss();
                        super.onFail(error);
                    }

                    @Override
                    public void onResult(List<ComplaintTypeBean> beans) {
                        hud.dismiss();
                        if (view != null) view.onSuccess(beans);
                    }
                });
    }
}
