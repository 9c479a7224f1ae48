/*
 * Backs the moment detail screen by sending each user action on a moment or its comments to the
 * ApiService singleton and reporting the outcome to the activity held in the inherited view field.
 * Every request is composed with RxSchedulers::applyObservableSchedulers and then subscribed with
 * a ResultObserver. Its onResult calls back into the activity, and its onFailure first delegates
 * to the observer's base handling. The comment-like and delete actions show a KProgressHUD before
 * the request and dismiss it in both the success and failure branches. Moment and comment likes
 * share addThumb/cancelThumb and are told apart by the first argument.
 */
package com.valsalio.global.presenter;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.ComplaintChildTypeBean;
import com.valsalio.global.model.bean.ComplaintTypeBean;
import com.valsalio.global.model.bean.moment.MomentCardViewBean;
import com.valsalio.global.model.bean.moment.MomentCommentVoListBean;
import com.valsalio.global.model.bean.moment.MomentDetailBean;
import com.valsalio.global.ui.activity.moment.MomentDetailActivity;

import java.util.List;
import java.util.Map;

import ui.player.ProgressHudHelper;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import moment.ApiService;

public class MomentDetailPresenter extends BasePresenter<MomentDetailActivity> {

    /**
     * Stores the activity in the inherited view field, which every callback below reads when a
     * response arrives.
     */
    public MomentDetailPresenter(MomentDetailActivity view) {
        this.view = view;
    }

    //点赞
    @SuppressLint("CheckResult")
    public void likeMoment(View likeView, MomentCardViewBean beanData) {
        //点赞1 评论 2
        ApiService.getInstance().addThumb(1, beanData.getMomentId(), "")
                .compose(RxSchedulers::applyObservableSchedulers)
                .subscribe(new ResultObserver<Map>() {
                    // Failure only runs the base observer handling, so the like view keeps its
                    // current frame and the activity is not asked to refresh.
                    @Override
                    public void onFailure(String errMsg) {
                        super.onFailure(errMsg);
                    }

                    @Override
                    public void onResult(Map data) {
                        // Cancels before playing so a like during an unfinished animation restarts
                        // from the beginning. The listener removes every listener when the
                        // animation ends, so repeated likes do not pile up listeners on the same
                        // view. Views that are not Lottie views skip straight to the refresh call.
                        if (likeView instanceof LottieAnimationView) {
                            ((LottieAnimationView) likeView).cancelAnimation();
                            ((LottieAnimationView) likeView).playAnimation();
                            ((LottieAnimationView) likeView).addAnimatorListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    ((LottieAnimationView) likeView).removeAllAnimatorListeners();
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });
                        }
                        // Passes true after a like, while unlikeMoment passes false, so the
                        // activity can tell which action finished.
                        view.onRefreshRequested(true);
                    }
                });

    }

    /**
     * The HUD is created and shown before the request and captured by the observer, and each
     * branch dismisses it, so it cannot stay on screen after the call ends. On success the comment
     * id is reported through onMomentDeleted.
     */
    public void deleteComment(int commentId) {
        KProgressHUD hud = ProgressHudHelper.createAndShow(view);
        ApiService.getInstance()
                .deleteComment(String.valueOf(commentId))
                .compose(RxSchedulers::applyObservableSchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onResult(Map map) {
                        hud.dismiss();
                        view.onMomentDeleted(commentId);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        super.onFailure(errMsg);
                        hud.dismiss();
                    }
                });

    }

    /**
     * The detail bean is not used by the request itself. It is carried through to
     * showComplaintTypes so the activity can pair the fetched type list with the moment being
     * reported, and reportMoment later takes one of those types.
     */
    public void loadComplaintTypes(MomentDetailBean detail) {
        ApiService.getInstance()
                .getComplaintTypes()
                .compose(RxSchedulers::applyObservableSchedulers)
                .subscribe(new ResultObserver<List<ComplaintTypeBean>>() {
                    @Override
                    public void onResult(List<ComplaintTypeBean> list) {
                        if (view != null) {
                            view.showComplaintTypes(detail, list);
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        super.onFailure(errMsg);
                    }
                });

    }

    /**
     * Success and failure both check that view is still set, because the response can arrive after
     * the activity has detached.
     */
    public void loadMomentDetail(String momentId) {
        ApiService.getInstance()
                .getMomentDetail(momentId)
                .compose(RxSchedulers::applyObservableSchedulers)
                .subscribe(new ResultObserver<MomentDetailBean>() {

                    @Override
                    public void onResult(MomentDetailBean bean) {
                        if (view != null) {
                            view.showMomentDetail(bean);
                        }
                    }

                    // Overrides the base failure handling entirely instead of calling super, so
                    // the error reaches the user only through showLoadError and the toast.
                    @Override
                    public void onFailure(String errMsg) {
                        // 加载失败
                        if (view != null) {
                            view.showLoadError(errMsg);
                            ToastUtils2.show(errMsg);
                        }
                    }
                });
    }



    /**
     * Type 2 marks a comment thumb; the comment id is sent as a string alongside its moment id,
     * unlike moment likes, which send an empty third argument.
     */
    public void likeComment(MomentCommentVoListBean data) {
        KProgressHUD hud = ProgressHudHelper.createAndShow(view);
        ApiService.getInstance().addThumb(2, data.getMomentId(), String.valueOf(data.getId()))
                .compose(RxSchedulers::applyObservableSchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onResult(Map map) {
                        hud.dismiss();
                        // The isCommented flag serves as the liked marker in this method and in
                        // unlikeComment. The count is changed only when the flag was clear, so a
                        // bean already marked is not counted twice. For example, 4 thumbs becomes
                        // 5 and the flag is set.
                        if (!data.isCommented()) {
                            data.setCommented(true);
                            data.setThumbs(data.getThumbs() + 1);
                            if (view != null) {
                                view.refreshCommentItem(data);
                            }
                        }

                    }

                    @Override
                    public void onFailure(String errMsg) {
                        hud.dismiss();
                        super.onFailure(errMsg);
                    }
                });
    }
    //删除朋友圈

    public void deleteMoment(String momentId) {
        // On success the moment id is reported through onMomentIgnored. On failure the base
        // handling runs, then the HUD is dismissed and the message is toasted.
        KProgressHUD hud = ProgressHudHelper.createAndShow(view);
        ApiService.getInstance().deleteMoment(momentId)
                .compose(RxSchedulers::applyObservableSchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onResult(Map map) {
                        hud.dismiss();
                        view.onMomentIgnored(momentId);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        super.onFailure(errMsg);
                        hud.dismiss();
                        ToastUtils2.show(errMsg);
                    }
                });

    }

    public void reportMoment(String momentId, String momentUserId, ComplaintTypeBean bean) {
        // No request is sent when either id is blank; the caller gets no callback in that case.
        if (StringUtils.isBlank(momentId)) {
            return;
        }
        if (StringUtils.isBlank(momentUserId)) {
            return;
        }
        final int subType;
        // Only the first sub-type is reported. For sub-types [A with subType 3, B with subType 7],
        // 3 is sent. A null list, an empty list or a null first element yields 0. The bean itself
        // must not be null.
        if (bean.getSubTypes() != null && !bean.getSubTypes().isEmpty() && bean.getSubTypes().get(0) != null) {
            subType = ((ComplaintChildTypeBean) bean.getSubTypes().get(0)).getSubType();
        } else {
            subType = 0;
        }
        ApiService.getInstance().submitComplaint(momentId, momentUserId, subType, bean.getType())
                .compose(RxSchedulers::applyObservableSchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onResult(Map map) {
                        if (view != null) {
                            view.showComplaintSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        super.onFailure(errMsg);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void addComment(String uncommentedMomentId, String commentId, String data) {
        // The moment id, comment id and text go to the server as given, and the comment bean the
        // server returns is handed to the activity.
        ApiService.getInstance().addComment(uncommentedMomentId, commentId, data)
                .compose(RxSchedulers::applyObservableSchedulers)
                .subscribe(new ResultObserver<MomentCommentVoListBean>() {

                    @Override
                    public void onResult(MomentCommentVoListBean resultBean) {
                        //评论成功
                        if (view != null) {
                            view.onCommentAdded(resultBean);
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        super.onFailure(errMsg);
                        // Besides the base failure handling, the message is toasted so the user
                        // knows the comment was not posted.
                        ToastUtils2.show(errMsg);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void unlikeMoment(View likeView, MomentCardViewBean beanData) {
        //点赞 1 评论 2
        ApiService.getInstance().cancelThumb(1, beanData.getMomentId(), "")
                .compose(RxSchedulers::applyObservableSchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onFailure(String errMsg) {
                        super.onFailure(errMsg);
                    }

                    @Override
                    public void onResult(Map data) {
                        // Resetting progress to 0 after cancelling shows the animation's first
                        // frame, as the unliked state; unlike likeMoment, no listener is attached
                        // here.
                        if (likeView instanceof LottieAnimationView) {
                            ((LottieAnimationView) likeView).cancelAnimation();
                            ((LottieAnimationView) likeView).setProgress(0.0f);

                        }
                        view.onRefreshRequested(false);
                    }
                });
    }

    /**
     * Mirrors likeComment with cancelThumb, using the same HUD handling and the same bean mutation
     * in reverse.
     */
    public void unlikeComment(MomentCommentVoListBean data) {
        KProgressHUD hud = ProgressHudHelper.createAndShow(view);
        ApiService.getInstance().cancelThumb(2, data.getMomentId(), String.valueOf(data.getId()))
                .compose(RxSchedulers::applyObservableSchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onResult(Map map) {
                        hud.dismiss();
                        // The count is decremented only while the flag is set, so 5 becomes 4
                        // once. A bean whose flag is already clear is left unchanged and cannot
                        // drop a thumb twice.
                        if (data.isCommented()) {
                            data.setCommented(false);
                            data.setThumbs(data.getThumbs() - 1);
                            if (view != null) {
                                view.refreshCommentItem(data);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        hud.dismiss();
                        super.onFailure(errMsg);
                    }
                });
    }

    /**
     * No HUD is shown for this request. On success the reply id is reported through
     * onCommentDeleted, and on failure the message is toasted.
     */
    public void deleteReply(int replyId) {
        ApiService.getInstance()
                .deleteReply(replyId)
                .compose(RxSchedulers::applyObservableSchedulers)
                .subscribe(new ResultObserver<Map>() {

                    @Override
                    public void onResult(Map map) {
                        view.onCommentDeleted(replyId);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        super.onFailure(errMsg);
                        ToastUtils2.show(errMsg);
                    }
                });
    }
}
