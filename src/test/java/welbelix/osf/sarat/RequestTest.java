/*
 * Robolectric tests of the request screens inside MainActivity with a logged-in session. They
 * cover the known-position form, the landing-centre form and its position calculation, and the
 * pickers across recreation. They also cover the submit screen, which runs the model and links to
 * the results, checked against the page the test server stores.
 */
package welbelix.osf.sarat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static welbelix.osf.sarat.StandIn.click;
import static welbelix.osf.sarat.StandIn.page;
import static welbelix.osf.sarat.StandIn.text;
import static welbelix.osf.sarat.StandIn.type;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    private SessionManagement session;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void logInAndOpenMain() throws Exception {
        // The session is stored before MainActivity is built, so its screens find a logged-in
        // user; the controller is kept so recreate() can rebuild the activity.
        StandIn.start();
        session = new SessionManagement(RuntimeEnvironment.getApplication());
        session.createLoginSession("Asha", "asha@sea.in", "9876543210");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private Fragment shown() {
        // Looked up afresh each time, because every navigation replaces the fragment in the
        // container.
        return main.getFragmentManager().findFragmentById(R.id.layout);
    }

    private View open(int button) {
        // Returns the view of the screen the click opened, not the view of the one clicked.
        click(shown().getView(), button);
        return shown().getView();
    }

    private View show(Fragment fragment) {
        main.getFragmentManager().beginTransaction().replace(R.id.layout, fragment).commit();
        // commit() only posts the transaction; idling runs it, so getView() is not null.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    // As when the device turns: the activity and its fragments are made again from their saved state.
    private View recreate() {
        controller.recreate();
        // recreate() makes a new activity instance, so the old reference would point at a
        // destroyed one.
        main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return shown().getView();
    }

    private static void times(View form, String missingDate, String searchDate) {
        type(form, R.id.missing_date, missingDate);
        type(form, R.id.missing_time, "08:30:00");
        type(form, R.id.search_date, searchDate);
        type(form, R.id.search_time, "09:00:00");
    }

    private static void select(View form, int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void knownPositionIsCheckedSubmittedAndModelled() throws Exception {
        View form = open(R.id.btnLinkToLatlonKnows);
        type(form, R.id.latitude, "17.4");
        type(form, R.id.longitude, "78.5");
        times(form, "2026-12-15", "2026-12-16");
        click(form, R.id.submit);
        // The point 17.4, 78.5 passes the format and range rules (latitude within -60..30,
        // longitude within 30..120) but is still refused with the ocean message.
        assertEquals("Please give a valid lat lon(Given lat lon not in ocean)", text(form, R.id.date_error));

        type(form, R.id.longitude, "70.0");
        times(form, "2026-12-16", "2026-12-15");
        click(form, R.id.submit);
        // A search date before the missing date is refused, and the form stays shown.
        assertEquals("Search Date Should be after Missed Date", text(form, R.id.date_error));
        assertTrue(shown() instanceof LatLonKnowsFragment);

        times(form, "2026-12-15", "2026-12-16");
        // A time given without seconds is stored with :00 added, appearing as 2026-12-15 08:30:00
        // on the page.
        type(form, R.id.missing_time, "08:30");
        select(form, R.id.missing_object, 1);
        click(form, R.id.submit);
        assertTrue(shown() instanceof SubmitFragment);
        String request = page(session.getRequestID());
        // Object position 1 is stored as FISHING_BOAT, and <td>yes</td> on the page marks the
        // model run.
        for (String field : new String[]{"asha@sea.in", "FISHING_BOAT", "17.4", "70.0", "2026-12-15 08:30:00",
                "2026-12-16 09:00:00", "<td>yes</td>"})
            assertTrue(field + " in " + request, request.contains(field));

        // The user goes back while the request is on its way: nothing is left to show it on.
        main.getFragmentManager().popBackStackImmediate();
        // The executor now pops the back stack before running each task, so the submit's task
        // finishes with its form gone; the test passes only if that result is dropped without a
        // crash. StandIn.start resets the executor in the next test.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            main.getFragmentManager().popBackStackImmediate();
            task.run();
        });
        click(shown().getView(), R.id.submit);
        assertTrue(shown() instanceof NewRequestFragment);
    }

    @Test
    public void landingCenterRequestIsSubmittedAtTheComputedPoint() throws Exception {
        View form = open(R.id.btnLinkToLandingCenter);
        type(form, R.id.et_BearingAngle, "9");
        type(form, R.id.et_TravelDistance, "5");
        times(form, "2026-12-15", "2026-12-16");
        click(form, R.id.submit);
        // With no state chosen, the form shows the empty-state message.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lc_empty_state), text(form, R.id.date_error));
        // getstate turns a state name written in another script into its English name.
        assertEquals("West Bengal", new LanguageUtils().getstate("પશ્ચિમ બંગાળ"));

        type(form, R.id.et_BearingAngle, "270");
        type(form, R.id.et_TravelDistance, "100");
        type(form, R.id.search_time, "09:00");
        // State position 5 lists three centres, Kochi first. The submitted point, 9.9388, 75.3470,
        // matches the second row of latlonCalculationRules, which starts at 9.94, 76.26.
        select(form, R.id.sp_State, 5);
        Spinner centers = form.findViewById(R.id.sp_LandingCenter);
        assertEquals(3, centers.getCount());
        assertEquals("Kochi", centers.getItemAtPosition(0));
        assertEquals("Beypore", centers.getItemAtPosition(2));
        click(form, R.id.submit);
        assertTrue(shown() instanceof SubmitFragment);
        String request = page(session.getRequestID());
        assertTrue(request, request.contains("<td>9.9388</td></tr><tr><th>Longitude</th><td>75.3470</td>"));
    }

    @Test
    public void latlonCalculationRules() throws Exception {
        open(R.id.btnLinkToLandingCenter);
        LandingCenterFragment fragment = (LandingCenterFragment) shown();
        // Each row holds the start latitude, start longitude, bearing in degrees and distance,
        // then the expected latitude and longitude as four-decimal strings. The calculation treats
        // 111.19 as one degree, so due north from 10, 76 gives 11.0000, 76.0000. Crossing the
        // 180th meridian wraps the longitude: 179.5 heading east gives -179.5000, and -179.9
        // heading west gives 179.7821.
        String[][] cases = {
                {"10", "76", "0", "111.19", "11.0000", "76.0000"},   // due north, one degree
                {"9.94", "76.26", "270", "100", "9.9388", "75.3470"},
                {"0", "179.5", "90", "111.19", "0.0001", "-179.5000"}, // east across the date line
                {"-0.5", "-179.9", "225", "50", "-0.8179", "179.7821"}, // west across it, rounded up
        };
        for (String[] c : cases) {
            fragment.latlonCalculation(Double.parseDouble(c[0]), Double.parseDouble(c[1]), Double.parseDouble(c[2]),
                    Double.parseDouble(c[3]));
            // The results are private fields, so they are read by reflection.
            assertEquals(c[4], field(fragment, "slatitude"));
            assertEquals(c[5], field(fragment, "slongitude"));
        }
    }

    private static Object field(Object object, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    @Test
    public void pickersWriteTheParsedFormats() {
        for (Fragment screen : new Fragment[]{new LatLonKnowsFragment(), new LandingCenterFragment()}) {
            // Both forms use the same button and field ids, so one loop checks both.
            View form = show(screen);
            click(form, R.id.button_missing_date);
            // Recreated while the dialog is open; the picked value must still land in the new
            // form's field.
            form = recreate();
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            click(date.getWindow().getDecorView(), android.R.id.button1);
            String picked = text(form, R.id.missing_date);
            // DatePicker counts months from 0, hence the +1; the field holds a zero-padded
            // yyyy-MM-dd, which isValidDate accepts.
            assertEquals(String.format("%d-%02d-%02d", date.getDatePicker().getYear(), date.getDatePicker().getMonth() + 1,
                    date.getDatePicker().getDayOfMonth()), picked);
            assertTrue(picked, RequestValidations.isValidDate(picked));

            click(form, R.id.button_search_time);
            form = recreate();
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(9, 5);
            click(time.getWindow().getDecorView(), android.R.id.button1);
            // Hour and minute are zero-padded and :00 seconds added, so 9, 5 becomes 09:05:00.
            assertEquals("09:05:00", text(form, R.id.search_time));
        }
    }

    @Test
    public void submitRunsTheModelAndLinksTheResults() throws Exception {
        // Request 404 is unknown to the server, so the model run fails. The run flag stays 0, the
        // result link stays hidden, and the connection-failure text appears.
        session.setRequestID(404);
        session.setModelRun(0);
        View failed = show(new SubmitFragment());
        assertEquals(0, session.getModelRun());
        assertEquals(View.INVISIBLE, failed.findViewById(R.id.btnLinkToResultScreen).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lg_con_fail), text(failed, R.id.model_result));

        // Creates the request directly through WebService, which returns its new id.
        int id = WebService.newrequestWS("asha@sea.in", "PIW", "15.0", "72.0", "2026-12-15 08:30:00",
                "2026-12-16 09:00:00", "requestSubmit");
        session.setRequestID(id);
        session.setModelRun(0);
        View submit = show(new SubmitFragment());
        // A successful run sets the flag to 1 and shows both links.
        assertEquals(1, session.getModelRun());
        assertTrue(page(id).contains("<td>yes</td>"));
        assertEquals(View.VISIBLE, submit.findViewById(R.id.btnLinkToResultScreen).getVisibility());
        assertEquals(View.VISIBLE, submit.findViewById(R.id.btnLinkToPdfResult).getVisibility());

        click(submit, R.id.btnLinkToPdfResult);
        Intent pdf = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        // The PDF opens in an outside viewer through ACTION_VIEW, at data/pdf/bulletein-<id>.pdf
        // under the server URL.
        assertEquals(StandIn.url + "data/pdf/bulletein-" + id + ".pdf", pdf.getDataString());

        click(submit, R.id.btnLinkToResultScreen);
        WebView result = shown().getView().findViewById(R.id.webViewForResult);
        // The result link swaps in a screen whose WebView loads the results page for the same id.
        assertEquals(StandIn.url + "OutputForApp.jsp?request_id=" + id, shadowOf(result).getLastLoadedUrl());
    }
}
