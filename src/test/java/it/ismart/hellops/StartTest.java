package it.ismart.hellops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import it.ismart.hellops.activity.setup.Setup;
import it.ismart.hellops.activity.splashscr.SplashScreen;
import it.ismart.hellops.activity.upgrade.UpgradeActivity;
import it.ismart.hellops.constant.HelloPSConstant;
import it.ismart.hellops.fragment.main.MainActivity;
import it.ismart.hellops.host.AppLauncher;
import it.ismart.hellops.rest.JsonParser;
import it.ismart.hellops.rest.RestClient;
import it.ismart.hellops.rest.dto.ProntoSoccorsoDTO;
import it.ismart.hellops.rest.enums.SeverityStatusEnum;
import it.ismart.hellops.server.HelloPSServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

/** The start, a server failure, the upgrade screen and the client's calls. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void startActionOpensMainOnTheNearestDepartment() throws Exception {
        // With the default preferences the start action is on, so MainActivity opens with a
        // department extra and FIRST_TIME set.
        Intent next = AppLauncher.launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ProntoSoccorsoDTO ps = (ProntoSoccorsoDTO) next.getSerializableExtra(HelloPSConstant.Argument.MAP_ACTIVITY);
        assertEquals("Policlinico Milano Centro", ps.getNome());
        assertTrue(next.getBooleanExtra(HelloPSConstant.Argument.FIRST_TIME, false));
    }

    @Test
    public void startActionOffOpensMainAlone() throws Exception {
        // With START_ACTION off, MainActivity opens with no department extra.
        prefs("START_ACTION", HelloPSConstant.Flag.NO);
        Intent next = AppLauncher.launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getSerializableExtra(HelloPSConstant.Argument.MAP_ACTIVITY));
    }

    @Test
    public void anotherServerVersionOpensTheUpgradeScreen() throws Exception {
        // The server data is copied to a temp file with the version text changed from 1.0 to 2.0.
        // The replace matches the exact text, space after the colon included, so a reformatted
        // data.json would leave it unchanged and MainActivity would open instead.
        Path data = Files.createTempFile("hellops", ".json");
        Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)
                .replace("\"version\": \"1.0\"", "\"version\": \"2.0\"").getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port; getBaseUrl then gives the address to hand to
        // the app.
        HelloPSServer newer = new HelloPSServer(data, 60000).start(0);
        try {
            AppLauncher.prepareHost(newer.getBaseUrl(), AppLauncher.LAT, AppLauncher.LON);
            Intent next = AppLauncher.launch();
            assertEquals(UpgradeActivity.class.getName(), next.getComponent().getClassName());
            // The upgrade screen is built from the intent; the first child of its content is the
            // message, which must mention a new version.
            ViewGroup content = Robolectric.buildActivity(UpgradeActivity.class, next).setup().get().findViewById(android.R.id.content);
            assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains("nuova versione"));
        } finally {
            newer.stop();
        }
    }

    @Test
    public void serverFailureOpensSetupInServerKoMode() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket at once yields a port that nothing listens on, so
        // the app's call fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AppLauncher.prepareHost("http://127.0.0.1:" + closedPort + "/hps/rest/", AppLauncher.LAT, AppLauncher.LON);
        Intent next = AppLauncher.launch();
        assertEquals(Setup.class.getName(), next.getComponent().getClassName());
        // Setup built from the launch intent must show txtServerKO, so that intent carries the
        // server-failure mode.
        Setup setup = Robolectric.buildActivity(Setup.class, next).setup().get();
        assertEquals(View.VISIBLE, setup.findViewById(R.id.txtServerKO).getVisibility());
    }

    @Test
    public void aPageThatIsNotTheServersOpensSetupToo() throws Exception {
        // A JDK HttpServer on loopback answers every path with status 200 and an HTML page, so the
        // app gets a successful reply that is not the server's JSON.
        HttpServer portal = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        portal.createContext("/", exchange -> {
            byte[] page = "<html>Wi-Fi login</html>".getBytes(StandardCharsets.UTF_8);
            // The length sent is the byte count of the UTF-8 page, which is what the response body
            // receives.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        portal.start();
        try {
            AppLauncher.prepareHost("http://127.0.0.1:" + portal.getAddress().getPort() + "/hps/rest/", AppLauncher.LAT, AppLauncher.LON);
            assertEquals(Setup.class.getName(), AppLauncher.launch().getComponent().getClassName());
        } finally {
            portal.stop(0);
        }
    }

    @Test
    public void theMainThreadDoesNotWaitForASilentServer() throws Exception {
        // The socket is bound but never accepted from. Connections wait in its backlog of 50, so a
        // request connects and then gets no answer until the socket is closed.
        final ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress()); // never answers
        AppLauncher.prepareHost("http://127.0.0.1:" + silent.getLocalPort() + "/hps/rest/", AppLauncher.LAT, AppLauncher.LON);
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // A daemon timer closes the socket after 3000 ms of real time; being a daemon, it does not
        // keep the JVM running.
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    silent.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }, 3000);
        // idleFor runs the splash delay on the main looper in simulated time. If the main thread
        // made the blocking call here, it would stay stuck until the timer closed the socket, and
        // the next assert would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HelloPSConstant.SPLASHSCREEN_TIMEOUT));
        assertFalse("the main thread waited for the server", silent.isClosed());
        // Closing the socket now makes the pending call fail. The loop then waits up to 100 × 50
        // ms = 5 s for the screen that follows, whose identity is not checked.
        silent.close();
        for (int i = 0; i < 100 && shadowOf(splash).getNextStartedActivity() == null; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void departmentsMissingFromAReplyAreLoadedAgainNextTime() throws Exception {
        String full = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        // The data is reparsed with Gson, and the "reparti" key is removed so the served reply has
        // no departments.
        JsonObject none = com.google.gson.JsonParser.parseString(full).getAsJsonObject();
        none.remove("reparti");
        Path data = Files.createTempFile("hellops", ".json");
        Files.write(data, none.toString().getBytes(StandardCharsets.UTF_8));
        HelloPSServer noDepartments = new HelloPSServer(data, 60000).start(0);
        try {
            AppLauncher.prepareHost(noDepartments.getBaseUrl(), AppLauncher.LAT, AppLauncher.LON);
            RestClient client = RestClient.getInstance(RuntimeEnvironment.getApplication());
            client.setCredentials("guest", "guest");
            // The first call gets an empty list back.
            assertTrue(client.getReparti().isEmpty());
            // The full data goes back into the same file. After cleanCache returns true, the next
            // call must return all five departments, so the empty list must not have been kept.
            Files.write(data, full.getBytes(StandardCharsets.UTF_8));
            assertTrue(client.cleanCache());
            assertEquals(5, client.getReparti().size());
        } finally {
            noDepartments.stop();
        }
    }

    @Test
    public void logoutEndsTheSessionAndTheNextCallLogsInAgain() {
        RestClient client = RestClient.getInstance(RuntimeEnvironment.getApplication());
        client.setCredentials("guest", "guest");
        // cleanCache is the call that makes the client log in here, giving the session id recorded
        // next.
        assertTrue(client.cleanCache());
        String session = client.getSessionID();
        client.logout(RuntimeEnvironment.getApplication());
        // After logout, the next cleanCache must log in again and obtain a different session id.
        assertTrue(client.cleanCache());
        assertNotEquals(session, client.getSessionID());
    }

    /**
     * Asks the server for the best department from central Milan. The colour name is turned into
     * its numeric code through the server's code map, then into SeverityStatusEnum. The JSON reply
     * is parsed into a DTO, and a null type passes no department type.
     */
    private ProntoSoccorsoDTO best(String code, String radius, Integer type) {
        RestClient client = RestClient.getInstance(RuntimeEnvironment.getApplication());
        client.setCredentials("guest", "guest");
        client.setRadarDistance(radius);
        SeverityStatusEnum sse = SeverityStatusEnum.fromCodeToEnum((Integer) client.getCodici().get(code));
        return JsonParser.getInstance().fromJsonToObj(
                client.speedRadarBlocking(AppLauncher.LAT, AppLauncher.LON, sse, type), ProntoSoccorsoDTO.class);
    }

    @Test
    public void theChosenCodeAndRadiusPickTheShortestWait() {
        // With yellow, widening the radius from 20 to 50 km changes the pick from Milano Centro to
        // Bergamo, and red at 50 km picks Milano Nord, so the choice depends on both code and
        // radius.
        assertEquals("Ospedale di Bergamo", best("GIALLO", "50", null).getNome());
        assertEquals("Policlinico Milano Centro", best("GIALLO", "20", null).getNome());
        assertEquals("Ospedale Milano Nord", best("ROSSO", "50", null).getNome());
    }

    @Test
    public void departmentTypeFiltersAndNothingNearGivesNull() {
        assertEquals("Policlinico Milano Centro", best("VERDE", "50", 3).getNome());
        // With type 4 there is no match within 50 km, and the parsed reply is null.
        assertNull(best("VERDE", "50", 4));
    }
}
