/*
 * The dialog is passed typed as BaseDialogFragment, so a listener can dismiss it or use its
 * loading methods.
 */
package com.valsalio.code.widget.dialog;

/**
 * Sets up an EasyDialogFragment's views once they exist. Override convertView, or convert
 * (which the default convertView calls).
 */
public abstract class ViewConvertListener {

    public void convertView(DialogViewHolder holder, BaseDialogFragment dialog) {
        convert(holder, dialog);
    }

    public void convert(DialogViewHolder holder, BaseDialogFragment dialog) {
    }
}
