/*
 * Holds string error codes as public static fields, each a '#' followed by seven digits, for
 * comparison with codes returned in server responses.
 */
package com.valsalio.global.network.errorcode;

public class ErrorCode {
    public static String ERROR_CODE_0000002 = "#0000002";
    public static String ERROR_CODE_0000004 = "#0000004";
    /**
     * GroupInviteDetailPresenter.checkInvite compares an error's HttpCodeResult code against this
     * value and, on a match, confirms and finishes the screen as it does on success instead of
     * running the default error handling.
     */
    public static String ERROR_CODE_1000404 = "#1000404";
    public static String ERROR_CODE_1000405 = "#1000405";
    public static String ERROR_CODE_1000406 = "#1000406";
    public static String ERROR_CODE_3000402 = "#3000402";
    public static String ERROR_CODE_3000411 = "#3000411";
    public static String ERROR_CODE_3000412 = "#3000412";
    public static String ERROR_CODE_3000413 = "#3000413";
    public static String ERROR_CODE_8000007 = "#8000007";
    public static String ERROR_CODE_8000008 = "#8000008";
    public static String ERROR_CODE_8000009 = "#8000009";
    public static String ERROR_CODE_9000002 = "#9000002";
    public static String ERROR_CODE_9000003 = "#9000003";
    public static String ERROR_CODE_9000030 = "#9000030";
    public static String ERROR_CODE_9000032 = "#9000032";
    public static String ERROR_CODE_9000050 = "#9000050";
    public static String ERROR_CODE_9000070 = "#9000070";
    public static String ERROR_CODE_9000073 = "#9000073";
}
