package com.bellabex.android.app.data.model;

import android.text.TextUtils;

/**
 * Holder of data required to insert an event into the calendar
 */
public class CalendarPayload {

    private boolean valid;
    private final String title;
    private final String description;
    private final long startTime;
    private final long endTime;

    /**
     * Constructor
     *
     * @param title event title
     * @param description event description
     * @param startTime time of event start
     * @param endTime time of event end
     */
    public CalendarPayload(String title, String description, long startTime, long endTime) {
        this.title = title;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getDescription() {
        return description;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A positive start with an end of 0 means an all-day event.
     */
    public boolean isAllday() {
        return startTime > 0 && endTime == 0;
    }

    /**
     * Only the start time and title are checked; the end time may be anything, including 0 for
     * all-day events.
     */
    public boolean isValid() {
        return startTime > 0 && !TextUtils.isEmpty(title);
    }
}
