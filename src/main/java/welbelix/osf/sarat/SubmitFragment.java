/*
 * Shows the confirmation for a submitted request and, when the stored model-run flag is 0, runs
 * the model for that request on a background task. While the run is pending, the two result
 * buttons are hidden and a progress bar shows. On success the flag becomes 1 and the buttons
 * reappear: one puts ResultFragment in place of this screen, the other opens the request's PDF in
 * another app. The request id, email and mobile number all come from SessionManagement.
 */
package welbelix.osf.sarat;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;

public class SubmitFragment extends android.app.Fragment {
    private TextView success;
    private TextView modelRunTV;
    private Button btnToWeb;
    private Button btnToPdf;
    private ProgressBar modelPG;
    private View rootView;
    SessionManagement sessionManagement;
    public static boolean errored=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_submit, container, false);
        sessionManagement = new SessionManagement(getActivity().getApplicationContext());
        sessionManagement.checkLogin();
        rootView = inflater.inflate(R.layout.fragment_submit, container, false);
        final HashMap<String, String> user = sessionManagement.getUserDetails();
        success = (TextView) rootView.findViewById(R.id.sucess);
        modelRunTV = (TextView) rootView.findViewById(R.id.model_result);
        btnToWeb = (Button) rootView.findViewById(R.id.btnLinkToResultScreen);
        btnToPdf = (Button) rootView.findViewById(R.id.btnLinkToPdfResult);
        btnToWeb.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {


                Fragment resultFragmentObj = new ResultFragment();
                FragmentManager manager = getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.layout, resultFragmentObj);
                // Putting the swap on the back stack lets Back return to this confirmation screen.
                transaction.addToBackStack(null);
                transaction.commit();

            }
        });
        btnToPdf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                System.out.println("button to pDF clicked");

                // For a stored request id of 42 the link ends in data/pdf/bulletein-42.pdf under
                // the server base; ACTION_VIEW leaves the choice of viewer to the system.
                Uri url = Uri.parse(WebService.serverUrl() + "data/pdf/bulletein-"+sessionManagement.getRequestID()+".pdf");
                Intent intent = new Intent(Intent.ACTION_VIEW, url);
                startActivity(intent);

            }


        });

        modelPG = (ProgressBar) rootView.findViewById(R.id.modelProgress);
        // Html.fromHtml renders the mobile number, email and request id in blue; a missing mobile
        // number or email is shown as the text null.
        success.setText(Html.fromHtml(getString(R.string.sucess_info1)+"<font color='blue'>"+user.get(SessionManagement.KEY_MOBILENUMBER)+ "</font> <br>"+getString(R.string.sucess_info2)+"<font color='blue'>"+user.get(SessionManagement.KEY_EMAIL)+ "</font><br>"+getString(R.string.sucess_info3)+"<font color='blue'>"+sessionManagement.getRequestID()+ "</font>"));
        System.out.println("*****Model Call*****");
        // Any other value, including the unset -999 and the 1 written after success, skips the run
        // and leaves both buttons as the layout defines them.
        if (sessionManagement.getModelRun() == 0) {
            btnToWeb.setVisibility(View.INVISIBLE);
            btnToPdf.setVisibility(View.INVISIBLE);
            new ModelrunWS().execute();
        }

        return rootView;

    }


    private class ModelrunWS extends AsyncTask<String, String, String> {

        protected String doInBackground(String... params) {

            // The boolean is turned into a string to fit the AsyncTask result type and parsed back
            // in onPostExecute.
            return String.valueOf(WebService.modelRunWS(String.valueOf(sessionManagement.getRequestID()).trim(), "modelRunMeth"));
        }

        protected void onPreExecute() {
            modelPG.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            // A failed run is not marked as run, so the screen runs it again when it is next made.
            if (!Boolean.parseBoolean(result)) {
                modelPG.setVisibility(View.INVISIBLE);
                modelRunTV.setText(getString(R.string.lg_con_fail));
                return;
            }
            // Storing 1 makes later creations of this fragment skip the run.
            sessionManagement.setModelRun(1);
            modelPG.setVisibility(View.INVISIBLE);
            btnToWeb.setVisibility(View.VISIBLE);
            btnToPdf.setVisibility(View.VISIBLE);
            modelRunTV.setText("");
            modelRunTV.setVisibility(View.INVISIBLE);


        }

        protected void onProgressUpdate(String... params) {
        }
    }}
