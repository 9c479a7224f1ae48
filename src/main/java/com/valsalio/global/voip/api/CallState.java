/*
 * Lifecycle states a CallSession can hold; new sessions start at None.
 */
package com.valsalio.global.voip.api;

public enum CallState {
    None,
    Calling,
    Invited,
    Connecting,
    Connected,
    InCall,
    End
}
