/*
 * Exercises PersonalHomePageActivity both on the viewer's own page and on another user's page,
 * checking the shown texts, started screens, dialogs and the stub server's tables after each
 * action. open logs in and builds the activity, adding a photoID extra only for another owner. It
 * waits for the page's heading text so each test starts from a loaded page. count and owned
 * compute expectations from the server's current data rather than fixed numbers.
 */
package com.example.fastlegend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.fastlegend.activity.LookActivity;
import com.example.fastlegend.activity.ManGiftActivity;
import com.example.fastlegend.activity.myself.PersonalHomePageActivity;
import com.example.fastlegend.activity.myself.SendMessageActivity;
import com.example.fastlegend.activity.myself.SendPictureActivity;
import com.example.fastlegend.view.HeaderGridView;
import com.example.fastlegend.view.HorizontalListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal home page: own and another user's, photos, gifts, friend requests and reports. */
@Config(qualifiers = "h1000dp")
public class HomePageTest extends ServerTest {

    /** The page of owner (0: the viewer's own page) as the logged-in viewer sees it, once loaded. */
    private static PersonalHomePageActivity open(long viewer, String sex, long owner) throws Exception {
        logIn(viewer, sex);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class);
        // Only a non-zero owner adds photoID, so the own-page case starts the activity with no id
        // at all.
        if (owner != 0) {
            intent.putExtra("photoID", owner);
        }
        PersonalHomePageActivity page = Robolectric.buildActivity(PersonalHomePageActivity.class, intent).setup().get();
        // The page fills in from server replies asynchronously, so this waits for its heading text
        // to appear.
        waitFor(() -> texts(page).contains("个人主页"));
        return page;
    }

    private static String label(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_howmuch_add_friend)).getText().toString();
    }

    private static Intent started(Activity from, Class<?> screen) {
        // Consumes the next activity started from this one and checks its class by name. If
        // nothing was started, getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Counts a server table's rows whose userId equals the given one, compared as long.
     */
    private int count(String table, long userId) {
        int count = 0;
        for (JsonElement row : server.table(table)) {
            count += row.getAsJsonObject().get("userId").getAsLong() == userId ? 1 : 0;
        }
        return count;
    }

    /**
     * Returns how many of a gift the user owns. It gives 0 when no owned row exists.
     */
    private long owned(long userId, long giftId) {
        for (JsonElement row : server.table("owned")) {
            JsonObject have = row.getAsJsonObject();
            if (have.get("userId").getAsLong() == userId && have.get("giftId").getAsLong() == giftId) {
                return have.get("number").getAsLong();
            }
        }
        return 0;
    }

    @Test
    public void theOwnPageShowsTheHeaderAndPhotosAndTheOwnerDeletesOne() throws Exception {
        PersonalHomePageActivity page = open(1, "F", 0);
        List<String> texts = texts(page);
        for (String shown : new String[] {"小美", "100001", "温柔", "可爱", "爱旅行", "今天心情不错", "300", "12", "海边"}) {
            // The full text list is passed as the message, so a failure prints everything on
            // screen.
            assertTrue(shown + texts, texts.contains(shown));
        }
        assertTrue(texts.stream().anyMatch(text -> text.startsWith("\u2640")));
        // The own page has no report button.
        assertFalse(texts.contains("举报"));
        HeaderGridView grid = page.findViewById(R.id.gv_self_show);
        // The grid holds two cells in front of the user's moods, so position 2 is the first mood;
        // the expected count comes from the moods table itself.
        assertEquals(2 + count("moods", 1), grid.getAdapter().getCount());

        page.findViewById(R.id.btn_send_picture).performClick();
        assertEquals("", started(page, SendPictureActivity.class).getStringExtra("project"));

        // Child 2 is the first mood cell. Its delete button asks for confirmation in an
        // AlertDialog, and the positive button confirms.
        grid.getChildAt(2).findViewById(R.id.btn_hoempage_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for both the toast and the mood's text to leave the page, because the grid reload
        // follows the delete reply.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !texts(page).contains("海边"));
        assertNull(server.find("moods", "id", 1));
        // The count is recomputed from the server, now one lower, and the grid must match it.
        assertEquals(2 + count("moods", 1), grid.getAdapter().getCount());
    }

    @Test
    public void anotherUsersPageRecordsTheVisitAndOpensHerPhotosGiftsAndChat() throws Exception {
        PersonalHomePageActivity page = open(2, "M", 3);
        List<String> texts = texts(page);
        assertTrue(texts.contains("阿珍"));
        assertTrue(texts.contains("举报"));
        assertTrue(texts.contains("2分起加好友"));
        // her two tags, the first beside the same words in her description
        assertTrue(texts.contains("文艺"));
        assertEquals(2, Collections.frequency(texts, "爱旅行"));
        // Opening her page stored a visit with visitorId 2 for userId 3.
        JsonObject visit = server.find("visitors", "visitorId", 2);
        assertEquals(3, visit.get("userId").getAsLong());

        HorizontalListView gifts = page.findViewById(R.id.list_gift_show);
        // The horizontal gift strip has one child per owned row of hers.
        assertEquals(count("owned", 3), gifts.getChildCount());
        gifts.performItemClick(gifts.getChildAt(0), 0, 0);
        started(page, ManGiftActivity.class);

        HeaderGridView grid = page.findViewById(R.id.gv_self_show);
        // Position 0 of the grid is not a photo, so tapping it starts nothing.
        grid.performItemClick(null, 0, -1);
        assertNull(shadowOf(page).getNextStartedActivity());
        // Position 2 opens LookActivity with user 3's first mood as xqId.
        grid.performItemClick(null, 2, 0);
        Intent look = started(page, LookActivity.class);
        assertEquals(server.find("moods", "userId", 3).get("id").getAsLong(), look.getLongExtra("xqId", 0));

        page.findViewById(R.id.tv_to_send_message).performClick();
        Intent chat = started(page, SendMessageActivity.class);
        assertEquals(3, chat.getLongExtra("otherReceiveId", 0));
        assertEquals("阿珍", chat.getStringExtra("username"));
    }

    @Test
    public void aWomanSetsHowManyGiftsAFriendRequestTakes() throws Exception {
        PersonalHomePageActivity page = open(1, "F", 0);
        assertEquals("加好友", label(page));
        // On her own page the label opens a number popup rather than a gift dialog. After the
        // confirm, both the label and the stored limitLevel read 3.
        page.findViewById(R.id.tv_howmuch_add_friend).performClick();
        ((EditText) popup(R.id.et_howmuch_to_add)).setText("3");
        popup(R.id.btn_ensure_this_number).performClick();
        waitForToast("设置成功");
        assertEquals("3分起加好友", label(page));
        assertEquals(3, server.user(1).get("limitLevel").getAsLong());
    }

    /** Her limitLevel is 2: gifts open the way; an empty second send sends nothing; the request is kept once. */
    @Test
    public void giftsSentFromTheDialogMoveToTheOwnerUntilTheFriendRequestGoesThrough() throws Exception {
        PersonalHomePageActivity page = open(2, "M", 3);
        // The baseline integral and rose count are read first, so expectations are relative to the
        // seed data.
        long integral = server.user(3).get("integral").getAsLong();
        long roses = owned(2, 1);
        // A one-element array lets the waitFor lambda store the popup it finds, since a lambda can
        // only capture effectively final locals.
        PopupWindow[] dialog = new PopupWindow[1];
        for (int sent = 1; sent <= 2; sent++) {
            // This is the previous round's popup. The wait requires a different one, so round two
            // cannot accept the dialog from round one.
            PopupWindow before = dialog[0];
            page.findViewById(R.id.tv_howmuch_add_friend).performClick();
            waitFor(() -> (dialog[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != before
                    && dialog[0].getContentView().findViewById(R.id.lv_gift_in_dialog).isShown());
            // Opening the dialog must not raise a toast.
            assertNull(ShadowToast.getTextOfLatestToast());
            View view = dialog[0].getContentView();
            if (sent == 2) {
                // In round two, send is pressed with nothing chosen; it must leave the dialog open
                // before the rose is added.
                view.findViewById(R.id.btn_gift_dialog_send).performClick();
                assertTrue(dialog[0].isShowing());
            }
            ListView gifts = view.findViewById(R.id.lv_gift_in_dialog);
            View rose = gifts.getChildAt(0);
            assertEquals("玫瑰", ((TextView) rose.findViewById(R.id.tv_list_editor_name)).getText().toString());
            // One plus tap on the first row sends one rose per round.
            rose.findViewById(R.id.btn_list_editor_plus).performClick();
            view.findViewById(R.id.btn_gift_dialog_send).performClick();
            waitForToast("主人，您的礼物已经成功送出了^_^");
            // Clears the toast so the next round's null check and wait only see new toasts.
            ShadowToast.reset();
            assertEquals(roses - sent, owned(2, 1));
            assertEquals(sent, owned(3, 1));
            // With her limit of 2, one rose leaves 2 − 1 = 1 shown on the label. After the second,
            // the limit is met and the plain request label returns.
            assertEquals(sent == 1 ? "1分加好友" : "加好友", label(page));
        }
        // Two roses add 20 to her integral, 10 per rose.
        assertEquals(integral + 20, server.user(3).get("integral").getAsLong());

        // With the limit met, tapping the label files a friend request instead of opening the
        // dialog.
        page.findViewById(R.id.tv_howmuch_add_friend).performClick();
        waitForToast("申请成功");
        JsonObject ask = server.find("friendRequests", "fromUserId", 2);
        assertEquals(3, ask.get("userId").getAsLong());
        // A second tap finds the pending request, and the table still holds exactly one row.
        page.findViewById(R.id.tv_howmuch_add_friend).performClick();
        waitForToast("已经申请过了，请耐心等待");
        assertEquals(1, server.table("friendRequests").size());
    }

    @Test
    public void reportingAUserKeepsTheReport() throws Exception {
        PersonalHomePageActivity page = open(2, "M", 3);
        page.findViewById(R.id.btn_jubao).performClick();
        ((EditText) popup(R.id.et_why_report)).setText("广告");
        popup(R.id.btn_ensure_report).performClick();
        waitForToast("主人，您已经成功的举报了介个人O(∩_∩)O");
        // The report is keyed by the reporter, user 2, and records the reported user 3 and the
        // typed reason.
        JsonObject report = server.find("reports", "userId", 2);
        assertEquals(3, report.get("reportedUserId").getAsLong());
        assertEquals("广告", report.get("description").getAsString());
    }
}
