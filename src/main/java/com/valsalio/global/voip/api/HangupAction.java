/*
 * Hang-up reasons, each paired with a lowercase string form that parse matches and getAction
 * returns.
 */
package com.valsalio.global.voip.api;

public enum HangupAction {
    BYE("bye"),
    BYE_ACK("bye-ack"),
    CANCEL("cancel"),
    CANCEL_ACK("cancel-ack"),
    ANSWER_BY_OTHER("answer－by-other"),
    CANCEL_BY_OTHER("cancel－by-other"),
    UNKNOWN("unknown");

    private String action;

    HangupAction(String action) {
        this.action = action;
    }

    /**
     * Scans the constants in order and compares each one's string exactly. Unmatched text,
     * different case or null all give UNKNOWN. For example, "bye" gives BYE but "BYE" gives
     * UNKNOWN.
     */
    public static HangupAction parse(String action) {
        for (HangupAction hangupAction : HangupAction.values()) {
            if (hangupAction.action.equals(action)) {
                return hangupAction;
            }
        }
        return UNKNOWN;
    }

    public String getAction() {
        return action;
    }
}
