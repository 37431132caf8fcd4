/*
 * Shows the splash layout and checks that Google Play services are available; if not, it shows the
 * services error dialog and goes no further. Otherwise, after a short delay, a background task
 * logs in and loads reparti. It then compares the server version with the app's VERSION and opens
 * either UpgradeActivity or MainActivity. MainActivity gets the nearest pronto soccorso when the
 * START_ACTION preference equals the SI flag. Any exception in that task is rethrown and reaches
 * the process-wide handler, which opens Setup.
 */
package it.ismart.hellops.activity.splashscr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import it.ismart.hellops.R;
import it.ismart.hellops.activity.setup.Setup;
import it.ismart.hellops.activity.upgrade.UpgradeActivity;
import it.ismart.hellops.constant.HelloPSConstant;
import it.ismart.hellops.fragment.main.MainActivity;
import it.ismart.hellops.helper.Helper;
import it.ismart.hellops.helper.preference.PrefManager;
import it.ismart.hellops.helper.preference.PrefNameEnum;
import it.ismart.hellops.rest.JsonParser;
import it.ismart.hellops.rest.RestClient;
import it.ismart.hellops.rest.dto.ProntoSoccorsoDTO;

import java.util.Map;

public class SplashScreen extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splashscreen);
		
		// This handler is installed for every thread in the process, not only this activity. It is
		// set before the background task is posted so that failures in that task reach it.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable throwable) {
				System.out.println("-=DefaultUncaughtExceptionHandler==-");
				throwable.printStackTrace();
				
				/** Launch Setup.class */
				Intent i = new Intent(getBaseContext(), Setup.class);
				i.putExtra(HelloPSConstant.Argument.SETUP_ACTIVITY, true);
				startActivity(i);
			}
		});
		
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
		if (resultCode != ConnectionResult.SUCCESS) {
			// In this branch no login or navigation ever starts, so the splash stays on screen
			// behind the dialog.
			Dialog d = GooglePlayServicesUtil.getErrorDialog(resultCode, this, 1);
			d.show();
		} else {
			// the server calls below block until answered: they run on a thread of their own
			final Runnable startUp = new Runnable() {
				@Override
				public void run() {
					try {
						/** Login */
						RestClient.getInstance(getBaseContext()).setCredentials("guest", "guest");
						// The return value is ignored; at this point only whether the call
						// completes or throws matters.
						RestClient.getInstance(getBaseContext()).getReparti();
						
						/** Cerca nuova versione */
						String serverVersion = RestClient.getInstance(getBaseContext()).getVersion();
						// This is an equality test, not an ordering, so any mismatch leads to the
						// upgrade screen. For example, a server answer of "1.1" or "0.9" against
						// "1.0" opens it, and so would a null answer.
						boolean isThereNewVersion = !HelloPSConstant.VERSION.equals(serverVersion);
						if (isThereNewVersion) {
							/** Launch UpgradeActivity */
							Intent i = new Intent(getBaseContext(), UpgradeActivity.class);
							startActivity(i);
							finish();
						} else {
							Map<PrefNameEnum, String> p = PrefManager.getAllPreferences(getBaseContext(),
									HelloPSConstant.SHARED_PREFERENCE_NAME);
							
							// A missing preference yields null, which never equals the flag, so
							// that case takes the plain MainActivity branch.
							if (HelloPSConstant.Flag.SI.equals(p.get(PrefNameEnum.START_ACTION))) {
								Location location = Helper.getDeviceLocation(getBaseContext());
								// Without a device location, both coordinates stay null and are
								// passed on unchanged.
								Double lat = location != null ? location.getLatitude() : null;
								Double lng = location != null ? location.getLongitude() : null;
								
								/** Cerco ps vicino alla posizione corrente */
								String response = RestClient.getInstance(getBaseContext()).speedRadarBlocking(lat, lng, null, null);
								ProntoSoccorsoDTO ps = JsonParser.getInstance().fromJsonToObj(response, ProntoSoccorsoDTO.class);
								
								/** Launch MainActivity */
								Intent i = new Intent(getBaseContext(), MainActivity.class);
								i.putExtra(HelloPSConstant.Argument.MAP_ACTIVITY, ps);
								i.putExtra(HelloPSConstant.Argument.FIRST_TIME, true);
								startActivity(i);
								finish();
							} else {
								/** Launch MainActivity */
								Intent i = new Intent(getBaseContext(), MainActivity.class);
								i.putExtra(HelloPSConstant.Argument.FIRST_TIME, true);
								startActivity(i);
								finish();
							}
						}
					} catch (Exception e) {
						// to the handler above, which opens Setup in "server KO" mode
						throw new RuntimeException(e);
					}
				}
			};
			// The Handler is created on the main thread and waits SPLASHSCREEN_TIMEOUT
			// milliseconds (150) before starting the network thread, so the splash is visible for
			// at least that long.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					new Thread(startUp).start();
				}
			}, HelloPSConstant.SPLASHSCREEN_TIMEOUT);
		}
	}
}
