/*
 * AsyncTask that calls one backend service off the UI thread and returns the raw text reply.
 * doInBackground calls ServiceCaller. If the reply is the session-expired marker, it refreshes the
 * session through the RestClient singleton and repeats the call once with the new _s. Built with a
 * Context and message, it shows a non-cancelable progress dialog while it runs. Built with a
 * handler, it passes the reply and the service name to that handler on completion. The addAdv
 * helpers build a clickable advert view inside a RelativeLayout, picking among slots by weight.
 */
package it.ismart.hellops.rest;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.ismart.hellops.R;
import it.ismart.hellops.constant.HelloPSConstant;
import it.ismart.hellops.helper.AsyncServiceHandler;
import it.ismart.hellops.helper.Helper;
import it.ismart.hellops.helper.IntentGenerator;
import it.ismart.hellops.rest.dto.AdvSlotDTO;
import it.ismart.hellops.rest.enums.MethodHTTPEnum;
import it.ismart.hellops.rest.enums.ServiceNameEnum;
import it.ismart.hellops.rest.serviceCaller.ServiceCaller;

import java.util.Collection;
import java.util.concurrent.ExecutionException;

public class Retriver extends AsyncTask<Object, Void, String> {
	private MethodHTTPEnum 		mtd;
	private String 				baseURL;
	private Parameters			params;
	private Context				context;
	private AsyncServiceHandler ash;
	private ProgressDialog 		dialog;
	private ServiceNameEnum		sne;

	/**
	 * The dialog is created here, so context must be one that can host a dialog.
	 */
	public Retriver(MethodHTTPEnum mtd, String baseURL, ServiceNameEnum sne,
                    Parameters params, Context context, String msg, AsyncServiceHandler ash) {
		dialog = new ProgressDialog(context, R.style.MyTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setMessage(msg);
		dialog.setCancelable(false);

		this.context 	= context;
		this.mtd 		= mtd;
		this.baseURL 	= baseURL;
		this.params 	= params;
		this.ash		= ash;
		this.sne		= sne;
	}
	
	/**
	 * Has no dialog. The handler still receives the result in onPostExecute.
	 */
	public Retriver(MethodHTTPEnum mtd, String baseURL, ServiceNameEnum sne, Parameters params,
                    AsyncServiceHandler ash) {
		this.mtd 		= mtd;
		this.baseURL 	= baseURL;
		this.params 	= params;
		this.ash		= ash;
		this.sne		= sne;
	}

	/**
	 * Has no dialog or handler. The result is available only through get().
	 */
	public Retriver(MethodHTTPEnum mtd, String baseURL, 
			ServiceNameEnum sne, Parameters params) {
		this.mtd 		= mtd;
		this.baseURL 	= baseURL;
		this.params 	= params;
		this.sne		= sne;
	}

	private void addAdv(RelativeLayout mainView, Integer idAdvLayoutAbove, Integer idAdvLayout, AdvSlotDTO slot) {
		addAdv(mainView, idAdvLayoutAbove, idAdvLayout, slot.getSrcImage(), slot.getBckColor(), slot.getTextColor(), slot.getTxt(), slot.getAdvTag());
	}

	/**
	 * Picks one slot at random by its p weight: it draws a value in [0,1) and walks the running
	 * sum. Example: weights 0.2, 0.5 and 0.3 with a draw of 0.6. The draw is not below 0.2, but it
	 * is below 0.7, so the second slot wins. Weights summing to 1 ensure a slot is found.
	 */
	private void addAdv(RelativeLayout mainView, Integer idAdvLayoutAbove, Integer idAdvLayout, Collection<AdvSlotDTO> slots) {
		Double p = Math.random();
		AdvSlotDTO 	slot = null;

		Double pMin = 0d;
		for (AdvSlotDTO s: slots) {
			if (p < s.getP() + pMin) {
				slot = s;
				break;
			}

			pMin += s.getP();
		}

		addAdv(mainView, idAdvLayoutAbove, idAdvLayout, slot.getSrcImage(), slot.getBckColor(), slot.getTextColor(), slot.getTxt(), slot.getAdvTag());
	}

	/**
	 * Stacks a 100-pixel-high image above the text inside a vertical container. The container is
	 * placed above idAdvLayoutAbove when that is given. A click opens the advert URL for advTag.
	 */
	private void addAdv(RelativeLayout mainView, Integer idAdvLayoutAbove, Integer idAdvLayout, String srcImage, String bckColor, String textColor, String txt, final String advTag) {
		LinearLayout     advLayout 		= new LinearLayout(context);
		advLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams lpAdvLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (idAdvLayoutAbove != null)
			lpAdvLayout.addRule(RelativeLayout.ABOVE, idAdvLayoutAbove);

		advLayout.setLayoutParams(lpAdvLayout);
		advLayout.setBackgroundColor(context.getResources().getColor(R.color.Black));
		// This id lets a later advert be placed above this one through idAdvLayoutAbove.
		advLayout.setId(idAdvLayout);
		advLayout.setPadding(1, 1, 1, 1);

		ImageView 		advImage 		= new ImageView(context);
		advImage.setPadding(2, 2, 2, 2);
		advImage.setBackgroundColor(context.getResources().getIdentifier(bckColor, null, null));
		advImage.setImageBitmap(Helper.getBitmapWithCache(srcImage));
		advImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));

		TextView advText = new TextView(context);
		advText.setBackgroundColor(context.getResources().getIdentifier(bckColor, null,  null));
		advText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		advText.setText(txt);
		advText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		advText.setTextColor(context.getResources().getIdentifier(textColor, null, null));

		advLayout.addView(advImage);
		advLayout.addView(advText);

		mainView.addView(advLayout);

		advLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The URL is built at click time, so it carries the session ID current at that
				// moment.
				String url = RestClient.getInstance(context).getAdvUrl(advTag);
				IntentGenerator.openUrl(context, url);
			}
		});
	}

	@Override
	protected void onPreExecute() {
		if (dialog != null) dialog.show();
	}

	@Override
	protected void onPostExecute(final String result) {
		// dialog is null for the constructors without a Context, so nothing is shown or dismissed.
		if (dialog != null &&  dialog.isShowing()) {
			dialog.dismiss();
		}

		if (ash != null) {
			try {
				// The task has finished by now, so get() returns at once with the same value as
				// result.
				ash.handleAsyncResponse(get(), sne);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected String doInBackground(Object... objs) {
		String output = ServiceCaller.callService(baseURL, mtd, sne.getName(), params);
		// on an expired session, log in again and retry the call once
		if (HelloPSConstant.Service.SESSION_EXPIRED.equals(output)) {
			// getInstance(null) relies on the singleton already existing. The login runs as a
			// separate task on the thread pool while this thread waits for it.
			RestClient.getInstance(null).refreshSessionID();
			// Replaces the stale _s in the shared params. A second expired-session reply is
			// returned unchanged.
			params.add("_s", RestClient.getInstance(null).getSessionID());
			output = ServiceCaller.callService(baseURL, mtd, sne.getName(), params);
		}
				
		return output;
	}
}
