package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats a time in milliseconds with the caller's pattern, and reads one back.
 */
public class DateUtils {

    public static String formatTime(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * The time in milliseconds that text gives in the caller's pattern, or 0 when it does not
     * match the pattern.
     */
    public static long stringToMillis(String text, SimpleDateFormat format) {
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
