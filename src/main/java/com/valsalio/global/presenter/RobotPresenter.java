/*
 * Every public method builds a ChannelApi request and a RobotUpdateEvent whose flags name what
 * changed. Updates and key refreshes go through save, which stores the returned RobotBean in
 * LocalRepository inside the stream. Removal goes straight to send with a doOnNext that deletes
 * the local robot. send posts the event on the EventBus only on success; the view itself hears
 * only about failures, through showMessage.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.RobotBean;
import com.valsalio.global.model.repository.LocalRepository;

import app.event.RobotUpdateEvent;
import app.ui.contract.MvpView;
import channel.ChannelApi;
import io.reactivex.Observable;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

/**
 * Changes a group robot for its settings screens. Each change goes to the server; the robot it
 * sends back is stored locally, and a RobotUpdateEvent with the matching flag tells the screens,
 * which reload the robot from the database.
 */
public class RobotPresenter extends BasePresenter<MvpView> {

    public RobotPresenter(MvpView view) {
        this.view = view;
    }

    public void updateRobotName(String robotId, String name) {
        RobotUpdateEvent event = new RobotUpdateEvent();
        event.nameChanged = true;
        event.newName = name;
        // The property name string chooses what the server changes. The same updateRobot call
        // serves name, remark, logo, push status and needSign, each with its own value type.
        save(ChannelApi.getInstance().updateRobot(robotId, "robotName", name), event);
    }

    public void updateRobotRemark(String robotId, String remark) {
        RobotUpdateEvent event = new RobotUpdateEvent();
        event.remarkChanged = true;
        // Both remark flags are set, so a listener reading either one sees the change.
        event.remarkUpdated = true;
        save(ChannelApi.getInstance().updateRobot(robotId, "robotRemark", remark), event);
    }

    public void updateRobotLogo(String robotId, String logoUrl) {
        RobotUpdateEvent event = new RobotUpdateEvent();
        event.logoChanged = true;
        save(ChannelApi.getInstance().updateRobot(robotId, "robotLogo", logoUrl), event);
    }

    /** Push on is sent as pushStatus 1, off as 0. */
    public void updatePushStatus(String robotId, boolean on) {
        RobotUpdateEvent event = new RobotUpdateEvent();
        event.pushStatusChanged = true;
        save(ChannelApi.getInstance().updateRobot(robotId, "pushStatus", on ? 1 : 0), event);
    }

    public void updateNeedSign(String robotId, boolean needSign) {
        RobotUpdateEvent event = new RobotUpdateEvent();
        event.needSignChanged = true;
        save(ChannelApi.getInstance().updateRobot(robotId, "needSign", needSign), event);
    }

    /** A new access key, which changes the webhook address. */
    public void refreshAccessKey(String robotId) {
        RobotUpdateEvent event = new RobotUpdateEvent();
        event.accessKeyChanged = true;
        // The key kind is passed as "access" or "api". Both refreshes go through save, so the
        // robot returned with its new keys is stored before the event goes out.
        save(ChannelApi.getInstance().refreshRobotKey(robotId, "access"), event);
    }

    public void refreshApiKey(String robotId) {
        RobotUpdateEvent event = new RobotUpdateEvent();
        event.apiKeyChanged = true;
        save(ChannelApi.getInstance().refreshRobotKey(robotId, "api"), event);
    }

    /** Removes the robot from its group; the local copy goes too. */
    public void removeRobot(String robotId) {
        RobotUpdateEvent event = new RobotUpdateEvent();
        event.robotRemoved = true;
        event.removed = true;
        // The local delete is chained with doOnNext, so it happens only when the server reply
        // arrives. If the removal request fails, the stored robot is kept and no event is posted.
        send(ChannelApi.getInstance().removeRobot(robotId)
                .doOnNext(result -> LocalRepository.getInstance().deleteRobot(robotId)), event);
    }

    private void save(Observable<RobotBean> request, RobotUpdateEvent event) {
        // saveRobot is attached ahead of compose, so it runs as the reply passes through and
        // finishes before onSuccess posts the event.
        send(request.doOnNext(robot -> LocalRepository.getInstance().saveRobot(robot)), event);
    }

    /** The event is posted on the main thread once the reply is stored; a failure is shown. */
    private <T> void send(Observable<T> request, RobotUpdateEvent event) {
        request.compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<T>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onSuccess(T result) {
                // Only the event is posted; the server's reply itself is not passed on.
                EventBus.getInstance().post(event);
            }

            @Override
            public void onFailure(String message) {
                // A failure is reported twice: as a toast here and through the view's showMessage.
                ToastUtils2.show(message);
                if (view != null) {
                    view.showMessage(message);
                }
            }
        });
    }
}
