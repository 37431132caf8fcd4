package it.ismart.hellops.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the other apps that HelloPS hands work to: the dialer, the navigator and the browser.
 * Callers pass a base context, so every intent starts a new task.
 */
public class IntentGenerator {

	public static void makeCall(Context context, String number) {
		start(context, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
	}

	/**
	 * A null start position leaves the navigator to start from where the device is.
	 */
	public static void launchNavigation(Context context, Double latFrom, Double lngFrom, Double latTo, Double lngTo) {
		String url = "http://maps.google.com/maps?daddr=" + latTo + "," + lngTo;
		if (latFrom != null && lngFrom != null) {
			url += "&saddr=" + latFrom + "," + lngFrom;
		}
		openUrl(context, url);
	}

	public static void openUrl(Context context, String url) {
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	private static void start(Context context, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
