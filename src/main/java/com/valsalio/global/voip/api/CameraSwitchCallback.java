/*
 * Result of a camera flip: whether the front camera is now active, or an error text.
 */
package com.valsalio.global.voip.api;

public interface CameraSwitchCallback {

    void onCameraSwitchDone(boolean isFrontCamera);

    void onCameraSwitchError(String s);
}
