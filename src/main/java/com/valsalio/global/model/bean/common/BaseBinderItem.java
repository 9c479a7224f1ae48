/*
 * Base class for pinyin-indexed list items: it starts with an empty index tag, returns a fixed
 * target literal and always shows suspension. Subclasses override these.
 */
package com.valsalio.global.model.bean.common;

import com.valsalio.framework.view.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

public class BaseBinderItem  extends BaseIndexPinyinBean implements Serializable {
    public BaseBinderItem( ) {
        setBaseIndexTag("");
    }

    @Override
    public String getTarget() {
        return "-_-!";
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

}
