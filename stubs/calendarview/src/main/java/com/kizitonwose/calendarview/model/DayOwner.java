package com.kizitonwose.calendarview.model;

/** Stand-in for CalendarView 1.x's DayOwner (the library is not served): which month a shown day belongs to. */
public enum DayOwner {
    PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH
}
