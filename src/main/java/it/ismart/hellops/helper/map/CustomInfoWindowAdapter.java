/*
 * Map info-window adapter and window-click listener that keeps two maps keyed by marker id, one
 * for marker data and one for POI data, filled through addMarkerInfo and addPoiInfo. When the map
 * asks for a window or reports a click on one, the id is looked up in the marker map first and
 * then in the POI map. The matching abstract hook then fills or handles the single shared view for
 * that kind. A marker registered in neither map gets no custom window, so data must be added under
 * the id the map assigned before its window opens.
 */
package it.ismart.hellops.helper.map;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;

public abstract class CustomInfoWindowAdapter<T_Marker,T_Poi> implements GoogleMap.InfoWindowAdapter,GoogleMap.OnInfoWindowClickListener {

    /**
     * One view per kind is reused for every window, so each hook must overwrite all the contents
     * it shows.
     */
    private View markerView;
    private View poiView;

    private HashMap<String, T_Marker> hmMarkerInfo;
    private HashMap<String, T_Poi> hmPoiInfo;


    public void addMarkerInfo(String idMarker, T_Marker markerInfo){
        hmMarkerInfo.put(idMarker,markerInfo);
    }

    public void addPoiInfo(String idMarker, T_Poi poiInfo){
        hmPoiInfo.put(idMarker,poiInfo);
    }

    public CustomInfoWindowAdapter(View markerView, View poiView){
        this.markerView = markerView;
        this.poiView = poiView;
        hmMarkerInfo = new HashMap<String, T_Marker>();
        hmPoiInfo = new HashMap<String, T_Poi>();
    }

    /**
     * Consulted only when getInfoWindow returns null, as happens for unregistered markers;
     * returning null here leaves the map's default window.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View output = null;
        Boolean bIsMarker = isMarker(marker);
        if(bIsMarker !=null){
            if(bIsMarker){
                onMarkerClick(markerView,hmMarkerInfo.get(marker.getId()),marker);
                output = markerView;
            }else{
                onPoiClick(poiView,hmPoiInfo.get(marker.getId()),marker);
                output = poiView;
            }
        }
        return output;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Boolean bIsMarker = isMarker(marker);
        if(bIsMarker !=null) {
            if (bIsMarker) {
                onInfoWindowMarkerClick(markerView, hmMarkerInfo.get(marker.getId()), marker);
            } else {
                onInfoWindowPoiClick(poiView, hmPoiInfo.get(marker.getId()), marker);
            }
        }
    }

    /**
     * Three-way result: true for marker data, false for POI data, and null when the id maps to a
     * non-null value in neither map. An id registered in both maps counts as a marker.
     */
    private Boolean isMarker(Marker marker){
        Boolean output = null;
        T_Marker markerInfo = hmMarkerInfo.get(marker.getId());

        if(markerInfo != null)
            output = true;
        else{
            T_Poi poiInfo = hmPoiInfo.get(marker.getId());
            if(poiInfo != null)
                output = false;
        }
        return output;
    }

    protected abstract void onMarkerClick(View v, T_Marker markerInfo, Marker marker);

    protected abstract void onPoiClick(View v, T_Poi poiInfo, Marker marker);

    protected abstract void onInfoWindowMarkerClick(View v, T_Marker markerInfo, Marker marker);

    protected abstract void onInfoWindowPoiClick(View v, T_Poi poiInfo, Marker marker);
}
