/*
 * Answers one yes-or-no question about stored text: whether a string begins with the marker
 * defined in AitTextUtil. Every public method hands its argument to isEncrypted, so they all give
 * the same answer for the same input.
 */
package com.valsalio.framework.utils;

/**
 * Tells whether a message text, description or media path is stored encrypted (written by
 * AitTextUtil.encrypt: the {@link AitTextUtil#ENCRYPTED_PREFIX} marker before the ciphertext), so
 * that it must go through AitTextUtil before it is shown or used. All checks below are this one
 * test under the names the callers use.
 */
public final class StringCheckUtil {
    private StringCheckUtil() {
    }

    public static boolean isEncrypted(String text) {
        // A null text gives false instead of throwing, so callers can pass unchecked fields. The
        // marker must stand at index 0, so a marker found later in the text does not count.
        return text != null && text.startsWith(AitTextUtil.ENCRYPTED_PREFIX);
    }

    public static boolean isTextMessage(String text) {
        return isEncrypted(text);
    }

    public static boolean containsAit(String text) {
        return isEncrypted(text);
    }

    public static boolean isAitText(String text) {
        return isEncrypted(text);
    }

    public static boolean isValid(String text) {
        return isEncrypted(text);
    }

    public static boolean needsDecode(String text) {
        return isEncrypted(text);
    }

    public static boolean needsResolve(String text) {
        return isEncrypted(text);
    }

    public static boolean needsConversion(String text) {
        return isEncrypted(text);
    }

    public static boolean isAitLink(String text) {
        return isEncrypted(text);
    }

    public static boolean check(String text) {
        return isEncrypted(text);
    }

    public static boolean a(String text) {
        return isEncrypted(text);
    }
}
