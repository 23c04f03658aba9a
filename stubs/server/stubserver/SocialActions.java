/*
 * Part of the stand-in server (see StubServer): friends, followers, visitors, follows, messages and chat.
 * friends rows come in pairs {userId, friendId} (one per direction); follows {userId: the follower,
 * followUserId}; visitors {userId: the visited, visitorId, time}; messages {id, sendUserId, userId: the
 * receiver, content, time, read}; friendRequests {userId: the asked, fromUserId: the asker, status: "wait",
 * then "agree" or "refuse"}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static stubserver.StubServer.longOf;
import static stubserver.StubServer.now;
import static stubserver.StubServer.result;
import static stubserver.StubServer.stringOf;

class SocialActions {

    static void register(StubServer s) {
        s.on("myFriendPage", request -> users(s, column(s, "friends", "userId", longOf(request, "userId"), "friendId")));

        s.on("doFriendDel", request -> {
            long me = longOf(request, "userId");
            long other = longOf(request, "deleteUserId");
            boolean removed = remove(s, "friends", "userId", me, "friendId", other)
                    | remove(s, "friends", "userId", other, "friendId", me);
            return result(removed, removed ? "200" : "不是好友");
        });

        s.on("followMyPage", request -> users(s, column(s, "follows", "followUserId", longOf(request, "userId"), "userId")));

        s.on("myFollowPage", request -> users(s, column(s, "follows", "userId", longOf(request, "userId"), "followUserId")));

        s.on("doFollowAdd", request -> {
            long me = longOf(request, "userId");
            long other = longOf(request, "deleteUserId");
            if (s.user(other) == null || other == me) {
                return result(false, "用户不存在");
            }
            if (column(s, "follows", "userId", me, "followUserId").contains(other)) {
                return result(false, "已经关注过了");
            }
            JsonObject follow = new JsonObject();
            follow.addProperty("userId", me);
            follow.addProperty("followUserId", other);
            s.table("follows").add(follow);
            return result(true, "200");
        });

        s.on("doFollowDel", request -> {
            boolean removed = remove(s, "follows", "userId", longOf(request, "userId"),
                    "followUserId", longOf(request, "deleteUserId"));
            return result(removed, removed ? "200" : "没有关注");
        });

        // the latest visit first
        s.on("visitorPage", request -> {
            List<JsonObject> visits = rows(s, "visitors", "userId", longOf(request, "userId"));
            visits.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
            List<Long> ids = new ArrayList<>();
            visits.forEach(visit -> ids.add(visit.get("visitorId").getAsLong()));
            return users(s, ids);
        });

        s.on("visitorDel", request -> {
            boolean removed = remove(s, "visitors", "userId", longOf(request, "userId"),
                    "visitorId", longOf(request, "deleteUserId"));
            return result(removed, removed ? "200" : "没有这个访客");
        });

        // one row per peer, the latest conversation first: the last message and the unread count; a
        // pending friend request opens a conversation too
        s.on("inboxPage", request -> {
            long me = longOf(request, "userId");
            Map<Long, String> last = new LinkedHashMap<>();
            for (JsonObject ask : pending(s, me)) {
                last.put(ask.get("fromUserId").getAsLong(), "请求加您为好友");
            }
            for (JsonElement row : s.table("messages")) {
                JsonObject message = row.getAsJsonObject();
                long peer = peer(message, me);
                if (peer != 0) {
                    last.remove(peer);
                    last.put(peer, message.get("content").getAsString());
                }
            }
            JsonArray inbox = new JsonArray();
            last.forEach((peer, text) -> {
                JsonObject user = s.user(peer);
                if (user != null) {
                    JsonObject row = s.userRow(user, null);
                    row.addProperty("description", text);
                    int unread = 0;
                    for (JsonObject message : rows(s, "messages", "userId", me)) {
                        unread += message.get("sendUserId").getAsLong() == peer && !message.get("read").getAsBoolean() ? 1 : 0;
                    }
                    row.addProperty("msgNum", unread);
                    inbox.asList().add(0, row);
                }
            });
            JsonObject reply = result(true, "200");
            reply.add("inboxUserList", inbox);
            return reply;
        });

        s.on("doDeleteInbox", request -> {
            long me = longOf(request, "userId");
            boolean removed = s.table("messages").asList()
                    .removeIf(row -> peer(row.getAsJsonObject(), me) == longOf(request, "deleteUserId"));
            return result(removed, removed ? "200" : "没有消息");
        });

        // the history between userId (the reader) and sendUserId (the peer), oldest first; the peer's
        // messages become read
        s.on("findInbox", request -> {
            long me = longOf(request, "userId");
            long peer = longOf(request, "sendUserId");
            JsonArray list = new JsonArray();
            for (JsonElement row : s.table("messages")) {
                JsonObject message = row.getAsJsonObject();
                if (peer(message, me) == peer) {
                    JsonObject sender = s.user(message.get("sendUserId").getAsLong());
                    JsonObject item = new JsonObject();
                    for (String field : new String[] {"sendUserId", "userId", "content", "time"}) {
                        item.add(field, message.get(field));
                    }
                    item.addProperty("sendUserImg", sender == null ? "" : s.image(sender.get("image").getAsString()));
                    list.add(item);
                    if (message.get("userId").getAsLong() == me) {
                        message.addProperty("read", true);
                    }
                }
            }
            boolean asked = pending(s, me).stream().anyMatch(ask -> ask.get("fromUserId").getAsLong() == peer);
            JsonObject user = s.user(peer);
            JsonObject reply = result(true, "200");
            reply.add("messageList", list);
            reply.addProperty("isApply", asked ? "Y" : "N");
            reply.addProperty("userName", user == null ? "" : user.get("userName").getAsString());
            return reply;
        });

        s.on("sendInbox", request -> {
            long to = longOf(request, "userId");
            String content = stringOf(request, "content");
            if (s.user(to) == null || content == null || content.trim().isEmpty()) {
                return result(false, s.user(to) == null ? "用户不存在" : "发送消息不能为空");
            }
            JsonObject message = new JsonObject();
            message.addProperty("id", s.nextId("messages", "id"));
            message.addProperty("sendUserId", longOf(request, "sendUserId"));
            message.addProperty("userId", to);
            message.addProperty("content", content);
            message.addProperty("time", now());
            message.addProperty("read", false);
            s.table("messages").add(message);
            return result(true, "200");
        });

        // deleteUserId answers the friend request of userId: "Y" makes them friends, "N" refuses
        s.on("doFriendAdd", request -> {
            long asker = longOf(request, "userId");
            long me = longOf(request, "deleteUserId");
            boolean agree = "Y".equals(stringOf(request, "isAgree"));
            for (JsonObject ask : pending(s, me)) {
                if (ask.get("fromUserId").getAsLong() == asker) {
                    ask.addProperty("status", agree ? "agree" : "refuse");
                    if (agree && !column(s, "friends", "userId", me, "friendId").contains(asker)) {
                        s.table("friends").add(pair(me, asker));
                        s.table("friends").add(pair(asker, me));
                    }
                    return result(true, "200");
                }
            }
            return result(false, "没有好友申请");
        });
    }

    /** The other party of a message to or from the user, or 0 when the user is neither. */
    private static long peer(JsonObject message, long me) {
        long from = message.get("sendUserId").getAsLong();
        long to = message.get("userId").getAsLong();
        return to == me ? from : from == me ? to : 0;
    }

    /** The friend requests to the user not yet answered. */
    private static List<JsonObject> pending(StubServer s, long me) {
        List<JsonObject> asks = rows(s, "friendRequests", "userId", me);
        asks.removeIf(ask -> !ask.get("status").getAsString().equals("wait"));
        return asks;
    }

    private static JsonObject pair(long userId, long friendId) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("friendId", friendId);
        return row;
    }

    private static List<JsonObject> rows(StubServer s, String table, String field, long value) {
        return s.rows(table, row -> row.get(field).getAsLong() == value);
    }

    /** The values of one column in the rows whose field holds the value. */
    private static List<Long> column(StubServer s, String table, String field, long value, String column) {
        List<Long> values = new ArrayList<>();
        rows(s, table, field, value).forEach(row -> values.add(row.get(column).getAsLong()));
        return values;
    }

    private static boolean remove(StubServer s, String table, String field, long value, String other, long otherValue) {
        return s.table(table).asList().removeIf(row -> row.getAsJsonObject().get(field).getAsLong() == value
                && row.getAsJsonObject().get(other).getAsLong() == otherValue);
    }

    /** A reply with the users of the ids as the client's UserBean list. */
    private static JsonObject users(StubServer s, List<Long> ids) {
        return s.userList(ids.stream().map(s::user).filter(Objects::nonNull).toList(), null);
    }
}
