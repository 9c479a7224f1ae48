package com.valsalio.framework.utils;

/**
 * 空操作辅助类（另一实现）
 */
public final class NoOpHelperTwo {

    /**
     * 空操作方法，不执行任何操作
     */
    public static void doNothing() {
        // 不执行任何操作
    }
}
