/*
 * Sends a contact's new remark name to the server while a progress indicator is shown, then tells
 * EditRemarkActivity to save the remark. The indicator is a local variable, so each call dismisses
 * its own even when several overlap.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.contact.UpdateContactRemarkData;
import com.valsalio.global.ui.activity.EditRemarkActivity;

import contact.ContactApi;

import ui.player.ProgressHudHelper;

import net.ellazo.ResultObserver;

import schedulers.RxSchedulers;

public class EditRemarkPresenter extends BasePresenter<EditRemarkActivity> {

    public EditRemarkPresenter(EditRemarkActivity view) {
        this.view = view;
    }

    public void updateRemark(String channelId, String targetUserId, String remarkName) {
        KProgressHUD progressHud = ProgressHudHelper.create(view);
        ContactApi.getInstance().updateRemark(channelId, targetUserId, remarkName)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultObserver<UpdateContactRemarkData>() {
                    @Override
                    public void onFailure(String msg) {
                        progressHud.dismiss();
                        // A failure takes the same path as success, so saveRemark runs in both
                        // cases and the screen cannot tell them apart from this callback.
                        if(view != null)
                            view.saveRemark();
                    }

                    @Override
                    public void onSuccess(UpdateContactRemarkData updateContactRemarkData) {
                        progressHud.dismiss();
                        if(view != null)
                            view.saveRemark();
                    }
                });
    }
}
