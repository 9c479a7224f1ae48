/*
 * Callback for voice playback: start, stop, float progress, and onPlayNext with a localId.
 */
package com.valsalio.imui.commons.models;

public interface VoicePlayCallBack {
    void onPlayStop();

    void onProgress(float progress);

    void onPlayStart();

    void onPlayNext(String localId);
}
