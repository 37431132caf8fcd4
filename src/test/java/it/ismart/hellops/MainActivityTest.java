/*
 * Checks that the main pager has three pages and opens on the middle one, the map page. It also
 * checks that the options menu moves the pager and retints the icons. No action bar is driven: a
 * RoboMenu is filled by onCreateOptionsMenu, and its items are passed to onOptionsItemSelected by
 * hand.
 */
package it.ismart.hellops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import it.ismart.hellops.activity.more.MoreActivity;
import it.ismart.hellops.fragment.main.MainActivity;

/** The main screen's pages and its action bar. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    /**
     * Icons are compared by the single pixel at 24,24. Each icon therefore needs at least 25
     * pixels per side and must be a BitmapDrawable, as setBitmapToMenuItem sets it.
     */
    private static int iconPixel(Menu menu, int position) {
        BitmapDrawable icon = (BitmapDrawable) menu.getItem(position).getIcon();
        return icon.getBitmap().getPixel(24, 24);
    }

    @Test
    public void startsOnTheMapAndTheMenuSwitchesPages() throws Exception {
        MainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // the action bar's part: it builds the menu and hands on the taps
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        // Going to the calls page is expected to change both sampled pixels once the looper has
        // idled.
        int callNormal = iconPixel(menu, 0), mapHighlighted = iconPixel(menu, 1);
        main.onOptionsItemSelected(menu.findItem(R.id.miCall));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertNotEquals(callNormal, iconPixel(menu, 0));
        assertNotEquals(mapHighlighted, iconPixel(menu, 1));

        main.onOptionsItemSelected(menu.findItem(R.id.miList));
        assertEquals(2, pager.getCurrentItem());
        main.onOptionsItemSelected(menu.findItem(R.id.miMap));
        assertEquals(1, pager.getCurrentItem());
        // Back on the map, both pixels return to their first values, so the tint is undone rather
        // than stacked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(callNormal, iconPixel(menu, 0));
        assertEquals(mapHighlighted, iconPixel(menu, 1));

        main.onOptionsItemSelected(menu.findItem(R.id.miSetup));
        assertEquals(MoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
