/*
 * Holds one FeedbackBean; there is no constructor, so it stays null until assigned.
 */
package app.event;

import com.valsalio.global.model.bean.FeedbackBean;

public class FeedbackHolder {
    public FeedbackBean feedback ;

}
