package com.jalvetor.zwy.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates as the server writes them ("2019-09-07 12:30:00") and the waits that the screens count down.
 */
public class DateUtils {

    public enum DatePattern {
        ALL_TIME("yyyy-MM-dd HH:mm:ss"),
        ONLY_DAY("yyyy-MM-dd");

        private final String pattern;

        DatePattern(String pattern) {
            this.pattern = pattern;
        }

        public String getValue() {
            return pattern;
        }
    }

    /** Now, written in the pattern. */
    public static String getNowDate(DatePattern pattern) {
        return new SimpleDateFormat(pattern.getValue(), Locale.CHINA).format(new Date());
    }

    /** The moment that lies the given number of days after start: the end of a wait. */
    public static String getLastDay(String start, String days) {
        Calendar calendar = Calendar.getInstance();
        // start must match ALL_TIME, or parse throws IllegalArgumentException.
        calendar.setTime(parse(start));
        // Spaces around days are allowed, but other non-numeric text throws NumberFormatException.
        // For example, "2019-09-07 12:30:00" plus "3" gives "2019-09-10 12:30:00".
        calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(days.trim()));
        return new SimpleDateFormat(DatePattern.ALL_TIME.getValue(), Locale.CHINA).format(calendar.getTime());
    }

    /** What is left from now until end, as "2天3小时15分"; nothing left gives "0天0小时0分". */
    public static String getTimeDifference(String now, String end) {
        // Counts whole minutes, rounded down, and a past end gives 0 rather than a negative. For
        // example, 3075 minutes is 2 days (2880), 3 hours (180) and 15 minutes.
        long minutes = Math.max(0, (parse(end).getTime() - parse(now).getTime()) / 60000);
        return minutes / (24 * 60) + "天" + minutes % (24 * 60) / 60 + "小时" + minutes % 60 + "分";
    }

    /** Today and the following days, one date each ("2019-09-07"): days + 1 dates. */
    public static List<String> getSevendate(int days) {
        List<String> dates = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat(DatePattern.ONLY_DAY.getValue(), Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // Uses <= so that day number "days" is included, and 6 gives seven dates.
        for (int i = 0; i <= days; i++) {
            dates.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    private static Date parse(String date) {
        try {
            // A new format on each call, because SimpleDateFormat is not thread-safe.
            return new SimpleDateFormat(DatePattern.ALL_TIME.getValue(), Locale.CHINA).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }
}
