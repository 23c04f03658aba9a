/*
 * Part of the stand-in server (see StubServer): the Find tab, star search, looking at and posting photos.
 * A posted photo is a row of "moods"; one posted for a campaign has its activityId and projects, and
 * serves as the campaign sign-up (signUpId = the mood's id).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.longOf;
import static stubserver.StubServer.now;
import static stubserver.StubServer.page;
import static stubserver.StubServer.result;
import static stubserver.StubServer.stringOf;

class FindActions {

    static void register(StubServer s) {
        // msg is the number of the user's unread messages ("0" hides the dot)
        s.on("findNotReadInbox", request -> {
            int unread = 0;
            for (JsonElement message : s.table("messages")) {
                JsonObject row = message.getAsJsonObject();
                if (row.get("userId").getAsLong() == longOf(request, "userId") && !row.get("read").getAsBoolean()) {
                    unread++;
                }
            }
            return result(true, String.valueOf(unread));
        });

        s.on("findAdvPage", request -> {
            JsonObject reply = result(true, "200");
            reply.add("findAdvertisementList", s.ads("find"));
            return reply;
        });

        s.on("findStarSearch", request -> {
            JsonObject reply = result(true, "200");
            reply.addProperty("seachImage", s.image(s.data.get("starSearchImage").getAsString()));
            return reply;
        });

        // moods, newest first; integral is the user's gold, which the app keeps as its balance
        s.on("findPage", request -> {
            List<JsonObject> moods = s.rows("moods");
            moods.sort(Comparator.comparing((JsonObject mood) -> mood.get("time").getAsString())
                    .thenComparing(mood -> mood.get("id").getAsLong()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject mood : page(moods, request)) {
                JsonObject row = new JsonObject();
                for (String field : new String[] {"id", "title", "follow", "integral", "isAudio"}) {
                    row.add(field, mood.get(field));
                }
                row.addProperty("image", s.image(mood.get("image").getAsString()));
                list.add(row);
            }
            JsonObject reply = result(true, "200");
            reply.add("findMoodList", list);
            JsonObject user = s.user(longOf(request, "userId"));
            if (user != null) {
                reply.addProperty("userImage", s.image(user.get("image").getAsString()));
                reply.add("integral", user.get("allGold"));
            }
            return reply;
        });

        // users with that star number, with their distance in metres from the position sent
        s.on("findUserByStar", request -> {
            JsonArray users = new JsonArray();
            for (JsonObject user : s.rows("users", user -> user.get("starNo").getAsString().equals(stringOf(request, "starNo")))) {
                users.add(s.userRow(user, request));
            }
            JsonObject reply = result(true, "200");
            reply.add("userList", users);
            return reply;
        });

        // one photo, by the id its caller gives (star_id, hotid or xqId: all moods' ids)
        s.on("photoHomePage", request -> {
            JsonObject mood = s.find("moods", "id", longOf(request, "id"));
            if (mood == null) {
                return result(false, "照片不存在");
            }
            JsonObject reply = result(true, "200");
            reply.add("signUpId", mood.get("id"));
            reply.addProperty("image", s.image(mood.get("image").getAsString()));
            reply.add("title", mood.get("title"));
            reply.add("userName", s.user(mood.get("userId").getAsLong()).get("userName"));
            reply.add("follow", mood.get("follow"));
            reply.add("integral", mood.get("integral"));
            return reply;
        });

        // a like raises the photo's follow count, once per user
        s.on("doPraise", request -> {
            long userId = longOf(request, "userId");
            long moodId = longOf(request, "signUpId");
            JsonObject mood = s.find("moods", "id", moodId);
            if (mood == null) {
                return result(false, "照片不存在");
            }
            for (JsonElement like : s.table("likes")) {
                JsonObject row = like.getAsJsonObject();
                if (row.get("userId").getAsLong() == userId && row.get("moodId").getAsLong() == moodId) {
                    return result(false, "已经赞过了");
                }
            }
            JsonObject like = new JsonObject();
            like.addProperty("userId", userId);
            like.addProperty("moodId", moodId);
            s.table("likes").add(like);
            mood.addProperty("follow", mood.get("follow").getAsLong() + 1);
            return result(true, "200");
        });

        // a new mood; with daiyanId it is a sign-up to that campaign with the projects chosen
        s.on("findReleasePhotoPage", request -> {
            if (s.user(longOf(request, "userId")) == null || stringOf(request, "image") == null) {
                return result(false, "发布失败");
            }
            JsonObject mood = new JsonObject();
            mood.addProperty("id", s.nextId("moods", "id"));
            mood.addProperty("userId", longOf(request, "userId"));
            mood.addProperty("image", s.upload(stringOf(request, "image")));
            mood.addProperty("title", stringOf(request, "title"));
            mood.addProperty("follow", 0);
            mood.addProperty("integral", 0);
            mood.addProperty("isAudio", "N");
            mood.addProperty("activityId", longOf(request, "daiyanId"));
            if (longOf(request, "daiyanId") != 0) {
                mood.addProperty("projects", stringOf(request, "project"));
            }
            mood.addProperty("time", now());
            s.table("moods").add(mood);
            return result(true, "200");
        });
    }
}
