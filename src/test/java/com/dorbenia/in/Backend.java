package com.dorbenia.in;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

/**
 * Starts the backend replacement (stubs/backend.py) once for the test run on a free port, and
 * points the app's HTTP traffic at it through the JVM's proxy setting.
 */
public final class Backend {

    private static Process server;

    /** What the server printed: its stand-in for the SMS it sends (passwords, OTPs). */
    public static final java.util.List<String> output = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        int port;
        // Port 0 makes the system pick a free port; the socket is closed again so the Python
        // server can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new ProcessBuilder("python3", new File("stubs/backend.py").getAbsolutePath(), String.valueOf(port))
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // This blocks until the server's first line, and anything but a listening line stops the
        // run.
        String line = out.readLine();
        if (line == null || !line.contains("listening")) {
            throw new IllegalStateException("backend did not start: " + line);
        }
        // Reading goes on so the server does not stall on a full output pipe, and each line is
        // recorded.
        Thread drain = new Thread(() -> {
            try {
                for (String said; (said = out.readLine()) != null; ) {
                    output.add(said);
                }
            } catch (Exception ignored) { }
        });
        drain.setDaemon(true);
        drain.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Plain http requests then go to the local server, whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * Runs the main looper until the condition holds (answers from the server arrive on it), for
     * at most ten seconds.
     */
    public static boolean idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms give the ten seconds.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private Backend() {
    }
}
