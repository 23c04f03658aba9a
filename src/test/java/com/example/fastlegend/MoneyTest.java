/*
 * Drives user 1's property, recharge and withdrawal screens against the test server and checks
 * both what the screens show and what the server stores. Each test starts from property(), which
 * logs in and waits for the asynchronous fill before any assertion reads the balances. Screens
 * reached by a click are built with Screens.next, and popups and toasts are read through the
 * inherited helpers. Robolectric does not pass a result between separately built activities, so
 * returnTo delivers the withdrawal screen's result by hand. The server's user row and its payments
 * and withdrawals tables are what the assertions compare against.
 */
package com.example.fastlegend;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.fastlegend.activity.myself.GiftManagerActivity;
import com.example.fastlegend.activity.myself.MoneyManagerActivity;
import com.example.fastlegend.activity.myself.detail.GetMoneyActivity;
import com.example.fastlegend.activity.myself.detail.RechargeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.MoneyActions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Money: the property screen, recharge through the billing stand-in, and withdrawal. */
public class MoneyTest extends ServerTest {

    /** User 1 (小美, a woman, password 123456) logged in, on her property screen once propertyPage has filled it. */
    private static MoneyManagerActivity property() throws InterruptedException {
        logIn(1, "F");
        MoneyManagerActivity money = Robolectric.buildActivity(MoneyManagerActivity.class).setup().get();
        // The balances arrive asynchronously, so every caller waits here until the cash field is
        // non-empty before reading any field.
        waitFor(() -> text(money, R.id.tv_rmb).length() > 0);
        return money;
    }

    /**
     * Reads a view's text as a String; the id must name a TextView in this activity, or the cast
     * or the getText call fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the login password into the password popup the screen has just opened and confirms it. */
    private static void password(String password) {
        ((TextView) popup(R.id.et_input_login_pwd)).setText(password);
        // The confirm click is what sends the check, so the text must be set before it.
        popup(R.id.btn_ensure_checkpwd).performClick();
    }

    /** Hands the finished withdrawal screen's result back to the property screen. */
    private static void returnTo(MoneyManagerActivity money, Activity get) {
        // receiveResult matches the intent against those started for a result, so it is given the
        // intent the withdrawal screen was started with, plus the code and data that screen set on
        // finishing; the property screen's onActivityResult then runs as it would after a real
        // return.
        ShadowActivity shadow = shadowOf(get);
        shadowOf(money).receiveResult(get.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void propertyShowsTheBalancesAndOpensItsScreens() throws Exception {
        MoneyManagerActivity money = property();
        // The four ids are compared in the order listed against the seeded values 500, 120, 80 and
        // 300, each shown with one decimal.
        assertEquals(Arrays.asList("500.0", "120.0", "80.0", "300.0"), Arrays.asList(text(money, R.id.tv_all_money),
                text(money, R.id.tv_rmb), text(money, R.id.tv_gift_money), text(money, R.id.tv_jifen)));
        money.findViewById(R.id.btn_recharge).performClick();
        // getNextStartedActivity removes the intent it returns, so each check must follow its own
        // click in the same order.
        assertEquals(RechargeActivity.class.getName(), shadowOf(money).getNextStartedActivity().getComponent().getClassName());
        money.findViewById(R.id.btn_sell_in_heishi).performClick();
        Intent gifts = shadowOf(money).getNextStartedActivity();
        assertEquals(GiftManagerActivity.class.getName(), gifts.getComponent().getClassName());
        assertEquals("3", gifts.getStringExtra("flag"));
        money.findViewById(R.id.btn_get_money).performClick();
        // Only the withdrawal screen is started for a result; request code 998 is the code the
        // later result delivery carries back to the property screen.
        ShadowActivity.IntentForResult get = shadowOf(money).getNextStartedActivityForResult();
        assertEquals(GetMoneyActivity.class.getName(), get.intent.getComponent().getClassName());
        assertEquals(998, get.requestCode);
    }

    @Test
    public void rechargeAddsGoldOnlyWhenThePaymentWentThrough() throws Exception {
        MoneyManagerActivity money = property();
        money.findViewById(R.id.btn_recharge).performClick();
        Activity recharge = Screens.next(money);
        Spinner amounts = recharge.findViewById(R.id.sp_recharge);
        // The amount list loads asynchronously: the first wait covers the adapter arriving with
        // three entries, the second the selected row being drawn with its texts.
        waitFor(() -> amounts.getAdapter() != null && amounts.getAdapter().getCount() == 3);
        waitFor(() -> Screens.texts(amounts).equals(Arrays.asList("10", "元 = ", "100", "金币")));

        // the billing stand-in answers unpaid: the screen says so and the gold stays
        recharge.findViewById(R.id.btn_wx_pay).performClick();
        // Unpaid: an order is recorded, but the gold stays at the seeded 500.
        waitForToast("支付未完成,充值没有成功");
        assertEquals(500, server.user(1).get("allGold").getAsInt());
        // The first order names limit 1, which belongs to the spinner's default selection at index
        // 0.
        JsonObject order = server.table("payments").get(0).getAsJsonObject();
        assertEquals(1, order.get("limitId").getAsInt());
        assertFalse(order.get("paid").getAsBoolean());

        // paid: the chosen amount's gold is added and the property screen reloads
        amounts.setSelection(1);
        // Set before the click, so the order that this click creates is answered as paid.
        MoneyActions.payNewPayments(server, true);
        recharge.findViewById(R.id.btn_zfb_pay).performClick();
        waitForToast("充值成功");
        // Index 1 adds 550 gold: 500 before the purchase, 1050 after.
        assertEquals(1050, server.user(1).get("allGold").getAsInt());
        // The property screen reloads its total only after the payment succeeds, which is why this
        // wait is needed.
        waitFor(() -> text(money, R.id.tv_all_money).equals("1050.0"));
    }

    @Test
    public void withdrawalSavesTheAccountAndTakesTheAmount() throws Exception {
        MoneyManagerActivity money = property();
        money.findViewById(R.id.btn_get_money).performClick();
        Activity get = Screens.next(money);
        // No account is saved yet, so the button offers saving and the fields can be edited.
        assertEquals("保存", text(get, R.id.tv_save_change));
        get.findViewById(R.id.tv_get_money_ways).performClick();
        popup(R.id.tv_getways2).performClick();
        type(get, R.id.et_user_zhuanghu, "wx-xiaomei");
        type(get, R.id.et_user_name, "小美");
        get.findViewById(R.id.tv_save_change).performClick();
        // Saving writes the account and the way into the shared preferences, with the second way
        // stored as type 1, and then locks the account field.
        assertEquals("wx-xiaomei", prefs().getString("account", ""));
        assertEquals(1, prefs().getInt("type", 0));
        assertFalse(get.findViewById(R.id.et_user_zhuanghu).isEnabled());

        type(get, R.id.et_tixian_howmuch, "20.5");
        get.findViewById(R.id.btn_ensuer).performClick();
        // The correct password sends the withdrawal, and the screen finishes afterwards.
        password("123456");
        waitFor(get::isFinishing);
        // 120 - 20.5 = 99.5 remains on the server.
        assertEquals(99.5, server.user(1).get("rmb").getAsDouble(), 0);
        JsonObject row = server.table("withdrawals").get(0).getAsJsonObject();
        assertEquals(Arrays.asList("1", "wx-xiaomei", "小美"), Arrays.asList(row.get("type").getAsString(),
                row.get("account").getAsString(), row.get("name").getAsString()));
        returnTo(money, get);
        // The property screen reloads its cash only once the result has been delivered.
        waitFor(() -> text(money, R.id.tv_rmb).equals("99.5"));
    }

    @Test
    public void withdrawalRefusesWrongAmountsAndPasswordsAndSendsTheWayShown() throws Exception {
        // Cash is set to exactly 10 and an account is preset, so the screen opens in its saved,
        // locked state.
        server.user(1).addProperty("rmb", 10);
        prefs().edit().putString("account", "wx-xiaomei").putString("name", "小美").putInt("type", 1).commit();
        MoneyManagerActivity money = property();
        money.findViewById(R.id.btn_get_money).performClick();
        Activity get = Screens.next(money); // a balance of exactly 10 may be withdrawn
        assertEquals(Arrays.asList("修改", "微信", "wx-xiaomei"), Arrays.asList(text(get, R.id.tv_save_change),
                text(get, R.id.tv_get_money_ways), text(get, R.id.et_user_zhuanghu)));
        assertFalse(get.findViewById(R.id.et_user_zhuanghu).isEnabled());

        TextView amount = get.findViewById(R.id.et_tixian_howmuch);
        // 9 is below the minimum of 10 and is refused with a toast.
        amount.setText("9");
        get.findViewById(R.id.btn_ensuer).performClick();
        assertEquals("提现金额需不小于10", ShadowToast.getTextOfLatestToast());
        // 10.5 exceeds the balance of 10 and is refused with a toast.
        amount.setText("10.5");
        get.findViewById(R.id.btn_ensuer).performClick();
        assertEquals("您申请的提现额度大于您可提现的总额", ShadowToast.getTextOfLatestToast());
        amount.setText("10");
        get.findViewById(R.id.btn_ensuer).performClick();
        // A wrong password fails the check and sends nothing; the popup stays open, so it is
        // cancelled afterwards.
        password("654321");
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        popup(R.id.btn_cancel_checkpwd).performClick();

        // changing the account after a cancelled withdrawal unlocks the fields and sends nothing
        get.findViewById(R.id.tv_save_change).performClick();
        // Changing a saved account also asks for the password, and success unlocks the field and
        // turns the button back to saving.
        password("123456");
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(get.findViewById(R.id.et_user_zhuanghu).isEnabled());
        assertEquals("保存", text(get, R.id.tv_save_change));

        // the way shown, though not saved, is the one the withdrawal names
        get.findViewById(R.id.tv_get_money_ways).performClick();
        // The amount field still holds 10 from before; picking the first way and confirming sends
        // type 0 even though it was never saved.
        popup(R.id.tv_getways1).performClick();
        get.findViewById(R.id.btn_ensuer).performClick();
        password("123456");
        waitFor(get::isFinishing);
        // A single row shows that neither the refused attempts nor the cancelled one sent
        // anything.
        assertEquals(1, server.table("withdrawals").size());
        assertEquals(0, server.table("withdrawals").get(0).getAsJsonObject().get("type").getAsInt());
        // 10 - 10 leaves 0.
        assertEquals(0, server.user(1).get("rmb").getAsInt());
    }
}
