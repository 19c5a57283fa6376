/*
 * Builds a search request for a missing object on one screen. The user picks a state and a landing
 * center, enters a travel distance and bearing, and picks or types the missing and search dates
 * and times. On submit, the center's coordinates are looked up in the LandingCenters.json asset
 * and projected along the bearing by latlonCalculation into slatitude and slongitude, and every
 * field is validated. LandCheckWS then runs a land check on that point through the web service.
 * Only when the check returns true does AsyncCallWS submit the request, and SubmitFragment
 * replaces this screen when an id comes back.
 */
package welbelix.osf.sarat;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingCenterFragment extends Fragment implements OnClickListener{
	/**
	 * Per-field results of the last submit. onClick sets all eight to false first, and the request
	 * goes out only when every one is true.
	 */
	private boolean mtime_validity, mdate_validity, stime_validity, sdate_validity, lat_validity, lon_validity;
	private boolean sangle_validity, sdistance_validity;

	public TextView date_error;
	private String smissing_date,  smissing_time, ssearch_date,
			ssearch_time, slatitude, slongitude, sdistance, sangle;
	private EditText missing_date, missing_time, search_date, search_time;
	private ImageButton button_missing_date, button_missing_time, button_search_date,
			button_search_time;
	/**
	 * Static, so every instance shares it. onClick clears it, LandCheckWS sets it from the web
	 * service, and LandCheckWS.onPostExecute reads it on the UI thread.
	 */
	public static boolean landCheck;
	/**
	 * Static and read by AsyncCallWS.onPostExecute to choose the failure message. It is set back
	 * to false after each request result, including when the screen is gone.
	 */
	public static boolean errored;
	private ProgressBar requestPG;
	/**
	 * -999 stands for no request id. The field starts there, and AsyncCallWS treats that value as
	 * a failed submission.
	 */
	public int requestId = -999;
	Spinner missing_object_list, sp_state , sp_landingCenter;
	EditText et_latitude, et_longitude, et_travelDistance, et_bearingAngle;
	Button submit;
	public ArrayAdapter<String> landingCenterAdapter;

	View rootView = null;

	SessionManagement sessionmanagement = null;
	int pos;

	/**
	 * Values sent for each missing-object spinner entry, indexed by the spinner's selected
	 * position, so the array order must follow the spinner's entries.
	 */
	String[] missingObjectValues = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_landing_center,
				container, false);

		sessionmanagement = new SessionManagement(getActivity()
				.getApplicationContext());
		sessionmanagement.checkLogin();

		// Get missing object values String array from string.xml resource file
		missingObjectValues = getResources().getStringArray(
				R.array.missing_object_values);

		date_error = (TextView) rootView.findViewById(R.id.date_error);

		requestPG = (ProgressBar) rootView.findViewById(R.id.requestprogress);

		missing_date = (EditText) rootView.findViewById(R.id.missing_date);

		missing_time = (EditText) rootView.findViewById(R.id.missing_time);

		search_date = (EditText) rootView.findViewById(R.id.search_date);
		search_time = (EditText) rootView.findViewById(R.id.search_time);

		missing_object_list = (Spinner) rootView
				.findViewById(R.id.missing_object);

		button_missing_date = (ImageButton) rootView
				.findViewById(R.id.button_missing_date);
		button_missing_time = (ImageButton) rootView
				.findViewById(R.id.button_missing_time);
		button_search_date = (ImageButton) rootView
				.findViewById(R.id.button_search_date);
		button_search_time = (ImageButton) rootView
				.findViewById(R.id.button_search_time);

		et_travelDistance = (EditText) rootView.findViewById(R.id.et_TravelDistance);
		et_bearingAngle = (EditText) rootView.findViewById(R.id.et_BearingAngle);

		sp_state = (Spinner) rootView.findViewById(R.id.sp_State);
		sp_landingCenter = (Spinner) rootView.findViewById(R.id.sp_LandingCenter);

		submit = (Button) rootView.findViewById(R.id.submit);
		submit.setOnClickListener(this);

		// Each picker button passes its own view to the dialog, and the view's id later decides
		// which text field the picked value fills.
		button_missing_date.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				new SelectDateFragment(view).show(getFragmentManager(),
						"DatePicker");
			}
		});

		button_missing_time.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				new TimePickerFragment(view).show(getFragmentManager(),
						"TimePicker");
			}
		});

		button_search_date.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				new SelectDateFragment(view).show(getFragmentManager(),
						"DatePicker");
			}
		});

		button_search_time.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				new TimePickerFragment(view).show(getFragmentManager(),
						"TimePicker");
			}
		});


		// Each state selection rebuilds the center list from the asset. The top-level key is the
		// trimmed value from getstate, and each element of its array is an object whose keys are
		// center names. Keys from all elements are listed in order, so [{"A":..},{"B":..,"C":..}]
		// gives A, B, C.
		sp_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				final List<String> landingCenters = new ArrayList<>();
				String center;
				String state = sp_state.getSelectedItem().toString();
				LanguageUtils lang = new LanguageUtils();
				final String statep = lang.getstate(state);
				// The placeholder entry empties the center spinner instead of reading the asset.
				if(!statep.equals("Select State")){
					try {
						String jsonString = AssetJSONFile("LandingCenters.json", getActivity());
						JSONObject jsonObj = new JSONObject(jsonString);
						JSONArray lc = jsonObj.getJSONArray(statep.trim());
						if(lc!=null){
							int listCount = lc.length();
							for(int i=0;i<listCount;i++){
								JSONObject centersList = new JSONObject(lc.get(i).toString());
								Iterator centerNames = centersList.keys();
								while(centerNames.hasNext()){
									center = String.valueOf(centerNames.next());
									landingCenters.add(center);
								}

							}
							landingCenterAdapter = new ArrayAdapter<>(getActivity(),
									android.R.layout.simple_spinner_dropdown_item, landingCenters);
							landingCenterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							sp_landingCenter.setAdapter(landingCenterAdapter);
						}

					} catch (IOException e) {
						// IOException here means the asset could not be opened or read.
						Toast.makeText(getActivity().getApplicationContext(), "Landing Centers are not there for selected state", Toast.LENGTH_LONG).show();
						e.printStackTrace();
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
				else{
					sp_landingCenter.setAdapter(null);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Looks up the chosen center's lat and lon strings in the same asset and shows them in a
		// toast.
		sp_landingCenter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String state = sp_state.getSelectedItem().toString();
				LanguageUtils lang = new LanguageUtils();
				final String statep = lang.getstate(state);
				final String landingCenter = sp_landingCenter.getSelectedItem().toString();
				System.out.println("state-----"+statep);
				if(!statep.equals("Select State")){
					try {
						String jsonString = AssetJSONFile("LandingCenters.json", getActivity().getApplicationContext());
						JSONObject jsonObj = new JSONObject(jsonString);
						JSONArray lc = jsonObj.getJSONArray(statep.trim());
						if(lc!=null&&lc.length()>0){
							// The centers may stand in any element of the state's array, as in the
							// list above; the first element that has the selected center is read.
							JSONObject centersList = new JSONObject(lc.get(0).toString());
							// Starts at element 0 and stops at the first element holding the
							// center. If none holds it, the last element is kept, and
							// getJSONObject throws a JSONException, which is shown as a toast.
							for (int i = 1; !centersList.has(landingCenter) && i < lc.length(); i++)
								centersList = new JSONObject(lc.get(i).toString());
							String lat = centersList.getJSONObject(landingCenter).getString("lat");
							String lon = centersList.getJSONObject(landingCenter).getString("lon");
							Toast.makeText(getActivity().getApplicationContext(), landingCenter+"\tlatitude="+lat+"longitude="+lon,Toast.LENGTH_LONG).show();
						}
					} catch (IOException e) {
						Toast.makeText(getActivity().getApplicationContext(), "Landing Centers are not there for selected state", Toast.LENGTH_LONG).show();
						e.printStackTrace();
					} catch (JSONException e) {
						Toast.makeText(getActivity().getApplicationContext(), "Exception in Json parsing", Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
				}
				else{
					sp_landingCenter.setAdapter(null);
					TextView errorText = (TextView)sp_landingCenter.getSelectedView();
					errorText.setError("Select State First");
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});


		return rootView;
	}

	/**
	 * Every date and time check runs even after an earlier one fails, so all wrong fields show
	 * their errors in one pass.
	 */
	@Override
	public void onClick(View view) {

		// Cleared so that a land result from an earlier submit can't carry over before LandCheckWS
		// sets it again.
		landCheck = false;
		date_error.setText("");

		// Request Parameters
		sangle_validity = false;
		sdistance_validity = false;
		stime_validity = false;
		sdate_validity = false;
		mtime_validity = false;
		mdate_validity = false;
		lon_validity = false;
		lat_validity = false;


		smissing_date = missing_date.getText().toString();
		smissing_time = missing_time.getText().toString();
		ssearch_date = search_date.getText().toString();
		ssearch_time = search_time.getText().toString();
		sdistance = et_travelDistance.getText().toString();
		sangle = et_bearingAngle.getText().toString();

		if (sdistance != null  && sdistance.length() > 0) {
			sdistance_validity = true;
		} else {
			et_travelDistance.setError(getString(R.string.lc_emty_distance));
		}
		if (sangle != null  && sangle.length() > 0) {
			if(validate(sangle))
				sangle_validity = true;
			else
				et_bearingAngle.setError(getString(R.string.lc_error_angle));
		} else {
			et_bearingAngle.setError(getString(R.string.lc_emty_angle));
		}
		// Coordinates are computed only once angle and distance are valid, because
		// latlonCalculation parses both fields as doubles.
		if(sangle_validity && sdistance_validity){

			String state = sp_state.getSelectedItem().toString();
			LanguageUtils lang = new LanguageUtils();
			String statep = lang.getstate(state);
			if(!statep.equals("Select State")){
				final String landingCenter = sp_landingCenter.getSelectedItem().toString();
				try {
					String jsonString = AssetJSONFile("LandingCenters.json", getActivity().getApplicationContext());
					JSONObject jsonObj = new JSONObject(jsonString);
					JSONArray lc = jsonObj.getJSONArray(statep.trim());
					if(lc!=null&&lc.length()>0){
						JSONObject centersList = new JSONObject(lc.get(0).toString());
						// Same search as in the center listener: the first array element that has
						// the selected center supplies its coordinates.
						for (int i = 1; !centersList.has(landingCenter) && i < lc.length(); i++)
							centersList = new JSONObject(lc.get(i).toString());
						String lat = centersList.getJSONObject(landingCenter).getString("lat");
						String lon = centersList.getJSONObject(landingCenter).getString("lon");
						Toast.makeText(getActivity().getApplicationContext(), landingCenter+"\tlatitude="+lat+"longitude="+lon,Toast.LENGTH_LONG).show();
						latlonCalculation(Double.parseDouble(lat), Double.parseDouble(lon), Double.parseDouble(et_bearingAngle.getText().toString().trim()), Double.parseDouble(et_travelDistance.getText().toString().trim()));
						// Both flags turn true only after a successful lookup and projection. A
						// JSON or read error leaves them false, which blocks the request below.
						lat_validity = lon_validity = true;

					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else
				date_error.setText(getString(R.string.lc_empty_state));

			if(slatitude!=null && slongitude!=null){
				Toast.makeText(getActivity().getApplicationContext(), getString(R.string.toast_final_lat)+slatitude+getString(R.string.toast_final_lot)+slongitude, Toast.LENGTH_LONG).show();
			}

		}

			// Check for Missing Date
			if (!smissing_date.equals(null) && smissing_date.length() > 1) {
				// Reached only for two or more characters. The format rule itself lives in
				// RequestValidations, and the three checks below follow the same pattern.
				if (RequestValidations.isValidDate(smissing_date))
					mdate_validity = true;
				else
					missing_date.setError(getString(R.string.date_format_error));
			} else {
				missing_date.setError(getString(R.string.lc_empty_mdate));
			}

			// Check for Date of SAR Plan
			if (!ssearch_date.equals(null) && ssearch_date.length() > 1) {
				if (RequestValidations.isValidDate(ssearch_date))
					sdate_validity = true;
				else
					search_date.setError(getString(R.string.date_format_error));
			} else {
				search_date.setError(getString(R.string.lc_empty_sdate));
			}

			// Check for Missing Time
			if (!smissing_time.equals(null) && smissing_time.length() > 1) {
				if (RequestValidations.isValidTime(smissing_time))
					mtime_validity = true;
				else
					missing_time.setError(getString(R.string.time_format_error));
			} else {
				missing_time.setError(getString(R.string.lc_empty_mtime));
			}

			// Check for Time of SAR Plan
			if (!ssearch_time.equals(null) && ssearch_time.length() > 1) {
				if (RequestValidations.isValidTime(ssearch_time))
					stime_validity = true;
				else
					search_time.setError(getString(R.string.time_format_error));
			} else {
				search_time.setError(getString(R.string.lc_empty_stime));
			}



			// The moments are compared only when all eight flags are true. Equal moments pass,
			// because only a missing moment strictly after the search moment is rejected.
			if (mdate_validity && mtime_validity && sdate_validity
					&& stime_validity && sdistance_validity && sangle_validity && lat_validity && lon_validity) {

				// Missing Date/Time must not be after the SAR Plan Date/Time. A time typed as HH:mm
				// gets ":00" to parse like a picked one.
				if (smissing_time.length() == 5) smissing_time += ":00";
				if (ssearch_time.length() == 5) ssearch_time += ":00";
				// Both strings parse with the pattern the pickers produce: yyyy-MM-dd from
				// SelectDateFragment and HH:mm:ss from TimePickerFragment.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date searchDate = null, missingDate = null;
				try {
					searchDate = format.parse(ssearch_date + " " + ssearch_time);
					missingDate = format.parse(smissing_date + " " + smissing_time);

					if (missingDate.after(searchDate)) {
						date_error.setText(getString(R.string.date_error));

					} else {

						//Run Land AsyncTask
						new LandCheckWS().execute(slatitude, slongitude);


					}

				} catch (ParseException e) {
					// A parse failure is only logged, so no request is sent and no message is
					// shown.
					e.printStackTrace();
				}

			}

	}

    /**
     * Projects a start point given in degrees along a bearing in degrees, measured clockwise from
     * north, for a distance in km on a sphere. The result is stored as strings in slatitude and
     * slongitude, which the web service calls read later.
     */
    public void latlonCalculation(double latD, double lonD, double angleD, double distanceD)
	{
		final double R = 6371; //km

		// Angular distance in radians. The distance must be in km to match R.
		double distance = distanceD/R;
		double bearing = Math.toRadians(angleD);

		double lat1 = Math.toRadians(latD);
		double lon1 = Math.toRadians(lonD);

		// Destination latitude from the spherical law of cosines. With bearing 90 and start
		// latitude 0, the cosine term vanishes and lat2 stays 0.
		double lat2 = Math.asin(Math.sin(lat1)*Math.cos(distance) +
				Math.cos(lat1)*Math.sin(distance)*Math.cos(bearing) );

		// a is the longitude change of the projected point, in radians.
		double a = Math.atan2(Math.sin(bearing)*Math.sin(distance)*Math.cos(lat1),
				Math.cos(distance)-Math.sin(lat1)*Math.sin(lat2));
		System.out.println("a = "+a);
		// For start longitudes of at least −180, adding 3π keeps the sum positive. Java's
		// remainder keeps the sign of the dividend, so taking it and subtracting π gives [−π, π).
		// Example: start 0,0, bearing 90 and distance 111.19 km give d≈0.01745, a≈0.01745 and lon2
		// = (0.01745+3π) mod 2π − π ≈ 0.01745, about one degree east.
		double lon2 = lon1 + a + 3*Math.PI;
		lon2 = (lon2 % (2*Math.PI)) - Math.PI;

		BigDecimal lat = new BigDecimal(Math.toDegrees(lat2));
		// ROUND_CEILING rounds toward positive infinity at four places. For example, 12.34561
		// becomes 12.3457 and −12.34561 becomes −12.3456.
		lat = lat.setScale(4, BigDecimal.ROUND_CEILING);
		BigDecimal lon = new BigDecimal(Math.toDegrees(lon2));
		lon = lon.setScale(4, BigDecimal.ROUND_CEILING);
		slatitude = lat.toString() ;
		slongitude = lon.toString();
		System.out.println("Latitude = "+Math.toDegrees(lat2)+"\nLongitude = "+Math.toDegrees(lon2));
		Toast.makeText(getActivity().getApplicationContext(), "Dlat="+Math.toDegrees(lat2)+"Dlon="+Math.toDegrees(lon2),Toast.LENGTH_LONG).show();

	}

	/**
	 * Accepts 0 through 360 inclusive, so 0 and 360 pass while 360.5 and −1 fail. The text is
	 * parsed twice.
	 */
	public boolean validate(final String angle){

		return Double.parseDouble(angle) >= 0 && Double.parseDouble(angle) <= 360;
	}

	// ----------------------------------------------Datepicker---Timepicker---------------------------------------------------------------

	// The id of the button that opened a picker is kept in its arguments, so that the system can
	// make the picker again.
	public static class SelectDateFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		public SelectDateFragment() {
		}

		SelectDateFragment(View v) {

			setArguments(new Bundle());
			getArguments().putInt("id", v.getId());

		}

		/**
		 * The dialog opens on the current month with the day set three lower. The allowed range
		 * then depends on which button opened it.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			// Calendar for Get the Today,Tomorrow Date
			final Calendar c = Calendar.getInstance();

			// Get Current Date
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			// Initial Default date set as 3 days before
			DatePickerDialog datepickerdialog = new DatePickerDialog(
					getActivity(), this, year, month, day - 3);

			DatePicker datepicker = datepickerdialog.getDatePicker();

			// Missing dates end at today and search dates start at today, so a picked missing day
			// is never later than a picked search day.
			switch (getArguments().getInt("id")) {

				case R.id.button_missing_date:

					// Set Maximum Selection Date to Today
					datepicker.setMaxDate(c.getTimeInMillis());

					// Set Minimum Selection Date to 3 days before
					datepicker.setMinDate(c.getTimeInMillis() - 259200000);
					break;

				case R.id.button_search_date:

					// Set Maximum Selection Date to 3 days after
					datepicker.setMaxDate(c.getTimeInMillis() + 259200000);

					// Set Minimum Selection Date to Today
					datepicker.setMinDate(c.getTimeInMillis());
					break;
			}

			return datepickerdialog;
		}

		public void onDateSet(DatePicker view, int yr, int month, int day) {
			// DatePicker months are zero-based. Month 0 becomes 1 and is written as 01.
			month++;
			populateSetDate(yr, month, day);
		}

		public void populateSetDate(int year, int month, int day) {

			// The cast expects this fragment to be the one shown in R.id.layout. Both branches
			// write zero-padded yyyy-MM-dd, the pattern onClick parses.
			LandingCenterFragment form = (LandingCenterFragment) getFragmentManager().findFragmentById(R.id.layout);
			switch (getArguments().getInt("id")) {

				case R.id.button_missing_date:
					form.missing_date.setText(year + "-" + String.format("%02d", month)
							+ "-" + String.format("%02d", day));
					// Clears any empty-field or format error left from an earlier submit.
					form.missing_date.setError(null);
					break;

				case R.id.button_search_date:
					form.search_date.setText(year + "-" + String.format("%02d", month)
							+ "-" + String.format("%02d", day));
					form.search_date.setError(null);
					break;

			}

		}

	}

	@SuppressLint("ValidFragment")
	public static class TimePickerFragment extends DialogFragment implements
			TimePickerDialog.OnTimeSetListener {

		public TimePickerFragment() {
		}

		public TimePickerFragment(View v) {
			setArguments(new Bundle());
			getArguments().putInt("id", v.getId());

		}

		/**
		 * Opens at the current time. The dialog uses the device's 24-hour setting, while the text
		 * written back is always 24-hour.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			// Calendar for Get the Current Time
			final Calendar c = Calendar.getInstance();

			// Get Current Hour and Minute
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);

			// Create a new instance of TimePickerDialog and return it
			return new TimePickerDialog(getActivity(), this, hour, minute,
					DateFormat.is24HourFormat(getActivity()));
		}

		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			LandingCenterFragment form = (LandingCenterFragment) getFragmentManager().findFragmentById(R.id.layout);
			System.out.println(getArguments().getInt("id"));

			switch (getArguments().getInt("id")) {

				case R.id.button_missing_time:
					// Writes HH:mm:00. For example, hour 9 and minute 5 give 09:05:00, which is
					// eight characters long and so is not extended in onClick.
					form.missing_time.setText(String.format("%02d", hourOfDay) + ":"
							+ String.format("%02d", minute) + ":00");
					form.missing_time.setError(null);
					break;

				case R.id.button_search_time:
					form.search_time.setText(String.format("%02d", hourOfDay) + ":"
							+ String.format("%02d", minute) + ":00");
					form.search_time.setError(null);
					break;
			}
		}
	}

	//----------------------------------------------Asynctasks---------------------------------------------------------------

	private class LandCheckWS extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {


		}

		@Override
		protected String doInBackground(String... params) {

			// Runs off the UI thread and writes the static landCheck, which onPostExecute reads
			// after this returns. The returned value is unused.
			landCheck = WebService.landCheckWS(params[0], params[1],
					"landCheckMeth");
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The user has left this screen: there is nothing to show the answer on.
			if (!isAdded())
				return;

			// The dates are parsed again from the strings saved at submit and reformatted with the
			// same pattern for the request.
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date searchDate = null, missingDate = null;

			try {
				searchDate = format.parse(ssearch_date + " " + ssearch_time);
				missingDate = format.parse(smissing_date + " " + smissing_time);

				if (landCheck) {
					// Argument order is object value, latitude, longitude, missing moment, search
					// moment, matching arg[0] to arg[4] in AsyncCallWS.
					new AsyncCallWS().execute(
							missingObjectValues[missing_object_list
									.getSelectedItemPosition()], slatitude,
									slongitude, format.format(missingDate), format.format(searchDate));
				} else
					date_error.setText(getString(R.string.lc_latlon_notinocean));

			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onProgressUpdate(String... values) {


		}
	}

	/**
	 * Async task class to submit the search request to the web service
	 * */
	private class AsyncCallWS extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			// The progress bar stays visible until onPostExecute hides it.
			requestPG.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... arg) {


			// The request is sent under the email stored in the session.
			HashMap<String, String> user = sessionmanagement.getUserDetails();
			String email = user.get(SessionManagement.KEY_EMAIL);

			requestId = WebService.newrequestWS(email, arg[0], arg[1], arg[2], arg[3],
					arg[4], "requestSubmit");

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// Hidden before the isAdded check, so the bar is turned off whether or not the screen
			// is still shown.
			requestPG.setVisibility(View.INVISIBLE);
			// The user has left this screen while the request was sent: there is nothing to show.
			if (!isAdded()) {
				errored = false;
				return;
			}
			Fragment fragment = new SubmitFragment();
			FragmentTransaction fragmentTransaction = getFragmentManager()
					.beginTransaction();
			if (!errored) {

				// On success, the id is saved in the session with model run 0. SubmitFragment then
				// replaces this screen in R.id.layout, and Back returns here.
				if (requestId != -999) {
					sessionmanagement.setRequestID(requestId);
					sessionmanagement.setModelRun(0);

					fragmentTransaction.replace(R.id.layout, fragment);
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commit();
				} else {

					date_error.setText(getString(R.string.lg_con_fail));
				}

			} else {

				date_error.setText(getString(R.string.lg_con_fail));
				Toast.makeText(getActivity().getApplicationContext(),
						"Error Occured In webService", Toast.LENGTH_LONG).show();
			}
			errored = false;

		}

		@Override
		protected void onProgressUpdate(String... values) {
		}
	}

	/**
	 * Reads the whole asset into one buffer sized by available() and decodes it with the platform
	 * default charset. Open or read errors are thrown as IOException for callers to catch.
	 */
	public static String AssetJSONFile (String filename, Context context) throws IOException {
		AssetManager manager = context.getAssets();
		InputStream file = manager.open(filename);
		byte[] bytes = new byte[file.available()];
		file.read(bytes);
		file.close();

		return new String(bytes);
	}

}
