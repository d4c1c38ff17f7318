/*
 * Exercises the body-test screens end to end. A socat pair of ptys links /dev/ttyS7, the port
 * CeShiActivity opens, to /tmp/tice-peer, where the test reads the profile frame and writes back
 * device records. The stub HTTP server stores the resulting reports for the list and detail
 * screens. measure is the shared path: open, check the frame, answer in pieces, wait for the
 * stored report. Other tests cover the keypads, the profile form, the 50-second give-up, and
 * report paging and pull-to-refresh, each querying reports by its own phone number.
 */
package com.wh.dianci.tice;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lemon.view.RefreshRecyclerView;

import com.wh.dianci.R;
import com.wh.dianci.SerialPeer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The body test screens, with a pty at /dev/ttyS7 and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TiCeTest {
    /**
     * Result text views, in the order of the values arrays in the measurement tests.
     */
    static final int[] IDS = {R.id.tv_tizhilv, R.id.tv_neizangzhifang, R.id.tv_bmi, R.id.tv_jichudaixie,
            R.id.tv_shentinianling, R.id.tv_quzhizhong, R.id.tv_zhifang, R.id.tv_shuifen};
    /**
     * BMI band views, indexed as band returns them.
     */
    static final int[] BANDS = {R.id.lay_xianshou, R.id.lay_yundongyuan, R.id.lay_junyun, R.id.lay_feipang,
            R.id.lay_yanzhongfeipang};

    Process socat;
    FileInputStream peerIn;
    OutputStream peerOut;

    @Before
    public void server() throws Exception {
        // Only the account and iptable files are copied; no other seed data.
        File home = Files.createTempDirectory("tice-home").toFile();
        for (String f : new String[]{"accounts.txt", "iptable.txt"})
            Files.copy(new File("stubs/server/data", f).toPath(), new File(home, f).toPath());
        StubServer.ensureStarted(Integer.getInteger("stub.port"), home);
    }

    @After
    public void stopSocat() throws Exception {
        // Tests that never opened the pty have nothing to stop.
        if (socat == null) return;
        socat.destroy();
        socat.waitFor();
        peerIn.close();
        peerOut.close();
        socat = null;
    }

    void startSocat() throws Exception {
        // Deleting a leftover link first makes the wait below see only the new one.
        new File("/dev/ttyS7").delete();
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=/dev/ttyS7",
                "pty,raw,echo=0,link=/tmp/tice-peer").start();
        // socat creates both links after the process starts, so wait for them before opening the
        // peer end.
        waitFor(() -> new File("/dev/ttyS7").exists() && new File("/tmp/tice-peer").exists());
        // Separate input and output streams on the peer pty: reads fetch what the app wrote to
        // /dev/ttyS7, and writes reach the app.
        peerIn = new FileInputStream("/tmp/tice-peer");
        peerOut = new FileOutputStream("/tmp/tice-peer");
    }

    /**
     * Polls every 20 ms of real time and advances the main looper 20 ms each round, so posted
     * callbacks and timers run while the serial and HTTP threads work; fails after 15 s.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Clicks, then runs what the click posted to the main looper.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Asserts which activity the previous screen started and builds it from that intent.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Lit segments of a MyProcess bar: setProcess paints the rest Color.GRAY. */
    static int lit(Activity a, int id) {
        // Looks up lay_content inside the given bar view, since each bar has its own.
        ViewGroup segs = a.findViewById(id).findViewById(R.id.lay_content);
        int n = 0;
        for (int i = 0; i < segs.getChildCount(); i++)
            if (((ColorDrawable) segs.getChildAt(i).getBackground()).getColor() != Color.GRAY) n++;
        return n;
    }

    /**
     * Index of the only band view with a GradientDrawable background; -1 when none has one, and
     * the test fails if two do.
     */
    static int band(Activity a) {
        int found = -1;
        for (int i = 0; i < BANDS.length; i++)
            if (a.findViewById(BANDS[i]).getBackground() instanceof GradientDrawable) {
                assertEquals(-1, found);
                found = i;
            }
        return found;
    }

    /**
     * Formats the first n bytes as upper-case hex pairs separated by spaces, e.g. {0xA5, 0x5A}
     * gives A5 5A.
     */
    static String hex(byte[] b, int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(String.format("%02X ", b[i]));
        return s.toString().trim();
    }

    String readFrame() throws Exception {
        // Waits for a whole 12-byte frame, then formats only as many bytes as read returned.
        waitFor(() -> available() >= 12);
        byte[] b = new byte[12];
        return hex(b, peerIn.read(b));
    }

    int available() {
        // Wraps the IOException so available can be called inside a BooleanSupplier.
        try {
            return peerIn.available();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The same extras InputInfoActivity puts on the CeShiActivity intent, as
     * inputInfoRefusesEachEmptyFieldThenStartsTheTest checks.
     */
    static Intent profile(String phone, String sex, String age, String height, String zhong) {
        return new Intent().putExtra("phone", phone).putExtra("sex", sex).putExtra("age", age)
                .putExtra("height", height).putExtra("zhong", zhong);
    }

    /** A device record: A5 5A, a length, the field code, the value in tenths (high byte first), 4 more bytes. */
    static String record(String code, int tenths) {
        // Example: record("05", 15000) gives A5 5A 08 05 3A 98 00 00 00 00, since 15000 is 0x3A98.
        return String.format("A5 5A 08 %s %02X %02X 00 00 00 00 ", code, tenths >> 8, tenths & 0xFF);
    }

    /**
     * Opens CeShiActivity on the pty (started if none is up), checks the profile frame sent a second
     * later, answers with a measurement (BMI in tenths) in three reads and waits until its report is
     * stored.
     */
    ActivityController<CeShiActivity> measure(String phone, int bmi) throws Exception {
        // Reuses the pty if one is already up, so successive measurements in one test share it.
        if (socat == null) startSocat();
        ActivityController<CeShiActivity> c = Robolectric.buildActivity(CeShiActivity.class,
                profile(phone, "男", "25", "170", "65.5")).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("A5 5A 09 08 37 4D 19 06 A4 02 8F E9", readFrame());
        // The first record is not read (nothing before its A5 5A); the last one ends in 00 67.
        String answer = record("01", 0) + record("00", 225) + record("03", 80) + record("04", bmi)
                + record("05", 15000) + record("08", 25) + record("09", 508) + record("0F", 147) + record("10", 362)
                + "A5 5A 08 4A 00 00 00 00 00 67";
        // Turns the hex text into 100 bytes: nine records plus the closing one.
        String[] pairs = answer.split(" ");
        byte[] bytes = new byte[pairs.length];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(pairs[i], 16);
        // Written in pieces of 25, 36 and 39 bytes, which cut records in the middle; the loading
        // view must stay up until the last piece arrives.
        for (int[] part : new int[][]{{0, 25}, {25, 61}, {61, bytes.length}}) {
            peerOut.write(bytes, part[0], part[1] - part[0]);
            peerOut.flush();
            // The real sleep lets the app's serial reader take in the piece before the looper
            // runs.
            Thread.sleep(300);
            shadowOf(getMainLooper()).idle();
            if (part[1] < bytes.length) assertEquals(View.VISIBLE, c.get().findViewById(R.id.lay_load).getVisibility());
        }
        waitFor(() -> c.get().findViewById(R.id.lay_load).getVisibility() == View.GONE);
        // The report counts as stored once the server's latest record for this phone has this BMI,
        // e.g. bgbmi 22.6 gives 226.
        waitFor(() -> stored(phone) == bmi);
        assertEquals("", c.get().sMsg.toString()); // the next answer is read on its own
        return c;
    }

    /**
     * The latest report's bgbmi for the phone, times ten and rounded; 0 when there is none, and -1
     * when the records cannot be read or parsed.
     */
    static int stored(String phone) {
        try {
            int n = 0;
            for (java.util.Map<String, String> r : StubServer.records("reports"))
                if (phone.equals(r.get("bgphone"))) n = Math.round(Float.parseFloat(r.get("bgbmi")) * 10);
            return n;
        } catch (Exception e) {
            return -1;
        }
    }

    static void end(ActivityController<CeShiActivity> c) throws Exception {
        // Destroys CeShiActivity through SerialPeer.destroy, naming its handler_daojishi field.
        SerialPeer.destroy(c, "handler_daojishi");
    }

    @Test
    public void keypadsTakeTheNumberToTheirScreens() {
        TiCeMainActivity main = Robolectric.buildActivity(TiCeMainActivity.class).setup().get();
        click(main, R.id.btn_ceshi);
        TiCeInputPhoneActivity input = next(main, TiCeInputPhoneActivity.class);
        // An empty phone is refused with a toast and nothing starts.
        click(input, R.id.btn_ok);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(input).getNextStartedActivity());
        // btn_del removes the last digit, so 1, 3, 8, 0, del, 5 enters 1385.
        for (int id : new int[]{R.id.btn_1, R.id.btn_3, R.id.btn_8, R.id.btn_0, R.id.btn_del, R.id.btn_5})
            click(input, id);
        assertEquals("1385", text(input, R.id.et_phone));
        click(input, R.id.btn_ok);
        assertEquals("1385", next(input, InputInfoActivity.class).etPhone.getText().toString());

        click(main, R.id.btn_baogao);
        ChaXunActivity chaXun = next(main, ChaXunActivity.class);
        // Deleting past an empty field leaves it empty, and OK with no number starts nothing.
        click(chaXun, R.id.btn_9);
        click(chaXun, R.id.btn_del);
        click(chaXun, R.id.btn_del);
        click(chaXun, R.id.btn_ok);
        assertNull(shadowOf(chaXun).getNextStartedActivity());
        click(chaXun, R.id.btn_7);
        click(chaXun, R.id.btn_ok);
        assertEquals("7", shadowOf(chaXun).getNextStartedActivity().getStringExtra("phone"));
    }

    @Test
    public void inputInfoRefusesEachEmptyFieldThenStartsTheTest() {
        InputInfoActivity noPhone = Robolectric.buildActivity(InputInfoActivity.class).setup().get();
        click(noPhone, R.id.btn_start);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        InputInfoActivity a = Robolectric.buildActivity(InputInfoActivity.class,
                new Intent().putExtra("phone", "139")).setup().get();
        // Each press of start names the first empty field; filling it moves the refusal to the
        // next, in the order age, height, weight.
        String[][] steps = {{"请输入年龄", "9"}, {"请输入身高", "130"}, {"请输入体重", "30.2"}};
        int[] fields = {R.id.et_age, R.id.et_height, R.id.et_zhong};
        for (int i = 0; i < steps.length; i++) {
            click(a, R.id.btn_start);
            assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
            ((TextView) a.findViewById(fields[i])).setText(steps[i][1]);
        }
        // rb_nv picks 女, which the intent then carries as the sex.
        click(a, R.id.rb_nv);
        click(a, R.id.btn_start);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(CeShiActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("139 女 9 130 30.2", i.getStringExtra("phone") + " " + i.getStringExtra("sex") + " "
                + i.getStringExtra("age") + " " + i.getStringExtra("height") + " " + i.getStringExtra("zhong"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void measurementIsShownPostedListedAndOpened() throws Exception {
        // A BMI of 226 tenths appears as 22.6; the other values come from the fixed records in
        // measure.
        ActivityController<CeShiActivity> c = measure("13900000001", 226);
        CeShiActivity a = c.get();
        String[] values = {"22.5", "8.0", "22.6", "1500.0", "25.0", "50.8kg", "14.7kg", "36.2kg"};
        for (int i = 0; i < IDS.length; i++) assertEquals(values[i], text(a, IDS[i]));
        assertEquals(2, band(a));
        int[] bars = {32, 25, 7, 18};
        int[] barIds = {R.id.pro_tizhong, R.id.pro_quzhifang, R.id.pro_zhifang, R.id.pro_shuifen};
        for (int i = 0; i < bars.length; i++) assertEquals(bars[i], lit(a, barIds[i]));
        end(c);

        // The stored report, listed for the same phone and opened, must show the same values, band
        // and bars.
        BaoGaoListActivity list = Robolectric.buildActivity(BaoGaoListActivity.class,
                new Intent().putExtra("phone", "13900000001")).setup().get();
        RecyclerView rv = recycler(list);
        // Waits for the list request to come back with the single report.
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals("22.6", text(list, R.id.tv_bmi));
        rv.getChildAt(0).performClick();
        CeShiDetailActivity d = next(list, CeShiDetailActivity.class);
        for (int i = 0; i < IDS.length; i++) assertEquals(values[i], text(d, IDS[i]));
        assertEquals(2, band(d));
        for (int i = 0; i < bars.length; i++) assertEquals(bars[i], lit(d, barIds[i]));
    }

    @Test
    public void bmiBandEdgesAgreeWithTheDetailScreen() throws Exception {
        // BMI 20.0 falls in band 2 and 28.0 in band 4, while the other fields stay the same.
        int[][] edges = {{200, 2}, {280, 4}};
        // Both tests on one pty: the second opening of the port gets the whole answer.
        for (int[] e : edges) {
            ActivityController<CeShiActivity> c = measure("13900000002", e[0]);
            assertEquals(e[1], band(c.get()));
            assertEquals("22.5 50.8kg", text(c.get(), R.id.tv_tizhilv) + " " + text(c.get(), R.id.tv_quzhizhong));
            end(c);
        }
        BaoGaoListActivity list = Robolectric.buildActivity(BaoGaoListActivity.class,
                new Intent().putExtra("phone", "13900000002")).setup().get();
        RecyclerView rv = recycler(list);
        // The list is newest first, so row 0 is the 28.0 report and its band is edges[1][1].
        waitFor(() -> rv.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            rv.getChildAt(i).performClick();
            CeShiDetailActivity d = next(list, CeShiDetailActivity.class);
            assertEquals(edges[1 - i][1], band(d));
            assertEquals("22.5 50.8kg", text(d, R.id.tv_tizhilv) + " " + text(d, R.id.tv_quzhizhong));
        }
    }

    @Test
    public void noAnswerGivesUpAfter50Seconds() throws Exception {
        startSocat();
        ActivityController<CeShiActivity> c = Robolectric.buildActivity(CeShiActivity.class,
                profile("139", "女", "9", "130", "30.2")).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Age 9 is one byte 09, so the frame stays whole and gets its checksum.
        assertEquals("A5 5A 09 08 37 57 09 05 14 01 2E F0", readFrame());
        // One second for the frame plus 48 more keeps the screen open; the 50th second gives up.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(48));
        assertFalse(c.get().isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("测试失败,请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(c.get().isFinishing());
        end(c); // the countdown stops with the screen
    }

    static void post(String phone, int age) throws Exception {
        // Posts a report straight to the stub server; the age makes each one recognisable in the
        // list.
        String form = "bgPhone=" + phone + "&bgSex=" + URLEncoder.encode("女", "UTF-8") + "&bgAge=" + age
                + "&bgHeight=160&bgZhong=50.0&bgZhiFang=12.0&bgQuZhiTiZhong=38.0&bgShenTiShuiFen=28.0&bgBMI=19.5"
                + "&bgTiZhiLv=24.0&bgNeiZhangZhiFang=5.0&bgJiChuDaiXie=1200.0&bgShenTiAge=30.0";
        URL url = new URL(System.getProperty("BaseIp") + "AddBaoGao.ashx");
        HttpURLConnection h = (HttpURLConnection) url.openConnection();
        h.setDoOutput(true);
        h.getOutputStream().write(form.getBytes("UTF-8"));
        assertEquals(200, h.getResponseCode());
        h.disconnect();
    }

    static RecyclerView recycler(BaoGaoListActivity a) {
        ViewGroup list = a.findViewById(R.id.lv_list);
        // The RecyclerView sits among RefreshRecyclerView's own children; the first child of that
        // type is returned.
        for (int i = 0; ; i++) if (list.getChildAt(i) instanceof RecyclerView) return (RecyclerView) list.getChildAt(i);
    }

    static String firstAge(RecyclerView rv) {
        return ((TextView) rv.getChildAt(0).findViewById(R.id.tv_age)).getText().toString();
    }

    static void toBottom(RecyclerView rv) {
        // Scrolling to the last item and idling 100 ms lets the list ask for its next page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void reportListPagesRefreshesAndStopsAfterAShortPage() throws Exception {
        // Twelve reports with ages 1 to 12; pages hold 10, newest first.
        for (int age = 1; age <= 12; age++) post("13900000003", age);
        BaoGaoListActivity a = Robolectric.buildActivity(BaoGaoListActivity.class,
                new Intent().putExtra("phone", "13900000003")).setup().get();
        RecyclerView rv = recycler(a);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("12", firstAge(rv));
        toBottom(rv);
        // The second page brings the remaining two.
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        // The short page ended the list: reaching its end again asks for nothing.
        int toasts = ShadowToast.shownToastCount();
        toBottom(rv);
        // Long enough for a request to come back if one had been made.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(12, rv.getAdapter().getItemCount());

        // A thirteenth report, visible only after a refresh.
        post("13900000003", 13);
        rv.scrollToPosition(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        RefreshRecyclerView list = a.findViewById(R.id.lv_list);
        // A pull gesture from y 10 down to 800 at x 100, with every event stamped with the same
        // time.
        long t = SystemClock.uptimeMillis();
        for (float[] m : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_MOVE, 800}, {MotionEvent.ACTION_UP, 800}})
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) m[0], 100, m[1], 0));
        // Robolectric draws no frames: the spinner's view animation ends by two draws at zero duration
        // (it ends, then asks for one more frame); its end starts the refresh.
        for (int k = 0; k < list.getChildCount(); k++)
            if (list.getChildAt(k).getAnimation() != null) list.getChildAt(k).getAnimation().setDuration(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        list.draw(canvas);
        list.draw(canvas);
        // The refresh reloads only the first page: 10 items, the newest being age 13.
        waitFor(() -> rv.getAdapter().getItemCount() == 10 && !list.isRefreshing());
        assertEquals("13", firstAge(rv));
        toBottom(rv);
        // Paging works again after the refresh and now reaches all 13.
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
    }
}
