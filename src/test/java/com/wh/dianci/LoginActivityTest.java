/*
 * Robolectric tests of LoginActivity against StubNet, started before each test. An empty field is
 * refused locally, and a wrong password shows the server's message. A right password stores
 * adminid, adminName and token in the "info" preferences and opens QuanShenAnMoMainActivity.
 * Cancelling the wait dialog drops the answer. Each test calls StubNet.settle before asserting on
 * the reply's effects.
 */
package com.wh.dianci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.wh.dianci.http.StubNet;
import com.wh.dianci.http.WaitDialog;
import com.wh.dianci.taihezi.QuanShenAnMoMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void server() throws Exception {
        StubNet.start();
    }

    /**
     * Fills both fields and taps the start button without running the looper, so each test chooses
     * how far the request proceeds.
     */
    static LoginActivity submit(String phone, String pwd) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_pwd)).setText(pwd);
        a.findViewById(R.id.btn_start).performClick();
        return a;
    }

    /** Logs in as the stand-in's admin; returns the intent login started. */
    public static Intent login() throws Exception {
        submit("admin", "123456");
        StubNet.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static SharedPreferences info() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("info", 0);
    }

    @Test
    public void emptyFieldRefusedAndNothingSent() throws Exception {
        LoginActivity a = submit("admin", "");
        StubNet.settle();
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        // No dialog shows that no request was queued, since a sent request shows the WaitDialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(a.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMsgAndStays() throws Exception {
        LoginActivity a = submit("admin", "bad");
        StubNet.settle();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(info().getString("adminid", null));
    }

    @Test
    public void rightLoginStoresAndOpensMainWithWaitDialogMeanwhile() throws Exception {
        LoginActivity a = submit("admin", "123456");
        // One main-looper task is enough to show the WaitDialog before the reply is handled.
        shadowOf(Looper.getMainLooper()).runOneTask();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof WaitDialog && wait.isShowing());
        StubNet.settle();
        assertFalse(wait.isShowing());
        assertEquals("1", info().getString("adminid", null));
        assertEquals("admin", info().getString("adminName", null));
        // Only the token's length, 32 characters, is checked.
        assertEquals(32, info().getString("token", "").length());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuanShenAnMoMainActivity.class.getName(), next.getComponent().getClassName());
        // A successful login finishes itself, so back does not return to it.
        assertTrue(a.isFinishing());
    }

    @Test
    public void cancellingWaitDialogDropsTheAnswer() throws Exception {
        LoginActivity a;
        // Holding the main queue's lock keeps the answer from being posted before the cancel.
        synchronized (Looper.getMainLooper().getQueue()) {
            a = submit("admin", "123456");
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().cancel();
            shadowOf(Looper.getMainLooper()).idle();
        }
        StubNet.settle();
        assertFalse(a.isFinishing());
        assertNull(info().getString("adminid", null));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
