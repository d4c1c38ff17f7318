/*
 * Tests the two-hand MainActivity. Each hand keeps its own intensity, mode, timer and countdown,
 * and the settings panel shows whichever hand is selected. The switch art follows that hand's
 * running state. Both countdowns tick at once, and each resets to 1800 when it ends. Without a
 * serial device the switch is refused, but the settings still change.
 */
package com.wh.dianci.sijiao;

import static com.wh.dianci.SerialPeer.field;
import static com.wh.dianci.SerialPeer.tickUntil;
import static com.wh.dianci.SerialPeer.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.wh.dianci.R;
import com.wh.dianci.SerialPeer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    SerialPeer peer = new SerialPeer();
    MainActivity a;

    @After
    public void tearDown() throws Exception {
        peer.stop(a);
    }

    private String press(View v) {
        v.performClick();
        return a.tvData.getText().toString();
    }

    /**
     * Identifies the switch background by the mipmap resource it was created from.
     */
    private int switchArt() {
        return shadowOf(a.laySwitch.getBackground()).getCreatedFromResId();
    }

    @Test
    public void handsKeepTheirOwnSettingsAndCountdowns() throws Exception {
        peer.start();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        a = c.get();
        until(() -> (boolean) field(a, "isOpen"));
        assertEquals("强度0", a.tvData.getText().toString());
        assertEquals("强度0", press(a.layJian)); // start of the list: nothing sent
        assertEquals("强度1", press(a.layJia));
        press(a.layYoushousetting);
        assertEquals("右手柄设置", a.tvZuoyoutag.getText().toString());
        // The right hand starts from its own defaults, not the left hand's 强度1.
        assertEquals("强度0", a.tvData.getText().toString());
        press(a.layJia);
        assertEquals("强度2", press(a.layJia));
        press(a.laySwitch);
        assertEquals(R.mipmap.switch_button_bg, switchArt());
        tickUntil(() -> a.daojishiRight == 1797);
        assertEquals(1800, a.daojishiLeft); // the left hand is off
        press(a.layZuoshousetting);
        assertEquals("强度1", a.tvData.getText().toString());
        // The switch art is the selected hand's, and the left is not running yet.
        assertEquals(R.mipmap.switch_buttonoff_bg, switchArt());
        press(a.layZhendongmoshi);
        press(a.layJia);
        assertEquals("模式3", press(a.layJia));
        assertEquals("模式3", press(a.layJia)); // end of the list: nothing sent
        assertEquals("30min", press(a.layDingshi));
        // Stopped, the remaining line shows plain seconds; running, it gains the 剩余 prefix, as
        // checked below.
        assertEquals("1800s", a.tvShengyu.getText().toString());
        assertEquals("35min", press(a.layJia));
        assertEquals("30min", press(a.layJian));
        press(a.laySwitch);
        // Nine frames cover the accepted presses since the open; the two steps past a list end add
        // none.
        peer.expect("AA780007cc33c33c", "AA780017cc33c33c", "AA780017cc33c33c", "AA780011cc33c33c",
                "AA78000Ecc33c33c", "AA78000Ecc33c33c", "AA780003cc33c33c", "AA780004cc33c33c", "AA780001cc33c33c");

        tickUntil(() -> a.daojishiLeft == 1797);
        assertEquals("剩余1797s", a.tvShengyu.getText().toString());
        // Both countdowns tick together, so the right one, started 3 s earlier, stays 3 s ahead.
        assertEquals(1794, a.daojishiRight);
        // When the right one ends it resets to 1800 while the left still has 3 s; the switch art
        // stays on because the left hand is the one shown.
        tickUntil(() -> a.daojishiRight == 1800);
        peer.expect("AA7800FFcc33c33c");
        assertEquals(3, a.daojishiLeft);
        assertEquals(R.mipmap.switch_button_bg, switchArt());
        // The left expiry sends its own frame and turns the shown switch art off.
        tickUntil(() -> a.daojishiLeft == 1800);
        peer.expect("AA7800EEcc33c33c");
        assertEquals(R.mipmap.switch_buttonoff_bg, switchArt());
        SerialPeer.destroy(c, "leftHandler", "rightHandler");
    }

    @Test
    public void switchRefusedWhilePortClosed() throws Exception {
        // No peer is started, so opening the port fails with the 未知错误 toast.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> "打开串口失败:未知错误!".equals(ShadowToast.getTextOfLatestToast()));
        press(a.laySwitch);
        assertEquals("打开串口失败!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.switch_buttonoff_bg, switchArt());
        // Settings still step while the port is closed.
        assertEquals("强度1", press(a.layJia));
    }

    @Test
    public void timerStepPastEitherEndLeavesTheCountdown() throws Exception {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String hand : new String[]{"leftData", "rightData"}) {
            press(hand.equals("leftData") ? a.layZuoshousetting : a.layYoushousetting);
            DataM d = (DataM) field(a, hand);
            // Index 17 shows 90min and index 0 shows 5min, the two ends of the timer list; a step
            // past either end changes neither the readout nor either countdown.
            d.setTime(17);
            assertEquals("90min", press(a.layDingshi));
            assertEquals("90min", press(a.layJia));
            assertEquals("1800 1800", a.daojishiLeft + " " + a.daojishiRight);
            d.setTime(0);
            assertEquals("5min", press(a.layDingshi));
            assertEquals("5min", press(a.layJian));
            assertEquals("1800 1800", a.daojishiLeft + " " + a.daojishiRight);
        }
    }
}
