/*
 * Drives QiXueTongMainActivity against the SerialPeer serial link in one long scenario. Until the
 * session starts, the arrows are refused with a toast; after that, each tab's arrows step that
 * tab's own value. The time tab moves in 5-minute steps that set the countdown, and when the
 * countdown runs out the screen returns to its defaults before home closes it. peer.expect is
 * called after each group of actions with the frames those actions produced, in order.
 */
package com.wh.dianci.qixuetong;

import static com.wh.dianci.SerialPeer.field;
import static com.wh.dianci.SerialPeer.tickUntil;
import static com.wh.dianci.SerialPeer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.wh.dianci.SerialPeer;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QiXueTongMainActivityTest {
    SerialPeer peer = new SerialPeer();
    QiXueTongMainActivity a;

    @After
    public void tearDown() throws Exception {
        peer.stop(a);
    }

    /**
     * Clicks a view and returns the main readout, which every tab reuses for its own value.
     */
    private String press(View v) {
        v.performClick();
        return a.tvData.getText().toString();
    }

    @Test
    public void refusesUntilStartedThenExpiryRestoresDefaults() throws Exception {
        peer.start();
        ActivityController<QiXueTongMainActivity> c = Robolectric.buildActivity(QiXueTongMainActivity.class).setup();
        a = c.get();
        // The open itself produces one frame, checked before any press.
        peer.expect("AA780000cc33c33c");
        until(() -> (boolean) field(a, "isOpen"));
        assertEquals("30", a.tvData.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        press(a.layPinlv);
        assertEquals("0", press(a.imgShang));
        assertEquals("请点击开始", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        press(a.layChaoshengbo);
        assertEquals("超声波", a.tvTag.getText().toString());
        assertEquals("0", press(a.imgShang));
        assertEquals("请点击开始", ShadowToast.getTextOfLatestToast());

        // Each checkbox is toggled twice, so it ends as it began yet adds two frames.
        press(a.ckChaoshengbo);
        press(a.ckChaoshengbo);
        press(a.ckYaodai);
        press(a.ckYaodai);
        press(a.btnStartstop);
        assertEquals("暂停", a.btnStartstop.getText().toString());
        assertEquals("1", press(a.imgShang));
        assertEquals("0", press(a.imgXia));
        press(a.layPinlv);
        press(a.imgShang);
        assertEquals("2", press(a.imgShang));
        assertEquals("1", press(a.imgXia));
        press(a.layShijian);
        assertEquals("35", press(a.imgShang));
        assertEquals("30", press(a.imgXia));
        // Six 5-minute steps take 30 down to 0; six steps up restore 30 minutes, 1800 seconds of
        // countdown.
        for (int i = 0; i < 6; i++) press(a.imgXia);
        assertEquals("0 0", a.tvData.getText() + " " + a.daojishiLeft); // the last 5 minutes go too
        for (int i = 0; i < 6; i++) press(a.imgShang);
        assertEquals(1800, a.daojishiLeft);
        // The two joined runs match the two six-press loops, down then up.
        peer.expect("AA780021cc33c33c", "AA780022cc33c33c", "AA780023cc33c33c", "AA780024cc33c33c", "AA780001cc33c33c",
                "AA780021cc33c33c", "AA780022cc33c33c", "AA780007cc33c33c", "AA780007cc33c33c", "AA780008cc33c33c",
                "AA780003cc33c33c", "AA780004cc33c33c", String.join("", Collections.nCopies(6, "AA780004cc33c33c")),
                String.join("", Collections.nCopies(6, "AA780003cc33c33c")));

        int left = a.daojishiLeft;
        tickUntil(() -> a.daojishiLeft == left - 2);
        // The readout is minutes:seconds without padding, e.g. 1798 becomes 29:58.
        assertEquals((left - 2) / 60 + ":" + (left - 2) % 60, a.tvData.getText().toString());
        // Waits through the whole countdown; at its end the session stops and the time, countdown
        // and intensity go back to their defaults.
        tickUntil(() -> !a.isStart);
        peer.expect("AA780002cc33c33c", "AA780000cc33c33c");
        assertEquals("开始", a.btnStartstop.getText().toString());
        assertEquals("30", a.tvData.getText().toString());
        assertEquals(1800, a.daojishiLeft);
        assertEquals("0", press(a.layPinlv));

        press(a.imgHome);
        peer.expect("AA780000cc33c33c");
        assertTrue(a.isFinishing());
        SerialPeer.destroy(c, "leftHandler");
    }
}
