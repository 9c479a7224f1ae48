/*
 * Fields hold the layout and window options, set through chained setters before show. layoutId,
 * showBottom and outsideCancelable are written to the saved state and read back in onCreate, so a
 * re-created dialog keeps them. onStart reapplies the window attributes every time the dialog
 * starts. The class also implements BaseView with a lazily created ProgressDialog and toasts.
 */
package com.valsalio.code.widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valsalio.framework.utils.ToastUtils2;

import view.BaseView;

/**
 * DialogFragment showing one layout. After the view exists it calls, in order: initViewModels,
 * observeState, bindListeners, bindData. Window: full screen when isFullScreen(), else wrap
 * content, centred or (setShowBottom) full width at the bottom; outside taps cancel it when
 * setOutsideCancelable(true).
 */
public class BaseDialogFragment extends DialogFragment implements BaseView {
    /**
     * Bundle keys, used only by onSaveInstanceState and onCreate in this class.
     */
    private static final String ARG_LAYOUT = "base_dialog_layout";
    private static final String ARG_BOTTOM = "base_dialog_bottom";
    private static final String ARG_OUTSIDE = "base_dialog_outside";

    @LayoutRes
    protected int layoutId;
    protected boolean showBottom;
    protected boolean outsideCancelable = true;
    /**
     * Dims what lies behind the window, from 0 (none) to 1 (fully dark); onStart applies it.
     */
    protected float dimAmount = 0.5f;
    /** Side margin in dp; negative leaves the width to the layout. */
    protected int margin = -1;
    /** The host activity while attached. */
    public Activity mActivity;
    /**
     * Created on the first showLoading and reused after that; hideLoading dismisses it, and so
     * does the dismissal of this dialog.
     */
    private ProgressDialog loading;

    public BaseDialogFragment() {
    }

    public BaseDialogFragment(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Taken at attach time through requireActivity, which throws IllegalStateException when
        // the fragment has no host activity.
        mActivity = requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh dialog has no saved state, so values from the constructor, newInstance or the
        // setters stay. After re-creation the framework uses the no-argument constructor, and
        // these keys bring the values back, with the current fields as defaults.
        if (savedInstanceState != null) {
            layoutId = savedInstanceState.getInt(ARG_LAYOUT, layoutId);
            showBottom = savedInstanceState.getBoolean(ARG_BOTTOM, showBottom);
            outsideCancelable = savedInstanceState.getBoolean(ARG_OUTSIDE, outsideCancelable);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_LAYOUT, layoutId);
        outState.putBoolean(ARG_BOTTOM, showBottom);
        outState.putBoolean(ARG_OUTSIDE, outsideCancelable);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // FEATURE_NO_TITLE must be requested before content is set on the window. At this point
        // the dialog exists but has no content yet, so the title bar is removed.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // With layoutId 0 the default fragment view is used instead, which can be null and then
        // gives the dialog no content from this class.
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks are no-ops here. This order lets observers and listeners use the ViewModels
        // made first, and lets bindData run last with everything wired.
        initViewModels();
        observeState();
        bindListeners();
        bindData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart has already shown the dialog. When the fragment is not showing as a dialog
        // there is none, and the window setup is skipped.
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(outsideCancelable);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Transparent so that only the layout's own background shows, not the default dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        if (isFullScreen()) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else if (showBottom) {
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // The margin applies in both the bottom and the centred mode and overrides their width. At
        // widthPixels 1080, density 3 and margin 16, the width is 1080 minus 2 times 48, which is
        // 984 pixels.
        if (!isFullScreen() && margin >= 0) {
            lp.width = getResources().getDisplayMetrics().widthPixels
                    - 2 * Math.round(margin * getResources().getDisplayMetrics().density);
        }
        window.setAttributes(lp);
    }

    public void initViewModels() {
    }

    public void observeState() {
    }

    public void bindListeners() {
    }

    public void bindData() {
    }

    /**
     * Subclasses return true to make the window match the screen in both directions; showBottom
     * and margin are then ignored.
     */
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Scoped to this dialog, so the ViewModel is cleared when the dialog is destroyed. The
     * activity-scoped one is shared with the activity and its other fragments.
     */
    public <T extends ViewModel> T getFragmentScopeViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }

    public <T extends ViewModel> T getActivityScopeViewModel(Class<T> modelClass) {
        return new ViewModelProvider(requireActivity()).get(modelClass);
    }

    /**
     * The setters only change fields, which reach the window at the next onStart, so call them
     * before show.
     */
    public BaseDialogFragment setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseDialogFragment setOutsideCancelable(boolean cancelable) {
        this.outsideCancelable = cancelable;
        return this;
    }

    public BaseDialogFragment setCancelOutside(boolean cancelable) {
        return setOutsideCancelable(cancelable);
    }

    public BaseDialogFragment setMargin(int marginDp) {
        this.margin = marginDp;
        return this;
    }

    public BaseDialogFragment setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /** Shows this dialog (tagged with its class name) and returns it. */
    public BaseDialogFragment show(FragmentManager manager) {
        // Because the tag is the class name, findFragmentByTag(getClass().getName()) finds this
        // dialog.
        show(manager, getClass().getName());
        return this;
    }

    public BaseDialogFragment showDialog(FragmentManager manager) {
        return show(manager);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Hidden first so the progress dialog does not stay on screen after this one closes.
        hideLoading();
        super.onDismiss(dialog);
    }

    // ---- BaseView ----

    @Override
    public void showLoading() {
        // Created only while a context exists, so showLoading does nothing before attach or after
        // detach. It is not cancelable, so the back key does not close it.
        if (loading == null && getContext() != null) {
            loading = new ProgressDialog(getContext());
            loading.setCancelable(false);
        }
        if (loading != null && !loading.isShowing()) {
            loading.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    public void onError(int code, @Nullable String message) {
        // The code is ignored; only the message is toasted.
        ToastUtils2.show(message);
    }

    @Override
    public void showToast(@NonNull String message) {
        ToastUtils2.show(message);
    }
}
