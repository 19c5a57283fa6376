/*
 * Shows the main layout and puts NewRequestFragment in its container; the options menu has one
 * item, logout.
 */
package welbelix.osf.sarat;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Screen after login. Its container R.id.layout holds the request fragments, starting with
 * NewRequestFragment.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on first creation: after recreation the fragment manager restores whichever
        // fragment was shown, and replacing it would send the user back to the first screen.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.layout, new NewRequestFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.logout);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Which item was picked is not checked, since logout is the only item.
        new SessionManagement(getApplicationContext()).logoutUser();
        return true;
    }
}
