/*
 * Time picker field choice; ALL is the only constant, so it is the only case to handle.
 */
package com.valsalio.framework.view.data;

/** Which fields a time picker shows; ALL is year, month, day, hour and minute. */
public enum Type {
    ALL
}
