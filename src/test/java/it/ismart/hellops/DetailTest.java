/*
 * Feeds DetailStructureActivity the way the app does: it logs in, fetches one department with
 * RestClient.detailPS, parses the answer into a ProntoSoccorsoDTO with JsonParser and passes it as
 * the intent extra. The first case checks the header fields, the pager pages, the buttons that
 * start the dial, navigation and map intents, and the info toggle. The second case uses department
 * 202, which has no aggregated data.
 */
package it.ismart.hellops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import it.ismart.hellops.constant.HelloPSConstant;
import it.ismart.hellops.fragment.detail.DetailStructureActivity;
import it.ismart.hellops.fragment.main.MainActivity;
import it.ismart.hellops.host.AppLauncher;
import it.ismart.hellops.rest.JsonParser;
import it.ismart.hellops.rest.RestClient;
import it.ismart.hellops.rest.dto.ProntoSoccorsoDTO;

/** The detail screen, opened on a department as the server's detailPS sends it. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest extends AppTestSupport {

    /**
     * The raw answer is caught by the callback into a one-element array, because a lambda cannot
     * assign a local variable. settle must run first, or answer[0] is still null when JsonParser
     * reads it.
     */
    private static DetailStructureActivity openDetail(int idPS) throws Exception {
        AppLauncher.launch(); // logs in as guest
        final String[] answer = new String[1];
        RestClient.getInstance(RuntimeEnvironment.getApplication()).detailPS(AppLauncher.LAT, AppLauncher.LON, null, idPS,
                RuntimeEnvironment.getApplication(), (response, service) -> answer[0] = response);
        settle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailStructureActivity.class);
        intent.putExtra(HelloPSConstant.Argument.DETAIL_STRUCTURE_ACTIVITY_PS, JsonParser.getInstance().fromJsonToObj(answer[0], ProntoSoccorsoDTO.class));
        DetailStructureActivity detail = Robolectric.buildActivity(DetailStructureActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }


    @Test
    public void detailShowsTheDepartmentAndItsActions() throws Exception {
        DetailStructureActivity detail = openDetail(101);
        View root = detail.getWindow().getDecorView();
        assertEquals("Ospedale Milano Nord", text(root, R.id.sdNomePS));
        // Only the form of the distance is fixed, and here "Km" comes first, unlike the list's
        // "5.xx Km".
        assertTrue(text(root, R.id.sdDistanza), text(root, R.id.sdDistanza).matches("Km 5\\.\\d\\d"));
        assertEquals("Tel: 02 0000101", text(root, R.id.sdTelefono));
        assertEquals("20162", text(root, R.id.sdCap));

        ViewPager pager = detail.findViewById(R.id.pager);
        // A department with aggregated data gets three pages and opens on the middle one.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Dati Complessivi", text(root, R.id.datiComplessiviTitle));
        assertEquals("4", text(root, R.id.sdCodaYellow));
        assertEquals("16-12-2026 10:00:00", text(root, R.id.sdLastUpd));
        // Each page change is followed by an idle, so that the page's views exist before they are
        // looked up.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView departments = detail.findViewById(R.id.lvExp);
        assertEquals(2, departments.getExpandableListAdapter().getGroupCount());
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dott. Rossi", text(root, R.id.miMedico));

        detail.findViewById(R.id.callBtn).performClick();
        // The dialled number keeps its inner space and drops the "Tel: " label shown on screen.
        assertEquals("tel:02 0000101", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.navBtn).performClick();
        Intent nav = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        // launchNavigation puts the destination in daddr and appends saddr only because both start
        // values are non-null here. Double.toString prints 9.186 and 9.19 without padding.
        assertTrue(nav.getDataString(), nav.getDataString().contains("daddr=45.5105,9.186&saddr=45.4642,9.19"));

        detail.findViewById(R.id.sdMapBtn).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        // The map button reopens MainActivity carrying the department, and the logo button sets
        // the main-action flag. Because getBooleanExtra defaults to false, a missing flag fails
        // the check.
        assertEquals(MainActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("Ospedale Milano Nord", ((ProntoSoccorsoDTO) map.getSerializableExtra(HelloPSConstant.Argument.MAP_ACTIVITY)).getNome());
        detail.findViewById(R.id.logoBtn).performClick();
        assertTrue(shadowOf(detail).getNextStartedActivity().getBooleanExtra(HelloPSConstant.Argument.MAIN_ACTION_MAP_ACTIVITY, false));

        // infoTips switches vGroup between VISIBLE and GONE on each click.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.vGroup).getVisibility());
        detail.findViewById(R.id.infoTips).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.vGroup).getVisibility());
        detail.findViewById(R.id.infoTips).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.vGroup).getVisibility());
    }

    @Test
    public void aDepartmentWithNoDataHasTwoTabsAndDashes() throws Exception {
        DetailStructureActivity detail = openDetail(202);
        View root = detail.getWindow().getDecorView();
        // Without aggregated data the pager has one page fewer. The counts and times show "-", the
        // load shows 0, the last update shows "Non presente" and the inactive icon is GONE.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("Dati Complessivi non disponibili", text(root, R.id.datiComplessiviTitle));
        assertEquals("-", text(root, R.id.sdCodaRed));
        assertEquals("-", text(root, R.id.sdtmaWhite));
        assertEquals("0", text(root, R.id.sdCarico));
        assertEquals("Non presente", text(root, R.id.sdLastUpd));
        assertEquals(View.GONE, detail.findViewById(R.id.lastInactiveIcon).getVisibility());
    }
}
