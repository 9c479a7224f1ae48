/*
 * Day-cell binder for the calendar library's view. bind draws each cell from the listener's
 * hasMessages answer and the remembered selected date. Each cell's container handles its own
 * clicks. A click updates selectedDate in this binder and then calls onDateSelected with the
 * previous and the new date. This class never asks the calendar to redraw, so the selection
 * highlight changes only when cells are bound again.
 */
package calendar;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;
import com.valsalio.global.R;

import java.time.LocalDate;

/**
 * Day cells of the date search: only days of the shown month are drawn; days with messages are
 * highlighted and clickable, and a click selects the day and tells the listener.
 */
public class CalendarDayBinder implements DayBinder<CalendarDayBinder.DayViewContainer> {

    public interface DayClickListener {
        void onDateSelected(LocalDate oldDate, LocalDate selectedDate);

        boolean hasMessages(CalendarDay day);
    }

    private final DayClickListener listener;
    /**
     * Null until the first accepted click; every cell shares it through the inner containers.
     */
    private LocalDate selectedDate;

    public CalendarDayBinder(DayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public DayViewContainer create(View view) {
        return new DayViewContainer(view);
    }

    @Override
    public void bind(DayViewContainer container, CalendarDay day) {
        // Stored on the container so its click handler knows which day the reused cell shows now.
        container.day = day;
        TextView text = container.dayText;
        if (day.getOwner() != DayOwner.THIS_MONTH) {
            text.setText("");
            // INVISIBLE rather than GONE keeps the cell's space, so the days of this month stay in
            // their weekday columns.
            container.getView().setVisibility(View.INVISIBLE);
            return;
        }
        container.getView().setVisibility(View.VISIBLE);
        text.setText(String.valueOf(day.getDay()));
        boolean hasMessages = listener.hasMessages(day);
        // A disabled view does not perform its click, and the click handler also checks
        // hasMessages again.
        container.getView().setEnabled(hasMessages);
        int color = hasMessages ? R.color.c_2865FF : R.color.c_333333;
        text.setTextColor(ContextCompat.getColor(text.getContext(), color));
        text.setAlpha(hasMessages ? 1f : 0.4f);
        // The selected state drives the text's selected look; with selectedDate still null, equals
        // is simply false.
        text.setSelected(day.getDate().equals(selectedDate));
    }

    /**
     * A non-static inner class, so the click handler can read and write the outer selectedDate and
     * listener.
     */
    public class DayViewContainer extends ViewContainer {
        final TextView dayText;
        CalendarDay day;

        DayViewContainer(View view) {
            super(view);
            dayText = view.findViewById(R.id.calendarDayText);
            view.setOnClickListener(v -> {
                if (day == null || day.getOwner() != DayOwner.THIS_MONTH || !listener.hasMessages(day)) {
                    return;
                }
                LocalDate old = selectedDate;
                selectedDate = day.getDate();
                // On the first selection there is no old date, so both arguments are the newly
                // selected date.
                listener.onDateSelected(old != null ? old : selectedDate, selectedDate);
            });
        }
    }
}
