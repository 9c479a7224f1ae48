package com.kizitonwose.calendarview.ui;

import android.view.View;

/** Stand-in for CalendarView 1.x's ViewContainer (the library is not served): holds one day or header view. */
public class ViewContainer {
    private final View view;

    public ViewContainer(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
