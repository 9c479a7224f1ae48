/*
 * Declares a final class with no members, so it carries no behavior.
 */
package com.valsalio.framework.utils;

public final class EmptyUtils {
}
