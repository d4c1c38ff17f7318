/*
 * Tests QuanShenAnMoMainActivity against the stub HTTP server. After a login it shows the device
 * id and posts the located address. Its body-part buttons open TaiHeZiActivity, whose start and
 * end are logged. A newer apk on the server leads to an update dialog and an install, and five
 * quick taps log out. setUp saves iptable.txt and fixes ANDROID_ID; tearDown restores the file and
 * removes any apks the tests wrote.
 */
package com.wh.dianci.taihezi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.wh.dianci.LoginActivity;
import com.wh.dianci.LoginActivityTest;
import com.wh.dianci.R;
import com.wh.dianci.SerialPeer;
import com.wh.dianci.http.StubNet;
import com.wh.dianci.share.Params;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuanShenAnMoMainActivityTest {

    File home;
    String iptable;

    @Before
    public void setUp() throws Exception {
        home = StubNet.start();
        iptable = Files.readString(new File(home, "iptable.txt").toPath());
        // The id the app shows and sends is taerthz_ followed by this ANDROID_ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0a1b2c");
    }

    @After
    public void tearDown() throws Exception {
        // Restored because addressUnknownToLocationSends未知 overwrites it, and the running server's
        // home may be reused by later tests.
        Files.writeString(new File(home, "iptable.txt").toPath(), iptable);
        for (String v : new String[]{"1.0", "1.1"})
            new File(home, "apk/com.wh.dianci-" + v + ".apk").delete();
    }

    /**
     * Logs in through LoginActivityTest, opens the screen with the intent login returned, and
     * waits for its startup requests to finish.
     */
    QuanShenAnMoMainActivity openAfterLogin() throws Exception {
        Intent next = LoginActivityTest.login();
        QuanShenAnMoMainActivity a = Robolectric.buildActivity(QuanShenAnMoMainActivity.class, next).setup().get();
        StubNet.settle();
        return a;
    }

    /**
     * Newest deal_address record on the server; earlier tests may have left others before it.
     */
    Map<String, String> lastAddress() throws Exception {
        List<Map<String, String>> r = StubServer.records("deal_address");
        return r.get(r.size() - 1);
    }

    @Test
    public void showsIdAndSendsLocatedAddressWithToken() throws Exception {
        QuanShenAnMoMainActivity a = openAfterLogin();
        assertEquals("taerthz_0a1b2c V1.0", ((TextView) a.findViewById(R.id.tv_uid)).getText().toString());
        Map<String, String> r = lastAddress(); // stored only with the token login issued
        assertEquals("taerthz_0a1b2c", r.get("brand_device"));
        assertEquals("湖北武汉", r.get("address"));
        assertEquals("太赫兹", r.get("name"));
    }

    @Test
    public void bodyPartOpensTaiHeZiWhichLogsServiceStartAndEnd() throws Exception {
        QuanShenAnMoMainActivity a = openAfterLogin();
        a.findViewById(R.id.lay_beibu).performClick();
        // The click only queues the start intent; the activity is then built from it by hand.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TaiHeZiActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<TaiHeZiActivity> t = Robolectric.buildActivity(TaiHeZiActivity.class, next).setup();
        // Destroying TaiHeZiActivity ends the service, and settle waits for both log posts to
        // reach the server.
        SerialPeer.destroy(t, "leftHandler");
        StubNet.settle();
        List<Map<String, String>> logs = StubServer.records("create_log");
        // The last two create_log records are the start and the end, in that order.
        assertEquals(Params.LOGFUWU, logs.get(logs.size() - 2).get("remark"));
        assertEquals(Params.LOGFUWUJIESHU, logs.get(logs.size() - 1).get("remark"));
        assertEquals("taerthz_0a1b2c", logs.get(logs.size() - 1).get("brand_device"));
    }

    @Test
    public void addressUnknownToLocationSends未知() throws Exception {
        // Replaces the table with a single line; tearDown puts the original back.
        Files.writeString(new File(home, "iptable.txt").toPath(), "10.9.9.9|CN|北京|北京|None|x|0|0\n");
        openAfterLogin();
        assertEquals("未知", lastAddress().get("address"));
    }

    @Test
    public void newerApkOpensUpdateDialogAndInstallsDownload() throws Exception {
        new File(home, "apk").mkdirs();
        // An apk with version 1.0, the same number the id line shows, must not prompt.
        Files.write(new File(home, "apk/com.wh.dianci-1.0.apk").toPath(), new byte[]{1});
        // Built without a login intent; the update check still runs, as the dialog below shows.
        Robolectric.buildActivity(QuanShenAnMoMainActivity.class).setup();
        StubNet.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        byte[] apk = "apk 1.1".getBytes();
        // A 1.1 apk is newer, so the next screen shows the update dialog.
        Files.write(new File(home, "apk/com.wh.dianci-1.1.apk").toPath(), apk);
        Robolectric.buildActivity(QuanShenAnMoMainActivity.class).setup();
        StubNet.settle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("更新提示", shadowOf(d).getTitle().toString());
        assertEquals("为提供给更好的服务，请更新最新版本", shadowOf(d).getMessage().toString());
        // Confirming downloads the apk; settle waits for the download thread before the install
        // intent is read.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StubNet.settle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The installed file holds exactly the bytes written to the server home, so the download
        // completed.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void fiveTapsWithinASecondLogOut() throws Exception {
        QuanShenAnMoMainActivity a = openAfterLogin();
        SharedPreferences info = a.getSharedPreferences("info", 0);
        // Two idle seconds first, so no earlier tap counts toward the five.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int i = 0; i < 5; i++) { // spread over 1.2 s: nothing
            a.findViewById(R.id.lay_content).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Four quick taps leave the screen open; the fifth, within one second of the first, logs
        // out.
        for (int i = 0; i < 4; i++)
            a.findViewById(R.id.lay_content).performClick();
        assertFalse(a.isFinishing());
        a.findViewById(R.id.lay_content).performClick();
        assertTrue(a.isFinishing());
        // Logging out empties the info preferences and returns to LoginActivity.
        assertTrue(info.getAll().isEmpty());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
