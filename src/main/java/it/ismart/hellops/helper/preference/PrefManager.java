/*
 * Stores string preferences in a named private SharedPreferences file and reads them back as a map
 * keyed by PrefNameEnum. sync writes each map entry under its enum tag and commits.
 * getAllPreferences reads every stored entry and keeps only keys that match a known tag. It then
 * fills in defaults for five keys, so callers can rely on those keys being present.
 */
package it.ismart.hellops.helper.preference;

import android.content.Context;
import android.content.SharedPreferences;

import it.ismart.hellops.constant.HelloPSConstant;
import it.ismart.hellops.helper.map.GoogleMapTypeEnum;

import java.util.HashMap;
import java.util.Map;

public class PrefManager {

	public static Boolean sync(Context context, Map<PrefNameEnum, String> preferences, String nameSP) {
		SharedPreferences		prefs		=	context.getSharedPreferences(nameSP, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor		=	prefs.edit();

		for (PrefNameEnum pne: preferences.keySet()) {
			String value = preferences.get(pne);
			editor = editor.putString(pne.getTag(), value);
		}

		// commit writes synchronously and returns false if the write to storage fails.
		return editor.commit();
	}

	public static Map<PrefNameEnum, String> getAllPreferences(Context context, String nameSP) {
		// A null context makes the method return null, not an empty map.
		Map<PrefNameEnum, String> 		output	= null;

		if (context != null) {
			output = new HashMap<PrefNameEnum, String>();
			SharedPreferences prefs = context.getSharedPreferences(nameSP, Context.MODE_PRIVATE);

			Map<String, ?>	mapPrefs = prefs.getAll();
			for (String tag: mapPrefs.keySet()) {
				Object 	value	=	mapPrefs.get(tag);
				// Stored keys with no matching enum tag are skipped.
				PrefNameEnum pne = PrefNameEnum.fromStringToEnum(tag);
				if (pne != null) {
					// Values that are not strings are turned into text with toString.
					output.put(pne, (value != null) ? value.toString() : null);
				}
			}

			// A default applies when the key is missing or its value is null. A stored empty
			// string is kept as is.
			if (output.get(PrefNameEnum.MAP_GESTURE) 	 == null) output.put(PrefNameEnum.MAP_GESTURE, 		HelloPSConstant.Flag.SI);
			if (output.get(PrefNameEnum.START_ACTION)	 == null) output.put(PrefNameEnum.START_ACTION, 	HelloPSConstant.Flag.SI);
			if (output.get(PrefNameEnum.RADAR_RANGE) 	 == null) output.put(PrefNameEnum.RADAR_RANGE, 		HelloPSConstant.RadarRangeValue._M50KM);
			if (output.get(PrefNameEnum.SERVER_URL)		 == null) output.put(PrefNameEnum.SERVER_URL, 		HelloPSConstant.SERVER_DEFAULT_URL);
			if (output.get(PrefNameEnum.MAP_TYPE)        == null) output.put(PrefNameEnum.MAP_TYPE, GoogleMapTypeEnum.NORMAL.toString());
		}

		return output;
	}

}
