/*
 * Generic one-method callback that receives a single result of type T.
 */
package com.valsalio.global.ui.activity.dsbridge;

public interface ResultCallback<T> {
    void onResult(T result);
}
