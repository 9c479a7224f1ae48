/*
 * Manages the blacklist screen. Loading shows the locally stored entries first, then fetches the
 * server list, replaces the stored rows with it and shows the stored list again. Removal calls the
 * contact API behind a progress HUD and tells the activity to drop the user only on success. Local
 * reads run inside a Single built from queryBlacklist, and its disposable is registered with the
 * base presenter through addDisposable.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.BlackListBean;
import com.valsalio.global.model.bean.BlackListUserBean;
import com.valsalio.global.model.dbmodel.blacklist.BlackListEntityDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.activity.BlacklistActivity;
import com.valsalio.global.utils.ModelConverter;

import contact.ContactApi;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import ui.player.ProgressHudHelper;

/**
 * Presenter for the blacklist screen: loads entries from the server into local storage and removes
 * users through the contact API.
 */
public class BlacklistPresenter extends BasePresenter<BlacklistActivity> {
    /**
     * The view field is inherited from BasePresenter and is set after super() so that every later
     * callback can reach the activity.
     */
    public BlacklistPresenter(BlacklistActivity view) {
        super();
        this.view = view;
    }

    /**
     * A null user or a null user id returns before any HUD is shown or any network call is made.
     */
    public void removeFromBlacklist(BlackListUserBean user) {
        if (user == null
            || user.getUser().getId() == null) {
            return;
        }

        KProgressHUD progressHUD = ProgressHudHelper.createAndShow(view);
        progressHUD.show();
        ContactApi.getInstance()
                .removeFromBlacklist(user.getUser().getId())
                .compose(RxSchedulers::applyObservable)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onFailure(String msg) {
                        // The base failure handling runs first, then the HUD is dismissed and the
                        // server's message is shown as a toast.
                        super.onFailure(msg);
                        progressHUD.dismiss();
                        ToastUtils2.show(msg);
                    }

                    @Override
                    public void onSuccess(Map map) {
                        // The returned map is not read; the activity removes the same user object
                        // that was passed in.
                        progressHUD.dismiss();
                        view.removeFromBlackList(user);
                    }
                });
    }

    /** Shows the stored list at once, then stores the server's list in its place and shows that. */
    public void loadBlacklist() {
        // The stored list is shown before the request so the screen has content while the network
        // call is pending.
        showStoredBlacklist();
        ContactApi.getInstance().getBlackList()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<BlackListBean>() {
                    @Override
                    public void onSuccess(BlackListBean bean) {
                        List<BlackListEntityDB> rows = new ArrayList<>();
                        for (BlackListUserBean b : bean.getBlacklists()) {
                            rows.add(ModelConverter.toBlackListEntityDB(b));
                        }
                        // Clearing before saving makes storage hold exactly the server's list
                        // rather than a union, so entries gone from the server disappear locally.
                        LocalRepository.getInstance().clearBlackList();
                        LocalRepository.getInstance().saveBlackList(rows);
                        // The screen is refreshed by reading storage again, so what is displayed
                        // always comes from the stored rows rather than from the response.
                        showStoredBlacklist();
                    }
                });
    }

    private void showStoredBlacklist() {
        // The Single runs queryBlacklist on the threads chosen by applySingle, and its disposable
        // is kept so it can be cleared with the presenter.
        addDisposable(Single.<List<BlackListUserBean>>create(e -> queryBlacklist(e))
                .compose(RxSchedulers::applySingle)
                .subscribe(blacklist -> showBlacklist(blacklist)));
    }

    /**
     * An empty list is still passed on, so the view can show an empty state; only a null list or a
     * missing view is dropped.
     */
    public final void showBlacklist(List<BlackListUserBean> blacklist) throws Exception {
        if (blacklist != null
            && view != null) {
            view.onDataLoaded(blacklist);
        }
    }

    /**
     * Converts each stored row to a user bean; null or empty storage emits an empty list instead
     * of an error.
     */
    public static void queryBlacklist(SingleEmitter<List<BlackListUserBean>> e) throws Exception {
        List<BlackListEntityDB> blacklistDB = LocalRepository.getInstance().getBlackList();
        List<BlackListUserBean> blacklist = new ArrayList<>();
        if (blacklistDB != null && !blacklistDB.isEmpty()) {
            for (BlackListEntityDB b : blacklistDB) {
                blacklist.add(ModelConverter.toBlackListUserBean(b));
            }
        }
        e.onSuccess(blacklist);
    }
}
