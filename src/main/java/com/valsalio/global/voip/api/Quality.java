/*
 * Connection quality levels reported through ConnectionStateListener.
 */
package com.valsalio.global.voip.api;

public enum Quality {
    NORMAL, LOW
}
