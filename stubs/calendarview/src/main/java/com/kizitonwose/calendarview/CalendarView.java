/*
 * Lays out the months given to setup as a vertical RecyclerView list, one item per month: a column
 * holding a header and one row of equal-weight cells per week, rebuilt on every bind. Each setter
 * and setup rebinds all months.
 */
package com.kizitonwose.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CalendarView 1.x (the library is not served): a vertical list of months between two
 * months, each a header and its weeks of seven day cells, drawn by the day and month-header binders.
 * Day and header views come from the resources set with {@link #setDayViewResource} and
 * {@link #setMonthHeaderResource}, or are plain centred TextViews.
 */
public class CalendarView extends RecyclerView {
    private final List<CalendarMonth> months = new ArrayList<>();
    private DayBinder<ViewContainer> dayBinder;
    private MonthHeaderFooterBinder<ViewContainer> monthHeaderBinder;
    private int dayViewResource;
    private int monthHeaderResource;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
        setAdapter(new MonthAdapter());
    }

    @SuppressWarnings("unchecked")
    public void setDayBinder(DayBinder<?> binder) {
        dayBinder = (DayBinder<ViewContainer>) binder;
        notifyCalendarChanged();
    }

    @SuppressWarnings("unchecked")
    public void setMonthHeaderBinder(MonthHeaderFooterBinder<?> binder) {
        monthHeaderBinder = (MonthHeaderFooterBinder<ViewContainer>) binder;
        notifyCalendarChanged();
    }

    public void setDayViewResource(int layout) {
        dayViewResource = layout;
        notifyCalendarChanged();
    }

    public void setMonthHeaderResource(int layout) {
        monthHeaderResource = layout;
        notifyCalendarChanged();
    }

    public void setup(YearMonth startMonth, YearMonth endMonth, DayOfWeek firstDayOfWeek) {
        months.clear();
        for (YearMonth m = startMonth; !m.isAfter(endMonth); m = m.plusMonths(1)) {
            months.add(new CalendarMonth(m, firstDayOfWeek));
        }
        notifyCalendarChanged();
    }

    public void scrollToMonth(YearMonth month) {
        int i = indexOf(month);
        if (i >= 0) {
            scrollToPosition(i);
        }
    }

    /** Redraws the month holding the date (and the neighbours that show it as an outside day). */
    public void notifyDateChanged(LocalDate date) {
        if (date == null) {
            return;
        }
        for (int i = 0; i < months.size(); i++) {
            for (List<CalendarDay> week : months.get(i).getWeekDays()) {
                for (CalendarDay day : week) {
                    if (day.getDate().equals(date)) {
                        getAdapter().notifyItemChanged(i);
                    }
                }
            }
        }
    }

    public void notifyMonthChanged(YearMonth month) {
        int i = indexOf(month);
        if (i >= 0) {
            getAdapter().notifyItemChanged(i);
        }
    }

    public void notifyCalendarChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    private int indexOf(YearMonth month) {
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).getYearMonth().equals(month)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * With no layout set, this stub builds a centred TextView, whereas the library requires a day
     * view resource and throws without one.
     */
    private View makeView(ViewGroup parent, int layout) {
        if (layout != 0) {
            return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        TextView text = new TextView(parent.getContext());
        text.setId(android.R.id.text1);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(0, pad, 0, pad);
        return text;
    }

    private final class MonthAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout column = new LinearLayout(parent.getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            column.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(column) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            LinearLayout column = (LinearLayout) holder.itemView;
            column.removeAllViews();
            CalendarMonth month = months.get(position);
            View header = makeView(column, monthHeaderResource);
            if (monthHeaderBinder != null) {
                monthHeaderBinder.bind(monthHeaderBinder.create(header), month);
            } else if (header instanceof TextView) {
                ((TextView) header).setText(month.getYearMonth().toString());
            }
            column.addView(header);
            for (List<CalendarDay> week : month.getWeekDays()) {
                LinearLayout row = new LinearLayout(column.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                for (CalendarDay day : week) {
                    View cell = makeView(row, dayViewResource);
                    if (dayBinder != null) {
                        // Here create runs on every bind and gives a fresh container each time,
                        // whereas the library creates one container per view and reuses it across
                        // binds.
                        dayBinder.bind(dayBinder.create(cell), day);
                    } else if (cell instanceof TextView) {
                        ((TextView) cell).setText(String.valueOf(day.getDay()));
                    }
                    row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                column.addView(row);
            }
        }

        @Override
        public int getItemCount() {
            return months.size();
        }
    }
}
