/*
 * Declares an empty final class with no fields or methods.
 */
package com.valsalio.global.manager;

public final class EmptyManagerToken {
}
