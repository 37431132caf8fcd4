// Stand-in for Google Play services maps (not available here): camera moves to a position or onto a box.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition applyTo(CameraPosition current) {
                return position;
            }
        };
    }

    /** Centres on the box; the zoom stays, as this stand-in draws no tiles to fit. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition applyTo(CameraPosition current) {
                return new CameraPosition(bounds.getCenter(), current.zoom, current.tilt, current.bearing);
            }
        };
    }
}
