/*
 * Bridges a ResultObserver of UrlBean to a ResultCallback2: on success only the bean's getLurl()
 * value reaches the callback, and an error message is shown as a toast without calling the
 * callback.
 */
package com.valsalio.global.utils;

import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.model.bean.UrlBean;

import callback.ResultCallback2;

import net.ellazo.ResultObserver;

public class LurlObserver extends ResultObserver<UrlBean> {
    public final ResultCallback2 callback;

    public LurlObserver(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onError(String msg) {
        ToastUtils2.showToast(msg);
    }

    @Override
    public void onSuccess(UrlBean urlBean) {
        this.callback.onSuccess(urlBean.getLurl());
    }
}
