package com.example.fastlegend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.fastlegend.util.AppUtils;
import com.example.fastlegend.util.AsyncTaskUtil;
import com.example.fastlegend.util.Code;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: a fresh stub server for each test, which Code.URL points to, and what the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        // Code.URL is static, so it must point at this test's server before any screen is built.
        Code.URL = server.url();
        // Clears the instance a previous test left in this static field.
        AsyncTaskUtil.mInstance = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before each idle, so one that already holds returns at once
        // without running the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs main-thread work posted so far; the sleep then gives worker threads, such as
            // those waiting on the server, time to finish.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    protected static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast counts, so an earlier match followed by another toast does not
        // satisfy it. Calling equals on text keeps a missing toast (null) false.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The app's preferences, where the logged-in user is kept. */
    protected static SharedPreferences prefs() {
        // The file name and keys here and in logIn must match those the app reads.
        return RuntimeEnvironment.getApplication().getSharedPreferences("QXKJ", Context.MODE_PRIVATE);
    }

    /** The seeded user (phone 1380000000 + id, password 123456) logged in as LoginActivity leaves them. */
    protected static SharedPreferences logIn(long userId, String sex) {
        // commit writes synchronously, so the values are in place before the next screen is built.
        // For user 1 the phone is "13800000001".
        prefs().edit().putBoolean("first", false).putBoolean("is_first", false).putString("sex", sex)
                .putLong("userid", userId).putString("Phone", "1380000000" + userId).putString("login_pwd", AppUtils.hashPwd("123456", null))
                .commit();
        return prefs();
    }

    /** Whether the stored login password is that password's salted hash (the password itself is not kept). */
    protected static boolean storedPassword(String password) {
        // With no stored password the check runs against an empty string.
        return AppUtils.checkPwd(password, prefs().getString("login_pwd", ""));
    }

    /** The texts of the activity's visible views. */
    protected static List<String> texts(Activity activity) {
        return Screens.texts(activity.getWindow().getDecorView());
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The view of the latest popup window with the id. */
    protected static View popup(int id) {
        // A popup must have been shown since the last reset, or getLatestPopupWindow gives null.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Waits for the activity to start another one, and returns its intent. */
    protected static Intent started(Activity from) throws InterruptedException {
        // A one-element array, because the lambda can only capture effectively final locals.
        // getNextStartedActivity consumes the intent, so the first non-null one is kept.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Drags a finger up (dy > 0, on to later rows) or down the list by about dy pixels in small steps and lifts it after
     * a pause, so that the list stops there; rows scrolled off are reused for the rows scrolled in. The screen must be
     * in touch mode (touchScreen), or the list keeps its selected row in view.
     */
    protected static void scroll(View list, int dy) {
        long t = SystemClock.uptimeMillis();
        // Steps of 7 px; integer division drops the rest, e.g. dy 100 gives 14 steps and 98 px. A
        // negative dy gives step -7, so steps stays positive. With |dy| under 7 there are no
        // moves, only down and up at one point.
        int x = list.getWidth() / 2, y = list.getHeight() / 2, step = dy > 0 ? 7 : -7, steps = dy / step;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            // Moves are 1000 ms apart, so the finger speed is about 7 px/s and the list does not
            // fling on lifting.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 * i, MotionEvent.ACTION_MOVE, x, y - step * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 * steps, MotionEvent.ACTION_UP, x, y - step * steps, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Screens opened from now on are in touch mode, as on a phone the user touches. */
    protected static void touchScreen() {
        // Must be called before the activity is built.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    }

    /**
     * Drags a finger down (dy > 0: refresh) or up (load more) over a PullToRefreshLayout and lets its delayed load run.
     * The server answers only after that, as a real one answers after the next frame has been laid out.
     */
    protected void pull(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        int x = layout.getWidth() / 2, y = layout.getHeight() / 2;
        // The gesture and the idle happen with the server's monitor held, the condition the method
        // comment relies on for the server answering only afterwards.
        synchronized (server) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // A positive dy moves the finger down the screen.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
            // 1100 ms of looper time must cover the layout's delay before its load.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
    }
}
