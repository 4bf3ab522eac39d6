/*
 * Returns the current moment as text in the pattern day.month.year followed by 24-hour
 * hours:minutes.
 */
package ru.alnonor.ZeroTo100;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String getCurrentDate()
    {
        SimpleDateFormat simpleDate =  new SimpleDateFormat("dd.MM.yyyy HH:mm");
        return simpleDate.format(new Date());
    }
}
