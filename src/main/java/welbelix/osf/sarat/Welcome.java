/*
 * Shows a start screen that sends the user to the login, main or registration screen and lets them
 * switch the app's display language. Picking a spinner entry maps its text to a locale code.
 * changeLang stores that code in the "CommonPrefs" preferences, applies it to the default locale
 * and the resource configuration, and then restarts this activity so the layout is inflated with
 * the new strings. loadLocale reads the stored code back and passes it through the same changeLang
 * path. SessionManagement is used only to decide where the login button leads.
 */
package welbelix.osf.sarat;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import java.util.Locale;

public class Welcome extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	Button btnToLogin;
	Button btnToRegister;
	Button btnToChangeLang;
	String[] language = { "", "English", "Telugu", "Hindi", "Gujarati",
			"Marathi", "Kannada", "Tamil", "Malayalam", "Bengali" };
	Spinner sp_language;
	SessionManagement sessionManagement;
	String lang = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		btnToLogin = (Button) findViewById(R.id.wl_btnLinkToLoginScreen);
		// Session state built on the application context, which onClick checks so that a user
		// already signed in skips the login screen.
		sessionManagement = new SessionManagement(getApplicationContext());
		btnToRegister = (Button) findViewById(R.id.wl_btnLinkToRegisterScreen);
		btnToChangeLang=(Button) findViewById(R.id.wl_btnTochangelang);
		btnToChangeLang.setOnClickListener(this);
		
		sp_language = (Spinner) findViewById(R.id.sp_language);

		btnToLogin.setOnClickListener(this);
		btnToRegister.setOnClickListener(this);
		// With this listener, onItemSelected drives every language change, and the selected item's
		// text, not its position, decides the locale.
		sp_language.setOnItemSelectedListener(this);
	}

	@Override
	public void onClick(View v) {
		
		Intent in = null;
		// Branches on the clicked view's id; clicks from any other view match no case and do
		// nothing.
		switch (v.getId()) {
		case R.id.wl_btnLinkToLoginScreen:
			if (sessionManagement.isLoggedIn()) {
				in = new Intent(this, MainActivity.class);
				startActivity(in);
			} else {
				in = new Intent(this, LoginActivity.class);
				startActivity(in);
			}
			break;
		case R.id.wl_btnLinkToRegisterScreen:
			in = new Intent(Welcome.this, RegistrationActivity.class);
			startActivity(in);
			break;
		case R.id.wl_btnTochangelang :
			 // Relaunches this screen with the intent that started it; finish runs first so the
			 // old instance does not stay on the back stack.
			 Intent refresh = getIntent();
			    finish();
			    startActivity(refresh);
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The displayed text of the selected item, which can be written in any of several scripts
		// depending on the current locale.
		lang = String.valueOf(sp_language.getSelectedItem());
		
		System.out.println("position     "+position);
		// Stays empty when no test below matches, and changeLang then returns without doing
		// anything.
		String languagecode = "";
		
		// Map the language name, written in any of the supported scripts, to its locale code
		languagecode = lang.contentEquals("Telugu")||lang.contentEquals("तेलुगू")||lang.contentEquals("తెలుగు")||lang.contentEquals("തെലുങ്ക്")||lang.contentEquals("તેલુગુ")||lang.contentEquals("तेलुगू")||lang.contentEquals("தெலுங்கு")||lang.contentEquals("তেলুগু")||lang.contentEquals("ତେଲୁଗୁ") ? "te"	:languagecode;
		// Each line tests one language's names and overwrites languagecode only on a match,
		// otherwise keeping the earlier value; for example "Hindi" fails every test except the
		// "hi" line, so "hi" reaches changeLang.
		languagecode = lang.contentEquals("English")||lang.contentEquals("\u0905\u0902\u0917\u094d\u0930\u0947\u091c\u093c\u0940")||lang.contentEquals("\ufeff\u0c07\u0c02\u0c17\u0c4d\u0c32\u0c40\u0c37\u0c4d")||lang.contentEquals("ഇംഗ്ലീഷ്")||lang.contentEquals("અંગ્રેજી")||lang.contentEquals("इंग्रजी")||lang.contentEquals("ஆங்கிலம்")||lang.contentEquals("ইংরেজি")||lang.contentEquals("ଇଂଲିଶ") ? "en"	:languagecode;
		languagecode = lang.contentEquals("Hindi")||lang.contentEquals("हिंदी")||lang.contentEquals("హిందీ")||lang.contentEquals("ഹിന്ദി")||lang.contentEquals("હિન્દી")||lang.contentEquals("हिंदी")||lang.contentEquals("இந்தி")||lang.contentEquals("হিন্দি")||lang.contentEquals("ହିନ୍ଦୀ") ? "hi"	:languagecode;
		languagecode = lang.contentEquals("Malayalam")||lang.contentEquals("मलयालम")||lang.contentEquals("మలయాళ")||lang.contentEquals("മലയാളം")||lang.contentEquals("મલયાલમ")||lang.contentEquals("मल्याळम")||lang.contentEquals("மலையாளம்")||lang.contentEquals("\u09ae\u09be\u09b2\u09be\u09af\u09bc\u09be\u09b2\u09ae")||lang.contentEquals("ମାଲାୟାଲାମ") ? "ml"	:languagecode;
		languagecode = lang.contentEquals("Gujarati")||lang.contentEquals("गुजराती")||lang.contentEquals("\u0c17\u0c41\u0c1c\u0c30\u0c3e\u0c24\u0c4d")||lang.contentEquals("ഗുജറാത്തി")||lang.contentEquals("ગુજરાતી")||lang.contentEquals("गुजराती")||lang.contentEquals("குஜராத்தி")||lang.contentEquals("গুজরাটি")||lang.contentEquals("ଗୁଜୁରାଟୀ") ? "gu"	:languagecode;
		languagecode = lang.contentEquals("Marathi")||lang.contentEquals("मराठी")||lang.contentEquals("మరాఠి")||lang.contentEquals("മറാഠി")||lang.contentEquals("મરાઠી")||lang.contentEquals("मराठी")||lang.contentEquals("மராத்தி")||lang.contentEquals("মারাঠী")||lang.contentEquals("ମରାଠୀ") ? "mr"	:languagecode;
		languagecode = lang.contentEquals("Tamil")||lang.contentEquals("तामिल")||lang.contentEquals("తమిళం")||lang.contentEquals("തമിഴ്")||lang.contentEquals("તમિલ")||lang.contentEquals("तामिळ")||lang.contentEquals("தமிழ்")||lang.contentEquals("তামিল")||lang.contentEquals("ତାମିଲ") ? "ta"	:languagecode;
		languagecode = lang.contentEquals("Bengali")||lang.contentEquals("बंगाली")||lang.contentEquals("బెంగాలీ")||lang.contentEquals("ബംഗാളി")||lang.contentEquals("બંગાળી")||lang.contentEquals("बंगाली")||lang.contentEquals("பெங்காலி")||lang.contentEquals("বাংলা")||lang.contentEquals("ବେଙ୍ଗଲୀ") ? "bn"	:languagecode;
		languagecode = lang.contentEquals("Oriya")||lang.contentEquals("\u0909\u0921\u093c\u093f\u092f\u093e")||lang.contentEquals("ఒరియా")||lang.contentEquals("ഒറിയ")||lang.contentEquals("ઉડિયા")||lang.contentEquals("\u0909\u0921\u093c\u093f\u092f\u093e")||lang.contentEquals("\u0b92\u0bb0\u0bbf\u0baf\u0bbe")||lang.contentEquals("\u0993\u09a1\u09bc\u09bf\u09af\u09bc\u09be")||lang.contentEquals("\u0b13\u0b21\u0b3c\u0b3f\u0b06") ? "or"	:languagecode;
		changeLang(languagecode);
	}
	   
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
    
    private Locale myLocale;
	 public void changeLang(String lang) {
	        // An empty code is a no-op, so an unmatched selection or a missing stored preference
	        // leaves the locale and the screen unchanged.
	        if (lang.equalsIgnoreCase(""))
	        {
	        	return;
	        }
	        myLocale = new Locale(lang);
		    // The code is saved before it is applied so that loadLocale can restore the choice
		    // later.
		    saveLocale(lang);
		    Locale.setDefault(myLocale);
		     Configuration config = new Configuration();
		     config.locale = myLocale;
		     // Updating the base context's resources makes later resource lookups use the new
		     // locale, but views that are already inflated keep their old text until the screen is
		     // rebuilt.
		     getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
		     updateTexts();
	    }
	
	private void updateTexts() {
		// Same restart as the change-language button; rebuilding the screen makes the new
		// configuration visible.
		Intent refresh = getIntent();
	    finish();
	    startActivity(refresh);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        // Pushes the incoming configuration into the resources, then re-inflates the layout so its
        // texts follow it.
        getBaseContext().getResources().updateConfiguration(newConfig,
            getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_welcome);
    }
	public void loadLocale() {
		 SharedPreferences prefs = getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
	     // Falls back to an empty string when nothing was saved, which changeLang treats as no
	     // change.
	     String language = prefs.getString("Language", "");
	     changeLang(language);
	}
	
	public void saveLocale(String lang) {
		 // The same "CommonPrefs" file that loadLocale reads.
		 SharedPreferences prefs = getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
	     SharedPreferences.Editor editor = prefs.edit();
	     editor.putString("Language", lang);
	     // commit writes synchronously and returns only after the value has been stored.
	     editor.commit();
	}
}
