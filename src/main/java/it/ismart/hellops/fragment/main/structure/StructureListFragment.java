/*
 * Shows structure search results as a list with a collapsible search panel and a text filter.
 * onCreateView fills both spinners from the RestClient's codici and reparti maps. It also wires a
 * search icon that sends the device position and the spinner choices to client.search, a text box
 * that feeds the adapter's filter, and a panel toggle. Replies arrive in handleAsyncResponse: a
 * SEARCH reply replaces data and installs a new adapter, and a DETAILPS reply opens
 * DetailStructureActivity. Tapping a row requests the detail for the record at that filtered
 * position. Once attached, setUserVisibleHint sets up MainActivity's buttons for this page.
 */
package it.ismart.hellops.fragment.main.structure;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import it.ismart.hellops.R;
import it.ismart.hellops.constant.HelloPSConstant;
import it.ismart.hellops.fragment.detail.DetailStructureActivity;
import it.ismart.hellops.fragment.main.MainActivity;
import it.ismart.hellops.helper.AsyncServiceHandler;
import it.ismart.hellops.helper.Helper;
import it.ismart.hellops.rest.JsonParser;
import it.ismart.hellops.rest.RestClient;
import it.ismart.hellops.rest.dto.ProntoSoccorsoDTO;
import it.ismart.hellops.rest.dto.StrutturaDTO;
import it.ismart.hellops.rest.enums.ServiceNameEnum;
import it.ismart.hellops.rest.enums.SeverityStatusEnum;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class StructureListFragment extends ListFragment implements AsyncServiceHandler {

	private List<StrutturaDTO> data;

	private StructureListAdapter adapter;
	private EditText etSearch;
	private LinearLayout tlSearchStructure;
	private View searchStructureBtn;
	private ImageView searchStructureImg;
	/**
	 * Set in onAttach; setUserVisibleHint checks it so it calls into MainActivity only after an
	 * activity has been attached.
	 */
	private Boolean attached = false;

	private LinkedHashMap<String, Object> codici;
	private LinkedHashMap<String, Object> reparti;

	private RestClient client;
	private Spinner spinnerCodice;
	private Spinner spinnerReparto;

	private AsyncServiceHandler asyncHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Stored in a field because, inside the anonymous click listener below, this refers to the
		// listener, not the fragment.
		asyncHandler = this;
		client = RestClient.getInstance(getActivity().getBaseContext());

		View view = inflater.inflate(R.layout.fragment_main_structure, container, false);
		etSearch = (EditText) view.findViewById(R.id.slSearch);
		tlSearchStructure = (LinearLayout) view.findViewById(R.id.searchStructure);
		searchStructureBtn = view.findViewById(R.id.searchStructureBtn);
		searchStructureImg = (ImageView) view.findViewById(R.id.searchStructureImg);

		// data lives on the fragment instance, so a recreated view opens the panel only when there
		// are no results. This call needs etSearch and searchStructureImg looked up first, which
		// the lines above do.
		if (data == null || data.size() == 0) {
			setSearchPanel(true);
		} else {
			setSearchPanel(false);
		}

		// SEARCH BUTTON
		ImageView searchIcon = (ImageView) view.findViewById(R.id.slSearchStructure);
		searchIcon.setClickable(true);

		searchIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Location loc = Helper.getDeviceLocation(getActivity().getBaseContext());
				// Without a location, search is called with null coordinates.
				Double latitude = loc != null ? loc.getLatitude() : null;
				Double longitude = loc != null ? loc.getLongitude() : null;

				// The selected spinner labels are keys into codici and reparti. Those maps are
				// assigned further down, but the click can only run after onCreateView returns, so
				// they are set by then.
				client.search(latitude, longitude, SeverityStatusEnum.fromCodeToEnum((Integer) codici.get(spinnerCodice.getSelectedItem())), (Integer) reparti.get(spinnerReparto.getSelectedItem()), getActivity(), asyncHandler
				);
			}
		});

		ListView listView = (ListView) view.findViewById(android.R.id.list);
		listView.setTextFilterEnabled(true);

		codici = client.getCodici();
		reparti = client.getReparti();

		spinnerReparto = (Spinner) view.findViewById(R.id.repartoSpinner);
		Helper.initializeSpinner("Reparto", reparti, spinnerReparto, getActivity().getBaseContext());

		spinnerCodice = (Spinner) view.findViewById(R.id.codiceSpinner);
		Helper.initializeSpinner("Codice", codici, spinnerCodice, getActivity().getBaseContext());

		// FILTER ELEMENTS ACCORDING TO TEXT
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (adapter != null) {
					adapter.getFilter().filter(s);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// MANAGE SEARCH PANEL OF SEARCHSTRUCTURE
		searchStructureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the panel: when it is shown it is hidden, and when it is hidden it is
				// shown.
				setSearchPanel(tlSearchStructure.isShown() ? false : true);
			}
		});
		return view;
	}

	/**
	 * The panel and the filter box take opposite states, but the box stays hidden while there are
	 * no results. E.g. with 5 records and enable false, the panel is GONE, the box is VISIBLE and
	 * the arrow points up.
	 */
	private void setSearchPanel(Boolean enable) {
		int panelVisibility = View.VISIBLE;
		int filterVisibility = View.GONE;

		if (enable) {
			panelVisibility = View.VISIBLE;
			searchStructureImg.setImageDrawable(getResources().getDrawable(R.drawable.icn_arrow_down));
		} else {
			panelVisibility = View.GONE;
			filterVisibility = View.VISIBLE;
			searchStructureImg.setImageDrawable(getResources().getDrawable(R.drawable.icn_arrow_up));
		}

		if (data == null || data.size() == 0) {
			filterVisibility = View.GONE;
		}

		tlSearchStructure.setVisibility(panelVisibility);
		etSearch.setVisibility(filterVisibility);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The severity comes from the spinner's current choice, which may differ from the choice
		// used for the search that filled the list.
		SeverityStatusEnum sse = SeverityStatusEnum.fromCodeToEnum((Integer) codici.get(spinnerCodice.getSelectedItem()));
		// Goes through adapter.getItems() so the position maps onto the filtered list rather than
		// data.
		Integer idPS = adapter.getItems().get(position).getId();

		Location loc = Helper.getDeviceLocation(getActivity());
		Double latitude = loc != null ? loc.getLatitude() : null;
		Double lon = loc != null ? loc.getLongitude() : null;
		RestClient.getInstance(getActivity()).detailPS(latitude, lon, sse, idPS, getActivity(), this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		attached = true;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs only when this page becomes visible after attachment. It turns off the search and
		// pin buttons and makes the main button open the map.
		if (attached && isVisibleToUser) {
			MainActivity main = ((MainActivity) getActivity());
			main.turnOffBtn(R.id.searchBtn);
			main.turnOnBtn(R.id.mainBtn, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MainActivity mAct = ((MainActivity) getActivity());
					mAct.displayMap(true);
				}
			});
			main.turnOffBtn(R.id.pinBtn);
			main.updateMenu();
		}
	}

	@Override
	public void handleAsyncResponse(String response, ServiceNameEnum sne) {

		if (sne.equals(ServiceNameEnum.SEARCH)) {
			// data is replaced even when the reply is empty. In that case the earlier adapter and
			// its rows stay on screen.
			data = Arrays.asList(JsonParser.getInstance().fromJsonToObj(response, StrutturaDTO[].class));
			if (data != null && data.size() > 0) {
				etSearch.setVisibility(View.VISIBLE);
				setSearchPanel(false);
				// A fresh adapter makes the new results the filter's base. Text already in
				// etSearch is not reapplied until it changes.
				adapter = new StructureListAdapter(this.getActivity().getBaseContext(), data);
				setListAdapter(adapter);
			}

		} else if (sne.equals(ServiceNameEnum.DETAILPS)) {
			ProntoSoccorsoDTO ps = JsonParser.getInstance().fromJsonToObj(response, ProntoSoccorsoDTO.class);
			Intent intent = new Intent(getActivity().getBaseContext(), DetailStructureActivity.class);
			// The parsed record travels to the detail activity as an intent extra under the shared
			// constant key.
			intent.putExtra(HelloPSConstant.Argument.DETAIL_STRUCTURE_ACTIVITY_PS, ps);
			startActivity(intent);
		}
	}
}
