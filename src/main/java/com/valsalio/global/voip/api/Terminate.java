/*
 * Termination kinds with integer codes: DEFAULT is 0 and MOBILE_CALL is 4.
 */
package com.valsalio.global.voip.api;

public enum  Terminate {
    DEFAULT(0),MOBILE_CALL(4);
    public int val = 0;

    Terminate(int val) {
        this.val = val;
    }
}
