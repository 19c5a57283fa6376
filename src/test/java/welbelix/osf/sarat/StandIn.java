/*
 * Helpers shared by the tests: one test web server per JVM, plus typing, reading and clicking on
 * views by id.
 */
package welbelix.osf.sarat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.WebServiceServer;

/** Starts the stand-in server of stubs/server once, points the app's server.url at it, and runs AsyncTasks in line. */
class StandIn {
    static String url;

    static void start() throws IOException {
        // The server starts only on the first call, on a port the system picks; later calls reuse
        // its URL.
        if (url == null)
            url = "http://localhost:" + WebServiceServer.start(0).getAddress().getPort() + "/sarat/";
        System.setProperty("server.url", url);
        // AsyncTask work then runs on the calling thread at execute(), and this replaces any
        // executor a previous test left in place.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling runs posted main-thread work, such as onPostExecute and fragment transactions,
        // before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in's result page for a request. */
    static String page(int requestId) throws IOException {
        try (InputStream in = new URL(url + "OutputForApp.jsp?request_id=" + requestId).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
