/*
 * Shared default values for TimePickerConfig. The colours are packed ARGB ints whose 0xFF alpha
 * byte makes them opaque.
 */
package timepicker;

import com.valsalio.framework.view.data.Type;

public class TimePickerDefaults {

    public static final Type DEFAULT_TYPE=Type.ALL;
    public static final int DEFAULT_HIGHLIGHT_COLOR=0xFFE60012;
    public static final int DEFAULT_WHITE_COLOR =0xFFFFFFFF;
    public static final int DEFAULT_NORMAL_COLOR = 0xFF999999;
    public static final int DEFAULT_DARK_COLOR=0xFF404040;
    public static final int DEFAULT_TEXT_SIZE = 12;
    public static final boolean DEFAULT_CYCLIC = true;

    /**
     * Unlike the constants above, these strings are public and non-final, so any code can reassign
     * them, and configs created afterwards pick up the change.
     */
    public static String CANCEL_TEXT = "取消";
    public static String CONFIRM_TEXT = "确定";

    public static String TIME_PICKER_NAME= "TimePicker";

    public static String YEAR_LABEL = "年";
    public static String MONTH_LABEL = "月";
    public static String DAY_LABEL = "日";
    public static String HOUR_LABEL = "时";
    public static String MINUTE_LABEL = "分";

}
