/*
 * Hosts a three-page ViewPager (phone list, marker map, structure list) and keeps the action bar
 * menu in step with it. onCreate builds the pager and opens the map page. onCreateOptionsMenu then
 * records each menu item with its normal icon, and updateMenu restores those icons and recolors
 * the icon at the current page's position. Page fragments call back into the activity to show or
 * hide shared buttons and to refresh the highlight, while menu items switch pages or start
 * MoreActivity.
 */
package it.ismart.hellops.fragment.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import it.ismart.hellops.R;
import it.ismart.hellops.activity.more.MoreActivity;
import it.ismart.hellops.fragment.main.call.PhoneListFragment;
import it.ismart.hellops.fragment.main.map.MarkerMapFragment;
import it.ismart.hellops.fragment.main.structure.StructureListFragment;
import it.ismart.hellops.helper.ImageEffect;
import it.ismart.hellops.helper.sfpa.SFPAInput;
import it.ismart.hellops.helper.sfpa.SimpleFragmentPageAdapter;

public class MainActivity extends FragmentActivity{
	private ViewPager mViewPager;
	private SimpleFragmentPageAdapter pageAdapter;
	/**
	 * Unhighlighted icon for each menu position; updateMenu restores these before highlighting the
	 * current one.
	 */
	private SparseArray<BitmapDrawable> bdNormal;
	/**
	 * Holds menu items by position and stays null until onCreateOptionsMenu runs, so updateMenu
	 * does nothing before then.
	 */
	private SparseArray<MenuItem> menuItemView;
	
	public void updateMenu(){
		if(menuItemView!=null){
			for(int i = 0 ; i < menuItemView.size(); i++){
				menuItemView.get(i).setIcon(bdNormal.get(i));
			}
			// highlight the icon of the current page
			MenuItem mi = menuItemView.get(mViewPager.getCurrentItem());
			// The page index is used directly as a menu position, so menu items 0 to 2 must follow
			// the pager's page order.
			Bitmap bm = ImageEffect.fromMenuItemToBitmap(mi);
			Bitmap newBm = ImageEffect.doColorFilter(bm,0.5,0.5,0.5);
			ImageEffect.setBitmapToMenuItem(getResources(),mi,newBm);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main);

		pageAdapter = new SimpleFragmentPageAdapter(
				getSupportFragmentManager(),new SFPAInput(PhoneListFragment.class),
				new SFPAInput(MarkerMapFragment.class),
				new SFPAInput(StructureListFragment.class));

		mViewPager = (ViewPager) findViewById(R.id.pager);

		mViewPager.setAdapter(pageAdapter);

		// Starts on the map page (index 1) without starting its main action.
		displayMap(false);
		
		getActionBar().setDisplayShowTitleEnabled(false);
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0B569F")));
	}
	
	public void displayMap(Boolean bStartAction){
		mViewPager.setCurrentItem(1);
		MarkerMapFragment mmf = (MarkerMapFragment) pageAdapter.getItem(1);
		// A null flag is treated the same as false.
		if(bStartAction !=null && bStartAction) {
			mmf.helloPSMainAction();	
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.toolbar_top, menu);
		menuItemView = new SparseArray<MenuItem>();
		bdNormal = new SparseArray<BitmapDrawable>();
		for(int i = 0 ; i < menu.size(); i++){
			MenuItem mi = menu.getItem(i);
			menuItemView.put(i, mi);  
			
			// Position 3 stores a filtered copy of its icon as its normal state. Every icon is
			// cast to BitmapDrawable, so the menu icons must be bitmaps.
			if(i!=3){
				bdNormal.put(i, (BitmapDrawable) mi.getIcon());  
			}else{
				Bitmap bm = ImageEffect.doColorFilter(((BitmapDrawable) mi.getIcon()).getBitmap(),0,0,0.4);
				BitmapDrawable bd = new BitmapDrawable(getResources(),bm);
				bdNormal.put(i, bd);  
			}
			
		}
		// Applies the first highlight now that the items exist.
		updateMenu();
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean output;
		if (item.getItemId() == R.id.miSetup) {
			output = true;
			startActivity(new Intent(MainActivity.this, MoreActivity.class));
		} else if (item.getItemId() == R.id.miCall) {
			output = true;
			mViewPager.setCurrentItem(0);
		} else if (item.getItemId() == R.id.miMap) {
			output = true;
			displayMap(false);
		} else if (item.getItemId() == R.id.miList) {
			output = true;
			mViewPager.setCurrentItem(2);
		} else {
			output = super.onOptionsItemSelected(item);
		}
		return output;
	}
	
	public void turnOffBtn(Integer idRes){
		// The id must be in the activity's current layout, since the result is used without a null
		// check.
		View view = findViewById(idRes);
		view.setVisibility(View.INVISIBLE);
		view.setClickable(false);
		view.setOnClickListener(null);
	}
	public void turnOnBtn(Integer idRes,View.OnClickListener l){
		View view = findViewById(idRes);
		view.setVisibility(View.VISIBLE);
		view.setClickable(true);
		view.setOnClickListener(l);
	}

}
