/*
 * Part of the stand-in server (see StubServer): the Find tab, star search, looking at and posting photos.
 * A posted photo is a row of "moods"; one posted for a campaign has its activityId and projects, and
 * serves as the campaign sign-up (signUpId = the mood's id).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.longOf;
import static stubserver.StubServer.result;
import static stubserver.StubServer.stringOf;

class FindActions {

    static final int PAGE_SIZE = 10;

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
            reply.add("findAdvertisementList", ads(s, "find"));
            return reply;
        });

        s.on("findStarSearch", request -> {
            JsonObject reply = result(true, "200");
            reply.addProperty("seachImage", s.image(s.data.get("starSearchImage").getAsString()));
            return reply;
        });

        // moods, newest first; integral is the user's gold, which the app keeps as its balance
        s.on("findPage", request -> {
            List<JsonObject> moods = new ArrayList<>();
            s.table("moods").forEach(mood -> moods.add(mood.getAsJsonObject()));
            moods.sort(Comparator.comparing((JsonObject mood) -> mood.get("time").getAsString())
                    .thenComparing(mood -> mood.get("id").getAsLong()).reversed());
            int from = Math.max(0, ((int) longOf(request, "page") - 1) * PAGE_SIZE);
            JsonArray list = new JsonArray();
            for (JsonObject mood : moods.subList(Math.min(from, moods.size()), Math.min(from + PAGE_SIZE, moods.size()))) {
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
            for (JsonElement user : s.table("users")) {
                JsonObject row = user.getAsJsonObject();
                if (row.get("starNo").getAsString().equals(stringOf(request, "starNo"))) {
                    users.add(userRow(s, row, request));
                }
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
            mood.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            s.table("moods").add(mood);
            return result(true, "200");
        });
    }

    /** The ads of one place, as FindAdvertisementBean. */
    static JsonArray ads(StubServer s, String place) {
        JsonArray list = new JsonArray();
        for (JsonElement ad : s.table("ads")) {
            JsonObject row = ad.getAsJsonObject();
            if (row.get("place").getAsString().equals(place)) {
                JsonObject item = row.deepCopy();
                item.remove("place");
                item.addProperty("image", s.image(row.get("image").getAsString()));
                item.addProperty("link", row.get("link").getAsString().replace("/", "_"));
                list.add(item);
            }
        }
        return list;
    }

    /** A user as UserBean, with the age and the distance in metres from the request's position. */
    static JsonObject userRow(StubServer s, JsonObject user, JsonObject request) {
        JsonObject row = new JsonObject();
        for (String field : new String[] {"userId", "userName", "sex", "starNo", "description"}) {
            row.add(field, user.get(field));
        }
        row.addProperty("userImage", s.image(user.get("image").getAsString()));
        row.addProperty("age", Period.between(LocalDate.parse(user.get("birthday").getAsString()), LocalDate.now()).getYears());
        row.addProperty("distance", distance(user.get("longitude").getAsDouble(), user.get("latitude").getAsDouble(),
                request.get("longitude").getAsDouble(), request.get("latitude").getAsDouble()));
        JsonArray tags = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("tags")) {
            JsonObject tag = s.find("tags", "id", id.getAsLong());
            if (tag != null) {
                tags.add(tag);
            }
        }
        row.add("tagList", tags);
        return row;
    }

    /** Metres between two positions (haversine). */
    static long distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }
}
