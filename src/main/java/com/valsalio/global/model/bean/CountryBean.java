/*
 * Describes a country entry for an indexed, sectioned picker. It holds the calling code, country
 * code, names, two-letter ISO code, and header, top and current flags. It extends
 * BaseIndexPinyinBean and implements SectionEntity, so the index bar and the section adapter read
 * it through the overridden methods. Top entries opt out of pinyin conversion and the floating
 * header, and getItemType tells header rows from country rows.
 */
package com.valsalio.global.model.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.valsalio.framework.view.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

public class CountryBean extends BaseIndexPinyinBean implements SectionEntity, Serializable {

    private String callingCode;
    private String countryCode;
    private String nameId;
    private String nameCn;
    private String name;
    private String chCountryShort;
    private String isoTwo;
    /**
     * isHeader selects the row kind in getItemType, while the header field holds the header text;
     * each has its own setHeader overload.
     */
    private boolean isHeader;
    private boolean isTop;
    private boolean isCurrent = false;
    private String header;

    public CountryBean() {
    }

    /**
     * code goes into the base index tag, not into countryCode, which this constructor leaves null.
     */
    public CountryBean(String code, String callingCode, String nameCn, String name, boolean isTop) {
        this.setBaseIndexTag(code);
        this.callingCode = callingCode;
        this.nameCn = nameCn;
        this.name = name;
        this.isTop = isTop;
    }

    public String getCallingCode() {
        return callingCode;
    }

    public String getChCountryShort() {
        return chCountryShort;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getHeader() {
        return header;
    }

    public String getIsoTwo() {
        return isoTwo;
    }

    /**
     * Returns -99 for header rows and -100 for every other row.
     */
    @Override
    public int getItemType() {
        if (isHeader()) {
            return -99;
        } else {
            return -100;
        }
    }

    public String getName() {
        return name;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getNameId() {
        return nameId;
    }

    @Override
    public String getTarget() {
        // nameCn is the text handed to the pinyin index.
        return nameCn;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Top entries return false here and in isShowSuspension, so they are not converted to pinyin
     * and get no floating section header.
     */
    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setCallingCode(String callingCode) {
        this.callingCode = callingCode;
    }

    public void setChCountryShort(String chCountryShort) {
        this.chCountryShort = chCountryShort;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    /**
     * Overloaded with setHeader(String): a boolean argument sets the header-row flag, and a String
     * argument sets the header text.
     */
    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setIsoTwo(String isoTwo) {
        this.isoTwo = isoTwo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public void setTop(boolean top) {
        isTop = top;
    }
}
