/*
 * Fetches the list of feedback categories from the API for a fragment, showing a progress HUD on
 * the fragment's host activity while the request runs and dismissing it on either outcome.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.FeedbackBean;
import com.valsalio.global.ui.fragment.feedback.FeedbackTypeFragment;

import java.util.List;

import ui.player.ProgressHudHelper;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import api.ApiClient;

public class FeedbackTypePresenter extends BasePresenter<FeedbackTypeFragment> {
    public KProgressHUD progressHud;

    public FeedbackTypePresenter(FeedbackTypeFragment view) {
        this.view = view;
    }

    public void loadFeedbackTypes() {
        // The HUD is built on the activity returned by getActivity().
        progressHud = ProgressHudHelper.createAndShow(view.getActivity());

        ApiClient.getInstance()
                .getFeedbackTypes("")
                .compose(RxSchedulers::applyObservableSchedulers)
                .subscribe(new ResultObserver<List<FeedbackBean>>() {
                    @Override
                    public void onFailure(String msg) {
                        // Failures reach the fragment as an error with an empty message.
                        super.onFailure(msg);
                        progressHud.dismiss();
                        if (view != null) {
                            view.showError("");
                        }
                    }

                    @Override
                    public void onSuccess(List<FeedbackBean> feedbackBeans) {
                        progressHud.dismiss();
                        // A null list is ignored, leaving the fragment unchanged apart from the
                        // dismissed HUD.
                        if (feedbackBeans != null) {
                            if (view != null) {
                                view.showFeedbackTypes(feedbackBeans);
                            }
                        }
                    }
                });

    }

}
