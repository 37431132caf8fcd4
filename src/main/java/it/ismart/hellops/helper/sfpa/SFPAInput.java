/*
 * Describes one pager page: the Fragment class to instantiate and the named arguments to hand it.
 */
package it.ismart.hellops.helper.sfpa;

import android.support.v4.app.Fragment;

import java.util.Arrays;
import java.util.List;

public class SFPAInput {
	private Class<? extends Fragment>	cls;
	private List<SFPAArgument>			arguments;
	
	public SFPAInput(Class<? extends Fragment> cls, SFPAArgument... arguments) {
		this.cls 		= cls;
		// Arrays.asList gives a fixed-size list backed by the varargs array. With no arguments the
		// list is empty.
		this.arguments 	= Arrays.asList(arguments);
	}
	
	public Class<? extends Fragment> getCls() {
		return cls;
	}

	public List<SFPAArgument> getArguments() {
		return arguments;
	}
}
