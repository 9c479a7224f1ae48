/*
 * Sends one font-size change per call to the server and reports the result to the font screen;
 * nothing is written locally here.
 */
package com.valsalio.global.presenter;

import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.MFontSettingBean;
import com.valsalio.global.ui.activity.FontResizeActivity;

import api.UserApi;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

/**
 * Saves the font size chosen on FontResizeActivity to the user's settings on the server.
 */
public class FontResizePresenter extends BasePresenter<FontResizeActivity> {

    public FontResizePresenter(FontResizeActivity view) {
        this.view = view;
    }

    /**
     * The view hears the saved setting through onSuccess3, or the failure text through onError.
     */
    public void saveFontSize(float fontSize) {
        UserApi.getInstance().setFontSize(fontSize).compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<MFontSettingBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(MFontSettingBean result) {
                        // Both callbacks check view first, so a screen that has gone away gets no
                        // call.
                        if (view != null) {
                            view.onSuccess3(result);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        if (view != null) {
                            view.onError(error);
                        }
                    }
                });
    }
}
