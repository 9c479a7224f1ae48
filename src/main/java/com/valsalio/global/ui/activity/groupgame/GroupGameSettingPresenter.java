/*
 * Sends the create-group-game request for GroupGameSettingActivity and reports the outcome back to
 * it. createGame shows a progress HUD and calls ApiClient with the settings. On either outcome it
 * dismisses the HUD before calling the activity's onError or onGameCreated.
 */
package com.valsalio.global.ui.activity.groupgame;

import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.group.CreateGroupGameBean;

import net.ellazo.ResultObserver;

import api.ApiClient;

import ui.player.ProgressHudHelper;

import schedulers.RxSchedulers;

/**
 * @desc：群游戏Presenter
 */
public class GroupGameSettingPresenter extends BasePresenter<GroupGameSettingActivity> {

    public GroupGameSettingPresenter(GroupGameSettingActivity view) {
        this.view = view;
    }

    /**
     * 创建群游戏
     * @param desc 游戏描述
     * @param duration 定注时长
     * @param channelId 频道号
     * @param count 骰子数量
     * @param gameType 游戏类型
     */
    public void createGame(String desc, int duration, String channelId,String count,String gameType){
        KProgressHUD hud = ProgressHudHelper.createAndShow(view);
        hud.show();
        ApiClient.getInstance().createGroupGame(desc, duration, channelId,count,gameType)
                .compose(RxSchedulers.<CreateGroupGameBean>applySchedulers())
                .subscribe(new ResultObserver<CreateGroupGameBean>(){
                    @Override
                    public void onError(String result) {
                        // The base observer's handling runs first; the server message is not
                        // forwarded, because the view only receives an empty string.
                        super.onError(result);
                        hud.dismiss();
                        // Checked before each callback so that a null view is skipped rather than
                        // dereferenced.
                        if (view != null) {
                            view.onError("");
                        }
                    }

                    @Override
                    public void onSuccess(CreateGroupGameBean result) {
                        // The HUD is dismissed before handing over the result, so it is gone by
                        // the time the activity sets its result and finishes.
                        hud.dismiss();
                        if (view != null) {
                            view.onGameCreated(result);
                        }
                    }
                });
    }

}
