/*
 * Handles sign-in. A single click handler serves three buttons: two of them open the
 * forgot-password or registration screen and close this one. The login button checks the email
 * against a pattern and the password by length, reports only the first failing check, and then
 * starts AsyncCallWS. That task sends the trimmed fields to the web service and splits the
 * comma-separated reply. After each reply the static errored flag decides between the
 * connection-failure message and the parsed result, and the flag is then cleared.
 */
package welbelix.osf.sarat;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Login screen. On success it stores the user's name, email and mobile number in the session and
 * opens MainActivity.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    /**
     * Static; onPostExecute reads it after each call and always sets it back to false.
     */
    static boolean errored=false;
    SessionManagement sessionManagement;
    private EditText mailidET;
    private EditText passwordET;
    private TextView statusTV;
    private ProgressBar loginPG;
    private String mailid_string;
    private String password_string;
    private Button btnLogin;
    private Button btnToRegister;
    private Button btnForgot;
    /**
     * Set while the reply is parsed; when errored is true it is not updated and not used.
     */
    boolean loginStatus;
    String login_details=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        sessionManagement = new SessionManagement(getApplicationContext());

        mailidET = (EditText) findViewById(R.id.email);
        passwordET = (EditText) findViewById(R.id.password);
        statusTV = (TextView) findViewById(R.id.tv_result);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnToRegister = (Button) findViewById(R.id.btnLinkToRegisterScreen);
        loginPG=(ProgressBar)findViewById(R.id.progressBar2);
        btnForgot=(Button)findViewById(R.id.btnLinkToForgotScreen);

        btnLogin.setOnClickListener(this);
        btnToRegister.setOnClickListener(this);
        btnForgot.setOnClickListener(this);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed on every click, including the navigation buttons, and the
        // background task reads these fields and not the views.
        mailid_string = mailidET.getText().toString().trim();
        password_string = passwordET.getText().toString().trim();

        switch (v.getId())
        {
            case R.id.btnLinkToForgotScreen:
                Intent forgot = new Intent(LoginActivity.this,ForgotPasswordActivity.class);
                startActivity(forgot);
                finish();
                break;
            case R.id.btnLinkToRegisterScreen:
                Intent register = new Intent(LoginActivity.this,RegistrationActivity.class);
                startActivity(register);
                finish();
                break;
            case R.id.btnLogin:
                // The checks run in this order: email empty, email format, password empty,
                // password length; each failure sets a field error and shows a toast, and only the
                // first one is reported.
                if (!mailid_string.equals(""))
                {
                    if (!isValidEmail(mailid_string))
                    {
                        mailidET.setError(getString(R.string.lg_error_mail));
                        Toast.makeText(getApplicationContext(),this.getApplicationContext().getResources().getString(
                                R.string.lg_error_mail),Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        if (!password_string.equals(""))
                        {
                           if(!isValidPassword(password_string))
                            {
                                passwordET.setError(getString(R.string.lg_error_pwd));
                                Toast.makeText(getApplicationContext(),this.getApplicationContext().getResources().getString(
                                        R.string.lg_error_pwd),Toast.LENGTH_SHORT).show();
                            }
                           else{
                               // asynchronous task
                               new AsyncCallWS().execute();}
                        }
                        else
                        {
                            passwordET.setError(getString(R.string.lg_empty_pwd));
                            Toast.makeText(getApplicationContext(),this.getApplicationContext().getResources().getString(
                                    R.string.lg_empty_pwd),Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else
                {
                    mailidET.setError(getString(R.string.lg_empty_mail));
                    Toast.makeText(getApplicationContext(), this.getApplicationContext().getResources().getString(
                            R.string.lg_empty_mail),Toast.LENGTH_SHORT).show();
                }
        }
    }

    private class AsyncCallWS extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // The raw reply is kept in login_details for onPostExecute to split on the UI thread.
            login_details = WebService.invokeLoginWS(mailid_string, password_string, "authenticateUser");
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            loginPG.setVisibility(View.INVISIBLE);
            Intent mainActivity = new Intent(LoginActivity.this,MainActivity.class);

            String name = null,email = null,mobileNumber = null;

            if (!errored) {
                // The reply is comma separated. A boolean comes first; when it is true, name,
                // email and mobile number follow, as in "true,name,email,mobile". An empty field
                // keeps its place.
                Enumeration<String> tokenizer = Collections.enumeration(Arrays.asList(login_details.split(",", -1)));
                // A true status makes the loop read three more tokens in a fixed order: name,
                // email, mobile number.
                while (tokenizer.hasMoreElements()) {
                    loginStatus = Boolean.parseBoolean(tokenizer.nextElement());
                    if (loginStatus) {

                        name = tokenizer.nextElement();
                        email = tokenizer.nextElement();
                        mobileNumber =tokenizer.nextElement();

                        System.out.println(name + "********" + email + "********" + mobileNumber);
                    }
                }
            }
            // name, email and mobileNumber stay null unless a true status was parsed.
            if (!errored) {
                if (loginStatus) {

                    sessionManagement.createLoginSession(name, email, mobileNumber);
                    startActivity(mainActivity);
                    finish();
                } else {
                    statusTV.setText(getString(R.string.lg_fail));
                    // Both fields are cleared after a rejected login, so the user types the email
                    // and password again.
                    mailidET.setText("");
                    passwordET.setText("");
                }
            }
            else{
                statusTV.setText(getString(R.string.lg_con_fail));
                Toast.makeText(getApplicationContext(),getApplicationContext().getResources().getString(R.string.lg_con_fail),Toast.LENGTH_LONG).show();
            }
            errored=false;
        }

        @Override
        protected void onPreExecute() {
            loginPG.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

    }
    private boolean isValidEmail(String email)
    {
        String regex="^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern p=Pattern.compile(regex);
        Matcher m=p.matcher(email);
        return m.matches();
    }
    private boolean isValidPassword(String password)
    {
        // The password must be longer than six characters: seven passes and six fails.
        if (password != null && password.length() > 6)
        {
            return true;
        }
        return false;
    }
}
