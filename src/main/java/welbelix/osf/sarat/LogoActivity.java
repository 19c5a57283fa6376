/*
 * Shows the logo screen with a toast, and turns the logo into a button that opens Welcome and
 * shows a second toast.
 */
package welbelix.osf.sarat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class LogoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);

        ImageView sarat_logo=(ImageView)findViewById(R.id.sarat_logo);
            Toast.makeText(this,this.getApplicationContext().getResources().getString(R.string.toast_logo_alert),Toast.LENGTH_LONG).show();

        // The logo is made clickable so that a tap reaches the listener set below.
        sarat_logo.setClickable(true);

        sarat_logo.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent welcome=new Intent(LogoActivity.this,Welcome.class);
                        // This activity is not finished, so Back from Welcome returns to the logo.
                        startActivity(welcome);
                        Toast.makeText(LogoActivity.this,getApplicationContext().getResources().getString(R.string.toast_welcome),Toast.LENGTH_LONG).show();
                    }
                }
        );

    }

}
