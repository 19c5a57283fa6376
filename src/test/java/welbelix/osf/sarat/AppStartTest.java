/*
 * Robolectric tests of the opening screens and the request rules. They cover the logo leading to
 * Welcome, Welcome's buttons leading to login, main or registration, and the language spinner
 * storing a code and restarting Welcome. They also check the rules of RequestValidations.
 */
package welbelix.osf.sarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Gives null when nothing was started, so a test can assert that no screen opened.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void tappingTheLogoOpensWelcome() {
        LogoActivity logo = Robolectric.setupActivity(LogoActivity.class);
        logo.findViewById(R.id.sarat_logo).performClick();
        assertEquals(Welcome.class.getName(), next(logo));
    }

    @Test
    public void welcomeOpensLoginOrMainAndRegistration() {
        Welcome welcome = Robolectric.setupActivity(Welcome.class);
        welcome.findViewById(R.id.wl_btnLinkToLoginScreen).performClick();
        assertEquals(LoginActivity.class.getName(), next(welcome));
        welcome.findViewById(R.id.wl_btnLinkToRegisterScreen).performClick();
        assertEquals(RegistrationActivity.class.getName(), next(welcome));

        new SessionManagement(RuntimeEnvironment.getApplication()).createLoginSession("Asha", "asha@sea.in", "9876543210");
        // With a stored login session, the same login button goes straight to MainActivity.
        welcome.findViewById(R.id.wl_btnLinkToLoginScreen).performClick();
        assertEquals(MainActivity.class.getName(), next(welcome));
    }

    @Test
    public void pickingALanguageStoresItsCodeAndRestarts() {
        Welcome welcome = Robolectric.setupActivity(Welcome.class);
        // Idling delivers the spinner's first selection callback, which must neither finish
        // Welcome nor start anything.
        shadowOf(Looper.getMainLooper()).idle();
        // The first, empty entry is selected on start and changes nothing.
        assertFalse(welcome.isFinishing());
        assertNull(next(welcome));

        ((Spinner) welcome.findViewById(R.id.sp_language)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("te", welcome.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).getString("Language", null));
        assertTrue(welcome.isFinishing());
        assertEquals(Welcome.class.getName(), next(welcome));

        // Marathi as the spinner names it under the Malayalam interface.
        Spinner languages = welcome.findViewById(R.id.sp_language);
        // A fresh two-entry adapter: the stored code follows the selected entry's text, here a
        // localized language name, not its position.
        languages.setAdapter(new ArrayAdapter<>(welcome, android.R.layout.simple_spinner_item, new String[]{"", "മറാഠി"}));
        languages.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mr", welcome.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).getString("Language", null));
    }

    @Test
    public void requestValidationRules() {
        // February 29 exists in 2024 but not in 2026; the non-lenient parser rejects the latter.
        assertTrue(RequestValidations.isValidDate("2024-02-29"));
        assertFalse(RequestValidations.isValidDate("2026-02-29"));
        assertFalse(RequestValidations.isValidDate("2026-13-01"));
        // A one-digit month or a day-first order fails the pattern before any parsing.
        assertFalse(RequestValidations.isValidDate("2026-1-05"));
        assertFalse(RequestValidations.isValidDate("05-01-2026"));

        assertTrue(RequestValidations.isValidTime("23:59"));
        assertTrue(RequestValidations.isValidTime("09:05:00"));
        // Hours run only to 23, and a one-digit hour is refused; seconds are optional.
        assertFalse(RequestValidations.isValidTime("24:00"));
        assertFalse(RequestValidations.isValidTime("9:05"));
        assertFalse(RequestValidations.isValidTime("09:60"));

        assertTrue(RequestValidations.isValidLatitude("-12.25"));
        assertTrue(RequestValidations.isValidLongitude("+72"));
        // Coordinates are an optional sign, one to three digits and an optional decimal part, so a
        // hemisphere letter or a second point fails.
        assertFalse(RequestValidations.isValidLatitude("12N"));
        assertFalse(RequestValidations.isValidLongitude("72.5.1"));

        // Both ranges are inclusive: latitude -60 to 30, longitude 30 to 120.
        assertTrue(RequestValidations.isLatitudeInRange("-60") && RequestValidations.isLatitudeInRange("30"));
        assertFalse(RequestValidations.isLatitudeInRange("-60.01") || RequestValidations.isLatitudeInRange("30.5"));
        assertTrue(RequestValidations.isLongitudeInRange("30") && RequestValidations.isLongitudeInRange("120"));
        assertFalse(RequestValidations.isLongitudeInRange("29.9") || RequestValidations.isLongitudeInRange("120.1"));
    }
}
