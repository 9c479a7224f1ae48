/*
 * Handles actions on a user's moment page: liking and unliking, deleting and hiding moments,
 * loading the homepage and a moment's detail, and fetching complaint types and submitting a
 * complaint. Each method sends one ApiService request scheduled through RxSchedulers and reports
 * to MomentUserPageActivity from the result callback. Liking and unliking change the card's
 * MomentDetailBean only after the server succeeds. They update the passed views only while the
 * views are still tagged with the same moment id. Delete and hide keep a blocking HUD in a local
 * variable that both callbacks dismiss.
 */
package com.valsalio.global.presenter;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.ComplaintTypeBean;
import com.valsalio.global.model.bean.moment.MomentCardViewBean;
import com.valsalio.global.model.bean.moment.MomentDetailBean;
import com.valsalio.global.model.bean.moment.MomentHomepageBean;
import com.valsalio.global.ui.activity.moment.MomentUserPageActivity;

import java.util.List;
import java.util.Map;

import moment.ApiService;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;
import ui.player.ProgressHudHelper;

public class MomentUserPresenter extends BasePresenter<MomentUserPageActivity> {

    public MomentUserPresenter(MomentUserPageActivity view) {
        this.view = view;
    }

    /**
     * 点赞-取消
     */
    public void cancelThumbUp(final View thumb, final TextView textView, final MomentCardViewBean card) {
        // Captured up front for comparison with the view's tag when the response arrives.
        final int momentId = card.getMomentId();
        ApiService.getInstance()
                .cancelThumb(1, card.getMomentId(), "")
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                    }

                    @Override
                    public void onResult(Map map) {
                        MomentDetailBean contentBean = card.getContentBean();
                        // Skips a card that is already unliked, so the count is not lowered twice:
                        // 5 liked becomes 4 unliked, and a repeat leaves 4.
                        if (!contentBean.isThumb()) return;

                        contentBean.setThumb(false);
                        contentBean.setThumbs(contentBean.getThumbs() - 1);
                        // Both sides are compared as strings, so a tag of Integer 42 or "42"
                        // matches id 42; a null tag becomes "null" and never matches, which leaves
                        // the views untouched.
                        if (String.valueOf(momentId).equals(String.valueOf(thumb.getTag()))) {
                            textView.setText(String.valueOf(contentBean.getThumbs()));
                            // Resetting progress to 0 shows the first frame of the like animation.
                            if (thumb instanceof LottieAnimationView) {
                                ((LottieAnimationView) thumb).setProgress(0);
                            }
                        }
                    }
                });
    }

    /**
     * 删除动态
     */
    public void deleteMoment(final MomentCardViewBean card) {
        // A local HUD, so overlapping deletes each dismiss their own.
        final KProgressHUD hud = ProgressHudHelper.createAndShow(view);
        ApiService.getInstance()
                .deleteMoment(String.valueOf(card.getMomentId()))
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        hud.dismiss();
                    }

                    @Override
                    public void onResult(Map data) {
                        hud.dismiss();
                        // The card is removed from the page only after the server confirms the
                        // delete.
                        view.dropMomentCard(card);
                    }
                });
    }

    /**
     * 个人动态首页
     */
    public void loadMomentHomepage(String userId, int page, int pageSize) {
        ApiService.getInstance()
                .getMomentHomepage(userId, page, pageSize)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<MomentHomepageBean>() {
                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        // Unlike the other loaders here, a homepage failure is passed to the view.
                        view.showError(error);
                    }

                    @Override
                    public void onResult(MomentHomepageBean entity) {
                        view.onHomepageLoaded(entity);
                    }
                });
    }

    /**
     * 投诉类型列表
     */
    public void loadComplaintTypes(String targetId, final String description) {
        // targetId and description are not sent; they are handed back unchanged with the fetched
        // types, and a failure shows nothing.
        ApiService.getInstance()
                .getComplaintTypes()
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<List<ComplaintTypeBean>>() {
                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                    }

                    @Override
                    public void onResult(List<ComplaintTypeBean> beans) {
                        if (view != null) view.showComplaintTypes(targetId, description, beans);
                    }
                });
    }
    /**
     * 获取动态详情
     */
    public void loadMomentDetail(String momentId) {
        ApiService.getInstance()
                .getMomentDetail(momentId)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<MomentDetailBean>() {
                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                    }

                    @Override
                    public void onResult(MomentDetailBean detailBean) {
                        if (view != null) {
                            // The full detail bean is delivered through onCommentCountChanged.
                            view.onCommentCountChanged(detailBean);
                        }
                    }
                });
    }
    /**
     * 点赞
     */
    public void thumbUp(final View thumb, final TextView textView, final MomentCardViewBean momentCard) {
        final int momentId = momentCard.getMomentId();
        ApiService.getInstance()
                .thumb(1, momentId, "")
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                    }

                    @Override
                    public void onResult(Map map) {
                        MomentDetailBean contentBean = momentCard.getContentBean();
                        // Mirrors the unlike guard: an already-liked card is left alone, so 5
                        // becomes 6 only once.
                        if (contentBean.isThumb()) return;

                        contentBean.setThumb(true);
                        contentBean.setThumbs(contentBean.getThumbs() + 1);
                        if (String.valueOf(momentId).equals(String.valueOf(thumb.getTag()))) {
                            textView.setText(String.valueOf(contentBean.getThumbs()));
                            if (thumb instanceof LottieAnimationView) {
                                LottieAnimationView thumbPic = (LottieAnimationView) thumb;
                                // The listener removes every animator listener on the view when
                                // the animation ends, so repeated likes on one view do not pile up
                                // listeners.
                                thumbPic.playAnimation();
                                thumbPic.addAnimatorListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        ((LottieAnimationView) thumb).removeAllAnimatorListeners();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }
                                });
                            }
                        } else {
                            // On a view now tagged with another moment, any running animation is
                            // cancelled.
                            if (thumb instanceof LottieAnimationView) {
                                ((LottieAnimationView) thumb).cancelAnimation();
                            }
                        }
                    }
                });
    }

    /**
     * 屏蔽动态
     */
    public void hideMoment(final MomentCardViewBean card) {
        // Same HUD pattern as deleteMoment, but success calls removeMomentCard.
        final KProgressHUD hud = ProgressHudHelper.createAndShow(view);
        ApiService.getInstance()
                .hideMoment(String.valueOf(card.getMomentId()))
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        hud.dismiss();
                    }

                    @Override
                    public void onResult(Map map) {
                        hud.dismiss();
                        view.removeMomentCard(card);
                    }
                });
    }

    /**
     * 提交动态投诉（moment API）
     */
    public void submitMomentComplaint(String complaintId, String description, ComplaintTypeBean bean) {
        // A blank id or description returns without a request or any feedback.
        if (StringUtils.isBlank(complaintId)) return;
        if (StringUtils.isBlank(description)) return;

        int subTypeId = 0;
        // Only the first subtype is used: [3, 7] gives 3, while a null or empty list or a null
        // first entry leaves 0; bean itself must be non-null.
        if (bean.getSubTypes() != null && !bean.getSubTypes().isEmpty() && bean.getSubTypes().get(0) != null) {
            subTypeId = bean.getSubTypes().get(0).getSubType();
        }
        ApiService.getInstance()
                .submitComplaint(complaintId, description, subTypeId, bean.getType())
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map>() {
                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                    }

                    @Override
                    public void onResult(Map map) {
                        // Success is reported through onComplaintSuccess; a failure only reaches
                        // the base observer.
                        if (view != null) view.onComplaintSuccess();
                    }
                });
    }
}
