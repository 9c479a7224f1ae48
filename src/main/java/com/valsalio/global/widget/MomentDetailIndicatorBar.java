/*
 * Shows two tabs, comment and like, each with a label, a count and an indicator, and records the
 * selected one in indicatorPosition. A tab click goes through selectTab, which ignores a repeat of
 * the current position, restyles both tabs and then notifies the listener. setIndicatorPosition
 * restyles the tabs without the guard and without a callback. Position 0 selects comments, 1
 * selects likes, and any other value dims both.
 */
package com.valsalio.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.global.R;

public class MomentDetailIndicatorBar extends FrameLayout {

    public View commentTab;
    public View likeTab;
    public TextView commentText, commentNumText;
    public View commentIndicator;
    public TextView likeText, likeNumText;
    public View likeIndicator;
    /**
     * Holds 0, 1 or any other value meaning no tab; selectTab compares against it to drop repeated
     * selections.
     */
    public int indicatorPosition;
    public OnIndicatorChangeListener listener;

    public MomentDetailIndicatorBar(@NonNull Context context) {
        super(context);
        initView(context);
    }


    public MomentDetailIndicatorBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MomentDetailIndicatorBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.moment_detail_indicator_bar, this);
        commentTab = this.findViewById(R.id.vComment);
        likeTab = this.findViewById(R.id.vLike);
        commentText = this.findViewById(R.id.tv_comment);
        commentNumText = this.findViewById(R.id.tv_comment_num);
        commentIndicator = this.findViewById(R.id.comment_indicator);
        likeText = this.findViewById(R.id.tv_like);
        likeNumText = this.findViewById(R.id.tv_like_num);
        likeIndicator = this.findViewById(R.id.like_indicator);
        // Both counts start as the text "0" until a caller sets real values.
        setCommentNum("0");
        setLikeNum("0");

        // Seeded with a value that no call here passes, so the guard in selectTab lets the next
        // call through; listener is still null during construction, so the initial unselected
        // state fires no callback.
        indicatorPosition = -2;
        selectTab(-1);

        commentTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });


        likeTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });

    }


    public void selectTab(int position) {
        // Selecting the tab already shown returns here, so a second click on the active tab
        // neither restyles nor notifies.
        if (indicatorPosition == position) {
            return;
        }
        indicatorPosition = position;
        if (indicatorPosition == 0) {
            setSelectComment(true);
            setSelectLike(false);
        } else if (indicatorPosition == 1) {
            setSelectComment(false);
            setSelectLike(true);
        } else {
            setSelectComment(false);
            setSelectLike(false);
        }
        // The listener sees the new position only after both tabs have been restyled.
        if (listener != null) {
            listener.onIndicatorChanged(indicatorPosition);
        }
    }

    /**
     * A selected tab shows its label and count at full opacity with the indicator visible; an
     * unselected one drops to 0.3 alpha and hides the indicator with INVISIBLE, which keeps its
     * layout space so the bar does not shift.
     */
    private void setSelectComment(boolean selected) {
        if (selected) {
            commentText.setAlpha(1.0f);
            commentNumText.setAlpha(1.0f);
            commentIndicator.setVisibility(VISIBLE);
        } else {
            commentText.setAlpha(0.3f);
            commentNumText.setAlpha(0.3f);
            commentIndicator.setVisibility(INVISIBLE);
        }
    }


    private void setSelectLike(boolean selected) {
        if (selected) {
            likeText.setAlpha(1.0f);
            likeNumText.setAlpha(1.0f);
            likeIndicator.setVisibility(VISIBLE);
        } else {
            likeText.setAlpha(0.3f);
            likeNumText.setAlpha(0.3f);
            likeIndicator.setVisibility(INVISIBLE);
        }
    }

    public void setCommentNum(String num) {
        commentNumText.setText(num);

    }

    public void setLikeNum(String num) {
        likeNumText.setText(num);
    }


    public void setListener(OnIndicatorChangeListener listener) {
        this.listener = listener;
    }

    public interface OnIndicatorChangeListener {
        void onIndicatorChanged(int position);
    }

    /**
     * Applies the same styling as selectTab for ip, but without the equality guard or a listener
     * call, so the bar can be synced from outside without firing onIndicatorChanged.
     */
    public void setIndicatorPosition(int ip) {
        indicatorPosition = ip;

        if (indicatorPosition == 0) {
            setSelectComment(true);
            setSelectLike(false);
        } else if (indicatorPosition == 1) {
            setSelectComment(false);
            setSelectLike(true);
        } else {
            setSelectComment(false);
            setSelectLike(false);
        }
    }
}
