/*
 * Part of the stand-in server (see StubServer): the Myself tab, the profile, ranking, feedback and account settings.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static stubserver.StubServer.longOf;
import static stubserver.StubServer.result;
import static stubserver.StubServer.stringOf;

class MyselfActions {

    static void register(StubServer s) {
        s.on("findMyPage", request -> {
            JsonObject user = s.user(longOf(request, "userId"));
            if (user == null) {
                return result(false, "用户不存在");
            }
            long id = user.get("userId").getAsLong();
            JsonObject reply = result(true, "200");
            reply.addProperty("image", s.image(user.get("image").getAsString()));
            if (user.has("backgroundPic")) {
                reply.addProperty("backgroundPic", s.image(user.get("backgroundPic").getAsString()));
            }
            reply.addProperty("friendNum", count(s, "friends", "userId", id, null));
            reply.addProperty("followNum", count(s, "follows", "followUserId", id, null));
            reply.addProperty("visitorNum", count(s, "visitors", "userId", id, null));
            reply.addProperty("msgNum", count(s, "messages", "userId", id, "read"));
            reply.add("starNo", user.get("starNo"));
            reply.add("userName", user.get("userName"));
            reply.add("birthday", user.get("birthday"));
            reply.add("description", user.get("description"));
            reply.addProperty("userIntegral", number(user, "integral"));
            reply.addProperty("admireNumber", number(user, "admireNumber"));
            reply.addProperty("money", number(user, "rmb"));
            reply.addProperty("ranking", ranked(s).indexOf(user) + 1);
            return reply;
        });

        // "empty" and "empty1" keep the stored pictures; the reply's msg is "iconPath,bgPath"
        s.on("updateUser", request -> {
            JsonObject user = s.user(longOf(request, "userId"));
            if (user == null) {
                return result(false, "用户不存在");
            }
            String birthday = StubServer.day(stringOf(request, "birthday"));
            if (birthday == null) {
                return result(false, "生日格式不对");
            }
            user.addProperty("userName", stringOf(request, "userName"));
            String icon = stringOf(request, "userIcon");
            if (!"empty".equals(icon)) {
                user.addProperty("image", s.upload(icon));
            }
            String background = stringOf(request, "backgroundPic");
            if (!"empty1".equals(background)) {
                user.addProperty("backgroundPic", s.upload(background));
            } else if (!user.has("backgroundPic")) {
                user.addProperty("backgroundPic", "bg1.png");
            }
            user.addProperty("birthday", birthday);
            String tagStr = stringOf(request, "tagStr");
            if (tagStr != null) {
                JsonArray tags = new JsonArray();
                for (String tag : tagStr.split(",")) {
                    if (!tag.isEmpty()) {
                        tags.add(Long.parseLong(tag));
                    }
                }
                user.add("tags", tags);
            }
            return result(true, s.image(user.get("image").getAsString()) + ","
                    + s.image(user.get("backgroundPic").getAsString()));
        });

        // users by integral, highest first, with the asking user's own place
        s.on("findUserRank", request -> {
            JsonObject user = s.user(longOf(request, "userId"));
            if (user == null) {
                return result(false, "用户不存在");
            }
            List<JsonObject> ranked = ranked(s);
            JsonArray list = new JsonArray();
            for (JsonObject other : ranked.subList(0, Math.min(50, ranked.size()))) {
                list.add(s.userRow(other, null));
            }
            JsonObject reply = result(true, "200");
            reply.add("userBeanList", list);
            reply.addProperty("rankNumber", ranked.indexOf(user) + 1);
            reply.addProperty("userHeadImg", s.image(user.get("image").getAsString()));
            return reply;
        });

        s.on("questionPage", request -> {
            String question = stringOf(request, "question");
            if (s.user(longOf(request, "userId")) == null || question == null || question.isEmpty()) {
                return result(false, "反馈失败");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", s.nextId("questions", "id"));
            row.addProperty("userId", longOf(request, "userId"));
            row.addProperty("question", question);
            s.table("questions").add(row);
            return result(true, "200");
        });

        // the push channel of the login is forgotten, so nothing is pushed to a logged-out phone
        s.on("loginOut", request -> {
            JsonObject user = s.user(longOf(request, "userId"));
            if (user == null) {
                return result(false, "用户不存在");
            }
            user.remove("channelId");
            return result(true, "200");
        });

        // reqLocation "1" hides the user's location, "0" shows it; msg tells the new state
        s.on("editStatus", request -> {
            JsonObject user = s.user(longOf(request, "userId"));
            String req = stringOf(request, "reqLocation");
            if (user == null || !("0".equals(req) || "1".equals(req))) {
                return result(false, "设置失败");
            }
            user.addProperty("showLocation", "0".equals(req));
            return result(true, "0".equals(req) ? "open" : "close");
        });

        // 0 ring, 1 vibrate, 2 silent
        s.on("mesRemind", request -> {
            JsonObject user = s.user(longOf(request, "userId"));
            long mode = longOf(request, "reqMesRemind");
            if (user == null || !request.has("reqMesRemind") || mode < 0 || mode > 2) {
                return result(false, "设置失败");
            }
            user.addProperty("mesRemind", mode);
            return result(true, "200");
        });

        s.on("editPassPage", request -> {
            JsonObject user = s.user(longOf(request, "userId"));
            if (user == null) {
                return result(false, "用户不存在");
            }
            if (!user.get("password").getAsString().equals(stringOf(request, "oldPassword"))) {
                return result(false, "原密码错误");
            }
            user.addProperty("password", stringOf(request, "newPassword"));
            return result(true, "200");
        });
    }

    /** Rows of the table whose field equals the id, leaving out those whose flag is true. */
    private static int count(StubServer s, String table, String field, long id, String flag) {
        int n = 0;
        for (JsonElement element : s.table(table)) {
            JsonObject row = element.getAsJsonObject();
            if (row.get(field).getAsLong() == id && (flag == null || !row.has(flag) || !row.get(flag).getAsBoolean())) {
                n++;
            }
        }
        return n;
    }

    private static Number number(JsonObject user, String field) {
        return user.has(field) ? user.get(field).getAsNumber() : 0;
    }

    /** All users, highest integral first. */
    private static List<JsonObject> ranked(StubServer s) {
        List<JsonObject> users = s.rows("users");
        users.sort((a, b) -> Double.compare(number(b, "integral").doubleValue(), number(a, "integral").doubleValue()));
        return users;
    }
}
