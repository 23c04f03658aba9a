/*
 * Part of the stand-in server (see StubServer): the account actions, from the start ad to
 * sign-up, tags and password recovery.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

import static stubserver.StubServer.longOf;
import static stubserver.StubServer.result;
import static stubserver.StubServer.stringOf;

/**
 * Registers the account actions on the server s: each s.on pairs an action name with a handler
 * that reads the request and builds its reply with result. Handlers read and change the shared
 * tables in s.data (users, captchas, tags) in place. registerApp accepts only the code that
 * getIdentifyingCodeApp last stored under the same phone number, so the code must be requested
 * first, and a second request replaces the first code. A successful login also stores the
 * request's channelId on the user.
 */
class AccountActions {

    /**
     * One generator, shared by every call, makes the six-digit sign-up codes.
     */
    private static final Random random = new Random();

    static void register(StubServer s) {
        s.on("doStartAdvertismentApp", request -> {
            // The copy keeps the reply from sharing JSON elements with the stored ad.
            JsonObject ad = s.data.getAsJsonObject("startAd").deepCopy();
            JsonObject reply = result(true, "200");
            // Every stored ad field goes into the reply; one named like a field that result
            // already set replaces it.
            ad.entrySet().forEach(field -> reply.add(field.getKey(), field.getValue()));
            if (ad.has("image")) {
                reply.addProperty("image", s.image(ad.get("image").getAsString()));
            }
            if (ad.has("link")) {
                // Each slash in the link becomes an underscore, so "a/b" is sent as "a_b".
                reply.addProperty("link", ad.get("link").getAsString().replace("/", "_"));
            }
            return reply;
        });

        // success with msg "201" for an unknown phone and "202" for a wrong password
        s.on("loginApp", request -> {
            JsonObject user = s.find("users", "loginName", stringOf(request, "loginName"));
            if (user == null) {
                return result(true, "201");
            }
            if (!user.get("password").getAsString().equals(stringOf(request, "password"))) {
                return result(true, "202");
            }
            user.addProperty("channelId", stringOf(request, "channelId"));
            JsonObject reply = result(true, "200");
            reply.add("userId", user.get("userId"));
            reply.add("sex", user.get("sex"));
            return reply;
        });

        // the code goes back in the reply, since the client checks it itself
        s.on("getIdentifyingCodeApp", request -> {
            String mobile = stringOf(request, "mobile");
            // A number that already has an account gets "201", and no code is made or stored.
            if (s.find("users", "loginName", mobile) != null) {
                return result(true, "201");
            }
            // Pads to six digits, so 4213 becomes "004213"; the range is 000000 to 999999.
            String code = String.format("%06d", random.nextInt(1000000));
            s.data.getAsJsonObject("captchas").addProperty(mobile, code);
            JsonObject reply = result(true, "200");
            reply.addProperty("code", code);
            return reply;
        });

        s.on("registerApp", request -> {
            String phone = stringOf(request, "phoneNumber");
            if (s.find("users", "loginName", phone) != null) {
                return result(false, "用户名已存在!");
            }
            JsonElement code = s.data.getAsJsonObject("captchas").get(phone);
            // A missing code and a wrong one both give the same failure.
            if (code == null || !code.getAsString().equals(stringOf(request, "captcha"))) {
                return result(false, "验证码错误");
            }
            JsonObject user = new JsonObject();
            long userId = s.nextId("users", "userId");
            user.addProperty("userId", userId);
            user.addProperty("loginName", phone);
            user.addProperty("password", stringOf(request, "password"));
            user.addProperty("userName", stringOf(request, "nickName"));
            user.addProperty("sex", stringOf(request, "sex"));
            // Keeps the first ten characters, so "1990-05-01 00:00:00" is stored as "1990-05-01";
            // after trimming, the value needs at least ten characters, or substring throws.
            user.addProperty("birthday", stringOf(request, "birthday").trim().substring(0, 10));
            user.addProperty("image", s.upload(stringOf(request, "image_self")));
            // The star number follows the new id: userId 7 gives 100007.
            user.addProperty("starNo", 100000 + userId);
            user.add("tags", new JsonArray());
            // a new account's plain starting values; it has no position until the app sends one
            for (String field : new String[] {"allGold", "rmb", "giftGold", "integral", "admireNumber", "limitLevel"}) {
                user.addProperty(field, 0);
            }
            user.addProperty("description", "");
            s.table("users").add(user);
            JsonObject reply = result(true, "200");
            reply.addProperty("userId", userId);
            return reply;
        });

        s.on("findAllTagApp", request -> {
            JsonArray tags = new JsonArray();
            for (JsonElement tag : s.table("tags")) {
                // Only tags whose sex string equals the request's exactly are listed.
                if (tag.getAsJsonObject().get("sex").getAsString().equals(stringOf(request, "sex"))) {
                    tags.add(tag);
                }
            }
            JsonObject reply = result(true, "200");
            reply.add("tagList", tags);
            return reply;
        });

        // the chosen tags become the user's own
        s.on("getTagRegionalApp", request -> {
            JsonObject user = s.user(longOf(request, "userId"));
            if (user == null || !request.has("marketIndex")) {
                return result(false, "用户不存在");
            }
            // The sent array replaces the user's whole tag list rather than adding to it.
            user.add("tags", request.get("marketIndex"));
            return result(true, "200");
        });

        s.on("findUserToPass", request -> {
            JsonObject user = s.find("users", "loginName", stringOf(request, "loginName"));
            String birthday = StubServer.day(stringOf(request, "birthday"));
            // The phone number, sex and birthday must all match one stored user before its userId
            // is returned for the password change.
            if (user == null || !user.get("sex").getAsString().equals(stringOf(request, "sex"))
                    || !user.get("birthday").getAsString().equals(birthday)) {
                return result(false, "验证信息错误");
            }
            JsonObject reply = result(true, "200");
            reply.add("userId", user.get("userId"));
            return reply;
        });

        s.on("updateUserToPass", request -> {
            JsonObject user = s.user(longOf(request, "userId"));
            if (user == null) {
                return result(false, "用户不存在");
            }
            user.addProperty("password", stringOf(request, "password"));
            return result(true, "200");
        });
    }
}
