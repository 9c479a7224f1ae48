/*
 * Maps the refresh layout's callbacks onto the header's views. onStateChanged sets the status text
 * and turns or hides the arrow as the pull crosses the release point. onStartAnimator shows the
 * progress icon and starts it spinning, and onFinish stops the spin and writes the outcome. The
 * binding inflated in the constructor holds all view state, and the spin animator is built on
 * first use and reused for every later refresh.
 */
package com.valsalio.framework.view.refreshHeader;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.valsalio.framework.databinding.SrlDefaultHeaderBinding;

/**
 * Pull-to-refresh header (layout srl_default_header): an arrow that turns when the pull is far
 * enough, a spinning progress icon while refreshing, and a status text.
 */
public class DefaultHeader extends SimpleComponent implements RefreshHeader {

    /**
     * Fixed English texts, not read from string resources.
     */
    private static final String TEXT_PULLING = "Pull down to refresh";
    private static final String TEXT_RELEASE = "Release to refresh";
    private static final String TEXT_REFRESHING = "Refreshing…";
    private static final String TEXT_FINISH = "Refresh completed";
    private static final String TEXT_FAILED = "Refresh failed";

    private final SrlDefaultHeaderBinding binding;
    private ObjectAnimator spin;

    public DefaultHeader(Context context) {
        this(context, null);
    }

    public DefaultHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = SrlDefaultHeaderBinding.inflate(LayoutInflater.from(context), this);
        // Translate: the header moves down together with the pulled content.
        mSpinnerStyle = SpinnerStyle.Translate;
        binding.titleView.setText(TEXT_PULLING);
        // Hidden until onStartAnimator shows it; onFinish hides it again.
        binding.progressView.setVisibility(View.GONE);
        binding.updateView.setVisibility(View.GONE);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        binding.progressView.setVisibility(View.VISIBLE);
        // Built once: 800 ms per full turn at constant speed, repeating until onFinish cancels it.
        if (spin == null) {
            spin = ObjectAnimator.ofFloat(binding.progressView, View.ROTATION, 0f, 360f);
            spin.setDuration(800);
            spin.setRepeatCount(ValueAnimator.INFINITE);
            spin.setInterpolator(new LinearInterpolator());
        }
        spin.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (spin != null) {
            spin.cancel();
        }
        binding.progressView.setVisibility(View.GONE);
        binding.titleView.setText(success ? TEXT_FINISH : TEXT_FAILED);
        // The layout takes 300 as the finish animation's length in milliseconds, so the outcome
        // text stays up that long.
        return 300;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            // None is included so that, after a refresh, the arrow hidden while refreshing comes
            // back pointing down with the pulling text.
            case None:
            case PullDownToRefresh:
                binding.titleView.setText(TEXT_PULLING);
                binding.arrowView.setVisibility(View.VISIBLE);
                binding.arrowView.animate().rotation(0);
                break;
            case ReleaseToRefresh:
                binding.titleView.setText(TEXT_RELEASE);
                binding.arrowView.animate().rotation(180);
                break;
            case Refreshing:
            case RefreshReleased:
                binding.titleView.setText(TEXT_REFRESHING);
                binding.arrowView.setVisibility(View.GONE);
                break;
            // Other states leave the views as they are, so the text written by onFinish stays
            // while the header closes.
            default:
                break;
        }
    }
}
