/*
 * Declares only a shared log tag constant and has no behavior.
 */
package com.valsalio.framework.base.adpter.listener;

/** Holds the log tag of the list click handling. */
public abstract class SimpleClickListener {
    public static final String TAG = "SimpleClickListener";
}
