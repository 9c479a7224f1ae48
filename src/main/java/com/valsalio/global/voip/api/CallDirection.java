/*
 * Marks whether a call session was placed by this side or received.
 */
package com.valsalio.global.voip.api;

public enum CallDirection {
    Outgoing, Incoming
}
