/*
 * Keeps one LiveData list of a channel's robots, filled first from the local store and then
 * refreshed from the server. queryRobots reads local rows on the I/O executor and posts the
 * status-10 robots to the main thread through dispatchRobots. With reload set it then calls
 * refreshRobots, which replaces the channel's stored robots with the server list and posts the
 * result again. The singleton shares one LiveData across all channels, so loading another channel
 * overwrites what observers see.
 */
package com.valsalio.global.model.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.crash.TaskExecutor;

import com.valsalio.global.model.bean.RobotBean;
import com.valsalio.global.model.bean.RobotListDto;
import com.valsalio.global.model.dbmodel.robot.RobotBeanDB;
import com.valsalio.global.utils.ModelConverter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import channel.ChannelApi;

public class RobotRepository {
    public static final RobotRepository INSTANCE = new RobotRepository();

    public static RobotRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Holds the robots of whichever channel was loaded last. Observers get the local list first
     * and may get the server list afterwards.
     */
    public final MutableLiveData<List<RobotBean>> robotsLiveData = new MutableLiveData<>();

    public LiveData<List<RobotBean>> getRobots() {
        return robotsLiveData;
    }

    /**
     * Returns the LiveData at once. Its value arrives later, up to twice: the local list, then the
     * server list after a successful request.
     */
    public LiveData<List<RobotBean>> loadRobots(String channelId) {
        reloadRobots(channelId);
        return robotsLiveData;
    }

    /**
     * Always passes reload as true, so the local read is followed by a network refresh.
     */
    public void reloadRobots(String channelId) {
        queryRobots(channelId,true);
    }

    public void queryRobots(String channelId,boolean reload){
        TaskExecutor.getInstance().getIoExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Only rows with status 10 are published, matching the filter in refreshRobots.
                List<RobotBean> list = new ArrayList<>();
                List<RobotBeanDB> robots = LocalRepository.getInstance().getRobotsByChannel(channelId);
                for (RobotBeanDB robotBeanDB : robots) {
                    if (robotBeanDB.getStatus() == 10){
                        list.add(ModelConverter.toRobotBean(robotBeanDB));
                    }
                }
                // The local list is posted before the refresh starts, so observers see stored
                // robots without waiting for the network.
                dispatchRobots(list);
                if (reload){
                    refreshRobots(channelId);
                }
            }
        });
    }

    /**
     * LiveData.setValue must run on the main thread, so the value is handed to the main executor.
     * This makes the method callable from any thread.
     */
    public final void dispatchRobots(List<RobotBean> robots) {
        TaskExecutor.getInstance().getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                robotsLiveData.setValue(robots);
            }
        });
    }

    public final void refreshRobots(final String channelId) {
        // 默认获取本地机器人信息，但是为了保证数据准确性，再从网路上请求一次
        final Observable<RobotListDto> requestApi = ChannelApi.getInstance().getRobots(channelId)
                .flatMap(new Function<RobotListDto, ObservableSource<RobotListDto>>() {
                    @Override
                    public ObservableSource<RobotListDto> apply(RobotListDto robotListDto) throws Exception {
                        // Local robots are removed before the new ones are saved, so robots the
                        // server no longer returns disappear. A null response still clears the
                        // channel. One transaction, so a screen reading its robot meanwhile finds it.
                        LocalRepository.getInstance().daoSession.runInTx(() -> {
                        LocalRepository.getInstance().clearRobots(channelId);

                        if (robotListDto != null && robotListDto.robots != null) {
                            for (RobotBean robot : robotListDto.robots) {
                                LocalRepository.getInstance().saveRobot(robot);
                            }
                        }
                        });

                        // Reading back after the transaction means the posted list reflects the
                        // stored state with the status filter applied, not the raw response.
                        final List<RobotBean> robots = new ArrayList<>();
                        List<RobotBeanDB> robotListBd = LocalRepository.getInstance().getRobotsByChannel(channelId);
                        for (RobotBeanDB db:robotListBd){
                            if (db.getStatus() == 10){
                                robots.add(ModelConverter.toRobotBean(db));
                            }
                        }
                        RobotListDto tmp = new RobotListDto();
                        tmp.robots = robots;
                        return RxSchedulers.just(tmp);
                    }
                });

        requestApi.compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<RobotListDto>() {
            @Override
            public void onError(String error) {
                super.onError(error);
            }

            @Override
            public void onSuccess(RobotListDto result) {
                // After a failed request, the locally posted list stays as the current value; the
                // error goes only to the ResultObserver base.
                if(result != null && result.robots != null){
                    dispatchRobots(result.robots);
                }
            }
        });
    }
}
