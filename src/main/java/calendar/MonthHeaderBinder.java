/*
 * Header binder for each month of the calendar library's view; it writes the month's year and
 * month number into the header's text view. One static formatter serves every header, since
 * DateTimeFormatter is immutable.
 */
package calendar;

import android.view.View;
import android.widget.TextView;

import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;
import com.valsalio.global.R;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** Month header of the date search: the month as "yyyy-MM". */
public class MonthHeaderBinder implements MonthHeaderFooterBinder<MonthHeaderBinder.MonthViewContainer> {

    /**
     * Locale.US keeps the output in ASCII digits whatever the device locale; the month is
     * zero-padded, so March prints as 03.
     */
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM", Locale.US);

    @Override
    public MonthViewContainer create(View view) {
        return new MonthViewContainer(view);
    }

    @Override
    public void bind(MonthViewContainer container, CalendarMonth month) {
        container.title.setText(month.getYearMonth().format(FORMAT));
    }

    public static class MonthViewContainer extends ViewContainer {
        final TextView title;

        MonthViewContainer(View view) {
            super(view);
            title = view.findViewById(R.id.tv_date);
        }
    }
}
