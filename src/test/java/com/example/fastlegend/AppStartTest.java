/*
 * Builds FirstActivity, the splash, and follows the screen it hands over to. afterSplash either
 * taps the skip text once it shows or lets the splash move on by itself. tapAd rewrites the
 * server's start ad with a link type, a reference type and an object id before building a splash,
 * then taps the ad image. A login stored with logIn sends the splash to the main screen instead of
 * login.
 */
package com.example.fastlegend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.fastlegend.activity.LoginActivity;
import com.example.fastlegend.activity.LookActivity;
import com.example.fastlegend.activity.OutSideLinkActivity;
import com.example.fastlegend.activity.SearchShowDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** FirstActivity leads to the guide on a first run, then to login, and to the main screen once logged in. */
public class AppStartTest extends ServerTest {

    private static Activity afterSplash(boolean skip) throws InterruptedException {
        Activity splash = Robolectric.buildActivity(FirstActivity.class).setup().get();
        if (skip) {
            // Tapping skip hands over at once instead of waiting out the splash.
            waitFor(() -> texts(splash).contains("跳过〉"));
            splash.findViewById(R.id.tv_go_main).performClick();
        }
        return Screens.next(splash);
    }

    @Test
    public void aFirstRunShowsTheGuideThenLogin() throws Exception {
        Activity guide = afterSplash(false);
        // The first splash of a fresh run goes to the guide; the second, after the guide, goes
        // straight to login.
        assertEquals(GuideActivity.class, guide.getClass());
        guide.findViewById(R.id.btn_guide_start).performClick();
        assertEquals(LoginActivity.class, Screens.next(guide).getClass());
        assertEquals(LoginActivity.class, afterSplash(true).getClass());
    }

    @Test
    public void aLoggedInUserGoesToTheMainScreen() throws Exception {
        logIn(1, "F");
        assertEquals(MainActivity.class, afterSplash(true).getClass());
    }

    /** A splash whose ad has come with this link, the ad tapped. */
    private Activity tapAd(int linkType, int referenceType) throws InterruptedException {
        // Edited before the splash is built, so the ad the splash fetches carries these values. 7
        // is the object id that the taps below pass on.
        JsonObject ad = server.data.getAsJsonObject("startAd");
        ad.addProperty("linkType", linkType);
        ad.addProperty("referenceType", referenceType);
        ad.addProperty("referenceObjectId", 7);
        Activity splash = Robolectric.buildActivity(FirstActivity.class).setup().get();
        waitFor(() -> texts(splash).contains("跳过〉"));
        ImageView image = splash.findViewById(R.id.ad_image);
        // Which picture to expect depends on whether the server's ad still has an image; the test
        // removes it partway through.
        if (ad.has("image")) {
            // the server's picture (200 px wide), not the 180 px placeholder start_image1
            waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 200);
        } else {
            assertEquals(R.drawable.start_image1, shadowOf(image.getBackground()).getCreatedFromResId());
        }
        image.performClick();
        return splash;
    }

    @Test
    public void tappingTheAdOpensItsPageAndStopsTheCountdown() throws Exception {
        // linkType 2 is an outside link, opened in OutSideLinkActivity's WebView at the ad's
        // address.
        Activity splash = tapAd(2, 0);
        Activity page = Screens.next(splash);
        assertEquals(OutSideLinkActivity.class, page.getClass());
        assertEquals("http://127.0.0.1/",
                shadowOf((WebView) page.findViewById(R.id.wv_outside_link)).getLastLoadedUrl());
        // Real time passes first, then the main looper runs what became due. Nothing started and
        // the splash not finishing show that the tap stopped the countdown.
        Thread.sleep(5500);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Later ads have no image, which exercises tapAd's placeholder branch.
        server.data.getAsJsonObject("startAd").remove("image");
        // linkType 1 opens an object inside the app. Reference type 1 opens LookActivity with flag
        // findpage and star_id 7, and reference type 2 opens SearchShowDetailActivity with
        // activityId 7.
        Intent look = shadowOf(tapAd(1, 1)).getNextStartedActivity();
        assertEquals(LookActivity.class.getName(), look.getComponent().getClassName());
        assertEquals("findpage", look.getStringExtra("flag"));
        assertEquals(7L, look.getLongExtra("star_id", 0));
        Intent show = shadowOf(tapAd(1, 2)).getNextStartedActivity();
        assertEquals(SearchShowDetailActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(7L, show.getLongExtra("activityId", 0));
    }
}
