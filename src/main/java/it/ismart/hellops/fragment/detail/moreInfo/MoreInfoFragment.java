/*
 * Fills the extra-information tab of one pronto soccorso entry. It reads the ProntoSoccorsoDTO
 * stored in the arguments under this class's simple name and passes its Sito, Medico, Note and
 * Commenti values to Helper.updateTextView, each with an empty string as the last argument.
 */
package it.ismart.hellops.fragment.detail.moreInfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.ismart.hellops.R;
import it.ismart.hellops.helper.Helper;
import it.ismart.hellops.rest.dto.ProntoSoccorsoDTO;

public class MoreInfoFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// recuperiamo dall'activity chiamante il pronto soccorso selezionato per il quale vogliamo mostrare i dettagli
		ProntoSoccorsoDTO ps = (ProntoSoccorsoDTO) getArguments().getSerializable(MoreInfoFragment.class.getSimpleName());
		
		// settiamo il template da associare al fragment
        LinearLayout view = (LinearLayout)inflater.inflate(R.layout.fragment_detail_more_info, container, false);
        
        // inseriamo i dati delle info aggiuntive
        Helper.updateTextView(view, R.id.miSito, null, null, ps.getSito(), "");
        Helper.updateTextView(view, R.id.miMedico, null, null, ps.getMedico(), "");
        Helper.updateTextView(view, R.id.miNote, null, null, ps.getNote(), "");
        Helper.updateTextView(view, R.id.miCommenti, null, null, ps.getCommenti(), "");
        
        ImageView img = (ImageView) view.findViewById(R.id.lastInactiveIcon);
        // Same rule as the summary tab: the icon is hidden when Helper.hasNoData reports the entry
        // empty and made visible otherwise, so it never keeps the layout default.
        if(Helper.hasNoData(ps)){
        	img.setVisibility(View.GONE);
		} else {
			img.setVisibility(View.VISIBLE);
		
		}
        
        return view;
	}
}
