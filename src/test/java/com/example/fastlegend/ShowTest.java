/*
 * Drives the Show tab's campaign grid, a campaign's detail page with its sign-up and rules link,
 * the ranking of an ended campaign and the endorsement grid against the stub server's seeded
 * tables. A test that needs other rows edits server.data before opening a screen. It then waits on
 * the main looper until the fetched rows appear, because the replies arrive asynchronously. A tap
 * is checked by the intent it starts, read off the shadow without launching it, or through
 * Screens.next when the next screen must run too.
 */
package com.example.fastlegend;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fastlegend.activity.LookActivity;
import com.example.fastlegend.activity.OutSideLinkActivity;
import com.example.fastlegend.activity.SearchMostBeautifulActivity;
import com.example.fastlegend.activity.SearchShowDetailActivity;
import com.example.fastlegend.activity.myself.MyEndorsementActivity;
import com.example.fastlegend.activity.myself.PersonalHomePageActivity;
import com.example.fastlegend.activity.myself.SendPictureActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Show tab, a campaign's detail and sign-up, the most beautiful ranking and my endorsements. */
public class ShowTest extends ServerTest {

    @Before
    public void logInAsAWoman() {
        logIn(1, "F");
    }

    /**
     * The screens opened here read the campaign from the long extra activityId; setup takes the
     * activity through create, start and resume, so its views exist on return.
     */
    private static Activity open(Class<? extends Activity> screen, long activityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("activityId", activityId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The number of ads a BannerView holds. */
    private static int ads(View banner) {
        // Assumes the banner's first child is the ViewPager; any other first child makes the cast
        // throw.
        return ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount();
    }

    @Test
    public void theShowTabListsTheCampaignsAndOpensOne() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_show_view).performClick();
        // The grid is looked up again on each poll and null-checked, because it can be absent
        // until the tab's content is shown.
        waitFor(() -> main.findViewById(R.id.gv_show) != null
                && ((GridView) main.findViewById(R.id.gv_show)).getCount() == 4);
        GridView grid = main.findViewById(R.id.gv_show);
        // The banner is looked up inside the grid rather than the activity, and its ad count is
        // waited for apart from the cell count.
        waitFor(() -> ads(grid.findViewById(R.id.showbannerview)) == 1);

        // Cleared so that showedToast below can only match a toast raised by this pull.
        ShadowToast.reset();
        // A negative dy drags up to load more; with nothing further to load, the toast comes and
        // the count stays at 4.
        pull(main.findViewById(R.id.show_pull_refresh_view), -300);
        waitFor(() -> ShadowToast.showedToast("没有更多了"));
        assertEquals(4, grid.getCount());

        // deepCopy keeps the seeded campaign unchanged, since adding the same JsonObject and then
        // setting activityId 3 would change both entries.
        JsonObject third = server.data.getAsJsonArray("campaigns").get(0).getAsJsonObject().deepCopy();
        third.addProperty("activityId", 3);
        server.data.getAsJsonArray("campaigns").add(third);
        // A positive dy refreshes, and the added campaign raises the count from 4 to 5.
        pull(main.findViewById(R.id.show_pull_refresh_view), 300);
        waitFor(() -> grid.getCount() == 5);
        // the next refresh empties the grid until its reply comes, so a tap finds the cell it shows
        pull(main.findViewById(R.id.show_pull_refresh_view), 300);
        // A count of 5 does not mean the cells are laid out, so at least four children are also
        // awaited before child 3 is tapped.
        waitFor(() -> grid.getCount() == 5 && grid.getChildCount() >= 4);

        // Position 3 is the cell that the asserts below expect to carry activityId 2 and the title
        // 冬季代言.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        // Screens.next waits for the started intent and launches it, so the detail page runs its
        // own load.
        Activity detail = Screens.next(main);
        assertEquals(SearchShowDetailActivity.class, detail.getClass());
        assertEquals(2L, detail.getIntent().getLongExtra("activityId", 0));
        waitFor(() -> texts(detail).contains("冬季代言"));
    }

    @Test
    @Config(qualifiers = "h800dp") // the rule rows below the campaign's header on screen
    public void aCampaignShowsItsDetailAndSignsUpWithTheTickedProjects() throws Exception {
        // two projects: fewer than one full row of the grid
        server.data.getAsJsonArray("campaigns").get(0).getAsJsonObject().getAsJsonArray("projects").remove(2);
        Activity detail = open(SearchShowDetailActivity.class, 1);
        waitFor(() -> texts(detail).contains("春季代言"));
        // containsAll ignores order, so this checks that the period, the rank, both numbers and
        // both button labels are present anywhere on screen.
        assertTrue(texts(detail).containsAll(List.of("代言详情", "2026-12-01 00:00:00至2027-01-31 23:59:59",
                "第一名", "100", "50", "查看示例", "免费报名")));
        waitFor(() -> ads(detail.findViewById(R.id.showdetailview)) == 1);

        detail.findViewById(R.id.btn_see_example).performClick();
        // The latest dialog is the sample dialog that the click just opened.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sample_picture));

        GridView projects = detail.findViewById(R.id.gv_show_ways);
        waitFor(() -> projects.getChildCount() == 2);
        // Checks that a grid holding fewer items than one row is not laid out with zero height.
        assertTrue(projects.getHeight() > 0);
        // Ticks the project at position 1, which the extra below reports as "2,".
        projects.performItemClick(projects.getChildAt(1), 1, 1);
        // Two presses must send the same project string, so the ticked projects do not pile up
        // from one press to the next.
        for (int time = 0; time < 2; time++) {
            detail.findViewById(R.id.btn_free_no_money).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // press.
            Intent signUp = shadowOf(detail).getNextStartedActivity();
            assertEquals(SendPictureActivity.class.getName(), signUp.getComponent().getClassName());
            assertEquals("2,", signUp.getStringExtra("project"));
            // daiyanId is read as a Serializable Long, not as a long extra.
            assertEquals(1L, signUp.getSerializableExtra("daiyanId"));
        }

        detail.findViewById(R.id.tv_daiyan_huodong_discription).performClick();
        Intent link = shadowOf(detail).getNextStartedActivity();
        assertEquals(OutSideLinkActivity.class.getName(), link.getComponent().getClassName());
        // The url is really fetched from the running server, so this checks that the link leads to
        // a page the server serves with that text.
        try (InputStream page = new URL(link.getStringExtra("url")).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("春季代言活动说明"));
        }
    }

    @Test
    public void aCampaignPageThatFailsToLoadTakesDownItsLoadingDialog() throws Exception {
        // a campaign the server no longer has, then no server at all
        Activity gone = open(SearchShowDetailActivity.class, 9);
        // Campaign 9 is absent from the server. The latest dialog is this page's loading dialog,
        // so it is waited on before the next page opens and becomes the latest.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // With the server stopped, the next page's request fails; the page must toast 网络连接失败 and
        // still dismiss its dialog.
        server.stop();
        Activity detail = open(SearchShowDetailActivity.class, 1);
        waitForToast("网络连接失败");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Neither page received a campaign, so the sign-up button must start nothing.
        for (Activity page : List.of(gone, detail)) {
            page.findViewById(R.id.btn_free_no_money).performClick();
            assertNull(shadowOf(page).getNextStartedActivity());
        }
    }

    @Test
    public void anEndedCampaignRanksItsSignUpsWhoseRowsOpenTheUserAndThePhoto() throws Exception {
        // by hearts 围巾 (小美) now leads 冬日暖阳 (阿珍), which has more stars
        server.find("moods", "id", 6).addProperty("follow", 16);
        // Campaign 2 is the ended one: its page shows the ended label, the ranking link and two
        // ads.
        Activity detail = open(SearchShowDetailActivity.class, 2);
        waitFor(() -> texts(detail).containsAll(List.of("活动已结束", "查看最美代言人")));
        waitFor(() -> ads(detail.findViewById(R.id.showdetailview)) == 2);
        // On an ended campaign the same button leads to the ranking rather than to
        // SendPictureActivity.
        detail.findViewById(R.id.btn_free_no_money).performClick();
        Activity ranking = Screens.next(detail);
        assertEquals(SearchMostBeautifulActivity.class, ranking.getClass());
        waitFor(() -> texts(ranking).contains("小美"));
        List<String> texts = texts(ranking);
        assertTrue(texts.contains("冬季代言"));
        // indexOf returns -1 for a missing text, so this ordering means something only because the
        // wait above has already seen 小美.
        assertTrue(texts.indexOf("第1名") < texts.indexOf("小美") && texts.indexOf("小美") < texts.indexOf("第2名")
                && texts.indexOf("第2名") < texts.indexOf("阿珍"));

        // Child 0 is the top row, the leader 小美, whose hearts are the 16 set above and whose stars
        // are 25.
        View first = ((ListView) ranking.findViewById(R.id.lv_most_beautiful)).getChildAt(0);
        assertEquals(List.of("16", "25"), List.of(((TextView) first.findViewById(R.id.tv_most_beautiful_heart)).getText().toString(),
                ((TextView) first.findViewById(R.id.tv_most_beautiful_star)).getText().toString()));
        first.findViewById(R.id.iv_most_item_userphoto).performClick();
        Intent user = shadowOf(ranking).getNextStartedActivity();
        assertEquals(PersonalHomePageActivity.class.getName(), user.getComponent().getClassName());
        // photoID carries the user id, 1 for 小美.
        assertEquals(1L, user.getLongExtra("photoID", 0));
        first.findViewById(R.id.iv_most_item_show).performClick();
        Intent photo = shadowOf(ranking).getNextStartedActivity();
        assertEquals(LookActivity.class.getName(), photo.getComponent().getClassName());
        // star_id is the mood id 6 edited at the start of the test.
        assertEquals(6L, photo.getLongExtra("star_id", 0));
    }

    @Test
    public void aNameWithASlashAndQuotesShowsInTheRankingAsStored() throws Exception {
        // A slash and double quotes, which must come through the server's reply and the row
        // binding unchanged.
        String name = "小美/May \"美美\"";
        server.user(1).addProperty("userName", name);
        // Opens the ranking directly on campaign 2, without the detail page.
        Activity ranking = open(SearchMostBeautifulActivity.class, 2);
        waitFor(() -> texts(ranking).contains(name));
    }

    @Test
    public void myEndorsementsListMyCampaignPhotosAndOpenTheTappedOne() throws Exception {
        Activity mine = Robolectric.buildActivity(MyEndorsementActivity.class).setup().get();
        GridView grid = mine.findViewById(R.id.my_endorsement_gv);
        // getAdapter may be null before the grid is filled, which the first clause guards.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 4);
        waitFor(() -> ads(mine.findViewById(R.id.showbannerview)) == 1);

        grid.performItemClick(grid.getChildAt(3), 3, 3);
        Intent look = shadowOf(mine).getNextStartedActivity();
        assertEquals(LookActivity.class.getName(), look.getComponent().getClassName());
        // The cell at position 3 carries mood 6, the same photo the ranking row opens.
        assertEquals("findpage", look.getStringExtra("flag"));
        assertEquals(6L, look.getLongExtra("star_id", 0));
    }
}
