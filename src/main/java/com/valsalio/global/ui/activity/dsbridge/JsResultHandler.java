/*
 * Lets a bridge method reply to the page after it has returned, through DWebView.answer.
 */
package com.valsalio.global.ui.activity.dsbridge;

/**
 * The answer channel of an asynchronous bridge call: a {@link JsBridge} method that takes one of these
 * answers the page later (from any thread) by calling complete once.
 */
public interface JsResultHandler {
    void complete(Object result);
}
