/*
 * Plain constants with no data or behavior; callers compare them directly.
 */
package com.valsalio.framework.manager;

/**
 * The kind of network the device is on; NONE when it is offline.
 */
public enum NetWorkState {
    NONE,
    WIFI,
    MOBILE
}
