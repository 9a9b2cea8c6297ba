package com.ixvino.ugandavotingstations;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import votingplaces.VotingPlacesServer;

/** Starts the server replacement with the sample data and points the app at it. */
public abstract class ServerTest {

    protected static final Path DATA = Path.of("stubs/server/votingplaces/places.txt");

    protected VotingPlacesServer server;
    private HttpServer fixedAnswer;

    @Before
    public void startServer() throws IOException {
        server = new VotingPlacesServer(0, DATA);
        System.setProperty(AndroidNetworking.BASE_URL_PROPERTY, "http://localhost:" + server.getPort());
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
        if (fixedAnswer != null) fixedAnswer.stop(0);
        System.clearProperty(AndroidNetworking.BASE_URL_PROPERTY);
    }

    /** Points the app at a port where nothing answers, and returns that port. */
    protected int noServer() throws IOException {
        stopServer();
        server = null;
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty(AndroidNetworking.BASE_URL_PROPERTY, "http://localhost:" + port);
        return port;
    }

    /** Points the app at a server that answers every request with this body. */
    protected void answerEveryRequestWith(String body) throws IOException {
        stopServer();
        server = null;
        fixedAnswer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        fixedAnswer.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        fixedAnswer.start();
        System.setProperty(AndroidNetworking.BASE_URL_PROPERTY, "http://localhost:" + fixedAnswer.getAddress().getPort());
    }

    /** Runs the main thread until the condition holds, as replies arrive from other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        shadowOf(getMainLooper()).idle();
        long deadline = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            Thread.sleep(10);
            // Moves the clock too, so that work posted with a delay (Picasso's batches) runs.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void waitForLoad(Activity activity) throws InterruptedException {
        waitFor(() -> {
            View progress = activity.findViewById(R.id.progress_bar);
            return progress == null || progress.getVisibility() == View.GONE;
        });
    }

    protected static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /** The first text of each row on screen. */
    protected static List<String> rows(Activity activity) {
        RecyclerView list = list(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.name))).getText().toString());
        }
        return rows;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean shows(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps a row and opens the screen that the tap starts, once it has loaded. */
    protected static Activity tap(Activity from, int position) throws Exception {
        list(from).getChildAt(position).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        waitForLoad(opened);
        return opened;
    }

    protected static Activity startApp() throws InterruptedException {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForLoad(main);
        return main;
    }
}
