/*
 * Shows the details of one pronto soccorso received under DETAIL_STRUCTURE_ACTIVITY_PS. It fills
 * the text views and wires the call, navigation, map and logo buttons to that same object. It also
 * builds a ViewPager of two or three fragments, each given the object as its argument. A
 * collapsible panel is toggled by tapping it or the infoTips header. setSearchPanel keeps the
 * panel's visibility and its arrow icon in step. The extra must be present, since the text setup
 * and every button handler read it.
 */
package it.ismart.hellops.fragment.detail;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import it.ismart.hellops.R;
import it.ismart.hellops.constant.HelloPSConstant.Argument;
import it.ismart.hellops.fragment.detail.datiComplessivi.DatiComplessiviFragment;
import it.ismart.hellops.fragment.detail.moreInfo.MoreInfoFragment;
import it.ismart.hellops.fragment.detail.reparti.RepartiFragment;
import it.ismart.hellops.fragment.main.MainActivity;
import it.ismart.hellops.helper.Helper;
import it.ismart.hellops.helper.IntentGenerator;
import it.ismart.hellops.helper.sfpa.SFPAArgument;
import it.ismart.hellops.helper.sfpa.SFPAInput;
import it.ismart.hellops.helper.sfpa.SimpleFragmentPageAdapter;
import it.ismart.hellops.rest.dto.ProntoSoccorsoDTO;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DetailStructureActivity extends FragmentActivity {
	/**
	 * Holds the activity so the anonymous listeners can reach its base context.
	 */
	private DetailStructureActivity _this;
	/**
	 * Its current visibility is the only record of whether the panel is open.
	 */
	private View vGroup;
	private ImageView infoTipsImg;
	private View infoTips;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_this = this;
		
		Helper.addBackToolbarToActivity(this);
		setContentView(R.layout.fragment_detail);
		final ProntoSoccorsoDTO ps = (ProntoSoccorsoDTO) getIntent().getSerializableExtra(Argument.DETAIL_STRUCTURE_ACTIVITY_PS);
		
		View view = getWindow().getDecorView().findViewById(android.R.id.content);
		infoTips = view.findViewById(R.id.infoTips);
		infoTipsImg = (ImageView) view.findViewById(R.id.infoTipsImg);
		vGroup = view.findViewById(R.id.vGroup);
		
		// The panel starts expanded with the down arrow.
		setSearchPanel(true);
		OnClickListener cl = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// isShown() serves as the current state: a visible panel collapses and a hidden
				// one expands.
				setSearchPanel(!vGroup.isShown());
			}
		};
		vGroup.setOnClickListener(cl);
		infoTips.setOnClickListener(cl);
		
		ImageView sdCall = (ImageView) view.findViewById(R.id.callBtn);
		sdCall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentGenerator.makeCall(_this.getBaseContext(), ps.getTelefono());
			}
		});
		
		ImageView sdNav = (ImageView) view.findViewById(R.id.navBtn);
		sdNav.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Location location = Helper.getDeviceLocation(getBaseContext());
				// Without a device location, the start coordinates are passed as null.
				Double latDevice = location != null ? location.getLatitude() : null;
				Double lngDevice = location != null ? location.getLongitude() : null;
					
				IntentGenerator.launchNavigation(_this.getBaseContext(), latDevice, lngDevice, ps.getLatitudine(), ps.getLongitudine());
			}
		});
		
		Button sdMap = (Button) view.findViewById(R.id.sdMapBtn);
		sdMap.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getBaseContext(), MainActivity.class);
				// If MainActivity is already in the task, CLEAR_TOP finishes the activities above
				// it, this one included, instead of stacking another copy.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra(Argument.MAP_ACTIVITY, ps);
				startActivity(i);
			}
		});
		
		ImageView logoBtn = (ImageView) view.findViewById(R.id.logoBtn);
		logoBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getBaseContext(), MainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Unlike the map button, this intent carries no structure, only the
				// MAIN_ACTION_MAP_ACTIVITY flag.
				i.putExtra(Argument.MAIN_ACTION_MAP_ACTIVITY, true);
				startActivity(i);
			}
		});
		
		/** Set data in View. */
		Helper.updateTextView(view, R.id.sdNomePS, null, null, ps.getNome(), null);
		Helper.updateTextView(view, R.id.sdUbicazione, null, null, ps.getUbicazione(), null);
		BigDecimal value;
		if (ps.getDistanza() != null) {
			// The distance is cut to two decimals by rounding down, never up. For example, 2.999
			// shows as 2.99 and 3.14159 as 3.14. A missing distance becomes zero.
			value = new BigDecimal(ps.getDistanza().doubleValue()).setScale(2, RoundingMode.FLOOR);
		} else {
			value = BigDecimal.ZERO;
		}
		Helper.updateTextView(view, R.id.sdDistanza, "Km ", null, value, "0");
		Helper.updateTextView(view, R.id.sdTelefono, "Tel: ", null, ps.getTelefono(), "Non presente");
		Helper.updateTextView(view, R.id.sdCitta, null, null, ps.getCitta(), null);
		Helper.updateTextView(view, R.id.sdCap, null, null, ps.getCap(), null);
		
		SFPAInput[] input;
		// When hasNoData is true, the Reparti page is left out. The first two pages keep the same
		// order in both cases, so index 1 is always DatiComplessiviFragment.
		if (Helper.hasNoData(ps)) {
			input = new SFPAInput[2];
			input[0] = new SFPAInput(MoreInfoFragment.class, new SFPAArgument(Argument.MORE_INFO_FRAGMENT, ps));
			input[1] = new SFPAInput(DatiComplessiviFragment.class, new SFPAArgument(Argument.DATI_COMPLESSIVI_FRAGMENT, ps));
		} else {
			input = new SFPAInput[3];
			input[0] = new SFPAInput(MoreInfoFragment.class, new SFPAArgument(Argument.MORE_INFO_FRAGMENT, ps));
			input[1] = new SFPAInput(DatiComplessiviFragment.class, new SFPAArgument(Argument.DATI_COMPLESSIVI_FRAGMENT, ps));
			input[2] = new SFPAInput(RepartiFragment.class, new SFPAArgument(Argument.REPARTI_FRAGMENT, ps));
		}
		
		/** Set adapter. */
		SimpleFragmentPageAdapter mPagerAdapter = new SimpleFragmentPageAdapter(getSupportFragmentManager(), input);
		ViewPager mPager = (ViewPager) super.findViewById(R.id.pager);
		mPager.setAdapter(mPagerAdapter);
		// Opening on index 1 shows the general-data page first, with MoreInfo one swipe to the
		// left.
		mPager.setCurrentItem(1);
	}

	/**
	 * Showing the panel sets VISIBLE with a down arrow. Hiding it sets GONE, so the panel also
	 * gives up its layout space, and shows an up arrow.
	 */
	private void setSearchPanel(Boolean enable) {
		if (enable) {
			infoTipsImg.setImageDrawable(getResources().getDrawable(R.drawable.icn_arrow_down));
			vGroup.setVisibility(View.VISIBLE);
		} else {
			infoTipsImg.setImageDrawable(getResources().getDrawable(R.drawable.icn_arrow_up));
			vGroup.setVisibility(View.GONE);
		}
	}
}
