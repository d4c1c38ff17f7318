/*
 * Test helper that uses socat to link a pseudo terminal at /dev/ttyS2, the port SerialHelper opens
 * by default, to a second one at PEER. This lets a test check a screen's serial traffic byte by
 * byte. start must come first. expect checks what the app wrote, write feeds bytes back as the
 * device would, and stop or destroy end the screen's DispQueue thread. The static helpers drive
 * the main looper for tests whose events come from other threads.
 */
package com.wh.dianci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.android.controller.ActivityController;

/** A pty at /dev/ttyS2 made by socat; the test reads and writes its other end. */
public class SerialPeer {
    static final String PEER = "/tmp/serial-peer";
    private Process socat;
    private FileOutputStream out;
    private final StringBuffer got = new StringBuffer();

    public SerialPeer start() throws Exception {
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=/dev/ttyS2", "pty,raw,echo=0,link=" + PEER).start();
        // Waits up to 2 s (200 × 10 ms) for socat to create both links before opening them.
        for (int i = 0; i < 200 && !(new File(PEER).exists() && new File("/dev/ttyS2").exists()); i++) Thread.sleep(10);
        FileInputStream in = new FileInputStream(PEER);
        out = new FileOutputStream(PEER);
        new Thread(() -> {
            byte[] b = new byte[256];
            try {
                // Every byte read becomes two upper-case hex digits, so {0xAA, 0x78} appends
                // "AA78"; the loop ends when the pty closes or the read fails.
                for (int n; (n = in.read(b)) > 0; ) for (int i = 0; i < n; i++) got.append(String.format("%02X", b[i] & 0xFF));
            } catch (Exception ignored) {
            }
        }).start();
        return this;
    }

    /** The codes, in order and nothing else, reach the device. */
    public void expect(String... codes) throws Exception {
        String want = String.join("", codes).toUpperCase();
        // Waits up to 5 s for enough digits, then 50 ms more, so any extra bytes arrive and make
        // the comparison fail; expect("aa78", "cc") wants exactly "AA78CC".
        for (int i = 0; i < 500 && got.length() < want.length(); i++) Thread.sleep(10);
        Thread.sleep(50);
        assertEquals(want, got.toString());
        got.setLength(0);
    }

    public void write(int... bytes) throws Exception {
        // FileOutputStream.write(int) sends only the low 8 bits, so 0xAA goes out as one byte.
        for (int b : bytes) out.write(b);
        out.flush();
    }

    public void stop(Object activity) throws Exception {
        ((Thread) field(activity, "DispQueue")).interrupt();
        if (socat != null) {
            socat.destroy();
            socat.waitFor();
        }
    }

    /** Leaves the screen as the system does: its display thread ends and the named ticks are gone. */
    public static void destroy(ActivityController<?> c, String... ticks) throws Exception {
        c.pause().stop().destroy();
        Thread queue = (Thread) field(c.get(), "DispQueue");
        queue.join(2000);
        assertFalse(queue.isAlive());
        // For each named Handler field, this checks that no message with what 1 is still queued.
        for (String tick : ticks) assertFalse(tick, ((Handler) field(c.get(), tick)).hasMessages(1));
    }

    public static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so the field must be declared
        // there, not inherited.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Runs the main looper until the check holds (5 s at most). */
    public static void until(Check c) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.ok()) return;
            // The real sleep lets serial data arrive from other threads between looper runs.
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Moves the main looper's clock on until the check holds (about an hour at most). */
    public static void tickUntil(Check c) throws Exception {
        // 40000 steps of 100 ms give 4,000,000 ms, about 67 minutes of looper time; the check runs
        // before each step.
        for (int i = 0; i < 40000 && !c.ok(); i++) idleFor(100);
        if (!c.ok()) fail("clock ran out");
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public interface Check {
        boolean ok() throws Exception;
    }
}
