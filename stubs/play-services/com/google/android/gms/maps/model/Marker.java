// Stand-in for Google Play services maps (not available here): a marker on the map.
package com.google.android.gms.maps.model;

public final class Marker {
    /** Told when the marker asks for its info window. */
    public interface Host {
        void showInfoWindow(Marker marker);
    }

    private final Host host;
    private final String id;
    private final MarkerOptions options;

    public Marker(Host host, String id, MarkerOptions options) {
        this.host = host;
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    /** The icon's drawable id, 0 for the default marker. */
    public int getIconResource() {
        return options.icon != null ? options.icon.resourceId : 0;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }
}
