/*
 * Turns a fixed set of PhoneListItem entries into rows that show a phone number beside an icon.
 * getView reuses the recycled row when one is passed in and inflates the row layout otherwise. It
 * then fills both views from the item at that position.
 */
package it.ismart.hellops.fragment.main.call;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.ismart.hellops.R;

import java.util.Arrays;
import java.util.List;

public class PhoneListAdapter extends ArrayAdapter<PhoneListItem>{
	private final Context context;
	/**
	 * getView and getItems read from this list by position. Arrays.asList gives a fixed-size list
	 * backed by the constructor's array.
	 */
	private final List<PhoneListItem> items;
	private static final int ROW_LAYOUT = R.layout.row_phone_list;
	
	public List<PhoneListItem> getItems(){
		return items;
	}
	public PhoneListAdapter(Context context, PhoneListItem... items) {
		super(context, ROW_LAYOUT, Arrays.asList(items));
		this.context = context;
		this.items = Arrays.asList(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// reuse views
		if (rowView == null) {
		LayoutInflater inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rowView = inflater.inflate(ROW_LAYOUT, parent, false);
		}
		// fill data
		ImageView imageIV = (ImageView) rowView.findViewById(R.id.rplImg);
		TextView numeroTV = (TextView) rowView.findViewById(R.id.rplNumero);
		numeroTV.setText(items.get(position).getTelefono());
		imageIV.setImageResource(items.get(position).getImg());
		return rowView;
	}
}
