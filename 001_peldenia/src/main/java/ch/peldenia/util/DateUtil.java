package ch.peldenia.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * Simple date util with support of the {@link Calendar}
 */
public final class DateUtil {

    public static final Locale LOCALE = Locale.GERMAN;

    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;

    /**
     * Formats a date according the ANSI-format (<code>yyyyMMdd</code>).
     * 
     * @param date
     *            the date to be formated.
     * @return the formated date as parsable string.
     */
    public static String formatANSI(final Date date) {
        return DateFormatUtils.format(date, "yyyyMMdd"); // NON-NLS-1$
    }

    /**
     * Formats a date and time according the ANSI-format (
     * <code>yyyyMMddHHmm</code>).
     * 
     * @param dateTime
     *            the date to be formated.
     * @return the formated date as parsable string.
     */
    public static String formatAsAnsiDateTime(final Date dateTime) {
        return DateFormatUtils.format(dateTime, "yyyyMMddHHmm"); // NON-NLS-1$
    }

    /**
     * Get the calendar instance for the default locale
     * 
     * @return the calendar instance for the default locale
     */
    public static Calendar getCalendar() {
        // Uses the default locale, not LOCALE; the time zone is the JVM default either way.
        return Calendar.getInstance(LocaleUtil.getLocale());
    }

    /**
     * Creates date.
     * 
     * @param year
     *            <code>int</code> - the year minus 1900
     * @param month
     *            <code>int</code> - the month between 0-11
     * @param date
     *            <code>int</code> - the day of the month between 1-31
     * @return <code>Date</code> - the date.
     */
    public static Date getDate(final int year, final int month, final int date) {
        final Calendar calendar = getCalendar();
        // Year is offset by 1900, e.g. 124 gives 2024. Hour, minute and second keep the current
        // time, because only the date fields are set.
        calendar.set(year + 1900, month, date);
        return calendar.getTime();
    }

    /**
     * Returns the days between two dates. Only counting the difference in days.
     * 
     * @param now
     *            the actual date
     * @param expiry
     *            the date to count the days
     * @return the days between now and the expired date
     */
    public static long getDaysLeft(final Date now, final Date expiry) {
        final Calendar cal = Calendar.getInstance(LOCALE);
        cal.setTime(now);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MILLISECOND);
        // Whole days from now to expiry, dropping any remainder.
        final long diff = expiry.getTime() - cal.getTimeInMillis();
        // An exact multiple of a day counts one less. Expiry two days after now gives 1, but two
        // and a half days gives 2.
        if (diff % MILLIS_PER_DAY == 0) {
            return diff / MILLIS_PER_DAY - 1;
        }
        return diff / MILLIS_PER_DAY;
    }

    /**
     * Returns a date, a expire days after the given date parameter.
     * 
     * @param date
     *            the date.
     * @param expire
     *            duration in days.
     * @return <code>Date</code> that is expire days after the given date.
     */
    public static Date getExpire(final Date date, final int expire) {
        final Calendar cal = Calendar.getInstance(LOCALE);
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Lands on midnight after the last valid day. For any time on day D and expire 30, the
        // result is midnight starting D+31. With now at midnight of D, getDaysLeft then returns
        // 30.
        cal.add(Calendar.DAY_OF_MONTH, expire + 1);
        return cal.getTime();
    }

    /**
     * Returns the current timestamp using {@link #LOCALE}. To parse this
     * date, please use according the locale used to generate it.
     * 
     * @return the current timestamp
     */
    public static String getTimeStamp() {
        final Calendar calendar = Calendar.getInstance(LOCALE);
        calendar.setTime(new Date());
        // Builds yyyyMMdd_HHmmss. The month needs +1 because Calendar months are 0-based, e.g.
        // MONTH 0 becomes "01".
        return new StringBuilder().append(calendar.get(Calendar.YEAR)).append(getTwoDigit(calendar.get(Calendar.MONTH) + 1)).append(getTwoDigit(calendar.get(Calendar.DAY_OF_MONTH))).append("_") //$NON-NLS-1$
                .append(getTwoDigit(calendar.get(Calendar.HOUR_OF_DAY))).append(getTwoDigit(calendar.get(Calendar.MINUTE))).append(getTwoDigit(calendar.get(Calendar.SECOND))).toString();
    }

    /**
     * Takes year, month and day from date and the time of day from time, both read in the default
     * time zone.
     */
    public static Date mergeDateAndTime(final Date date, final Date time) {
        final Calendar c = Calendar.getInstance();
        c.setTime(date);
        final Calendar t = Calendar.getInstance();
        t.setTime(time);
        c.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
        c.set(Calendar.SECOND, t.get(Calendar.SECOND));
        c.set(Calendar.MILLISECOND, t.get(Calendar.MILLISECOND));
        return c.getTime();
    }

    /**
     * Only the time fields of the temporary calendar are used, so the current date it starts with
     * is discarded by the merge.
     */
    public static Date mergeDateAndTime(final Date date, final int hour, final int minute, final int second, final int millisecond) {
        final Calendar t = Calendar.getInstance();
        t.set(Calendar.HOUR_OF_DAY, hour);
        t.set(Calendar.MINUTE, minute);
        t.set(Calendar.SECOND, second);
        t.set(Calendar.MILLISECOND, millisecond);
        return mergeDateAndTime(date, t.getTime());
    }

    /**
     * Returns the current date with the seconds set to 0.
     * 
     * @return Date today with seconds set to 0.
     */
    public static Date now() {
        final Calendar cal = Calendar.getInstance(LOCALE);
        cal.setTime(new Date());
        // Truncates to the minute, e.g. 10:15:42.123 becomes 10:15:00.000.
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Creates date.
     * 
     * @param year
     *            <code>int</code> - the year
     * @param month
     *            <code>int</code> - the month between 0-11
     * @param date
     *            <code>int</code> - the day of the month between 1-31
     * @return <code>Date</code> - the date.
     */
    public static Date toDate(final int year, final int month, final int date) {
        final Calendar calendar = getCalendar();
        // Unlike getDate, the year is taken as is. The time fields keep the current time.
        calendar.set(year, month, date);
        return calendar.getTime();
    }

    /**
     * Returns today with time set to 0.
     * 
     * @return Date for today with the time set to 0.
     */
    public static Date today() {
        final Calendar cal = Calendar.getInstance(LOCALE);
        cal.setTime(new Date());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Pads 0-9 to two digits, e.g. 7 becomes "07"; 10 and above stay as they are.
     */
    private static String getTwoDigit(final int i) {
        if (i < 10)
            return new StringBuilder().append("0").append(i).toString(); //$NON-NLS-1$
        return Integer.toString(i);
    }

    private DateUtil() {
    }
}
