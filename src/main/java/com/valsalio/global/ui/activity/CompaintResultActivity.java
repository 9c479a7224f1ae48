/*
 * Shows a fixed confirmation layout whose close button finishes the screen with the exit
 * animation. It has no presenter and no other state.
 */
package com.valsalio.global.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;

/**
 * Shown after a complaint is sent; closing it returns to the screen the complaint started from.
 */
public class CompaintResultActivity extends BaseMvpActivity {

    @BindView(R.id.tv_close)
    TextView tvClose;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaint_result;
    }

    @Override
    public void initListener() {
        tvClose.setOnClickListener(v -> finishActivityWithAnim());
    }

    @Override
    public BasePresenter createPresenter() {
        // Returning null means this screen runs without a presenter.
        return null;
    }
}
