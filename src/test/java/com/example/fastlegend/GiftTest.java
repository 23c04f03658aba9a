/*
 * Drives the Black market tab, the gift manager and a man's gift list through Robolectric screens
 * against the stub server, then checks both the rows shown and the server's JSON tables (users,
 * owned, market, sales, gifts). List rows are found by reading each adapter item's getName through
 * reflection, after waiting until both the adapter count and the laid-out child count reach the
 * expected number. A popup is driven by clicking its opening button, pressing plus n times and
 * then its main button. The string-keyed row(table, ...) reads server.data directly, so assertions
 * see the server's state after the screen's requests.
 */
package com.example.fastlegend;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.fastlegend.activity.ManGiftActivity;
import com.example.fastlegend.activity.myself.GiftManagerActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Black market tab, the gift manager and a man's gifts, against the stub server. */
public class GiftTest extends ServerTest {

    /** The main screen with its Black market tab tapped, at the tab's (tapped) sub-tab. */
    private static Activity blackMarket(int subTab) throws InterruptedException {
        // Builds and sets up MainActivity and taps the Black market entry. It then waits for the
        // sub-tab view before clicking it, because that view only exists once the tab's fragment
        // is attached.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_black_city).performClick();
        view(main, subTab).performClick();
        return main;
    }

    /** A view of a tab just tapped, once its fragment is there. */
    private static <T extends View> T view(Activity activity, int id) throws InterruptedException {
        // Polls until the view exists, since findViewById returns null while the fragment is still
        // being attached.
        waitFor(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    /** The row of the list (laid out) whose item has the given name, once the list holds count items. */
    private static View row(AdapterView<?> list, int count, String name) throws InterruptedException {
        // Both counts must match: the adapter can already hold the items before the list has laid
        // out its children, and rowOf only looks at laid-out children. With count 2, this returns
        // only once two items exist and two rows are attached.
        waitFor(() -> list.getAdapter().getCount() == count && list.getChildCount() == count);
        View row = rowOf(list, name);
        if (row == null) {
            throw new AssertionError(name + " not listed");
        }
        return row;
    }

    private static View rowOf(AdapterView<?> list, String name) {
        // Walks only the attached children. The item for child i sits at getFirstVisiblePosition()
        // + i, so after a scroll child 0 may show adapter item 2.
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            try {
                // Item classes differ from list to list, so the name is read reflectively through
                // a public getName method. An item without one fails the test with an
                // AssertionError.
                if (item.getClass().getMethod("getName").invoke(item).equals(name)) {
                    return list.getChildAt(i);
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // Null means no attached row carries that name: either it is not listed or it is scrolled
        // out of view.
        return null;
    }

    /** The text of the view id in the row of that name, or null. */
    private static String textIn(AdapterView<?> list, String name, int id) {
        View row = rowOf(list, name);
        return row == null ? null : text(row, id);
    }

    /** Opens the popup with the button, taps plus n times and then the popup's main button. */
    private static View popup(View button, int n) {
        button.performClick();
        // Takes the most recently shown PopupWindow from the application shadow, which is the one
        // the button click just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = popup.getContentView();
        // The quantity ends up as n. In the hot-list test, two taps on the 15-gold lily give a
        // displayed cost of 30.
        for (int i = 0; i < n; i++) {
            view.findViewById(R.id.btn_blackcity_dialog_to_plus).performClick();
        }
        // Depending on the popup, the main button buys, recalls or consigns. The content view is
        // returned so callers can read its labels after the click.
        view.findViewById(R.id.btn_blackcity_dialog_to_buy).performClick();
        return view;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Linear scan of a stub-server table for the first object whose fields equal the given values,
     * compared as strings. fieldValues must alternate field name and value. Returns null when
     * nothing matches, which the refusal test uses to assert that no owned row was created.
     */
    private JsonObject row(String table, String... fieldValues) {
        for (JsonElement element : server.data.getAsJsonArray(table)) {
            JsonObject candidate = element.getAsJsonObject();
            boolean match = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                // Every pair has to match for the candidate to be returned; &= folds each
                // comparison into one flag.
                match &= candidate.get(fieldValues[i]).getAsString().equals(fieldValues[i + 1]);
            }
            if (match) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Reads the user's allGold balance from the server's users table.
     */
    private int gold(long userId) {
        return row("users", "userId", String.valueOf(userId)).get("allGold").getAsInt();
    }

    @Test
    public void aManBuysFromTheHotListAfterLookingAtTheNewOne() throws Exception {
        // The returned preferences hold the balance under self_image, which the popup displays, as
        // the later checks of 2000 and 1970 show.
        SharedPreferences prefs = logIn(2, "M");
        Activity main = blackMarket(R.id.tv_hot);
        AdapterView<?> hot = view(main, R.id.lv_hot_gift_list);
        // Visiting the hot list, then the new list, then the hot list again lets the end of the
        // test check that buying on one sub-tab leaves the other list's two items alone.
        row(hot, 2, "百合");
        main.findViewById(R.id.tv_new).performClick();
        AdapterView<?> fresh = view(main, R.id.lv_new_gift_list);
        row(fresh, 2, "玫瑰");
        main.findViewById(R.id.tv_hot).performClick();
        // the balance the popup shows is the one the Find tab stored
        waitFor(() -> "2000".equals(prefs.getString("self_image", "")));
        View lily = row(hot, 2, "百合");
        assertEquals("15", text(lily, R.id.tv_this_gift_howmuch_of_blackcity));
        assertEquals("2", text(lily, R.id.tv_this_gift_sell_all_count));
        // Two plus taps on the 15-gold lily make the cost 15 × 2 = 30 against a 2000 balance,
        // which leaves 1970.
        View popup = popup(lily.findViewById(R.id.btn_buy_how_many_this_gift), 2);
        assertEquals("2000", text(popup, R.id.tv_pop_how_self_have));
        assertEquals("30", text(popup, R.id.tv_pop_how_pay));
        // the hot list reloads without the sold-out lily, the new one stays as it was
        row(hot, 1, "玫瑰");
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, fresh.getAdapter().getCount());
        assertEquals("1970", prefs.getString("self_image", ""));
        // The buyer, user 2, loses 30 and the seller, user 3, gains it. Her 130 after the sale
        // means she had 100 before, the balance the refusal test asserts stays unchanged.
        assertEquals(1970, gold(2));
        assertEquals(130, gold(3));
        // User 2 now owns 5 of gift 2, market row 1 is down to 0 with 2 sold, and a sales row
        // records the 2 units from seller 3 to buyer 2.
        assertEquals(5, row("owned", "userId", "2", "giftId", "2").get("number").getAsInt());
        JsonObject market = row("market", "marketId", "1");
        assertEquals(0, market.get("number").getAsInt());
        assertEquals(2, market.get("sold").getAsInt());
        assertEquals(2, row("sales", "sellUserId", "3", "buyUserId", "2").get("number").getAsInt());
    }

    @Test
    public void officialGiftsAreListedByTypeAndBought() throws Exception {
        // A third gift type with no gifts is added before logging in, so the type list loads three
        // rows. The last step of the test uses it to reach the empty-type branch.
        JsonObject empty = new JsonObject();
        empty.addProperty("giftTypeId", 3);
        empty.addProperty("name", "玩偶");
        server.table("giftTypes").add(empty);
        SharedPreferences prefs = logIn(2, "M");
        Activity main = blackMarket(R.id.tv_normal);
        AdapterView<?> types = view(main, R.id.lv_office_different_type);
        AdapterView<?> gifts = main.findViewById(R.id.gv_office_different_gift);
        // Before any type is chosen, the grid shows two gifts of the initially selected type.
        row(gifts, 2, "玫瑰");
        View jewels = row(types, 3, "珠宝");
        waitFor(() -> "2000".equals(prefs.getString("self_image", "")));
        // Clicks the type at position 1 with id 1, after which the grid reloads to hold only the
        // ring.
        types.performItemClick(jewels, 1, 1);
        View ring = row(gifts, 1, "钻戒");
        assertEquals("积分+500", text(ring, R.id.tv_this_add_jifen));
        // Two rings drop the balance from 2000 to 1000, so each costs 500.
        popup(ring, 2);
        waitForToast("购买成功");
        assertEquals("1000", prefs.getString("self_image", ""));
        assertEquals(1000, gold(2));
        assertEquals(2, row("owned", "userId", "2", "giftId", "3").get("number").getAsInt());
        // a type with no gifts empties the grid
        types.performItemClick(row(types, 3, "玩偶"), 2, 2);
        waitForToast("此分类暂时没有礼品");
        assertEquals(0, gifts.getAdapter().getCount());
    }

    @Test
    public void purchasesBeyondTheGoldOrTheStockAreRefused() throws Exception {
        // User 3 has 100 gold, as the final gold check confirms, so even one 500-gold ring is
        // refused.
        logIn(3, "F");
        Activity main = blackMarket(R.id.tv_normal);
        AdapterView<?> types = view(main, R.id.lv_office_different_type);
        AdapterView<?> gifts = main.findViewById(R.id.gv_office_different_gift);
        types.performItemClick(row(types, 2, "珠宝"), 1, 1);
        popup(row(gifts, 1, "钻戒"), 1);
        waitForToast("金币不足");
        main.findViewById(R.id.tv_hot).performClick();
        // Four units of market row 2, which holds 3, exceed its stock. The toast is read at once
        // without waiting, so this refusal has to be shown during the click itself.
        popup(row(view(main, R.id.lv_hot_gift_list), 2, "玫瑰")
                .findViewById(R.id.btn_buy_how_many_this_gift), 4);
        assertEquals("购买的数量超过了所剩余的礼品总数", ShadowToast.getTextOfLatestToast());
        // Neither attempt changed anything: her gold, the owned table (no ring for user 3) and the
        // market stock are all as before.
        assertEquals(100, gold(3));
        assertNull(row("owned", "userId", "3", "giftId", "3"));
        assertEquals(3, row("market", "marketId", "2").get("number").getAsInt());
    }

    @Test
    public void aWomanRecallsSeesSalesAndConsignsHerGifts() throws Exception {
        logIn(1, "F");
        Activity manager = Robolectric.buildActivity(GiftManagerActivity.class).setup().get();
        AdapterView<?> consigned = manager.findViewById(R.id.lv_daishou_gift);
        View rose = row(consigned, 1, "玫瑰");
        assertEquals("3", text(rose, R.id.tv_daishou_howmany));
        assertEquals("8", text(rose, R.id.tv_this_time_money));
        // One plus tap recalls one rose, taking the consignment from 3 to 2. Her owned roses
        // become 6, so she held 5 before.
        popup(rose.findViewById(R.id.btn_daishou_do), 1);
        waitForToast("收回成功");
        // The list reloads asynchronously after the toast, so the row is looked up by name on each
        // poll instead of reusing the old row view.
        waitFor(() -> "2".equals(textIn(consigned, "玫瑰", R.id.tv_daishou_howmany)));
        assertEquals(6, row("owned", "userId", "1", "giftId", "1").get("number").getAsInt());

        manager.findViewById(R.id.rbtn_sell).performClick();
        // The sold tab shows 1 sold and 2 remaining, the remainder matching what was left on
        // consignment after the recall.
        View sold = row(view(manager, R.id.lv_sold_gift), 1, "玫瑰");
        assertEquals("1", text(sold, R.id.tv_sold_howmany_sell));
        assertEquals("2", text(sold, R.id.tv_sold_residue));

        manager.findViewById(R.id.rbtn_gift_home).performClick();
        AdapterView<?> owned = view(manager, R.id.lv_gift_home);
        assertEquals("1", text(row(owned, 2, "钻戒"), R.id.tv_howmany_self_hava));
        // Two plus taps consign two roses: 6 owned minus 2 leaves the 4 the row must show.
        popup(row(owned, 2, "玫瑰").findViewById(R.id.btn_to_sell_self_gift), 2);
        waitForToast("代售成功");
        // each row shows its own gift after the reload
        waitFor(() -> "4".equals(textIn(owned, "玫瑰", R.id.tv_howmany_self_hava)));
        assertEquals("1", text(row(owned, 2, "钻戒"), R.id.tv_howmany_self_hava));
        // the consigned roses are on the market for others, at the lowest rose price there
        JsonObject market = row("market", "userId", "1", "giftId", "1", "number", "2", "sold", "0");
        assertEquals(8, market.get("price").getAsInt());
    }

    /** On a screen with room for less than one row of the list, rows are reused as the list scrolls. */
    @Test
    @Config(qualifiers = "h250dp")
    public void aGiftThatMaySellKeepsItsSellButtonInARowScrolledIn() throws Exception {
        logIn(1, "F");
        // Gift 1 (the rose) is made non-tradable so its row hides the sell button. User 1 gets
        // three of gift 2 (the lily), giving three owned items.
        row("gifts", "giftId", "1").addProperty("isAllowBusiness", "N");
        server.data.getAsJsonArray("owned").add(JsonParser.parseString("{userId: 1, giftId: 2, number: 3}"));
        touchScreen();
        Activity manager = Robolectric.buildActivity(GiftManagerActivity.class).setup().get();
        manager.findViewById(R.id.rbtn_gift_home).performClick();
        AdapterView<?> owned = view(manager, R.id.lv_gift_home);
        // Under the h250dp qualifier only one row fits, so three adapter items share a single
        // child; this is what forces row reuse.
        waitFor(() -> owned.getAdapter().getCount() == 3 && owned.getChildCount() == 1);
        View rose = rowOf(owned, "玫瑰");
        assertFalse(rose.findViewById(R.id.btn_to_sell_self_gift).isShown());
        // at the list's end the lilies are shown in the row that showed the roses
        scroll(owned, 2 * rose.getHeight());
        View lily = rowOf(owned, "百合");
        // The view is proven to be recycled, so the lily's visible sell button can only come from
        // the adapter setting visibility for each item rather than keeping the rose's state.
        assertSame(rose, lily);
        assertEquals("3", text(lily, R.id.tv_howmany_self_hava));
        assertTrue(lily.findViewById(R.id.btn_to_sell_self_gift).isShown());
        popup(lily.findViewById(R.id.btn_to_sell_self_gift), 2);
        waitForToast("代售成功");
        // Consigning two of the three lilies leaves one owned.
        assertEquals(1, row("owned", "userId", "1", "giftId", "2").get("number").getAsInt());
    }

    @Test
    public void aManSeesHisGiftsWithOfficialAndMarketPrices() throws Exception {
        logIn(2, "M");
        // ManGiftActivity is built directly after logging in, with no main screen in front of it.
        Activity gifts = Robolectric.buildActivity(ManGiftActivity.class).setup().get();
        AdapterView<?> list = gifts.findViewById(R.id.man_gift_list);
        View lily = row(list, 2, "百合");
        // The lily row shows the official price of 20 next to the market price of 15, plus the 3
        // he owns.
        assertEquals("20", text(lily, R.id.tv_guanfang_price));
        assertEquals("15", text(lily, R.id.tv_heishi_price));
        assertEquals("3", text(lily, R.id.tv_howmany_self_hava));
        View rose = row(list, 2, "玫瑰");
        assertEquals("10", text(rose, R.id.tv_howmany_self_hava));
        assertFalse(rose.findViewById(R.id.btn_to_sell_self_gift).isShown());
    }
}
