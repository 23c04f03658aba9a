/*
 * Part of the stand-in server (see StubServer): property, recharge (a billing stand-in that answers unpaid) and withdrawal.
 * The recharge amounts are the table recharge; each order is a row of payments (recordId, userId, limitId,
 * rmb, gold, way, paid, recorded). No payment service answers here, so an order stays unpaid: only a
 * test's own call (payNewPayments) makes the orders placed after it paid. Withdrawals take the amount
 * from the users' rmb and are kept in the table withdrawals.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import static stubserver.StubServer.longOf;
import static stubserver.StubServer.num;
import static stubserver.StubServer.result;
import static stubserver.StubServer.stringOf;

public class MoneyActions {

    /** The servers whose new orders are paid: set only by a test's call, never by data or settings. */
    private static final Set<StubServer> PAYING = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    /** Test-only: while on, the orders this server takes are paid at once (off by default). */
    public static void payNewPayments(StubServer s, boolean paid) {
        if (paid) {
            PAYING.add(s);
        } else {
            PAYING.remove(s);
        }
    }

    static void register(StubServer s) {
        s.on("propertyPage", request -> {
            JsonObject user = s.user(longOf(request, "userId"));
            if (user == null) {
                return result(false, "用户不存在");
            }
            JsonObject reply = result(true, "200");
            for (String field : new String[] {"allGold", "rmb", "giftGold", "integral"}) {
                reply.add(field, user.get(field));
            }
            return reply;
        });

        s.on("rechargePage", request -> {
            JsonObject reply = result(true, "200");
            reply.add("rechargeLimitList", s.table("recharge"));
            return reply;
        });

        s.on("doZFBPay", request -> order(s, request, "zfb"));
        s.on("doWXPay", request -> order(s, request, "wx"));

        // a paid order adds its gold once; an unpaid one adds nothing
        s.on("doRecord", request -> {
            JsonObject payment = s.find("payments", "recordId", longOf(request, "recordId"));
            if (payment == null || payment.get("userId").getAsLong() != longOf(request, "userId")) {
                return result(false, "没有这笔充值");
            }
            if (!payment.get("paid").getAsBoolean()) {
                return result(false, "支付未完成");
            }
            if (!payment.get("recorded").getAsBoolean()) {
                JsonObject user = s.user(payment.get("userId").getAsLong());
                user.addProperty("allGold", num(user.get("allGold").getAsDouble() + payment.get("gold").getAsDouble()));
                payment.addProperty("recorded", true);
            }
            return result(true, "200");
        });

        s.on("withdrawDeposit", request -> {
            JsonObject user = s.user(longOf(request, "userId"));
            double howmuch = request.get("howmuch").getAsDouble();
            if (user == null) {
                return result(false, "用户不存在");
            }
            if (howmuch < 10) {
                return result(false, "提现的金额不能少于10元");
            }
            if (howmuch > user.get("rmb").getAsDouble()) {
                return result(false, "余额不足");
            }
            user.addProperty("rmb", num(user.get("rmb").getAsDouble() - howmuch));
            JsonObject row = new JsonObject();
            row.addProperty("userId", user.get("userId").getAsLong());
            row.addProperty("type", longOf(request, "type"));
            row.addProperty("account", stringOf(request, "account"));
            row.addProperty("name", stringOf(request, "name"));
            row.addProperty("howmuch", num(howmuch));
            s.table("withdrawals").add(row);
            return result(true, "200");
        });
    }

    /** A new order for the chosen amount; its recordId goes back for doRecord. */
    private static JsonObject order(StubServer s, JsonObject request, String way) {
        JsonObject limit = s.find("recharge", "limitId", longOf(request, "limitId"));
        if (limit == null || s.user(longOf(request, "userId")) == null) {
            return result(false, "下单失败");
        }
        JsonObject payment = new JsonObject();
        long recordId = s.nextId("payments", "recordId");
        payment.addProperty("recordId", recordId);
        payment.addProperty("userId", longOf(request, "userId"));
        payment.addProperty("limitId", limit.get("limitId").getAsLong());
        payment.add("rmb", limit.get("rmb"));
        payment.add("gold", limit.get("gold"));
        payment.addProperty("way", way);
        payment.addProperty("paid", PAYING.contains(s));
        payment.addProperty("recorded", false);
        s.table("payments").add(payment);
        JsonObject reply = result(true, "200");
        reply.addProperty("recordId", recordId);
        return reply;
    }
}
