/*
 * Feeds an ExpandableListView with the RepartoDTO entries of one pronto soccorso. Each entry is
 * one group, whose header shows its Nome, an arrow that matches the expanded state, and its
 * Carico. Its single child shows the sixteen Coda, TempiAttesa, Visita and Oss cells, plus
 * Apertura and Chiusura rows that appear only when a value is present. The list is copied once in
 * the constructor, and both group and child lookups index into it by groupPosition. Views are
 * inflated only when no convertView is passed, and every field is then rewritten, so reused views
 * keep no values from an earlier row.
 */
package it.ismart.hellops.fragment.detail.reparti;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import it.ismart.hellops.R;
import it.ismart.hellops.helper.Helper;
import it.ismart.hellops.rest.dto.ProntoSoccorsoDTO;
import it.ismart.hellops.rest.dto.RepartoDTO;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to get the LayoutInflater service when a new row must be inflated.
     */
    private Context context;
    /**
     * The adapter's own copy of the DTO's list, fixed at construction; its size is the group count
     * and its indices are the group positions.
     */
    private List<RepartoDTO> reparti;
    
    /**
	 * Metodo che permette di evitare la visualizzazione del null nel caso di
	 * valori assenti o pari a -1
	 * 
	 * @param value valore da visualizzare
	 * @return valore come stringa, oppure "ND"
	 */
	private String toStringWithNd(Integer value) {
		// Same rule as in the summary fragment: the null check comes first, so the -1 comparison
		// never unboxes null. For example, 7 gives "7", and null or -1 gives "ND".
		if ((value!=null) && (value!=-1)) { 
			return ""+value;
		} else { 
			return "ND";
		}
	}
    
    /**
     * Copies element references into a new ArrayList. Adding or removing entries in the DTO's list
     * later does not change the groups, but edits inside a RepartoDTO still show.
     */
    public ExpandableListAdapter(Context context, ProntoSoccorsoDTO ps){
    	this.context = context;
    	reparti = new ArrayList<RepartoDTO>();
    	for (RepartoDTO reparto : ps.getReparti()) {
    		reparti.add(reparto);
		}
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // childPosition is ignored because each group has exactly one child, which is the same
        // RepartoDTO as its group, shown in detail.
        return this.reparti.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Since getChildrenCount returns 1, the only position passed here is 0.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

    	RepartoDTO reparto = (RepartoDTO) getChild(groupPosition, childPosition);
        // A reused convertView skips inflation. Inflating with a null parent means the root
        // LayoutParams of the layout are not applied.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_reparti_list, null);
        }

    	Helper.updateTextView(convertView, R.id.riCodaRed, null, null, reparto.getCodaRosso(), "0");
    	Helper.updateTextView(convertView, R.id.riCodaYellow, null, null, reparto.getCodaGiallo(), "0");
    	Helper.updateTextView(convertView, R.id.riCodaGreen, null, null, reparto.getCodaVerde(), "0");
    	Helper.updateTextView(convertView, R.id.riCodaWhite, null, null, reparto.getCodaBianco(), "0");
    	// Waiting times map null and -1 to "ND"; the counts are passed as they are.
    	Helper.updateTextView(convertView, R.id.ritmaRed, null, null, this.toStringWithNd(reparto.getTempiAttesaRosso()), "0");
    	Helper.updateTextView(convertView, R.id.ritmaYellow, null, null, this.toStringWithNd(reparto.getTempiAttesaGiallo()), "0");
    	Helper.updateTextView(convertView, R.id.ritmaGreen, null, null, this.toStringWithNd(reparto.getTempiAttesaVerde()), "0");
    	Helper.updateTextView(convertView, R.id.ritmaWhite, null, null, this.toStringWithNd(reparto.getTempiAttesaBianco()), "0");
    	Helper.updateTextView(convertView, R.id.riVisitaRed, null, null, reparto.getVisitaRosso(), "0");
    	Helper.updateTextView(convertView, R.id.riVisitaYellow, null, null, reparto.getVisitaGiallo(), "0");
    	Helper.updateTextView(convertView, R.id.riVisitaGreen, null, null, reparto.getVisitaVerde(), "0");
    	Helper.updateTextView(convertView, R.id.riVisitaWhite, null, null, reparto.getVisitaBianco(), "0");
    	Helper.updateTextView(convertView, R.id.riOssRed, null, null, reparto.getOssRosso(), "0");
    	Helper.updateTextView(convertView, R.id.riOssYellow, null, null, reparto.getOssGiallo(), "0");
    	Helper.updateTextView(convertView, R.id.riOssGreen, null, null, reparto.getOssVerde(), "0");
    	Helper.updateTextView(convertView, R.id.riOssWhite, null, null, reparto.getOssBianco(), "0");
    	
    	TableRow aperturaRow = (TableRow) convertView.findViewById(R.id.riaperturarow);
    	TableRow chiusuraRow = (TableRow) convertView.findViewById(R.id.richiusurarow);
    	
    	// A null time becomes "ND", and the test below ignores case. So "08:00" shows the row,
    	// while null, "ND" or "nd" hides it.
    	String apertura = reparto.getApertura() == null ? "ND" : reparto.getApertura();
    	String chiusura = reparto.getChiusura() == null ? "ND" : reparto.getChiusura();
    	
    	// Visibility is set in both branches because a reused view may still have the row hidden
    	// or shown for another entry.
    	if(apertura.equalsIgnoreCase("ND")) {
    		aperturaRow.setVisibility(View.GONE);
    	}else {
    		aperturaRow.setVisibility(View.VISIBLE);
    		((TextView)convertView.findViewById(R.id.riapertura)).setText(apertura);
    	}
    	
    	if(chiusura.equalsIgnoreCase("ND")) {
    		chiusuraRow.setVisibility(View.GONE);
    	}else {
    		chiusuraRow.setVisibility(View.VISIBLE);
    		((TextView)convertView.findViewById(R.id.richiusura)).setText(chiusura);
    	}
    	
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Fixed at 1, so every group expands to exactly one detail row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.reparti.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.reparti.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
    	RepartoDTO reparto = (RepartoDTO) getGroup(groupPosition);
		String headerTitle = reparto.getNome();
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.group_reparti_list, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setText(headerTitle);
        
        ImageView iv=(ImageView) convertView.findViewById(R.id.ivArrow);
        // The arrow follows isExpanded on every redraw, so it must be set in both cases for reused
        // headers.
        if (isExpanded) {
        	iv.setImageResource(R.drawable.icn_arrow_up_white);
		}else{
			iv.setImageResource(R.drawable.icn_arrow_down_withe);
		}
        
        TextView tv = (TextView) convertView.findViewById(R.id.lblListCarico);
        // Carico is cut to two decimals with FLOOR. For example, 2.567 gives "Carico: 2.56" and 3
        // gives "Carico: 3.00".
        tv.setText("Carico: "+reparto.getCarico().setScale(2, RoundingMode.FLOOR));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, not tied to the RepartoDTO they show, so they are reported as
        // not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
