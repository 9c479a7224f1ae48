/*
 * Each public update method builds one UserApi request and hands it to send with a type code. send
 * subscribes on the schedulers that applySchedulers sets and always answers through the view's
 * onEvent, whether the request succeeds or fails. loadBlackList reads the blacklist stored on the
 * device off the main thread and posts a BlackListBean through the same onEvent. The view tells
 * the two kinds of result apart by their class.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.BlackListBean;
import com.valsalio.global.model.bean.BlackListUserBean;
import com.valsalio.global.model.dbmodel.blacklist.BlackListEntityDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.activity.MePrivacySafetyActivity;
import com.valsalio.global.ui.activity.PrivacySettingsActivity;
import com.valsalio.global.utils.ModelConverter;

import java.util.ArrayList;
import java.util.List;

import api.UserApi;
import io.reactivex.Observable;
import io.reactivex.Single;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

/**
 * Presenter for the privacy and safety screen. Each setting request reports back to the view's
 * onEvent as a SettingChange carrying the request's type code (0 phone, 1 username, 2 show phone,
 * 3 input state, 4 show email, 5 nearby, 6 email, 7 screen protection, 8 moment) and whether the
 * server took it; the blacklist count arrives as a BlackListBean.
 */
public class PrivacySafetyPresenter extends BasePresenter<MePrivacySafetyActivity> {

    public PrivacySafetyPresenter(MePrivacySafetyActivity view) {
        this.view = view;
    }

    /**
     * Unlike the other setters, the caller supplies the type code, because this one request
     * carries all the find options at once. The code only labels the reply; it does not change
     * what is sent.
     */
    public void updateFindSettings(boolean findByPhone, boolean findByUsername, boolean findByNearby,
                                   boolean findByEmail, boolean findByMoment, boolean friendConfirmation,
                                   boolean recommendContacts, String userId, int type) {
        send(UserApi.getInstance().updateFindSettings(findByPhone, findByUsername, findByNearby, findByEmail,
                findByMoment, friendConfirmation, recommendContacts, userId), type);
    }

    public void updateShowPhone(boolean show) {
        send(UserApi.getInstance().updateShowPhone(show), 2);
    }

    public void updateShowInputState(boolean show) {
        send(UserApi.getInstance().setInputState(show), 3);
    }

    public void updateShowEmail(boolean show) {
        send(UserApi.getInstance().updateShowEmail(show), 4);
    }

    public void updateScreenContentProtection(boolean protect) {
        send(UserApi.getInstance().setScreenContentProtection(protect), 7);
    }

    /** Counts the blacklist kept on this device and hands the count to the view. */
    public void loadBlackList() {
        addDisposable(Single.<BlackListBean>create(e -> {
                    List<BlackListEntityDB> stored = LocalRepository.getInstance().getBlackList();
                    List<BlackListUserBean> blacklist = new ArrayList<>();
                    // A null result from the repository is treated as an empty blacklist, so the
                    // count becomes 0 instead of an error.
                    if (stored != null) {
                        for (BlackListEntityDB b : stored) {
                            blacklist.add(ModelConverter.toBlackListUserBean(b));
                        }
                    }
                    BlackListBean bean = new BlackListBean();
                    bean.setBlacklists(blacklist);
                    // The count is the size of the converted list; for example, three stored rows
                    // give a count of 3.
                    bean.setCount(blacklist.size());
                    e.onSuccess(bean);
                })
                .compose(RxSchedulers::applySingle)
                .subscribe(bean -> {
                    if (view != null) {
                        view.onEvent(bean);
                    }
                }, Throwable::printStackTrace));
    }

    private <T> void send(Observable<T> request, int type) {
        // Each request gets its own SettingChange, captured by its observer. Overlapping toggles
        // therefore each report their own type code and result.
        PrivacySettingsActivity.SettingChange change = new PrivacySettingsActivity.SettingChange();
        change.setType(type);
        request.compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<T>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onSuccess(T result) {
                // checked records whether the request succeeded, not the switch's new value. For
                // example, a successful updateShowEmail(false) arrives as type 4 with checked
                // true.
                change.setChecked(true);
                if (view != null) {
                    view.onEvent(change);
                }
            }

            @Override
            public void onFailure(String error) {
                // A failure is shown as a toast here and also reaches the view as checked false.
                ToastUtils2.show(error);
                change.setChecked(false);
                if (view != null) {
                    view.onEvent(change);
                }
            }
        });
    }
}
