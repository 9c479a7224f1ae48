/*
 * Declares an empty final class with no members or behaviour.
 */
package com.valsalio.framework.utils;

public final class PlaceholderUtil {
}
