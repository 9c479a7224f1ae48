/*
 * Message-only NullPointerException subclass, so handlers that catch NullPointerException also
 * catch it.
 */
package com.valsalio.framework.base.adpter.util;

public class ItemProviderException extends NullPointerException {
    public ItemProviderException(String message) {
        super(message);
    }
}
