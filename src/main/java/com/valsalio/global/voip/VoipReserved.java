/*
 * Declares an empty final class that has no members at all.
 */
package com.valsalio.global.voip;

public final class VoipReserved {
}
