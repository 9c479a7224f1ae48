/*
 * Adds one ViewConvertListener to BaseDialogFragment and narrows the return type of the chained
 * setters, so a builder-style chain keeps access to this class's methods. The listener is held
 * only in a field and is never saved. It runs once the base hooks have finished and cannot survive
 * re-creation.
 */
package com.valsalio.code.widget.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog built from a layout and a ViewConvertListener that wires its views:
 * {@code EasyDialogFragment.newInstance(R.layout.x).setConvertListener(l).setShowBottom(true).show(fm)}.
 * A dialog re-created without its listener (after process death) closes itself.
 */
public class EasyDialogFragment extends BaseDialogFragment {
    private ViewConvertListener convertListener;

    public EasyDialogFragment() {
    }

    public static EasyDialogFragment newInstance(@LayoutRes int layoutId) {
        EasyDialogFragment dialog = new EasyDialogFragment();
        // Sets the same field that the base class saves and restores in its onCreate.
        dialog.layoutId = layoutId;
        return dialog;
    }

    public static EasyDialogFragment init(@LayoutRes int layoutId) {
        return newInstance(layoutId);
    }

    public static EasyDialogFragment create(@LayoutRes int layoutId) {
        return newInstance(layoutId);
    }

    public EasyDialogFragment setConvertListener(ViewConvertListener listener) {
        this.convertListener = listener;
        return this;
    }

    public EasyDialogFragment setViewConvertListener(ViewConvertListener listener) {
        return setConvertListener(listener);
    }

    /**
     * Covariant overrides: they behave as in the base class but return this class's type.
     * setMargin is not overridden and returns the base type.
     */
    @Override
    public EasyDialogFragment setShowBottom(boolean showBottom) {
        super.setShowBottom(showBottom);
        return this;
    }

    @Override
    public EasyDialogFragment setOutsideCancelable(boolean cancelable) {
        super.setOutsideCancelable(cancelable);
        return this;
    }

    @Override
    public EasyDialogFragment setCancelOutside(boolean cancelable) {
        super.setCancelOutside(cancelable);
        return this;
    }

    @Override
    public EasyDialogFragment setDimAmount(float dimAmount) {
        super.setDimAmount(dimAmount);
        return this;
    }

    @Override
    public EasyDialogFragment show(FragmentManager manager) {
        super.show(manager);
        return this;
    }

    @Override
    public EasyDialogFragment showDialog(FragmentManager manager) {
        return show(manager);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a restored dialog has saved state. Without a listener its views would stay unwired,
        // so the dialog closes at once and tolerates state loss.
        if (savedInstanceState != null && convertListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs after super, so the base hooks from initViewModels through bindData have already
        // run when the listener sees the views. A new holder is made each time.
        super.onViewCreated(view, savedInstanceState);
        if (convertListener != null) {
            convertListener.convertView(new DialogViewHolder(view), this);
        }
    }
}
