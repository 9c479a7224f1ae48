/*
 * Two constants only: the data came from a remote call or from local storage.
 */
package com.valsalio.code.response;

/** Where a result.Result's data came from. */
public enum ResultSource {
    NETWORK,
    DATABASE
}
