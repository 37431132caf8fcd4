/*
 * Checks the Setup screen in both directions. Saved preferences, written through the inherited
 * prefs helper, must appear in the widgets. Changing widgets and pressing Salva must write the
 * values back to shared preferences and into the RestClient singleton. A second test, with nothing
 * saved, checks the widgets' defaults.
 */
package it.ismart.hellops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import it.ismart.hellops.activity.setup.Setup;
import it.ismart.hellops.constant.HelloPSConstant;
import it.ismart.hellops.helper.preference.PrefManager;
import it.ismart.hellops.helper.preference.PrefNameEnum;
import it.ismart.hellops.rest.RestClient;

import java.util.Map;

/** The settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {

    /**
     * The cast throws ClassCastException if the id does not name a ToggleButton.
     */
    private static boolean checked(Setup setup, int id) {
        return ((ToggleButton) setup.findViewById(id)).isChecked();
    }

    /**
     * Reads the whole preference file afresh on each call, so every assert sees what is stored at
     * that moment, keyed by PrefNameEnum.
     */
    private static Map<PrefNameEnum, String> saved() {
        return PrefManager.getAllPreferences(RuntimeEnvironment.getApplication(), HelloPSConstant.SHARED_PREFERENCE_NAME);
    }

    @Test
    public void savedPreferencesFillTheWidgetsAndSalvaStoresTheChanges() {
        // The arguments are alternating key and value pairs: five settings, including a radius of
        // 20 km, POI on and gestures off.
        prefs("MAP_TYPE", "TERRAIN", "RADAR_RANGE", HelloPSConstant.RadarRangeValue._20KM,
                "MAP_POI", HelloPSConstant.Flag.SI, "MAP_GESTURE", HelloPSConstant.Flag.NO, "CON_TIMEOUT", "5000");

        Setup setup = Robolectric.buildActivity(Setup.class).setup().get();
        assertEquals("TERRAIN", ((Spinner) setup.findViewById(R.id.mapTypeSpinner)).getSelectedItem());
        assertTrue(checked(setup, R.id.btn20KM));
        // The radius buttons act as one group, so only the saved 20 km button is on.
        assertFalse(checked(setup, R.id.btnMore50KM));
        assertTrue(checked(setup, R.id.btnMapPOI));
        assertFalse(checked(setup, R.id.btnMapGesture));
        // The URL field is expected to show the inherited server's base URL, which this test never
        // saves itself.
        assertEquals(server.getBaseUrl(), ((EditText) setup.findViewById(R.id.urlBase)).getText().toString());
        assertEquals("5000", ((EditText) setup.findViewById(R.id.conTimeout)).getText().toString());
        Button salva = setup.findViewById(R.id.btnSalva);
        // With nothing changed since loading, the button reads SALVATO and is disabled.
        assertEquals("SALVATO", salva.getText().toString());
        assertFalse(salva.isEnabled());

        // Picking 5 km checks it and clears 20 km.
        setup.findViewById(R.id.btn5KM).performClick();
        assertTrue(checked(setup, R.id.btn5KM));
        assertFalse(checked(setup, R.id.btn20KM));
        // A second click leaves 5 km checked rather than toggling it off, unlike a plain
        // ToggleButton.
        setup.findViewById(R.id.btn5KM).performClick();
        assertTrue(checked(setup, R.id.btn5KM));
        // Any change turns the button back to SALVA, which enables saving.
        assertEquals("SALVA", salva.getText().toString());
        String url = "http://127.0.0.1:1/hps/rest/";
        ((EditText) setup.findViewById(R.id.urlBase)).setText(url);
        ((EditText) setup.findViewById(R.id.readTimeout)).setText("9000");

        salva.performClick();
        assertEquals("SALVATO", salva.getText().toString());
        assertFalse(salva.isEnabled());
        // After the save, each stored value is read back; the changed ones (radius, URL, read
        // timeout) hold the new values.
        assertEquals(HelloPSConstant.RadarRangeValue._5KM, saved().get(PrefNameEnum.RADAR_RANGE));
        assertEquals(url, saved().get(PrefNameEnum.SERVER_URL));
        assertEquals("9000", saved().get(PrefNameEnum.READ_TIMEOUT));
        // Untouched settings are written exactly as they were loaded.
        assertEquals("TERRAIN", saved().get(PrefNameEnum.MAP_TYPE));
        assertEquals(HelloPSConstant.Flag.NO, saved().get(PrefNameEnum.MAP_GESTURE));
        RestClient client = RestClient.getInstance(RuntimeEnvironment.getApplication());
        // The singleton client picks up the saved URL, and the 5 km radius becomes a radar
        // distance of exactly 5.0.
        assertEquals(url, client.getBaseURL());
        assertEquals(5.0, client.getRadarDistance(), 0);
    }

    @Test
    public void withNothingSavedTheDefaultsShow() {
        Setup setup = Robolectric.buildActivity(Setup.class).setup().get();
        assertEquals("NORMAL", ((Spinner) setup.findViewById(R.id.mapTypeSpinner)).getSelectedItem());
        assertTrue(checked(setup, R.id.btnMore50KM));
        assertTrue(checked(setup, R.id.btnMapGesture));
        assertTrue(checked(setup, R.id.btnStartAction));
        assertFalse(checked(setup, R.id.btnMapPOI));
    }
}
