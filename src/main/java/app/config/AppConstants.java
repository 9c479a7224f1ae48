/*
 * Gathers fixed app-wide values: role ids 1 to 3 with matching role names in the same order, level
 * numbers, input patterns, error codes, preference keys, font size grades 0 to 3, media types, an
 * on/off flag pair and contact source tags.
 */
package app.config;

public interface AppConstants {

    String CALL_HISTORY_TYPE = "CALL_HISTORY";

    String JOIN_GROUP_ACTION = "joinGroup";

    int ROLE_DEVELOPER_ID = 1;

    int ROLE_TESTER_ID = 2;

    int ROLE_USER_ID = 3;

    String ROLE_DEVELOPER = "developer";

    String ROLE_TESTER = "tester";

    String ROLE_USER = "user";

    int LEVEL_ONE = 1;

    int LEVEL_TWO = 2;

    int LEVEL_THREE = 3;

    int LEVEL_FOUR = 4;

    int LEVEL_FIVE = 5;

    /**
     * When matched against the whole string, this accepts 6 to 20 letters or digits, and the two
     * lookaheads reject input made only of digits or only of letters; abc123 passes, but 123456
     * and abcdef fail.
     */
    String PASSWORD_PATTERN = "(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";

    /**
     * Letters, digits and underscore only, 6 to 20 characters long.
     */
    String USERNAME_PATTERN = "^[a-zA-Z_0-9]{6,20}$";

    /**
     * A one-character class that matches anything except a digit or a parenthesis.
     */
    String NON_DIGIT_PATTERN = "[^(0-9)]";

    int ERROR_CODE_A = 998;

    int ERROR_CODE_B = 999;

    int ERROR_CODE_C = 997;

    String LANGUAGE_KEY = "language";

    String FONT_SIZE_GRADE_KEY = "font_size_grade";

    int FONT_SIZE_GRADE_SMALL = 0;

    int FONT_SIZE_GRADE_NORMAL = 1;

    int FONT_SIZE_GRADE_LARGE = 2;

    int FONT_SIZE_GRADE_LARGEST = 3;

    String MEDIA_AUDIO = "AUDIO";

    String MEDIA_VIDEO = "VIDEO";

    String PREFERENCE_NAME = "wetalk_2020";

    String UPDATE_VERSION_KEY = "update_version";


    /**
     * 打开
     */
    int FLAG_ON = 1;
    /**
     * 关闭
     */
    int FLAG_OFF = 2;


    String APP_NAME = "chatapp";

    String SOURCE_USERNAME = "USERNAME";

    String SOURCE_QR_CODE = "QR_CODE";

    String SOURCE_GROUP = "GROUP";

    String SOURCE_PHONE = "PHONE";

    String SOURCE_BC_ID = "BC_ID";

    String SOURCE_EMAIL = "EMAIL";

    String SOURCE_NEARBY = "NEARBY";
}
