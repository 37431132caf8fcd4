/*
 * Builds MoreActivity under Robolectric and checks its list. The list has three rows, and the
 * first row reads "Logout" and is drawn faded. Clicking rows 1 and 2 starts AboutUsActivity and
 * Setup. The about screen is then built from the recorded intent so that its headings can be
 * checked.
 */
package it.ismart.hellops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import it.ismart.hellops.activity.about.AboutUsActivity;
import it.ismart.hellops.activity.more.MoreActivity;
import it.ismart.hellops.activity.setup.Setup;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void rowsOpenAboutAndSettings() {
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.activityList);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Logout", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.rslTesto)).getText().toString());
        // The first row's container is expected to be drawn at 0.2 opacity, within a tolerance of
        // 0.001.
        assertEquals(0.2f, list.getAdapter().getView(0, null, list).findViewById(R.id.rslRow).getAlpha(), 0.001f);

        // A null view is passed, so the list's click listener only gets position 1 and id 1 to go
        // by.
        list.performItemClick(null, 1, 1);
        // The shadow hands out each started intent once, in order, so this returns the about
        // intent and the later call at position 2 returns the Setup intent.
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        // The activity is built from the captured intent so that it sees the same extras
        // MoreActivity put in.
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("Trattamento dati personali", ((TextView) aboutUs.findViewById(R.id.titDatiPers)).getText().toString());
        assertEquals("Avvertenze", ((TextView) aboutUs.findViewById(R.id.titAvv)).getText().toString());
        assertTrue(((TextView) aboutUs.findViewById(R.id.titSuggest)).getText().toString().contains("suggerimenti"));

        list.performItemClick(null, 2, 2);
        Intent setup = shadowOf(activity).getNextStartedActivity();
        assertEquals(Setup.class.getName(), setup.getComponent().getClassName());
    }
}
