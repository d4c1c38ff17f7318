/*
 * Copies accounts.txt and iptable.txt into a fresh temp directory and starts StubServer there, on
 * the port given in the stub.port property. It then builds the launcher screen and prints it.
 * After 5 s of looper time it builds whatever screen the first one started, runs it for 1 s and
 * prints it too. The output therefore shows the splash and the screen the splash routes to.
 */
package com.wh.dianci;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.StubServer;

/**
 * Not a test: the README's start command (mvn -q test -Dtest=StartApp). Starts the server stand-in,
 * opens the manifest's launcher entry (-Dactivity= picks another launcher screen), lets the splash
 * run and prints the screen that shows with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        File home = Files.createTempDirectory("stub").toFile();
        for (String f : new String[]{"accounts.txt", "iptable.txt"})
            Files.copy(new File("stubs/server/data", f).toPath(), new File(home, f).toPath());
        StubServer.ensureStarted(Integer.getInteger("stub.port"), home);

        Application app = RuntimeEnvironment.getApplication();
        // This is SplishActivity unless the activity property names another class, which must be
        // an Activity or asSubclass throws ClassCastException.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, System.getProperty("activity", SplishActivity.class.getName()));
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        print(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // This is null when the first screen started nothing within the 5 s, and then only that
        // screen is printed.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            print(screen);
        }
    }

    private static void print(Activity screen) {
        System.out.println("screen: " + screen.getClass().getName() + "  title: " + screen.getTitle());
        print(screen.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // Buttons and EditTexts are TextViews too, so their labels and hints print; only the
        // view's own visibility is tested.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText()
                    + (text.getHint() != null ? "  (hint: " + text.getHint() + ")" : ""));
        }
        // Depth-first walk from the content root, visiting children in layout order.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
