package com.bellabex.android.app.data.converter.moviefeed.filters.movieblocks;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Immutable point in epoch milliseconds, with helpers that shift it by fixed-length days or weeks.
 */
public final class RelativeTime {

    /**
     * Fixed at 86,400,000 ms. Shifts are multiples of this, not calendar days, so across a
     * daylight-saving change the result lands an hour away from local midnight.
     */
    private static final long ONE_DAY = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);

    private static final long ONE_WEEK = TimeUnit.MILLISECONDS.convert(7, TimeUnit.DAYS);

    private final long mReferencePoint;

    private RelativeTime(long referencePoint) {
        mReferencePoint = referencePoint;
    }

    public RelativeTime(Calendar referencePoint) {
        mReferencePoint = referencePoint.getTimeInMillis();
    }

    /**
     * Adds specific number days to the reference point.
     *
     * @param number the number of days
     * @return the reference point in milliseconds shifted by the given number of days
     */
    public long addDays(int number) {
        // The int is widened to long before multiplying, so large counts do not overflow; 7 gives
        // 604,800,000.
        long weeks = number * ONE_DAY;
        return mReferencePoint + weeks;
    }

    /**
     * Adds specific number weeks to the reference point.
     *
     * @param number the number of weeks
     * @return the reference point in milliseconds shifted by the given number of weeks
     */
    public long addWeeks(int number) {
        // One week is 604,800,000 ms, so addWeeks(1) equals addDays(7).
        long weeks = number * ONE_WEEK;
        return mReferencePoint + weeks;
    }

    /**
     * Gets the reference time point of this relative time.
     *
     * @return the reference time point
     */
    public long getReferencePoint() {
        return mReferencePoint;
    }

    /**
     * Gets a relative time for today, i.e. current date at 00:00:00.0.
     *
     * @return today's relative time
     */
    public static RelativeTime getForBeginningOfToday() {
        // Uses the default time zone, so the result is local midnight.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // The minimum of each of these fields is 0, which gives 00:00:00.000 of the current day.
        cal.set(Calendar.HOUR_OF_DAY, cal.getMinimum(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, cal.getMinimum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, cal.getMinimum(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, cal.getMinimum(Calendar.MILLISECOND));
        return getForReferencePoint(cal);
    }

    /**
     * Gets a new relative time instance for the given reference point.
     *
     * @param calendar the reference point
     * @return a new relative time instance
     */
    public static RelativeTime getForReferencePoint(Calendar calendar) {
        return getForReferencePoint(calendar.getTimeInMillis());
    }

    /**
     * Gets a new relative time instance for the given reference point.
     *
     * @param referencePoint the reference point
     * @return a new relative time instance
     */
    public static RelativeTime getForReferencePoint(long referencePoint) {
        return new RelativeTime(referencePoint);
    }

}
