/*
 * Drives XiaoReLangMainActivity under Robolectric against a SerialPeer on the serial side. start()
 * runs before the activity is built, the test waits on the private isOpen field before pressing
 * anything, and tearDown hands the activity to stop(). The one test steps the countdown and
 * strength values with the up and down arrows, then runs a whole session through the start button
 * and checks with expect the hex frames in the order given. Afterwards it writes single bytes,
 * waits for msgStr, and leaves through the home button.
 */
package com.wh.dianci.xiaorelang;

import static com.wh.dianci.SerialPeer.field;
import static com.wh.dianci.SerialPeer.tickUntil;
import static com.wh.dianci.SerialPeer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;

import com.wh.dianci.SerialPeer;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class XiaoReLangMainActivityTest {
    SerialPeer peer = new SerialPeer();
    XiaoReLangMainActivity a;

    @After
    public void tearDown() throws Exception {
        // Runs after every test, also one that failed before the activity was built, when a is
        // still null.
        peer.stop(a);
    }

    /**
     * Clicks and returns tvData's text right after the click, which is what the arrow checks
     * compare.
     */
    private String press(View v) {
        v.performClick();
        return a.tvData.getText().toString();
    }

    @Test
    public void tabsArrowsCountdownHomeAndReceivedFrames() throws Exception {
        peer.start();
        ActivityController<XiaoReLangMainActivity> c = Robolectric.buildActivity(XiaoReLangMainActivity.class).setup();
        a = c.get();
        until(() -> (boolean) field(a, "isOpen"));
        assertEquals(1800, a.daojishiLeft); // the 30 minutes the time tab shows
        // One up press adds 300 seconds: 1800 + 300 = 2100, and the screen shows the minutes, 35.
        assertEquals("35", press(a.imgShang));
        assertEquals(2100, a.daojishiLeft);
        assertEquals("30", press(a.imgXia));
        assertEquals(1800, a.daojishiLeft);
        for (int i = 0; i < 6; i++) press(a.imgXia);
        assertEquals("0 0", a.tvData.getText() + " " + a.daojishiLeft); // the last 5 minutes go too
        for (int i = 0; i < 6; i++) press(a.imgShang);
        assertEquals(1800, a.daojishiLeft);
        press(a.layPinlv);
        assertEquals("电流强度", a.tvTag.getText().toString());
        assertEquals("0", press(a.imgXia)); // no strength below 0
        assertEquals("1", press(a.imgShang));
        assertEquals("0", press(a.imgXia));
        press(a.layShijian);
        press(a.btnStartstop);
        long started = SystemClock.uptimeMillis();
        assertEquals("暂停", a.btnStartstop.getText().toString());
        peer.expect("AA780003cc33c33c", "AA780004cc33c33c", String.join("", Collections.nCopies(6, "AA780004cc33c33c")),
                String.join("", Collections.nCopies(6, "AA780003cc33c33c")), "AA780007cc33c33c", "AA780008cc33c33c", "AA780001cc33c33c");
        tickUntil(() -> !a.isStart);
        // The division keeps whole minutes, so this holds for any uptime from 1,800,000 to
        // 1,859,999 ms: the session ran its 30 minutes of clock before isStart dropped.
        assertEquals(30, (SystemClock.uptimeMillis() - started) / 60000);
        peer.expect("AA780002cc33c33c");
        assertEquals(0, a.daojishiLeft);
        assertEquals("开始", a.btnStartstop.getText().toString());

        // what the device sends reaches the screen; only the last frame is kept (one byte a read)
        peer.write(0xA5);
        until(() -> a.msgStr.equals("A5 "));
        peer.write(0x67);
        until(() -> a.msgStr.equals("67 "));

        press(a.imgHome);
        peer.expect("AA780000cc33c33c");
        assertTrue(a.isFinishing());
        peer.write(0x5A); // a frame as the screen closes: its display thread is pausing
        until(() -> a.msgStr.equals("5A "));
        SerialPeer.destroy(c, "leftHandler");
    }
}
