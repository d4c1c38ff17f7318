/*
 * Tests TaiHeZiActivity over a SerialPeer link. The screen sends STOP on opening and refuses start
 * at intensity 0. The arrows step intensity and nined, and the countdown shows minutes:seconds.
 * STOP is sent twice on home or on expiry, and the screen closes itself when the countdown ends.
 * Arrow presses go through press, which waits out the 300 ms lock.
 */
package com.wh.dianci.taihezi;

import static com.wh.dianci.SerialPeer.field;
import static com.wh.dianci.SerialPeer.idleFor;
import static com.wh.dianci.SerialPeer.tickUntil;
import static com.wh.dianci.SerialPeer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wh.dianci.SerialPeer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaiHeZiActivityTest {
    /**
     * Frames that recur across the tests; the rest appear inline.
     */
    static final String STOP = "AA780064cc33c33c", UP = "AA7800A0cc33c33c", DOWN = "AA7800A1cc33c33c";
    SerialPeer peer;
    TaiHeZiActivity a;

    @After
    public void tearDown() throws Exception {
        peer.stop(a);
    }

    /**
     * Starts a fresh peer, opens the screen, waits for the port and checks the STOP frame sent on
     * opening.
     */
    private TaiHeZiActivity open() throws Exception {
        peer = new SerialPeer().start();
        a = Robolectric.buildActivity(TaiHeZiActivity.class).setup().get();
        until(() -> (boolean) field(a, "isOpen"));
        idleFor(0);
        peer.expect(STOP);
        return a;
    }

    private void press(android.view.View v) {
        v.performClick();
        idleFor(300); // the arrows are locked for 300 ms after each code
    }

    @Test
    public void intensityStartCountdownAndHome() throws Exception {
        open();
        // Time is shown as minutes:seconds and steps by 5 minutes.
        assertEquals("30:0", a.tvData.getText().toString());
        press(a.imgShang);
        assertEquals("35:0", a.tvData.getText().toString());
        a.btnStartstop.performClick(); // intensity 0: refused
        assertFalse(a.isStart);
        assertEquals("开始", a.btnStartstop.getText().toString());

        a.layPinlv.performClick();
        assertEquals("强度", a.tvTag.getText().toString());
        press(a.imgShang);
        press(a.imgShang);
        assertEquals("2", a.tvData.getText().toString());
        press(a.imgXia);
        press(a.imgXia); // stays at 100
        assertEquals("1", a.tvData.getText().toString());
        a.btnStartstop.performClick();
        assertEquals("暂停", a.btnStartstop.getText().toString());
        peer.expect(UP, UP, DOWN, "AA780063cc33c33c");

        a.layNined.performClick();
        press(a.imgXia); // already 0
        press(a.imgShang);
        assertEquals("1", a.tvData.getText().toString());
        // The first press at 0 sends nothing, so only one nined frame follows.
        peer.expect("AA78002Acc33c33c");

        a.layShijian.performClick();
        int left = a.daojishiLeft;
        tickUntil(() -> a.daojishiLeft == left - 3);
        assertEquals((left - 3) / 60 + ":" + (left - 3) % 60, a.tvData.getText().toString());

        a.imgHome.performClick();
        peer.expect(STOP, STOP);
        assertTrue(a.isFinishing());
    }

    @Test
    public void expiryStopsTwiceAndLeaves() throws Exception {
        open();
        for (int i = 0; i < 6; i++) press(a.imgXia); // 0 min set, no time left
        a.layPinlv.performClick();
        assertEquals("请先设定时间", ShadowToast.getTextOfLatestToast());
        press(a.imgShang); // 5 min set, 300 s left
        a.layPinlv.performClick();
        press(a.imgShang);
        a.btnStartstop.performClick();
        peer.expect(UP, "AA780063cc33c33c");
        // The 300 s countdown runs out, the screen stops twice and finishes by itself.
        tickUntil(a::isFinishing);
        peer.expect(STOP, STOP);
        assertEquals("0", a.tvData.getText().toString());
    }
}
