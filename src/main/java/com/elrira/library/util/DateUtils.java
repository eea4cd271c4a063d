/*
 * Converts between Date values, epoch seconds and text, does calendar arithmetic, and builds
 * Chinese-language relative day and time labels. Parsing and formatting with the "yyyy-MM-dd
 * HH:mm:ss" pattern mostly go through one per-thread SimpleDateFormat returned by
 * getDateTimeFormat, while other methods build a fresh formatter on each call. Many methods catch
 * their own exceptions and return a fallback instead of throwing: zero, false, true, the current
 * time, null, an empty string or the fixed date from getDefaultDate. Callers must know which
 * fallback each method uses. Calendars and formatters are created without an explicit zone or
 * locale, so results follow the JVM defaults.
 */
package com.elrira.library.util;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {
	public static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_PATTERN = "yyyy-MM-dd";
	private static final String CHINESE_DATE_PATTERN = "yyyy年M月dd日";
	private static final int MILLIS_PER_SECOND = 1000; // 1 Second = 1000

	// milliseconds
	private static final int MINUTES_PER_HOUR = 60;
	private static final int HOURS_PER_DAY = 24;
	/**
	 * This value is public and not final, and getDefaultDate reads it on every call, so
	 * reassigning it changes the fallback date returned by every parse method that uses
	 * getDefaultDate.
	 */
	public static String DEFAULT_DATETIME = "2000-01-01 00:00:00";

	private static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * 1000 × 3600 × 24 = 86,400,000 ms, and the 1000l literal makes the product long arithmetic.
	 * Methods that shift by this amount move a fixed number of milliseconds, not calendar days.
	 */
	public final static long DAY_MILLIS = 1000l * 3600 * 24;
	/**
	 * Each thread lazily gets its own SimpleDateFormat, because a SimpleDateFormat keeps mutable
	 * state while parsing and formatting and must not be used by several threads at once. The raw
	 * ThreadLocal is why getDateTimeFormat needs a cast.
	 */
	private static ThreadLocal DATETIME_FORMAT_HOLDER = new ThreadLocal() {
		@Override
		protected synchronized Object initialValue() {

			return new SimpleDateFormat(DATETIME_FORMAT);
		}
	};
	public static DateFormat getDateTimeFormat() {
		return (DateFormat) DATETIME_FORMAT_HOLDER.get();
	}

	/**
	 * Integer division truncates, so sub-second milliseconds are dropped: 1,999 ms gives 1.
	 */
	public static long toSeconds(Date aDate) {
		return aDate.getTime() / MILLIS_PER_SECOND;
	}

	/**
	 * A null Long throws NullPointerException when it is unboxed for the multiplication.
	 */
	public static Date secondsToDate(Long seconds) {
		return new Date(seconds * MILLIS_PER_SECOND);
	}

	/**
	 * Computes the weekday with a closed-form formula in which r is 0 for Sunday through 6 for
	 * Saturday. January and February count as months 13 and 14 of the previous year. It then adds
	 * 7 - r days, keeping the time of day, which lands on the next Sunday after the date. For a
	 * Monday, r is 1 and six days are added. A Sunday gives r = 0 and moves a whole week ahead. If
	 * addDays throws, the fixed default date is returned.
	 */
	public static Date getWeekEndDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		int y = calendar.get(Calendar.YEAR);
		int m = calendar.get(Calendar.MONTH) + 1;
		int d = calendar.get(Calendar.DAY_OF_MONTH);
		int r = 0;
		if (m == 1 || m == 2) {
			m += 12;
			y--;
		}
		r = (d + 1 + 2 * m + 3 * (m + 1) / 5 + y + y / 4 - y / 100 + y / 400)
				% 7;

		int i = 7 - r;
		try {
			return addDays(date, i);
		} catch (Exception e) {
			return DateUtils.getDefaultDate();
		}
	}

	public static Time toSqlTime(Date aDate) {
		return new Time(aDate.getTime());
	}

	/**
	 * Any failure, including null, non-numeric text or digits beyond the long range, yields the
	 * default date rather than an exception.
	 */
	public static Date secondsStringToDate(String secondsString) {
		try {
			return new Date(Long.parseLong(secondsString) * MILLIS_PER_SECOND);
		} catch (Exception ex) {
		}
		return DateUtils.getDefaultDate();
	}

	/**
	 * get the default date, _2000_01_01_00_00_00_ 000, 0.000
	 * 
	 * @return the default date
	 */
	public static Date getDefaultDate() {
		// Starts from the current time so that the current time is returned if DEFAULT_DATETIME
		// fails to parse. The string is read in the default time zone, so the resulting instant
		// differs between zones.
		Date date = new Date();
		try {
			date = getDateTimeFormat().parse(DEFAULT_DATETIME);
		} catch (Exception ex) {
		}
		return date;
	}

	/**
	 * Formats with the seconds-precision pattern and parses the text back, which drops
	 * milliseconds: 10:15:30.750 becomes 10:15:30.000. If the round trip throws, the input is
	 * returned unchanged.
	 */
	public static Date normalizeDate(Date date) {
		try {
			DateFormat df = getDateTimeFormat();
			return DateUtils.parseDateTime(df.format(date));
		} catch (Exception ex) {
			return date;
		}
	}

	public static String formatDateTime(Date date) {
		if(date == null) {
            return null;
        }
		return getDateTimeFormat().format(date);
	}

	public static Date getCurrentDate() {
		Calendar calendar = Calendar.getInstance();
		return calendar.getTime();
	}

	public static Date addDaysFromNow(int i) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.add(Calendar.DAY_OF_YEAR, i);
		return gc.getTime();
	}

	/**
	 * The string is parsed as a date only, so counting starts at local midnight. A malformed
	 * string throws ParseException to the caller.
	 */
	public static Date addDaysToDateString(String dateString, int number)
			throws Exception {

		Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DAY_OF_YEAR, number);
		return cal.getTime();
	}

	/**
	 * The time of day is kept, and overflow of DAY_OF_YEAR carries into the year. Adding 1 to a
	 * year's last day therefore gives the next year's first day, and negative values move
	 * backward.
	 */
	public static Date addDays(Date date, int days) throws Exception {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DAY_OF_YEAR, days);
		return cal.getTime();
	}

	public static Date addMinutesFromNow(int i) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.add(Calendar.MINUTE, i);
		return gc.getTime();
	}

	public static long getMinuteOfHour(Date date) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		return gc.get(Calendar.MINUTE);
	}

	/**
	 * Sets minute and second to 59 within the same hour and leaves milliseconds as they were, so
	 * 14:05:10.200 becomes 14:59:59.200.
	 */
	public static Date toEndOfMinute(Date d) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(d);
		gc.set(Calendar.MINUTE, 59);
		gc.set(Calendar.SECOND, 59);
		return gc.getTime();
	}

	public static long getSecondOfMinute(Date date) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		return gc.get(Calendar.SECOND);
	}

	/**
	 * Returns signed, fractional seconds from one date to the other. A null argument yields 0.
	 */
	public static double secondsBetween(Date from, Date to) {
		double seconds = 0;
		try {
			long millis1 = from.getTime();
			long millis2 = to.getTime();
			seconds = ((millis2 - millis1) / 1000.0);
		} catch (Exception e) {
		}
		return seconds;
	}

	/**
	 * Calendar.HOUR is the 12-hour field, but add carries across AM/PM and days, so adding 5 to
	 * 22:00 gives 03:00 on the next day.
	 */
	public static Date addHours(int i, Date date) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(date);
		gc.add(Calendar.HOUR, i);
		return gc.getTime();
	}

	/**
	 * Fields are cleared only when minute or second is non-zero. A value already on the hour keeps
	 * its milliseconds, so 10:00:00.500 is returned unchanged while 10:00:01.500 becomes
	 * 10:00:00.000. If anything in the try throws, the input is returned as given.
	 */
	public static Date truncateToHour(Date date) {
		GregorianCalendar gc = new GregorianCalendar();
		try {
			gc.setTime(date);
			if (getMinuteOfHour(date) != 0 || getSecondOfMinute(date) != 0) {
				gc.set(Calendar.MINUTE, 0);
				gc.set(Calendar.SECOND, 0);
				gc.set(Calendar.MILLISECOND, 0);
			}
		} catch (Exception ex) {
			return date;
		}
		return gc.getTime();
	}

	/**
	 * The double quotient is cast to long and truncates toward zero: 90 s gives 1 and -90 s gives
	 * -1. A null argument leaves the result at 0.
	 */
	public static long minutesBetween(Date from, Date to) {
		long minutes = 0;
		try {
			long millis1 = from.getTime();
			long millis2 = to.getTime();
			minutes = (long) ((millis2 - millis1) / 1000.0 / 60.0);
		} catch (Exception e) {
		}
		return minutes;
	}

	/**
	 * Returns the string's time minus d1 in whole minutes, truncated toward zero. A parse failure
	 * or a null d1 gives 0.
	 */
	public static long minutesBetweenDateAndString(Date d1, String a_dateString) {
		long minutes = 0;
		try {
			Date d2 = getDateTimeFormat().parse(a_dateString);
			long millis1 = d1.getTime();
			long millis2 = d2.getTime();
			minutes = (long) ((millis2 - millis1) / 1000.0 / 60.0);
		} catch (Exception e) {
		}
		return minutes;
	}

	/**
	 * Both calendars start at the current time and are set inside one try. If the first string
	 * fails to parse, neither is set, and if only the second fails, it keeps the current time. The
	 * comparison then runs on those values, and its sign follows Calendar.compareTo.
	 */
	public static int compareDateStrings(String a_dateString, String d1) {

		Calendar calendar = Calendar.getInstance();

		Calendar calendar1 = Calendar.getInstance();
		try {
			calendar.setTime(getDateTimeFormat().parse(a_dateString));
			calendar1.setTime(getDateTimeFormat().parse(d1));
		} catch (Exception ex) {
		}
		return calendar.compareTo(calendar1);

	}

	/**
	 * Same parsing and fallback as compareDateStrings. The result is true only when the first
	 * string is strictly later.
	 */
	public static boolean isAfterDateString(String date1String, String date2String) {

		Calendar calendar1 = Calendar.getInstance();

		Calendar calendar2 = Calendar.getInstance();
		try {
			calendar1.setTime(getDateTimeFormat().parse(date1String));
			calendar2.setTime(getDateTimeFormat().parse(date2String));
		} catch (Exception ex) {
		}
		return calendar1.compareTo(calendar2) > 0;
	}

	/**
	 * month goes straight into Calendar.MONTH, so it is zero-based (0 is January), and
	 * milliseconds stay those of the current time. The default calendar is lenient, so
	 * out-of-range values roll over: day 32 of month 0 becomes day 1 of month 1.
	 */
	public static Date createDateTime(int year, int month, int day, int hour,
			int minute, int second) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);

		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		return calendar.getTime();
	}

	/**
	 * Returns nextDate minus previousDate. If either is null, the stack trace is printed and 0 is
	 * returned.
	 */
	public static long millisBetween(Date nextDate, Date previousDate) {
		long millis = 0;
		try {
			millis = nextDate.getTime() - previousDate.getTime();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return millis;

	}

	/**
	 * Subtracts nextDate from previousDate, so the result is positive when previousDate is the
	 * later one. Dividing by 1000, 60 and 60 converts milliseconds to hours and truncates, so 90
	 * minutes gives 1. Nothing is caught, so a null argument throws.
	 */
	public static long hoursBetween(Date nextDate, Date previousDate) {
		long date1 = nextDate.getTime();
		long date2 = previousDate.getTime();
		long hours = (date2 - date1) / MILLIS_PER_SECOND / MINUTES_PER_HOUR
				/ MINUTES_PER_HOUR;
		return hours;
	}

	/**
	 * Same sign and truncation as hoursBetween with a further division by 24, so 47 hours gives 1
	 * day.
	 */
	public static long daysBetween(Date nextDate, Date previousDate) {
		long date1 = nextDate.getTime();
		long date2 = previousDate.getTime();
		long days = (date2 - date1) / MILLIS_PER_SECOND / MINUTES_PER_HOUR
				/ MINUTES_PER_HOUR / HOURS_PER_DAY;
		return days;
	}

	/**
	 * Unlike hoursBetween, this returns d2 minus d1 and catches a null argument, returning 0. The
	 * double quotient is truncated toward zero.
	 */
	public static long hoursBetweenPrecise(Date d1, Date d2) {
		long hours = 0;
		try {
			long millis1 = d1.getTime();
			long millis2 = d2.getTime();

			hours = (long) ((millis2 - millis1) / 1000.0 / 60.0 / 60.0);
		} catch (Exception e) {
		}
		return hours;
	}

	public static boolean isBeforeDateString(Date d1, String d2) {
		// delta stays 0 when parsing fails or d1 is null. Such a failure yields false here, true
		// in isNotBeforeDate and false in isAfterDate.
		long delta = 0;
		try {
			Date date2 = getDateTimeFormat().parse(d2);

			delta = d1.getTime() - date2.getTime();
		} catch (Exception ex) {

		}
		return (delta < 0);
	}

	public static boolean isNotBeforeDate(String d2, Date d1) {
		long delta = 0;
		try {
			Date date2 = getDateTimeFormat().parse(d2);

			delta = d1.getTime() - date2.getTime();
		} catch (Exception ex) {

		}
		return (delta >= 0);
	}

	public static boolean isAfterDate(String d2, Date d1) {
		long delta = 0;
		try {
			Date date2 = getDateTimeFormat().parse(d2);

			delta = d1.getTime() - date2.getTime();
		} catch (Exception ex) {

		}
		return (delta > 0);
	}

    /**
     * 将date  转化为  天 起始时间的秒数
     */
      public static Long toDayStartSeconds(Date date){
        // Formatting with the date-only pattern and parsing back gives local midnight of the same
        // day, so the seconds returned depend on the default time zone. null is returned only if
        // that re-parse fails.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateOnly = sdf.format(date);
        Date theDate;
        try {
            theDate = sdf.parse(dateOnly);
        } catch (ParseException e) {
            return null;
        }
        return theDate.getTime() / MILLIS_PER_SECOND;
    }

    /**
     * method that returns a date from a string
     * 
     * @param dateString
     *            input string of date
     * @return returns a date object from a string, depending on date format
     */
    public static final Date parseDateTime(String dateString) {
		// Null or empty input returns null, and non-empty text that fails to parse returns the
		// default date. parseDate follows the same rules with the date-only pattern, and
		// parseDateTimeOrNow falls back to the current time instead.
		Date date = null;
		if (dateString != null && !"".equals(dateString)) {
			try {
				DateFormat df = getDateTimeFormat();
				date = df.parse(dateString);
			} catch (ParseException ex) {
				date = DateUtils.getDefaultDate();
			}
		}
		return date;
    }
    public static final Date parseDate(String dateString) {
		Date date = null;
		if (dateString != null && !"".equals(dateString)) {
			try {
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				date = df.parse(dateString);
			} catch (ParseException ex) {
				date = DateUtils.getDefaultDate();
			}
		}
		return date;
	}
    public static final Date parseDateTimeOrNow(String dateString) {
		Date date = null;
		if (dateString != null && !"".equals(dateString)) {
			try {
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				date = df.parse(dateString);
			} catch (ParseException ex) {
				date =new Date();
			}
		}
		return date;
	}
	/**
	 * method that returns a current time with given format
	 * 
	 * @param pattern
	 *            pattern format
	 * @return returns a string of current time in given format
	 */
	public static String formatNow(String pattern) {

		// A new formatter is built for each call, so any pattern SimpleDateFormat accepts works,
		// and an invalid pattern throws IllegalArgumentException.
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);

		return formatter.format(new Date());
	}

	public static String formatDate(Date date, String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);

		return formatter.format(date);
	}

	/**
	 * DateFormat.format(Object) accepts a Number as epoch milliseconds, so the boxed Long is
	 * formatted directly.
	 */
	public static String formatMillis(Long milli, String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);

		return formatter.format(milli);
	}

	/**
	 * Unparseable text is formatted as the default date, because parseDateTime substitutes that
	 * date.
	 */
	public static String formatDateString(String dateTimeString, String pattern) {
		Date date = parseDateTime(dateTimeString);
		return formatDate(date, pattern);
	}

	/**
	 * 获得本周一的日期
	 */
	public static Date getMondayOfWeek()

	{

		Calendar calendar = Calendar.getInstance();

		// Calendar.MONDAY is 2, so dayOfWeek is 1 for Monday through 6 for Saturday and 0 for
		// Sunday. Adding 1 - dayOfWeek moves a Tuesday back one day but moves a Sunday forward to
		// the following Monday. The time of day is kept.
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
				- Calendar.MONDAY + 1;

		calendar.add(Calendar.DATE, -dayOfWeek + 1);

		return calendar.getTime();

	}

	/**
	 * 获得本周日的日期
	 */
	public static Date getSundayOfWeek() {

		Calendar calendar = Calendar.getInstance();

		// With the same mapping, adding 7 - dayOfWeek gives +6 from Monday and +7 from Sunday, so
		// a Sunday maps to the next Sunday.
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
				- Calendar.MONDAY + 1;

		calendar.add(Calendar.DATE, -dayOfWeek + 7);

		return calendar.getTime();

	}

	public static Date getLastWeekMonday() {

		// Subtracts a fixed 7 × DAY_MILLIS from the Monday, keeping its time of day apart from any
		// zone offset change inside that span.
		return new Date(getMondayOfWeek().getTime() - DAY_MILLIS * 7l);

	}

	public static Date getLastWeekSunday() {

		return new Date(getSundayOfWeek().getTime() - DAY_MILLIS * 7l);

	}

	public static Date getFirstDayOfMonth() {

		Calendar calendar = Calendar.getInstance();

		// Only the day field changes, and the current time of day is kept.
		calendar.set(Calendar.DAY_OF_MONTH, calendar

		.getActualMinimum(Calendar.DAY_OF_MONTH));

		return calendar.getTime();
	}

	public static Date getLastDayOfMonth() {

		Calendar calendar = Calendar.getInstance();

		calendar.set(Calendar.DAY_OF_MONTH, calendar

		.getActualMaximum(Calendar.DAY_OF_MONTH));

		return calendar.getTime();

	}

	public static Date getFirstDayOfLastMonth() {

		Calendar calendar = Calendar.getInstance();

		// Moving back a month before setting the minimum day gives day 1 of last month, even when
		// today's day number does not exist in that month.
		calendar.add(Calendar.MONTH, -1);

		calendar.set(Calendar.DAY_OF_MONTH, calendar

		.getActualMinimum(Calendar.DAY_OF_MONTH));

		return calendar.getTime();
	}

	public static Date getLastDayOfLastMonth() {

		Calendar calendar = Calendar.getInstance();

		// add clamps the day to the end of the shorter month, and getActualMaximum is then read
		// for last month, so the result is last month's final day.
		calendar.add(Calendar.MONTH, -1);

		calendar.set(Calendar.DAY_OF_MONTH, calendar

		.getActualMaximum(Calendar.DAY_OF_MONTH));

		return calendar.getTime();
	}
	/**
	 * A parse failure prints the stack trace and returns the current time, whereas parseOrNull
	 * returns null.
	 */
	public static Date parseWithPattern(String str,String pattern){
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(pattern);
			return formatter.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return new Date();
	}

	/**
	 * 获得指定时间的小时  key //年_月_日_小时
	 */
	public static String formatHourKey(Date date){
		// Only the month is zero-padded: month 3, day 5, hour 7 gives year_03_5_7, and day 15,
		// hour 17 gives year_03_15_17. An exception returns whatever was appended before it.
		StringBuilder builder = new StringBuilder();
		try{
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			int year=calendar.get( Calendar.YEAR );            //年
			int month=calendar.get(Calendar.MONTH) + 1;            //月
			int day=calendar.get(Calendar.DATE);          //日
			int hours=calendar.get(Calendar.HOUR_OF_DAY);       //小时
			builder.append(year);
			builder.append("_");
			if(month < 10){
				builder.append("0");
			}
			builder.append(month);
			builder.append("_");
			builder.append(day);
			builder.append("_");
			builder.append(hours);
		}catch (Exception e){}
		return builder.toString();
	}

	public static int getWeekdayNumber(Date date) throws ParseException {
		// EEEE renders the full weekday name in the default locale, so the Chinese names match
		// only under a Chinese locale, and any other locale returns -1. Monday maps to 1 and
		// Sunday to 7.
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
		String week = sdf.format(date);
		if(week.equals("星期一")){
			return 1;
		}else if(week.equals("星期二")){
			return 2;
		}else if(week.equals("星期三")){
			return 3;
		}else if(week.equals("星期四")){
			return 4;
		}else if(week.equals("星期五")){
			return 5;
		}else if(week.equals("星期六")){
			return 6;
		}else if(week.equals("星期日")){
			return 7;
		}else{
			return -1;
		}
	}

	public static String getChineseWeekday(Date date) {
		String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
		// array, whose first entry is Sunday.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekDays[w];
	}

	public static long elapsedSince(long targetTime) {
		return System.currentTimeMillis() - targetTime;
	}

	public static Date parseOrNull(String dateStr, String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		try {
			return formatter.parse(dateStr);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Chooses a label by where the message falls relative to local midnights. On today's date it
	 * gives 今天 plus HH:mm, and after today's midnight on a later date it gives month, day and
	 * time. Between yesterday's and today's midnight it gives 昨天, and one day earlier 前天. Anything
	 * older shows the full timestamp if its year differs from now, otherwise month, day and time.
	 * Null, empty or unparseable input returns an empty string.
	 */
	public static String formatChatTime(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date endTime = null;
		if (time == null||"".equals(time)) {
			return "";
		}
		try {
			endTime = format.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}

		// messageTimeCal still holds the current time here, so the yesterday, today and day-before
		// boundaries are built from now. Its setTime to the message must stay after them.
		// Subtracting from DAY_OF_MONTH relies on the lenient calendar, so day 0 rolls back into
		// the previous month. These boundaries keep the current milliseconds.
		Calendar messageTimeCal = Calendar.getInstance();
		Calendar nowTimeCal = Calendar.getInstance();
		nowTimeCal.set(Calendar.YEAR, messageTimeCal.get(Calendar.YEAR));

		Calendar yesterdayCal = Calendar.getInstance();
		yesterdayCal.set(Calendar.YEAR, messageTimeCal.get(Calendar.YEAR));
		yesterdayCal.set(Calendar.MONTH, messageTimeCal.get(Calendar.MONTH));
		yesterdayCal.set(Calendar.DAY_OF_MONTH,
				messageTimeCal.get(Calendar.DAY_OF_MONTH) - 1);
		yesterdayCal.set(Calendar.HOUR_OF_DAY, 0);
		yesterdayCal.set(Calendar.MINUTE, 0);
		yesterdayCal.set(Calendar.SECOND, 0);

		Calendar todayCal = Calendar.getInstance();
		todayCal.set(Calendar.YEAR, messageTimeCal.get(Calendar.YEAR));
		todayCal.set(Calendar.MONTH, messageTimeCal.get(Calendar.MONTH));
		todayCal.set(Calendar.DAY_OF_MONTH,
				messageTimeCal.get(Calendar.DAY_OF_MONTH));
		todayCal.set(Calendar.HOUR_OF_DAY, 0);
		todayCal.set(Calendar.MINUTE, 0);
		todayCal.set(Calendar.SECOND, 0);

		Calendar beforeYesterdayCal = Calendar.getInstance();
		beforeYesterdayCal.set(Calendar.YEAR,
				messageTimeCal.get(Calendar.YEAR));
		beforeYesterdayCal
				.set(Calendar.MONTH, messageTimeCal.get(Calendar.MONTH));
		beforeYesterdayCal.set(Calendar.DAY_OF_MONTH,
				messageTimeCal.get(Calendar.DAY_OF_MONTH) - 2);
		beforeYesterdayCal.set(Calendar.HOUR_OF_DAY, 0);
		beforeYesterdayCal.set(Calendar.MINUTE, 0);
		beforeYesterdayCal.set(Calendar.SECOND, 0);

		messageTimeCal.setTime(endTime);
		Date msgDate = parseDateTime(time);
		if (messageTimeCal.after(todayCal)) {
			if (formatDate(messageTimeCal.getTime(), "yyyy-MM-dd").equals(
					formatDate(todayCal.getTime(), "yyyy-MM-dd"))) {
				// 今天
				return "今天" + DateUtils.formatDate(msgDate, "HH:mm");
			} else {

				return DateUtils.formatDate(msgDate, "MM月dd日")
						+ DateUtils.formatDate(msgDate, "HH:mm");

			}

		} else if (messageTimeCal.before(todayCal)
				&& messageTimeCal.after(yesterdayCal)) {
			return "昨天" + DateUtils.formatDate(msgDate, "HH:mm");
		} else if (messageTimeCal.before(yesterdayCal)
				&& messageTimeCal.after(beforeYesterdayCal)) {
			return "前天" + DateUtils.formatDate(msgDate, "HH:mm");
		} else {
			if (messageTimeCal.get(Calendar.YEAR) != nowTimeCal
					.get(Calendar.YEAR)) {
				return DateUtils.formatDate(msgDate, "yyyy-MM-dd HH:mm:ss");
			} else {
				return DateUtils.formatDate(msgDate,
						"MM月dd日HH:mm");
			}
		}
	}

	/**
	 * Today and tomorrow are matched on the day-of-month field alone. Other dates get a weekday
	 * name prefixed by 本 or 下 when WEEK_OF_YEAR equals today's or next week's, otherwise month-day
	 * with the weekday in parentheses. The HH:mm time is always appended, and includeHour only
	 * inserts a newline before it.
	 */
	public static String formatDayLabel(Date d,boolean includeHour) {
		Calendar today=Calendar.getInstance();
		today.setTime(new Date());
		//明天
		Calendar tomorrow=Calendar.getInstance();
		tomorrow.setTimeInMillis(new Date().getTime() + DAY_MILLIS);
		//下周
		Calendar nextWeek=Calendar.getInstance();
		nextWeek.setTimeInMillis(new Date().getTime() + DAY_MILLIS*7);
		String middle=formatDate(d,"HH:mm");
		boolean isNextWeek=false;
		Calendar c=Calendar.getInstance();
		c.setTime(d);
		// Sunday is DAY_OF_WEEK 1. When today is Sunday, dates sharing today's week number get 下
		// instead of 本.
		if(today.get(Calendar.DAY_OF_WEEK)==1){
			isNextWeek=true;
		}
		String date= "";
		if(c.get(Calendar.DAY_OF_MONTH)==today.get(Calendar.DAY_OF_MONTH)){
			date="今天";
		}else if(c.get(Calendar.DAY_OF_MONTH)==tomorrow.get(Calendar.DAY_OF_MONTH)){
			date="明天";
		}else{
			switch (c.get(Calendar.DAY_OF_WEEK)) {
				
				case 1:date="周日";
					break;
				case 2:date="周一";
					break;
				case 3:date="周二";
					break;
				case 4:date="周三";
					break;
				case 5:date="周四";
					break;
				case 6:date="周五";
					break;
				case 7:date="周六";
					break;
			}
			//和今天相同周
			if(c.get(Calendar.WEEK_OF_YEAR)==today.get(Calendar.WEEK_OF_YEAR)){
				date=isNextWeek?"下"+date:"本"+date;
			}else if(c.get(Calendar.WEEK_OF_YEAR)==nextWeek.get(Calendar.WEEK_OF_YEAR)){//和下周相同周
				// A Sunday with next week's number is labelled 本 unless today is itself a Sunday.
				if(c.get(Calendar.DAY_OF_WEEK)==1&&!isNextWeek){
					date="本"+date;
				}else{
					date="下"+date;
				}
			}else{//不是本周也不是下周
				date=formatDate(d,"MM-dd")+"("+date+")";
			}
		}
		
		StringBuilder sb=new StringBuilder();
		sb.append(date);
		if(includeHour){
			sb.append("\n");
		}
		sb.append(middle);	
		return sb.toString();
	}

	/**
	 * Uses the absolute difference, so future and past times get the same wording. Under 60 s
	 * gives 刚刚, under 60 minutes the minute count, and under 24 hours the hour count. From 24 to
	 * 47 hours it gives 昨天, from 48 to 71 hours 2天前, and anything longer month and day. For
	 * example, 150 minutes gives h = 2 and 2小时前.
	 */
	public static String formatRelativeTime(long dateTimestamp) {
        long differ = Math.abs(new Date().getTime()-dateTimestamp);
		if (differ<60*1000)
			return "刚刚";
		int minutes = (int)(differ / 1000 / 60);
		if (minutes<60){
			return minutes + "分钟前";
		}
		int h = minutes / 60;
		if (h<24){
			return h+"小时前";
		}
		int day = h / 24;
		if(day<2){
			return "昨天";
		}
		if(day<3){
			return "2天前";
		}

		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
		return formatter.format(dateTimestamp);
	}

	/**
	 * Parses the full datetime pattern, returning an empty string on failure, and compares
	 * DAY_OF_YEAR with today's. Equal gives 今天, +1 gives 明天 and -1 gives 昨天. When haltHour is
	 * true, HH:mm is appended with no separator.
	 */
	public static String formatDayLabel(String time,boolean haltHour){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = format.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}

		Calendar today=Calendar.getInstance();
		today.setTime(new Date());

		Calendar cal=Calendar.getInstance();
		cal.setTime(date);
		String mid=formatDate(date,"HH:mm");
		String lastName="";
		if(cal.get(Calendar.DAY_OF_YEAR)==today.get(Calendar.DAY_OF_YEAR)){
			lastName="今天";
		}else if(cal.get(Calendar.DAY_OF_YEAR)-today.get(Calendar.DAY_OF_YEAR)==1){
			lastName="明天";
		}else if(cal.get(Calendar.DAY_OF_YEAR)-today.get(Calendar.DAY_OF_YEAR)==-1){
			lastName="昨天";
		}else {
			String postName="";
			switch (cal.get(Calendar.DAY_OF_WEEK)){
				case 1:
					postName="周日";
					break;
				case 2:
					postName="周一";
					break;
				case 3:
					postName="周二";
					break;
				case 4:
					postName="周三";
					break;
				case 5:
					postName="周四";
					break;
				case 6:
					postName="周五";
					break;
				case 7:
					postName="周六";
					break;
			}
			// With haltHour false, a different year gives the full Chinese date. With haltHour
			// true, that check is skipped. If today is Sunday, a date at most six days earlier, or
			// any later one, gets 本 plus the weekday. If today is not Sunday, a Sunday 1 to 6 days
			// ahead gets 本, and two non-Sundays with equal WEEK_OF_YEAR get 本. Everything else
			// gets month and day.
			if(!haltHour&&today.get(Calendar.YEAR)!=cal.get(Calendar.YEAR)){
				lastName=formatDate(date,"yyyy年MM月dd日");
			}else if(today.get(Calendar.DAY_OF_WEEK)==1&&today.get(Calendar.DAY_OF_YEAR)-cal.get(Calendar.DAY_OF_YEAR)<=6){
				lastName="本"+postName;
			}else if(today.get(Calendar.DAY_OF_WEEK)!=1&&cal.get(Calendar.DAY_OF_WEEK)==1&&(cal.get(Calendar.DAY_OF_YEAR)-today.get(Calendar.DAY_OF_YEAR)<=6)
					&&(cal.get(Calendar.DAY_OF_YEAR)-today.get(Calendar.DAY_OF_YEAR)>0)){
				lastName="本"+postName;
			}else if(today.get(Calendar.DAY_OF_WEEK)!=1&&cal.get(Calendar.DAY_OF_WEEK)!=1&&cal.get(Calendar.WEEK_OF_YEAR)==today.get(Calendar.WEEK_OF_YEAR)){
				lastName="本"+postName;
			}else {
				lastName=formatDate(date,"MM月dd日");
			}
		}

		if(haltHour){
			lastName += mid;
		}

		return lastName;

	}

	/**
	 * Today and tomorrow are matched on day of month alone, and other dates show MM-dd.
	 * includeHour chooses a newline or a space before the HH:mm that is always appended.
	 */
	public static String formatShortDayLabel(Date d,boolean includeHour) {
		Calendar today=Calendar.getInstance();
		today.setTime(new Date());
		//明天
		Calendar tomorrow=Calendar.getInstance();
		tomorrow.setTimeInMillis(new Date().getTime() + DAY_MILLIS);
		String middle=formatDate(d,"HH:mm");


		Calendar c=Calendar.getInstance();
		c.setTime(d);

		String date= "";
		if(c.get(Calendar.DAY_OF_MONTH)==today.get(Calendar.DAY_OF_MONTH)){
			date="今天";
		}else if(c.get(Calendar.DAY_OF_MONTH)==tomorrow.get(Calendar.DAY_OF_MONTH)){
			date="明天";
		}else{
			date=formatDate(d,"MM-dd");
		}

		StringBuilder sb=new StringBuilder();
		sb.append(date);
		if(includeHour){
			sb.append("\n");
		}else{
			sb.append(" ");
		}
		sb.append(middle);
		return sb.toString();
	}
}
