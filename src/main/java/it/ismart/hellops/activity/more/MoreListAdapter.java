package it.ismart.hellops.activity.more;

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

/**
 * Binds MoreListItem objects to row_setup_list rows, setting each row's label and icon. Rows are
 * reused when the list hands back a recycled view. The row at position 0 is drawn at reduced
 * opacity.
 */
public class MoreListAdapter  extends ArrayAdapter<MoreListItem> {
	private final Context context;
	private final List<MoreListItem> itemsArrayList;
	private static final int ROW_SETUP_LIST = R.layout.row_setup_list;

	/**
	 * Takes the items as varargs. The same array is wrapped once for the superclass and once for
	 * local lookups by position. Arrays.asList gives a fixed-size list, so add or remove on the
	 * adapter would throw UnsupportedOperationException.
	 */
	public MoreListAdapter(Context context, MoreListItem... items) {

		super(context, ROW_SETUP_LIST, Arrays.asList(items));
		this.context = context;
		this.itemsArrayList = Arrays.asList(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 1. Get rowView, inflating it only when there is none to reuse
		View rowView = convertView;
		if (rowView==null) {
			LayoutInflater inflater = (LayoutInflater) context
			       .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// attachToRoot is false because the ListView attaches the returned row itself. Passing
			// parent still lets the layout's params apply.
			rowView = inflater.inflate(ROW_SETUP_LIST, parent, false);
		}

		// 2. Get icon and title views from the rowView
		ImageView imageIV = (ImageView) rowView.findViewById(R.id.rslImg);
		TextView testoTV = (TextView) rowView.findViewById(R.id.rslTesto);

		// 3. Set item title and icon
		testoTV.setText(itemsArrayList.get(position).getTesto());
		imageIV.setImageResource(itemsArrayList.get(position).getImg());

		// Row 0 gets alpha 0.2, so it shows at one fifth of full opacity. No other position
		// changes alpha here.
		if (position==0) {
            rowView.findViewById(R.id.rslRow).setAlpha(0.2f);
		}
                    
		// 4. return rowView
		return rowView;
	}
}
