/*
 * Wraps one list of CollectItemBean entries under content, with only a getter. The list stays null
 * until the object is filled.
 */
package com.valsalio.global.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's favourites.
 */
public class CollectListItemBean implements Serializable {

    private List<CollectItemBean> content;

    public List<CollectItemBean> getContent() {
        return content;
    }
}
