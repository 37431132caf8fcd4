/*
 * Binds StrutturaDTO records to list rows and narrows them with a name-prefix filter. The
 * constructor stores the given list in two fields. items is what getCount, getView and getItems
 * read. itemsArrayListInitial stays the base that every filter pass scans, so a shorter or longer
 * query always starts from the full set. getView fills a reused or newly inflated row through
 * Helper.updateTextView and hides the opening and closing rows when there is no value. The Filter
 * runs performFiltering on a worker thread, then publishResults swaps items and redraws the list.
 */
package it.ismart.hellops.fragment.main.structure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TableRow;
import android.widget.TextView;

import it.ismart.hellops.R;
import it.ismart.hellops.helper.Helper;
import it.ismart.hellops.rest.dto.StrutturaDTO;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StructureListAdapter  extends ArrayAdapter<StrutturaDTO> implements Filterable {

	private final Context context;
	private List<StrutturaDTO> items;
	private List<StrutturaDTO> itemsArrayListInitial;
	private static final int ROW_STRUCTURE_LIST = R.layout.row_structure_list;

	// -1 marks a value the service could not provide
	private String toStringWithNd(Integer i) {
		// Both null and -1 render as "ND"; any other value prints as its number, e.g. 15 becomes
		// "15".
		if (i == null || i == -1) {
			return "ND";
		} else {
			return i + "";
		}
	}

	/**
	 * Returns the current, possibly filtered list, so a position taken from the list view indexes
	 * the same record that row shows.
	 */
	public List<StrutturaDTO> getItems() {
		return items;
	}

	public StructureListAdapter(Context context, List<StrutturaDTO> items) {
		super(context, R.layout.row_structure_list, items);
		this.context = context;
		this.items = items;
		// Both fields start as the same list object. publishResults later points items at a new
		// list and leaves this one as the unfiltered base.
		this.itemsArrayListInitial = items;
	}

	/**
	 * Overridden so the row count follows the filtered items rather than the list handed to the
	 * ArrayAdapter superclass, which filtering never changes. A null list gives zero rows.
	 */
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		// Inflate only when no recycled row is offered. Every field below is rewritten either way,
		// so nothing from the row's previous record stays visible.
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(ROW_STRUCTURE_LIST, parent, false);
		}

		StrutturaDTO element = items.get(position);

		Helper.updateTextView(rowView, R.id.rslNomeStruttura, null, null, element.getNomePS(), null);
		Helper.updateTextView(rowView, R.id.rslNomeReparto, null, null, element.getNomeReparto(), null);
		Helper.updateTextView(rowView, R.id.rslUbicazione, null, null, element.getUbicazione(), null);
		// setScale(2, FLOOR) truncates rather than rounds, e.g. a distance of 3.457 is shown as
		// 3.45. The same applies to the load on the next line.
		Helper.updateTextView(rowView, R.id.rslDistanza, null, " Km", element.getDistanza() != null ? element.getDistanza().setScale(2,RoundingMode.FLOOR) : null, "0");
		Helper.updateTextView(rowView, R.id.rslCarico, "CARICO: ", null, element.getCarico() != null ? element.getCarico().setScale(2,RoundingMode.FLOOR) : null, "0");

		TableRow aperturaRow = (TableRow) rowView.findViewById(R.id.rslaperturarow);
		TableRow chiusurarow = (TableRow) rowView.findViewById(R.id.rslchiusurarow);

		// A null time and a literal "ND" from the service end up the same way, and
		// equalsIgnoreCase below also catches "nd".
		String apertura = element.getApertura() == null ? "ND" : element.getApertura();
		String chiusura = element.getChiusura() == null ? "ND" : element.getChiusura();
		
		// Visibility is set in both branches because a recycled row may still have this row hidden
		// from an earlier record.
		if(apertura.equalsIgnoreCase("ND")){
			aperturaRow.setVisibility(View.GONE);
		}else{
			aperturaRow.setVisibility(View.VISIBLE);
			TextView myfieldApertura = (TextView) rowView.findViewById(R.id.rslApertura);
			myfieldApertura.setText(apertura);
		}
		
		if(chiusura.equalsIgnoreCase("ND")){
			chiusurarow.setVisibility(View.GONE);
		}else{
			chiusurarow.setVisibility(View.VISIBLE);
			TextView myfieldChiusura = (TextView) rowView.findViewById(R.id.rslChiusura);
			myfieldChiusura.setText(chiusura);	
		}
		
		// For a record Helper.hasNoData flags, all eight queue and wait cells show "-". Otherwise
		// queue counts go in as they are and wait times pass through toStringWithNd.
		if (Helper.hasNoData(element)) {
			Helper.updateTextView(rowView, R.id.rslCaricoRosso, null, null, "-", "0");
			Helper.updateTextView(rowView, R.id.rslCaricoGiallo, null, null, "-", "0");
			Helper.updateTextView(rowView, R.id.rslCaricoVerde, null, null, "-", "0");
			Helper.updateTextView(rowView, R.id.rslCaricoBianco, null, null, "-", "0");

			Helper.updateTextView(rowView, R.id.rsltmaRed, null, null, "-", "0");
			Helper.updateTextView(rowView, R.id.rsltmaYellow, null, null, "-", "0");
			Helper.updateTextView(rowView, R.id.rsltmaGreen, null, null, "-", "0");
			Helper.updateTextView(rowView, R.id.rsltmaWhite, null, null, "-", "0");

		} else {
			Helper.updateTextView(rowView, R.id.rslCaricoRosso, null, null, element.getCodaRosso(), "0");
			Helper.updateTextView(rowView, R.id.rslCaricoGiallo, null, null, element.getCodaGiallo(), "0");
			Helper.updateTextView(rowView, R.id.rslCaricoVerde, null, null, element.getCodaVerde(), "0");
			Helper.updateTextView(rowView, R.id.rslCaricoBianco, null, null, element.getCodaBianco(), "0");

			Helper.updateTextView(rowView, R.id.rsltmaRed, null, null, toStringWithNd(element.getTempiAttesaRosso()), "0");
			Helper.updateTextView(rowView, R.id.rsltmaYellow, null, null, toStringWithNd(element.getTempiAttesaGiallo()), "0");
			Helper.updateTextView(rowView, R.id.rsltmaGreen, null, null, toStringWithNd(element.getTempiAttesaVerde()), "0");
			Helper.updateTextView(rowView, R.id.rsltmaWhite, null, null, toStringWithNd(element.getTempiAttesaBianco()), "0");
		}

		Helper.updateTextView(rowView, R.id.rslCitta, null, null, element.getCitta(), null);
		Helper.updateTextView(rowView, R.id.rslCAP, null, null, element.getCap(), null);

		return rowView;
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Only items is replaced here; the superclass's own list keeps its original
				// contents, which is why getCount and getView read this field.
				items = (ArrayList<StrutturaDTO>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				ArrayList<StrutturaDTO> FilteredArrayNames = new ArrayList<StrutturaDTO>();
				// Both sides are lowercased with the default locale, so the match is a
				// case-insensitive prefix on getNomePS. E.g. "osp" keeps "Ospedale Nord", and an
				// empty query keeps every record.
				constraint = constraint.toString().toLowerCase(Locale.getDefault());
				for (int i = 0; i < itemsArrayListInitial.size(); i++) {
					String nomeStructure = itemsArrayListInitial.get(i).getNomePS();
					if (nomeStructure.toLowerCase(Locale.getDefault()).startsWith(constraint.toString())) {
						FilteredArrayNames.add(itemsArrayListInitial.get(i));
					}
				}

				results.count = FilteredArrayNames.size();
				results.values = FilteredArrayNames;
				return results;
			}
		};

		return filter;
	}
}
