// Stand-in for Google Play services maps (not available here): a move of the camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition applyTo(CameraPosition current);
}
