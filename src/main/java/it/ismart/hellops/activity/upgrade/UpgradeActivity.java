package it.ismart.hellops.activity.upgrade;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Opened by the splash screen when the server announces a version other than this app's.
 */
public class UpgradeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(32, 32, 32, 32);
		tv.setText("\u00c8 disponibile una nuova versione di HelloPS: aggiornare l'applicazione per continuare.");
		setContentView(tv);
	}
}
