/*
 * Shows ProntoSoccorsoDTO structures and POIDTO points as markers on a Google map, filled from
 * asynchronous RestClient calls whose results come back through handleAsyncResponse, chosen by
 * service name. Each search clears the map first and sends the ids picked in the department and
 * code spinners: radar uses the device location or a tapped pin, and helloPSMainAction asks for a
 * single structure. A RADAR result can in turn start a POI request, and tapping a structure's info
 * window requests its details, which then open DetailStructureActivity. onResume reads one-shot
 * intent extras for the first-launch location check, a structure to centre on, or a request to run
 * the main search. Map settings are read from shared preferences when the map is built and again
 * on every resume.
 */
package it.ismart.hellops.fragment.main.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import it.ismart.hellops.R;
import it.ismart.hellops.constant.HelloPSConstant;
import it.ismart.hellops.fragment.detail.DetailStructureActivity;
import it.ismart.hellops.fragment.main.MainActivity;
import it.ismart.hellops.helper.AsyncServiceHandler;
import it.ismart.hellops.helper.Helper;
import it.ismart.hellops.helper.map.CustomInfoWindowAdapter;
import it.ismart.hellops.helper.map.GoogleMapTypeEnum;
import it.ismart.hellops.helper.map.MarkerMap;
import it.ismart.hellops.helper.preference.PrefManager;
import it.ismart.hellops.helper.preference.PrefNameEnum;
import it.ismart.hellops.rest.JsonParser;
import it.ismart.hellops.rest.RestClient;
import it.ismart.hellops.rest.dto.POIDTO;
import it.ismart.hellops.rest.dto.ProntoSoccorsoDTO;
import it.ismart.hellops.rest.enums.ServiceNameEnum;
import it.ismart.hellops.rest.enums.SeverityStatusEnum;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MarkerMapFragment extends Fragment implements AsyncServiceHandler {

    /**
     * Set true in onAttach and never cleared here; setUserVisibleHint waits for it because it
     * casts getActivity() to MainActivity, which needs an attached activity.
     */
    private Boolean attached = false;

    /**
     * This fragment, kept for the anonymous info-window adapter, where `this` would be the inner
     * object, so it can still pass the fragment to RestClient as the AsyncServiceHandler.
     */
    private MarkerMapFragment handler;


    /**
     * Created only while null, so this wrapper, its adapter and its click listener are built once
     * per fragment instance, even if the view is inflated again.
     */
    private MarkerMap<ProntoSoccorsoDTO, POIDTO> map;
    /**
     * Links each marker id string returned by map.addMarker to its DTO, so the adapter callbacks
     * receive the DTO for the tapped marker; addMarker and addPOI register every marker they add
     * here.
     */
    private CustomInfoWindowAdapter<ProntoSoccorsoDTO, POIDTO> ciwa;
    private View pinMsg;
    private ImageView radarParamImg;
    private View vRadarParam;
    private View ivRadarParamBtn;
    /**
     * Pin mode: the pin button arms it, and the first map tap clears it again, so each press
     * allows exactly one pin search.
     */
    private Boolean mapClickEnabled;

    private RestClient client;

    /**
     * Label-to-id maps from RestClient; they fill the spinners, and get(selectedItem) turns the
     * chosen label back into the Integer id sent with a search.
     */
    private LinkedHashMap<String, Object> codici;
    private LinkedHashMap<String, Object> reparti;

    private Spinner spinnerReparto;
    private Spinner spinnerCodice;

    /**
     * Missing counts are shown as zero: null gives "0", 7 gives "7".
     */
    private String fromIntegerToString(Integer number) {
        String s = "0";
        if (number != null) {
            s = "" + number;
        }
        return s;
    }

    /**
     * Used for waiting times, where both null and -1 mean no value: -1 gives "ND", 15 gives "15".
     */
    private String fromIntegerToStringWithNd(Integer number) {
        String s;
        if ((number != null) && (number != -1)) {
            s = number + "";
        }  else {
            s = "ND";
        }
        return s;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Fetched before anything else, because codici and reparti are read from it further down.
        client = RestClient.getInstance(getActivity());

        handler = this;

        View rootView = inflater.inflate(R.layout.fragment_main_map, container,
                false);

        if (map == null) {
            GoogleMap mapRaw = ((SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.map)).getMap();
            map = new MarkerMap<ProntoSoccorsoDTO, POIDTO>(mapRaw);

            // Two separate info-window layouts, one for structures and one for POIs, filled by the
            // adapter's onMarkerClick and onPoiClick respectively.
            final View iw = inflater.inflate(R.layout.info_window_marker,
                    container, false);
            final View iwp = inflater.inflate(R.layout.info_window_poi,
                    container, false);




            ciwa = new CustomInfoWindowAdapter<ProntoSoccorsoDTO, POIDTO>(iw,
                    iwp) {



                // Fills the structure window: the data table or the no-data text, chosen by
                // Helper.hasNoData, then queue, visit and oss counts with "0" when missing and
                // waiting times with "ND" when missing or -1.
                @Override
                protected void onMarkerClick(View v, ProntoSoccorsoDTO struttura, Marker marker) {





                    TableLayout tableDati =  (TableLayout) v.findViewById(R.id.tableDati);
                    TextView textNoDati =  (TextView) v.findViewById(R.id.textNoDati);

                    if(Helper.hasNoData(struttura)){
                        tableDati.setVisibility(View.GONE);
                        textNoDati.setVisibility(View.VISIBLE);
                    } else {
                        tableDati.setVisibility(View.VISIBLE);
                        textNoDati.setVisibility(View.GONE);
                    }

                    ((TextView) v.findViewById(R.id.iwNome)).setText(struttura.getNome());
                    ((TextView) v.findViewById(R.id.iwUbic)).setText(struttura.getUbicazione());
                    ((TextView) v.findViewById(R.id.iwCodaRed)).setText(fromIntegerToString(struttura.getCodaRosso()));
                    ((TextView) v.findViewById(R.id.iwCodaYellow)).setText(fromIntegerToString(struttura.getCodaGiallo()));
                    ((TextView) v.findViewById(R.id.iwCodaGreen)).setText(fromIntegerToString(struttura.getCodaVerde()));
                    ((TextView) v.findViewById(R.id.iwCodaWhite)).setText(fromIntegerToString(struttura.getCodaBianco()));
                    ((TextView) v.findViewById(R.id.tmaRed)).setText(fromIntegerToStringWithNd(struttura.getTempiAttesaRosso()));
                    ((TextView) v.findViewById(R.id.tmaYellow)).setText(fromIntegerToStringWithNd(struttura.getTempiAttesaGiallo()));
                    ((TextView) v.findViewById(R.id.tmaGreen)).setText(fromIntegerToStringWithNd(struttura.getTempiAttesaVerde()));
                    ((TextView) v.findViewById(R.id.tmaWhite)).setText(fromIntegerToStringWithNd(struttura.getTempiAttesaBianco()));
                    ((TextView) v.findViewById(R.id.iwVisitaRed)).setText(fromIntegerToString(struttura.getVisitaRosso()));
                    ((TextView) v.findViewById(R.id.iwVisitaYellow)).setText(fromIntegerToString(struttura.getVisitaGiallo()));
                    ((TextView) v.findViewById(R.id.iwVisitaGreen)).setText(fromIntegerToString(struttura.getVisitaVerde()));
                    ((TextView) v.findViewById(R.id.iwVisitaWhite)).setText(fromIntegerToString(struttura.getVisitaBianco()));
                    ((TextView) v.findViewById(R.id.iwOssRed)).setText(fromIntegerToString(struttura.getOssRosso()));
                    ((TextView) v.findViewById(R.id.iwOssYellow)).setText(fromIntegerToString(struttura.getOssGiallo()));
                    ((TextView) v.findViewById(R.id.iwOssGreen)).setText(fromIntegerToString(struttura.getOssVerde()));
                    ((TextView) v.findViewById(R.id.iwOssWhite)).setText(fromIntegerToString(struttura.getOssBianco()));



                    // A null time becomes "ND", and a row whose value equals "ND" in any letter
                    // case is hidden, so the server can also hide a row by sending "ND" itself.
                    TableRow aperturaRow = (TableRow) v.findViewById(R.id.aperturarow);
                    TableRow chiusuraRow = (TableRow) v.findViewById(R.id.chiusurarow);

                    String apertura = (struttura.getApertura() == null) ? "ND" : struttura.getApertura();
                    String chiusura = (struttura.getChiusura() == null) ? "ND" : struttura.getChiusura();


                    if (apertura.equalsIgnoreCase("ND")) {
                        aperturaRow.setVisibility(View.GONE);
                    } else {
                        aperturaRow.setVisibility(View.VISIBLE);
                        ((TextView) v.findViewById(R.id.apertura)).setText(apertura);
                    }

                    if (chiusura.equalsIgnoreCase("ND")) {
                        chiusuraRow.setVisibility(View.GONE);
                    } else {
                        chiusuraRow.setVisibility(View.VISIBLE);
                        ((TextView) v.findViewById(R.id.chiusura)).setText(chiusura);
                    }





                }

                @Override
                protected void onPoiClick(View v, POIDTO struttura, Marker marker) {
                    ((TextView) v.findViewById(R.id.iwpNome)).setText(struttura.getNome());
                    ((TextView) v.findViewById(R.id.iwpUbic)).setText(struttura.getUbicazione());
                }

                // Uses the code spinner's selection at tap time, not the one used for the search,
                // and a device location that may be null; the DETAILPS answer reaches
                // handleAsyncResponse, which opens the detail screen.
                @Override
                protected void onInfoWindowMarkerClick(View v,
                                                       ProntoSoccorsoDTO struttura, Marker marker) {


                    SeverityStatusEnum sse = SeverityStatusEnum.fromCodeToEnum(
                            (Integer) (codici.get(spinnerCodice.getSelectedItem())));
                    Integer id  = struttura.getId();
                    Location loc = Helper.getDeviceLocation(getActivity());
                    Double lat = (loc != null) ? loc.getLatitude() : null;
                    Double lon = (loc != null) ? loc.getLongitude() : null;

                    RestClient.getInstance(getActivity()).detailPS(lat, lon, sse, id, getActivity(), handler);





                }

                // Tapping a POI info window does nothing.
                @Override
                protected void onInfoWindowPoiClick(View v, POIDTO poi,
                                                    Marker marker) {




                }
            };


            // Acts only in pin mode: it hides the hint, disarms, then runs radar at the tapped
            // point. radar clears the map synchronously, so the pointer marker must be added after
            // it; adding it first would erase it straight away.
            GoogleMap.OnMapClickListener omcl = new GoogleMap.OnMapClickListener() {

                @Override
                public void onMapClick(LatLng pin) {

                    if(mapClickEnabled) {
                        pinMsg.setVisibility(View.GONE);
                        mapClickEnabled = false;

                        radar(pin.latitude, pin.longitude);

                        map.addMarker(R.drawable.icn_pointer, "Punto di interesse selezionato.", null, pin.latitude, pin.longitude, false);
                    }

                }
            };

            map.setup(true, true, true, ciwa, omcl);

            // Preferences are applied right after setup; onResume applies them again.
            synchMapWithPreferences();
        }


        // Unlike the map, these views are looked up on every call, since they belong to the
        // rootView just inflated.
        pinMsg = rootView.findViewById(R.id.pinMsg);
        radarParamImg = (ImageView) rootView.findViewById(R.id.radarParamImg);
        vRadarParam = rootView.findViewById(R.id.radarParam);
        ivRadarParamBtn = rootView.findViewById(R.id.radarParamBtn);
        ivRadarParamBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the search panel: hides it when shown and shows it otherwise; isShown is
                // also false when an ancestor view is hidden.
                setSearchPanel(!vRadarParam.isShown());
            }
        });

        // Loaded before the spinners are set up and before any search reads the selections.
        codici = client.getCodici();
        reparti = client.getReparti();

        spinnerReparto = (Spinner) rootView.findViewById(R.id.mapRepartoSpin);

        Helper.initializeSpinner(
                "Reparto",
                reparti,
                spinnerReparto,
                getActivity().getBaseContext());

        spinnerCodice = (Spinner) rootView.findViewById(R.id.mapCodiceSpin);

        Helper.initializeSpinner("Codice", codici, spinnerCodice,
                getActivity().getBaseContext());

        // Pin mode starts off on each view creation, so taps do nothing until the pin button is
        // pressed.
        mapClickEnabled = false;


        return rootView;
    }

    /**
     * A flag is on only when its stored value equals Flag.SI, so a missing preference turns it
     * off. MAP_TYPE must hold an enum constant name: missing or empty gives NORMAL, and an unknown
     * name makes valueOf throw IllegalArgumentException, which is not caught here.
     */
    private void synchMapWithPreferences() {
        Map<PrefNameEnum, String> appPref = PrefManager.getAllPreferences(
                getActivity().getBaseContext(),
                HelloPSConstant.SHARED_PREFERENCE_NAME);


        map.setAutopan(HelloPSConstant.Flag.SI.equals(appPref
                .get(PrefNameEnum.MAP_AUTOPAN)));
        map.setPoi(HelloPSConstant.Flag.SI.equals(appPref
                .get(PrefNameEnum.MAP_POI)));
        map.setTrafficLayer(HelloPSConstant.Flag.SI.equals(appPref
                .get(PrefNameEnum.MAP_TRAFFIC)));

        map.setCompass(HelloPSConstant.Flag.SI.equals(appPref
                .get(PrefNameEnum.MAP_COMPASS)));
        map.setGesture(HelloPSConstant.Flag.SI.equals(appPref
                .get(PrefNameEnum.MAP_GESTURE)));


        String mapType = appPref.get(PrefNameEnum.MAP_TYPE);

        if (mapType != null && mapType.length() > 0) {
            map.setMapType(GoogleMapTypeEnum.valueOf(mapType));
        } else {
            map.setMapType(GoogleMapTypeEnum.NORMAL);
        }
    }

    /**
     * The grey icon for a structure with no data wins over the full icon, which needs isFull to be
     * TRUE; otherwise the free icon is used. Title and snippet stay null because the custom info
     * window shows the data. Returns the marker id after registering it with the adapter.
     */
    private String addMarker(ProntoSoccorsoDTO struttura, Boolean show) {
        Integer icon = R.drawable.icn_hospital_free;

        if (Helper.hasNoData(struttura)) {
            icon = R.drawable.icn_hospital_grey;
        } else if (struttura.getIsFull() != null && struttura.getIsFull()) {
            icon = R.drawable.icn_hospital_full;
        }

        String s = map.addMarker(
                icon,
                null,
                null,
                struttura.getLatitudine(),
                struttura.getLongitudine(),
                show);
        ciwa.addMarkerInfo(s, struttura);
        return s;
    }

    /**
     * POIs use the pharmacy icon, carry their name and address as title and snippet, and never
     * open their window when added.
     */
    private String addPOI(POIDTO poi) {
        Integer icon = R.drawable.icn_pharmacy;
        String s = map.addMarker(
                icon,
                poi.getNome(),
                poi.getUbicazione(),
                poi.getLatitudine(),
                poi.getLongitudine(),
                false);
        ciwa.addPoiInfo(s, poi);
        return s;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attached = true;
        // the page shown first was told it is visible before it was attached: take the buttons now
        setUserVisibleHint(getUserVisibleHint());
    }

    /**
     * Each time the page becomes visible after attach, the three MainActivity buttons get handlers
     * bound to this fragment, and then the menu is refreshed. Before attach it only records the
     * hint, which onAttach replays.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (attached && isVisibleToUser) {
            MainActivity main = (MainActivity) getActivity();

            // Searches at the device location; with no fix, lat and lon stay null and go to
            // RestClient as they are.
            main.turnOnBtn(R.id.searchBtn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Location loc = Helper.getDeviceLocation(getActivity().getBaseContext());
                    Double lat = (loc != null) ? loc.getLatitude() : null;
                    Double lon = (loc != null) ? loc.getLongitude() : null;
                    radar(lat, lon);
                }
            });

            main.turnOnBtn(R.id.mainBtn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helloPSMainAction();
                }
            });

            // Arms pin mode, so the next map tap runs a search at that point.
            main.turnOnBtn(R.id.pinBtn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pinMsg.setVisibility(View.VISIBLE);
                    mapClickEnabled = true;
                }
            });

            main.updateMenu();
        }
    }

    /**
     * Clears all markers, then sends the spinner selections with the given point; the result
     * arrives as RADAR in handleAsyncResponse.
     */
    private void radar(Double userLat, Double userLon) {


        map.clear();

        // get returns Object, hence the cast; a label missing from the map gives a null id.
        Integer idRep = (Integer) (reparti.get(spinnerReparto.getSelectedItem()));

        SeverityStatusEnum sse = SeverityStatusEnum.fromCodeToEnum(
                (Integer) (codici.get(spinnerCodice.getSelectedItem())));


        RestClient.getInstance(getActivity()).radar(
                userLat,
                userLon,
                idRep,
                sse,
                getActivity(),
                this,
                getActivity().getBaseContext());
    }


    /**
     * Public so both the main button and onResume can run it. It clears the map and asks for a
     * single structure near the device; the answer comes back as SPEEDRADAR. Note that speedRadar
     * takes the code before the department id, the reverse of radar.
     */
    public void helloPSMainAction() {
        map.clear();

        Location loc = Helper.getDeviceLocation(getActivity().getBaseContext());
        Double userLat = (loc != null) ? loc.getLatitude() : null;
        Double userLon = (loc != null) ? loc.getLongitude() : null;
        Integer idRep = (Integer) (reparti.get(spinnerReparto.getSelectedItem()));
        SeverityStatusEnum sse = SeverityStatusEnum.fromCodeToEnum(
                (Integer) (codici.get(spinnerCodice.getSelectedItem())));


        client.speedRadar(userLat,
                userLon,
                sse,
                idRep,
                getActivity(),
                this);
    }

    /**
     * The arrow points up while the panel is hidden and down while it is shown.
     */
    private void setSearchPanel(Boolean enable) {
        if (!enable) {
            vRadarParam.setVisibility(View.GONE);
            radarParamImg.setImageDrawable(getResources().getDrawable(
                    R.drawable.icn_arrow_up));
        } else {
            vRadarParam.setVisibility(View.VISIBLE);
            radarParamImg.setImageDrawable(getResources().getDrawable(
                    R.drawable.icn_arrow_down));
        }
    }


    /**
     * On a first launch (FIRST_TIME true) with no location, the dialog's button sends the user to
     * the home screen, and the return skips everything below, including the FIRST_TIME reset, so
     * the next resume checks again. When a location exists, a notice may appear, and the flag is
     * reset so it shows only once per intent.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Read before the first-launch check; if that check returns early, the structure is not
        // shown on this resume, but its extra stays for a later one.
        ProntoSoccorsoDTO ps = (ProntoSoccorsoDTO) getActivity().getIntent().getSerializableExtra(HelloPSConstant.Argument.MAP_ACTIVITY);
        Boolean firstTime = (Boolean) getActivity().getIntent().getSerializableExtra(HelloPSConstant.Argument.FIRST_TIME);
        if (firstTime != null && firstTime == true) {
            Location loc = Helper.getDeviceLocation(getActivity());
            if (loc == null) {

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle("Attivare la geolocalizzazione!")
                        .setMessage("Per un corretto uso dell'applicazione attivare la geolocalizzazione")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                Intent startMain = new Intent(Intent.ACTION_MAIN);
                                startMain.addCategory(Intent.CATEGORY_HOME);
                                startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(startMain);
                            }
                        });
                dialogBuilder.show();
                return;
            } else if (isInLombardia(loc.getLatitude(), loc.getLongitude())){
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle("IN COLLABORAZIONE CON LA REGIONE LOMBARDIA")
                        .setMessage("Per una ricerca pi\u00f9 dettagliata seleziona il reparto di interesse.")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).setIcon(R.drawable.lombardia);
                dialogBuilder.show();

            }

        }
        getActivity().getIntent().putExtra(HelloPSConstant.Argument.FIRST_TIME, false);



        if (ps != null) {

            addMarker(ps, true);
            map.centerAt(ps.getLatitudine(), ps.getLongitudine(), 10, 0, 0, true);
            // shown once: later resumes keep the user's map
            getActivity().getIntent().removeExtra(HelloPSConstant.Argument.MAP_ACTIVITY);

        }


        // The extra is removed before the search runs, so a later resume does not repeat it.
        Boolean doMainAction = (Boolean) getActivity().getIntent().getSerializableExtra(HelloPSConstant.Argument.MAIN_ACTION_MAP_ACTIVITY);

        if (doMainAction != null && doMainAction !=  false) {
            getActivity().getIntent().removeExtra(HelloPSConstant.Argument.MAIN_ACTION_MAP_ACTIVITY);
            helloPSMainAction();
        }



        // Read on every resume, so settings changed elsewhere take effect when the user returns.
        synchMapWithPreferences();
    }

    /**
     * Reverse-geocodes the point to one address and checks its postal code. An IO error, an empty
     * result, a missing code or one that is not a plain integer all give false.
     */
    private Boolean isInLombardia(Double lat, Double lon) {
        Boolean isInLombardia = false;

        Geocoder geocoder;
        List<Address> googleAddress;
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            googleAddress = geocoder.getFromLocation(
                    lat,
                    lon,
                    1);

            if (googleAddress != null && !googleAddress.isEmpty()) {
                Address actual = googleAddress.get(0);
                String zipCode = actual.getPostalCode();
                if (zipCode != null) {
                    Integer zip = Integer.valueOf(zipCode);
                    // postal code ranges of Lombardy: 20010-27100, and Mantua's 46010-46100
                    if ((20010 <= zip && zip <= 27100) || (46010 <= zip && zip <= 46100)) {
                        isInLombardia = true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return isInLombardia;
    }


    /**
     * Callback for every request this fragment starts, dispatched by service name; results only
     * add to the map, which each search has already cleared.
     */
    @Override
    public void handleAsyncResponse(String response, ServiceNameEnum sn) {


        // Each structure is added without opening its window; with autopan on, the map pans over
        // the markers. When POIs are enabled, a POI request follows at the device location, even
        // when the search used a pinned point.
        if (sn.equals(ServiceNameEnum.RADAR)) {

            List<ProntoSoccorsoDTO> strutture = Arrays.asList(JsonParser.getInstance().fromJsonToObj(response, ProntoSoccorsoDTO[].class));

            for (ProntoSoccorsoDTO struttura : strutture) {
                addMarker(struttura, false);
            }
            if (map.getAutopan() != null && map.getAutopan()) {
                map.pan(50, true);
            }




            if (null != map.getPoi() && map.getPoi()){
                Location loc = Helper.getDeviceLocation(getActivity().getBaseContext());

                Double lat = (loc != null) ? loc.getLatitude() : null;
                Double lon = (loc != null) ? loc.getLongitude() : null;
                client.poi(lat, lon, getActivity(), handler, getActivity().getBaseContext());
            }

        }


        else if (sn.equals(ServiceNameEnum.SPEEDRADAR)) {

            // A single structure; when it parses, its marker is added with its window open and the
            // map centres on it.
            ProntoSoccorsoDTO struttura = JsonParser.getInstance().fromJsonToObj(response, ProntoSoccorsoDTO.class);
            if (struttura != null) {
                addMarker(struttura, true);
                map.centerAt(struttura.getLatitudine(), struttura.getLongitudine(), 20, 0, 0, true);



            }


        }

        else if (sn.equals(ServiceNameEnum.POI)) {


            // Each POI is added beside the structures already on the map.
            List<POIDTO> poi = Arrays.asList(JsonParser.getInstance().fromJsonToObj(response, POIDTO[].class));
            for (POIDTO p : poi) {
                addPOI(p);
            }


        } else if (sn.equals(ServiceNameEnum.DETAILPS)) {

            // The parsed structure travels to DetailStructureActivity as a Serializable extra.
            ProntoSoccorsoDTO ps = JsonParser.getInstance().fromJsonToObj(response, ProntoSoccorsoDTO.class);


            Intent intent = new Intent(getActivity().getBaseContext(), DetailStructureActivity.class);
            intent.putExtra(HelloPSConstant.Argument.DETAIL_STRUCTURE_ACTIVITY_PS, ps);

            startActivity(intent);



        }
    }

}
