package com.valsalio.framework.utils;

/** Where ConversationManager.runOn / callOn run a task. */
public enum Scheduler {
    mainThread,
    background
}
