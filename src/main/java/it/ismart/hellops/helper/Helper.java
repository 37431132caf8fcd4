/*
 * Stateless static utilities used across screens. They fetch a bitmap through a URL connection
 * with caching enabled, read the device's last known location, and install a back-only custom
 * action bar. They also fill a spinner from the keys of a linked map, compose text into a
 * TextView, and flag DTOs in which any counter is negative. None of the methods call each other,
 * except that both hasNoData overloads rely on isNegative.
 */
package it.ismart.hellops.helper;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import it.ismart.hellops.R;
import it.ismart.hellops.rest.dto.ProntoSoccorsoDTO;
import it.ismart.hellops.rest.dto.StrutturaDTO;

import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedHashMap;

public class Helper {

    /**
     * Returns null when the connection's content is anything other than a Bitmap, or when any
     * exception occurs; the exception is only printed, so callers must check for null.
     */
    public static Bitmap getBitmapWithCache(String strUrl) {
        Bitmap output=null;
        try {
            URL url = new URL(strUrl );
            URLConnection connection = url.openConnection();
            connection.setUseCaches(true);
            Object response = connection.getContent();

            if (response instanceof Bitmap) {
                output = (Bitmap)response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }



    /**
     * Prefers the GPS provider's cached fix and asks the network provider only when GPS has none;
     * no fresh fix is requested, so the result is null when neither provider has a cached one.
     */
    public static Location getDeviceLocation(Context context){
        LocationManager mLocationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);


        Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        if(location==null) {
            location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        return location;
    }

    /**
     * The activity's action bar must exist, since getActionBar() is used without a null check; the
     * back button in the custom layout simply finishes the activity.
     */
    public static void addBackToolbarToActivity(final Activity act){
        View mCustomView = LayoutInflater.from(act).inflate(R.layout.actionbar_only_back, null);
        ImageButton imageButton = (ImageButton ) mCustomView.findViewById(R.id.imgSetupBack);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finish();
            }
        });
        ActionBar mActionBar = act.getActionBar();
        // Home and title are hidden so that only the custom view shows once display of custom
        // views is enabled below.
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0B569F")));
    }

    /**
     * Entries are the map keys in insertion order, converted with toString; the values are
     * ignored. For example, keys {A, B} with firstEntry "Choose" give ["Choose", "A", "B"], and
     * with a null firstEntry give ["A", "B"].
     */
    public static void initializeSpinner(String firstEntry,LinkedHashMap<String, Object> table, Spinner spin, Context context){
        String[] strings = new String[firstEntry!=null?table.keySet().size()+1:table.keySet().size()];
        Object[] keys = table.keySet().toArray();
        // the optional first entry shifts the keys by one position
        int offset = firstEntry!=null ? 1 : 0;
        if(firstEntry!=null)
            strings[0] = firstEntry;

        for (int i = 0; i < keys.length; i++) {
            strings[i+offset] = keys[i].toString();
        }
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(context, R.layout.spinner_text, strings);
        spin.setAdapter(adapter);
    }

    /**
     * Each null part is skipped. A null value falls back to valueNullCase, or to "" when that is
     * null too. For example, before "Wait ", value 5 and after " min" give "Wait 5 min", while a
     * null value with valueNullCase "-" gives "Wait - min".
     */
    public static void updateTextView(View view, int idField, String before, String after, Object value,String valueNullCase){
        TextView tv = (TextView) view.findViewById(idField);
        String text = "";
        if(value == null  && valueNullCase!=null)
            text = valueNullCase;
        else if(value!=null)
            text = value.toString();
        if(before!=null)
            text = before + text;
        if(after!=null)
            text = text + after;
        tv.setText(text);
    }

    /**
     * A null count is treated as not negative.
     */
    private static Boolean isNegative(Integer n) {
        Boolean output = false;
        if (n != null && Integer.signum(n) == -1)
            output = true;
        return output;
    }

    /**
     * True only when ps is non-null and at least one of the twelve coda, oss and visita counters
     * is below zero; a null ps or all-null counters give false.
     */
    public static Boolean hasNoData(ProntoSoccorsoDTO ps) {
        Boolean output = false;
        if (ps != null
                && (Helper.isNegative(ps.getCodaBianco())
                || Helper.isNegative(ps.getCodaGiallo())
                || Helper.isNegative(ps.getCodaRosso())
                || Helper.isNegative(ps.getCodaVerde())
                || Helper.isNegative(ps.getOssBianco())
                || Helper.isNegative(ps.getOssGiallo())
                || Helper.isNegative(ps.getOssRosso())
                || Helper.isNegative(ps.getOssVerde())
                || Helper.isNegative(ps.getVisitaBianco())
                || Helper.isNegative(ps.getVisitaGiallo())
                || Helper.isNegative(ps.getVisitaRosso())
                || Helper.isNegative(ps.getVisitaVerde())
        ))
            output = true;
        return output;
    }

    /**
     * Same test as the overload above, limited to the four coda counters.
     */
    public static Boolean hasNoData(StrutturaDTO str) {
        Boolean output = false;
        if (str != null
                && (Helper.isNegative(str.getCodaBianco())
                || Helper.isNegative(str.getCodaGiallo())
                || Helper.isNegative(str.getCodaRosso())
                || Helper.isNegative(str.getCodaVerde())
        ))
            output = true;
        return output;
    }

}
