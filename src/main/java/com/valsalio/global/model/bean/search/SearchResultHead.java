/*
 * Holds the text of one results-group header, which is either passed in or read from string
 * resources for a group type.
 */
package com.valsalio.global.model.bean.search;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.R;

/**
 * The header row above one group of search results.
 */
public class SearchResultHead extends BaseSearchResult {

    /** Header of the contacts group. */
    public static final int TYPE_CONTACTS = 2;

    private final String headText;

    public SearchResultHead(String headText) {
        this.headText = headText;
    }

    /** The header of a result group given by its type. */
    public SearchResultHead(int type) {
        // Only TYPE_CONTACTS has a resource here, so any other type throws
        // IllegalArgumentException, and each new group type needs its own branch.
        if (type != TYPE_CONTACTS) {
            throw new IllegalArgumentException("Unknown search header type " + type);
        }
        this.headText = AppContext.getContext().getString(R.string.comprehensive_search_head_contacts);
    }

    public String getHeadText() {
        return headText;
    }
}
