package com.valsalio.global.widget.popmenu;

import com.valsalio.global.widget.PopupWindowList;

/** Events of a {@link WeChatPopMenu}. */
public interface EventListener {
    /** An option was tapped. */
    void OnOptionClickListener(PopupWindowList.PopupBean bean);

    /** The menu was closed. */
    void OnDismiss();
}
