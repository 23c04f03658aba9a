/*
 * Runs the account screens under Robolectric against the test server that ServerTest provides.
 * Each test types into real views and clicks, then checks the toasts, the screens started, the
 * stored preferences and the rows in server.data. Helpers build a flow in steps: login fills and
 * submits LoginActivity, signUp fills RegisteredActivity up to the code and avatar, and pickAvatar
 * and pickBirthday answer the gallery and the birthday popup. Every sign-up screen is recorded in
 * signUps so the @After method can cancel its countdown timer.
 */
package com.example.fastlegend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fastlegend.activity.LabelActivity;
import com.example.fastlegend.activity.LoginActivity;
import com.example.fastlegend.activity.RegisteredActivity;
import com.example.fastlegend.activity.myself.FindBackPwdActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, sign-up with tags and password recovery, driven through their screens. */
public class AccountTest extends ServerTest {

    /** Picks the date in the SelectBirthday popup the screen has just opened. */
    private static void pickBirthday(int year, int month, int day) {
        ((DatePicker) popup(R.id.dp_select_birthday)).updateDate(year, month - 1, day);
        // The month is taken 1-based and reduced by one for DatePicker. OK then posts the
        // formatted date to SelectBirthday's static handler, and idling the main looper delivers
        // that message before the caller goes on.
        popup(R.id.btn_select_birthday_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Only submits; callers wait for and check the outcome themselves, since the reply may come
     * later.
     */
    private static LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginOpensTheMainScreenWithTheUserStored() throws Exception {
        // This phone with password 123456 logs in as user 2, sex "M". The checks below read what
        // the login wrote to the preferences.
        LoginActivity login = login("13800000002", "123456");
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(2L, prefs().getLong("userid", 0));
        assertEquals("M", prefs().getString("sex", null));
        assertEquals("13800000002", prefs().getString("Phone", null));
        assertTrue(storedPassword("123456"));
        assertFalse(prefs().getBoolean("is_first", true));
    }

    @Test
    public void loginRefusesAWrongPasswordAndAnUnknownPhoneAndSendsNoEmptyField() throws Exception {
        // The phone typed next is a registered one: a wrong password for it gets the
        // wrong-password toast, not the unregistered one, so the two awaited replies differ.
        LoginActivity login = login("", "123456");
        type(login, R.id.et_phone_number, "13800000001");
        type(login, R.id.login_password, "");
        login.findViewById(R.id.btn_login).performClick();
        type(login, R.id.login_password, "654321");
        login.findViewById(R.id.btn_login).performClick();
        waitForToast("账号或密码不正确,请检查");
        // The wrong password stays typed, and an unknown phone is reported as unregistered.
        type(login, R.id.et_phone_number, "13900000009");
        login.findViewById(R.id.btn_login).performClick();
        waitForToast("此号码还未注册");
        // the empty fields sent nothing: only the two replies were shown
        assertEquals(2, ShadowToast.shownToastCount());
        // Neither refusal starts a screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Picks an avatar from the gallery, whose crop hands back the picture. */
    private static void pickAvatar(Activity sign) {
        sign.findViewById(R.id.iv_self_photo).performClick();
        popup(R.id.item_popupwindows_Photo).performClick();
        Intent pick = shadowOf(sign).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 32x32 bitmap under "data" is what the screen reads as the picked picture; no crop
        // screen is driven.
        shadowOf(sign).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
    }

    /** The sign-up screens of a test: their 90 s code countdown runs on a Timer that only onDestroy stops. */
    private final List<RegisteredActivity> signUps = new ArrayList<>();

    @After
    public void stopCountdowns() throws Exception {
        // The countdown Timer sits in a private field named timer and is read by reflection, so
        // renaming that field breaks this cleanup. Cancelling it keeps the timer thread from
        // outliving the test.
        Field timer = RegisteredActivity.class.getDeclaredField("timer");
        timer.setAccessible(true);
        for (RegisteredActivity sign : signUps) {
            ((Timer) timer.get(sign)).cancel();
        }
    }

    /** The sign-up screen opened from login, filled in up to the code and the avatar. */
    private RegisteredActivity signUp(LoginActivity login, String phone) throws InterruptedException {
        login.findViewById(R.id.btn_registered).performClick();
        // Recorded for cleanup right away, before the code request below can start the countdown.
        RegisteredActivity sign = (RegisteredActivity) Screens.next(login);
        signUps.add(sign);
        type(sign, R.id.et_account_number, phone);
        // The code request uses the phone typed just before. Its reply differs for a new and a
        // registered phone, and each test waits for its own toast.
        sign.findViewById(R.id.btn_get_captcha).performClick();
        type(sign, R.id.et_nickname, "新人");
        type(sign, R.id.et_password, "abcdef");
        type(sign, R.id.et_ensure_password, "abcdef");
        sign.findViewById(R.id.tv_birthday).performClick();
        // The birthday picked here and the boy button give the birthday and sex "M" that the full
        // sign-up test later finds on the stored user.
        pickBirthday(1996, 3, 4);
        sign.findViewById(R.id.rb_boy).performClick();
        sign.findViewById(R.id.checkBox).performClick();
        return sign;
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void signUpWithTagsLogsTheNewUserIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisteredActivity sign = signUp(login, "13912345678");
        waitForToast("获取成功，请稍等");
        // the SMS: the code the server made for this phone
        type(sign, R.id.et_captcha,
                server.data.getAsJsonObject("captchas").get("13912345678").getAsString());
        pickAvatar(sign);
        // The agreement link opens its own screen; the sign-up screen stays open and is used again
        // right after.
        sign.findViewById(R.id.tv_registered_agreement).performClick();
        Activity agreement = Screens.next(sign);
        assertTrue(texts(agreement).toString().contains("注册时请填写真实的手机号码"));
        sign.findViewById(R.id.btn_registered).performClick();

        // A complete form opens the tag screen instead of finishing the sign-up at once.
        LabelActivity label = (LabelActivity) Screens.next(sign);
        GridView grid = label.findViewById(R.id.gv_label);
        // Six tag cells are offered; 温柔 is not among them.
        waitFor(() -> grid.getChildCount() == 6);
        assertTrue(Screens.texts(grid).containsAll(List.of("幽默", "暖男")));
        assertFalse(Screens.texts(grid).contains("温柔"));
        // Two tags fall below the 3 to 6 range, so done is refused. Adding position 3 makes three,
        // stored as tag ids [9,10,12].
        for (int position : new int[] {0, 1}) {
            grid.performItemClick(grid.getChildAt(position), position, position);
        }
        label.findViewById(R.id.tv_label_done).performClick();
        waitForToast("主人,标签数量必须在3~6个之间哦");
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        label.findViewById(R.id.tv_label_done).performClick();

        // The login screen finishes too, but only later, hence the wait.
        Intent opened = started(label);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        waitFor(login::isFinishing);
        JsonArray users = server.data.getAsJsonArray("users");
        // The new user is the last entry of the users array.
        JsonObject user = users.get(users.size() - 1).getAsJsonObject();
        assertEquals("13912345678", user.get("loginName").getAsString());
        assertEquals("M", user.get("sex").getAsString());
        assertEquals("1996-03-04", user.get("birthday").getAsString());
        assertEquals("[9,10,12]", user.get("tags").toString());
        // The avatar from pickAvatar was uploaded and stored under a name beginning with "up".
        assertTrue(user.get("image").getAsString().startsWith("up"));
        // The preferences now hold the new user's server id, as after a plain login.
        assertEquals(user.get("userId").getAsLong(), prefs().getLong("userid", 0));
        assertEquals("M", prefs().getString("sex", null));
        assertTrue(storedPassword("abcdef"));
        assertFalse(prefs().getBoolean("is_first", true));

        // the main screen it opens works from what the server stored at sign-up
        Activity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        // self_image holds a number: "0" for a user just created, where FindTest sees "500" for
        // user 1. The Find grid then loads the existing photos.
        waitFor(() -> "0".equals(prefs().getString("self_image", null)));
        waitFor(() -> Screens.texts(main.findViewById(R.id.gv_find)).contains("山顶"));
        main.findViewById(R.id.tv_search_star).performClick();
        Activity search = Screens.next(main);
        // 100005 is the star code that the new user's own page shows in the check below, so the
        // search finds that single row.
        type(search, R.id.et_search_star_id, "100005");
        search.findViewById(R.id.tv_ensure_search).performClick();
        ListView found = search.findViewById(R.id.list_search_starid);
        waitFor(() -> found.isShown() && found.getChildCount() == 1);
        assertTrue(Screens.texts(found).contains("新人"));
        main.findViewById(R.id.ll_self_view).performClick();
        waitFor(() -> texts(main).containsAll(List.of("新人", "100005")));
        // Nearby stores the new user's position, where another user's Nearby then finds them
        main.findViewById(R.id.ll_nearby_view).performClick();
        waitFor(() -> server.find("users", "loginName", "13912345678").has("latitude"));
        // Switches the stored login to user 1, female, so the second main screen acts as another
        // user.
        logIn(1, "F");
        Activity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        other.findViewById(R.id.ll_nearby_view).performClick();
        // lv_faraway may not exist until the Nearby view is built, hence the null check inside the
        // wait.
        waitFor(() -> other.findViewById(R.id.lv_faraway) != null
                && Screens.texts(other.findViewById(R.id.lv_faraway)).contains("新人"));
    }

    @Test
    public void signUpRefusesAWrongCodeAMissingAvatarAndARegisteredPhone() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This phone is already registered, so the code request is refused with the toast awaited
        // next.
        RegisteredActivity sign = signUp(login, "13800000001");
        waitForToast("主人，您的手机号码已经注册过了，不可重复注册哦O(∩_∩)O~");
        type(sign, R.id.et_captcha, "123456");
        // a photo taken, then its crop cancelled: still no avatar
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Camera path: the mounted storage lets the camera option start its capture. The capture
        // then returns OK and the crop that follows is cancelled.
        sign.findViewById(R.id.iv_self_photo).performClick();
        popup(R.id.item_popupwindows_camera).performClick();
        shadowOf(sign).receiveResult(shadowOf(sign).getNextStartedActivity(), Activity.RESULT_OK, null);
        shadowOf(sign).receiveResult(shadowOf(sign).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        sign.findViewById(R.id.btn_registered).performClick();
        // Read at once, not awaited: the missing avatar is caught on the screen before anything is
        // sent.
        assertEquals("请选择图像", ShadowToast.getTextOfLatestToast());
        pickAvatar(sign);
        sign.findViewById(R.id.btn_registered).performClick();
        // With an avatar present, the typed 123456 fails the on-screen code check, again without
        // waiting.
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        // the code the client keeps for a registered phone passes its check; the server refuses
        type(sign, R.id.et_captcha, "0000000");
        sign.findViewById(R.id.btn_registered).performClick();
        waitForToast("此电话号码已注册");
        // The users array still has 4 entries, so none of the refused attempts added one.
        assertEquals(4, server.data.getAsJsonArray("users").size());
    }

    @Test
    public void recoveryChecksTheDetailsAndTheNewPasswordLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_find_back_password).performClick();
        FindBackPwdActivity find = (FindBackPwdActivity) Screens.next(login);
        type(find, R.id.et_findback_phone, "13800000002");
        // User 2's phone and a birthday are given but no sex, and the details are refused.
        // Choosing man, as stored for user 2, then makes them pass.
        find.findViewById(R.id.layout_findback_choose_bir).performClick();
        pickBirthday(1990, 1, 15);
        find.findViewById(R.id.btn_findback_submit).performClick();
        waitForToast("验证信息错误，请重新输入");
        find.findViewById(R.id.rbtn_findback_man).performClick();
        find.findViewById(R.id.btn_findback_submit).performClick();
        // The new-password popup appears only after the details are accepted, so its submit button
        // is waited for.
        waitFor(() -> popup(R.id.tv_submit_new_pwd) != null);
        ((TextView) popup(R.id.et_dialog_first_pwd)).setText("newpass");
        ((TextView) popup(R.id.et_dialog_second_pwd)).setText("newpass");
        popup(R.id.tv_submit_new_pwd).performClick();
        waitForToast("修改成功");
        // Success finishes the recovery screen.
        assertTrue(find.isFinishing());
        // A fresh login with the new password reaches the main screen, so the server stored it.
        assertEquals(MainActivity.class.getName(),
                started(login("13800000002", "newpass")).getComponent().getClassName());
    }
}
