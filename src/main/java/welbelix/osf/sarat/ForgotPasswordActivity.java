/*
 * Reads an email address and, when it is not blank, asks the web service on a background AsyncTask
 * to send that address's password, then shows the service's reply as the status text. The reply
 * passes through the status field rather than the task's result. The static flag
 * LoginActivity.errored, shared with the login screen, swaps the reply for the connection-failure
 * text and is cleared after each request.
 */
package welbelix.osf.sarat;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Asks the web service to send the password of an email address, and shows the status it returns.
 */
public class ForgotPasswordActivity extends Activity implements View.OnClickListener {

    private EditText mailidET;
    private TextView statusTV;
    private String mailid_string;
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        mailidET = (EditText) findViewById(R.id.email);
        statusTV = (TextView) findViewById(R.id.tv_result);
        Button btnRequest = (Button) findViewById(R.id.btnRequestPassword);
        btnRequest.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mailid_string = mailidET.getText().toString().trim();
        // Trimmed first, so an address of only spaces counts as empty and no request is sent.
        if (mailid_string.equals("")) {
            mailidET.setError(getString(R.string.lg_empty_mail));
            Toast.makeText(getApplicationContext(), getString(R.string.lg_empty_mail), Toast.LENGTH_SHORT).show();
        } else {
            new AsyncCallWS().execute();
        }
    }

    private class AsyncCallWS extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            status = WebService.invokeRequestPasswordWS(mailid_string, "requestPassword");
            // Returns null because onPostExecute reads the status field, not its argument.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            statusTV.setText(LoginActivity.errored ? getString(R.string.lg_con_fail) : status);
            LoginActivity.errored = false;
        }
    }
}
