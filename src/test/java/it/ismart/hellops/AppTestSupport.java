package it.ismart.hellops;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import it.ismart.hellops.fragment.main.MainActivity;

import it.ismart.hellops.host.AppLauncher;
import it.ismart.hellops.rest.RestClient;
import it.ismart.hellops.server.HelloPSServer;

import java.lang.reflect.Field;

/**
 * Runs each test against the HelloPS server stand-in, on a device in central Milan, with a fresh
 * RestClient (its singleton would otherwise outlive a test).
 */
public abstract class AppTestSupport {
    protected static HelloPSServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppLauncher.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void prepareDevice() throws Exception {
        Field instance = RestClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppLauncher.prepareHost(server.getBaseUrl(), AppLauncher.LAT, AppLauncher.LON);
    }

    /** Starts the app as a user does and opens the main screen that SplashScreen hands over to. */
    protected static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppLauncher.launch()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @After
    public void dropCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
