/*
 * Static date and time helpers built on Calendar and SimpleDateFormat, using the default locale
 * and time zone. Several helpers parse strings in the yyyy-MM-dd HH:mm:ss layout and re-format
 * them; when parsing fails they print the stack trace and return an empty string. Others format
 * the current moment, optionally moved forward by some minutes and rounded up to a five-minute
 * mark, or turn a zero-based month index into its name. getDateFromString is the shared parser,
 * and its fallback to the current time carries into parseDate and getBookLaterDateAfterMimutes.
 */
package com.app.nbhc.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtility
{
	public static final String DATE_STD_PATTERN = "yyyy-MM-dd";
	public static final String DATE_STD_PATTERN2 = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_STD_PATTERN3 = "yyyy-MM-dd'T'HH:mm:ss";
	public static final String MONTH_PATTERN = "MMM yyyy";
	public static final String TIME_PATTERN_FLIGHT_LIST = "dd MMM yyyy";
	public static final String DATE_WITHOUT_YEAR_PATTERN = "dd-MMM";
	public static final String DATE_WITHOUT_YEAR_PATTERN1 = "dd MMM";
	public static final String RIDE_DATE_PATTERN = "dd MMM hh:mm a";
	public static final String RIDE_DATE_PATTERN_WITH_YEAR = "dd MMM yyyy hh:mm a";
	/**
	 * Same pattern as DATE_STD_PATTERN2.
	 */
	public static final String DATE_STD_PATTERN4 = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_ONLY_TIME_PATTERN = "hh:mm a";
	public static final String HOUR_ONLY_TIME_PATTERN = "HH";

	/**
	 * Parses Date with DATE_STD_PATTERN2 and re-formats it with dateFormat. For an input time of
	 * 14:05:00 and the pattern hh:mm a, the result is 02:05 PM. Input in any other layout makes
	 * parse throw, and the method returns an empty string.
	 */
	public static String getTime(String Date, String dateFormat)
	{
		String formattedDate = "";
		Date today = new Date();
		SimpleDateFormat shot24HourTimeFormat = new SimpleDateFormat(DATE_STD_PATTERN2);
		Date shortTimeObject;
		try
		{
			shortTimeObject = shot24HourTimeFormat.parse(Date);
			SimpleDateFormat shortFormatter = new SimpleDateFormat(dateFormat);
			formattedDate = shortFormatter.format(shortTimeObject);

			System.out.println(formattedDate);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		return formattedDate;
	}

	/**
	 * Same parse as getTime, then formats the day and short month name with no year. Returns an
	 * empty string on a parse failure.
	 */
	public static String getMonthDaTeFormat(String Date)
	{
		String formattedDate = "";
		Date today = new Date();
		SimpleDateFormat shot24HourTimeFormat = new SimpleDateFormat(DATE_STD_PATTERN2);
		Date shortTimeObject;
		try
		{
			shortTimeObject = shot24HourTimeFormat.parse(Date);
			SimpleDateFormat shortFormatter = new SimpleDateFormat(DATE_WITHOUT_YEAR_PATTERN1);
			formattedDate = shortFormatter.format(shortTimeObject);

			System.out.println(formattedDate);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		return formattedDate;
	}

	/**
	 * Same parse, then formats the short month name and four-digit year per MONTH_PATTERN.
	 */
	public static String getMonthYearFormat(String Date)
	{
		String formattedDate = "";
		Date today = new Date();
		SimpleDateFormat shot24HourTimeFormat = new SimpleDateFormat(DATE_STD_PATTERN2);
		Date shortTimeObject;
		try
		{
			shortTimeObject = shot24HourTimeFormat.parse(Date);
			SimpleDateFormat shortFormatter = new SimpleDateFormat(MONTH_PATTERN);
			formattedDate = shortFormatter.format(shortTimeObject);

			System.out.println(formattedDate);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		return formattedDate;
	}

	/**
	 * Adds the given minutes after rounding the current minute up to the next multiple of five. At
	 * minute 12 with minute = 30, 12 % 5 = 2, so 30 + 3 = 33 minutes are added, landing on minute
	 * 45. Only the yyyy-MM-dd date is returned, so the shift is visible only when it crosses
	 * midnight.
	 */
	public static String getDateAfterMimutes(int minute)
	{
		String strDate = "";
		try
		{
			Calendar c = Calendar.getInstance();
			int cminute = c.get(Calendar.MINUTE) % 5;
			c.add(Calendar.MINUTE, cminute > 0 ? (minute + (5 - cminute)) : minute);
			Date date = c.getTime();
			strDate = new SimpleDateFormat(DATE_STD_PATTERN).format(date);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return strDate;
	}
	/**
	 * Plain offset with no rounding, returned as hh:mm a.
	 */
	public static String getTimeAfterMinutes(int minute)
	{
		String strDate = "";
		try
		{
			Calendar c = Calendar.getInstance();
			c.add(Calendar.MINUTE, minute);
			Date date = c.getTime();
			strDate = new SimpleDateFormat(DATE_ONLY_TIME_PATTERN).format(date);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return strDate;
	}

	/**
	 * Applies the same five-minute rounding to a given yyyy-MM-dd HH:mm:ss string. At 10:58:00
	 * with minute = 15, 58 % 5 = 3, so 17 minutes are added, giving 11:15:00 in the same pattern.
	 * If the input cannot be parsed, getDateFromString returns the current time, so the shift is
	 * applied to now.
	 */
	public static String getBookLaterDateAfterMimutes(String strCurrentDate, int minute)
	{
		String strDate = "";
		try
		{
			Calendar c1 = Calendar.getInstance();
			Date tmp = getDateFromString(strCurrentDate, DATE_STD_PATTERN2);
			c1.setTime(tmp);
			int cminute = c1.get(Calendar.MINUTE) % 5;
			c1.add(Calendar.MINUTE, cminute > 0 ? (minute + (5 - cminute)) : minute);
			Date date = c1.getTime();
			strDate = new SimpleDateFormat(DATE_STD_PATTERN2).format(date);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return strDate;
	}

	/**
	 * An invalid pattern makes SimpleDateFormat throw IllegalArgumentException. It is caught, and
	 * an empty string is returned.
	 */
	public static String getDateTime(String pattern)
	{
		String strDate = "";
		try
		{
			Calendar c = Calendar.getInstance();
			Date date = c.getTime();
			strDate = new SimpleDateFormat(pattern).format(date);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return strDate;
	}
	
	public static int getCurrentMinute()
	{
		int minute = Calendar.getInstance().get(Calendar.MINUTE);
		return minute;
	}
	public static int getCurrentHoure()
	{
		int houre = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		return houre;
	}
	
	/**
	 * Builds 12-hour text by hand, padding both parts to two digits. Hour 0 becomes 12 AM, hour 12
	 * becomes 12 PM, and 13:07 becomes 01:07 PM.
	 */
	public static String getCurrentTime()
	{
		int hr = getCurrentHoure();
		int min = getCurrentMinute();
		
		String AM_PM = "AM";
		if(hr >= 12)
		{
			hr = hr-12;
			AM_PM = "PM";
		}
		if(hr == 0)
			hr = 12;
		
		String sHr, sMin;
		if(hr <= 9)
			sHr = "0"+hr;
		else
			sHr = ""+hr;
		
		if(min <= 9)
			sMin = "0"+min;
		else
			sMin = ""+min;
			
		return sHr+ ":"+ sMin +" "+AM_PM;
	}
	
	/**
	 * Formats epoch milliseconds as hh:mm a in the default time zone.
	 */
	public static String getTime(long milliSeconds)
	{
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_ONLY_TIME_PATTERN);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSeconds);
		return formatter.format(calendar.getTime());
	}
	
	public static String getDateWithoutYear(long milliSeconds)
	{
		SimpleDateFormat formatter = new SimpleDateFormat(DATE_WITHOUT_YEAR_PATTERN);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSeconds);
		return formatter.format(calendar.getTime());
	}

	/**
	 * Reads dateToParse with fromPattern and writes it with toPattern. Because getDateFromString
	 * swallows parse errors and returns now, a mismatched input yields the current date and time
	 * in toPattern. The input itself comes back only when toPattern is invalid.
	 */
	public static String parseDate(String fromPattern, String toPattern, String dateToParse)
	{
		String parsedDate = dateToParse;

		try
		{
			Date date = getDateFromString(dateToParse, fromPattern);
			SimpleDateFormat sdf = new SimpleDateFormat(toPattern);
			parsedDate = sdf.format(date);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return parsedDate;
	}

	/**
	 * On a ParseException, prints the trace and returns the current date and time instead of
	 * failing.
	 */
	public static Date getDateFromString(String date, String pattern)
	{
		Date dateObj = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try
		{
			dateObj = sdf.parse(date);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return dateObj;
	}
	
	/**
	 * Any exception, including one from a null cal, is swallowed and yields an empty string.
	 */
	public static String getDateFromCal(Calendar cal)
	{
		String s = "";
		try
		{

			s = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
		}
		catch(Exception ex)
		{
		}
		return s;
	}
	
	/**
	 * The index is zero-based like Calendar.MONTH, so 0 is January and 11 is December. Any other
	 * value returns an empty string.
	 */
	public static String getMonth(int month) 
	{   
        String strMonth = "";   
        switch (month) {   
        case 0:   
            strMonth = "January";   
            break;   
        case 1:   
            strMonth = "February";   
            break;   
        case 2:   
            strMonth = "March";   
            break;   
        case 3:   
            strMonth = "April";   
            break;   
        case 4:   
            strMonth = "May";   
            break;   
        case 5:   
            strMonth = "June";   
            break;   
        case 6:   
            strMonth = "July";   
            break;   
        case 7:   
            strMonth = "August";   
            break;   
        case 8:   
            strMonth = "September";   
            break;   
        case 9:   
            strMonth = "October";   
            break;   
        case 10:   
            strMonth = "November";   
            break;   
        case 11:   
            strMonth = "December";   
            break;   
        }   
        return strMonth;   
    }  
	
	/**
	 * Three-letter counterpart of getMonth, with the same zero-based index and an empty string
	 * outside 0 to 11.
	 */
	public static String getShortMonth(int month) 
	{   
        String strMonth = "";   
        switch (month) {   
        case 0:   
            strMonth = "Jan";   
            break;   
        case 1:   
            strMonth = "Feb";   
            break;   
        case 2:   
            strMonth = "Mar";   
            break;   
        case 3:   
            strMonth = "Apr";   
            break;   
        case 4:   
            strMonth = "May";   
            break;   
        case 5:   
            strMonth = "Jun";   
            break;   
        case 6:   
            strMonth = "Jul";   
            break;   
        case 7:   
            strMonth = "Aug";   
            break;   
        case 8:   
            strMonth = "Sep";   
            break;   
        case 9:   
            strMonth = "Oct";   
            break;   
        case 10:   
            strMonth = "Nov";   
            break;   
        case 11:   
            strMonth = "Dec";   
            break;   
        }   
        return strMonth;   
    } 
	 
}
