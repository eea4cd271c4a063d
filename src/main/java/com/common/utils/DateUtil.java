package com.common.utils;

import app.elrira.code.AppLike;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Utilities for java.util.Date
 */
public class DateUtil {
	
	/**
	 * Mutable and parsed by getDefaultDate with the standard pattern. Any value not in "yyyy-MM-dd
	 * HH:mm:ss" makes every fallback become the current time.
	 */
	public static String defaultDate = "2000-01-01 00:00:00";
	
	public final static String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	
	public final static String FORMAT_DATE = "yyyy-MM-dd";
	
	public static final String FORMAT_MONTH_DAY = "M.dd";

	public static final String FORMAT_DOT_DATE = "yyyy.M.dd";

	public static final String FORMAT_CHINESE_DATE = "yyyy年M月dd日";

	public static final String FORMAT_CHINESE_MONTH_TIME = "MM月dd日HH:mm";
	
	private final static int MILLIS_PER_SECOND = 1000;
	
	private final static int MINUTES_PER_HOUR = 60;

	private final static int HOURS_PER_DAY = 24;
	
	private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	
	/**
	 * Each thread gets its own SimpleDateFormat, which is not thread-safe. It uses the default
	 * time zone and locale, with the same pattern as FORMAT_DATE_TIME.
	 */
	private static ThreadLocal threadLocalFormat = new ThreadLocal()
	{
		@Override
		protected synchronized Object initialValue()
		{
			return new SimpleDateFormat(DATE_TIME_PATTERN);
		}
	};

	/**
	 * Date formatting configured for dates in this system.
	 * 
	 * @return Date formatter.
	 */
	public static DateFormat getDateFormat() {
		return (DateFormat) threadLocalFormat.get();
	}

	/**
	 * Convert a java.util.Date to a number of seconds as a long, converting
	 * milliseconds to seconds.
	 * 
	 * @param date
	 *            Date to convert.
	 * @return The number of seconds after epoch.
	 */
	public static long toUnixSeconds(Date date) {
		// Division truncates toward zero: 1999 ms gives 1 s, and -1500 ms gives -1, not -2.
		return date.getTime() / 1000;
	}

	/**
	 * Convert a number of seconds after epoch into a date object, converting
	 * seconds to milliseconds.
	 * 
	 * @param unixSeconds
	 *            Seconds after epoch as an integer.
	 * @return Java date corresponding to given seconds after epch.
	 */
	public static Date fromUnixSeconds(Long unixSeconds) {
		// A null Long throws on unboxing.
		return new Date(unixSeconds * 1000);
	}
	
	/**
	  * 求指定时间当前周的周几的日期
	  * @param date 指定的时间
	  */
	 public static Date getWeekEndDate(Date date) {
		 Date weekEnd;
		 Calendar c = Calendar.getInstance();
		 c.setTime(date); //设置参数时间为指定时间
		 
		 int year = c.get(Calendar.YEAR);
		 int month = c.get(Calendar.MONTH) + 1;
		 int day = c.get(Calendar.DAY_OF_MONTH);
		 
		 if (month == 1 || month == 2) {
			 month += 12;
		     year--;
		 }
		 // Weekday of the given date, 0 = Sunday through 6 = Saturday, with January and February
		 // counted as months 13 and 14 of the previous year. Example: 2024-01-01 gives
		 // (2+26+8+2023+505-20+5) % 7 = 1, Monday.
		 int iWeek = (day + 1 + 2 * month + 3 * (month + 1) / 5 + year + year / 4 - year / 100 + year / 400) % 7;
		 		
		 
		 // The offset is 1..7, so the result is the coming Sunday with the time of day kept. A
		 // Sunday input moves a full week ahead (offset 7), not 0.
		 int offset = 7 - iWeek;
		 
		 try {
			 weekEnd = addDays(date, offset);
		 } catch (Exception e) {
			 // Any failure falls back to 2000-01-01 00:00:00.
			 weekEnd = getDefaultDate();
		 }
		 
		 return weekEnd;
	 }
	
	/**
     * 將java.util.Date物件轉成java.sql.Time物件
     */
	public static Time toSqlTime(Date input) {
		return new Time(input.getTime());
	}

	/**
	 * Convert a number of seconds after epoch into a date object, converting
	 * seconds to milliseconds.
	 * 
	 * @param unixSeconds
	 *            Seconds after epoch expressed as a string.
	 * @return Java date corresponding to given seconds after epch.
	 */
	public static Date fromUnixSecondsString(String unixSeconds) {
		Date retDate;
		try {
			// Null or non-numeric input yields the default date instead of throwing.
			retDate = new Date(Long.parseLong(unixSeconds) * 1000);
		} catch (Exception e) {
			retDate = getDefaultDate();
		}
	
		return retDate;
	}
	
	/**
	 * 获取默认日期，2000-01-01 00:00:00
	 */
	public static Date getDefaultDate() {
		// If defaultDate cannot be parsed, the current time is returned.
		Date defDate = new Date();
		try {
			defDate = getDateFormat().parse(defaultDate);
		} catch (Exception e) {
		}
		
		return defDate;
	}
	
	/**
	 * 标准化时间字符串
	 */
	public static Date normalizeDate(Date date) {
		try {
			// The round trip through the seconds-precision format drops milliseconds: 12:00:00.750
			// becomes 12:00:00.000. Null input is returned as is.
			date = parseDateTime(getDateFormat().format(date));
		} catch (Exception e) {
		}
		return date;
	}

	/**
	 * Format a date for our standard presentation.
	 * 
	 * @param dateTime
	 *            Date and time to format.
	 * @return Date and time formatted according to standard format.
	 */
	public static String formatDateTime(Date dateTime) {
		// Null in gives null out, whereas formatWithPattern returns "" for null.
		if (dateTime == null) return null;
		return getDateFormat().format(dateTime);
	}

	/**
	 * Creates a date representing the current time.
	 * 
	 * @return Java date representing current time.
	 */
	public static Date now() {
		// Return a non-abstract date.
		return Calendar.getInstance().getTime();
	}

	/**
	 * Creates a date representing a time some number of days from now.
	 * 
	 * @param numDays
	 *            Number of days from now a date should represent.
	 * @return Date representing that date in the future.
	 */
	public static Date daysFromNow(int numDays) {
		Calendar c = new GregorianCalendar();
		// DAY_OF_YEAR addition rolls across year ends; the current time of day is kept.
		c.add(Calendar.DAY_OF_YEAR, numDays);
		return c.getTime();
	}

	
	/**
	 * 在一个日期字符串上增加天数
	 * @param strDate 原日期字符串
	 * @param addDays 要增加的天数
	 * @return 计算后的日期
	 */
	public static Date addDaysToDateString(String strDate, int addDays) throws Exception {
		// Only the date part is parsed, so the result is local midnight plus addDays.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = dateFormat.parse(strDate);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_YEAR, addDays);
		return calendar.getTime();
	}
	
	/**
	 * 在一个日期上增加天数
	 * @param oldDate 原日期
	 * @param addDays 要增加的天数
	 * @return 计算后的日期
	 */
	public static Date addDays(Date oldDate, int addDays) throws Exception {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(oldDate);
		// The time of day of oldDate is kept; the formatter above plays no part in the result.
		calendar.add(Calendar.DAY_OF_YEAR, addDays);
		return calendar.getTime();
	}

	/**
	 * Creates a date representing a time some number of minutes from now.
	 * 
	 * @param numMinutes
	 *            Number of minutes from now a date should represent.
	 * @return Date representing that date in the future.
	 */
	public static Date minutesFromNow(int numMinutes) {
		Calendar c = new GregorianCalendar();
		c.add(Calendar.MINUTE, numMinutes);
		return c.getTime();
	}
	
	/**
	 * Returns the minute portion of a date.
	 * 
	 * @param when
	 *            Date to examine.
	 * @return The minute portion of the date.
	 */
	public static long getMinuteOfHour(Date when) {
		Calendar res = new GregorianCalendar();
		res.setTime(when);
		return res.get(Calendar.MINUTE);
	}
	
	/**
	 * 返回一个整点的时间，比如2011-11-10 12:32:38返回2011-11-10 12:59:59
	 */
	public static Date toHourEnd(Date when) {
		Calendar res = new GregorianCalendar();
		res.setTime(when);
		
		// Milliseconds are left untouched: 12:32:38.500 becomes 12:59:59.500.
		res.set(Calendar.MINUTE, 59);
		res.set(Calendar.SECOND, 59);
		
		return res.getTime();
		
	}
	
	/**
	 * Returns the second portion of a date.
	 * 
	 * @param when
	 *            Date to examine.
	 * @return The second portion of the date.
	 */
	public static long getSecondOfMinute(Date when) {
		Calendar res = new GregorianCalendar();
		res.setTime(when);
		return res.get(Calendar.SECOND);
	}

	/**
	 * Get the number of seconds between two dates.
	 * 
	 * @param start
	 *            Start date.
	 * @param end
	 *            End date.
	 * @return Number of seconds between two dates.
	 */
	public static double secondsBetween(Date start, Date end) {
		long mSec = 0 ;
		double sec = 0 ;
		try {
			mSec = end.getTime() - start.getTime();
			sec = mSec / 1000.0;
		} catch (Exception e) {
			
		}
		
		return sec;
	}
	

	/**
	 * Compute a date the given number of hours after the hour of the supplied
	 * date.
	 * 
	 * @return The date the given number of hours after base.
	 */
	public static Date addHours(int hrs, Date base) {
		Calendar c = new GregorianCalendar();
		c.setTime(base);
		// Adding to HOUR moves the time by that many hours, crossing noon and midnight.
		c.add(Calendar.HOUR, hrs);
		return c.getTime();		
	}
	
	/**
	 * Zero the minute, seconds and millis parts of the date.
	 * 
	 * @return Date with minute, second and millis set to 0.
	 */
	public static Date truncateToHour(Date dateTime) {
		Calendar c = new GregorianCalendar();
		try {
			c.setTime(dateTime);
			long mins = getMinuteOfHour(dateTime);
			long secs = getSecondOfMinute(dateTime);
			// When minutes and seconds are already 0, milliseconds are left as they are:
			// 10:00:00.300 stays unchanged. Null input is returned as is.
			if(mins!=0 || secs!=0){
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 0);
			}
		} catch (Exception e) {
			return dateTime;
		}
		return c.getTime();	
	}
	
	/**
	 * Get the number of minutes between two dates.
	 * 
	 * @param start
	 *            Start date.
	 * @param end
	 *            End date.
	 * @return Number of minutes between two dates.
	 */
	public static long minutesBetween(Date start, Date end) {
		long min = 0L ;
		double sec = 0;
		try {
			long mSec = end.getTime() - start.getTime();
			sec = mSec / 1000.0;
			// The cast truncates toward zero: 90 s gives 1, and -90 s gives -1. A null argument
			// gives 0.
			min = (long) (sec / 60);
		} catch (Exception e) {
			
		}
		return min;
	}
	
	/**
	 * Get the number of minutes between date and date string.
	 * 
	 * @param start
	 *            Start date.
	 * @param endString
	 *            End date string.
	 * @return Number of minutes 
	 */
	public static long minutesBetweenDateAndString(Date start, String endString) {
		long min = 0L ;
		double sec = 0;
		try {
			// An unparseable string gives 0, the same result as equal times.
			Date end = getDateFormat().parse(endString);
			long mSec = end.getTime() - start.getTime();
			sec = mSec / 1000.0;
			min = (long) (sec / 60);
		} catch (Exception e) {
			
		}
		return min;
	}

	/**
	 * Compare 兩个日期的大小关系
	 * @param a first date string
	 * @param b second date string
	 * @return -1 if a before b, 0 if equal, 1 if a after b.
	 */
	public static int compareDateStrings(String a,String b) {
		Calendar ca = Calendar.getInstance();
		Calendar cb = Calendar.getInstance();
		
		// A calendar whose string fails to parse keeps the current time, so the comparison is made
		// against now. The result is -1, 0 or 1.
		try {
			ca.setTime(getDateFormat().parse(a));
			cb.setTime(getDateFormat().parse(b));
		} catch (Exception e) {
			
		}
		return ca.compareTo(cb);
		
	}
	
	public static boolean isAfterString(String a,String b) {
		Calendar ca = Calendar.getInstance();
		Calendar cb = Calendar.getInstance();
		
		try {
			// On a parse failure the affected side stays at the current time.
			ca.setTime(getDateFormat().parse(a));
			cb.setTime(getDateFormat().parse(b));
		} catch (Exception e) {
			
		}
		if (ca.compareTo(cb) > 0) {
			return true;
		} else {
			return false;
		}
		
	}
	
	/**
	 * Builds a Date from date components.
	 * 
	 * @param year
	 *            Full year (2006).
	 * @param month
	 *            Month (0, 11).
	 * @param day
	 *            Day of month (1, 31).
	 * @return Date for the given day.
	 */
	public static Date buildDate(int year, int month, int day, int hour, int min, int sec) {
		// MONTH is zero-based. Milliseconds keep the current clock value, so two calls with equal
		// arguments can differ.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DATE, day);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, min);
		c.set(Calendar.SECOND, sec);
		return c.getTime();
	}

	public static long millisDifference(Date start, Date end) {
		try {
			// The order is start minus end, the opposite of the *Between methods, so the result is
			// positive when start is later.
			return (start.getTime() - end.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0 ;
	}

	public static long hoursBetween(Date start, Date end) {
		long startMillis = start.getTime();
		// Whole hours, truncated toward zero. A null argument throws here, with no fallback.
		return (end.getTime() - startMillis) / 1000L / 3600L;
	}

	public static long daysBetween(Date start, Date end) {
		// Whole hours divided by 24: 47 h gives 1.
		return hoursBetween(start, end) / HOURS_PER_DAY;
	}

	/**
	 * Get the number of hours between two dates.
	 * 
	 * @param start
	 *            Start date.
	 * @param end
	 *            End date.
	 * @return Number of hours between two dates.
	 */
	public static long hoursBetweenPrecise(Date start, Date end) {
		long hours = 0L ;
		try {
			long mSec = end.getTime() - start.getTime();
			double sec = mSec / 1000.0;
			double min = sec / 60;
			hours = (long) (min / 60);
		} catch (Exception e) {
			
		}
		
		return hours;
	}
	
	/**
	 * Get the number of days between two dates.
	 * 
	 * @param start
	 *            Start date.
	 * @param end
	 *            End date.
	 * @return Number of days between two dates.
	 */
	public static long daysBetweenPrecise(Date start, Date end) {
		long days = 0L;
		
		try {
			long mSec = end.getTime() - start.getTime();
			double sec = mSec / 1000.0;
			double min = sec / 60;
			double hours = min / 60;
			days = (long) (hours / 24);
		} catch (Exception e) {
			
		}
		return days;
	}
	
	/**
	 * Check whether a date is before a date string.
	 * 
	 * @param date date
	 * @param dateString date string
	 * @return whether date is before dateString.
	 */
	public static boolean isBeforeString(Date date, String dateString) {
		long diff = 0 ;
		
		try {
			Date otherDate = getDateFormat().parse(dateString);
			diff = date.getTime() - otherDate.getTime();
		} catch (Exception e) {
		}
		
		// A parse failure leaves diff at 0, so this returns false.
		return (diff < 0);
	}

	public static boolean isNotBeforeString(String doc, Date state) {
		long diff = 0 ;
		
		try {
			Date docDate = getDateFormat().parse(doc);
			diff = state.getTime() - docDate.getTime();
		} catch (Exception e) {
			
		}
		// True when state is at or after doc; a parse failure returns true.
		return (diff >= 0);
	}

	public static boolean isAfterDate(String doc, Date until) {
		long diff = 0 ;
		
		try {
			Date docDate = getDateFormat().parse(doc);
			diff = until.getTime() - docDate.getTime();
		} catch (Exception e) {
			
		}
		
		// True only when until is strictly after doc; a parse failure returns false.
		return (diff > 0);
	}

	/**
	 * Parses a string to create a date object following our standard format.
	 * 
	 * @param s
	 *            String from which date and time should be parsed.
	 * @return Date and time parsed from string.
	 */
	public static final Date parseDateTime(String s)
	{
		Date date = null;
		try
		{
		    // Null or empty input gives null; unparseable text gives 2000-01-01 00:00:00.
		    if (s != null && !"".equals(s))
			date = getDateFormat().parse(s);
		}
		catch (ParseException e)
		{
			
			date=getDefaultDate();
		}
		return date;
	}
	
	/**
     * Parses a string to create a date object following is special format.
     * 
     * @param s
     *            String from which date and time should be parsed.
     * @return Date and time parsed from string.
     */
    public static final Date parseDate(String s)
    {
        Date date = null;
        try
        {
            // Same rules as parseDateTime, but parses the date part only.
            if (s != null && !"".equals(s)) {
            	DateFormat simpleFormat = new SimpleDateFormat(FORMAT_DATE);
            	date = simpleFormat.parse(s);
            }
        }
        catch (ParseException e)
        {
            date = getDefaultDate();
        }
        return date;
    }
	
	/**
	 * 格式化日期
	 */
	public static String  formatWithPattern(Date dateTime, String pattern) {
		if (dateTime == null) {
			return "";
		}
		DateFormat  simpleFormat = new SimpleDateFormat(pattern);
		return simpleFormat.format(dateTime);
	}

	public static String formatLongWithPattern(Long dateTime, String pattern) {
		DateFormat  simpleFormat = new SimpleDateFormat(pattern);
		// The Long is formatted as epoch milliseconds; null is not checked.
		return simpleFormat.format(dateTime);
	}
	
	/**
	 * 重新格式化日期字符串
	 */
	public static String reformatDateTime(String dateString, String pattern) {
		Date d = parseDateTime(dateString);
		// Empty input gives "", and unparseable input gives the default date in the requested
		// pattern.
		return formatWithPattern(d, pattern);
	}
	
	/**
	 * 获取当前周的周一的日期
	 */
	public static  Date getMondayOfWeek(){   
	    Calendar calendar = Calendar.getInstance();   
	    int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);   
	    // DAY_OF_WEEK runs Sunday = 1 to Saturday = 7, so Wednesday (4) moves -2. Sunday (1) moves
	    // +1, to the following Monday. The time of day is kept.
	    calendar.add(Calendar.DAY_OF_MONTH, -(currentDayOfWeek-2));   
	    return calendar.getTime();   
	    
	} 
	
	/**
	 * 获取当前周的周日的日期
	 */
	public static  Date getSundayOfWeek(){   
	    Calendar calendar = Calendar.getInstance();   
	    int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);   
	    // On Sunday this moves +7, to the next Sunday.
	    calendar.add(Calendar.DAY_OF_MONTH, -(currentDayOfWeek-2) + 6);   
	    return calendar.getTime();   
	    
	}

	public static  Date getLastWeekMonday(){

		// 1000*60*60*24*7 = 604,800,000 fits in int. The span is a fixed 168 hours.
		long j = getMondayOfWeek().getTime() - 1000 * 60 * 60 * 24 * 7;
		return new Date(j);

	}

	public static  Date getLastWeekSunday(){
		long j = getSundayOfWeek().getTime() - 1000 * 60 * 60 * 24 * 7;
		return new Date(j);
	}


	/**
	 * getFirstDayOfMonth
	 */
	public static Date getFirstDayOfMonth() {
		Calendar calendar = Calendar.getInstance();
		// Only the day changes; the current time of day is kept.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		return calendar.getTime();
	} 
	/**
	 * getLastDayOfMonth
	 */
	public static Date getLastDayOfMonth() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return calendar.getTime();
	}
	public static Date getFirstDayOfLastMonth() {
		Calendar calendar = Calendar.getInstance();
		// Stepping back a month before setting the day makes getActualMinimum/Maximum read the
		// previous month. For example, March 31 clamps to February first.
		calendar.add(Calendar.MONTH, -1);
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		return calendar.getTime();
	}

	public static Date getLastDayOfLastMonth() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -1);
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return calendar.getTime();
	}

	
	/**
	 * 根据日期格式化字符串转换为日期
	 */
	public static Date parseWithPattern(String textDate, String pattern) {
        try {
        	SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        	return dateFormat.parse(textDate);
        } catch (ParseException e) {
           // A parse failure shows a toast and returns the current time rather than null;
           // parseOrNull returns null instead.
           ToastUtils.show(AppLike.getInstance(),"日期转换出错！");
           e.printStackTrace();
        }
        return new Date();
	}

	/**
	 * 返回形如 年_月_日_时 的key
	 */
	public static String formatHourKey(Date date) {
		int year = 0;
		int month = 0;
		int day = 0;
		int hour = 0;
		StringBuilder hourKey = new StringBuilder();
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH) + 1;
			day = c.get(Calendar.DAY_OF_MONTH);
			hour = c.get(Calendar.HOUR_OF_DAY);

			hourKey.append(year);
			hourKey.append("_");
			// Only the month is zero-padded: 2011-03-05 09h gives "2011_03_5_9".
			if (month < 10) {
				hourKey.append("0");
			}
			hourKey.append(month);
			hourKey.append("_");
			hourKey.append(day);
			hourKey.append("_");
			hourKey.append(hour);
		} catch (Exception e) {
		}

		return hourKey.toString();
	}

	/**
	 * 取得指定日期是星期几
	 * @param date 指定日期
	 */
	public static int getWeekdayNumber(Date date) throws ParseException{
        // "EEEE" uses the default locale, so these names match only under a Chinese locale;
        // otherwise the result is -1.
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE");
        String weekday = formatter.format(date);
        if(weekday.equals("星期一"))
            return 1;
        else if (weekday.equals("星期二"))
            return 2;
        else if (weekday.equals("星期三"))
            return 3;
        else if (weekday.equals("星期四"))
            return 4;
        else if (weekday.equals("星期五"))
            return 5;
        else if (weekday.equals("星期六"))
            return 6;
        else if (weekday.equals("星期日"))
            return 7;
        else
            return -1;
    }

	public static String getWeekdayName(Date date){
		String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Maps DAY_OF_WEEK 1..7 to indexes 0..6, with Sunday at 0.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if(w < 0) {
			w = 0;
		}
		return weekDays[w];
	}

	/**
	 * Number of milliseconds since given time millis.
	 * @return Milliseconds elapsed until now.
	 */
	public static long  millisSince(long timeMillis){
		return System.currentTimeMillis() - timeMillis;
	}

	/**
	 * Safe parse, returns null if the date can't be parsed.
	 */
	public static Date parseOrNull(String dateStr, String pattern){
		try{
			SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
			return dateFormat.parse(dateStr);
		}catch (ParseException e){
			return null;
		}
	}

	/**
	 * Converts a java date to unix seconds at begining of same day.
	 * @return Unix seconds.
	 */
	public static Long toDayStartSeconds(Date javaDate){
		// Formatting then parsing the date part gives local midnight of the same day.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dayStartTimeString = dateFormat.format(javaDate);
		Date dayStartTime;
		try {
			dayStartTime = dateFormat.parse(dayStartTimeString);
		} catch (ParseException pe) {
			return null;
		}
		return dayStartTime.getTime() / 1000;
	}

	/**
	 * Formats time as relative. For example days ago etc.
	 * @return A string format like 2天前 etc.
	 */
	public static String formatRelativeTime(long timeMillis){
		long currMillis = System.currentTimeMillis();
		// abs makes future times read as past too: 5 minutes ahead gives "5分钟前".
		long diffMillis = Math.abs(currMillis - timeMillis);

		if(diffMillis < 60000L){
			return "刚刚";
		}

		// Less than a hour
		int diffMinutes = (int)(diffMillis / 1000L / 60L);
		if(diffMinutes < 60){
			return diffMinutes +"分钟前";
		}

		// Less than a day
		int diffHours = diffMinutes / 60;
		if(diffHours < 24){
			return diffHours +"小时前";
		}

		// Less than 3 days
		int diffDays = diffHours / 24;
		// Based on elapsed hours, not calendar days: 24–47 h gives 昨天, 48–71 h gives 2天前, and 72 h
		// or more gives the month and day.
		if(diffDays < 2){
			return "昨天";
		}

		if(diffDays < 3){
			return "2天前";
		}

		// More than 3 days
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
		return dateFormat.format(Long.valueOf(timeMillis));
	}
	
	/** parseDateTime, formatWithPattern and parseWithPattern under the names that other callers use. */
	public static Date parseTime(String s) {
		return parseDateTime(s);
	}

	public static Date toDate(String s) {
		return parseDateTime(s);
	}

	public static String format(Date dateTime, String pattern) {
		return formatWithPattern(dateTime, pattern);
	}

	public static String formatDate(Date dateTime, String pattern) {
		return formatWithPattern(dateTime, pattern);
	}

	public static Date parseDate(String textDate, String pattern) {
		return parseWithPattern(textDate, pattern);
	}

	/** A message time as the chat shows it ({@link #formatChatTime}). */
	public static String formatTime(String date) {
		return formatChatTime(date);
	}

	/** Whether date-time text a is before b. */
	public static boolean isBefore(String a, String b) {
		return compareDateStrings(a, b) < 0;
	}

	/** Minutes from the date-time text start to the date-time text end. */
	public static long minutesBetweenDateAndString(String start, String end) {
		return minutesBetweenDateAndString(parseDateTime(start), end);
	}

	/** Minutes from the date-time text `from` to the date-time text `to`. */
	public static long minutesBetweenStringAndDate(String to, String from) {
		return minutesBetweenDateAndString(parseDateTime(from), to);
	}

	/** Seconds from now until the date-time text end. */
	public static long getTimeDiff(String end) {
		return (parseDateTime(end).getTime() - System.currentTimeMillis()) / 1000;
	}

	/**
	 * 对聊天中消息展示的时间的格式化
	 */
	public static String formatChatTime(String date) {
		String time = "";
		//服务器时间格式
		SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_DATE_TIME);
		Date serverDate = null;
		//将字符串转换为日期
		if (date != null && !"".equals(date)) {
			try {
				serverDate = dateFormat.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
				return time;
			}
			Calendar serviceDate = Calendar.getInstance();
			Calendar serviceYearDate = Calendar.getInstance();
			// Holds the current year, used below to decide whether to show the year.
			serviceYearDate.set(Calendar.YEAR,serviceDate.get(Calendar.YEAR));
			Calendar todayBeginTime = Calendar.getInstance();
			todayBeginTime.set(Calendar.YEAR,serviceDate.get(Calendar.YEAR));
			todayBeginTime.set(Calendar.MONTH,serviceDate.get(Calendar.MONTH));
			todayBeginTime.set(Calendar.DAY_OF_MONTH,serviceDate.get(Calendar.DAY_OF_MONTH));
			todayBeginTime.set(Calendar.HOUR_OF_DAY,0);
			todayBeginTime.set(Calendar.MINUTE,0);
			todayBeginTime.set(Calendar.SECOND,0);
			Calendar yesterdayBeginTime = Calendar.getInstance();
			yesterdayBeginTime.set(Calendar.YEAR,serviceDate.get(Calendar.YEAR));
			yesterdayBeginTime.set(Calendar.MONTH,serviceDate.get(Calendar.MONTH));
			// The lenient Calendar rolls day 0 back to the last day of the previous month. These
			// boundaries keep the current milliseconds.
			yesterdayBeginTime.set(Calendar.DAY_OF_MONTH,serviceDate.get(Calendar.DAY_OF_MONTH) - 1);
			yesterdayBeginTime.set(Calendar.HOUR_OF_DAY,0);
			yesterdayBeginTime.set(Calendar.MINUTE,0);
			yesterdayBeginTime.set(Calendar.SECOND,0);
			Calendar beforeBeginTime = Calendar.getInstance();
			beforeBeginTime.set(Calendar.YEAR,serviceDate.get(Calendar.YEAR));
			beforeBeginTime.set(Calendar.MONTH,serviceDate.get(Calendar.MONTH));
			beforeBeginTime.set(Calendar.DAY_OF_MONTH,serviceDate.get(Calendar.DAY_OF_MONTH) - 2);
			beforeBeginTime.set(Calendar.HOUR_OF_DAY,0);
			beforeBeginTime.set(Calendar.MINUTE,0);
			beforeBeginTime.set(Calendar.SECOND,0);
			serviceDate.setTime(serverDate);
			Date curDate = parseDateTime(date);
			// After today's start: the same day shows 今天HH:mm, and later days show the month and
			// day plus time.
			if(serviceDate.after(todayBeginTime)) {
					if (formatWithPattern(serviceDate.getTime(),"yyyy-MM-dd").equals(formatWithPattern(todayBeginTime.getTime(),"yyyy-MM-dd")))
						time = "今天"+formatWithPattern(curDate,"HH:mm");
					else
						time = formatWithPattern(curDate,"MM月dd日")+formatWithPattern(curDate,"HH:mm");
			} else if(serviceDate.before(todayBeginTime)&&serviceDate.after(yesterdayBeginTime)) {
				time = "昨天"+formatWithPattern(curDate,"HH:mm");
			} else if(serviceDate.before(yesterdayBeginTime)&&serviceDate.after(beforeBeginTime)) {
				time = "前天"+formatWithPattern(curDate,"HH:mm");
			} else {
				// Older than the day before yesterday: another year shows the full timestamp, and
				// the current year shows M月dd日HH:mm.
				if(serviceDate.get(Calendar.YEAR)!=serviceYearDate.get(Calendar.YEAR))
					time = formatWithPattern(curDate,"yyyy-MM-dd HH:mm:ss");
				else
					time = formatWithPattern(curDate,"M月dd日HH:mm");
			}
		} else {
			time = "";
		}
		return time;

	}

}
