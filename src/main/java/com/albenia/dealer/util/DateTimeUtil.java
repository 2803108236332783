/*
 * Formats and checks dates held as year-month-day strings split on '-'. The convert methods turn
 * them into display text with short or full month names, and getCorrectDate zero-pads the month
 * and day. isValidDate and isUpcomingAppointment rely on toDate, which parses the three parts and
 * reports any bad part with a NumberFormatException. No parsing method catches failures, so
 * malformed text reaches the caller as a runtime exception.
 */
package com.albenia.dealer.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class DateTimeUtil {

	/**
	 * Gives today's date in the device's default time zone, e.g. "07-03-2015"; Locale.US fixes the
	 * locale used for formatting whatever the device language.
	 */
	public static String getDateInFormat() {
		Date currentDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		return sdf.format(currentDate);
	}

	/**
	 * For "2015-03-07" the month becomes 2 after subtracting one, and the result is "7 Mar, 2015";
	 * the day loses its leading zero because it is parsed to an int. Null or empty input gives "",
	 * fewer than three parts throws ArrayIndexOutOfBoundsException, and a month outside 1 to 12
	 * also drops the day, giving ", 2015".
	 */
	public static String convertDateToDDMMMYYYYFormat(String dateIn) {
		String dateOut = "";
		if (dateIn != null && !dateIn.isEmpty()) {
			String[] dateArray = dateIn.split("-");
			int year = Integer.parseInt(dateArray[0]);
			int month = Integer.parseInt(dateArray[1]) - 1;
			int date = Integer.parseInt(dateArray[2]);
			String monthName = date + " ";
			switch (month) {
			case 0:
				monthName += "Jan";
				break;
			case 1:
				monthName += "Feb";
				break;
			case 2:
				monthName += "Mar";
				break;
			case 3:
				monthName += "Apr";
				break;
			case 4:
				monthName += "May";
				break;
			case 5:
				monthName += "Jun";
				break;
			case 6:
				monthName += "Jul";
				break;
			case 7:
				monthName += "Aug";
				break;
			case 8:
				monthName += "Sep";
				break;
			case 9:
				monthName += "Oct";
				break;
			case 10:
				monthName += "Nov";
				break;
			case 11:
				monthName += "Dec";
				break;
			default:
				monthName = "";
				break;
			}
			dateOut = monthName + ", " + year;
		}
		return dateOut;
	}
	/**
	 * Re-pads the parsed parts, so "2015-3-7" becomes "2015-03-07"; the year is printed as parsed,
	 * without padding.
	 */
	public static String getCorrectDate(String dateIn) {
		String dateOut = "";
		if (dateIn != null && !dateIn.isEmpty()) {
			String[] dateArray = dateIn.split("-");
			int year = Integer.parseInt(dateArray[0]);
			int month = Integer.parseInt(dateArray[1]);
			int date = Integer.parseInt(dateArray[2]);
			String monthName = month<10 ?"0"+month:String.valueOf(month);
			String dateName = date < 10 ? "0" + date: String.valueOf(date);
			dateOut = year + "-" + monthName +"-"+dateName;
		}
		return dateOut;
	}
	/**
	 * Parses like convertDateToDDMMMYYYYFormat but uses full month names, so "2015-03-07" gives "7
	 * March, 2015".
	 */
	public static String convertDateToDDMMMMYYYYFormat(String dateIn) {
		String dateOut = "";
		if (dateIn != null && !dateIn.isEmpty()) {
			String[] dateArray = dateIn.split("-");
			int year = Integer.parseInt(dateArray[0]);
			int month = Integer.parseInt(dateArray[1]) - 1;
			int date = Integer.parseInt(dateArray[2]);
			String monthName = date + " ";
			switch (month) {
			case 0:
				monthName += "January";
				break;
			case 1:
				monthName += "February";
				break;
			case 2:
				monthName += "March";
				break;
			case 3:
				monthName += "April";
				break;
			case 4:
				monthName += "May";
				break;
			case 5:
				monthName += "June";
				break;
			case 6:
				monthName += "July";
				break;
			case 7:
				monthName += "August";
				break;
			case 8:
				monthName += "September";
				break;
			case 9:
				monthName += "October";
				break;
			case 10:
				monthName += "November";
				break;
			case 11:
				monthName += "December";
				break;
			default:
				monthName = "";
				break;
			}
			dateOut = monthName + ", " + year;
		}
		return dateOut;
	}

	/**
	 * Takes a zero-based month, as Calendar.MONTH uses, so 0 is January; any value outside 0 to 11
	 * returns "".
	 */
	public static String getMonthName(int date) {
		String monthName = "";
		switch (date) {
		case 0:
			monthName = "January";
			break;
		case 1:
			monthName = "February";
			break;
		case 2:
			monthName = "March";
			break;
		case 3:
			monthName = "April";
			break;
		case 4:
			monthName = "May";
			break;
		case 5:
			monthName = "June";
			break;
		case 6:
			monthName = "July";
			break;
		case 7:
			monthName = "August";
			break;
		case 8:
			monthName = "September";
			break;
		case 9:
			monthName = "October";
			break;
		case 10:
			monthName = "November";
			break;
		case 11:
			monthName = "December";
			break;
		}
		return monthName;
	}

	// check whether the date is valid or not
	public static boolean isValidDate(String ymd) {
		// toDate either returns a calendar or throws, so a bad date comes out of this method as a
		// NumberFormatException, not as false. ymd must not be null because trim is called on it.
		GregorianCalendar calendar = null;
		StringTokenizer ymdtoken = new StringTokenizer(ymd.trim(), "-");
		// Only the number of '-'-separated tokens is checked here, so "2015-03" throws; toDate
		// checks what each part contains.
		if (ymdtoken.countTokens() != 3) {
			throw new NumberFormatException("Date format should be YYYY-MM-DD.");
		} else {
			calendar = toDate(ymdtoken.nextToken(), ymdtoken.nextToken(), ymdtoken.nextToken());
		}
		if (calendar != null) {
			return true;
		} else {
			return false;
		}

	}

	// checks for a valid date
	public static GregorianCalendar toDate(String year, String month,
			String day) {

		int yyyy, dd;
		int mm;

		try {
			// The year must be exactly four characters, so "15" is rejected; the catch below
			// rethrows this with the general invalid-year message.
			if (year.length() != 4)
				throw new NumberFormatException("Please provide four(4) digits for the year.");
			yyyy = Integer.parseInt(year);
			if (yyyy == 0)
				throw new NumberFormatException("zero is an invalid year.");

		} catch (NumberFormatException nfe) {
			throw new NumberFormatException(year + " is an invalid year.");
		}
		try {
			mm = Integer.parseInt(month);
			if (mm <= 0 || mm > 12)
				throw new NumberFormatException(month + " is an invalid month.");

		} catch (NumberFormatException nfe) {
			throw new NumberFormatException(month + " is an invalid month.");
		}

		try {
			dd = Integer.parseInt(day);
		} catch (NumberFormatException nfe) {
			throw new NumberFormatException(day + " is an invalid day.");
		}

		// Calendar months are zero-based, so mm is decremented; day 1 is used only to ask how many
		// days that month has.
		GregorianCalendar calendar = new GregorianCalendar(yyyy, --mm, 1);

		// For year "2015" and month "02" the maximum is 28, so day 29 throws; for "2016" the
		// maximum is 29 and it passes. Zero or negative days fail the minimum check.
		if (dd > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			throw new NumberFormatException(dd + " is an invalid day in "
					+ calendar.get(Calendar.YEAR) + ".");

		} else if (dd < calendar.getActualMinimum(Calendar.DAY_OF_MONTH)) {
			throw new NumberFormatException(dd + " is an invalid day in "
					+ calendar.get(Calendar.YEAR) + ".");

		}
		return new GregorianCalendar(yyyy, mm, dd);

	}

	/**
	 * Compares the given date at 00:02 with yesterday at 00:01. Yesterday's seconds and
	 * milliseconds keep the current time's values, while the given date's are zero. On 8 March, "7
	 * March" gives 00:02:00 against 00:01:ss on the 7th and returns true, while "6 March" returns
	 * false. Invalid dates throw from isValidDate.
	 */
	public static boolean isUpcomingAppointment(String ymd) {
		boolean isGreater = false;
		if (isValidDate(ymd)) {
			StringTokenizer ymdtoken = new StringTokenizer(ymd.trim(), "-");
			String dd = null;
			String mm = null;
			String yyyy = null;
			if (ymdtoken.countTokens() != 3) {
				throw new NumberFormatException("Date format should be YYYY-MM-DD.");
			} else {
				yyyy = ymdtoken.nextToken();
				mm = ymdtoken.nextToken();
				dd = ymdtoken.nextToken();
				GregorianCalendar yesterdayCalendar = new GregorianCalendar();
				// One day is 86,400,000 milliseconds, which still fits in an int, so this
				// multiplication does not overflow.
				Date yesterday = new Date(System.currentTimeMillis() - 24*60*60*1000);
				yesterdayCalendar.setTime(yesterday);
				// AM_PM is set before HOUR_OF_DAY, so the calendar resolves the hour from
				// HOUR_OF_DAY and not from the 12-hour hour of the current time.
				yesterdayCalendar.set(GregorianCalendar.AM_PM, GregorianCalendar.AM);
				yesterdayCalendar.set(GregorianCalendar.HOUR_OF_DAY, 0);
				yesterdayCalendar.set(GregorianCalendar.MINUTE, 1);
				GregorianCalendar actualDate = toDate(yyyy, mm, dd);
				actualDate.set(GregorianCalendar.AM_PM, GregorianCalendar.AM);
				actualDate.set(GregorianCalendar.HOUR_OF_DAY, 0);
				actualDate.set(GregorianCalendar.MINUTE, 2);

				isGreater = actualDate.after(yesterdayCalendar);
			}
		}
		return isGreater;
	}
}
