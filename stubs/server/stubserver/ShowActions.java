/*
 * Part of the stand-in server (see StubServer): the Show tab, campaigns, the most beautiful ranking and my endorsements.
 * A campaign's sign-ups are the moods that carry its activityId; a sign-up's id is the mood's id.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.Timestamp;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.longOf;
import static stubserver.StubServer.page;
import static stubserver.StubServer.result;

class ShowActions {

    static void register(StubServer s) {
        s.on("findRepresentAdv", request -> ads(s, "represent"));
        // each campaign's own ads: those of place "activity" + its id
        s.on("findActivityAdv", request -> ads(s, "activity" + longOf(request, "activityId")));

        s.on("representPage", request -> representList(s, page(s.rows("campaigns"), request)));

        // times as the server's database gives them (a timestamp, which the client cuts its ".0" off)
        s.on("activityPage", request -> {
            JsonObject campaign = s.find("campaigns", "activityId", longOf(request, "activityId"));
            if (campaign == null) {
                return result(false, "活动不存在");
            }
            JsonObject reply = result(true, "200");
            for (String field : new String[] {"title", "isEnd"}) {
                reply.add(field, campaign.get(field));
            }
            reply.addProperty("startTime", Timestamp.valueOf(campaign.get("startTime").getAsString() + " 00:00:00").toString());
            reply.addProperty("endTime", Timestamp.valueOf(campaign.get("endTime").getAsString() + " 23:59:59").toString());
            reply.addProperty("description", "img_" + campaign.get("description").getAsString());
            reply.addProperty("sampleImage", s.image(campaign.get("sampleImage").getAsString()));
            JsonArray rules = new JsonArray();
            for (JsonElement rule : campaign.getAsJsonArray("rules")) {
                JsonObject row = rule.getAsJsonObject().deepCopy();
                row.addProperty("image", s.image(row.get("image").getAsString()));
                rules.add(row);
            }
            reply.add("ruleList", rules);
            reply.add("projectList", campaign.get("projects"));
            return reply;
        });

        // the campaign's sign-ups, the most hearts (follow, which a like raises) first, with their users
        s.on("findSpokesmanPage", request -> {
            long activityId = longOf(request, "activityId");
            JsonObject campaign = s.find("campaigns", "activityId", activityId);
            if (campaign == null) {
                return result(false, "活动不存在");
            }
            List<JsonObject> signUps = s.rows("moods", mood -> longOf(mood, "activityId") == activityId);
            signUps.sort(Comparator.comparingLong((JsonObject mood) -> longOf(mood, "follow")).reversed());
            JsonArray ranks = new JsonArray();
            for (JsonObject mood : signUps) {
                JsonObject user = s.user(longOf(mood, "userId"));
                JsonObject row = new JsonObject();
                row.add("userId", mood.get("userId"));
                row.add("signUpId", mood.get("id"));
                row.add("userName", user.get("userName"));
                row.addProperty("userImage", s.image(user.get("image").getAsString()));
                row.addProperty("image", s.image(mood.get("image").getAsString()));
                for (String field : new String[] {"title", "isAudio", "integral", "follow"}) {
                    row.add(field, mood.get(field));
                }
                row.addProperty("rank", ranks.size() + 1);
                ranks.add(row);
            }
            JsonObject reply = result(true, "200");
            reply.add("title", campaign.get("title"));
            reply.add("rankList", ranks);
            return reply;
        });

        // the user's own photos posted to a campaign
        s.on("myRepresentPage", request -> {
            long userId = longOf(request, "userId");
            JsonArray list = new JsonArray();
            for (JsonObject mood : s.rows("moods", mood -> longOf(mood, "userId") == userId && longOf(mood, "activityId") > 0)) {
                JsonObject cell = new JsonObject();
                cell.add("activityId", mood.get("activityId"));
                cell.add("photoId", mood.get("id"));
                cell.addProperty("image", s.image(mood.get("image").getAsString()));
                list.add(cell);
            }
            JsonObject reply = result(true, "200");
            reply.add("myRepresentList", list);
            return reply;
        });
    }

    /** The ads of one place, as the reply's repList. */
    private static JsonObject ads(StubServer s, String place) {
        JsonObject reply = result(true, "200");
        reply.add("repList", s.ads(place));
        return reply;
    }

    /** A reply with the campaigns as representList cells (activityId and image). */
    static JsonObject representList(StubServer s, List<JsonObject> campaigns) {
        JsonArray list = new JsonArray();
        for (JsonObject campaign : campaigns) {
            JsonObject cell = new JsonObject();
            cell.add("activityId", campaign.get("activityId"));
            cell.addProperty("image", s.image(campaign.get("image").getAsString()));
            list.add(cell);
        }
        JsonObject reply = result(true, "200");
        reply.add("representList", list);
        return reply;
    }
}
