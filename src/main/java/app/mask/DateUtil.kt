/*
 * Formats, parses and converts date strings with SimpleDateFormat in Locale.CHINA, using the
 * pattern constants declared here, and answers calendar questions about the current moment. A new
 * formatter is created for each call, so calls share no formatting state. Parsing methods catch
 * ParseException and fall back to the input string or 0 instead of throwing. getCurrentYear,
 * getCurrentMonthNumber and getCurrentDay slice the yyyy-MM-dd string from getCurrentDate, and
 * getLastMonth and getLastTwoMonth build on the month number. isInTimeRange compares the current
 * time with a start and an end clock time on today's date.
 */
package app.mask

import android.text.format.Time
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {
    const val FORMAT_DATE = "yyyy-MM-dd"

    const val FORMAT_YEAR_MONTH = "yyyy-MM"

    const val FORMAT_CHINESE_YEAR_MONTH = "yyyy年MM月"

    const val FORMAT_CHINESE_DATE = "yyyy年MM月dd日"

    const val FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss"

    const val FORMAT_YEAR_MONTH_COMPACT = "yyyyMM"

    const val FORMAT_DATE_COMPACT = "yyyyMMdd"

    const val FORMAT_TIME = "HH:mm"



    /**
     * 日期时间格式转换
     *
     * @param dateStr
     * @param fromFormat 原格式
     * @param toFormat 目标格式
     * @return 目标格式的日期时间
     */
    fun convertDateFormat(dateStr: String?, fromFormat: String?, toFormat: String?): String? {
        // On a parse failure, the original string is returned unchanged rather than an error.
        var dateStr = dateStr
        try {
            var formatter = SimpleDateFormat(fromFormat, Locale.CHINA)
            val date = formatter.parse(dateStr)
            formatter = SimpleDateFormat(toFormat, Locale.CHINA)
            dateStr = formatter.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return dateStr
    }

    /**
     * 获取指定日期yyyy-MM-dd格式
     *
     * @param dateStr yyyy-MM-dd HH:mm:ss格式
     * @return yyyy-MM-dd格式
     */
    fun formatDateTimeToDate(dateStr: String?): String? {
        // Keeps only the date part of a yyyy-MM-dd HH:mm:ss value; input in any other form comes
        // back as it was given.
        var dateStr = dateStr
        try {
            var formatter = SimpleDateFormat(FORMAT_DATE_TIME, Locale.CHINA)
            val date = formatter.parse(dateStr)
            formatter = SimpleDateFormat(FORMAT_DATE, Locale.CHINA)
            dateStr = formatter.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return dateStr
    }

    /**
     * Returns epoch milliseconds for the parsed value in the default time zone, or 0 when parsing
     * fails.
     */
    fun parseDateToMillis(dateStr: String?, fromFormat: String?): Long {
        val formatter = SimpleDateFormat(fromFormat, Locale.CHINA)
        try {
            val date = formatter.parse(dateStr)
            return date.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 格式化
     *
     * @param time 毫秒
     * @return 指定格式的时间
     */
    fun formatTimestamp(time: Long, fromFormat: String?): String {
        // time is in epoch milliseconds; despite its name, fromFormat is the output pattern.
        val date = Date(time)
        val format = SimpleDateFormat(fromFormat, Locale.CHINA)
        return format.format(date)
    }

    /**
     * 获取现在时间
     *
     * @return fromFormat格式时间
     */
    fun getNow(fromFormat: String?): String {
        val formatter = SimpleDateFormat(fromFormat, Locale.CHINA)
        val ctime = Date()
        return formatter.format(ctime)
    }

    /**
     * 获取日期
     * @return yyyy-MM-dd格式日期
     */
    fun getCurrentDate(): String {
        val formatter = SimpleDateFormat(FORMAT_DATE, Locale.CHINA)
        val date = Date()
        return formatter.format(date)
    }

    /**
     * 获取当前月
     * @return yyyy-MM格式月份
     */
    fun getCurrentMonth(): String {
        val formatter = SimpleDateFormat(FORMAT_YEAR_MONTH, Locale.CHINA)
        val date = Date()
        return formatter.format(date)
    }

    /**
     * 获取中文日期
     * @return yyyy年MM月格式月份
     */
    fun getCurrentChineseMonth(): String {
        val formatter = SimpleDateFormat(FORMAT_CHINESE_YEAR_MONTH, Locale.CHINA)
        val date = Date()
        return formatter.format(date)
    }

    /**
     * 获取中文日期
     * @return yyyy年MM月dd日格式日期
     */
    fun getCurrentChineseDate(): String {
        val formatter = SimpleDateFormat(FORMAT_CHINESE_DATE, Locale.CHINA)
        val date = Date()
        return formatter.format(date)
    }

    /**
     * 获取现在时间
     *
     * @return 返回短时间格式 HH:mm
     */
    fun getCurrentTime(): String {
        val formatter = SimpleDateFormat(FORMAT_TIME, Locale.CHINA)
        val ctime = Date()
        return formatter.format(ctime)
    }

    /**
     * 获取当前年份
     * @return yyyy格式年
     */
    fun getCurrentYear(): Int {
        val currentDate = getCurrentDate()
        // In the yyyy-MM-dd string, characters 0–3 hold the year, 5–6 the month and 8–9 the day,
        // which the following methods slice out.
        return Integer.parseInt(currentDate.substring(0,4))
    }

    /**
     * 获取当前月份
     * @return MM格式月
     */
    fun getCurrentMonthNumber(): Int {
        val currentDate = getCurrentDate()
        return Integer.parseInt(currentDate.substring(5,7))
    }

    /**
     * 获取当前日份
     * @return dd格式日
     */
    fun getCurrentDay(): Int {
        val currentDate = getCurrentDate()
        return Integer.parseInt(currentDate.substring(8,10))
    }

    /**
     * 获取上个月
     */
    fun getLastMonth(): Int {
        val currentMonth = getCurrentMonthNumber()
        // Only January needs special handling: 1 becomes 12, and other months simply subtract one.
        // The year is not tracked.
        var lastMonth = currentMonth - 1
        if (lastMonth == 0) {
            lastMonth = 12
        }
        return lastMonth
    }

    /**
     * 获取上上个月
     */
    fun getLastTwoMonth(): Int {
        val lastMonth = getLastMonth()
        var lastTwoMonth = lastMonth - 1
        // Example: in January, getLastMonth returns 12 and this returns 11; in February,
        // getLastMonth returns 1 and this returns 12.
        if (lastTwoMonth == 0) {
            lastTwoMonth = 12
        }
        return lastTwoMonth
    }

    fun getFirstDayOfMonth(): String {
        val formatter = SimpleDateFormat(FORMAT_DATE, Locale.CHINA)
        val calendar = Calendar.getInstance()
        // Only the day field changes, so the current month and year are kept; the time of day does
        // not show in the yyyy-MM-dd output.
        calendar.set(Calendar.DAY_OF_MONTH,1)
        val date = calendar.time
        return formatter.format(date)
    }

    fun getPreviousDay(year:Int, month:Int,date:Int): String {
        val cal: Calendar = Calendar.getInstance()
        // Calendar months are zero-based, hence month - 1. Adding -1 day rolls back across month
        // and year boundaries, so (year, 3, 1) gives the last day of February of that year.
        cal.set(year, month - 1, date)
        cal.add(Calendar.DAY_OF_MONTH, -1)
        val formatter = SimpleDateFormat(FORMAT_DATE, Locale.CHINA)
        val da = cal.time
        return formatter.format(da)
    }

    /**
     * 判断当前时间是否在[startTime, endTime]区间，注意时间格式要一致
     * @param beginHour 24小时
     * @param beginMin
     * @param endHour 24小时
     * @param endMin
     * @return Boolean
     */
    fun isInTimeRange(beginHour:Int,beginMin:Int, endHour:Int,endMin:Int): Boolean {
        // One day in milliseconds; the L suffix makes the product a Long.
        var aDayInMillis = 1000 * 60 * 60 * 24L
        var curTimeInMillis = System.currentTimeMillis()

        var now = Time()
        now.set(curTimeInMillis)
        var startTime = Time()
        startTime.set(curTimeInMillis)
        // Both boundary Times start as copies of now, and only hour and minute are replaced, so
        // the seconds come from the current time.
        startTime.hour = beginHour
        startTime.minute = beginMin

        var endTime = Time()
        endTime.set(curTimeInMillis)
        endTime.hour = endHour
        endTime.minute = endMin

        // start time is in yesterday
        var isIn = false
        // A start not before the end, such as 22:00 to 06:00, is treated as crossing midnight.
        // Yesterday's start through today's end covers the early morning, and the
        // startTimeInThisDay check covers the evening. At 23:30, the first test fails because now
        // is after 06:00, but now is not before 22:00 today, so the result is true. Equal begin
        // and end times also take this branch, and every moment then counts as inside.
        if (startTime.before(endTime) == false) {
            startTime.set(startTime.toMillis(true) - aDayInMillis)
            isIn = now.before(startTime) == false && now.after(endTime) == false

            // start time is in this day
            var startTimeInThisDay = Time()
            startTimeInThisDay.set(startTime.toMillis(true) + aDayInMillis)
            if (now.before(startTimeInThisDay) == false) {
                isIn = true
            }
        } else {
            // Plain same-day range with both ends inclusive.
            isIn = now.before(startTime) == false && now.after(endTime) == false
        }

        return isIn
    }
}
