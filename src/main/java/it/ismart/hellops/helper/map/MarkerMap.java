/*
 * Wrapper over a GoogleMap that sets UI options and listeners, moves the camera, and adds markers
 * while tracking them so the camera can later fit them all. The expected order is setup, then
 * addMarker calls, then pan; clear resets both the map and the tracked list. The type parameters
 * only type the adapter passed to setup. The autopan and poi flags are stored and returned here
 * but not read by this class.
 */
package it.ismart.hellops.helper.map;

import android.util.SparseArray;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Keeps every marker added through addMarker since the last clear so that pan can fit them. Icons
 * are cached per resource id.
 */
public class MarkerMap<T_Marker,T_Poi> {

    private Boolean autopan;
    private Boolean poi;

    private GoogleMap googleMap;
    private Collection<Marker> markers;
    /**
     * The icon cache is not emptied by clear, so descriptors are reused across clears.
     */
    private SparseArray<BitmapDescriptor> imgs;

    public MarkerMap(GoogleMap googleMap){
        this.googleMap = googleMap;
        markers = new ArrayList<Marker>();
        imgs = new SparseArray<BitmapDescriptor>();
    }

    /**
     * The Boolean flags are unboxed, so none may be null. A null adapter or click listener leaves
     * whatever the map already had. The adapter is registered both as the window builder and as
     * the window-click listener.
     */
    public void setup(Boolean trackMyPosition, Boolean zoomControls, Boolean myPositionBtn,CustomInfoWindowAdapter<T_Marker,T_Poi> ciwa, GoogleMap.OnMapClickListener omcl){
        googleMap.setMyLocationEnabled(trackMyPosition);
        googleMap.getUiSettings().setZoomControlsEnabled(zoomControls);
        googleMap.getUiSettings().setMyLocationButtonEnabled(myPositionBtn);
        if(ciwa!=null) {
            googleMap.setInfoWindowAdapter(ciwa);
            googleMap.setOnInfoWindowClickListener(ciwa);
        }
        if(omcl!=null){
            googleMap.setOnMapClickListener(omcl);
        }
    }
    /**
     * Zoom, tilt and bearing are applied only when non-null, otherwise the builder defaults are
     * used; latitude, longitude and animate must be non-null because they are unboxed.
     */
    public void centerAt(Double latitude, Double longitude, Integer zoom, Integer tilt, Integer bearing, Boolean animate){


        CameraPosition.Builder cameraPositionBuilder = new CameraPosition.Builder().target(new LatLng(latitude, longitude));
        if(zoom!=null)
            cameraPositionBuilder.zoom(zoom);

        if(tilt!=null)
            cameraPositionBuilder.tilt(tilt);

        if(bearing!=null)
            cameraPositionBuilder.bearing(bearing);

        CameraPosition cameraPosition = cameraPositionBuilder.build();
        if(animate)
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        else
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

    }

    /**
     * Each resource is turned into a descriptor only once; for example, two markers with the same
     * idResource decode the resource on the first call and reuse the cached descriptor on the
     * second.
     */
    public String addMarker(Integer idResource,String title, String snippet, Double latitude, Double longitude, Boolean startOpen){

        BitmapDescriptor icon = imgs.get(idResource);
        if(icon == null) {
            icon = BitmapDescriptorFactory.fromResource(idResource);
            imgs.put(idResource, icon);
        }
        return addMarker(icon,title,snippet,latitude,longitude,startOpen);
    }
    public String addMarker(BitmapDescriptor icon, String title,String snippet, Double latitude, Double longitude, Boolean startOpen){

        MarkerOptions markerOption = new MarkerOptions().position(
                new LatLng(latitude,
                        longitude));

        if(title != null)
            markerOption.title(title);
        if(icon!=null)
            markerOption.icon(icon);
        if(snippet != null)
            markerOption.snippet(snippet);

        Marker marker =  googleMap.addMarker(markerOption);
        // Adding the marker to this list is what makes pan include it.
        markers.add(marker);

        // A null startOpen counts as false.
        if(startOpen!=null && startOpen)
            marker.showInfoWindow();

        // This id is the key that CustomInfoWindowAdapter's addMarkerInfo and addPoiInfo expect.
        return marker.getId();

    }

    public void setCompass(Boolean compassEnabled){
        googleMap.getUiSettings().setCompassEnabled(compassEnabled);
    }

    public void setGesture(Boolean gestureEnabled){
        googleMap.getUiSettings().setScrollGesturesEnabled(gestureEnabled);
    }

    public void setTrafficLayer(Boolean traffic){
        googleMap.setTrafficEnabled(traffic);
    }

    /**
     * gmt must be non-null.
     */
    public void setMapType(GoogleMapTypeEnum gmt){
        googleMap.setMapType(gmt.getValue());
    }

    /**
     * Fits the camera to the bounding box of every marker added since the last clear, with padding
     * in pixels. LatLngBounds.Builder.build throws IllegalStateException when no marker was added,
     * so pan must follow at least one addMarker.
     */
    public void pan(int padding, Boolean animate){
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markers) {
            builder.include(marker.getPosition());
        }
        LatLngBounds bounds = builder.build();


        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds,padding);
        if(animate)
            googleMap.animateCamera(cu);
        else
            googleMap.moveCamera(cu);
    }

    /**
     * Clearing both the map and the list keeps pan from fitting markers that are no longer shown.
     */
    public void clear(){
        googleMap.clear();
        markers.clear();
    }


    public Boolean getAutopan() {
        return autopan;
    }

    public void setAutopan(Boolean autopan) {
        this.autopan = autopan;
    }

    public Boolean getPoi() {
        return poi;
    }

    public void setPoi(Boolean poi) {
        this.poi = poi;
    }

}
