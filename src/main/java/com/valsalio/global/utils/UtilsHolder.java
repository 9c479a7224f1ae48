/*
 * Declares a final class that has no members or behavior.
 */
package com.valsalio.global.utils;

public final class UtilsHolder {


}
