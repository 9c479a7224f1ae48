/*
 * Backs the friend details screen. It deletes a friend through the contact repository, works out
 * from the local database whether the user is blacklisted, and adds or removes the user on the
 * blacklist through the contact API. Network results come back through ResultObserver callbacks
 * after RxSchedulers.applySchedulers, and each callback reports to the activity. The blacklist
 * check reads the database rows inside a Single, converts each row to a bean, and compares the
 * beans by user id with the given user. Only the subscription made in loadBlackState is passed to
 * addDisposable.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.BlackListUserBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.dbmodel.blacklist.BlackListEntityDB;
import com.valsalio.global.model.repository.ContactRepository;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.activity.FriendInfoMoreActivity;
import com.valsalio.global.utils.ModelConverter;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import contact.ContactApi;
import ui.player.ProgressHudHelper;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

public class FriendInfoMorePresenter extends BasePresenter<FriendInfoMoreActivity> {

    public FriendInfoMorePresenter(FriendInfoMoreActivity view) {
        this.view = view;
    }

    public void deleteFriend(String userId, String channelId) {
        ContactRepository.getInstance().deleteFriend(userId, channelId)
                .compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<ContentBean>() {
            @Override
            public void onSuccess(ContentBean contentBean) {
                // The result can arrive after the screen has gone, so a null view ends the
                // callback without any UI work.
                if (view == null) {
                    return;
                }
                view.onDeleteFriend();
            }

            @Override
            public void onFailure(String error) {
                // A failure is shown as a toast only while a view is still attached.
                if (view == null) {
                    return;
                }
                ToastUtils2.show(error);
            }
        });
    }

    /**
     * 从本地数据库查询黑名单
     */
    public static void buildBlackList(SingleEmitter<List<BlackListUserBean>> emitter) throws Exception {
        // A null list from the database becomes an empty list rather than an error, so the emitter
        // still gets a result.
        List<BlackListEntityDB> list = LocalRepository.getInstance().getBlackList();
        List<BlackListUserBean> items = new ArrayList<>();
        if (list != null) {
            for (BlackListEntityDB entity : list) {
                items.add(ModelConverter.toBlackListUserBean(entity));
            }
        }
        emitter.onSuccess(items);
    }

    public void loadBlackState(MUserInfo user) {
        // buildBlackList runs inside a Single using the schedulers from applySingleSchedulers.
        // Errors are only printed, and the Disposable is handed to addDisposable.
        Disposable subscription = Single.create((SingleOnSubscribe<List<BlackListUserBean>>) FriendInfoMorePresenter::buildBlackList)
                .compose(RxSchedulers::applySingleSchedulers)
                .subscribe(i -> applyBlackState(user, i), Throwable::printStackTrace);
        addDisposable(subscription);
    }

    public final void applyBlackState(MUserInfo user, List<BlackListUserBean> i) throws Exception {
        // A null or empty list leaves the view uncalled.
        if (i != null && i.size() > 0) {
            if(view != null) {
                for (BlackListUserBean be : i) {
                    // Every entry whose user id equals the given user's id triggers
                    // updateBlackState(true, entry), and no call is ever made with false. Example:
                    // entries for A and B with user B give one call, carrying B's entry.
                    if (be.getUser().getId().equals(user.getId())) {
                       view.updateBlackState(true,be);
                    }
                }
            }

        }
    }

    public void toggleBlackList(final boolean add, MUserInfo user) {
        // A null user or a blank id returns before any HUD is created or any request is sent.
        if (user == null || StringUtils.isBlank(user.getId())) {
            return;
        }
        final KProgressHUD hud = ProgressHudHelper.createAndShow(view);
        hud.show();
        // The add flag picks the add or the remove endpoint, and in both branches every callback
        // dismisses the HUD.
        if (add) {
            ContactApi.getInstance().addToBlackList(user.getId())
                    .compose(RxSchedulers::applySchedulers)
                    .subscribe(new ResultObserver<Map>() {
                        @Override
                        public void onSuccess(Map map) {
                            hud.dismiss();
                            view.addToBlackList();
                        }

                        @Override
                        public void onFailure(String error) {
                            super.onFailure(error);
                            // On a failed add, the error is toasted and the view is told to turn
                            // the blacklist switch off.
                            ToastUtils2.show(error);
                            hud.dismiss();
                            view.setBlackSwitchOff();
                        }
                    });
        } else {
            ContactApi.getInstance().removeFromBlackList(user.getId())
                    .compose(RxSchedulers::applySchedulers)
                    .subscribe(new ResultObserver<Map>() {
                        @Override
                        public void onSuccess(Map map) {
                            hud.dismiss();
                            view.removeFromBlackList();
                        }

                        @Override
                        public void onFailure(String error) {
                            super.onFailure(error);
                            hud.dismiss();
                            // A failed removal calls onBlackListRestored. Unlike a failed add, it
                            // shows no toast of its own.
                            view.onBlackListRestored();
                        }
                    });
        }
    }
}
