/*
 * Builds every pager fragment up front from SFPAInput descriptions and serves them by position.
 * For each input the constructor creates the class through its no-argument constructor. It then
 * packs the arguments into a Bundle and appends the fragment, so page order follows argument
 * order.
 */
package it.ismart.hellops.helper.sfpa;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SimpleFragmentPageAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments	=	new ArrayList<Fragment>();

	public SimpleFragmentPageAdapter(FragmentManager fm, SFPAInput... data) {
		super(fm);
		
		for (SFPAInput input: data) {
			try {
				Fragment 		fragment	= input.getCls().newInstance();
				Bundle			bundle		= new Bundle(); 
				
				
				for (SFPAArgument arg: input.getArguments()) {
					bundle.putSerializable(arg.getName(), arg.getValue());
				}
				
				fragment.setArguments(bundle);
				
				fragments.add(fragment);
				
			} catch (Exception e) {
				e.printStackTrace();
				throw new FragmentNewInstanceException(e);
			}

		}
	}

	@Override
	public Fragment getItem(int position) {
		// position must lie in 0 to getCount()-1, or List.get throws.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	public List<Fragment> getFragments() {
		return fragments;
	}
}
