/*
 * Loads from local storage the messages of one channel filtered by a user id, converts them to
 * MyMessage and shows them in ParticipantChatListActivity behind a progress HUD. The HUD is kept
 * in the public progressHud field and dismissed in both callbacks before the view is updated.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.activity.search.groupinner.ParticipantChatListActivity;
import com.valsalio.global.utils.ModelConverter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import ui.player.ProgressHudHelper;

public class ParticipantChatListPresenter extends BasePresenter<ParticipantChatListActivity> {

    public KProgressHUD progressHud;

    public ParticipantChatListPresenter(ParticipantChatListActivity view) {
        this.view = view;
    }

    public void loadChatMessages(final String channelId, final String userId) {
        progressHud = ProgressHudHelper.createAndShow(view);
        // Emits exactly one list and then completes. The list holds the converted messages, or is
        // empty when the query returns null or nothing, so onResult still runs and the screen gets
        // an empty list.
        Observable.create((ObservableOnSubscribe<List<MyMessage>>) emitter -> {
            List<MyMessageDB> myMessageDBS = LocalRepository.getInstance().getMessagesByUsers(channelId, userId);
            if (myMessageDBS != null && !myMessageDBS.isEmpty()) {
                List<MyMessage> myMessages = new ArrayList<>();
                for (MyMessageDB item : myMessageDBS) {
                    myMessages.add(ModelConverter.toMyMessage(item));
                }
                emitter.onNext(myMessages);
            }else {
                emitter.onNext(new ArrayList<>());
            }
            emitter.onComplete();
        }).compose(RxSchedulers::applyObservable).subscribe(new ResultObserver<List<MyMessage>>() {
            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                progressHud.dismiss();
                // A failure dismisses the HUD before the error message is passed to the view.
                view.showError(errorMsg);
            }

            @Override
            public void onResult(List<MyMessage> result) {
                progressHud.dismiss();
                view.showData(result);
            }
        });
    }
}
