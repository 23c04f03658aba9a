/*
 * Part of the stand-in server (see StubServer): the Black market, the gift manager and a man's gifts.
 * Official gifts are the table gifts (by giftTypes), a user's gifts the table owned, gifts on sale the
 * table market (one row per consignment: seller, gift, number left, price, number sold, time), and each
 * purchase from the market a row of sales. Gold is the users' allGold; a purchase adds its price to
 * the buyer's integral, as the screens promise ("魅力值+").
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.longOf;
import static stubserver.StubServer.now;
import static stubserver.StubServer.num;
import static stubserver.StubServer.result;
import static stubserver.StubServer.stringOf;

class GiftActions {

    static void register(StubServer s) {
        // type "hot" (most sold first) or "new" (latest first): the gifts on sale; type "authority":
        // the official gifts of giftTypeId (0 for the first type) and the type list, msg "201" with the
        // first type's gifts when the type is gone
        s.on("findBlackmarket", request -> {
            String type = stringOf(request, "type");
            JsonObject reply = result(true, "200");
            JsonArray list = new JsonArray();
            if ("authority".equals(type)) {
                JsonArray types = s.table("giftTypes");
                long typeId = longOf(request, "giftTypeId");
                if (typeId == 0 || s.find("giftTypes", "giftTypeId", typeId) == null) {
                    reply = result(true, typeId == 0 ? "200" : "201");
                    typeId = types.size() == 0 ? 0 : types.get(0).getAsJsonObject().get("giftTypeId").getAsLong();
                }
                for (JsonObject gift : s.rows("gifts")) {
                    if (gift.get("giftTypeId").getAsLong() == typeId) {
                        list.add(giftDetail(s, gift, marketPrice(s, gift), null));
                    }
                }
                reply.add("giftTypeList", types);
            } else {
                List<JsonObject> onSale = s.rows("market", row -> row.get("number").getAsInt() > 0);
                Comparator<JsonObject> byTime = Comparator.comparing(row -> row.get("time").getAsString());
                onSale.sort("hot".equals(type)
                        ? Comparator.<JsonObject>comparingInt(row -> row.get("sold").getAsInt()).thenComparing(byTime).reversed()
                        : byTime.reversed());
                for (JsonObject row : onSale) {
                    list.add(giftDetail(s, gift(s, row), row.get("price").getAsDouble(), row.get("number")));
                }
            }
            reply.add("list", list);
            return reply;
        });

        // buys number of giftId at price from the market rows that sell it, oldest first
        s.on("blackmarketBuy", request -> {
            JsonObject buyer = s.user(longOf(request, "buyUserId"));
            long giftId = longOf(request, "giftId");
            int number = request.get("number").getAsInt();
            double price = request.get("price").getAsDouble();
            List<JsonObject> rows = new ArrayList<>();
            int available = 0;
            for (JsonObject row : s.rows("market")) {
                if (row.get("giftId").getAsLong() == giftId && row.get("price").getAsDouble() == price
                        && row.get("number").getAsInt() > 0) {
                    rows.add(row);
                    available += row.get("number").getAsInt();
                }
            }
            if (buyer == null || number <= 0 || available < number) {
                return result(false, "礼品数量不足");
            }
            if (gold(buyer) < price * number) {
                return result(false, "金币不足");
            }
            rows.sort(Comparator.comparing(row -> row.get("time").getAsString()));
            int left = number;
            for (JsonObject row : rows) {
                int taken = Math.min(left, row.get("number").getAsInt());
                if (taken == 0) {
                    break;
                }
                left -= taken;
                row.addProperty("number", row.get("number").getAsInt() - taken);
                row.addProperty("sold", row.get("sold").getAsInt() + taken);
                JsonObject seller = s.user(row.get("userId").getAsLong());
                seller.addProperty("allGold", num(gold(seller) + taken * price));
                JsonObject sale = new JsonObject();
                sale.addProperty("saleId", s.nextId("sales", "saleId"));
                sale.add("marketId", row.get("marketId"));
                sale.add("sellUserId", row.get("userId"));
                sale.add("buyUserId", buyer.get("userId"));
                sale.addProperty("giftId", giftId);
                sale.addProperty("number", taken);
                sale.addProperty("price", num(price));
                sale.addProperty("time", now());
                s.table("sales").add(sale);
            }
            pay(buyer, price * number);
            addOwned(s, buyer.get("userId").getAsLong(), giftId, number);
            return result(true, "200");
        });

        // code 139: number (the bean's giftAccount) of the official gift giftId at its official price
        s.on("buyOfficialGift", request -> {
            JsonObject buyer = s.user(longOf(request, "userId"));
            JsonObject gift = s.find("gifts", "giftId", longOf(request, "giftId"));
            int number = request.has("number") ? request.get("number").getAsInt() : 0;
            if (buyer == null || gift == null || number <= 0) {
                return result(false, "礼品不存在");
            }
            double total = gift.get("authorityPrice").getAsDouble() * number;
            if (gold(buyer) < total) {
                return result(false, "金币不足");
            }
            pay(buyer, total);
            addOwned(s, buyer.get("userId").getAsLong(), gift.get("giftId").getAsLong(), number);
            return result(true, "200");
        });

        // type 0: the user's gifts on sale; 1: those sold (number sold, surplus left on sale);
        // 2: the gifts owned. price is the official price, blackmarkPrice the market one;
        // isAllowBusiness is the gift's own (N: it may not be consigned), Y when it has none.
        s.on("findGiftManage", request -> {
            long userId = longOf(request, "userId");
            int type = request.has("type") ? request.get("type").getAsInt() : 2;
            JsonArray list = new JsonArray();
            for (JsonObject row : s.rows(type == 2 ? "owned" : "market")) {
                if (row.get("userId").getAsLong() != userId) {
                    continue;
                }
                JsonObject gift = gift(s, row);
                int number = row.get("number").getAsInt();
                JsonObject item = giftDetail(s, gift, type == 2 ? marketPrice(s, gift) : row.get("price").getAsDouble(), null);
                item.add("price", gift.get("authorityPrice"));
                item.addProperty("isAllowBusiness", gift.has("isAllowBusiness") ? gift.get("isAllowBusiness").getAsString() : "Y");
                if (type == 0 && number > 0) {
                    item.addProperty("number", number);
                    item.addProperty("lastPrice", lastPrice(s, gift));
                } else if (type == 1 && row.get("sold").getAsInt() > 0) {
                    item.add("number", row.get("sold"));
                    item.addProperty("surplus", number);
                } else if (type == 2 && number > 0) {
                    item.addProperty("number", number);
                } else {
                    continue;
                }
                list.add(item);
            }
            JsonObject reply = result(true, "200");
            reply.add("giftManageList", list);
            return reply;
        });

        // type 1 consigns number of the user's giftId at the gift's market price; type 0 recalls them
        s.on("blackmarketAgent", request -> {
            long userId = longOf(request, "userId");
            long giftId = longOf(request, "giftId");
            int number = request.get("number").getAsInt();
            if (number <= 0) {
                return result(false, "数量不能为0");
            }
            if (request.get("type").getAsInt() == 1) {
                JsonObject owned = owned(s, userId, giftId);
                if (owned == null || owned.get("number").getAsInt() < number) {
                    return result(false, "礼品数量不足");
                }
                owned.addProperty("number", owned.get("number").getAsInt() - number);
                JsonObject row = new JsonObject();
                row.addProperty("marketId", s.nextId("market", "marketId"));
                row.addProperty("userId", userId);
                row.addProperty("giftId", giftId);
                row.addProperty("number", number);
                row.addProperty("price", num(marketPrice(s, s.find("gifts", "giftId", giftId))));
                row.addProperty("sold", 0);
                row.addProperty("time", now());
                s.table("market").add(row);
                return result(true, "200");
            }
            List<JsonObject> rows = new ArrayList<>();
            int onSale = 0;
            for (JsonObject row : s.rows("market")) {
                if (row.get("userId").getAsLong() == userId && row.get("giftId").getAsLong() == giftId) {
                    rows.add(row);
                    onSale += row.get("number").getAsInt();
                }
            }
            if (onSale < number) {
                return result(false, "收回的数量超过了代售的数量");
            }
            int left = number;
            for (JsonObject row : rows) {
                int taken = Math.min(left, row.get("number").getAsInt());
                row.addProperty("number", row.get("number").getAsInt() - taken);
                left -= taken;
            }
            addOwned(s, userId, giftId, number);
            return result(true, "200");
        });
    }

    private static JsonObject gift(StubServer s, JsonObject row) {
        return s.find("gifts", "giftId", row.get("giftId").getAsLong());
    }

    /** A gift as GiftDetailResBean and GiftManageBean read it. */
    private static JsonObject giftDetail(StubServer s, JsonObject gift, double blackmarkPrice, JsonElement number) {
        JsonObject item = new JsonObject();
        item.add("giftId", gift.get("giftId"));
        item.add("name", gift.get("name"));
        item.addProperty("image", s.image(gift.get("image").getAsString()));
        item.add("authorityPrice", gift.get("authorityPrice"));
        item.addProperty("blackmarkPrice", blackmarkPrice);
        item.add("number", number);
        return item;
    }

    /** The lowest price the gift is on sale at, or its official price when none is on sale. */
    private static double marketPrice(StubServer s, JsonObject gift) {
        double price = gift.get("authorityPrice").getAsDouble();
        boolean onSale = false;
        for (JsonObject row : s.rows("market")) {
            if (row.get("giftId").equals(gift.get("giftId")) && row.get("number").getAsInt() > 0) {
                price = onSale ? Math.min(price, row.get("price").getAsDouble()) : row.get("price").getAsDouble();
                onSale = true;
            }
        }
        return price;
    }

    /** The price of the gift's latest sale, or its official price before any. */
    private static int lastPrice(StubServer s, JsonObject gift) {
        double price = gift.get("authorityPrice").getAsDouble();
        for (JsonObject sale : s.rows("sales")) {
            if (sale.get("giftId").equals(gift.get("giftId"))) {
                price = sale.get("price").getAsDouble();
            }
        }
        return (int) price;
    }

    /** The user's row of owned for the gift, or null. */
    static JsonObject owned(StubServer s, long userId, long giftId) {
        for (JsonObject row : s.rows("owned")) {
            if (row.get("userId").getAsLong() == userId && row.get("giftId").getAsLong() == giftId) {
                return row;
            }
        }
        return null;
    }

    static void addOwned(StubServer s, long userId, long giftId, long number) {
        JsonObject row = owned(s, userId, giftId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("giftId", giftId);
            row.addProperty("number", 0);
            s.table("owned").add(row);
        }
        row.addProperty("number", row.get("number").getAsLong() + number);
    }

    private static double gold(JsonObject user) {
        return user.get("allGold").getAsDouble();
    }

    private static void pay(JsonObject buyer, double total) {
        buyer.addProperty("allGold", num(gold(buyer) - total));
        buyer.addProperty("integral", num(buyer.get("integral").getAsDouble() + total));
    }
}
