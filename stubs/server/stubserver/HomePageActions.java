/*
 * Part of the stand-in server (see StubServer): the personal home page: photos, gifts, friend requests and reports.
 * friendRequests rows: {userId: the user asked, fromUserId: the asker, status: "wait" until answered}.
 * sentGifts rows: {sendUserId, userId: the receiver, giftId, number}; a friend request to a user whose limitLevel
 * is above the number of gifts the asker has sent her is answered "201" (send gifts first).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.GiftActions.owned;
import static stubserver.StubServer.longOf;
import static stubserver.StubServer.now;
import static stubserver.StubServer.result;
import static stubserver.StubServer.stringOf;

class HomePageActions {

    static void register(StubServer s) {
        s.on("findMyHomePage", request -> page(s, longOf(request, "userId"), 0));

        s.on("leaguerHomePage", request -> {
            long owner = longOf(request, "userId");
            long visitor = longOf(request, "visitUserId");
            if (s.user(owner) != null && visitor != owner) {
                JsonObject visit = null;
                for (JsonElement row : s.table("visitors")) {
                    if (row.getAsJsonObject().get("userId").getAsLong() == owner
                            && row.getAsJsonObject().get("visitorId").getAsLong() == visitor) {
                        visit = row.getAsJsonObject();
                    }
                }
                if (visit == null) {
                    visit = new JsonObject();
                    visit.addProperty("userId", owner);
                    visit.addProperty("visitorId", visitor);
                    s.table("visitors").add(visit);
                }
                visit.addProperty("time", now());
            }
            return page(s, owner, visitor);
        });

        s.on("doDelSignUp", request -> {
            JsonObject mood = s.find("moods", "id", longOf(request, "signUpId"));
            return result(mood != null && s.table("moods").remove(mood), mood == null ? "照片不存在" : "200");
        });

        // "201": gifts are still asked for; "202": already asked
        s.on("doApplyFriendAdd", request -> {
            long asker = longOf(request, "userId");
            long owner = longOf(request, "deleteUserId");
            if (s.user(owner) == null) {
                return result(false, "用户不存在");
            }
            if (stillAsked(s, owner, asker) > 0) {
                return result(true, "201");
            }
            for (JsonElement row : s.table("friendRequests")) {
                JsonObject ask = row.getAsJsonObject();
                if (ask.get("userId").getAsLong() == owner && ask.get("fromUserId").getAsLong() == asker
                        && ask.get("status").getAsString().equals("wait")) {
                    return result(true, "202");
                }
            }
            JsonObject ask = new JsonObject();
            ask.addProperty("userId", owner);
            ask.addProperty("fromUserId", asker);
            ask.addProperty("status", "wait");
            s.table("friendRequests").add(ask);
            return result(true, "200");
        });

        s.on("doLimitLevel", request -> {
            JsonObject user = s.user(longOf(request, "userId"));
            if (user == null) {
                return result(false, "用户不存在");
            }
            user.addProperty("limitLevel", longOf(request, "number"));
            return result(true, "200");
        });

        s.on("findMyGiftPage", request -> {
            JsonObject reply = result(true, "200");
            reply.add("list", gifts(s, longOf(request, "userId")));
            return reply;
        });

        // msg "200,n" or "201,n": n is how many gifts a friend request from the sender still takes
        s.on("sendGiftPage", request -> {
            long sender = longOf(request, "sendUserId");
            long owner = longOf(request, "userId");
            JsonArray list = request.has("giftList") ? request.getAsJsonArray("giftList") : new JsonArray();
            boolean enough = s.user(owner) != null && list.size() > 0;
            for (JsonElement gift : list) {
                JsonObject have = owned(s, sender, longOf(gift.getAsJsonObject(), "giftId"));
                enough &= have != null && have.get("number").getAsLong() >= longOf(gift.getAsJsonObject(), "number");
            }
            if (!enough) {
                return result(false, "201," + stillAsked(s, owner, sender));
            }
            long worth = 0;
            for (JsonElement element : list) {
                JsonObject gift = element.getAsJsonObject();
                long giftId = longOf(gift, "giftId");
                long number = longOf(gift, "number");
                JsonObject have = owned(s, sender, giftId);
                have.addProperty("number", have.get("number").getAsLong() - number);
                if (have.get("number").getAsLong() == 0) {
                    s.table("owned").remove(have);
                }
                GiftActions.addOwned(s, owner, giftId, number);
                JsonObject sent = new JsonObject();
                sent.addProperty("sendUserId", sender);
                sent.addProperty("userId", owner);
                sent.addProperty("giftId", giftId);
                sent.addProperty("number", number);
                s.table("sentGifts").add(sent);
                worth += number * s.find("gifts", "giftId", giftId).get("authorityPrice").getAsLong();
            }
            raise(s.user(owner), worth);
            raise(s.find("moods", "id", longOf(request, "signUpId")), worth);
            return result(true, "200," + stillAsked(s, owner, sender));
        });

        s.on("doReport", request -> {
            if (s.user(longOf(request, "deleteUserId")) == null) {
                return result(false, "用户不存在");
            }
            JsonObject report = new JsonObject();
            report.addProperty("userId", longOf(request, "userId"));
            report.addProperty("reportedUserId", longOf(request, "deleteUserId"));
            report.addProperty("description", stringOf(request, "description"));
            report.addProperty("time", now());
            s.table("reports").add(report);
            return result(true, "200");
        });
    }

    /** The page of owner as visitor sees it (visitor 0: the owner's own page). */
    private static JsonObject page(StubServer s, long owner, long visitor) {
        JsonObject user = s.user(owner);
        if (user == null) {
            return result(false, "用户不存在");
        }
        JsonObject reply = result(true, "200");
        s.userRow(user, null).entrySet().forEach(field -> reply.add(field.getKey(), field.getValue()));
        reply.add("admireNumber", user.get("admireNumber"));
        reply.addProperty("image", s.image(user.get("image").getAsString()));
        reply.addProperty("userIntegral", longOf(user, "integral"));
        long ranking = 1;
        for (JsonElement other : s.table("users")) {
            ranking += longOf(other.getAsJsonObject(), "integral") > longOf(user, "integral") ? 1 : 0;
        }
        reply.addProperty("ranking", ranking);
        reply.add("giftList", gifts(s, owner));
        JsonArray moods = new JsonArray();
        for (JsonElement row : s.table("moods")) {
            JsonObject mood = row.getAsJsonObject();
            if (mood.get("userId").getAsLong() == owner) {
                JsonObject photo = mood.deepCopy();
                photo.addProperty("image", s.image(mood.get("image").getAsString()));
                moods.add(photo);
            }
        }
        reply.add("findMoodList", moods);
        long asked = visitor == owner ? 0 : stillAsked(s, owner, visitor);
        reply.addProperty("limitLevel", asked);
        reply.addProperty("signOfaddFirend", asked == 0);
        boolean friend = visitor == owner;
        for (JsonElement row : s.table("friends")) {
            friend |= row.getAsJsonObject().get("userId").getAsLong() == visitor
                    && row.getAsJsonObject().get("friendId").getAsLong() == owner;
        }
        reply.addProperty("isFriend", friend ? "Y" : "N");
        return reply;
    }

    /** How many gifts a friend request from asker to owner still takes: her limitLevel less what he sent her. */
    private static long stillAsked(StubServer s, long owner, long asker) {
        long asked = longOf(s.user(owner), "limitLevel");
        for (JsonElement row : s.table("sentGifts")) {
            JsonObject sent = row.getAsJsonObject();
            if (sent.get("userId").getAsLong() == owner && sent.get("sendUserId").getAsLong() == asker) {
                asked -= sent.get("number").getAsLong();
            }
        }
        return Math.max(0, asked);
    }

    /** The user's gifts, as GiftDetailResBean rows. */
    private static JsonArray gifts(StubServer s, long userId) {
        JsonArray gifts = new JsonArray();
        for (JsonElement row : s.table("owned")) {
            JsonObject have = row.getAsJsonObject();
            if (have.get("userId").getAsLong() == userId && have.get("number").getAsLong() > 0) {
                JsonObject gift = s.find("gifts", "giftId", have.get("giftId").getAsLong()).deepCopy();
                gift.addProperty("image", s.image(gift.get("image").getAsString()));
                gift.add("number", have.get("number"));
                for (JsonElement sale : s.table("market")) {
                    JsonObject offer = sale.getAsJsonObject();
                    if (offer.get("giftId").equals(gift.get("giftId")) && (!gift.has("blackmarkPrice")
                            || offer.get("price").getAsDouble() < gift.get("blackmarkPrice").getAsDouble())) {
                        gift.add("blackmarkPrice", offer.get("price"));
                    }
                }
                gifts.add(gift);
            }
        }
        return gifts;
    }

    private static void raise(JsonObject row, long worth) {
        if (row != null) {
            row.addProperty("integral", longOf(row, "integral") + worth);
        }
    }
}
