/*
 * Describes a top-level complaint category. type is its numeric kind, desc and subTitle are its
 * text, subTypeCategory is a further string, and subTypes lists the ComplaintChildTypeBean options
 * under it.
 */
package com.valsalio.global.model.bean;

import java.util.List;

/*
    des:投诉
 */

public class ComplaintTypeBean {
    private String desc;
    private String subTitle;
    private int type;// 投诉类别
    private String subTypeCategory;
    /**
     * Null until setSubTypes is called; the list is stored and returned without copying.
     */
    private List<ComplaintChildTypeBean> subTypes;

    public String getDesc() {
        return desc;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubTypeCategory() {
        return subTypeCategory;
    }

    public List<ComplaintChildTypeBean> getSubTypes() {
        return subTypes;
    }

    public int getType() {
        return type;
    }


    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubTypeCategory(String subTypeCategory) {
        this.subTypeCategory = subTypeCategory;
    }

    public void setSubTypes(List<ComplaintChildTypeBean> subTypes) {
        this.subTypes = subTypes;
    }

    public void setType(int type) {
        this.type = type;
    }
}
