/*
 * Tests QuanShenSettingsActivity over the SerialPeer link. The time, intensity and nined tabs
 * share one readout and one pair of arrows. Time moves in 5-minute steps between 0 and the
 * countdown, start runs the countdown to its end, and home sends its closing frames. Unlike
 * QiXueTongMainActivity, this screen's arrows work before start and without a serial device.
 */
package com.wh.dianci.taihezi;

import static com.wh.dianci.SerialPeer.field;
import static com.wh.dianci.SerialPeer.tickUntil;
import static com.wh.dianci.SerialPeer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.wh.dianci.SerialPeer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuanShenSettingsActivityTest {
    SerialPeer peer = new SerialPeer();
    QuanShenSettingsActivity a;

    @After
    public void tearDown() throws Exception {
        peer.stop(a);
    }

    /**
     * Clicks a view and returns the shared readout.
     */
    private String press(View v) {
        v.performClick();
        return a.tvData.getText().toString();
    }

    @Test
    public void tabsArrowsStartCountdownHome() throws Exception {
        peer.start();
        ActivityController<QuanShenSettingsActivity> c = Robolectric.buildActivity(QuanShenSettingsActivity.class).setup();
        a = c.get();
        until(() -> (boolean) field(a, "isOpen"));
        assertEquals("0", press(a.imgXia)); // time cannot go below 0
        press(a.imgShang);
        assertEquals("10", press(a.imgShang));
        assertEquals("5", press(a.imgXia));
        assertEquals("0", press(a.imgXia));
        assertEquals(0, a.daojishiLeft); // the last 5 minutes go too
        assertEquals("5", press(a.imgShang));
        press(a.layPinlv);
        assertEquals("强度", a.tvTag.getText().toString());
        assertEquals("1", press(a.imgShang));
        assertEquals("0", press(a.imgXia));
        press(a.layNined);
        assertEquals("1", press(a.imgShang));
        assertEquals("0", press(a.imgXia));
        press(a.btnStartstop);
        assertEquals("暂停", a.btnStartstop.getText().toString());
        // Ten frames for eleven arrow and start presses: the first step down from 0 sends nothing,
        // and neither do the tab switches.
        peer.expect("AA780003cc33c33c", "AA780003cc33c33c", "AA780004cc33c33c", "AA780004cc33c33c", "AA780003cc33c33c",
                "AA780007cc33c33c", "AA780008cc33c33c", "AA78002Acc33c33c", "AA78002Bcc33c33c", "AA780001cc33c33c");

        // The time tab shows minutes:seconds while running, and the 5 minutes set above count down
        // to 0:0.
        press(a.layShijian);
        tickUntil(() -> a.daojishiLeft == 0);
        assertEquals("0:0", a.tvData.getText().toString());
        // At 0 the session is still on; it stops on a later tick.
        assertTrue(a.isStart);
        tickUntil(() -> !a.isStart);
        assertEquals("开始", a.btnStartstop.getText().toString());
        press(a.imgHome);
        // Home sends two frames before the screen finishes.
        peer.expect("AA780002cc33c33c", "AA780000cc33c33c");
        assertTrue(a.isFinishing());
        SerialPeer.destroy(c, "leftHandler");
    }

    @Test
    public void noDeviceStillWorks() throws Exception {
        a = Robolectric.buildActivity(QuanShenSettingsActivity.class).setup().get();
        // No peer is started here, so the port fails to open.
        until(() -> "打开串口失败:未知错误!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse((boolean) field(a, "isOpen"));
        // Arrows and start still work with the port closed.
        assertEquals("5", press(a.imgShang));
        press(a.btnStartstop);
        assertEquals("暂停", a.btnStartstop.getText().toString());
    }
}
