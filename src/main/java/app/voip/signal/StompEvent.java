/*
 * Integer codes and string keys for STOMP call events, plus predicates that classify a code, and
 * isKnownEvent, which guards decoder registration and lookup in CallManager2. Many names share a
 * value: EVENT_CONNECTED, EVENT_REINVITE and CALL_BUSY are all 700, and EVENT_TIMEOUT and
 * EVENT_MUTE_ACK are both 711. A predicate therefore cannot tell such aliases apart.
 */
package app.voip.signal;

import android.annotation.SuppressLint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StompEvent {

    /**
     * Source-only annotation with no members, so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @SuppressLint("UniqueConstants")
    public @interface EventTypeCheck {

    }

    /**
     * 700 is the only code isNormalEvent accepts, and CallManager2 matches such messages by their
     * frame rather than by type.
     */
    public static final int CALL_DEFAULT_CODE = 700;
    public static final int EVENT_INVITE = 702;
    public static final int EVENT_ANSWER_CODE = 703;
    public static final int EVENT_DISABLE_MEDIA = 704;
    public static final int EVENT_CANCEL = 705;
    public static final int EVENT_REINVITE_ACK = 706;
    public static final int EVENT_BYE = 707;
    public static final int CALL_INVITE_ACK = 713;
    public static final int CALL_RING = 714;
    public static final int CALL_ANSWER = 715;
    public static final int EVENT_RTC_STATE = 708;
    public static final int EVENT_FAILURE = 709;
    public static final int EVENT_FAILURE_ACK = 709;
    public static final int EVENT_TIMEOUT = 711;
    public static final int EVENT_MUTE_ACK = 711;
    public static final int EVENT_MUTE = 712;
    public static final int EVENT_CONNECTED = 700;
    public static final int EVENT_CANDIDATE = 701;
    public static final int EVENT_OFFER = 701;
    public static final int EVENT_CONNECT = 700;
    /**
     * 101 and 205 fall outside every predicate and getter below, so isKnownEvent rejects both.
     */
    public static final int EVENT_HEARTBEAT = 101;
    public static final int EVENT_DEFAULT_X = 700;
    public static final int EVENT_REINVITE = 700;
    public static final int EVENT_TERMINATE = 703;
    public static final int EVENT_TRANSFER = 707;
    public static final int EVENT_HANGUP = 705;
    public static final int EVENT_CONSULT_CODE = 700;
    public static final int EVENT_SEND_RTC = 700;
    public static final int EVENT_REGISTER = 205;
    public static final String SESSION_KEY_G = "e881a3e0-7706-4cd8-9986-246962ec8b4b";
    public static final String SESSION_KEY_H = "0af48c9e-2b27-482e-a2ae-e1569ef3e413";
    public static final String SESSION_KEY_I = "1e33f1d7-9731-497a-be19-eae21d4bb2e9";
    public static final String SESSION_KEY_J = "53ef68f3-d512-4d84-8fba-c966c91bc17b";
    public static final String SESSION_KEY_K = "418d56a5-23d0-4781-80fc-f942034904f1";
    public static final String SESSION_KEY_L = "276cff10-2249-4d79-a3f4-bef3f60bbbd0";
    public static final String SESSION_KEY_M = "276cff10-2249-4d79-a3f4-bef3f60ddddb0";
    public static final String CONFERENCE_ID = "198eefa5-6e90-4194-a513-03d5bd058101";

    public static final int CALL_BUSY = 700;
    public static final int EVENT_DEFAULT_A = 700;

    public static boolean isNormalEvent(int type) {
        return type == CALL_DEFAULT_CODE;
    }

    /**
     * Accepts exactly 700 to 709, 711 to 713, 715, 719 and 767. Tracing 714 (CALL_RING):
     * isRingEvent checks only 708 and 707, and no getter returns 714, so it is rejected; 710 is
     * rejected in the same way.
     */
    public static boolean isKnownEvent(int type) {
        return isNormalEvent(type) ||
                isReinviteEvent(type) || getDecoderEventCode() == type ||
                isDecoderEvent(type) || getMaxEventCode() == type ||
                isAnswerEvent(type) || getAnswerEventCode() == type ||
                isRingEvent(type) || getBusyEventCode() == type ||
                isTransferEvent(type) || getFailureEventCode() == type ||
                isMuteEvent(type) || getExtendedEventCode() == type ||
                isInviteEvent(type) || getInviteEventCode() == type ||
                isHangupEvent(type) || getHangupEventCode() == type;

    }

    public static boolean isDecoderEvent(int type) {
        // EVENT_TERMINATE equals EVENT_ANSWER_CODE (703), so this is true for 703 and 704 only.
        return type == EVENT_ANSWER_CODE || type == EVENT_DISABLE_MEDIA ||
                type == EVENT_TERMINATE;
    }

    public static boolean isTransferEvent(int type) {
        // Both names hold 709, so this is true for 709 alone.
        return type == EVENT_FAILURE || type == EVENT_FAILURE_ACK;
    }

    public static boolean isReinviteEvent(int type) {
        // EVENT_CANDIDATE and EVENT_OFFER are both 701, so this is true for 701 and 702.
        return type == EVENT_CANDIDATE || type == EVENT_INVITE ||
                type == EVENT_OFFER;
    }

    public static boolean isInviteEvent(int type) {
        return type == CALL_INVITE_ACK;
    }

    public static boolean isRingEvent(int type) {
        // EVENT_BYE and EVENT_TRANSFER are both 707, so this is true for 707 and 708 but not for
        // CALL_RING.
        return type == EVENT_RTC_STATE || type == EVENT_BYE || type == EVENT_TRANSFER;
    }

    public static boolean isAnswerEvent(int type) {
        // EVENT_CANCEL and EVENT_HANGUP are both 705, so this is true for 705 and 706.
        return type == EVENT_CANCEL || type == EVENT_HANGUP || type == EVENT_REINVITE_ACK;
    }

    public static boolean isHangupEvent(int type) {
        return type == CALL_ANSWER;
    }

    public static boolean isMuteEvent(int type) {
        // True for 711 and 712 only.
        return type == EVENT_MUTE_ACK || type == EVENT_MUTE || type == EVENT_TIMEOUT;
    }

    public static int getDecoderEventCode() {
        return EVENT_TERMINATE;
    }

    public static int getMaxEventCode() {
        // The codes 767 and 719 are known only through this getter and getExtendedEventCode.
        return 767;
    }

    public static int getAnswerEventCode() {
        return EVENT_BYE;
    }

    public static int getFailureEventCode() {
        return EVENT_FAILURE;
    }

    public static int getBusyEventCode() {
        return EVENT_MUTE_ACK;
    }

    public static int getNormalEventCode() {
        return CALL_DEFAULT_CODE;
    }

    public static int getExtendedEventCode() {
        return 719;
    }

    public static int getHangupEventCode() {
        return CALL_ANSWER;
    }

    public static int getInviteEventCode() {
        return CALL_INVITE_ACK;
    }

}
