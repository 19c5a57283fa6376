/*
 * Collects name, mobile number, email and password, checks them in a fixed order and, if all pass,
 * sends them to the registration web service on a background task. Each click copies the input
 * values into instance fields so the AsyncTask can read them off the UI thread. The task writes
 * the outcome into regStatus and reads it back in onPostExecute. A connection failure is signalled
 * through the static errored flag, which WebService.invokeRegistrationWS sets and onPostExecute
 * clears. Success opens LoginActivity; any failure keeps the user here with a status message.
 */
package welbelix.osf.sarat;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//Registration Screen
public class RegistrationActivity extends Activity implements View.OnClickListener {

    private Button btnRegister;
    private Button btnLinkToLogin;
    private EditText inputFullName;
    private EditText inputEmail;
    private EditText inputPassword;
    private EditText inputMobileNumber;
    private ProgressBar webservicePG;
    private TextView statusTV;
    /**
     * Set by WebService.invokeRegistrationWS when its call throws; being static it stays set
     * across instances until onPostExecute resets it.
     */
    static boolean errored=false;
    String fname;
    String email;
    String pass;
    String mobilenumber;
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the UI thread;
     * AsyncTask makes the write visible to that callback.
     */
    boolean regStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        inputFullName = (EditText) findViewById(R.id.name);
        inputEmail = (EditText) findViewById(R.id.email);
        inputPassword = (EditText) findViewById(R.id.password);
        inputMobileNumber = (EditText) findViewById(R.id.mobileNumber);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(this);
        webservicePG = (ProgressBar) findViewById(R.id.progressBar1);

        btnLinkToLogin = (Button) findViewById(R.id.btnLinkToLoginScreen);
        btnLinkToLogin.setOnClickListener(this);
        statusTV = (TextView) findViewById(R.id.tv_result);

    }

    public void onClick(View view) {
        // All four fields are read on every click before the id is checked, including clicks on
        // the login link.
        fname = inputFullName.getText().toString();
        email = inputEmail.getText().toString();
        pass = inputPassword.getText().toString();
        mobilenumber = inputMobileNumber.getText().toString();
        switch (view.getId()) {
            case R.id.btnLinkToLoginScreen:
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
                break;
            case R.id.btnRegister:
                // Checks run in order: name empty, mobile empty, mobile format, email empty, email
                // format, password empty, password length. Only the first failing check is
                // reported, as an error on its field plus a short toast, and the web call starts
                // only when all pass.
                if (!fname.equals("")) {

                    if (!mobilenumber.equals("")) {

                        if (isValidMobileNumber(mobilenumber)) {

                            if (!email.equals("")) {

                                if (isValidEmail(email)) {

                                    if (!pass.equals("")) {

                                        if (isValidPassword(pass)) {
                                            new AsyncCallWS().execute();

                                        }
                                        else{ inputPassword.setError(getString(R.string.rg__error_pwd));
                                            Toast.makeText(getApplicationContext(), this.getApplicationContext().getResources().getString(R.string.rg__error_pwd), Toast.LENGTH_SHORT).show();}
                                    } else {
                                        inputPassword.setError(getString(R.string.rg_empty_pwd));
                                        Toast.makeText(getApplicationContext(), this.getApplicationContext().getResources().getString(R.string.rg_empty_pwd), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else{ inputEmail.setError(getString(R.string.rg__error_mail));
                                    Toast.makeText(getApplicationContext(), this.getApplicationContext().getResources().getString(R.string.rg__error_mail), Toast.LENGTH_SHORT).show();}
                            } else {
                                inputEmail.setError(getString(R.string.rg_empty_mail));
                                Toast.makeText(getApplicationContext(), this.getApplicationContext().getResources().getString(R.string.rg_empty_mail), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            inputMobileNumber.setError(getString(R.string.rg_error_mobileNumber));
                            Toast.makeText(getApplicationContext(), this.getApplicationContext().getResources().getString(R.string.rg_error_mobileNumber), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        inputMobileNumber.setError(getString(R.string.rg_empty_mobile));
                        Toast.makeText(getApplicationContext(), this.getApplicationContext().getResources().getString(R.string.rg_empty_mobile), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    inputFullName.setError(getString(R.string.rg_empty_name));
                    Toast.makeText(getApplicationContext(), this.getApplicationContext().getResources().getString(R.string.rg_empty_name), Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
    private boolean isValidEmail(String email) {

        String expression = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern p = Pattern.compile(expression);
        Matcher m = p.matcher(email);
        return m.matches();
    }
    private boolean isValidPassword(String pass) {
        // The length must exceed six, so abcdef (6 characters) is rejected and abcdefg (7) is
        // accepted.
        if (pass != null && pass.length() > 6) {
            return true;
        }
        return false;
    }

    private boolean isValidMobileNumber(String mobilenumber) {
        // matches() needs the whole input to be exactly ten ASCII digits, so 0123456789 passes
        // while +10123456789 or 01234 56789 fail.
        Pattern p1 = Pattern.compile("[0-9]{10}");
        Matcher m = p1.matcher(mobilenumber);
        return (m.matches());
    }
    private class AsyncCallWS extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // regStatus is false both when the server answers anything other than true and when
            // the call throws; only the throw case also sets errored.
            regStatus = WebService.invokeRegistrationWS(fname, email, pass, mobilenumber, "registerUser");
            return null;

        }
        @Override
        protected void onPostExecute(String result) {

            webservicePG.setVisibility(View.INVISIBLE);
            Intent newintent = new Intent(RegistrationActivity.this, LoginActivity.class);
            // errored is checked first, so a connection failure shows the connection message
            // instead of the registration failure text; the flag is cleared at the end for the
            // next attempt.
            if(!errored) {
                if (regStatus) {

                    startActivity(newintent);
                } else
                    statusTV.setText("'" + email + getString(R.string.rg_fail));
            }
            else{statusTV.setText(getString(R.string.rg_con_fail));
                Toast.makeText(getApplicationContext(), RegistrationActivity.this.getApplicationContext().getResources().getString(R.string.rg_con_fail), Toast.LENGTH_LONG).show();}
            errored=false;
        }

        @Override
        protected void onPreExecute() {

            webservicePG.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(String... params) {
        }
    }

}
