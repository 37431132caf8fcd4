// Stand-in for Google Play services maps (not available here): the map's controls, kept as flags.
package com.google.android.gms.maps;

public final class UiSettings {
    boolean zoomControls, myLocationButton, compass, scrollGestures = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }
}
