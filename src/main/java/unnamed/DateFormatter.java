/*
 * Renders a Date as a Persian calendar string "yyyy/MM/dd", adding " - HH:mm" when the hour is not
 * zero. The fields are read in the fixed GMT+3:30 zone and converted through CalendarConverter.
 * Month, day, hour and minute are zero-padded to two digits.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateFormatter
{
	public static String format(Date date)
	{
		// A zero epoch value yields null rather than a date string.
		if (date.getTime() == 0L) return null;
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+3:30"));
		calendar.setTime(date);
		
		GregorianDate gregorianDate = new GregorianDate();
		gregorianDate.setYear(calendar.get(Calendar.YEAR));
		gregorianDate.setMonth(calendar.get(Calendar.MONTH) + 1);
		gregorianDate.setDay(calendar.get(Calendar.DAY_OF_MONTH));
		PersianDate pdate = CalendarConverter.toPersianDate(gregorianDate);
		
		int y = pdate.getYear();
		int mo = pdate.getMonth();
		int d = pdate.getDay();
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		int mi = calendar.get(Calendar.MINUTE);
		
		// An hour of zero drops the time entirely, so 00:45 prints only the date.
		if (h == 0) {
			return y + "/" + (mo < 10 ? "0" + mo : mo + "") + "/" + 
				(d < 10 ? "0" + d : d + "");
		}
		else {
			return y + "/" + (mo < 10 ? "0" + mo : mo + "") + "/" + 
			(d < 10 ? "0" + d : d + "") + " - " +
			(h < 10 ? "0" + h : h + "") + ":" + (mi < 10 ? "0" + mi : mi + "");
		}
	}
}
