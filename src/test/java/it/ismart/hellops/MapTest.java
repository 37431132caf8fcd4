/*
 * Exercises the map page from app start and reads results from the view of the map child fragment.
 * Child 0 of that view is a status line with the camera and settings, child 1 is the open info
 * window, and child 2 holds one row per marker with an icon and a title. Each test sets
 * preferences with prefs and the device position with prepareHost before openMain, presses buttons
 * and calls settle. It then checks markers, camera, windows, dialogs or started intents. One test
 * swaps in PostalCodeGeocoder through @Config, which fixes the postal code that decides the
 * first-resume dialog.
 */
package it.ismart.hellops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import it.ismart.hellops.constant.HelloPSConstant;
import it.ismart.hellops.fragment.detail.DetailStructureActivity;
import it.ismart.hellops.fragment.main.MainActivity;
import it.ismart.hellops.fragment.main.map.MarkerMapFragment;
import it.ismart.hellops.host.AppLauncher;
import it.ismart.hellops.rest.dto.ProntoSoccorsoDTO;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The map page, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MapTest extends AppTestSupport {

    /** The map stand-in's view: status line, open info window, one row per marker. */
    private static ViewGroup mapView(MainActivity main) {
        // The map is the child fragment with id map inside MarkerMapFragment, and the first such
        // page found is used.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MarkerMapFragment) {
                return (ViewGroup) f.getChildFragmentManager().findFragmentById(R.id.map).getView();
            }
        }
        throw new AssertionError("no map page");
    }

    private static String status(MainActivity main) {
        return ((TextView) mapView(main).getChildAt(0)).getText().toString();
    }

    /** Latitude, longitude and zoom of the camera. */
    private static double[] camera(MainActivity main) {
        // Splitting on spaces and commas takes words 1 and 2 as latitude and longitude and word 4
        // as the zoom. A comma followed by a space would add an empty word and shift these
        // indexes.
        String[] words = status(main).split("[ ,]");
        return new double[] {Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[4])};
    }

    private static void assertCamera(MainActivity main, double lat, double lon, double zoom) {
        double[] camera = camera(main);
        // The 1e-6 margin absorbs rounding from averaged coordinates.
        assertEquals(lat, camera[0], 1e-6);
        assertEquals(lon, camera[1], 1e-6);
        assertEquals(zoom, camera[2], 1e-6);
    }

    private static ViewGroup window(MainActivity main) {
        return (ViewGroup) mapView(main).getChildAt(1);
    }

    private static ViewGroup rows(MainActivity main) {
        return (ViewGroup) mapView(main).getChildAt(2);
    }

    private static int icon(ViewGroup row) {
        // getCreatedFromResId gives the drawable's resource id, so icons are compared by resource,
        // not by pixels.
        return shadowOf(((ImageView) row.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    private static String title(ViewGroup row) {
        return ((TextView) row.getChildAt(1)).getText().toString();
    }

    private static ViewGroup row(MainActivity main, double lat, double lon) {
        for (int i = 0; i < rows(main).getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows(main).getChildAt(i);
            // Titles are matched against Java's text for the doubles, so the numbers passed must
            // print exactly as the title does. For example, 45.5105 and 9.186 give
            // "45.5105,9.186".
            if (title(row).equals(lat + "," + lon)) {
                return row;
            }
        }
        throw new AssertionError("no marker at " + lat + "," + lon);
    }


    @Test
    public void radarShowsTheChosenDepartmentsThenPharmacies() throws Exception {
        // With these preferences the radar is expected to list pharmacies after the departments
        // and to move the camera.
        prefs("MAP_POI", "S", "MAP_AUTOPAN", "S", "RADAR_RANGE", "50");
        MainActivity main = openMain();
        ((Spinner) main.findViewById(R.id.mapRepartoSpin)).setSelection(2); // Pediatria
        main.findViewById(R.id.searchBtn).performClick();
        settle();
        // There are five rows, with pharmacies from row 2 on. Autopan centres on the midpoint of
        // the two departments: (45.5105 + 45.687) / 2 = 45.59875 and (9.186 + 9.641) / 2 = 9.4135,
        // at zoom 10.
        assertEquals(5, rows(main).getChildCount());
        assertEquals(R.drawable.icn_hospital_free, icon(row(main, 45.5105, 9.186)));
        assertEquals(R.drawable.icn_hospital_free, icon(row(main, 45.687, 9.641)));
        assertEquals("Farmacia Niguarda", title((ViewGroup) rows(main).getChildAt(2)));
        assertEquals(R.drawable.icn_pharmacy, icon((ViewGroup) rows(main).getChildAt(4)));
        // autopan: the camera centres between the two departments
        assertCamera(main, 45.59875, 9.4135, 10);
    }

    @Test
    public void markerIconsTellNoDataFromFullFromFree() throws Exception {
        // At this point and with a range of 20, three markers appear: grey for a department
        // without data and free for one with room.
        AppLauncher.prepareHost(server.getBaseUrl(), 41.89, 12.49);
        prefs("RADAR_RANGE", "20");
        MainActivity main = openMain();
        main.findViewById(R.id.searchBtn).performClick();
        settle();
        assertEquals(3, rows(main).getChildCount());
        assertEquals(R.drawable.icn_hospital_grey, icon(row(main, 41.87, 12.455)));
        assertEquals(R.drawable.icn_hospital_free, icon(row(main, 41.907, 12.513)));

        // Moving the device back and searching again on the same activity shows the full icon for
        // the department at 45.46,9.195.
        AppLauncher.prepareHost(server.getBaseUrl(), AppLauncher.LAT, AppLauncher.LON);
        main.findViewById(R.id.searchBtn).performClick();
        settle();
        assertEquals(R.drawable.icn_hospital_full, icon(row(main, 45.46, 9.195)));
    }

    @Test
    public void mainActionOpensAndCentresTheBestDepartment() throws Exception {
        MainActivity main = openMain();
        ((Spinner) main.findViewById(R.id.mapCodiceSpin)).setSelection(2); // GIALLO
        // The main action is expected to keep only the chosen department's marker, centre on it at
        // zoom 20 and open its window.
        main.findViewById(R.id.mainBtn).performClick();
        settle();
        assertEquals(1, rows(main).getChildCount());
        assertCamera(main, 45.687, 9.641, 20);
        assertEquals("Ospedale di Bergamo", text(window(main), R.id.iwNome));
    }

    @Test
    public void pinRunsTheRadarAroundTheTappedPoint() throws Exception {
        prefs("RADAR_RANGE", "20");
        MainActivity main = openMain(); // camera on Policlinico Milano Centro
        // pinBtn shows pinMsg. The next tap on the map runs the radar around that point, hides the
        // message and adds the pointer marker as row 0, ahead of two departments. row() throws
        // when its marker is absent, so that bare call is itself a check.
        main.findViewById(R.id.pinBtn).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.pinMsg).getVisibility());
        mapView(main).performClick();
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.pinMsg).getVisibility());
        assertEquals(3, rows(main).getChildCount());
        ViewGroup pointer = (ViewGroup) rows(main).getChildAt(0);
        assertEquals("Punto di interesse selezionato.", title(pointer));
        row(main, 45.5105, 9.186);
        assertEquals(R.drawable.icn_pointer, icon(pointer));
    }

    @Test
    public void infoWindowsShowTheDataAndOpenTheDetail() throws Exception {
        AppLauncher.prepareHost(server.getBaseUrl(), 41.89, 12.49);
        prefs("MAP_POI", "S", "RADAR_RANGE", "20");
        MainActivity main = openMain();
        main.findViewById(R.id.searchBtn).performClick();
        settle();

        row(main, 41.87, 12.455).performClick(); // no data, no opening times
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Without data, the window hides the data table, shows the no-data text, prints "ND" for
        // the times (the list prints "-") and drops the opening row.
        assertEquals(View.GONE, window(main).findViewById(R.id.tableDati).getVisibility());
        assertEquals(View.VISIBLE, window(main).findViewById(R.id.textNoDati).getVisibility());
        assertEquals("ND", text(window(main), R.id.tmaRed));
        assertEquals(View.GONE, window(main).findViewById(R.id.aperturarow).getVisibility());

        row(main, 41.907, 12.513).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View iw = window(main);
        assertEquals("Policlinico Roma Est", text(iw, R.id.iwNome));
        assertEquals(View.VISIBLE, iw.findViewById(R.id.tableDati).getVisibility());
        assertEquals("8", text(iw, R.id.iwCodaYellow));
        assertEquals("90", text(iw, R.id.tmaGreen));
        // An opening time of 00:00 still shows the closing row.
        assertEquals("00:00", text(iw, R.id.apertura));
        assertEquals(View.VISIBLE, iw.findViewById(R.id.chiusurarow).getVisibility());

        ((ViewGroup) rows(main).getChildAt(3)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A pharmacy window uses its own layout ids, such as iwpNome.
        assertEquals("Farmacia San Giovanni", text(window(main), R.id.iwpNome));

        row(main, 41.907, 12.513).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Tapping the open window starts the detail with the full department, both reparti
        // included. settle lets any work behind the tap finish first.
        window(main).performClick();
        settle();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailStructureActivity.class.getName(), detail.getComponent().getClassName());
        ProntoSoccorsoDTO ps = (ProntoSoccorsoDTO) detail.getSerializableExtra(HelloPSConstant.Argument.DETAIL_STRUCTURE_ACTIVITY_PS);
        assertEquals("Policlinico Roma Est", ps.getNome());
        assertEquals(2, ps.getReparti().size());
    }

    @Test
    public void nullCountsShowZero() throws Exception {
        AppLauncher.prepareHost(server.getBaseUrl(), 45.69, 9.64);
        MainActivity main = openMain(); // opens on Ospedale di Bergamo, which sends no white visits
        assertEquals("Ospedale di Bergamo", text(window(main), R.id.iwNome));
        // A null visit count shows "0" here, not "ND" or "-".
        assertEquals("0", text(window(main), R.id.iwVisitaWhite));
    }

    @Test
    public void firstResumeAsksForLocationWhenThereIsNone() throws Exception {
        // With no position at all, the first resume is expected to ask for location.
        AppLauncher.prepareHost(server.getBaseUrl(), null, null);
        openMain();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Attivare la geolocalizzazione!", shadowOf(dialog).getTitle().toString());
    }

    /** The device's geocoder: every position lies at the postal code set here. */
    @Implements(Geocoder.class)
    public static class PostalCodeGeocoder {
        /**
         * Read on each geocoder call, so firstResumeDialogAt sets it before openMain.
         */
        static String postalCode;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Every lookup returns one address with this code, whatever the coordinates or
            // maxResults.
            Address address = new Address(Locale.ITALY);
            address.setPostalCode(postalCode);
            return Collections.singletonList(address);
        }
    }

    private static AlertDialog firstResumeDialogAt(String postalCode) throws Exception {
        // Resetting makes getLatestAlertDialog return null when this launch shows no dialog,
        // instead of the previous one.
        ShadowAlertDialog.reset();
        PostalCodeGeocoder.postalCode = postalCode;
        openMain();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    @Config(shadows = PostalCodeGeocoder.class)
    public void lombardyNoteFollowsThePostalCodeRange() throws Exception {
        // Codes 20010 and 46100 are expected to show the Lombardy dialog. 00184, 46101 and the
        // prefixed "I-20100" show none, so 46100 is inside the range and a code that is not plain
        // digits falls outside it.
        assertEquals("IN COLLABORAZIONE CON LA REGIONE LOMBARDIA", shadowOf(firstResumeDialogAt("20010")).getTitle().toString());
        assertNotNull(firstResumeDialogAt("46100"));
        assertNull(firstResumeDialogAt("00184"));
        assertNull(firstResumeDialogAt("46101"));
        assertNull(firstResumeDialogAt("I-20100"));
    }

    @Test
    public void resumeRunsARequestedMainActionAndAppliesThePreferences() throws Exception {
        // The intent's main-action extra still runs the main action even though START_ACTION is N.
        // The status shows map type 2 (satellite), traffic and compass on and scrolling off, and
        // the zoom is expected to have moved off 2.0.
        prefs("MAP_TYPE", "SATELLITE", "MAP_TRAFFIC", "S", "MAP_COMPASS", "S", "MAP_GESTURE", "N");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra(HelloPSConstant.Argument.MAIN_ACTION_MAP_ACTIVITY, true);
        prefs("START_ACTION", "N");
        AppLauncher.launch(); // logs in as guest
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        assertEquals("Policlinico Milano Centro", text(window(main), R.id.iwNome));
        assertTrue(status(main), status(main).endsWith("type 2 | traffic true | compass true | scroll false"));
        assertFalse(status(main).contains("zoom 2.0"));
    }
}
