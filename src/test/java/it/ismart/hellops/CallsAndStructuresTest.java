/*
 * Drives the main screen's pager through its widgets: the calls list at position 0 and the
 * structure list at position 2, checked against the answers of the server started in
 * AppTestSupport. Each test opens MainActivity with openMain, clicks views, then calls settle so
 * that server calls and their main-thread callbacks finish before the asserts run. Started intents
 * are read back from the activity's shadow instead of being launched.
 */
package it.ismart.hellops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import it.ismart.hellops.constant.HelloPSConstant;
import it.ismart.hellops.fragment.detail.DetailStructureActivity;
import it.ismart.hellops.fragment.main.MainActivity;
import it.ismart.hellops.host.AppLauncher;
import it.ismart.hellops.rest.dto.ProntoSoccorsoDTO;

/** The emergency calls page and the structure list. */
@RunWith(RobolectricTestRunner.class)
public class CallsAndStructuresTest extends AppTestSupport {

    /**
     * Selecting the page and idling the main looper lets its fragment attach and build its view.
     * The view is then taken from the fragment that the adapter's getItem returns for that
     * position.
     */
    private static View page(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position)).getView();
    }


    @Test
    public void callsPageDialsTheNumberAndMainButtonRunsTheMapAction() throws Exception {
        MainActivity main = openMain();
        ((Spinner) main.findViewById(R.id.mapCodiceSpin)).setSelection(2); // GIALLO
        ListView list = page(main, 0).findViewById(android.R.id.list);
        assertEquals(4, list.getAdapter().getCount());
        // Clicking the third of the four rows is expected to start an ACTION_CALL to 115.
        // getNextStartedActivity takes the oldest started intent off the queue.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:115", call.getDataString());

        // With the yellow code chosen, the main button is expected to switch the pager to the map
        // page, show its search button and open the Ospedale di Bergamo info window.
        main.findViewById(R.id.mainBtn).performClick();
        settle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.searchBtn).getVisibility());
        assertEquals("Ospedale di Bergamo", text(main.getWindow().getDecorView(), R.id.iwNome));
    }

    @Test
    public void structureListSearchesFiltersAndOpensTheDetail() throws Exception {
        MainActivity main = openMain();
        View view = page(main, 2);
        // The map's search button is INVISIBLE rather than GONE, so it keeps its place while the
        // list page shows its own search form.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.searchBtn).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.searchStructure).getVisibility());
        ((Spinner) view.findViewById(R.id.repartoSpinner)).setSelection(2); // Pediatria
        view.findViewById(R.id.slSearchStructure).performClick();
        settle();

        ListView list = view.findViewById(android.R.id.list);
        // The Pediatria search near the default position returns two rows and folds the form away.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, view.findViewById(R.id.searchStructure).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ospedale Milano Nord", text(row, R.id.rslNomeStruttura));
        assertEquals("Pediatria", text(row, R.id.rslNomeReparto));
        assertEquals("1", text(row, R.id.rslCaricoGiallo));
        assertEquals("15", text(row, R.id.rsltmaYellow));
        assertEquals("CARICO: 0.40", text(row, R.id.rslCarico));
        // The distance is computed from positions, so only its form is fixed: 5, two decimals,
        // then Km. The assertion message shows the actual text.
        assertTrue(text(row, R.id.rslDistanza), text(row, R.id.rslDistanza).matches("5\\.\\d\\d Km"));
        assertEquals("08:00", text(row, R.id.rslApertura));

        view.findViewById(R.id.searchStructureBtn).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.searchStructure).getVisibility());
        view.findViewById(R.id.searchStructureBtn).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.searchStructure).getVisibility());

        ((EditText) view.findViewById(R.id.slSearch)).setText("ospedale di");
        // Text filtering finishes asynchronously, so this waits up to 100 rounds of 10 ms, idling
        // the looper each time, until one row is left. The lower-case "ospedale di" is expected to
        // match "Ospedale di Bergamo".
        for (int i = 0; i < 100 && list.getAdapter().getCount() != 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        settle();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailStructureActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Ospedale di Bergamo",
                ((ProntoSoccorsoDTO) detail.getSerializableExtra(HelloPSConstant.Argument.DETAIL_STRUCTURE_ACTIVITY_PS)).getNome());
    }

    @Test
    public void aRowWithNoDataShowsDashesAndHidesMissingHours() throws Exception {
        // Placing the device at the point of the no-data marker puts Ospedale Roma Ovest first in
        // the list.
        AppLauncher.prepareHost(server.getBaseUrl(), 41.87, 12.455);
        View view = page(openMain(), 2);
        view.findViewById(R.id.slSearchStructure).performClick();
        settle();
        ListView list = view.findViewById(android.R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ospedale Roma Ovest", text(row, R.id.rslNomeStruttura));
        // Missing counts and times show "-", and a missing load shows "CARICO: 0" with no
        // decimals. The opening-hours row is GONE. The second row's "45" shows that the dashes
        // come from the data, not from the layout.
        assertEquals("-", text(row, R.id.rslCaricoRosso));
        assertEquals("-", text(row, R.id.rsltmaWhite));
        assertEquals("CARICO: 0", text(row, R.id.rslCarico));
        assertEquals(View.GONE, row.findViewById(R.id.rslaperturarow).getVisibility());
        assertEquals("45", text(list.getAdapter().getView(1, null, list), R.id.rsltmaGreen));
    }
}
