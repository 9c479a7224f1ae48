/*
 * Presenter for the join-group application list: it loads a channel's recent applications from
 * local storage and sends approvals or rejections to the server. Each operation shows a progress
 * HUD, runs through RxSchedulers.ioToMain and dismisses the HUD in both success and failure
 * callbacks. After the server accepts an approve or reject call, the affected messages get a new
 * style code and are saved locally before the view learns which items changed, so local state
 * changes only once the request has succeeded.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.utils.DateTimeHelper;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.ApplyJoinGroupMessage;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.activity.ApplyJoinGroupMessageListActivity;
import com.valsalio.global.utils.DateUtils;
import com.valsalio.global.utils.ModelConverter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import api.ApiClient;

import ui.player.ProgressHudHelper;

/**
 * Group apply message manager
 */
public class ApplyJoinGroupMessagePresenter extends BasePresenter<ApplyJoinGroupMessageListActivity> {

    /**
     * The activity passed here is the view that every callback below updates.
     */
    public ApplyJoinGroupMessagePresenter(ApplyJoinGroupMessageListActivity view) {
        this.view = view;
    }

    /**
     * Reads join-confirm messages for channelId, converts each with ModelConverter and keeps those
     * whose DateUtils.daysBetween distance from now is at most 3; for example a message from two
     * days ago is kept and one from five days ago is dropped. The work sits inside
     * Observable.create, so the repository read happens at subscription, on the schedulers that
     * RxSchedulers.ioToMain applies.
     */
    public void loadRecentMessages(final String channelId) {
        final KProgressHUD progressHud = ProgressHudHelper.createAndShow(view);
        Observable.create(new ObservableOnSubscribe<List<MyMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MyMessage>> emitter) throws Exception {
                List<MyMessage> result = new ArrayList<>();
                List<MyMessageDB> dbResp = LocalRepository.getInstance().getJoinConfirmMessages(channelId);
                // A null or empty repository result leaves the list empty, and the empty list is
                // still emitted.
                if (dbResp != null && !dbResp.isEmpty()) {
                    for (MyMessageDB m : dbResp) {
                        MyMessage msg = ModelConverter.toMyMessage(m);
                        // Filter messages older than three days
                        if (DateUtils.daysBetween(new Date(msg.getCreatedAtLong()), new Date(DateTimeHelper.currentTimeMillis())) <= 3) {
                            result.add(msg);
                        }
                    }
                }
                // Exactly one list is emitted, followed by completion.
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).compose(RxSchedulers::ioToMain)
                .subscribe(new ResultObserver<List<MyMessage>>() {
                    // On failure only the HUD is closed; setMessages is not called, so the view
                    // keeps what it already shows.
                    @Override
                    public void onFailure(String error) {
                        progressHud.dismiss();
                    }

                    @Override
                    public void onSuccess(List<MyMessage> messages) {
                        progressHud.dismiss();
                        view.setMessages(messages);
                    }
                });
    }

    /**
     * Approve join group applications
     */
    public void acceptJoinGroupMessages(final List<ApplyJoinGroupMessage> joinMessages, String channelId) {
        final KProgressHUD progressHud = ProgressHudHelper.createAndShow(view);
        final List<MyMessage> myMessages = new ArrayList<>();
        // Raw List of payloads, each getExtraData().getMessage() in the same order as
        // joinMessages; myMessages keeps the matching MyMessage objects so their styles can be
        // updated after the call.
        List payloads = new ArrayList<>();
        for (ApplyJoinGroupMessage msg : joinMessages) {
            myMessages.add(msg.getExtraData());
            payloads.add(msg.getExtraData().getMessage());
        }
        // flatMap runs only when the API emits a result, so styles change and are saved only after
        // success; the response body is then passed on through RxSchedulers.toObservable.
        ApiClient.getInstance().acceptJoinRequests(payloads, channelId).flatMap(new Function<Map, ObservableSource<Map>>() {
            @Override
            public ObservableSource<Map> apply(Map resultBody) throws Exception {
                // Mark the applications as confirmed once the API call succeeded
                for (MyMessage m : myMessages) {
                    // Each style maps to its confirmed counterpart: 29 becomes 50, 85 becomes 87
                    // and 90 becomes 92; any other style stays as it is but the message is still
                    // saved.
                    if (m.getStyle() == 29) {
                        m.setStyle(50);
                    } else if (m.getStyle() == 85) {
                        m.setStyle(87);
                    } else if (m.getStyle() == 90) {
                        m.setStyle(92);
                    }
                }
                // Saving happens inside the flatMap, so an exception thrown here turns into a
                // stream error and agreeMessages is never called.
                LocalRepository.getInstance().saveMessageList(myMessages, true);
                return RxSchedulers.toObservable(resultBody);
            }
        })
                .compose(RxSchedulers::ioToMain)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onSuccess(Map map) {
                        progressHud.dismiss();
                        // The view gets the same joinMessages list the caller passed in.
                        view.agreeMessages(joinMessages);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Superclass failure handling runs first, then the HUD is dismissed.
                        super.onFailure(msg);
                        progressHud.dismiss();
                    }
                });
    }

    /**
     * Reject join group applications
     */
    public void rejectJoinGroupMessages(final List<ApplyJoinGroupMessage> joinMessages, String channelId) {
        final KProgressHUD progressHud = ProgressHudHelper.createAndShow(view);
        final List<MyMessage> myMessages = new ArrayList<>();
        // Built the same way as in acceptJoinGroupMessages: payloads and myMessages share the
        // order of joinMessages.
        List payloads = new ArrayList<>();
        for (ApplyJoinGroupMessage msg : joinMessages) {
            myMessages.add(msg.getExtraData());
            payloads.add(msg.getExtraData().getMessage());
        }

        // As with accept, a failure leaves local styles untouched and tells the view nothing beyond
        // dismissing the progress HUD.
        ApiClient.getInstance().rejectJoinRequests(payloads, channelId).flatMap(new Function<Map, ObservableSource<Map>>() {
            @Override
            public ObservableSource<Map> apply(Map resultBody) throws Exception {
                // Mark the applications as refused once the API call succeeded
                for (MyMessage m : myMessages) {
                    // Every rejected message gets style 30 whatever its previous style, unlike
                    // acceptance, which maps each style separately.
                    m.setStyle(30);
                }
                // As with acceptance, an exception while saving fails the stream before
                // ignoreMessages can run.
                LocalRepository.getInstance().saveMessageList(myMessages, true);
                return RxSchedulers.toObservable(resultBody);
            }
        })
                .compose(RxSchedulers::ioToMain)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        progressHud.dismiss();
                    }

                    @Override
                    public void onSuccess(Map map) {
                        progressHud.dismiss();
                        // The view is told through ignoreMessages, with the caller's original
                        // list.
                        view.ignoreMessages(joinMessages);
                    }
                });
    }
}
