/*
 * Presenter for a group invite's detail screen: it checks an invite token with the server and
 * loads invitee photos plus the invitation reason. Both calls show a progress HUD held in a shared
 * field, run through RxSchedulers.ioToMain and report their results to the activity.
 */
package com.valsalio.global.presenter;

import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.InviteQueryResponse;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.im.OperatorBean;
import com.valsalio.global.network.errorcode.ErrorCode;
import com.valsalio.global.network.errorcode.HttpCodeResult;
import com.valsalio.global.ui.activity.GroupInviteDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import api.ApiClient;

import ui.player.ProgressHudHelper;

public class GroupInviteDetailPresenter extends BasePresenter<GroupInviteDetailActivity> {
    /**
     * Reassigned by each call; callbacks dismiss whichever HUD the field holds at the moment they
     * run.
     */
    public KProgressHUD progressHud;

    public GroupInviteDetailPresenter(GroupInviteDetailActivity view) {
        this.view = view;
    }

    /**
     * On success the HUD is dismissed and the view confirms and finishes; errors go through the
     * onError override below before any default handling.
     */
    public void checkInvite(String token, String channelId) {
        progressHud = ProgressHudHelper.createAndShow(view);
        ApiClient.getInstance().checkInvite(token, channelId)
                .compose(RxSchedulers::ioToMain)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onSuccess(Map result) {
                        progressHud.dismiss();
                        view.confirmAndFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If JSONUtil.e yields a non-null HttpCodeResult for the error message and
                        // its code equals ERROR_CODE_1000404, the screen is confirmed and finished
                        // as on success; any other result falls through to the superclass.
                        HttpCodeResult result = JSONUtil.e(e.getMessage(), HttpCodeResult.class);
                        if (result != null && result.getCode().equals(ErrorCode.ERROR_CODE_1000404)) {
                            view.confirmAndFinish();
                        } else {
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Order on failure: superclass handling, HUD dismissed, then the message
                        // shown as a toast.
                        super.onFailure(msg);
                        progressHud.dismiss();
                        view.showToast(msg);
                    }
                });
    }

    /**
     * Copies each operator's photo file id from the invitee with the same user id, then passes the
     * operators and the invite description to the view. Example: operators A and B with invitees
     * [B] give B that invitee's photo id while A keeps its existing one.
     */
    public void loadInviteeInfo(final List<OperatorBean> operators,
                                String token,
                                String inviteId,
                                String channelId) {
        progressHud = ProgressHudHelper.createAndShow(view);
        ApiClient.getInstance().queryInvite(token, inviteId, channelId)
                .compose(RxSchedulers::ioToMain)
                .subscribe(new ResultObserver<InviteQueryResponse>() {
                    @Override
                    public void onSuccess(InviteQueryResponse result) {
                        progressHud.dismiss();
                        if (operators != null && result.invitee != null) {
                            for (OperatorBean operator : operators) {
                                for (MUserInfo userInfo : result.invitee) {
                                    // An operator with a null user id is skipped; break stops at
                                    // the first matching invitee, so later duplicates with that id
                                    // are ignored.
                                    if (operator.getUserId() != null && operator.getUserId().equals(userInfo.getId())) {
                                        operator.setPhotoFileId(userInfo.getPhotoFileId());
                                        break;
                                    }
                                }
                            }
                            view.onInfoLoaded(operators);
                        } else {
                            // If either operators or result.invitee is null the view gets an empty
                            // list, though the invitation reason is still shown.
                            view.onInfoLoaded(new ArrayList());
                        }
                        view.showInvitationReason(result.inviteDesc);
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        progressHud.dismiss();
                        // On failure the view also receives an empty list before the toast
                        // appears.
                        view.onInfoLoaded(new ArrayList());
                        view.showToast(msg);
                    }
                });
    }
}
