/*
 * Pairs a name with a Serializable value. SimpleFragmentPageAdapter puts the value into a
 * fragment's argument Bundle under that name.
 */
package it.ismart.hellops.helper.sfpa;

import java.io.Serializable;

public class SFPAArgument {
	private Serializable	value;
	private String 			name; 
	
	public SFPAArgument(String name, Serializable value) {
		this.value 	= value;
		this.name	= name;
	}
	
	public Serializable getValue() {
		return value;
	}
	
	public String getName() {
		return name;
	}
}
