/*
 * A plain enum of four constants with no fields or methods, so comparisons go by identity.
 */
package com.valsalio.code.response;

/** State of a result.Result: in progress, delivered data, finished, or failed. */
public enum DataStatus {
    Loading,
    Success,
    Complete,
    Failed
}
