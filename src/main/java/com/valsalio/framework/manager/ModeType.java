/*
 * Plain constants with no data or behavior; callers compare them directly.
 */
package com.valsalio.framework.manager;

/**
 * The app's colour mode: always light, always dark, or following the system (Auto).
 */
public enum ModeType {
    LIGHT,
    DARK,
    Auto
}
