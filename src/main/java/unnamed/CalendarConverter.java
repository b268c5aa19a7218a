/*
 * Converts Gregorian dates to Persian dates through an integer Julian Day Number. toPersianDate
 * gets the day number from toJulianDay. julianDayToPersian then finds the year from a 2820-year
 * cycle, and finds month and day by subtracting day numbers from persianToJulianDay. All methods
 * are static and keep no state.
 */
package unnamed;

public final class CalendarConverter
{
    public static final long toJulianDay(GregorianDate date)
    {
        long cYear = date.getYear();
        long cMonth = date.getMonth();
        long cDay = date.getDay();

        // Dates from 15 October 1582 onward use this formula; earlier ones go to
        // gregorianToJulianDay.
        if (cYear > 1582 || cYear == 1582 && cMonth > 10 || cYear == 1582 && cMonth == 10 && cDay > 14)
        {
            // (cMonth - 14) / 12 is -1 for January and February and 0 otherwise, so those months
            // count with the previous year. Example 2000-01-01: 2483334 + 336 - 51 + 1 - 32075 =
            // 2451545.
            return 1461 * (cYear + 4800 + (cMonth - 14) / 12) / 4 + 367 * (cMonth - 2 - 12 * ((cMonth - 14) / 12)) / 12 - 3 * ((cYear + 4900 + (cMonth - 14) / 12) / 100) / 4 + cDay - 32075;
        }
        return gregorianToJulianDay(cYear, cMonth, cDay);
    }

    public static final PersianDate toPersianDate(GregorianDate date)
    {
        return julianDayToPersian(toJulianDay(date));
    }

    private static final long truncate(double n)
    {
        return (long) n;
    }

    public static final PersianDate julianDayToPersian(long jd)
    {
        // Days since Persian 475-01-01; each 2820-year cycle spans 1029983 days.
        long depoch = jd - persianToJulianDay(475, 1, 1);
        long cycle = depoch / 1029983;
        long cyear = depoch % 1029983;
        long ycycle, aux1, aux2;
        long year;
        // The cycle's last day belongs to its year 2820, which the formula below does not yield.
        if (cyear == 1029982)
        {
            ycycle = 2820;
        }
        else
        {
            aux1 = cyear / 366;
            aux2 = cyear % 366;
            ycycle = truncate((2134 * aux1 + 2816 * aux2 + 2815) / 1028522.0) + aux1 + 1;
        }
        year = ycycle + 2820 * cycle + 474;
        // There is no year zero, so a computed 0 becomes -1.
        if (year <= 0)
        {
            year--;
        }

        long dayOfYear = jd - persianToJulianDay((int) (year), 1, 1) + 1;
        long month;
        // Months 1 to 6 have 31 days (186 in all), the rest 30; day 187 gives ceil(181 / 30.0) =
        // 7.
        if (dayOfYear <= 186)
        {
            month = ceil(dayOfYear / 31.0);
        }
        else
        {
            month = ceil((dayOfYear - 6) / 30.0);
        }
        long day = jd - persianToJulianDay((int) (year), (int) (month), 1) + 1;

        return new PersianDate((int) (year), (int) (month), (int) day);
    }

    public static final long gregorianToJulianDay(long gyear, long gmonth, long gday)
    {
        return 367 * gyear - 7 * (gyear + 5001 + (gmonth - 9) / 7) / 4 + 275 * gmonth / 9 + gday + 1729777;
    }

    public static final long persianToJulianDay(int pyear, int pmonth, int pday)
    {
        long epbase;
        if (pyear >= 0)
        {
            epbase = pyear - 474;
        }
        else
        {
            epbase = pyear - 473;
        }
        long epyear = 474 + epbase % 2820;
        // Days before the month: month 7 gives 186, month 8 gives 7 * 30 + 6 = 216.
        long acm = pmonth <= 7 ? (pmonth - 1) * 31 : (pmonth - 1) * 30 + 6;
        return pday + acm + (epyear * 682 - 110) / 2816 + (epyear - 1) * 365 + epbase / 2820 * 1029983 + 1948320;
    }

    private static long ceil(double n)
    {
        // The cast truncates toward zero, which already rounds negatives up, so only a positive
        // fraction is incremented.
        long ret = (long) n;
        if (ret < n)
        {
            ret++;
        }
        return ret;
    }
}
