/*
 * A cinema as filled by Gson from JSON or copied from a Parcel. The show-time objects are the
 * source for every date helper: getShowTimesAsDateTime parses their date strings once into a
 * sorted cache. getShowTimesForDate filters that cache to one day, and getShowTimeIdForDateTime
 * formats a date and time back into the same pattern and looks for an exact string match. Cinemas
 * are equal by latitude, longitude and name, and they are ordered by distance.
 */
package com.bellabex.android.common.model.showtimes;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

@SuppressLint("ParcelCreator")
public class CinemaImpl implements Cinema {
    /**
     * The pattern has no zone or fraction, so parsed values take the default time zone, and only
     * strings of exactly this shape parse or match.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    @SerializedName("lat")
    private final Float mLat;
    @SerializedName("lon")
    private final Float mLon;
    @SerializedName("webSite")
    private final String mWebSite;
    /**
     * These plain show-time strings are only carried through the Parcel, and the date helpers read
     * mShowTimesObj instead.
     */
    @SerializedName("showTimes")
    private final List<String> mDateTimes;
    @SerializedName("showTimesObj")
    private final List<ShowTimesObject> mShowTimesObj;
    @SerializedName("name")
    private final String mName;

    /**
     * Has no JSON key, so its value comes from setDistance or from the Parcel.
     */
    private Float mDistance;

    /**
     * A lazy cache built by initDateTimes. It is not parcelled, so a cinema read from a Parcel
     * builds it again on first use.
     */
    private ArrayList<DateTime> dateTimes;

    /**
     * Reads the fields in the order writeToParcel writes them, with distance last, so both methods
     * must change together.
     */
    protected CinemaImpl(Parcel in) {
        mLat = in.readFloat();
        mLon = in.readFloat();
        mWebSite = in.readString();
        mDateTimes = in.createStringArrayList();
        mShowTimesObj = in.createTypedArrayList(ShowTimesObject.CREATOR);
        mName = in.readString();
        mDistance = in.readFloat();
    }

    /**
     * Equality compares only latitude, longitude and name, so distance and show times are ignored
     * when comparing two cinemas.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CinemaImpl cinema = (CinemaImpl) o;

        if (mLat != null ? !mLat.equals(cinema.mLat) : cinema.mLat != null) return false;
        if (mLon != null ? !mLon.equals(cinema.mLon) : cinema.mLon != null) return false;
        return mName != null ? mName.equals(cinema.mName) : cinema.mName == null;

    }

    /**
     * Hashes the same three fields that equals compares, using the usual 31-multiplier chain with
     * 0 for a null field, so equal cinemas hash alike.
     */
    @Override
    public int hashCode() {
        int result = mLat != null ? mLat.hashCode() : 0;
        result = 31 * result + (mLon != null ? mLon.hashCode() : 0);
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(mLat);
        dest.writeFloat(mLon);
        dest.writeString(mWebSite);
        dest.writeStringList(mDateTimes);
        dest.writeTypedList(mShowTimesObj);
        dest.writeString(mName);
        dest.writeFloat(mDistance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Float getLat() {
        return mLat;
    }

    @Override
    public Float getLon() {
        return mLon;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getWebSite() {
        return mWebSite;
    }

    @Override
    public List<ShowTimesObject> getShowTimeObjects() {
        return mShowTimesObj;
    }

    @Override
    public Float getDistance() {
        return mDistance;
    }

    @Override
    public void setDistance(float distance) {
        mDistance = distance;
    }

    @Override
    public List<DateTime> getShowTimesAsDateTime() {
        // The parse runs only on the first call, and later calls return the same cached list
        // object.
        if (dateTimes == null) {
            initDateTimes();
        }

        return dateTimes;
    }

    /**
     * Parses the showTimesObj dates, not the showTimes strings. Parsing skips each malformed
     * date, keeps the dates that parse, then sorts them. With no objects, the cache is an empty
     * list.
     */
    private void initDateTimes() {
        dateTimes = new ArrayList<>();

        if (mShowTimesObj == null) return;

        for (ShowTimesObject showTimesObject : mShowTimesObj) {
            try {
                dateTimes.add(getDateTimeFormatter().parseDateTime(showTimesObject.getDate()));
            } catch (IllegalArgumentException e) {
                //do nothing, api sent wrong format
            }
        }

        Collections.sort(dateTimes);
    }

    @Override
    public String getShowTimeIdForDateTime(LocalDate localDate, LocalTime localTime) {
        if (mShowTimesObj == null) return null;

        // Formats the date and time with the same pattern used for parsing, so a day with the time
        // 19:30 becomes a string ending in T19:30:00. The lookup is an exact string comparison, so
        // a stored date that carries milliseconds or a zone never matches.
        String dateInString = localDate.toDateTime(localTime).toString(getDateTimeFormatter());

        for (ShowTimesObject showTimesObject : mShowTimesObj) {
            if (showTimesObject.getDate().equals(dateInString)) {
                return showTimesObject.getShowTimeId();
            }
        }

        return null;
    }

    @Override
    public List<LocalTime> getShowTimesForDate(LocalDate airDate) {
        final List<LocalTime> localTimes = new ArrayList<>();
        // Uses the parsed cache, so a date string that failed to parse never shows up here.
        List<DateTime> showTimesAsDateTime = getShowTimesAsDateTime();
        for (DateTime airDateTime : showTimesAsDateTime) {
            // Keeps only the times whose calendar day, in the default zone, equals airDate, and
            // with no matches the result is an empty list.
            if (airDateTime.toLocalDate().equals(airDate)) {
                localTimes.add(airDateTime.toLocalTime());
            }
        }
        Collections.sort(localTimes);
        return localTimes;
    }

    /**
     * Builds a new formatter on each call from DATE_PATTERN, which is shared by parsing in
     * initDateTimes and formatting in getShowTimeIdForDateTime.
     */
    public DateTimeFormatter getDateTimeFormatter() {
        return new DateTimeFormatterBuilder().appendPattern(DATE_PATTERN).toFormatter();
    }

    @Override
    public int compareTo(@NonNull Cinema another) {
        // Orders cinemas by ascending distance, so a sort puts the nearest first. Both cinemas
        // need a distance, whether set by setDistance or read from a Parcel.
        return getDistance().compareTo(another.getDistance());
    }
}
