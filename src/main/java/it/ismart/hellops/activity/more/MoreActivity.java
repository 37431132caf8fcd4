/*
 * Shows a three-row menu through MoreListAdapter and routes taps by row position. Row 1 opens
 * AboutUsActivity and row 2 opens Setup. Row 0 only prints a line to standard output; the adapter
 * also draws that row faded.
 */
package it.ismart.hellops.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import it.ismart.hellops.R;
import it.ismart.hellops.activity.about.AboutUsActivity;
import it.ismart.hellops.activity.setup.Setup;
import it.ismart.hellops.helper.Helper;

public class MoreActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Helper.addBackToolbarToActivity(this); 
            setContentView(R.layout.activity_more);

            ListView lv = (ListView)findViewById(R.id.activityList);
            // The order of these items fixes the positions used in the switch below and the faded
            // row 0 in the adapter. Reordering them means updating both.
            MoreListAdapter adapter = new MoreListAdapter(getBaseContext(),
            		new MoreListItem("Logout", R.drawable.icn_quit),
            		new MoreListItem("About Us", 		R.drawable.icn_user),
            		new MoreListItem("Impostazioni", 	R.drawable.icn_range)
            );
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            	@Override
            	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            	    // Only positions 0 to 2 exist. Any other value would fall through with no
            	    // action, since there is no default branch.
            	    switch(position){
            	    case 0: // LOGOUT
            	      // Nothing else happens on this row: the session and the screen are left as
            	      // they are.
            	      System.out.println("LOGOUT");
            	      break;
            	    case 1: // ABOUT
            	        startActivity(new Intent(getBaseContext(), AboutUsActivity.class));
            	        break;	    
            	    case 2: // IMPOSTAZIONI
            	        startActivity(new Intent(getBaseContext(), Setup.class));
            	        break;	    
            	    }
            	}

            	});
        }
}
