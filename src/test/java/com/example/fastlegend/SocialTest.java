/*
 * Drives the circle of friends, follows and visitors, the follow list, the inbox and a chat
 * against the stub server, then checks both the screens and the server's tables. The logged-in
 * user is whatever logIn last wrote to the preferences. A test switches users by calling it again
 * between screens, and logs a user back in before tapping a screen opened earlier. Rows are added
 * to server.data as lenient JSON before the screens that read them open. pairs turns a table into
 * id pairs, so its contents after an action can be compared as a list.
 */
package com.example.fastlegend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.fastlegend.activity.myself.FriendDetailActivity;
import com.example.fastlegend.activity.myself.MessageBoxActivity;
import com.example.fastlegend.activity.myself.MyAttentionActivity;
import com.example.fastlegend.activity.myself.PersonalHomePageActivity;
import com.example.fastlegend.activity.myself.SendMessageActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circle, my follows, messages and chat, driven through their screens against the stub server. */
public class SocialTest extends ServerTest {

    /**
     * setClass keeps the extras already on the intent and only names the screen to launch.
     */
    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The rows of a table as "a-b" of two of their fields. */
    private List<String> pairs(String table, String a, String b) {
        // Rows come out in the table's order, so a list comparison also checks where a new row was
        // appended.
        List<String> pairs = new ArrayList<>();
        for (JsonElement row : server.data.getAsJsonArray(table)) {
            // Both fields are read as longs; for a missing field get returns null and the call
            // throws.
            pairs.add(row.getAsJsonObject().get(a).getAsLong() + "-" + row.getAsJsonObject().get(b).getAsLong());
        }
        return pairs;
    }

    private void addRow(String table, String json) {
        // JsonParser.parseString reads leniently, which lets the rows in these tests use bare keys
        // and single-quoted strings.
        server.data.getAsJsonArray(table).add(JsonParser.parseString(json));
    }

    @Test
    public void theCircleListsFriendsFollowersAndVisitorsAndDeletesFriendsAndVisitors() throws Exception {
        // With friend extra "1" the circle starts on its friends list.
        logIn(1, "F");
        Activity circle = open(FriendDetailActivity.class, new Intent().putExtra("friend", "1"));
        waitFor(() -> texts(circle).contains("阿珍"));
        ListView friends = circle.findViewById(R.id.lv_frienddetail_friend);
        // Tapping the row opens the friend's page, user 3.
        friends.performItemClick(friends.getChildAt(0), 0, 0);
        Intent page = shadowOf(circle).getNextStartedActivity();
        assertEquals(PersonalHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(3L, page.getLongExtra("photoID", 0));

        friends.getChildAt(0).findViewById(R.id.delete).performClick();
        waitForToast("删除好友成功");
        // Both seeded friend rows are gone after deleting the one friend.
        assertEquals(List.of(), pairs("friends", "userId", "friendId"));
        assertFalse(texts(circle).contains("阿珍"));

        // The follows tab lists both 大刘 and 老王.
        circle.findViewById(R.id.rbtn_self_guanzhu).performClick();
        waitFor(() -> texts(circle).containsAll(List.of("大刘", "老王")));

        circle.findViewById(R.id.rbtn_self_fangke).performClick();
        // The visitors list may not exist until its tab is shown, hence the null check.
        waitFor(() -> circle.findViewById(R.id.lv_frienddetail_fangke) != null && texts(circle).contains("老王"));
        ListView visitors = circle.findViewById(R.id.lv_frienddetail_fangke);
        visitors.getChildAt(0).findViewById(R.id.delete).performClick();
        // showedToast matches any toast since the last reset, not only the latest.
        waitFor(() -> ShadowToast.showedToast("删除访客成功"));
        assertEquals(0, server.data.getAsJsonArray("visitors").size());
        assertFalse(texts(circle).contains("老王"));
    }

    /** 小美's visitor goes from her other phone and 阿珍 ends the friendship; her open circle drops both. */
    @Test
    public void theCircleDropsTheLastFriendAndVisitorGoneFromTheServer() throws Exception {
        // Visits all three tabs first, so the circle has shown each list before those rows leave
        // the server.
        logIn(1, "F");
        Activity circle = open(FriendDetailActivity.class, new Intent().putExtra("friend", "1"));
        waitFor(() -> texts(circle).contains("阿珍"));
        circle.findViewById(R.id.rbtn_self_fangke).performClick();
        waitFor(() -> texts(circle).contains("老王"));
        circle.findViewById(R.id.rbtn_self_guanzhu).performClick();
        waitFor(() -> texts(circle).contains("大刘"));

        // Still logged in as user 1, a second circle opened with "3" starts on the visitors tab
        // and acts as her other phone.
        Activity otherPhone = open(FriendDetailActivity.class, new Intent().putExtra("friend", "3"));
        waitFor(() -> texts(otherPhone).contains("老王"));
        ((ListView) otherPhone.findViewById(R.id.lv_frienddetail_fangke)).getChildAt(0).findViewById(R.id.delete).performClick();
        // Deleting the only visitor leaves the list empty, which this toast reports.
        waitForToast("您还没有访客");
        // As user 3, 阿珍's own circle removes 小美 from the server's friends.
        logIn(3, "F");
        Activity hers = open(FriendDetailActivity.class, new Intent().putExtra("friend", "1"));
        waitFor(() -> texts(hers).contains("小美"));
        ((ListView) hers.findViewById(R.id.lv_frienddetail_friend)).getChildAt(0).findViewById(R.id.delete).performClick();
        waitForToast("删除好友成功");

        // User 1 is logged in again before the taps, so the old circle's requests are made as her.
        logIn(1, "F");
        circle.findViewById(R.id.rbtn_self_friends).performClick();
        // The tab click fetches again, so the friend removed on the server gives the empty-list
        // toast and the stale name is dropped.
        waitForToast("您还没有好友");
        assertFalse(texts(circle).contains("阿珍"));
        circle.findViewById(R.id.rbtn_self_fangke).performClick();
        // waitForToast checks only the latest toast, so this second wait for the same text works
        // only because 您还没有好友 came in between.
        waitForToast("您还没有访客");
        assertFalse(texts(circle).contains("老王"));
    }

    @Test
    public void myFollowsOpenThePageOrTheChatAndUnfollow() throws Exception {
        // User 2 follows 小美; the table shows that user 4 follows her too.
        logIn(2, "M");
        Activity follows = open(MyAttentionActivity.class, new Intent());
        waitFor(() -> texts(follows).contains("小美"));
        ListView list = follows.findViewById(R.id.example_lv_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The row tap opens her page with photoID 1.
        assertEquals(1L, shadowOf(follows).getNextStartedActivity().getLongExtra("photoID", 0));

        list.getChildAt(0).findViewById(R.id.tv_to_send).performClick();
        Activity chat = Screens.next(follows);
        assertEquals(SendMessageActivity.class, chat.getClass());
        waitFor(() -> texts(chat).contains("你好"));
        // The chat's second visible text is the partner's name, 小美.
        assertEquals("小美", texts(chat).get(1));

        list.getChildAt(0).findViewById(R.id.delete).performClick();
        waitForToast("取消关注成功");
        // Only the 2-1 follow is removed; user 4's follow of user 1 stays.
        assertEquals(List.of("4-1"), pairs("follows", "userId", "followUserId"));
        assertFalse(texts(follows).contains("小美"));
    }

    @Test
    public void theInboxShowsConversationsWithUnreadCountsAndDeletesOne() throws Exception {
        // An unread message from 阿珍, user 3, dated later than the seeded message from 大刘.
        addRow("messages", "{id: 2, sendUserId: 3, userId: 1, content: '在吗', time: '2026-12-09 09:00:00', read: false}");
        logIn(1, "F");
        Activity inbox = open(MessageBoxActivity.class, new Intent());
        waitFor(() -> texts(inbox).containsAll(List.of("阿珍", "在吗", "大刘", "你好")));
        // The conversation with the newer message is listed first.
        assertTrue(texts(inbox).indexOf("阿珍") < texts(inbox).indexOf("大刘"));
        // The text right after 大刘's last message is his conversation's unread count.
        assertEquals("1", texts(inbox).get(texts(inbox).indexOf("你好") + 1));

        ListView list = inbox.findViewById(R.id.message_list);
        // Row 0 is 阿珍's, and deleting it removes her message from the server.
        list.getChildAt(0).findViewById(R.id.btn_msg_delete).performClick();
        waitFor(() -> !texts(inbox).contains("阿珍"));
        assertEquals(List.of("2-1"), pairs("messages", "sendUserId", "userId"));
        // The remaining row, now 大刘's, shows his tag 幽默 and his last message.
        waitFor(() -> texts(inbox).containsAll(List.of("大刘", "幽默", "你好")));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent chat = shadowOf(inbox).getNextStartedActivity();
        // Opening from the inbox sends flag msgbox and the partner's userId, 2.
        assertEquals("msgbox", chat.getStringExtra("flag"));
        assertEquals(2L, chat.getLongExtra("userId", 0));
    }

    /** On a screen with room for less than one row, rows are reused as the inbox and the chat scroll. */
    @Test
    @Config(qualifiers = "h190dp")
    public void rowsScrolledInShowTheirOwnConversationAndMessage() throws Exception {
        // With these rows the inbox has three conversations, ordered by latest message: 阿珍 (12-09
        // 10:00), user 4 (12-09 09:00), 大刘 (12-08 10:00).
        addRow("messages", "{id: 2, sendUserId: 1, userId: 2, content: '晚上好', time: '2026-12-08 09:00:00', read: true}");
        addRow("messages", "{id: 3, sendUserId: 2, userId: 1, content: '明天见', time: '2026-12-08 10:00:00', read: true}");
        addRow("messages", "{id: 4, sendUserId: 4, userId: 1, content: '在不在', time: '2026-12-09 09:00:00', read: true}");
        addRow("messages", "{id: 5, sendUserId: 3, userId: 1, content: '在吗', time: '2026-12-09 10:00:00', read: true}");
        logIn(1, "F");
        // Must come before the inbox opens, since only screens opened afterwards are in touch
        // mode, and scroll relies on it.
        touchScreen();
        Activity inbox = open(MessageBoxActivity.class, new Intent());
        ListView list = inbox.findViewById(R.id.message_list);
        // At h190dp only one row fits, so the three conversations share one child.
        waitFor(() -> list.getAdapter().getCount() == 3 && list.getChildCount() == 1);
        View first = list.getChildAt(0);
        assertTrue(Screens.texts(first).contains("阿珍"));
        // at the end 大刘 (three tags) is in the row that showed 阿珍 (two, hidden)
        scroll(list, 2 * first.getHeight());
        // The same View object is now the last child, so the row was reused rather than recreated.
        assertSame(first, list.getChildAt(list.getChildCount() - 1));
        assertTrue(Screens.texts(first).containsAll(List.of("大刘", "幽默", "明天见")));

        // Position 2 is 大刘's conversation, now shown by the reused row.
        list.performItemClick(first, 2, 2);
        Activity chat = Screens.next(inbox);
        ListView history = chat.findViewById(R.id.lv_msg_detail_show);
        // The three messages with 大刘 also fit one row at a time, and the history starts on the
        // latest.
        waitFor(() -> history.getAdapter().getCount() == 3 && history.getChildCount() == 1);
        View last = history.getChildAt(0);
        assertEquals(List.of("明天见", "2026-12-08 10:00:00"), Screens.texts(last));
        // scrolled back, his first message is in the row that showed his latest
        scroll(history, -2 * last.getHeight());
        assertSame(last, history.getChildAt(0));
        assertEquals(List.of("你好", "2026-12-08 08:00:00"), Screens.texts(last));
    }

    /** User 2 asked user 1 to be friends; she opens his conversation from her inbox. */
    private Activity chatWithAnAsker() throws InterruptedException {
        // A pending friend request from user 2 to user 1, which the chat offers to accept or
        // refuse.
        addRow("friendRequests", "{userId: 1, fromUserId: 2, status: 'wait'}");
        logIn(1, "F");
        Activity inbox = open(MessageBoxActivity.class, new Intent());
        waitFor(() -> texts(inbox).contains("大刘"));
        ListView list = inbox.findViewById(R.id.message_list);
        // 大刘's conversation is the only one, in row 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity chat = Screens.next(inbox);
        waitFor(() -> texts(chat).containsAll(List.of("大刘", "想加你为好友", "你好")));
        return chat;
    }

    @Test
    public void theChatShowsTheHistorySendsAcceptsTheFriendAndClears() throws Exception {
        Activity chat = chatWithAnAsker();
        // Opening the chat marked the seeded message read on the server.
        JsonObject first = server.data.getAsJsonArray("messages").get(0).getAsJsonObject();
        assertTrue(first.get("read").getAsBoolean());

        type(chat, R.id.et_input_what_to_say, "晚上好");
        chat.findViewById(R.id.btn_send_you_say_msg).performClick();
        waitForToast("发送成功");
        waitFor(() -> texts(chat).contains("晚上好"));
        // The sent message is appended as 1-2 after the seeded 2-1.
        assertEquals(List.of("2-1", "1-2"), pairs("messages", "sendUserId", "userId"));

        chat.findViewById(R.id.btn_agree_add_friend).performClick();
        waitForToast("添加成功");
        assertFalse(texts(chat).contains("想加你为好友"));
        // Accepting adds rows in both directions after the two seeded rows, at indexes 2 and 3.
        assertEquals(List.of("1-2", "2-1"), pairs("friends", "userId", "friendId").subList(2, 4));

        // As user 2, both his inbox and his circle show 小美.
        logIn(2, "M");
        Activity hisInbox = open(MessageBoxActivity.class, new Intent());
        waitFor(() -> texts(hisInbox).containsAll(List.of("小美", "晚上好")));
        Activity hisCircle = open(FriendDetailActivity.class, new Intent().putExtra("friend", "1"));
        waitFor(() -> texts(hisCircle).contains("小美"));

        logIn(1, "F");
        // Back as user 1, the right button asks before clearing the chat.
        chat.findViewById(R.id.btn_right).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button is the one that confirms the clearing here.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitForToast("删除成功");
        // Clearing removes every message between the two users from the server, in both
        // directions.
        assertEquals(0, server.data.getAsJsonArray("messages").size());
        assertFalse(texts(chat).contains("晚上好"));
    }

    @Test
    public void refusingAFriendRequestMakesNoFriends() throws Exception {
        Activity chat = chatWithAnAsker();
        chat.findViewById(R.id.btn_not_agree_add_friend).performClick();
        waitForToast("拒绝成功");
        assertFalse(texts(chat).contains("想加你为好友"));
        // Refusing sets the request's status to refuse rather than removing the row.
        assertEquals("refuse", server.data.getAsJsonArray("friendRequests").get(0).getAsJsonObject().get("status").getAsString());
        // Only the two seeded friend rows remain.
        assertEquals(2, server.data.getAsJsonArray("friends").size());
    }
}
