/*
 * SuspensionDecoration compares the tags of neighbouring items to find where each section starts.
 */
package com.valsalio.framework.view.IndexBar.suspension;

/** A row of an indexed list: whether it carries a section title and the title text (its tag). */
public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}
