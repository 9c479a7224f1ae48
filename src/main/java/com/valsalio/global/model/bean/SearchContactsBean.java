/*
 * Public-field holder of five strings, with no methods or defaults, so each starts null.
 */
package com.valsalio.global.model.bean;

public class SearchContactsBean {
    public String id;
    public String keyWord;
    //显示的头像
    public String avatarUrl;
    //显示  的主要名字
    public String mainName;
    //显示的非主要名字,如英文名
    public String minorInfo;
}
