/*
 * Drives the main screen as user 2 through the Hot list tab's three sub-lists, the Nearby tab and
 * the ChooseNearbyPerson filter screen, checking rows, started intents and the stub server's
 * tables. A test sets the fastlegend.longitude and fastlegend.latitude system properties to fix
 * the position the app reports, and clearPosition removes them after each test. openTab stores the
 * main activity in a field that shows, tap and started read, so it must run before them. The
 * filter screen is built from the intent the tab started for a result, and confirm hands the
 * filter's result back to main under result code 10086.
 */
package com.example.fastlegend;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.example.fastlegend.activity.ChooseNearbyPerson;
import com.example.fastlegend.activity.LookActivity;
import com.example.fastlegend.activity.SearchShowDetailActivity;
import com.example.fastlegend.activity.myself.PersonalHomePageActivity;
import com.example.fastlegend.activity.myself.SendMessageActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Hot list tab (newest, wealth, popularity), the Nearby tab and the filter screen, as user 2 (a man). */
@Config(qualifiers = "h1200dp")
public class HotNearbyTest extends ServerTest {

    /**
     * Set by openTab; shows, tap and started all read it.
     */
    private Activity main;

    @After
    public void clearPosition() {
        // Cleared after each test so that one test's position is not seen by the next.
        System.clearProperty("fastlegend.longitude");
        System.clearProperty("fastlegend.latitude");
    }

    /** The main screen of user 2, on the tab of the given view. */
    private <T extends View> T openTab(int tab, int list, int rows) throws InterruptedException {
        logIn(2, "M");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        return shows(list, rows);
    }

    /** Waits for the list to show at least the rows (headers among them) and returns it. */
    private <T extends View> T shows(int list, int rows) throws InterruptedException {
        // The list is looked up again on each poll because it may not exist until the tab's
        // fragment is attached. Both adapter items and laid-out children must reach the count.
        waitFor(() -> main.findViewById(list) != null
                && ((AbsListView) main.findViewById(list)).getAdapter().getCount() >= rows
                && ((AbsListView) main.findViewById(list)).getChildCount() >= rows);
        return main.findViewById(list);
    }

    private Intent tap(AbsListView list, int position) {
        // Passes position as both position and id. Returns the intent started, or null if nothing
        // was started.
        list.performItemClick(list.getChildAt(position), position, position);
        return started();
    }

    private Intent started() {
        // Consumes the next started intent, so each call returns a later one or null.
        return shadowOf(main).getNextStartedActivity();
    }

    private static List<String> row(AbsListView list, int position) {
        return Screens.texts(list.getChildAt(position));
    }

    /** The filter screen the tab opened, with its tags shown. */
    private static ChooseNearbyPerson chooser(ShadowActivity.IntentForResult opened) throws InterruptedException {
        // Built from the exact intent the tab started for a result, so the filter sees the tab's
        // extras, such as caifu.
        ChooseNearbyPerson chooser = Robolectric.buildActivity(ChooseNearbyPerson.class, opened.intent).setup().get();
        AbsListView tags = chooser.findViewById(R.id.gv_choose_label);
        // Waits for the tag grid to get its adapter and at least one tag from the server.
        waitFor(() -> tags.getAdapter() != null && tags.getChildCount() > 0);
        return chooser;
    }

    /** Confirms the filter and hands its result back to the tab that opened it. */
    private void confirm(ChooseNearbyPerson chooser, ShadowActivity.IntentForResult opened) throws InterruptedException {
        chooser.findViewById(R.id.tv_choose_ensure).performClick();
        // The filter finishes itself on confirm. Its result code is checked, and receiveResult
        // delivers its result intent to main as if the filter had returned.
        waitFor(chooser::isFinishing);
        assertEquals(10086, shadowOf(chooser).getResultCode());
        shadowOf(main).receiveResult(opened.intent, 10086, shadowOf(chooser).getResultIntent());
    }

    private static int age(String birthday) {
        // Computed against today, so an age range built from it keeps containing the user on
        // whatever day the test runs.
        return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
    }

    /** Adds a sign-up of the campaign, at the end of the stored moods. */
    private void signUp(long id, long activityId, int hearts, String time) {
        // Copies the first mood so the new sign-up has every field the screens read, then
        // overrides id, title, campaign, hearts and time. The title embeds the id so rows can be
        // identified.
        JsonObject mood = server.table("moods").get(0).getAsJsonObject().deepCopy();
        mood.addProperty("id", id);
        mood.addProperty("title", "报名" + id);
        mood.addProperty("activityId", activityId);
        mood.addProperty("follow", hearts);
        mood.addProperty("time", time);
        server.table("moods").add(mood);
    }

    @Test
    public void theHotListShowsTheNewestSignUpsTheRichestMenAndThePopularCampaigns() throws Exception {
        // Sign-up 98 has the latest time, so it must top the newest grid. Sign-up 99 gives
        // campaign 2 its 500 hearts, which puts that campaign first among the popular ones.
        signUp(98, 1, 0, "2030-01-01 00:00:00");
        signUp(99, 2, 500, "2000-01-01 00:00:00");
        for (long id = 100; id < 112; id++) { // more than the screen holds
            signUp(id, 1, 0, "2001-01-01 00:00:00");
        }
        AbsListView newest = openTab(R.id.ll_hot_list_view, R.id.gv_zuixin, 2);
        assertEquals("报名98", row(newest, 0).get(0));
        Intent look = tap(newest, 0);
        assertEquals(LookActivity.class.getName(), look.getComponent().getClassName());
        // The newest grid opens LookActivity with flag manhot and the sign-up's id as hotid.
        assertEquals("manhot", look.getStringExtra("flag"));
        assertEquals(98L, look.getLongExtra("hotid", 0));
        // a finger scrolls the grid while its refresh waits for the server: no cells of the cleared list
        synchronized (server) {
            pull(main.findViewById(R.id.zuixin_pull_refresh_view), 300);
            pull(newest, -400);
        }
        // Once the lock is released, the reply refills the grid with the newest sign-up back on
        // top.
        waitFor(() -> newest.getChildCount() >= 2 && "报名98".equals(row(newest, 0).get(0)));

        main.findViewById(R.id.tv_caifu).performClick();
        ListView wealth = shows(R.id.xListView, 3);
        // Row 0 is not a user, so the men start at row 1.
        assertTrue(row(wealth, 1).contains("老王"));
        assertTrue(row(wealth, 2).contains("大刘"));
        wealth.getChildAt(1).findViewById(R.id.layout_this_view).performClick();
        // The row body opens user 4's page through photoID, and its send button opens chat with
        // flag caifu and man_id 4.
        assertEquals(4L, started().getLongExtra("photoID", 0));
        wealth.getChildAt(1).findViewById(R.id.tv_to_send).performClick();
        Intent chat = started();
        assertEquals(SendMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("caifu", chat.getStringExtra("flag"));
        assertEquals(4L, chat.getLongExtra("man_id", 0));

        // a refresh re-sorts by wealth; the row 老王 takes over shows none of 大刘's tags
        server.user(2).addProperty("allGold", 9000);
        pull(main.findViewById(R.id.caifu_pull_refresh_view), 300);
        waitFor(() -> wealth.getChildCount() >= 3 && row(wealth, 1).contains("大刘"));
        assertTrue(row(wealth, 2).contains("老王"));
        assertFalse(row(wealth, 2).contains("幽默"));

        main.findViewById(R.id.tv_daiyanren).performClick();
        AbsListView popular = shows(R.id.gv_daiyanren_show, 2);
        Intent campaign = tap(popular, 0);
        assertEquals(SearchShowDetailActivity.class.getName(), campaign.getComponent().getClassName());
        // Campaign 2 comes first because of the 500 hearts of its sign-up.
        assertEquals(2L, campaign.getLongExtra("activityId", 0));

        // loading more asks for the next page, which is empty: the grid keeps its campaigns
        int campaigns = popular.getAdapter().getCount();
        pull(main.findViewById(R.id.renyuan_pull_refresh_view), -300);
        // Waits for either the empty-page toast or a change in count, and the assertion then rules
        // out the change.
        waitFor(() -> ShadowToast.showedToast("还没有小伙伴参加过代言，快邀请他们一起玩吧O(∩_∩)O")
                || popular.getAdapter().getCount() != campaigns);
        assertEquals(campaigns, popular.getAdapter().getCount());
    }

    @Test
    public void nearbyListsTheUsersNearestFirstAndSavesTheStatusLine() throws Exception {
        // Places user 2 here. The tab reports this position to the server, as the longitude check
        // shows, and the rows are ordered by distance from it.
        System.setProperty("fastlegend.longitude", "116.59");
        System.setProperty("fastlegend.latitude", "40.09");
        ListView nearby = openTab(R.id.ll_nearby_view, R.id.lv_faraway, 4);
        assertEquals(116.59, server.user(2).get("longitude").getAsDouble(), 1e-9);
        // Rows 1 to 3 are users in rising distance; row 0 is not a user.
        assertTrue(row(nearby, 1).containsAll(List.of("老王", "1km")));
        assertTrue(row(nearby, 2).containsAll(List.of("阿珍", "19km")));
        assertTrue(row(nearby, 3).containsAll(List.of("小美", "25km")));
        EditText status = main.findViewById(R.id.et_faraway_sprint);
        assertEquals("找朋友", status.getText().toString());

        Intent page = tap(nearby, 1);
        assertEquals(PersonalHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(4L, page.getLongExtra("photoID", 0));
        // A row's time label opens chat with that row's userId and username.
        nearby.getChildAt(1).findViewById(R.id.tv_nearby_time).performClick();
        Intent chat = started();
        assertEquals(SendMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(4L, chat.getLongExtra("userId", 0));
        assertEquals("老王", chat.getStringExtra("username"));
        // the photo of another row opens that user's page, without the name of the one messaged
        nearby.getChildAt(2).findViewById(R.id.iv_item_user_photo).performClick();
        page = started();
        assertEquals(3L, page.getLongExtra("photoID", 0));
        // This photo tap opens user 3's page with no username extra.
        assertNull(page.getStringExtra("username"));

        main.findViewById(R.id.btn_choose).performClick();
        Intent filter = started();
        // The nearby list opens the filter with caifu set to fujin and the current latitude as
        // yloca.
        assertEquals("fujin", filter.getStringExtra("caifu"));
        assertEquals(40.09, filter.getDoubleExtra("yloca", 0), 1e-9);

        status.setText("想去爬山");
        // Typing alone saves the status line with no button press, and the server's description
        // follows it.
        waitFor(() -> server.user(2).get("description").getAsString().equals("想去爬山"));

        // a pull-down reloads the list from the first page, nearest first again, with no ad left to show
        server.table("ads").remove(server.find("ads", "place", "nearby"));
        // Moving user 3 onto the viewer's position makes her nearest, so after the reload she is
        // row 1.
        server.user(3).addProperty("longitude", 116.59);
        server.user(3).addProperty("latitude", 40.09);
        pull(main.findViewById(R.id.faraway_pull_refresh_view), 300);
        waitFor(() -> nearby.getChildCount() >= 4 && row(nearby, 1).contains("阿珍"));
        // The reload starts from the first page, so the list still holds four entries rather than
        // adding the new page to the old one.
        assertEquals(4, nearby.getAdapter().getCount());
    }

    @Test
    public void theNewestListLeftBeforeItsReplyShowsNothing() throws Exception {
        // With activityId removed from every mood there are no sign-ups, so the newest list's
        // reply would raise its empty toast if it were handled.
        for (JsonElement mood : server.table("moods")) { // no sign-ups yet
            mood.getAsJsonObject().remove("activityId");
        }
        logIn(2, "M");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // The lock holds the reply back until the screen has been paused, stopped and destroyed.
        synchronized (server) {
            screen.get().findViewById(R.id.ll_hot_list_view).performClick();
            // Idling the main looper runs the tab click, and so sends its request, before the
            // screen is torn down.
            shadowOf(Looper.getMainLooper()).idle();
            screen.pause().stop().destroy();
        }
        // the reply comes to the screen left
        long end = System.currentTimeMillis() + 1000;
        // A full second gives a late reply time to arrive and, had it been handled, to show the
        // toast.
        waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(ShadowToast.showedToast("还没有小伙伴发不过靓照哦(*^__^*)"));
    }

    @Test
    public void theFilterScreenHandsTheMatchingUsersBackToNearbyAndWealth() throws Exception {
        openTab(R.id.ll_nearby_view, R.id.lv_faraway, 4);
        main.findViewById(R.id.btn_choose).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        ChooseNearbyPerson chooser = chooser(opened);
        // Choosing girls loads six tags. The wanted tag is found by its text because its position
        // is not fixed.
        chooser.findViewById(R.id.rb_choose_girl).performClick();
        AbsListView tags = chooser.findViewById(R.id.gv_choose_label);
        waitFor(() -> tags.getChildCount() == 6);
        int position = Screens.texts(tags).indexOf("文艺");
        tags.performItemClick(tags.getChildAt(position), position, position);
        confirm(chooser, opened);
        ListView nearby = main.findViewById(R.id.lv_faraway);
        // One matching user remains, plus the non-user row.
        waitFor(() -> nearby.getAdapter().getCount() == 2 && nearby.getChildCount() == 2);
        assertTrue(row(nearby, 1).contains("阿珍"));

        // the wealth list: men only, by age
        main.findViewById(R.id.ll_hot_list_view).performClick();
        waitFor(() -> main.findViewById(R.id.tv_caifu) != null);
        main.findViewById(R.id.tv_caifu).performClick();
        // On the wealth list, the choose button sits inside the list view.
        shows(R.id.xListView, 3).findViewById(R.id.btn_man_choose).performClick();
        opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("caifu", opened.intent.getStringExtra("caifu"));
        chooser = chooser(opened);
        // The tags offered are men's tags, matching a list of men only.
        assertTrue(Screens.texts(chooser.findViewById(R.id.gv_choose_label)).containsAll(List.of("幽默", "暖男")));
        assertFalse(Screens.texts(chooser.findViewById(R.id.gv_choose_label)).contains("温柔"));
        int age = age("1990-01-15");
        // A window of one year on either side of that birthday's age leaves only the user born on
        // it.
        type(chooser, R.id.et_min_age, String.valueOf(age - 1));
        type(chooser, R.id.et_max_age, String.valueOf(age + 1));
        confirm(chooser, opened);
        ListView wealth = main.findViewById(R.id.xListView);
        // One user remains, plus the non-user row.
        waitFor(() -> wealth.getAdapter().getCount() == 2 && wealth.getChildCount() == 2);
        assertTrue(row(wealth, 1).contains("大刘"));
    }
}
