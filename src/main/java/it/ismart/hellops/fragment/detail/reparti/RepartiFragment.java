package it.ismart.hellops.fragment.detail.reparti;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import it.ismart.hellops.R;
import it.ismart.hellops.rest.dto.ProntoSoccorsoDTO;

/**
 * Shows the departments of the emergency department passed in the arguments under this class's
 * simple name.
 */
public class RepartiFragment extends Fragment {	
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// recuperiamo dall'activity chiamante il pronto soccorso selezionato per il quale vogliamo mostrare i dettagli
			ProntoSoccorsoDTO ps = (ProntoSoccorsoDTO) getArguments().getSerializable(RepartiFragment.class.getSimpleName());
			
			// settiamo il template da associare al fragment
	        LinearLayout view = (LinearLayout)inflater.inflate(R.layout.fragment_detail_reparti, container, false);
	        
	        // list view
	        ExpandableListView expListView = (ExpandableListView) view.findViewById(R.id.lvExp);
	        // A new adapter is built from ps each time the view is created. The list shows the
	        // departments present at that moment.
	        ExpandableListAdapter listAdapter = new ExpandableListAdapter(view.getContext(), ps);
	        expListView.setAdapter(listAdapter);
	        
	        return view;
		}
}
