/*
 * Receives the new Quality value, NORMAL or LOW, when connection quality changes.
 */
package com.valsalio.global.voip.api;

/**
 * 通信质量监听
 *
 */
public interface ConnectionStateListener {
    void onConnectQualityStateChange(Quality qoS);
}
