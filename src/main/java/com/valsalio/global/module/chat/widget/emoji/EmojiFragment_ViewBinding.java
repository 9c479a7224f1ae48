/*
 * Butter Knife view binding for EmojiFragment: the constructor looks up each required view in the
 * source view, assigns it to the fragment's field, and routes clicks on the shop button to the
 * fragment's onViewClicked. The binding holds the fragment and the button until unbind is called.
 * unbind nulls those fields and detaches the listener, and it may be called only once.
 */
package com.valsalio.global.module.chat.widget.emoji;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.framework.view.progressView.CirclePercentView;
import com.valsalio.global.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EmojiFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public EmojiFragment target;
    /**
     * Kept as a field so unbind can detach the click listener that the constructor attached.
     */
    public View viewBtnToShop;

    @UiThread
    public EmojiFragment_ViewBinding(final EmojiFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source view or the view has
        // another type, and the quoted text names the field in that error.
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        target.mTvRecent = Utils.findRequiredViewAsType(source, R.id.tv_recent, "field 'mTvRecent'", TextView.class);
        target.mTvAllEmoji = Utils.findRequiredViewAsType(source, R.id.tv_all_emoji, "field 'mTvAllEmoji'", TextView.class);
        target.mTv_emoji_logo = Utils.findRequiredViewAsType(source, R.id.tv_emoji_logo, "field 'mTv_emoji_logo'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.mRvRecentEmoji = Utils.findRequiredViewAsType(source, R.id.rv_recent_emoji, "field 'mRvRecentEmoji'", RecyclerView.class);
        target.mRvAllEmoji = Utils.findRequiredViewAsType(source, R.id.rv_all_emoji, "field 'mRvAllEmoji'", RecyclerView.class);
        target.emoji_content = Utils.findRequiredViewAsType(source, R.id.emoji_content, "field 'emoji_content'", SmartRefreshLayout.class);
        target.emoji_cp_progress = Utils.findRequiredViewAsType(source, R.id.emoji_cp_progress, "field 'emoji_cp_progress'", CirclePercentView.class);
        // Fetched untyped because only a click listener is attached to it, and no fragment field
        // stores it.
        viewBtnToShop = Utils.findRequiredView(source, R.id.btn_toShop, "method 'onViewClicked'");
        // The debouncing listener suppresses rapid repeated clicks, so onViewClicked is not run
        // several times by one burst of taps.
        viewBtnToShop.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared so the fragment's fields can still be
        // nulled.
        EmojiFragment target = this.target;
        if (target == null) {
            // A second unbind finds target already null and fails here.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ll_no_data = null;
            target.mTvRecent = null;
            target.mTvAllEmoji = null;
            target.mTv_emoji_logo = null;
            target.tvTips = null;
            target.mRvRecentEmoji = null;
            target.mRvAllEmoji = null;
            target.emoji_content = null;
            target.emoji_cp_progress = null;
            // Removing the listener drops the anonymous class's reference to the fragment, so the
            // button no longer holds it.
            this.viewBtnToShop.setOnClickListener(null);
            this.viewBtnToShop = null;
        }
    }
}
