// Stand-in for Google Play services maps (not available here): no tiles are drawn. Its view is a
// plain list: a status line (camera, type, traffic, controls), the open info window, then one row
// (icon and title) per marker. Tapping a row opens that marker's window, tapping the window calls
// onInfoWindowClick, and tapping the background calls onMapClick with the camera's target.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private LinearLayout root;
    private TextView status;
    private FrameLayout window;
    private LinearLayout rows;
    private boolean renderPending;

    /**
     * Creates the map on first call, so this never returns null, unlike the real getMap, which
     * gives null until the fragment's view is ready.
     */
    public GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap(new Runnable() {
                @Override
                public void run() {
                    scheduleRender();
                }
            });
        }
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleMap m = getMap();
                if (m.onMapClickListener != null) {
                    m.onMapClickListener.onMapClick(m.camera.target);
                }
            }
        });
        status = new TextView(context);
        window = new FrameLayout(context);
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleMap m = getMap();
                if (m.openMarker != null && m.onInfoWindowClickListener != null) {
                    m.onInfoWindowClickListener.onInfoWindowClick(m.openMarker);
                }
            }
        });
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        root.addView(status);
        root.addView(window);
        root.addView(rows);
        render();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        root = null;
    }

    /** Like the real map, the change shows on the next frame, once the caller has finished. */
    private void scheduleRender() {
        if (root != null && !renderPending) {
            renderPending = true;
            root.post(new Runnable() {
                @Override
                public void run() {
                    renderPending = false;
                    render();
                }
            });
        }
    }

    private void render() {
        if (root == null) {
            return;
        }
        GoogleMap m = getMap();
        Context context = root.getContext();
        status.setText("camera " + m.camera.target + " zoom " + m.camera.zoom + " | type " + m.mapType
                + " | traffic " + m.traffic + " | compass " + m.uiSettings.compass
                + " | scroll " + m.uiSettings.scrollGestures);

        window.removeAllViews();
        if (m.openMarker != null) {
            View w = null;
            if (m.infoWindowAdapter != null) {
                w = m.infoWindowAdapter.getInfoWindow(m.openMarker);
                if (w == null) {
                    w = m.infoWindowAdapter.getInfoContents(m.openMarker);
                }
            }
            if (w == null) {
                TextView text = new TextView(context);
                text.setText(m.openMarker.getTitle() + (m.openMarker.getSnippet() != null ? "\n" + m.openMarker.getSnippet() : ""));
                w = text;
            }
            if (w.getParent() instanceof ViewGroup) {
                ((ViewGroup) w.getParent()).removeView(w);
            }
            window.addView(w);
        }

        rows.removeAllViews();
        for (final Marker marker : m.markers) {
            LinearLayout row = new LinearLayout(context);
            ImageView icon = new ImageView(context);
            if (marker.getIconResource() != 0) {
                icon.setImageResource(marker.getIconResource());
            }
            TextView title = new TextView(context);
            title.setText(marker.getTitle() != null ? marker.getTitle() : marker.getPosition().toString());
            row.addView(icon);
            row.addView(title);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only opens the info window; the real map's default marker tap also centres
                    // the camera on the marker.
                    marker.showInfoWindow();
                }
            });
            rows.addView(row);
        }
    }
}
