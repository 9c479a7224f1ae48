/*
 * Session kind: P2P is the factory default, and UNKNOWN is CallSession's initial value.
 */
package com.valsalio.global.voip.api;

public enum SessionProvider {
    P2P, MEETING, UNKNOWN
}
