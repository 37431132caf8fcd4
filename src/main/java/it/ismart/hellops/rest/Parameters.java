/*
 * Collects request parameters as name-to-string pairs, converting each value with toString.
 */
package it.ismart.hellops.rest;

import java.util.Collection;
import java.util.HashMap;

public class Parameters {
	private HashMap<String, String> hm = new HashMap<String, String>();

	public String add(String name, Object value) {
		String output 	= 	null;
		String strValue =	secureToString(value);

		// Null values and values whose text is empty are not stored, and any earlier value for
		// that name stays. add returns the value it replaced, or null.
		if (strValue != null && !strValue.equals("")) {
			output = hm.put(name, strValue);
		}

		return output;
	}

	private String secureToString(Object obj) {
		String output = null; 

		if (obj != null) {
			output = obj.toString();
		}
		return output;
	}

	public Collection<String> getParamNames() {
		return hm.keySet();
	}

	public String getParamValue(String name) {
		return hm.get(name);
	}
}
