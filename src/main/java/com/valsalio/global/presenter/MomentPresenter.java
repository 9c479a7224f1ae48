/*
 * Drives the moment feed activity. Each method sends one request through the moment ApiService and
 * routes the response to a MomentActivity callback, or, for like and unlike, straight into the
 * card's bean and row views. Both delete methods show a progress indicator, dismiss it on either
 * outcome, and remove the card by id on success. Like and unlike change the bean's flag and count
 * only if the flag actually changes. They update the row views only when the view's tag still
 * holds the same moment id.
 */
package com.valsalio.global.presenter;

import android.view.View;
import android.widget.TextView;

import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.R;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.ComplaintChildTypeBean;
import com.valsalio.global.model.bean.ComplaintTypeBean;
import com.valsalio.global.model.bean.moment.MomentCardViewBean;
import com.valsalio.global.model.bean.moment.MomentDetailBean;
import com.valsalio.global.model.bean.moment.MomentListBean;
import com.valsalio.global.model.bean.moment.MomentUnreadBean;
import com.valsalio.global.ui.activity.moment.MomentActivity;

import java.util.List;
import java.util.Map;

import ui.player.ProgressHudHelper;
import moment.ApiService;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

public class MomentPresenter extends BasePresenter<MomentActivity> {

    public MomentPresenter(MomentActivity view) {
        this.view = view;
    }

    /**
     * The name argument is sent with the request and handed back to onMomentListLoaded along with
     * the result. This callback and the one in loadUnreadMoments call view without a null check,
     * so the view must still be set when the response arrives.
     */
    public void loadNearbyMoments(double latitude, double longitude, int name, int gender, int status) {
        ApiService.getInstance().getMomentList(latitude, longitude, name, gender, status)
                .compose(RxSchedulers.create())
                .subscribe(new ResultObserver<MomentListBean>() {
                    @Override
                    public void onSuccess(MomentListBean result) {
                        view.onMomentListLoaded(name, result);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        view.onLoadError(errorMsg);
                    }
                });
    }

    /**
     * 获取朋友圈未读消息数
     */
    public void loadUnreadMoments() {
        // A failure passes its message to clearUnreadBadge instead of onLoadError.
        ApiService.getInstance().getUnreadMoments()
                .compose(RxSchedulers::applyObservable)
                .subscribe(new ResultObserver<MomentUnreadBean>() {
                    @Override
                    public void onSuccess(MomentUnreadBean result) {
                        view.onUnreadCountLoaded(result);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        view.clearUnreadBadge(errorMsg);
                    }
                });
    }

    /**
     * Only a success reaches the view. Failures are handled by the base observer's onError alone.
     */
    public void loadMomentDetail(String momentId) {
        ApiService.getInstance().getMomentDetail(momentId)
                .compose(RxSchedulers::applyObservable)
                .subscribe(new ResultObserver<MomentDetailBean>() {
                    @Override
                    public void onSuccess(MomentDetailBean result) {
                        if (view != null) {
                            view.onMomentDetailUpdated(result);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                    }
                });
    }

    /**
     * 根据id删除评论
     * @param id id
     */
    public void deleteComment(int id) {
        // The indicator is a local variable captured by the callbacks, so overlapping calls each
        // dismiss their own indicator.
        KProgressHUD mKProgressHUD = ProgressHudHelper.createAndShow(view);
        ApiService.getInstance().hideMoment(id)
                .compose(RxSchedulers::applyObservable)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onSuccess(Map result) {
                        mKProgressHUD.dismiss();
                        view.removeMomentById(id);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        mKProgressHUD.dismiss();
                    }
                });
    }

    /**
     * 删除朋友圈
     * @param id id
     */
    public void deleteMoment(int id) {
        KProgressHUD mKProgressHUD = ProgressHudHelper.createAndShow(view);
        // The int id is sent to the delete request as a string.
        ApiService.getInstance().deleteMoment(String.valueOf(id))
                .compose(RxSchedulers::applyObservable)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onSuccess(Map result) {
                        mKProgressHUD.dismiss();
                        // The moment id is passed on to a method that looks the card up by id.
                        view.removeMomentById(id);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        mKProgressHUD.dismiss();
                    }
                });
    }

    /**
     * like 朋友圈
     * @param view view
     * @param text textView
     * @param item item
     */
    public void likeMoment(View view, TextView text, MomentCardViewBean item) {
        // The id is captured before the request. By the time the response arrives, the row may
        // have been rebound to another moment, and the view's tag is checked for that.
        int momentId = item.getMomentId();
        ApiService.getInstance().like(1, momentId, "")
                .compose(RxSchedulers::applyObservable)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onSuccess(Map result) {
                        MomentDetailBean moment = item.getContentBean();
                        // A bean that is already liked is left as it is, so a repeated success
                        // cannot count a like twice; thumbs 4 becomes 5 only once.
                        if (moment.isThumb()) {
                            return;
                        }
                        moment.setThumb(true);
                        moment.setThumbs(moment.getThumbs() + 1);
                        //如果当前item未变
                        if (String.valueOf(momentId).equals(String.valueOf(view.getTag()))) {
                            text.setText(String.valueOf(moment.getThumbs()));
                            TextView txView = (TextView) view;
                            txView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_moment_like_check, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                    }
                });
    }

    /**
     * 取消like朋友圈
     * @param view view
     * @param text textView
     * @param item item
     */
    public void unlikeMoment(View view, TextView text, MomentCardViewBean item) {
        final int momentId = item.getMomentId();
        ApiService.getInstance().unlike(1, item.getMomentId(), "")
                .compose(RxSchedulers::applyObservable)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onSuccess(Map result) {
                        MomentDetailBean moment = item.getContentBean();
                        // A bean that is not liked is left as it is, so the count cannot be
                        // decremented twice.
                        if (!moment.isThumb()) {
                            return;
                        }
                        moment.setThumb(false);
                        moment.setThumbs(moment.getThumbs() - 1);
                        //如果当前item未变
                        if (String.valueOf(momentId).equals(String.valueOf(view.getTag()))) {
                            // MomentPresenter.this.view is needed because the view parameter hides
                            // the field. When the count drops to zero, e.g. from 1, the label
                            // shows the prise string instead of "0".
                            String thumbStr = moment.getThumbs() > 0 ? String.valueOf(moment.getThumbs())
                                    : MomentPresenter.this.view.getResources().getString(R.string.prise);
                            text.setText(thumbStr);
                            // Unlike likeMoment, this only changes the icon when the tagged view
                            // is a TextView.
                            if (view instanceof TextView) {
                                TextView txView = (TextView) view;
                                txView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_moment_like_uncheck, 0, 0, 0);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                    }
                });
    }

    /**
     * 隐藏朋友圈
     * @param id id
     */
    public void hideMoment(int id) {
        // Success needs no UI update, and failures only reach the base observer.
        ApiService.getInstance().markFriendDynamicRead(id)
                .compose(RxSchedulers::applyObservable)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onSuccess(Map result) {
                    }
                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                    }
                });
    }

    /**
     * 提交举报
     * @param momentId id
     * @param content content
     */
    public void submitComplaint(String momentId, String content, ComplaintTypeBean selectType) {
        // A blank id or blank content returns without sending a request or giving any feedback.
        if (StringUtils.isBlank(momentId)) {
            return;
        }
        if (StringUtils.isBlank(content)) {
            return;
        }
        int subType = 0;
        // Only the first subtype of the selected type is sent, cast to ComplaintChildTypeBean. If
        // there is no subtype, or the first is null, 0 is sent.
        if (selectType.getSubTypes() != null && !selectType.getSubTypes().isEmpty()
                && selectType.getSubTypes().get(0) != null) {
            subType = ((ComplaintChildTypeBean) selectType.getSubTypes().get(0)).getSubType();
        }

        ApiService.getInstance().submitComplaint(momentId, content, subType, selectType.getType())
                .compose(RxSchedulers::applyObservable)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onSuccess(Map result) {
                        if (view != null) {
                            view.onComplaintSubmitted();
                        }
                    }
                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                    }
                });
    }

    /**
     * 获取投诉类型列表
     */
    public void loadComplaintTypes(MomentCardViewBean item) {
        // The card is handed back to showComplaintTypes together with the loaded list.
        ApiService.getInstance().getComplaintTypes()
                .compose(RxSchedulers::applyObservable)
                .subscribe(new ResultObserver<List<ComplaintTypeBean>>() {
                    @Override
                    public void onSuccess(List<ComplaintTypeBean> result) {
                        if (view != null) {
                            view.showComplaintTypes(item, result);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                    }
                });
    }

}
