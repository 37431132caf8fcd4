/*
 * Shows four fixed phone numbers inside MainActivity's pager and places a call to the number in
 * the tapped row. When its page becomes visible, it sets up the activity's shared buttons. The
 * main button opens the map page and starts its action, the search and pin buttons are hidden, and
 * the menu highlight is refreshed.
 */
package it.ismart.hellops.fragment.main.call;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import it.ismart.hellops.R;
import it.ismart.hellops.fragment.main.MainActivity;
import it.ismart.hellops.helper.IntentGenerator;

public class PhoneListFragment extends ListFragment {
	
	private PhoneListAdapter adapter;
	/**
	 * Set in onAttach. It guards setUserVisibleHint, which the pager can call before the fragment
	 * has an activity.
	 */
	private Boolean attached = false;
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Adapter items and list rows share positions, so position selects the tapped number.
		IntentGenerator.makeCall(getActivity().getBaseContext(),adapter.getItems().get(position).getTelefono());
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 super.onCreateView(inflater, container, savedInstanceState);
		 View view = inflater.inflate(R.layout.fragment_main_call, container, false);
		 
		 ListView lv = (ListView) view.findViewById(android.R.id.list);
		 adapter = new PhoneListAdapter(getActivity().getBaseContext(), 
				 new PhoneListItem("112",R.drawable.icn_police2),
				 new PhoneListItem("113",R.drawable.icn_police),
				 new PhoneListItem("115",R.drawable.icn_fire),
				 new PhoneListItem("118",R.drawable.icn_doc));
		 lv.setAdapter(adapter);
		 return view;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		attached = true;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (attached && isVisibleToUser) {
			
			MainActivity main =(MainActivity)getActivity();
			main.turnOffBtn(R.id.searchBtn);
			main.turnOnBtn(R.id.mainBtn,new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MainActivity mAct = (MainActivity) getActivity();
					mAct.displayMap(true);
				}
			});
			main.turnOffBtn(R.id.pinBtn);
			main.updateMenu();
		}
	}
}
