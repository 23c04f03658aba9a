/*
 * Part of the stand-in server (see StubServer): the Hot list and Nearby tabs and the filter screen.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToDoubleFunction;

import static stubserver.StubServer.age;
import static stubserver.StubServer.distance;
import static stubserver.StubServer.longOf;
import static stubserver.StubServer.result;
import static stubserver.StubServer.stringOf;

class HotNearbyActions {

    static void register(StubServer s) {
        // the campaign sign-ups (moods with an activityId), newest first
        s.on("findSignUpHotNewPage", request -> {
            List<JsonObject> signUps = s.rows("moods");
            signUps.removeIf(mood -> !mood.has("activityId") || mood.get("activityId").getAsLong() == 0);
            signUps.sort(Comparator.comparing((JsonObject mood) -> mood.get("time").getAsString()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject mood : signUps) {
                JsonObject item = new JsonObject();
                item.add("signUpId", mood.get("id"));
                item.addProperty("image", s.image(mood.get("image").getAsString()));
                item.add("title", mood.get("title"));
                item.add("follow", mood.get("follow"));
                item.add("integral", mood.get("integral"));
                list.add(item);
            }
            JsonObject reply = result(true, "200");
            reply.add("signUpHotNewList", list);
            return reply;
        });

        // the men, richest first, a page at a time
        s.on("findWealthPage", request -> {
            List<JsonObject> men = s.rows("users");
            men.removeIf(user -> !user.get("sex").getAsString().equals("M"));
            return s.userList(page(men, request, user -> -user.get("allGold").getAsDouble()), null);
        });

        // the campaigns, by the hearts their sign-ups got, a page at a time
        s.on("findPopularityPage", request -> {
            return ShowActions.representList(s, page(s.rows("campaigns"), request, campaign -> -popularity(s, campaign)));
        });

        // stores the user's position; the users near it, nearest first, the nearby ad and the
        // user's own status line
        s.on("nearbyPage", request -> {
            JsonObject self = s.user(longOf(request, "userId"));
            if (self == null) {
                return result(false, "用户不存在");
            }
            self.add("longitude", request.get("longitude"));
            self.add("latitude", request.get("latitude"));
            List<JsonObject> others = s.rows("users");
            others.removeIf(user -> user == self || !located(user));
            JsonObject reply = s.userList(page(others, request, user -> distance(user, request)), request);
            reply.add("advList", s.ads("nearby"));
            reply.addProperty("description", self.has("description") ? self.get("description").getAsString() : "");
            return reply;
        });

        s.on("editUserDescription", request -> {
            JsonObject user = s.user(longOf(request, "userId"));
            if (user == null) {
                return result(false, "用户不存在");
            }
            user.addProperty("description", stringOf(request, "description"));
            return result(true, "200");
        });

        // the tags to choose from: all, the women's and the men's
        s.on("nearbyFilterPage", request -> {
            JsonObject reply = result(true, "200");
            reply.add("allList", new JsonArray());
            reply.add("femaleList", new JsonArray());
            reply.add("maleList", new JsonArray());
            for (JsonElement tag : s.table("tags")) {
                JsonObject label = label(tag.getAsJsonObject());
                reply.getAsJsonArray("allList").add(label);
                boolean female = tag.getAsJsonObject().get("sex").getAsString().equals("F");
                reply.getAsJsonArray(female ? "femaleList" : "maleList").add(label);
            }
            return reply;
        });

        // the other users of the chosen sex, age range and tags, nearest the sent position first
        s.on("nearbyFilter", request -> {
            List<JsonObject> found = matching(s, request, stringOf(request, "sex"));
            found.removeIf(user -> user == s.user(longOf(request, "userId")) || !located(user));
            found.sort(Comparator.comparingDouble(user -> distance(user, request)));
            return s.userList(found, request);
        });

        // the men of the chosen age range and tags, richest first
        s.on("findHotWealthPage", request -> {
            List<JsonObject> found = matching(s, request, "M");
            found.sort(Comparator.comparingDouble(user -> -user.get("allGold").getAsDouble()));
            return s.userList(found, null);
        });
    }

    /** The rows sorted by the key, cut to the request's page (the first when it sends none). */
    private static List<JsonObject> page(List<JsonObject> rows, JsonObject request, ToDoubleFunction<JsonObject> key) {
        rows.sort(Comparator.comparingDouble(key));
        return StubServer.page(rows, request);
    }

    private static double popularity(StubServer s, JsonObject campaign) {
        double hearts = 0;
        for (JsonElement mood : s.table("moods")) {
            JsonElement activityId = mood.getAsJsonObject().get("activityId");
            if (activityId != null && activityId.getAsLong() == campaign.get("activityId").getAsLong()) {
                hearts += mood.getAsJsonObject().get("follow").getAsDouble();
            }
        }
        return hearts;
    }

    /** The users of the sex ("" or none: any), the age range and one at least of the tags. */
    private static List<JsonObject> matching(StubServer s, JsonObject request, String sex) {
        String min = stringOf(request, "min_age");
        String max = stringOf(request, "max_age");
        List<Long> tags = new ArrayList<>();
        if (request.has("marketIndex")) {
            request.getAsJsonArray("marketIndex").forEach(tag -> tags.add(tag.getAsLong()));
        }
        List<JsonObject> found = s.rows("users");
        found.removeIf(user -> (sex != null && !sex.isEmpty() && !user.get("sex").getAsString().equals(sex))
                || (min != null && !min.isEmpty() && age(user) < Integer.parseInt(min))
                || (max != null && !max.isEmpty() && age(user) > Integer.parseInt(max))
                || (!tags.isEmpty() && user.getAsJsonArray("tags").asList().stream()
                        .noneMatch(tag -> tags.contains(tag.getAsLong()))));
        return found;
    }

    /** Whether the user has a position and shows it (editStatus sets showLocation). */
    private static boolean located(JsonObject user) {
        return user.has("latitude") && !(user.has("showLocation") && !user.get("showLocation").getAsBoolean());
    }

    private static JsonObject label(JsonObject tag) {
        JsonObject label = new JsonObject();
        label.add("id", tag.get("id"));
        label.add("name", tag.get("name"));
        return label;
    }
}
