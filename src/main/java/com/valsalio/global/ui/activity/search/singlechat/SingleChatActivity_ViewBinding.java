/*
 * Connects SingleChatActivity's bound fields and its click handler to the views under a given
 * root. The constructor finds each required view, assigns the ones that are fields, and gives the
 * five clickable views a debouncing listener that forwards to onViewClicked. It also keeps those
 * five views so unbind can detach their listeners. unbind may run only once per instance, because
 * a second call throws IllegalStateException.
 */
package com.valsalio.global.ui.activity.search.singlechat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;

public class SingleChatActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value is how a repeated unbind is detected.
     */
    public SingleChatActivity target;

    /**
     * Clickable views kept so unbind can remove their listeners: the clear icon, then the cancel,
     * date, media and file buttons, in the order they are assigned below.
     */
    public View view2131362679;
    public View view2131361969;
    public View view2131361971;
    public View view2131362047;
    public View view2131362025;

    @UiThread
    public SingleChatActivity_ViewBinding(SingleChatActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SingleChatActivity_ViewBinding(final SingleChatActivity target, View source) {
        this.target = target;

        View view;
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.etSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'etSearchText'", EditText.class);
        // iv_clear is both a field and a click target, so it is found untyped once and then cast,
        // one lookup serving both uses.
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        view2131362679 = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession before
        // forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.llSearchType = Utils.findRequiredViewAsType(source, R.id.ll_search_type, "field 'llSearchType'", LinearLayout.class);
        target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", RecyclerView.class);
        target.tvNoMatchResult = Utils.findRequiredViewAsType(source, R.id.tv_no_match_result, "field 'tvNoMatchResult'", TextView.class);
        // Cancel, date, media and file are click targets only, not activity fields, so they are
        // found without a cast.
        view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
        view2131361969 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_date, "method 'onViewClicked'");
        view2131361971 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_media, "method 'onViewClicked'");
        view2131362047 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_file, "method 'onViewClicked'");
        view2131362025 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are released, so even a partly failed unbind
        // cannot be run again.
        this.target = null;

        // Releases the activity's view references so they cannot be used after unbinding.
        target.rlTop = null;
        target.etSearchText = null;
        target.ivClear = null;
        target.llSearchType = null;
        target.rvSearchList = null;
        target.tvNoMatchResult = null;

        // Removing each listener stops the views from holding the activity through the anonymous
        // listener objects.
        view2131362679.setOnClickListener(null);
        view2131362679 = null;
        view2131361969.setOnClickListener(null);
        view2131361969 = null;
        view2131361971.setOnClickListener(null);
        view2131361971 = null;
        view2131362047.setOnClickListener(null);
        view2131362047 = null;
        view2131362025.setOnClickListener(null);
        view2131362025 = null;
    }
}
