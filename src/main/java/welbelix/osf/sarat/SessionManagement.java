/*
 * Keeps login state and per-request values in one private SharedPreferences file, and sends the
 * user to the Welcome screen when not logged in or on logout. Each instance opens that same file
 * and keeps one Editor. Every setter writes through that editor and commits synchronously, so the
 * value is stored before the setter returns. The screens shown create their own instance from the
 * application context.
 */
package welbelix.osf.sarat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * A class to maintain User Session
 */
public class SessionManagement {
    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preferences file name
    private static final String PREF_NAME = "AndroidHivePref";

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";

    // User name (make variable public to access from outside)
    public static final String KEY_NAME = "name";

    // Email address (make variable public to access from outside)
    public static final String KEY_EMAIL = "email";

    public static final String KEY_MOBILENUMBER = "mobilenumber";

    public static final String KEY_REQUESTID = "requestID";

    public static final String KEY_MODELRUN = "modelrun";


    Context _context;
    SharedPreferences pref;
    /**
     * The single editor is reused for every write; edits stay pending in it until the next commit.
     */
    SharedPreferences.Editor editor;

    public SessionManagement(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void createLoginSession(String name, String email, String mobilenumber){
        editor.putBoolean(IS_LOGIN, true);

        editor.putString(KEY_NAME, name);

        editor.putString(KEY_EMAIL, email);

        editor.putString(KEY_MOBILENUMBER, mobilenumber);

        System.out.println("Login Session Created");
        // commit changes
        editor.commit();
    }

    public void checkLogin(){
        System.out.println("Login check called");
        if(!this.isLoggedIn()){

            System.out.println("false");
            Intent i = new Intent(_context, Welcome.class);

            // NEW_TASK is needed because _context can be the application context, and Android only
            // lets a non-activity context start an activity with this flag; CLEAR_TOP drops
            // activities above an existing Welcome.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            _context.startActivity(i);
        }

    }

    /**
     * Keys that were never stored come back mapped to null, and string concatenation turns them
     * into the text null.
     */
    public HashMap<String, String> getUserDetails(){
        HashMap<String, String> user = new HashMap<String, String>();
        // user name
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));

        // user email id
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));

        user.put(KEY_MOBILENUMBER, pref.getString(KEY_MOBILENUMBER, null));

        // return user
        return user;
    }
    /**
     * Clear session details
     * */
    public void logoutUser(){
        // Clearing all data from Shared Preferences
        editor.clear();
        // clear() removes every key, including the request id and model run flag, so their getters
        // return -999 afterwards.
        editor.commit();

        System.out.println("user logged out");
        // After logout redirect user to the Welcome screen
        Intent i = new Intent(_context, Welcome.class);

        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        _context.startActivity(i);
    }

    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }

    /**
     * Returns true regardless of what commit reports.
     */
    public boolean setRequestID(int requestid){
        editor.putInt(KEY_REQUESTID, requestid);
        editor.commit();

        return true;
    }
    public boolean setModelRun(int modelrun){
        editor.putInt(KEY_MODELRUN, modelrun);
        editor.commit();

        return true;
    }
    public int getRequestID(){
        // -999 means no id has been stored; newrequestWS returns the same value when its call
        // fails.
        return pref.getInt(KEY_REQUESTID,-999);
    }
    public int getModelRun(){
        // -999 when unset; SubmitFragment starts a model run only when this reads exactly 0, and
        // stores 1 after a successful run.
        return pref.getInt(KEY_MODELRUN,-999);
    }
}
