/*
 * Notified with the new CallSession when an incoming call arrives.
 */
package com.valsalio.global.voip.api;

public interface ReceivedCallListener {

    /**
     * 接收来电通知
     */
    void onReceivedCall(CallSession s);
}
