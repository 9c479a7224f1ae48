/*
 * The returned type selects the row layout registered with addItemType.
 */
package com.valsalio.framework.base.adpter.entity;

/** An item of a {@link com.valsalio.framework.base.adpter.BaseMultiItemQuickAdapter}: its row type. */
public interface MultiItemEntity {
    int getItemType();
}
