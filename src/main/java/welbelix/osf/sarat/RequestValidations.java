package welbelix.osf.sarat;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Format and range checks for the fields of a search request.
 */
public class RequestValidations {

    private static final String DEGREES = "[-+]?\\d{1,3}(\\.\\d+)?";

    // yyyy-MM-dd, and a date that exists on the calendar
    public static boolean isValidDate(String date) {
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}"))
            return false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    // HH:mm on the 24 hour clock, seconds optional
    public static boolean isValidTime(String time) {
        return time.matches("([01]\\d|2[0-3]):[0-5]\\d(:[0-5]\\d)?");
    }

    public static boolean isValidLatitude(String latitude) {
        return latitude.matches(DEGREES);
    }

    public static boolean isValidLongitude(String longitude) {
        return longitude.matches(DEGREES);
    }

    public static boolean isLatitudeInRange(String latitude) {
        double lat = Double.parseDouble(latitude);
        return lat >= -60 && lat <= 30;
    }

    public static boolean isLongitudeInRange(String longitude) {
        double lon = Double.parseDouble(longitude);
        return lon >= 30 && lon <= 120;
    }
}
