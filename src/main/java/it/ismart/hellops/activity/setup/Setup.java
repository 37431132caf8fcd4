/*
 * Settings screen driven by one pass in onCreate. It wires the widgets and listeners, reads every
 * stored preference into savedPrefs, copies them into the widgets with fromMapToField, then marks
 * the form as saved. Any later edit calls updateBtnSave(true). A save click builds a map with
 * fromFieldToMap, writes it through PrefManager, and pushes the server URL and radar range into
 * the RestClient singleton. When the launching intent carries a true flag, the screen shows a
 * notice, and both saving and destroying the activity end the process with status 2.
 */
package it.ismart.hellops.activity.setup;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import it.ismart.hellops.R;
import it.ismart.hellops.constant.HelloPSConstant;
import it.ismart.hellops.helper.Helper;
import it.ismart.hellops.helper.map.GoogleMapTypeEnum;
import it.ismart.hellops.helper.preference.PrefManager;
import it.ismart.hellops.helper.preference.PrefNameEnum;
import it.ismart.hellops.rest.RestClient;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Settings screen for map options, radar range, server address and timeouts. Values are loaded
 * from and written to the HelloPS shared preferences.
 */
public class Setup extends Activity


{
	private EditText 			urlBase, conTimeout, readTimeout;
	private Spinner 			mapTypeSpinner;
	private ToggleButton 		btnMapCompass, btnMapGesture, btnMapPOI, btnMapAutopan, btnStartAction, btnMapTraffic;
	private ToggleButton 		tb5KM, tb20KM, tb50KM, tbMore50KM;
	private Button 				btSave;
	/**
	 * Snapshot taken once in onCreate. It is not reloaded after a save, so the spinner comparison
	 * keeps using the values read at start.
	 */
	private Map<PrefNameEnum, String> savedPrefs;
	/**
	 * Keys are GoogleMapTypeEnum constant names in declaration order. The LinkedHashMap keeps that
	 * order, and getSavedMapTypeSpinnerPosition relies on it to turn a saved name into a position.
	 */
	private LinkedHashMap<String, Object> 		tipiMappa;
	/**
	 * Null when the intent has no such extra. Every check tests for null before unboxing.
	 */
	private Boolean				bServerKO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup);
		Helper.addBackToolbarToActivity(this);

		final View view = getWindow().getDecorView().findViewById(android.R.id.content);

		// The extra is read as Serializable and cast, so it must have been put as a Boolean. Any
		// other type would throw ClassCastException.
		bServerKO = (Boolean)getIntent().getSerializableExtra(HelloPSConstant.Argument.SETUP_ACTIVITY);
		if (bServerKO!=null && bServerKO==true) {
			TextView txtServerKO = (TextView) view.findViewById(R.id.txtServerKO);
			txtServerKO.setVisibility(View.VISIBLE);
		}

		// Map Type Spinner
		mapTypeSpinner 	= (Spinner) view.findViewById(R.id.mapTypeSpinner);
		tipiMappa = new LinkedHashMap<String, Object>();
		for (GoogleMapTypeEnum gmt : GoogleMapTypeEnum.values()){
			tipiMappa.put(gmt.name(), gmt.getValue());
		}
		Helper.initializeSpinner("", tipiMappa, mapTypeSpinner, getBaseContext());

		btnMapCompass 	    = (ToggleButton) view.findViewById(R.id.btnMapCompass);
		btnMapGesture 	    = (ToggleButton) view.findViewById(R.id.btnMapGesture);
		btnMapPOI 		    = (ToggleButton) view.findViewById(R.id.btnMapPOI);
		btnMapAutopan 	    = (ToggleButton) view.findViewById(R.id.btnMapAutopan);
		btnStartAction 		= (ToggleButton) view.findViewById(R.id.btnStartAction);
		btnMapTraffic 	    = (ToggleButton) view.findViewById(R.id.btnMapTraffic);

		// One listener shared by the six map toggles. Any click, on or off, counts as an unsaved
		// change.
		View.OnClickListener lMapBtn = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateBtnSave(true);
			}
		}; 			              
		mapTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {	
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The listener also fires for the programmatic selection made in fromMapToField.
				// Comparing against the saved position stops that from re-enabling the button. The
				// selected item id is treated as a position here.
				Integer savedId = getSavedMapTypeSpinnerPosition();
				Integer actualId = Long.valueOf(mapTypeSpinner.getSelectedItemId()).intValue();
				if (!(actualId.equals(savedId))) {
					updateBtnSave(true);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
		}); 		

		btnMapCompass.setOnClickListener(lMapBtn); 
		btnMapGesture.setOnClickListener(lMapBtn);
		btnMapPOI.setOnClickListener(lMapBtn); 
		btnMapAutopan.setOnClickListener(lMapBtn); 
		btnStartAction.setOnClickListener(lMapBtn);
		btnMapTraffic.setOnClickListener(lMapBtn);

		// Geographic Radar  
		tb5KM  			= (ToggleButton) view.findViewById(R.id.btn5KM);
		tb20KM  		= (ToggleButton) view.findViewById(R.id.btn20KM);
		tb50KM  		= (ToggleButton) view.findViewById(R.id.btn50KM);
		tbMore50KM  	= (ToggleButton) view.findViewById(R.id.btnMore50KM);

		// Makes the four range toggles act like radio buttons: all are cleared, then the clicked
		// one is checked. Clicking the already checked button keeps it checked, because the
		// toggle's own uncheck is overridden.
		View.OnClickListener l = new View.OnClickListener() {
			public void onClick(View v) {

				tb5KM.setChecked(false);
				tb20KM.setChecked(false);
				tb50KM.setChecked(false);
				tbMore50KM.setChecked(false);

				((ToggleButton) v).setChecked(true);
				
				updateBtnSave(true);
			}
		};

		tb5KM.setOnClickListener(l); 
		tb20KM.setOnClickListener(l); 
		tb50KM.setOnClickListener(l);
		tbMore50KM.setOnClickListener(l);

		// Button [SALVA]
		btSave = (Button) view.findViewById(R.id.btnSalva);
		btSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Aggiorno le preferenze
				Map<PrefNameEnum,String> preferences = fromFieldToMap();
				// Preferences are written before the client is updated, so a later process start
				// reads the same values.
				PrefManager.sync(getBaseContext(), preferences, HelloPSConstant.SHARED_PREFERENCE_NAME);

				// Inizializzo il Client
				RestClient.getInstance(getBaseContext()).setBaseURL(preferences.get(PrefNameEnum.SERVER_URL));
				RestClient.getInstance(getBaseContext()).setRadarDistance(preferences.get(PrefNameEnum.RADAR_RANGE));

				// Aggiorno pulsante a "SALVATO" e stato disabled
				updateBtnSave(false);
				
				// With the flag set, the process ends right after the save. The new values then
				// apply on the next start.
				if (bServerKO!=null && bServerKO==true) {
					System.exit(2);
				}

			}} );


		// The watcher also fires when fromMapToField fills the fields. That is why onCreate ends
		// with updateBtnSave(false).
		TextWatcher twSomethingChange = new TextWatcher() {
			public void afterTextChanged(Editable s) { }
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{ 
				updateBtnSave(true);
			}
		};

		// Indirizzo server e timeouts
		urlBase = (EditText) view.findViewById(R.id.urlBase);		
		urlBase.addTextChangedListener(twSomethingChange);

		conTimeout = (EditText) view.findViewById(R.id.conTimeout);		
		readTimeout = (EditText) view.findViewById(R.id.readTimeout);		
		conTimeout.addTextChangedListener(twSomethingChange);
		readTimeout.addTextChangedListener(twSomethingChange);

		// Listeners are attached before this load, so filling the widgets marks the form dirty.
		// The reset on the next lines undoes that.
		savedPrefs = PrefManager.getAllPreferences(getBaseContext(), HelloPSConstant.SHARED_PREFERENCE_NAME);
		fromMapToField();

		updateBtnSave(false);

	}

	/**
	 * The map built here is what PrefManager.sync receives. RADAR_RANGE is stored as null when
	 * none of the four toggles is checked. MAP_TYPE is the selected item's toString, which
	 * getSavedMapTypeSpinnerPosition later passes to GoogleMapTypeEnum.valueOf, so it must match a
	 * constant name or that call throws.
	 */
	private Map<PrefNameEnum, String> fromFieldToMap() {
		Map<PrefNameEnum,String> preferences = new HashMap<PrefNameEnum,String>();

		// RADAR_RANGE
		String rrText = null;
		if (tb5KM.isChecked()) 
			rrText = HelloPSConstant.RadarRangeValue._5KM;
		else if (tb20KM.isChecked()) 
			rrText = HelloPSConstant.RadarRangeValue._20KM;
		else if (tb50KM.isChecked()) 
			rrText = HelloPSConstant.RadarRangeValue._50KM;
		else if (tbMore50KM.isChecked()) 
			rrText = HelloPSConstant.RadarRangeValue._M50KM;
		preferences.put(PrefNameEnum.RADAR_RANGE, rrText);

		// TUTTE LE ALTRE COMBOS (e ToggleButons)
		preferences.put(PrefNameEnum.MAP_TYPE, mapTypeSpinner.getSelectedItem().toString());
		preferences.put(PrefNameEnum.MAP_AUTOPAN, 	(btnMapAutopan.isChecked()  ? 	HelloPSConstant.Flag.SI : HelloPSConstant.Flag.NO ));
		preferences.put(PrefNameEnum.MAP_COMPASS, 	(btnMapCompass.isChecked()  ? 	HelloPSConstant.Flag.SI : HelloPSConstant.Flag.NO ));
		preferences.put(PrefNameEnum.MAP_GESTURE, 	(btnMapGesture.isChecked()  ? 	HelloPSConstant.Flag.SI : HelloPSConstant.Flag.NO ));
		preferences.put(PrefNameEnum.MAP_POI,     	(btnMapPOI.isChecked()      ? 	HelloPSConstant.Flag.SI : HelloPSConstant.Flag.NO ));
		preferences.put(PrefNameEnum.START_ACTION, 	(btnStartAction.isChecked() ? 	HelloPSConstant.Flag.SI : HelloPSConstant.Flag.NO ));
		preferences.put(PrefNameEnum.MAP_TRAFFIC, 	(btnMapTraffic.isChecked()  ? 	HelloPSConstant.Flag.SI : HelloPSConstant.Flag.NO ));

		// Server URL e timeouts
		preferences.put(PrefNameEnum.SERVER_URL, urlBase.getText().toString());
		preferences.put(PrefNameEnum.CON_TIMEOUT, conTimeout.getText().toString());
		preferences.put(PrefNameEnum.READ_TIMEOUT, readTimeout.getText().toString());
		return preferences;
	}

	/**
	 * Every toggle is cleared before being set, so a missing or unrecognised stored value leaves
	 * nothing checked.
	 */
	private void fromMapToField() {

		// RADAR_RANGE
		String rrText = savedPrefs.get(PrefNameEnum.RADAR_RANGE);
		tb5KM.setChecked(false);
		tb20KM.setChecked(false);
		tb50KM.setChecked(false);
		tbMore50KM.setChecked(false);
		if (rrText!=null) {
			if (rrText.equals(HelloPSConstant.RadarRangeValue._5KM)) 
				tb5KM.setChecked(true);
			else if (rrText.equals(HelloPSConstant.RadarRangeValue._20KM)) 
				tb20KM.setChecked(true);
			else if (rrText.equals(HelloPSConstant.RadarRangeValue._50KM)) 
				tb50KM.setChecked(true);
			else if (rrText.equals(HelloPSConstant.RadarRangeValue._M50KM)) 
				tbMore50KM.setChecked(true);
		}

		// SERVER URL e timeouts
		urlBase.setText(savedPrefs.get(PrefNameEnum.SERVER_URL));
		// A missing preference gives null, which TextView.setText shows as empty text.
		conTimeout.setText(savedPrefs.get(PrefNameEnum.CON_TIMEOUT));
		readTimeout.setText(savedPrefs.get(PrefNameEnum.READ_TIMEOUT));

		// TUTTE LE ALTRE COMBOS (e ToggleButons)
		btnMapAutopan.setChecked(false);
		btnMapCompass.setChecked(false);
		btnMapGesture.setChecked(false);
		btnMapPOI.setChecked(false);
		btnStartAction.setChecked(false);
		btnMapTraffic.setChecked(false);
		// Putting the constant first makes equals return false for a missing value instead of
		// throwing.
		if (HelloPSConstant.Flag.SI.equals(savedPrefs.get(PrefNameEnum.MAP_AUTOPAN))) 
			btnMapAutopan.setChecked(true);
		if (HelloPSConstant.Flag.SI.equals(savedPrefs.get(PrefNameEnum.MAP_COMPASS))) 
			btnMapCompass.setChecked(true);
		if (HelloPSConstant.Flag.SI.equals(savedPrefs.get(PrefNameEnum.MAP_GESTURE))) 
			btnMapGesture.setChecked(true);
		if (HelloPSConstant.Flag.SI.equals(savedPrefs.get(PrefNameEnum.MAP_POI))) 
			btnMapPOI.setChecked(true);
		if (HelloPSConstant.Flag.SI.equals(savedPrefs.get(PrefNameEnum.START_ACTION))) 
			btnStartAction.setChecked(true);
		if (HelloPSConstant.Flag.SI.equals(savedPrefs.get(PrefNameEnum.MAP_TRAFFIC))) 
			btnMapTraffic.setChecked(true);
		// Position 0 comes back when no map type is saved.
		Integer pos = getSavedMapTypeSpinnerPosition();
		mapTypeSpinner.setSelection(pos, true);

	}

	/**
	 * Counts positions from 1 over the keys of tipiMappa until the saved constant is found. If the
	 * saved name is the second key, the result is 2. A null or empty saved value, or no match,
	 * gives 0. A name that is not a GoogleMapTypeEnum constant makes valueOf throw
	 * IllegalArgumentException.
	 */
	private Integer getSavedMapTypeSpinnerPosition() {
		Integer output=0;
		String strMapType = savedPrefs.get(PrefNameEnum.MAP_TYPE);
		GoogleMapTypeEnum savedMapType;
		if (strMapType!=null && strMapType.length()>0) {
			savedMapType = GoogleMapTypeEnum.valueOf(strMapType);
			int i=1;
			for (String key : tipiMappa.keySet()) {
				GoogleMapTypeEnum mapType = GoogleMapTypeEnum.valueOf(key);
				if (mapType.equals(savedMapType)) {
					output = i;
					break;
				}
				i++;
			}
		}
		return output;
	}

	/**
	 * True shows "SALVA" and enables the button; false shows "SALVATO" and disables it. The
	 * Boolean is unboxed, so null would throw.
	 */
	private void updateBtnSave(Boolean bChangedDone) {
		if (bChangedDone) {
			btSave.setText("SALVA");
			btSave.setEnabled(true);
		} else {
			btSave.setText("SALVATO");
			btSave.setEnabled(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// With the flag set, leaving the screen by back also ends the process, whether or not
		// anything was saved.
		if (bServerKO!=null && bServerKO==true) {
			System.exit(2);
		}
	}

}
