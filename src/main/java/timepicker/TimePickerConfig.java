/*
 * Mutable holder of time picker settings whose public fields start from TimePickerDefaults values
 * and are meant to be overwritten directly. The header, picker background and divider all begin
 * with the same highlight colour.
 */
package timepicker;

import com.valsalio.framework.view.data.Type;

import timevalue.TimeValue;

import static timepicker.TimePickerDefaults.*;

public class TimePickerConfig {

    public Type type=DEFAULT_TYPE;
    //headerColor
    public int headerColor= DEFAULT_HIGHLIGHT_COLOR;
    public int pickerBackgroundColor=DEFAULT_HIGHLIGHT_COLOR;
    public int dividerColor= DEFAULT_HIGHLIGHT_COLOR;

    /**
     * The text and label defaults are non-final statics, so each config copies whatever values
     * they hold at the moment it is constructed.
     */
    public String cancelText = CANCEL_TEXT;
    public String confirmText = CONFIRM_TEXT;
    public String title = TIME_PICKER_NAME;
    public int headerTextColor = DEFAULT_WHITE_COLOR;

    public int normalTextColor = DEFAULT_NORMAL_COLOR;
    public int selectedTextColor = DEFAULT_DARK_COLOR;
    public int textSize = DEFAULT_TEXT_SIZE;

    // whether to loop data
    public boolean cyclic = DEFAULT_CYCLIC;

    /*** unit label **/
    public String yearLabel = YEAR_LABEL;
    public String monthLabel = MONTH_LABEL;
    public String dayLabel = DAY_LABEL;
    public String hourLabel = HOUR_LABEL;
    public String minuteLabel = MINUTE_LABEL;
    /*** unit label **/

    /*** date **/
    public TimeValue startDate = new TimeValue(0L);
    public TimeValue endDate =new TimeValue(0L);
    public TimeValue selectedDate = new TimeValue(System.currentTimeMillis());
    /*** date **/


}
