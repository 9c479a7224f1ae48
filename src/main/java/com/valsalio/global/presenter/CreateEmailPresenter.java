/*
 * Gathers the email of each chosen recipient, sends them all in one UserApi.queryUsers request
 * behind a progress HUD, and reports the outcome with a toast. On success the activity is also
 * closed.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.R;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.ui.activity.CreateEmailActivity;

import api.UserApi;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import ui.player.ProgressHudHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreateEmailPresenter extends BasePresenter<CreateEmailActivity> {

    public CreateEmailPresenter(CreateEmailActivity view) {
        this.view = view;
    }

    public void sendEmails(final List<CreateEmailActivity.RecipientItem> recipientItems) {
        // A null or empty list returns before any HUD is shown or any request is made.
        if (recipientItems == null || recipientItems.isEmpty()) {
            return;
        }

        KProgressHUD hud = ProgressHudHelper.createAndShow(view);

        // The keys follow the order of recipientItems, and duplicate emails are passed through
        // unchanged.
        List<String> queryKeys = new ArrayList<>();
        for (CreateEmailActivity.RecipientItem item : recipientItems) {
            queryKeys.add(item.getEmail());
        }

        UserApi.getInstance().queryUsers(queryKeys)
                .compose(RxSchedulers::ioToMain)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onSuccess(Map result) {
                        // The success toast is shown, then the HUD is dismissed, then the activity
                        // is finished.
                        ToastUtils2.show(view.getString(R.string.have_send_email));
                        hud.dismiss();
                        view.finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // The failure toast is shown and the HUD dismissed before the base handler
                        // runs, and the activity is left open.
                        ToastUtils2.show(view.getString(R.string.send_email_fail));
                        hud.dismiss();
                        super.onFailure(msg);
                    }
                });
    }
}
