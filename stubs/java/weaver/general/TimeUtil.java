package weaver.general;

import java.time.LocalDate;

/**
 * Stands in for the host's date helper that this project calls.
 */
public class TimeUtil {

    /** Day of the week of a yyyy-MM-dd date: 0 Sunday .. 6 Saturday. */
    public static int getDayOfWeek(String date) {
        return LocalDate.parse(date).getDayOfWeek().getValue() % 7;
    }
}
