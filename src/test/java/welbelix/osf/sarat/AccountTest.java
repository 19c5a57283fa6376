/*
 * Robolectric tests of registration, login, password recovery and logout, driven through the real
 * screens against the local test web server that StandIn starts. StandIn runs AsyncTasks in line
 * and idles the main looper after each click, so every web call and its onPostExecute have
 * finished before the next assertion.
 */
package welbelix.osf.sarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static welbelix.osf.sarat.StandIn.click;
import static welbelix.osf.sarat.StandIn.text;
import static welbelix.osf.sarat.StandIn.type;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so server.url points back at the test server even after a test aimed
     * it at a closed port.
     */
    @Before
    public void startServer() throws Exception {
        StandIn.start();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String next(Activity activity) {
        // Takes the next started intent off the activity's queue; if none was started, this throws
        // a NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static LoginActivity login(String email, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(root(login), R.id.email, email);
        type(root(login), R.id.password, password);
        click(root(login), R.id.btnLogin);
        return login;
    }

    /**
     * Mobile number and password are fixed, so only the name and email vary between calls.
     */
    private static RegistrationActivity registerForm(String name, String email) {
        RegistrationActivity activity = Robolectric.setupActivity(RegistrationActivity.class);
        View root = root(activity);
        type(root, R.id.name, name);
        type(root, R.id.mobileNumber, "9876543210");
        type(root, R.id.email, email);
        type(root, R.id.password, "secret123");
        click(root, R.id.btnRegister);
        return activity;
    }

    @Test
    public void registeringOpensLoginOnceAnEmail() {
        RegistrationActivity activity = registerForm("Ravi", "ravi@sea.in");
        assertEquals(LoginActivity.class.getName(), next(activity));

        // Same form again: the email is now taken, so the reply text is shown and no screen opens.
        click(root(activity), R.id.btnRegister);
        assertEquals("'ravi@sea.in" + app.getString(R.string.rg_fail), text(root(activity), R.id.tv_result));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void registeringWithoutANameCallsNothing() {
        // A blank name shows a toast and never reaches the server; a later registration with the
        // same email succeeding proves that.
        RegistrationActivity activity = registerForm("", "noname@sea.in");
        assertEquals(app.getString(R.string.rg_empty_name), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The email is still free.
        assertEquals(LoginActivity.class.getName(), next(registerForm("Noname", "noname@sea.in")));
    }

    @Test
    public void loginStoresTheUserOrSaysWhyNot() throws Exception {
        // Registers through WebService directly, so the account exists without going through the
        // registration screen.
        WebService.invokeRegistrationWS("Meena", "meena@sea.in", "secret123", "9123456780", "registerUser");

        LoginActivity wrong = login("meena@sea.in", "wrongpass");
        assertEquals(app.getString(R.string.lg_fail), text(root(wrong), R.id.tv_result));
        // A failed login empties both fields.
        assertEquals("", text(root(wrong), R.id.email));
        assertEquals("", text(root(wrong), R.id.password));

        LoginActivity right = login("meena@sea.in", "secret123");
        assertEquals(MainActivity.class.getName(), next(right));
        // The session keeps the name, email and mobile number that the server returned for the
        // account.
        HashMap<String, String> user = new SessionManagement(app).getUserDetails();
        assertEquals("Meena", user.get(SessionManagement.KEY_NAME));
        assertEquals("meena@sea.in", user.get(SessionManagement.KEY_EMAIL));
        assertEquals("9123456780", user.get(SessionManagement.KEY_MOBILENUMBER));

        // An account whose last field is empty on the server still logs in.
        WebService.invokeRegistrationWS("Kiran", "kiran@sea.in", "secret123", "", "registerUser");
        assertEquals(MainActivity.class.getName(), next(login("kiran@sea.in", "secret123")));
        // The empty mobile number is stored as "" rather than null.
        assertEquals("", new SessionManagement(app).getUserDetails().get(SessionManagement.KEY_MOBILENUMBER));

        int closedPort;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening on it,
        // so the next connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("server.url", "http://localhost:" + closedPort + "/sarat/");
        LoginActivity offline = login("meena@sea.in", "secret123");
        assertEquals(app.getString(R.string.lg_con_fail), text(root(offline), R.id.tv_result));
        // The failure message was shown and the shared flag cleared, so the next request starts
        // unflagged.
        assertFalse(LoginActivity.errored);
    }

    @Test
    public void forgotPasswordShowsTheServiceStatus() {
        WebService.invokeRegistrationWS("Arun", "arun@sea.in", "secret123", "9000000001", "registerUser");
        ForgotPasswordActivity activity = Robolectric.setupActivity(ForgotPasswordActivity.class);
        type(root(activity), R.id.email, "arun@sea.in");
        click(root(activity), R.id.btnRequestPassword);
        // The service's status string is shown as is, for a known address and an unknown one
        // alike.
        assertEquals("Your password has been sent to arun@sea.in", text(root(activity), R.id.tv_result));

        type(root(activity), R.id.email, "nobody@sea.in");
        click(root(activity), R.id.btnRequestPassword);
        assertEquals("nobody@sea.in is not registered", text(root(activity), R.id.tv_result));
    }

    @Test
    public void logoutClearsTheSessionAndOpensWelcome() {
        SessionManagement session = new SessionManagement(app);
        session.createLoginSession("Asha", "asha@sea.in", "9876543210");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Item 0 is the logout item added in onCreateOptionsMenu.
        shadowOf(main).clickMenuItem(0);
        assertFalse(session.isLoggedIn());
        // Welcome comes back on top of the screens below it, and so it does from a screen that checks the login.
        Intent logout = shadowOf(app).getNextStartedActivity();
        // The intents are read from the application's shadow because logout starts Welcome from
        // the application context. Setting up MainActivity again while logged out must start
        // Welcome a second time.
        Robolectric.setupActivity(MainActivity.class);
        for (Intent welcome : new Intent[]{logout, shadowOf(app).getNextStartedActivity()}) {
            assertEquals(Welcome.class.getName(), welcome.getComponent().getClassName());
            // CLEAR_TOP closes the screens above an existing Welcome instead of stacking a new one
            // on them.
            assertTrue((welcome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }
}
