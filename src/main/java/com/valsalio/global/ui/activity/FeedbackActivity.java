/*
 * Runs app feedback as three fragments kept in one container and switched by showStep, which also
 * sets the title and which buttons are visible. The type page sets feedbackType and
 * selectedFeedback, the description page holds the text and pictures, and submit combines them
 * with the user's contact and hands them to the presenter. The presenter answers through
 * onFeedbackSubmitted, which moves on to the result page, or through showError.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.FeedbackBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.presenter.FeedbackPresenter;
import com.valsalio.global.ui.fragment.feedback.FeedbackDetailFragment;
import com.valsalio.global.ui.fragment.feedback.FeedbackResultFragment;
import com.valsalio.global.ui.fragment.feedback.FeedbackTypeFragment;
import com.valsalio.global.utils.UserSessionManager;

import java.util.Map;

import app.ui.contract.MvpView;

/**
 * App feedback in three steps shown in one container: 0 the feedback types, 1 the description
 * with pictures, 2 the result. The function button sends the description at step 1.
 */
public class FeedbackActivity extends BaseMvpActivity<FeedbackPresenter> implements MvpView<Map> {

    /**
     * CAUSE_HAS makes submit put the chosen type's text in front of the description; CAUSE_NONE
     * sends the description alone.
     */
    public enum FeedbackType {
        CAUSE_NONE,
        CAUSE_HAS
    }

    @BindView(R.id.tv_cancels)
    TextView tvCancels;
    @BindView(R.id.tv_function)
    TextView tvFunction;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    public TextView tvTitle;

    public FeedbackType feedbackType = FeedbackType.CAUSE_NONE;
    public FeedbackBean selectedFeedback;
    /**
     * Stays -1 until initView shows step 0; onBackPressed reads it to decide where back goes.
     */
    public int step = -1;
    /**
     * Indexed by step number; all three fragments are added once and afterwards only shown or
     * hidden, so text typed on step 1 survives a trip back to step 0.
     */
    public final Fragment[] steps = new Fragment[3];

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedbck;
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.title);
        steps[0] = new FeedbackTypeFragment();
        steps[1] = new FeedbackDetailFragment();
        steps[2] = new FeedbackResultFragment();
        // commitNow attaches the fragments before showStep's show/hide transaction runs against
        // them.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.list_page, steps[0])
                .add(R.id.list_page, steps[1])
                .add(R.id.list_page, steps[2])
                .commitNow();
        showStep(0);
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(v -> onBackPressed());
    }

    /** Shows one step's page and the buttons it uses. */
    public void showStep(int index) {
        step = index;
        androidx.fragment.app.FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < steps.length; i++) {
            if (i == index) {
                tx.show(steps[i]);
            } else {
                tx.hide(steps[i]);
            }
        }
        // Allowing state loss lets a step change, such as one made from a presenter answer, go
        // through even after the activity's state was saved, instead of throwing.
        tx.commitAllowingStateLoss();
        tvTitle.setText(index == 0 ? R.string.feedback_type_title : R.string.feedback_title);
        tvCancels.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        tvFunction.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        // The result page has no back arrow, though system back still leaves the activity from
        // there.
        ivBack.setVisibility(index == 2 ? View.GONE : View.VISIBLE);
    }

    public void setFeedbackType(FeedbackType feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setSelectedFeedback(FeedbackBean feedback) {
        this.selectedFeedback = feedback;
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_cancels) {
            showStep(0);
        } else if (view.getId() == R.id.tv_function) {
            submit();
        }
    }

    public void submit() {
        FeedbackDetailFragment detail = (FeedbackDetailFragment) steps[1];
        String content = detail.getContent();
        if (StringUtils.isBlank(content)) {
            ToastUtils2.show(getString(R.string.feedback_content_empty));
            return;
        }
        // For example, a chosen type "Crash" and the description "on start" are sent as "Crash: on
        // start".
        if (feedbackType == FeedbackType.CAUSE_HAS && selectedFeedback != null) {
            content = selectedFeedback.getFeedbackContent() + ": " + content;
        }
        // The description page's selected pictures and uploaded paths are passed as they stand.
        mPresenter.submit(getContact(), content, detail.mSelected, detail.uploadedPaths);
    }

    /** The sender's phone number, or email when no phone is set, so the reply can reach them. */
    public static String getContact() {
        MUserInfo user = UserSessionManager.getUserInfo();
        if (user == null) {
            return "";
        }
        if (StringUtils.isNotBlank(user.getPhone())) {
            // The code and number are joined with nothing between them, e.g. "+44" and "7700" give
            // "+447700".
            return StringUtils.isNotBlank(user.getPhoneCode()) ? user.getPhoneCode() + user.getPhone() : user.getPhone();
        }
        return user.getEmail() == null ? "" : user.getEmail();
    }

    /** Called by the presenter once the feedback is accepted. */
    public void onFeedbackSubmitted(Map info) {
        ((FeedbackDetailFragment) steps[1]).clear();
        showStep(2);
    }

    @Override
    public void showError(String message) {
        // A blank message shows no toast at all.
        if (StringUtils.isNotBlank(message)) {
            ToastUtils2.show(message);
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the description returns to the types; from the types or the result it leaves
        // the activity.
        if (step == 1) {
            showStep(0);
        } else {
            super.onBackPressed();
        }
    }
}
