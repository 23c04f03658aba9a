package com.example.fastlegend;

import android.app.Activity;
import android.content.Context;

import com.example.fastlegend.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** FirstActivity leads to the guide on a first run, then to login, and to the main screen once logged in. */
public class AppStartTest extends ServerTest {

    private static Activity afterSplash(boolean skip) throws InterruptedException {
        Activity splash = Robolectric.buildActivity(FirstActivity.class).setup().get();
        if (skip) {
            waitFor(() -> Screens.texts(splash.getWindow().getDecorView()).contains("跳过〉"));
            splash.findViewById(R.id.tv_go_main).performClick();
        }
        return Screens.next(splash);
    }

    @Test
    public void aFirstRunShowsTheGuideThenLogin() throws Exception {
        Activity guide = afterSplash(false);
        assertEquals(GuideActivity.class, guide.getClass());
        guide.findViewById(R.id.btn_guide_start).performClick();
        assertEquals(LoginActivity.class, Screens.next(guide).getClass());
        assertEquals(LoginActivity.class, afterSplash(true).getClass());
    }

    @Test
    public void aLoggedInUserGoesToTheMainScreen() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("QXKJ", Context.MODE_PRIVATE).edit()
                .putBoolean("first", false).putBoolean("is_first", false)
                .putString("sex", "F").putLong("userid", 1).commit();
        assertEquals(MainActivity.class, afterSplash(true).getClass());
    }
}
