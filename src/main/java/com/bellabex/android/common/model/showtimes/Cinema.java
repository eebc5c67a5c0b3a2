/*
 * A cinema with its location, name, web site and show times, where cinemas are ordered by
 * distance, a value that callers set through setDistance. The show-time helpers parse the
 * show-time objects' date strings into Joda date-times and look up show-time ids by date and time.
 */
package com.bellabex.android.common.model.showtimes;

import android.os.Parcelable;

import com.bellabex.android.common.model.base.BellabexModel;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public interface Cinema extends BellabexModel, Comparable<Cinema> {
    Parcelable.Creator<Cinema> CREATOR = new CinemaCreator();

    Float getLat();

    Float getLon();

    String getName();

    String getWebSite();

    List<ShowTimesObject> getShowTimeObjects();

    Float getDistance();

    void setDistance(float distance);

    List<DateTime> getShowTimesAsDateTime();

    String getShowTimeIdForDateTime(LocalDate localDate, LocalTime localTime);

    List<LocalTime> getShowTimesForDate(LocalDate airDate);

}
