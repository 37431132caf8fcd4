/*
 * Lists the preference keys, each tied to the string tag that PrefManager stores it under, and
 * maps a stored tag back to its constant.
 */
package it.ismart.hellops.helper.preference;

public enum PrefNameEnum {
	MAP_TRAFFIC		("map_traffic"),
	RADAR_RANGE		("radar_range"),
	SERVER_URL		("server_url"),
	CON_TIMEOUT		("con_timeout"),
	READ_TIMEOUT	("read_timeout"),

	MAP_COMPASS		("map_compass"),
	MAP_GESTURE		("map_gesture"),
	MAP_POI			("map_poi"),
	MAP_AUTOPAN		("map_autopan"),
	MAP_TYPE		("map_type"),

	START_ACTION	("start_action"),
	;

	private String 	tag;

	public String getTag() {
		return tag;
	}

	private PrefNameEnum(String tag) {
		this.tag = tag;
	}

	/**
	 * Scans every constant and returns the one whose tag equals the argument. It returns null when
	 * nothing matches, including for a null tag. The tags are distinct, so at most one constant
	 * matches.
	 */
	public static PrefNameEnum fromStringToEnum(String tag) {
		PrefNameEnum output = null;

		for (PrefNameEnum pne: PrefNameEnum.values()) {
			if (pne.getTag().equals(tag)) {
				output = pne;
			}
		}

		return output;
	}
}
