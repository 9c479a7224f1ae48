/*
 * Empty final class with no fields or methods.
 */
package com.valsalio.global.ui.activity;

public final class ActivityPlaceholder {
}
