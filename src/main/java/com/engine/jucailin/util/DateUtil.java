/*
 * Converts date strings between a handful of fixed patterns and does calendar arithmetic on them
 * with java.time. Most shift and difference methods go through getTime, which picks a parser by
 * string length, so inputs must be exactly 10, 16 or 19 characters in the dash-separated forms.
 * The day shifts and nowMonth parse only the 10-character form, and the getBetWeenDays methods use
 * ISO parsing. Results are formatted back with the shared formatters, which are immutable and
 * thread-safe, and methods that read the clock use the system default zone.
 */
package com.engine.jucailin.util;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;

import weaver.general.TimeUtil;

public class DateUtil {

    public static DateTimeFormatter yyyyMMdd = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static DateTimeFormatter yyyyMMddHHmmss = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public static DateTimeFormatter yyyyMMddHHmm = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    public static DateTimeFormatter yyyyMM = DateTimeFormatter.ofPattern("yyyy-MM");
    public static DateTimeFormatter yyyy = DateTimeFormatter.ofPattern("yyyy");

    /**
     * 时间往前推  减去的月数
     *
     * @param time
     * @param month
     * @return
     */
    public static String beforeMonth(String time, int month) {
        // minusMonths clamps to the last valid day, so 2021-03-31 minus 1 month gives 2021-02-28;
        // the yyyy-MM-dd output drops any time part.
        LocalDateTime localDateTime = getTime(time);
        return localDateTime.minusMonths(month).format(yyyyMMdd);
    }

    /**
     * Adds one month and keeps only year and month, so 2021-12-05 gives 2022-01.
     */
    public static String lastMonth(String time) {
        LocalDateTime localDateTime = getTime(time);
        return localDateTime.plusMonths(1).format(yyyyMM);
    }

    /**
     * Same one-month shift with the caller's pattern; a pattern with hour fields still works for a
     * 10-character input because getTime sets midnight.
     */
    public static String lastMonth(String time, DateTimeFormatter dateTimeFormatter) {
        LocalDateTime localDateTime = getTime(time);
        return localDateTime.plusMonths(1).format(dateTimeFormatter);
    }

    //获取日期之后第几个月
    public static String nextMonth(String time, int month, DateTimeFormatter dateTimeFormatter) {
        LocalDateTime localDateTime = getTime(time);
        return localDateTime.plusMonths(month).format(dateTimeFormatter);
    }

    //获取日期之后第几年
    public static String nextYear(String time, int year, DateTimeFormatter dateTimeFormatter) {
        LocalDateTime localDateTime = getTime(time);
        return localDateTime.plusYears(year).format(dateTimeFormatter);
    }

    //获取日期之前第几年
    public static String beforeYear(String time,int year,DateTimeFormatter dateTimeFormatter){
        LocalDateTime localDateTime = getTime(time);
        return localDateTime.minusYears(year).format(dateTimeFormatter);
    }

    //获取日期之前第几天
    public static String beforeDay(String time, long day) {
        // Accepts only exactly yyyy-MM-dd; other forms throw DateTimeParseException, unlike the
        // getTime-based shifts.
        LocalDateTime localDateTime = LocalDate.parse(time, yyyyMMdd).atStartOfDay();
        return localDateTime.minusDays(day).format(yyyyMMdd);
    }

    //获取日期之后第几天
    public static String AfterDay(String time, long day) {
        LocalDateTime localDateTime = LocalDate.parse(time, yyyyMMdd).atStartOfDay();
        return localDateTime.plusDays(day).format(yyyyMMdd);
    }

    //时间往前推  减去的分钟
    public static String beforeMinutes(String time, long minutes) {
        // The output drops seconds, so 2021-08-23 13:00:45 minus 5 gives 2021-08-23 12:55.
        LocalDateTime localDateTime = getTime(time);
        return localDateTime.minusMinutes(minutes).format(yyyyMMddHHmm);
    }

    //时间往后推  加上的分钟
    public static String AfterMinutes(String time, long minutes) {
        LocalDateTime localDateTime = getTime(time);
        return localDateTime.plusMinutes(minutes).format(yyyyMMddHHmm);
    }

    /**
     * 获取当前月
     *
     * @return yyyy-MM
     */
    public static String nowMonth(String time) {

        // Accepts only yyyy-MM-dd, so 2021-08-23 gives 2021-08.
        LocalDateTime localDateTime = LocalDate.parse(time, yyyyMMdd).atStartOfDay();
        return localDateTime.format(yyyyMM);
    }

    public static String getCurrentDate() {
        return LocalDateTime.now().format(yyyyMMdd);
    }

    public static String getCurrentTime() {
        return LocalDateTime.now().format(yyyyMMddHHmmss);
    }

    public static String getCurrentTime(String timeType) {
        // timeType is compiled into a new formatter on each call; an invalid pattern throws
        // IllegalArgumentException.
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern(timeType);
        return LocalDateTime.now().format(dateTimeFormatter);
    }

    public static String getCurrentDatePlusDay(int day) {
        return LocalDateTime.now().plusDays(day).format(yyyyMMdd);
    }

    public static String getCurrentDateMinusDay(int day) {
        return LocalDateTime.now().minusDays(day).format(yyyyMMdd);
    }

    /**
     * 获取日期给格式化
     *
     * @param time
     * @return
     */
    public static LocalDateTime getTime(String time) {
        int length = time.length();
        // Length alone decides the parser, so a string of the right length but the wrong layout
        // throws DateTimeParseException, while any other length returns null.
        switch (length) {
            case 10:// 2021-08-23
                return LocalDate.parse(time, yyyyMMdd).atStartOfDay();
            case 16:// 2021-08-23 13:00
                return LocalDateTime.parse(time, yyyyMMddHHmm);
            case 19:// 2021-08-23 13:00:00
                return LocalDateTime.parse(time, yyyyMMddHHmmss);
            default:
                return null;
        }
    }

    /**
     * 计算时间相差的小时数
     *
     * @param startTime 起始时间
     * @return 小时数
     */
    public static long getBetWeenHours(String startTime) {
        // startTime must carry seconds; toHours truncates, so 90 minutes gives 1, and a start in
        // the future gives a negative count.
        Duration duration = Duration.between(LocalDateTime.parse(startTime, yyyyMMddHHmmss), LocalDateTime.now());
        return duration.toHours();
    }

    /**
     * 计算时间相差的多少年
     *
     * @param startTime 起始时间
     * @return yyyy-mm-dd 年数 不够找年返回0
     */
    public static int getBetWeenYears(String startTime) {
        // Counts whole years only: 2020-05-10 to 2021-05-09 gives 0, and 2020-05-10 to 2021-05-10
        // gives 1.
        Period period = Period.between(LocalDate.parse(startTime, yyyyMMdd), LocalDateTime.now().toLocalDate());
        return period.getYears();
    }

    /**
     * 计算时间相差的多少年
     *
     * @param startTime 起始时间
     * @param endTime   结束时间
     * @return yyyy-mm-dd 年数 不够找年返回0
     */
    public static int getBetWeenYears(String startTime, String endTime) {
        Period period = Period.between(LocalDate.parse(startTime, yyyyMMdd), LocalDate.parse(endTime, yyyyMMdd));
        return period.getYears();
    }

    /**
     * 计算两个日期之间的月数
     *
     * @param startTime 起始时间
     * @param endTime   结束时间
     * @return 月数 不够一个月返回0
     */
    public static int getBetWeenMonths(String startTime, String endTime) {
        LocalDateTime startDate = getTime(startTime);
        LocalDateTime endDate = getTime(endTime);
        // 转年月类型
        YearMonth startYearMonth = YearMonth.from(startDate);
        YearMonth endYearMonth = YearMonth.from(endDate);
        // The year-month difference for 2021-01-31 to 2021-02-28 is 1, then the day check lowers
        // it to 0 because 31 > 28; 2021-01-15 to 2021-03-15 stays 2.
        int betweenMonth = (int) ChronoUnit.MONTHS.between(startYearMonth, endYearMonth);
        // 判断天的大小
        if (startDate.getDayOfMonth() > endDate.getDayOfMonth()) {
            betweenMonth -= 1;
        }
        return betweenMonth;
    }

    /**
     * 计算时间相差的天数
     *
     * @param startTime 起始时间
     * @return 天数
     */
    public static int getBetWeenDays(String startTime) {
        // Parses ISO yyyy-MM-dd; the result is negative when startTime is after today, and
        // toIntExact throws if it leaves int range.
        LocalDate startDate = LocalDate.parse(startTime);
        LocalDate endDate = LocalDateTime.now().toLocalDate();
        long daysBetween = ChronoUnit.DAYS.between(startDate, endDate);
        return Math.toIntExact(daysBetween);
    }

    /**
     * 计算时间相差的天数
     *
     * @param startTime 起始时间
     * @param endTime   结束时间
     * @return 天数
     */
    public static int getBetWeenDays(String startTime, String endTime) {
        LocalDate startDate = LocalDate.parse(startTime);
        LocalDate endDate = LocalDate.parse(endTime);
        long daysBetween = ChronoUnit.DAYS.between(startDate, endDate);
        return Math.toIntExact(daysBetween);
    }

    /**
     * 计算两个日期之间相差的分钟数
     */
    public static int getBetWeenMinutes(String startTime, String endTime, DateTimeFormatter formatter) {
        // Both strings use the same formatter, which must yield both a date and a time because
        // LocalDateTime.parse needs both.
        LocalDateTime startDate = LocalDateTime.parse(startTime, formatter);
        LocalDateTime endDate = LocalDateTime.parse(endTime, formatter);
        long minutesBetween = ChronoUnit.MINUTES.between(startDate, endDate);
        return Math.toIntExact(minutesBetween);
    }


    /**
     * 计算两个日期之间相差的分钟数
     *
     * @param startTime 起始日期
     * @param endTime   结束日期
     * @return
     */
    public static int getBetWeenMinutes(String startTime, String endTime) {
        // Inputs go through getTime, so seconds count and partial minutes are dropped: 13:00:30 to
        // 13:05 gives 4.
        LocalDateTime startDate = getTime(startTime);
        LocalDateTime endDate = getTime(endTime);
        long minutesBetween = ChronoUnit.MINUTES.between(startDate, endDate);
        return Math.toIntExact(minutesBetween);
    }

    /**
     * 计算时间相差的小时数
     *
     * @param startTime 起始时间
     * @param endTime   结束时间
     * @return 小时数
     */
    public static long getBetWeenHours(String startTime, String endTime) {
        // Takes the 10, 16 or 19-character forms via getTime; partial hours are dropped.
        Duration duration = Duration.between(getTime(startTime), getTime(endTime));
        return duration.toHours();
    }

    /**
     * 计算周
     * @param startTime 起始时间
     * @param endTime 结束时间
     * @return 相差的周数
     */
    public static int getBetweenWeeks(String startTime, String endTime) {
        // The method subtracts the days left in the start's week (7 - dayOfWeek, with TimeUtil's 0
        // treated as 7) and counts whole weeks in the rest. For example, dayOfWeek 3 and 20 days
        // give (20 - 4) / 7 = 2. Integer division gives 0 for small negatives such as 2 - 6.
        int days = getBetWeenDays(startTime, endTime);
        int dayOfWeek = TimeUtil.getDayOfWeek(startTime);
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }
        days = days - (7 - (dayOfWeek));
        return days / 7;
    }

    public static int getDays(String time,int calendarField){
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, hence the minus one. Day 1 is set so the current day
            // of month cannot roll into the next month before getActualMaximum runs. For example,
            // 2024-02 with Calendar.DAY_OF_MONTH gives 29.
            calendar.set(Integer.valueOf(time.split("-")[0]), Integer.valueOf(time.split("-")[1])-1, 1);
            return calendar.getActualMaximum(calendarField);
    }
}
