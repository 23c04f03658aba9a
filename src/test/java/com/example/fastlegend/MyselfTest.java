/*
 * Checks user 1's Myself tab on the main screen, and the screens it opens, against the test
 * server. myselfTab logs in, opens the tab and waits for its asynchronous fill; most tests start
 * there and reach further screens through clicks and Screens.next. The results of screens started
 * for a result are handed back by hand with receiveResult. Picture uploads are checked by colour:
 * save writes single-colour PNGs, pickAndCrop feeds them through the gallery and crop intents, and
 * served reads back the centre pixel of what the server stores, which near compares with a
 * tolerance. One test points Code.URL, the address the app uses, at a failing path for a while and
 * then restores it.
 */
package com.example.fastlegend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fastlegend.activity.LoginActivity;
import com.example.fastlegend.activity.myself.AboutOurActivity;
import com.example.fastlegend.activity.myself.AccountManagerActivity;
import com.example.fastlegend.activity.myself.FriendDetailActivity;
import com.example.fastlegend.activity.myself.GiftManagerActivity;
import com.example.fastlegend.activity.myself.MessageBoxActivity;
import com.example.fastlegend.activity.myself.MoneyManagerActivity;
import com.example.fastlegend.activity.myself.MyAttentionActivity;
import com.example.fastlegend.activity.myself.MyEndorsementActivity;
import com.example.fastlegend.activity.myself.PersonalHomePageActivity;
import com.example.fastlegend.activity.myself.PersonalRankingActivity;
import com.example.fastlegend.activity.myself.QuestionFeedbackActivity;
import com.example.fastlegend.activity.myself.SendPictureActivity;
import com.example.fastlegend.activity.myself.UseHelpActivity;
import com.example.fastlegend.activity.myself.detail.ChangeSelfMsgActivity;
import com.example.fastlegend.util.Code;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Myself tab and the screens it opens: profile, ranking, feedback, account settings, help and about. */
public class MyselfTest extends ServerTest {

    /** The main screen on the Myself tab, once findMyPage has filled it. */
    private static Activity myselfTab() throws InterruptedException {
        logIn(1, "F");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_self_view).performClick();
        // The nickname view may not exist until the tab is shown, hence the null check before
        // reading its length.
        waitFor(() -> {
            TextView name = main.findViewById(R.id.et_myself_nickname);
            return name != null && name.length() > 0;
        });
        return main;
    }

    /**
     * Collects the texts of the given ids in the order given; each id must name a TextView.
     */
    private static List<String> texts(Activity activity, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theMyselfTabShowsTheUsersDataAndOpensEachEntry() throws Exception {
        Activity main = myselfTab();
        // Ten values in the order of the ids below; the birthday field shows an age group, here
        // 90后, rather than the date.
        assertEquals(List.of("小美", "100001", "90后", "300", "12", "3", "1", "2", "1", "120.0"),
                texts(main, R.id.et_myself_nickname, R.id.tv_myself_star_id, R.id.tv_self_birthday,
                        R.id.tv_myself_all_attention, R.id.tv_myself_all_zan, R.id.tv_myself_all_paiming,
                        R.id.tv_self_friends, R.id.tv_self_guanzhudu, R.id.tv_self_fangke, R.id.tv_myself_all_money));
        // The message icon is checked by the drawable resource its background was created from,
        // which Robolectric's shadow records.
        assertEquals(R.drawable.self_have_msg,
                shadowOf(main.findViewById(R.id.iv_hava_msg_or_not).getBackground()).getCreatedFromResId());

        // the counts themselves open the circle on their tab, as the boxes around them do
        Object[][] entries = {
                {R.id.tv_self_friends, FriendDetailActivity.class, "1"},
                {R.id.tv_self_guanzhudu, FriendDetailActivity.class, "2"},
                {R.id.tv_self_fangke, FriendDetailActivity.class, "3"},
                {R.id.layout_self_friends, FriendDetailActivity.class, "1"},
                {R.id.layout_self_guanzhudu, FriendDetailActivity.class, "2"},
                {R.id.layout_self_fangke, FriendDetailActivity.class, "3"},
                {R.id.ll_self_1, PersonalHomePageActivity.class, null},
                {R.id.ll_self_2, MyEndorsementActivity.class, null},
                {R.id.ll_self_3, PersonalRankingActivity.class, null},
                {R.id.ll_self_4, MyAttentionActivity.class, null},
                {R.id.ll_self_5, MessageBoxActivity.class, null},
                {R.id.ll_self_6, GiftManagerActivity.class, null},
                {R.id.ll_self_7, MoneyManagerActivity.class, null},
                {R.id.ll_self_8, AccountManagerActivity.class, null},
                {R.id.ll_self_9, UseHelpActivity.class, null},
                {R.id.ll_self_10, QuestionFeedbackActivity.class, null},
                {R.id.ll_self_11, AboutOurActivity.class, null},
                {R.id.btn_to_send_picture, SendPictureActivity.class, null},
                {R.id.btn_tixian, MoneyManagerActivity.class, null},
                {R.id.togbtn_sprint, ChangeSelfMsgActivity.class, null},
        };
        // Each click is followed by popping the intent it started; because getNextStartedActivity
        // removes what it returns, a row that started nothing would be compared with the next
        // row's intent and fail.
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            // Only the friend-circle rows carry the tab to open, as "1", "2" or "3".
            if (entry[2] != null) {
                assertEquals(entry[2], started.getStringExtra("friend"));
            }
            if (entry[1] == PersonalHomePageActivity.class) {
                // the page shows the background under the extra it reads
                assertEquals(server.url() + "img/bg1.png", started.getStringExtra("bgpic"));
            }
        }
    }

    @Test
    public void aProfileThatFailedToLoadLeavesTheTabUsable() throws Exception {
        logIn(1, "F");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Any request sent under down/ fails until the base address is restored.
        Code.URL = server.url() + "down/"; // the server fails for a while
        main.findViewById(R.id.ll_self_view).performClick();
        // The address is restored only after the failed load has shown its toast and closed its
        // dialog, so the later clicks see a tab that has no profile.
        waitFor(() -> ShadowToast.showedToast("网络连接失败") && !ShadowDialog.getLatestDialog().isShowing());
        Code.URL = server.url();
        // nothing to edit yet; the own page opens
        main.findViewById(R.id.togbtn_sprint).performClick();
        // With no profile loaded, the edit button starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.ll_self_1).performClick();
        assertEquals(PersonalHomePageActivity.class.getName(), started(main).getComponent().getClassName());

        // a gift bought meanwhile: the tab has no total to add its price to
        main.findViewById(R.id.ll_black_city).performClick();
        // The hot-gift list fills asynchronously, and the purchase goes through its second row.
        waitFor(() -> main.findViewById(R.id.lv_hot_gift_list) != null
                && ((ListView) main.findViewById(R.id.lv_hot_gift_list)).getChildCount() == 2);
        ((ListView) main.findViewById(R.id.lv_hot_gift_list)).getChildAt(1)
                .findViewById(R.id.btn_buy_how_many_this_gift).performClick();
        // The plus press comes before the buy press in the same popup.
        popup(R.id.btn_blackcity_dialog_to_plus).performClick();
        popup(R.id.btn_blackcity_dialog_to_buy).performClick();
        waitForToast("购买成功");
        // The attention total stays empty, because the purchase does not fill a tab that never
        // loaded.
        assertEquals("", texts(main, R.id.tv_myself_all_attention).get(0));
    }

    @Test
    public void aProfileWithoutABirthdayFillsTheTab() throws Exception {
        // With the birthday removed from the seeded user, the fill still completes and leaves the
        // age-group field empty.
        server.user(1).remove("birthday");
        assertEquals(List.of("小美", ""), texts(myselfTab(), R.id.et_myself_nickname, R.id.tv_self_birthday));
    }

    /** Picks a gallery photo for the view's picture; the crop app writes a picture of the colour where it is told. */
    private static void pickAndCrop(Activity page, int view, File photo, int colour) throws Exception {
        page.findViewById(view).performClick();
        popup(R.id.item_popupwindows_Photo).performClick();
        ShadowActivity shadow = shadowOf(page);
        // The gallery result carries the photo's file URI, and the app answers it by starting a
        // crop intent.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadow.getNextStartedActivity();
        // The crop intent's EXTRA_OUTPUT names the file to write, so the test writes the picture
        // there before reporting success, as a crop app would.
        save(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), colour);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    private static void save(File file, int colour) throws Exception {
        // A 48x32 picture in one colour, so any pixel of it tells which picture arrived, even
        // after scaling or compression.
        Bitmap bitmap = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        // Parent directories are made first, because the output path may point into a folder that
        // does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The colour of the middle of a picture the server serves. */
    private int served(String name) throws Exception {
        // Fetches the picture as the server serves it and reads its centre pixel, for example (24,
        // 16) in a 48x32 picture, away from any edge.
        try (InputStream in = new URL(server.url() + "img/" + name).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        }
    }

    /**
     * Red, green and blue must each be within 23 of the expected value; alpha is not compared, and
     * the margin absorbs small changes from decoding and re-encoding.
     */
    private static boolean near(int colour, int expected) {
        return Math.abs(Color.red(colour) - Color.red(expected)) < 24
                && Math.abs(Color.green(colour) - Color.green(expected)) < 24
                && Math.abs(Color.blue(colour) - Color.blue(expected)) < 24;
    }

    @Test
    public void editingTheProfileShowsOnTheMyselfTab() throws Exception {
        Activity main = myselfTab();
        main.findViewById(R.id.togbtn_sprint).performClick();
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        // The edit screen is built from a copy of the started intent, so the original intent can
        // still be matched by receiveResult later.
        ChangeSelfMsgActivity page = Robolectric.buildActivity(ChangeSelfMsgActivity.class, new Intent(edit)).setup().get();
        type(page, R.id.et_change_nickname, "美美");

        // The gallery photo is blue and the two crops are red and green, so each stored picture
        // shows which file it came from.
        File gallery = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery.png");
        save(gallery, Color.BLUE);
        pickAndCrop(page, R.id.iv_change_selfphoto, gallery, Color.RED);
        pickAndCrop(page, R.id.iv_change_background, gallery, Color.GREEN);
        // the crop went to its own file: the photo in the gallery is left as it was
        try (InputStream in = new FileInputStream(gallery)) {
            assertTrue(near(BitmapFactory.decodeStream(in).getPixel(0, 0), Color.BLUE));
        }

        page.findViewById(R.id.layout_change_birthday).performClick();
        ((DatePicker) popup(R.id.dp_select_birthday)).updateDate(1988, 6, 9);
        popup(R.id.btn_select_birthday_ok).performClick();

        page.findViewById(R.id.tv_change_self_market).performClick();
        Activity tags = Screens.next(page);
        GridView grid = tags.findViewById(R.id.gv_modify_view);
        waitFor(() -> grid.getAdapter() != null);
        // Grid positions 1, 3 and 4 are stored as tag ids 2, 4 and 5, as the server check below
        // confirms.
        for (int position : new int[] {1, 3, 4}) {
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        }
        tags.findViewById(R.id.tv_modify_right).performClick();
        // The tag screen hands its choice back asynchronously, and the label then starts with the
        // chosen tags.
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_change_self_market)).getText().toString().startsWith("可爱,文艺,吃货"));

        page.findViewById(R.id.tv_right_by_save).performClick();
        waitFor(page::isFinishing);
        // Robolectric routes no result between activities built separately, so the code and data
        // set by the edit screen are passed to the main screen here.
        shadowOf(main).receiveResult(edit, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(List.of("美美", "80后"), texts(main, R.id.et_myself_nickname, R.id.tv_self_birthday));

        JsonObject user = server.user(1);
        assertEquals("美美", user.get("userName").getAsString());
        assertEquals("1988-07-09", user.get("birthday").getAsString());
        assertEquals("[2,4,5]", user.get("tags").toString());
        // The stored file names resolve under img/ on the server, and their centres must match the
        // crop colours: red for the photo and green for the background.
        assertTrue(near(served(user.get("image").getAsString()), Color.RED));
        assertTrue(near(served(user.get("backgroundPic").getAsString()), Color.GREEN));
        // the tab that opens next loads the new values
        assertEquals(List.of("美美", "80后"), texts(myselfTab(), R.id.et_myself_nickname, R.id.tv_self_birthday));
    }

    @Test
    public void theRankingShowsTheUsersPlaceAndOpensTheirPages() throws Exception {
        logIn(1, "F");
        Activity ranking = Robolectric.buildActivity(PersonalRankingActivity.class).setup().get();
        // The user's own place, NO.3, arrives together with the list, so waiting for it covers the
        // whole load.
        waitFor(() -> "NO.3".equals(texts(ranking, R.id.tv_ranking_in_all).get(0)));
        ListView list = ranking.findViewById(R.id.lv_ranking_list);
        // Four ranked users are listed, and the first row is built directly from the adapter.
        assertEquals(4, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("NO.1", ((TextView) first.findViewById(R.id.tv_ranking_number)).getText().toString());
        first.findViewById(R.id.iv_ranking_pic).performClick();
        Intent page = shadowOf(ranking).getNextStartedActivity();
        assertEquals(PersonalHomePageActivity.class.getName(), page.getComponent().getClassName());
        // The home page receives the ranked user's id, 4 for first place, as a long extra.
        assertEquals(4L, page.getLongExtra("photoID", 0));
    }

    @Test
    public void feedbackStoresTheQuestion() throws Exception {
        logIn(1, "F");
        Activity feedback = Robolectric.buildActivity(QuestionFeedbackActivity.class).setup().get();
        EditText input = feedback.findViewById(R.id.et_input_question);
        // A field holding only spaces counts as empty: it is refused with a toast and nothing is
        // posted.
        input.setText("  ");
        feedback.findViewById(R.id.btn_commit_question).performClick();
        assertEquals("问题不能为空...", ShadowToast.getTextOfLatestToast());
        input.setText("照片上传不了");
        feedback.findViewById(R.id.btn_commit_question).performClick();
        // The field is cleared once the post succeeds, which marks the end of the request.
        waitFor(() -> input.getText().length() == 0);
        JsonObject question = server.data.getAsJsonArray("questions").get(0).getAsJsonObject();
        assertEquals(1, server.data.getAsJsonArray("questions").size());
        assertEquals("照片上传不了", question.get("question").getAsString());
        assertEquals(1L, question.get("userId").getAsLong());

        // a post that fails closes the loading dialog and keeps the text
        server.stop();
        input.setText("还是不行");
        feedback.findViewById(R.id.btn_commit_question).performClick();
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        // The text is kept, so it can be sent again.
        assertEquals("还是不行", input.getText().toString());
    }

    @Test
    public void accountSettingsHideTheLocationSetAlertsChangeThePasswordAndLogOut() throws Exception {
        Activity main = myselfTab();
        main.findViewById(R.id.ll_self_8).performClick();
        Activity account = Screens.next(main);

        account.findViewById(R.id.ll_dismiss).performClick();
        popup(R.id.tv_close_location).performClick();
        waitForToast("关闭成功");
        // Closing the location stores "close" under key "0" in the preferences and sets
        // showLocation to false on the server.
        assertEquals("close", prefs().getString("0", ""));
        assertFalse(server.user(1).get("showLocation").getAsBoolean());

        account.findViewById(R.id.ll_message_remind).performClick();
        popup(R.id.tv_remind_3).performClick();
        waitForToast("震动提醒设置成功");
        // The third remind option is stored as mesRemind 1.
        assertEquals(1, server.user(1).get("mesRemind").getAsInt());

        // a wrong old password is refused, and the stored one stays
        account.findViewById(R.id.ll_account_and_safe).performClick();
        Activity password = Screens.next(account);
        type(password, R.id.et_new_pwd, "abc123");
        type(password, R.id.et_ensure_new_pwd, "abc123");
        type(password, R.id.et_old_pwd, "111111");
        password.findViewById(R.id.btn_ensure_change_pwd).performClick();
        waitForToast("更改失败");
        assertTrue(storedPassword("123456"));
        type(password, R.id.et_old_pwd, "123456");
        password.findViewById(R.id.btn_ensure_change_pwd).performClick();
        waitForToast("更改成功");
        assertTrue(storedPassword("abc123"));

        account.findViewById(R.id.ll_exit).performClick();
        popup(R.id.tv_tuichu).performClick();
        Activity login = Screens.next(account);
        assertEquals(LoginActivity.class, login.getClass());
        // Logging out resets the stored user id to 0, finishes the main screen and opens the login
        // screen.
        assertEquals(0, prefs().getLong("userid", -1));
        assertTrue(main.isFinishing());

        // the new password works at the next login
        type(login, R.id.et_phone_number, "13800000001");
        type(login, R.id.login_password, "abc123");
        // Reaching the main screen with the new password shows that the change reached the server.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class, Screens.next(login).getClass());
    }

    @Test
    public void helpAndAboutShowTheirText() {
        // Calling texts with only the activity resolves to the inherited fixed-arity overload,
        // because Java tries methods without varargs first; the varargs overload here would return
        // an empty list.
        List<String> help = texts(Robolectric.buildActivity(UseHelpActivity.class).setup().get());
        // The title is the second text and the body is the third.
        assertEquals("使用帮助", help.get(1));
        assertTrue(help.get(2).contains("附近：查看附近的人"));
        List<String> about = texts(Robolectric.buildActivity(AboutOurActivity.class).setup().get());
        assertEquals("关于我们", about.get(1));
        assertTrue(about.get(2).contains("客服电话"));
    }
}
