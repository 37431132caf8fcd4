package it.ismart.hellops;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import it.ismart.hellops.constant.HelloPSConstant;
import it.ismart.hellops.helper.preference.PrefManager;
import it.ismart.hellops.helper.preference.PrefNameEnum;

import it.ismart.hellops.fragment.main.MainActivity;

import it.ismart.hellops.host.AppLauncher;
import it.ismart.hellops.rest.RestClient;
import it.ismart.hellops.server.HelloPSServer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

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
    protected static MainActivity openMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, AppLauncher.launch()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Lets the app's server calls finish and their answers reach the main thread. A task handed to
     * the pool shows as active only once its thread takes it, so quiet must last 100 ms.
     */
    protected static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int quiet = 0, i = 0; quiet < 10 && i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = pool.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            Thread.sleep(10);
        }
    }

    /** Saves preferences as name, value pairs of PrefNameEnum names. */
    protected static void prefs(String... pairs) {
        Map<PrefNameEnum, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(PrefNameEnum.valueOf(pairs[i]), pairs[i + 1]);
        }
        PrefManager.sync(RuntimeEnvironment.getApplication(), map, HelloPSConstant.SHARED_PREFERENCE_NAME);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @After
    public void dropCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
