/*
 * Builds the summary tab for one pronto soccorso entry. It reads a ProntoSoccorsoDTO from the
 * fragment arguments, stored under this class's simple name, and inflates the layout. It then
 * fills sixteen cells: the Coda, TempiAttesa, Visita and Oss values for each of the four colours
 * red, yellow, green and white. When Helper.hasNoData reports the entry empty, every cell gets "-"
 * and the title and source say data is unavailable. Otherwise each cell gets its DTO field, with
 * waiting times passed through toStringWithNd. Carico and last update are written after the
 * branch, in both cases.
 */
package it.ismart.hellops.fragment.detail.datiComplessivi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ismart.hellops.R;
import it.ismart.hellops.constant.HelloPSConstant;
import it.ismart.hellops.helper.Helper;
import it.ismart.hellops.rest.dto.ProntoSoccorsoDTO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Keeps no fields of its own; all its data comes from the arguments Bundle, so the DTO must be
 * stored there under the key "DatiComplessiviFragment" before the view is created.
 */
public class DatiComplessiviFragment extends Fragment {

	/**
	 * Metodo che permette di evitare la visualizzazione del null nel caso di
	 * valori assenti o pari a -1
	 * 
	 * @param value valore da visualizzare
	 * @return valore come stringa, oppure "ND"
	 */
	private String toStringWithNd(Integer value) {
		// The null test must stay first: value!=-1 unboxes the Integer and would throw on null,
		// and && skips it when value is null. For example, 15 gives "15", null and -1 give "ND",
		// and -2 gives "-2".
		if ((value!=null) && (value!=-1)) { 
			return ""+value;
		} else { 
			return "ND";
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// recuperiamo dall'activity chiamante il pronto soccorso selezionato per il quale vogliamo mostrare i dettagli
		ProntoSoccorsoDTO ps = (ProntoSoccorsoDTO) getArguments().getSerializable(DatiComplessiviFragment.class.getSimpleName()); 
		// The pattern comes from HelloPSConstant and uses the device's default locale, so any
		// locale-sensitive part of the output follows the device settings.
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat sdf = new SimpleDateFormat(HelloPSConstant.FormatiDataTime.DATA_ORA, Locale.getDefault());
		
		// settiamo il template da associare al fragment
		LinearLayout view = (LinearLayout)inflater.inflate(R.layout.fragment_detail_dati_complessivi, container, false);
		
		// This icon is hidden in the no-data branch and shown in the other, so its final state
		// never depends on the layout default.
		ImageView img = (ImageView) view.findViewById(R.id.lastInactiveIcon);
		TextView title  = (TextView) view.findViewById(R.id.datiComplessiviTitle);
		
		// Only the title, the source and the sixteen cells depend on this test; the code below
		// reads ps again in either case.
		if(Helper.hasNoData(ps)){
			title.setText("Dati Complessivi non disponibili");
			((TextView) view.findViewById(R.id.sdDataSource)).setText("Non disponibile");
	        // In the empty case every cell gets the same "-" placeholder, whatever the DTO holds.
	        Helper.updateTextView(view, R.id.sdCodaRed, null, null, "-", "0");
	        Helper.updateTextView(view, R.id.sdCodaYellow, null, null, "-", "0");
	        Helper.updateTextView(view, R.id.sdCodaGreen, null, null, "-", "0");
	        Helper.updateTextView(view, R.id.sdCodaWhite, null, null, "-", "0");
	        Helper.updateTextView(view, R.id.sdtmaRed, null, null, "-", "0");
	        Helper.updateTextView(view, R.id.sdtmaYellow, null, null, "-", "0");
	        Helper.updateTextView(view, R.id.sdtmaGreen, null, null, "-", "0");
	        Helper.updateTextView(view, R.id.sdtmaWhite, null, null, "-", "0");
	        Helper.updateTextView(view, R.id.sdVisitaRed, null, null, "-", "0");
	        Helper.updateTextView(view, R.id.sdVisitaYellow, null, null, "-", "0");
	        Helper.updateTextView(view, R.id.sdVisitaGreen, null, null, "-", "0");
	        Helper.updateTextView(view, R.id.sdVisitaWhite, null, null, "-", "0");
	        Helper.updateTextView(view, R.id.sdOssRed, null, null, "-", "0");
	        Helper.updateTextView(view, R.id.sdOssYellow, null, null, "-", "0");
	        Helper.updateTextView(view, R.id.sdOssGreen, null, null, "-", "0");
	        Helper.updateTextView(view,  R.id.sdOssWhite, null, null, "-", "0");
	        img.setVisibility(View.GONE);
		} else {
			title.setText("Dati Complessivi");
			// The source cell passes "Non presente" as its last argument, while the count cells
			// pass "0".
			Helper.updateTextView(view, R.id.sdDataSource, null, null, ps.getFonte(), "Non presente");
	        Helper.updateTextView(view, R.id.sdCodaRed, null, null, ps.getCodaRosso(), "0");
	        Helper.updateTextView(view, R.id.sdCodaYellow, null, null, ps.getCodaGiallo(), "0");
	        Helper.updateTextView(view, R.id.sdCodaGreen, null, null, ps.getCodaVerde(), "0");
	        Helper.updateTextView(view, R.id.sdCodaWhite, null, null, ps.getCodaBianco(), "0");
	        // Waiting times go through toStringWithNd, so a null or -1 reaches the helper as "ND";
	        // the other counts are passed unchanged.
	        Helper.updateTextView(view, R.id.sdtmaRed, null, null, this.toStringWithNd(ps.getTempiAttesaRosso()), "0");
	        Helper.updateTextView(view, R.id.sdtmaYellow, null, null, this.toStringWithNd(ps.getTempiAttesaGiallo()), "0");
	        Helper.updateTextView(view, R.id.sdtmaGreen, null, null, this.toStringWithNd(ps.getTempiAttesaVerde()), "0");
	        Helper.updateTextView(view, R.id.sdtmaWhite, null, null, this.toStringWithNd(ps.getTempiAttesaBianco()), "0");
	        Helper.updateTextView(view, R.id.sdVisitaRed, null, null, ps.getVisitaRosso(), "0");
	        Helper.updateTextView(view, R.id.sdVisitaYellow, null, null, ps.getVisitaGiallo(), "0");
	        Helper.updateTextView(view, R.id.sdVisitaGreen, null, null, ps.getVisitaVerde(), "0");
	        Helper.updateTextView(view, R.id.sdVisitaWhite, null, null, ps.getVisitaBianco(), "0");
	        Helper.updateTextView(view, R.id.sdOssRed, null, null, ps.getOssRosso(), "0");
	        Helper.updateTextView(view, R.id.sdOssYellow, null, null, ps.getOssGiallo(), "0");
	        Helper.updateTextView(view, R.id.sdOssGreen, null, null, ps.getOssVerde(), "0");
	        Helper.updateTextView(view, R.id.sdOssWhite, null, null, ps.getOssBianco(), "0");
	        img.setVisibility(View.VISIBLE);
		}
		
		
		// Carico is cut to two decimals with FLOOR, which rounds toward negative infinity: 1.239
		// becomes 1.23, -1.231 becomes -1.24 and 1.5 becomes 1.50. A null Carico becomes
		// BigDecimal.ZERO, so the helper always receives a non-null value here.
		BigDecimal value = null;
		if(ps.getCarico()!=null) {
			value = ps.getCarico().setScale(2, RoundingMode.FLOOR);
		} else {
			value = BigDecimal.ZERO;
		}
		
		Helper.updateTextView(view, R.id.sdCarico, null, null, value, "Non presente");
        
        // The date is formatted only when present; otherwise null goes to the helper together with
        // "Non presente".
        Helper.updateTextView(view, R.id.sdLastUpd, null, null, ps.getUltimoAggiornamento() != null ? sdf.format(ps.getUltimoAggiornamento()) : null, "Non presente");
        
		return view;
	}
}
