/*
 * Base for search result rows: the conversation plus flags for whether a checkbox is shown and
 * whether it is checked.
 */
package com.valsalio.global.model.bean.search;

import com.valsalio.global.model.bean.im.BCConversation;

public class BaseSearchResult {
    public BCConversation bcConversation;
    public boolean isHasCheckBox;
    public boolean isCheckBox;
}
