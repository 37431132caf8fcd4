/*
 * Gives a typed name to each GoogleMap map-type constant; getValue unwraps it for
 * GoogleMap.setMapType.
 */
package it.ismart.hellops.helper.map;

import com.google.android.gms.maps.GoogleMap;

public enum GoogleMapTypeEnum {
    HYBRID(GoogleMap.MAP_TYPE_HYBRID),
    NONE(GoogleMap.MAP_TYPE_NONE),
    NORMAL(GoogleMap.MAP_TYPE_NORMAL),
    SATELLITE(GoogleMap.MAP_TYPE_SATELLITE),
    TERRAIN(GoogleMap.MAP_TYPE_TERRAIN);

    private Integer value;

    public Integer getValue() {
        return value;
    }

    GoogleMapTypeEnum(int type) {
        value = type;
    }
}
