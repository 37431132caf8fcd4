package it.ismart.hellops.helper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MenuItem;

/**
 * Bitmap effects for the action bar icons.
 */
public class ImageEffect {

	public static Bitmap fromMenuItemToBitmap(MenuItem mi) {
		return ((BitmapDrawable) mi.getIcon()).getBitmap();
	}

	/**
	 * Returns a copy of the bitmap with each colour channel scaled by its factor; alpha is kept.
	 */
	public static Bitmap doColorFilter(Bitmap src, double red, double green, double blue) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			pixels[i] = Color.argb(Color.alpha(p),
					scale(Color.red(p), red), scale(Color.green(p), green), scale(Color.blue(p), blue));
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	private static int scale(int channel, double factor) {
		return (int) Math.min(255, Math.max(0, channel * factor));
	}

	public static void setBitmapToMenuItem(Resources res, MenuItem mi, Bitmap bm) {
		mi.setIcon(new BitmapDrawable(res, bm));
	}
}
