/*
 * Collects a latitude, a longitude, a missing date and time, a search date and time and a
 * missing-object choice, checks each of them, and sends a search request in two background steps.
 * The submit handler checks every field and puts an error on each field that fails. When all six
 * pass and the missing time is not after the search time, it starts LandCheckWS, which asks the
 * web service whether the point is valid. On a true answer LandCheckWS starts AsyncCallWS, which
 * sends the request and, when it gets a request id back, stores that id and shows SubmitFragment.
 * The two picker dialogs write straight into this form's fields, and the static flags landCheck
 * and errored pass results between the handler and the tasks.
 */
package welbelix.osf.sarat;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.TimePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LatLonKnowsFragment extends Fragment {

    /**
     * -999 means that no request id has been received; AsyncCallWS.onPostExecute treats any other
     * value as a successful submit.
     */
    public int requestId = -999;
    SessionManagement sessionmanagement = null;
    //Enter Longitude Fields
    private EditText longitude;
    private EditText latitude;
    //Enter date Missed Fields
    private EditText missing_date;
    private EditText missing_time;
    //Enter Search Fields
    private EditText search_date;
    private EditText search_time;
    private ImageButton button_missing_date, button_missing_time, button_search_date, button_search_time;
    private Spinner missing_object_list;
    private TextView date_error;
    private ProgressBar requestPG;
    private String slongitude;
    private String slatitude;
    private String smissing_date;
    private String ssearch_date;
    private String smissing_time;
    private String ssearch_time;
    /**
     * The click handler sets all six flags to false at the start of each submit, and only a check
     * that passes sets one back to true, so the final test sees only this submit's results.
     */
    private boolean lat_validity=false;
    private boolean lon_validity=false;
    private boolean mdate_validity=false;
    private boolean stime_validity=false;
    private boolean mtime_validity=false;
    private boolean sdate_validity=false;
    /**
     * Static, so every instance shares it; AsyncCallWS.onPostExecute reads it to choose between
     * the connection-error message and the normal result, then sets it back to false.
     */
    public static boolean errored = false;
    /**
     * LandCheckWS writes this in the background and reads it in its onPostExecute; the click
     * handler sets it to false at the start of each submit.
     */
    public static boolean landCheck = false;


    /**
     * The spinner's selected position is used as an index into this array, so its entries must be
     * in the same order as the spinner's entries.
     */
    String[] missingObjectValues=null;

    private View rootView;

    public LatLonKnowsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lat_lon_knows, container, false);

        sessionmanagement = new SessionManagement(getActivity().getApplicationContext());
        sessionmanagement.checkLogin();

        missingObjectValues=getResources().getStringArray(R.array.missing_object_values);
        date_error=(TextView)rootView.findViewById(R.id.date_error);
        requestPG=(ProgressBar)rootView.findViewById(R.id.requestprogress);
        longitude = (EditText) rootView.findViewById(R.id.longitude);
        latitude = (EditText) rootView.findViewById(R.id.latitude);
        missing_date = (EditText) rootView.findViewById(R.id.missing_date);
        missing_time=(EditText)rootView.findViewById(R.id.missing_time);
        search_date = (EditText) rootView.findViewById(R.id.search_date);
        search_time=(EditText)rootView.findViewById(R.id.search_time);
        missing_object_list = (Spinner) rootView.findViewById(R.id.missing_object);
        button_missing_date = (ImageButton) rootView.findViewById(R.id.button_missing_date);

        button_missing_time=(ImageButton) rootView.findViewById(R.id.button_missing_time);

        button_search_date = (ImageButton) rootView.findViewById(R.id.button_search_date);
        button_search_time=(ImageButton)rootView.findViewById(R.id.button_search_time);

        // Each picker button passes itself to its dialog; the dialog keeps the button's id and
        // uses it to choose which field to fill and which date range to allow.
        button_missing_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new SelectDateFragment(v);
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });
        button_missing_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment=new TimePickerFragment(v);
                newFragment.show(getFragmentManager(),"TimePicker");
            }
        });
        button_search_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new SelectDateFragment(v);
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });
        button_search_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment=new TimePickerFragment(v);
                newFragment.show(getFragmentManager(), "TimePicker");
            }
        });

        View btnSubmit = rootView.findViewById(R.id.submit);

        btnSubmit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        landCheck=false;

                        date_error.setText("");
                        lon_validity=lat_validity=mdate_validity=mtime_validity=sdate_validity=stime_validity=false;

                        // The date and time checks below treat a value of one character or fewer
                        // as missing; a latitude or longitude is missing only when empty.
                        slongitude = longitude.getText().toString().trim();
                        System.out.println(slongitude);
                        slatitude = latitude.getText().toString().trim();
                        System.out.println(slatitude);
                        smissing_date = missing_date.getText().toString();
                        smissing_time = missing_time.getText().toString();
                        ssearch_date = search_date.getText().toString();
                        ssearch_time=search_time.getText().toString();
                        //Validations Checking
                        if(slongitude != null && slongitude.length() > 0)
                        {
                            // The longitude is checked in two stages, format first and then range;
                            // lon_validity is set only when both pass, otherwise the field gets
                            // exactly one error.
                            if (RequestValidations.isValidLongitude(slongitude))
                            {
                                if(RequestValidations.isLongitudeInRange(slongitude))
                                    lon_validity=true;
                                else
                                    longitude.setError("longitude range is 30 to 120");
                            }

                            else
                                longitude.setError("Enter valid longitude(in degrees only)");
                        }
                        else
                            longitude.setError("Enter Longitude");


                        if(slatitude != null && slatitude.length() > 0)
                        {
                            // The latitude gets the same two-stage check, with its own range test
                            // and messages.
                            if (RequestValidations.isValidLatitude(slatitude))
                            {
                                if(RequestValidations.isLatitudeInRange(slatitude))
                                    lat_validity=true;
                                else
                                    latitude.setError("Latitude range is -60 to 30");
                            }
                            else
                                latitude.setError("Enter valid latitude(in degrees only)");
                        }
                        else
                            latitude.setError("Enter Latitude");



                        // The date pickers write yyyy-MM-dd, and a typed date must pass
                        // isValidDate before mdate_validity is set.
                        if(smissing_date.equals(null) || smissing_date.length() <= 1)
                            missing_date.setError("Enter The Missing Date");
                        else
                        {
                            if (RequestValidations.isValidDate(smissing_date))
                                mdate_validity=true;
                            else
                                missing_date.setError("Enter The Date in yyyy-mm-dd format");
                        }

                        if(ssearch_date.equals(null) || ssearch_date.length() <= 1 )
                            search_date.setError("Enter The Search Date");
                        else
                        {
                            if (RequestValidations.isValidDate(ssearch_date))
                                sdate_validity = true;
                            else
                                search_date.setError("Enter The Date in yyyy-mm-dd format");
                        }

                        if(smissing_time.equals(null) || smissing_time.length() <= 1)
                            missing_time.setError("Enter The Missing time");
                        else
                        {
                            if(RequestValidations.isValidTime(smissing_time))
                                mtime_validity=true;
                             else
                                missing_time.setError("Enter The time in HH:mm format");
                        }

                        if(ssearch_time.equals(null) || ssearch_time.length() <= 1)
                            search_time.setError("Enter The Search time");
                        else
                        {
                            if (RequestValidations.isValidTime(ssearch_time))
                                stime_validity = true;
                            else
                                search_time.setError("Enter The time in HH:mm format");
                        }

                        // If any flag is still false, the handler stops here with the field errors
                        // showing and sends nothing.
                        if(lat_validity && lon_validity && mdate_validity && mtime_validity && sdate_validity && stime_validity)
                        {
                            // The pattern needs seconds. The time pickers write "HH:mm:00", so a
                            // picked 9:05 parses as "09:05:00"; a time typed as HH:mm gets ":00".
                            if (smissing_time.length() == 5) smissing_time += ":00";
                            if (ssearch_time.length() == 5) ssearch_time += ":00";
                            // This parse is used only to compare the two moments; LandCheckWS
                            // parses the same stored strings again after its background call.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                Date sTime=simpleDateFormat.parse(ssearch_date +" "+ ssearch_time);
                                Date mTime=simpleDateFormat.parse(smissing_date +" "+smissing_time);

                                // Equal moments are allowed, because after() is false for them; a
                                // missing time of 10:01:00 against a search time of 10:00:00 puts
                                // the message in date_error instead.
                                if(!mTime.after(sTime)) {
                                    //asynchronous
                                    new LandCheckWS().execute(slatitude, slongitude);
                                }
                                else
                                    date_error.setText("Search Date Should be after Missed Date");
                            } catch (ParseException e) {
                                // When parsing fails, only the stack trace is printed; the user
                                // sees no message and no request is sent.
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
        return rootView;
    }

    /**
     * The params must arrive in this order: object, latitude, longitude, missing date, search
     * date, as the call in LandCheckWS passes them.
     */
    private class AsyncCallWS extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String smissing_object = params[0];
            String slatitude = params[1];
            String slongitude = params[2];
            String smissing_date = params[3];
            String ssearch_date=params[4];
            String uname;
            // The email stored in the session is sent as the user name of the request.
            uname = sessionmanagement.getUserDetails().get(SessionManagement.KEY_EMAIL);
            // send request to the webservice
            requestId = WebService.newrequestWS(uname,smissing_object, slatitude, slongitude,smissing_date,ssearch_date, "requestSubmit");
            // The result goes back through the requestId field, not through the return value.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // The progress bar is hidden before the isAdded check, so it is hidden on every path.
            requestPG.setVisibility(View.INVISIBLE);
            // The user has left this screen while the request was sent: there is nothing to show.
            if (!isAdded()) {
                errored = false;
                return;
            }

            Fragment fragment = new SubmitFragment();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (!errored) {
                // navigate to the submit page
                if (requestId != -999) {
                    sessionmanagement.setRequestID(requestId);
                    sessionmanagement.setModelRun(0);
                    fragmentTransaction.replace(R.id.layout, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                else
                    date_error.setText("Request not submitted successfully");
            }
            else {
                // When errored is true, the connection failure is shown both in date_error and as
                // a toast.
                date_error.setText("Error Occured in connection");
                Toast.makeText(getActivity().getApplicationContext(),"Error Occured In webService",Toast.LENGTH_LONG).show();
            }

            //reset errored state
            errored = false;
        }

        @Override
        protected void onPreExecute() {
            requestPG.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }
    }

    /**
     * The params are latitude and then longitude; the answer comes back through the static
     * landCheck flag.
     */
    private class LandCheckWS extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String sLatitude = params[0];
            String sLongitude = params[1];
            // send request to the webservice

            landCheck = WebService.landCheckWS(sLatitude,sLongitude,"landCheckMeth");
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Date searchDate,missingDate;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try
            {
                // These strings are the fields saved by the last submit, including any ":00" the
                // handler added, so they fit the pattern with seconds.
                searchDate=simpleDateFormat.parse(ssearch_date + " " + ssearch_time);
                missingDate=simpleDateFormat.parse(smissing_date +" "+smissing_time);
                if(landCheck)
                {
                    // The spinner position picks the value that is sent for the missing object.
                    String smissing_object = missingObjectValues[missing_object_list.getSelectedItemPosition()];
                    // Both dates are formatted again with the same pattern, so the service always
                    // gets yyyy-MM-dd HH:mm:ss; a typed time of 09:05 is sent as 09:05:00.
                    new AsyncCallWS().execute(
                            smissing_object,
                            slatitude,
                            slongitude,
                            simpleDateFormat.format(missingDate),
                            simpleDateFormat.format(searchDate));
                }
                else
                {
                    date_error.setText("Please give a valid lat lon(Given lat lon not in ocean)");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }
    }
    /**
     * The id of the button that opened the picker, kept in the arguments so that the system can
     * make the picker again, picks both the allowed range and the field of the form that receives
     * the result.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
    {
        public SelectDateFragment()
        {
        }

        /**
         * This constructor makes a new arguments bundle and puts the opening button's id under the
         * key "id".
         */
        SelectDateFragment(View v)
        {
            setArguments(new Bundle());
            getArguments().putInt("id", v.getId());
        }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            // The dialog opens on the day three days before today; setMinDate and setMaxDate below
            // then limit which days can be chosen.
            int day = c.get(Calendar.DAY_OF_MONTH)-3;

            //Created a new DatePickerDialog(context,onDateListener,year,month,day, that DatePickerDialog will listen onDateSet()
            DatePickerDialog dialog=new DatePickerDialog(getActivity(),this, year, month, day);
            DatePicker datePicker=dialog.getDatePicker();
            //Limit the selectable dates to a three-day window around the current date
            switch (getArguments().getInt("id"))
            {
                case R.id.button_missing_date:
                    datePicker.setMaxDate(c.getTimeInMillis());
                    // 72*60*60*1000 is 259,200,000 ms, which is 72 hours and fits in an int, so a
                    // missing date can fall anywhere from 72 hours before now up to now; a button
                    // id matched by neither case gets no limits.
                    datePicker.setMinDate(c.getTimeInMillis()-(72*60*60*1000));
                    break;
                case R.id.button_search_date:
                    // A search date can fall anywhere from now to 72 hours ahead.
                    datePicker.setMaxDate(c.getTimeInMillis()+(72*60*60*1000));
                    datePicker.setMinDate(c.getTimeInMillis());
                    break;
            }

            return  dialog;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day)
        {
                // DatePicker months start at 0, so the month is raised by one; January arrives as
                // 0 and is written as 01.
                populateSetDate(year, month+1, day);
        }
        public void populateSetDate(int year,int month,int day)
        {
            // The form is found by its container id and cast, so the fragment shown in R.id.layout
            // must be a LatLonKnowsFragment when the date is set.
            LatLonKnowsFragment form = (LatLonKnowsFragment) getFragmentManager().findFragmentById(R.id.layout);
            switch (getArguments().getInt("id"))
            {
                case R.id.button_missing_date:
                    // Month and day are padded to two digits so the text matches yyyy-MM-dd, and
                    // clearing the error removes any earlier validation message.
                    form.missing_date.setText(year + "-" + String.format("%02d",month)+"-"+String.format("%02d",day));
                    form.missing_date.setError(null);
                    break;
                case R.id.button_search_date:
                    form.search_date.setText(year+ "-" + String.format("%02d",month)+"-"+String.format("%02d",day));
                    form.search_date.setError(null);
                    break;
            }
        }
    }
    /**
     * Uses the same id-in-arguments scheme as SelectDateFragment, here for the two time fields.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener
    {
        public TimePickerFragment()
        {
        }
        public TimePickerFragment(View v)
        {
            setArguments(new Bundle());
            getArguments().putInt("id", v.getId());
        }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            final Calendar c=Calendar.getInstance();
            int hour=c.get(Calendar.HOUR_OF_DAY);
            int minute=c.get(Calendar.MINUTE);
            // The dialog opens at the current time, and it shows 12- or 24-hour style to match the
            // device setting, but onTimeSet always gets a 0 to 23 hour.
            TimePickerDialog dialog=new TimePickerDialog(getActivity(),this,hour,minute, DateFormat.is24HourFormat(getActivity()));
            return dialog;
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            LatLonKnowsFragment form = (LatLonKnowsFragment) getFragmentManager().findFragmentById(R.id.layout);
            System.out.println(getArguments().getInt("id"));
            switch (getArguments().getInt("id"))
            {
                case R.id.button_missing_time:
                    // The time is written as HH:mm:00; 9:05 PM becomes "21:05:00". Being 8
                    // characters long, it does not get the extra ":00" in the submit handler.
                    form.missing_time.setText(String.format("%02d",hourOfDay) + ":" + String.format("%02d",minute)+":00");
                    form.missing_time.setError(null);
                    break;
                case R.id.button_search_time:
                    form.search_time.setText(String.format("%02d",hourOfDay) + ":" + String.format("%02d",minute)+":00");
                    form.search_time.setError(null);
                    break;
            }
        }
    }
}
