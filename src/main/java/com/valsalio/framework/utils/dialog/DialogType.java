/*
 * Two constants only: Dialog has ordinal 0 and Popup has ordinal 1.
 */
package com.valsalio.framework.utils.dialog;

/** How DialogFactory/DialogDelegate present a menu: a centred dialog or a popup window. */
public enum DialogType {
    Dialog,
    Popup
}
