/*
 * Helpers for tests that talk to the stub HTTP server. start seeds a temporary home from
 * stubs/server/data and ensures the server is up. settle waits until the main looper and the app's
 * network threads are quiet.
 */
package com.wh.dianci.http;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubserver.StubServer;

/** Test support: the server stand-in on stub.port, and waiting for the app's HTTP threads. */
public class StubNet {

    /** Starts the stand-in once (home: a copy of stubs/server/data) and returns the home it serves. */
    public static File start() throws Exception {
        File home = Files.createTempDirectory("stubhome").toFile();
        for (File f : new File("stubs/server/data").listFiles())
            Files.copy(f.toPath(), new File(home, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        StubServer.ensureStarted(Integer.getInteger("stub.port"), home);
        // Reads the home back from stubserver.home, so callers edit the directory the running
        // server uses rather than the copy just made.
        return new File(System.getProperty("stubserver.home"));
    }

    /** Idles the main looper and joins the request/download threads until none is left. */
    public static void settle() throws InterruptedException {
        boolean any;
        // Loops because a joined thread may post work that starts new requests; it ends only on a
        // pass that finds no such thread and an idle looper.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            any = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().equals("NoHttp") || t.getName().equals("UpdateAppUtils")) {
                    t.join(10000);
                    any = true;
                }
            }
        } while (any || !shadowOf(Looper.getMainLooper()).isIdle());
    }
}
