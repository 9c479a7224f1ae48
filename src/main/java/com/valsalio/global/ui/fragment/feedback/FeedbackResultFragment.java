/*
 * Shows the closing step of the feedback flow with a single OK button. Tapping it calls finish on
 * the host activity, so every step fragment goes with it. It has no presenter, data load or
 * observers.
 */
package com.valsalio.global.ui.fragment.feedback;

import android.widget.TextView;

import butterknife.BindView;

import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.base.BasePresenter;

/**
 * Last feedback step: thanks for the feedback; OK closes the feedback screen.
 */
public class FeedbackResultFragment extends BaseMvpFragment {

    @BindView(R.id.bt_feedback_ok)
    TextView btFeedbackOk;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_result;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        btFeedbackOk.setOnClickListener(v -> requireActivity().finish());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initObservers() {
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
