/*
 * Robolectric tests of the start path. The launcher splash routes by the stored login after its
 * delay, and leaving it early cancels that routing. A boot broadcast relaunches the splash, and
 * the hub buttons open their screens. Robolectric gives each test a fresh application and
 * preferences, so an adminid written in one test never reaches another. Time passes only when the
 * main looper's clock is moved with idleFor, which makes the delay checks exact.
 */
package com.wh.dianci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;

import com.wh.dianci.app.MyApp;
import com.wh.dianci.qixuetong.QiXueTongMainActivity;
import com.wh.dianci.taihezi.QuanShenAnMoMainActivity;
import com.wh.dianci.tice.TiCeMainActivity;
import com.wh.dianci.xiaorelang.XiaoReLangMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Splash routing, start at boot and the device hub. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher entry and returns the screen it opens after the splash. */
    private String afterSplash() {
        // The manifest must name MyApp as the application class.
        assertTrue(app instanceof MyApp);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        boolean listed = false;
        // This passes only if the manifest gives SplishActivity the MAIN/LAUNCHER filter.
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launch, 0))
            listed |= info.activityInfo.name.equals(SplishActivity.class.getName());
        assertTrue(listed);
        SplishActivity splash = Robolectric.buildActivity(SplishActivity.class, launch).setup().get();
        assertTrue(((AnimationDrawable) splash.imgHead.getBackground()).isRunning());
        // Together with the next steps, this pins the splash delay between 4900 and 5000 ms: the
        // splash is not finishing at 4900 and is finishing 100 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensLoginWhenNoAdminIsStored() {
        assertEquals(LoginActivity.class.getName(), afterSplash());
    }

    @Test
    public void splashOpensMassageMainWhenAnAdminIsStored() {
        // commit writes synchronously, so the value is in the "info" file that BaseActivity opens
        // before the splash reads it.
        app.getSharedPreferences("info", 0).edit().putString("adminid", "7").commit();
        assertEquals(QuanShenAnMoMainActivity.class.getName(), afterSplash());
    }

    @Test
    public void splashLeftWithBackOpensNothing() {
        ActivityController<SplishActivity> c = Robolectric.buildActivity(SplishActivity.class).setup();
        c.get().onBackPressed();
        c.pause().stop().destroy();
        // Six seconds passes the 5 s delay, so a start still pending after leaving would show up
        // here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void bootCompletedStartsSplashInANewTask() {
        // setPackage makes the broadcast explicit so it reaches the app's own receiver; idle then
        // delivers it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplishActivity.class.getName(), started.getComponent().getClassName());
        // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void hubButtonsOpenTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Object[][] buttons = {{home.btnTice, TiCeMainActivity.class}, {home.btnQuanshen, QuanShenAnMoMainActivity.class},
                {home.btnQixuetong, QiXueTongMainActivity.class}, {home.btnXiaorelang, XiaoReLangMainActivity.class}};
        for (Object[] b : buttons) {
            ((android.view.View) b[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each button is checked only
            // against its own start.
            assertEquals(((Class<?>) b[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
