/*
 * Drives MainActivity and the screens it opens against the test server, mostly by waiting for what
 * the Find grid, lists and text views show. Tests add rows to server tables (mood builds photo
 * rows) or read them back (lastMood, server.find). gridTitles reads the grid's photo titles while
 * skipping its header cells. The class-wide tall screen lets grids and lists lay out more rows
 * than a phone-sized screen would.
 */
package com.example.fastlegend;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fastlegend.activity.LookActivity;
import com.example.fastlegend.activity.SearchStarIdActivity;
import com.example.fastlegend.activity.myself.PersonalHomePageActivity;
import com.example.fastlegend.activity.myself.SendPictureActivity;
import com.example.fastlegend.fragment.FragmentBlackCity;
import com.example.fastlegend.fragment.FragmentFind;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, the Find tab, star search, looking at a photo and posting one. */
@Config(qualifiers = "w360dp-h2400dp")
public class FindTest extends ServerTest {

    private static MainActivity main(Intent intent) {
        // setup() takes the activity through create, start and resume, so its first requests go
        // out before the test checks anything.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The titles shown in the Find grid, in order. */
    private static List<String> gridTitles(Activity main) {
        List<String> titles = new ArrayList<>();
        ViewGroup grid = main.findViewById(R.id.gv_find);
        // Cells without the title view, such as the grid's header cells, are skipped, so index 0
        // is the first photo.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.item_tv_find_discription);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private JsonObject mood(String title, String time) {
        JsonObject mood = new JsonObject();
        // The id is the table size plus 100, so each row added here gets a different id. The row
        // belongs to user 3 and starts with 1 like.
        mood.addProperty("id", server.table("moods").size() + 100);
        mood.addProperty("userId", 3);
        mood.addProperty("image", "photo1.png");
        mood.addProperty("title", title);
        mood.addProperty("follow", 1);
        mood.addProperty("integral", 2);
        mood.addProperty("isAudio", "N");
        mood.addProperty("activityId", 0);
        mood.addProperty("time", time);
        server.table("moods").add(mood);
        return mood;
    }

    private static boolean shown(Activity main, Class<? extends Fragment> type) {
        // Only the first fragment of the type counts; false when none is attached.
        for (Fragment fragment : main.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return !fragment.isHidden();
            }
        }
        return false;
    }

    @Test
    public void theMainScreenShowsTheTabsOfTheSexAndTheUnreadDot() throws Exception {
        // A woman's main screen shows the show tab, not the hot list, and opens on Find.
        logIn(1, "F");
        MainActivity main = main(new Intent());
        assertTrue(main.findViewById(R.id.ll_show_view).isShown());
        assertFalse(main.findViewById(R.id.ll_hot_list_view).isShown());
        assertTrue(shown(main, FragmentFind.class));
        waitFor(() -> main.findViewById(R.id.iv_main_have_msg).isShown());
        // One back press only warns; the screen must stay open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aManOpensOnTheBlackMarketWithOnlyItsTabMarked() throws Exception {
        logIn(2, "M");
        // A man's screen opened with a whick_gift extra lands on the black market fragment, not
        // Find.
        MainActivity main = main(new Intent().putExtra("whick_gift", 100L));
        assertTrue(main.findViewById(R.id.ll_hot_list_view).isShown());
        assertFalse(main.findViewById(R.id.ll_show_view).isShown());
        waitFor(() -> shown(main, FragmentBlackCity.class));
        assertFalse(shown(main, FragmentFind.class));
        // ConstantState equality compares each tab's background with the drawable its state should
        // use.
        assertEquals(main.getDrawable(R.drawable.find_notchecked).getConstantState(),
                main.findViewById(R.id.tv_find).getBackground().getConstantState());
        assertEquals(main.getDrawable(R.drawable.black_checked).getConstantState(),
                main.findViewById(R.id.tv_black_city).getBackground().getConstantState());
    }

    @Test
    public void theFindTabShowsAdsTheSearchImageAndPagesOfPhotos() throws Exception {
        // Replaces the moods table with 12 photos whose times rise with their number, so
        // newest-first order runs from 照片12 down to 照片1.
        server.data.add("moods", new JsonArray());
        for (int i = 1; i <= 12; i++) {
            mood("照片" + i, String.format("2026-11-%02d 10:00:00", i));
        }
        SharedPreferences prefs = logIn(1, "F");
        MainActivity main = main(new Intent());
        // The first page holds 10 photos: 照片12 through 照片3.
        waitFor(() -> gridTitles(main).size() == 10);
        assertEquals("照片12", gridTitles(main).get(0));
        assertEquals("照片3", gridTitles(main).get(9));
        // the balance and the money slot read as numbers elsewhere; the avatar has its own key
        assertEquals("500", prefs.getString("self_image", null));
        // No preference was stored under an empty key.
        assertFalse(prefs.contains(""));
        assertTrue(prefs.getString("user_image", "").endsWith("head1.png"));

        View layout = main.findViewById(R.id.main_pull_refresh_view);
        // A negative pull loads the next page, the last two photos; a further one finds none.
        pull(layout, -300);
        waitFor(() -> gridTitles(main).size() == 12);
        assertEquals("照片1", gridTitles(main).get(11));
        pull(layout, -300);
        waitForToast("没有更多了");
        mood("新照片", "2026-12-30 10:00:00");
        // A positive pull refreshes from the first page, so the grid drops back to 10 with the
        // newest photo first.
        pull(layout, 300);
        waitFor(() -> gridTitles(main).get(0).equals("新照片"));
        assertEquals(10, gridTitles(main).size());

        ImageView search = main.findViewById(R.id.tv_search_star);
        // Waits for the search button to show the server's 240 px picture.
        waitFor(() -> search.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) search.getDrawable()).getBitmap().getWidth() == 240);
        // the banner turns, also once the grid's re-layout has taken its header off the window and back
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.showbannerview)).getChildAt(0);
        waitFor(() -> banner.getAdapter().getCount() == 2);
        // Eight seconds of main-looper time let the banner advance from its first page to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(1, banner.getCurrentItem());
        search.performClick();
        assertEquals(SearchStarIdActivity.class, Screens.next(main).getClass());
    }

    @Test
    public void starSearchListsTheUserWithTheDistanceAndOpensTheirPage() throws Exception {
        logIn(1, "F");
        MainActivity main = main(new Intent());
        main.findViewById(R.id.tv_search_star).performClick();
        Activity search = Screens.next(main);
        EditText number = search.findViewById(R.id.et_search_star_id);
        search.findViewById(R.id.tv_ensure_search).performClick();
        // The empty search is refused on the screen and read at once; the unknown id needs the
        // server's reply.
        assertEquals("主人您真调皮，不能空搜索哦！！", ShadowToast.getTextOfLatestToast());
        number.setText("999999");
        search.findViewById(R.id.tv_ensure_search).performClick();
        waitForToast("没有找到主人要找的用户~(>_<)~");

        number.setText("100003");
        search.findViewById(R.id.tv_ensure_search).performClick();
        ListView list = search.findViewById(R.id.list_search_starid);
        waitFor(() -> list.isShown() && list.getChildCount() == 1);
        List<String> row = Screens.texts(list);
        // The single row shows the name, the star code and a distance. Tapping it opens that
        // user's page with photoID 3.
        assertTrue(row.toString(), row.contains("阿珍") && row.contains("(星代码：100003)") && row.contains("6km"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(PersonalHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(3L, page.getLongExtra("photoID", 0));

        // a search the server does not answer takes its loading dialog down
        server.stop();
        number.setText("100003");
        search.findViewById(R.id.tv_ensure_search).performClick();
        waitForToast("网络连接失败");
        // The loading dialog opened for the request is dismissed after the failure toast.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTappedPhotoShowsAndTakesOneLikePerUser() throws Exception {
        logIn(1, "F");
        MainActivity main = main(new Intent());
        waitFor(() -> gridTitles(main).contains("山顶"));
        ViewGroup grid = main.findViewById(R.id.gv_find);
        // The grid's children include two header cells before the photos, hence 2 + the title
        // index.
        View cell = grid.getChildAt(2 + gridTitles(main).indexOf("山顶"));
        cell.findViewById(R.id.item_iv_find_everypic).performClick();
        Activity look = Screens.next(main);
        // 山顶 is photo 2 and shows 4 likes before the tap.
        waitFor(() -> texts(look).containsAll(List.of("山顶", "阿珍", "♥ 4", "★ 8")));

        look.findViewById(R.id.btn_look_zan).performClick();
        waitFor(() -> texts(look).contains("♥ 5"));
        // A second like from the same user is refused: the count stays 5 and only one like row
        // exists.
        look.findViewById(R.id.btn_look_zan).performClick();
        waitForToast("点赞失败");
        assertEquals(5, server.find("moods", "id", 2).get("follow").getAsInt());
        assertEquals(1, server.table("likes").size());

        // LookActivity also opens from the hot list and from a home page, each passing photo 3
        // under its own extra name.
        for (String[] caller : new String[][] {{"manhot", "hotid"}, {"homepage", "xqId"}}) {
            Intent intent = new Intent().putExtra("flag", caller[0]).putExtra(caller[1], 3L);
            Activity other = Robolectric.buildActivity(LookActivity.class, intent).setup().get();
            waitFor(() -> texts(other).contains("代言照"));
        }
    }

    /** Picks a picture in SendPictureActivity, types the title and sends it. */
    private static void post(Activity send, String title) throws InterruptedException {
        send.findViewById(R.id.iv_send_picture).performClick();
        // The picture is asked for with ACTION_PICK, for a result; an 8x8 bitmap under "data"
        // answers it.
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        type(send, R.id.et_send_title, title);
        send.findViewById(R.id.btn_send_submit).performClick();
        // Sending finishes the screen, and the success toast is checked after.
        waitFor(send::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    private JsonObject lastMood() {
        JsonArray moods = server.table("moods");
        // New rows are appended, so the last row is the one just posted.
        return moods.get(moods.size() - 1).getAsJsonObject();
    }

    @Test
    public void aPostedPhotoShowsFirstInTheFindGrid() throws Exception {
        logIn(1, "F");
        MainActivity main = main(new Intent());
        main.findViewById(R.id.ll_self_view).performClick();
        // Idling lets the self tab finish showing before its send button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_to_send_picture).performClick();
        post(Screens.next(main), "我的新照片");
        JsonObject mood = lastMood();
        // A post from the self tab belongs to user 1 and to no campaign.
        assertEquals(1, mood.get("userId").getAsLong());
        assertEquals(0, mood.get("activityId").getAsLong());

        MainActivity again = main(new Intent());
        waitFor(() -> !gridTitles(again).isEmpty());
        assertEquals("我的新照片", gridTitles(again).get(0));

        // a campaign sign-up, as SearchShowDetailActivity opens it
        Intent signUp = new Intent().putExtra("project", "1,2,").putExtra("daiyanId", 1L);
        post(Robolectric.buildActivity(SendPictureActivity.class, signUp).setup().get(), "报名照");
        // The daiyanId extra becomes the photo's activityId, and the project string is stored
        // unchanged as projects.
        assertEquals(1, lastMood().get("activityId").getAsLong());
        assertEquals("1,2,", lastMood().get("projects").getAsString());
    }
}
