// Stand-in for the Android device and its launcher: runs the app in Robolectric. It does the host's
// part only (grants the permissions, gives the device a position, stores the server address as the
// Setup screen does), starts SplashScreen and prints the screen that opens.
// Run: mvn -B test -Dtest=AppLauncher [-Dhellops.url=<base url>]; without a URL it starts the
// HelloPS server stand-in itself.
package it.ismart.hellops.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import it.ismart.hellops.activity.splashscr.SplashScreen;
import it.ismart.hellops.constant.HelloPSConstant;
import it.ismart.hellops.helper.preference.PrefManager;
import it.ismart.hellops.helper.preference.PrefNameEnum;
import it.ismart.hellops.rest.dto.ProntoSoccorsoDTO;
import it.ismart.hellops.server.HelloPSServer;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /** Where the device is: central Milan. */
    public static final double LAT = 45.4642, LON = 9.1900;

    public static HelloPSServer startServer() throws Exception {
        return new HelloPSServer(Paths.get("stubs/server/data.json"), 30 * 60 * 1000L).start(0);
    }

    /** The host's part: permissions, a position (null for none) and the server address. */
    public static void prepareHost(String serverUrl, Double lat, Double lon) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        Location location = null;
        if (lat != null) {
            location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(lat);
            location.setLongitude(lon);
        }
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        PrefManager.sync(app, Collections.singletonMap(PrefNameEnum.SERVER_URL, serverUrl),
                HelloPSConstant.SHARED_PREFERENCE_NAME);
    }

    /**
     * Starts SplashScreen, lets its delay pass and returns the intent of the screen it opens; a
     * screen opened by the crash handler of a failed server call comes from another thread, so
     * this waits up to five seconds for it.
     */
    public static Intent launch() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HelloPSConstant.SPLASHSCREEN_TIMEOUT));
        Intent next = shadowOf(splash).getNextStartedActivity();
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void start() throws Exception {
        String url = System.getProperty("hellops.url", "");
        HelloPSServer server = url.isEmpty() ? startServer() : null;
        prepareHost(server != null ? server.getBaseUrl() : url, LAT, LON);
        Intent next = launch();
        ProntoSoccorsoDTO ps = (ProntoSoccorsoDTO) next.getSerializableExtra(HelloPSConstant.Argument.MAP_ACTIVITY);
        Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        System.out.println("SplashScreen opened " + next.getComponent().getShortClassName()
                + (ps != null ? " on " + ps.getNome() + " (" + String.format("%.2f", ps.getDistanza()) + " km)" : ""));
        if (server != null) {
            server.stop();
        }
    }
}
