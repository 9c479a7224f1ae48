/*
 * Base for rows that an index bar sorts and groups. It stores the tag and pinyin that are set from
 * outside and exposes the tag as the section title through ISuspensionInterface.
 */
package com.valsalio.framework.view.IndexBar.bean;

import com.valsalio.framework.view.IndexBar.suspension.ISuspensionInterface;

/**
 * Item of an indexed list. {@link #getTarget()} is the text it is indexed by; the index bar fills
 * in its pinyin and its index tag (its first letter A to Z, or "#"), and the tag is the title of its
 * section.
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {
    private String baseIndexTag;
    private String baseIndexPinyin;

    /** The text the item is indexed by, such as a name. */
    public abstract String getTarget();

    /** False for items that keep the tag they have, such as fixed rows at the top. */
    public boolean isNeedToPinyin() {
        return true;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    /**
     * Returns this, so the tag and the pinyin can be set in one chained expression.
     */
    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    @Override
    public String getSuspensionTag() {
        // Null until a tag is set, and SuspensionDecoration draws no title for an item whose tag
        // is null.
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
