/*
 * Drives the login screen, and the screens it starts, under Robolectric, checking toasts, panel
 * visibility and the next started intent against the `backend` fake and helpers from `AppTest`.
 * Each flow starts `LoginActivity` and inspects intents through `next` or `nextForResult`, which
 * skip intents that have no component. Results between screens are passed back by hand with
 * `receiveResult`. `loggedIn()` must run before `LoginActivity` starts for the gate to forward to
 * `MainActivity`, and `register` creates a member through server calls before the UI logs in.
 */
package com.jalrotor.carsafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.jalrotor.carsafe.dialog.UpdataNewDialog;
import com.jalrotor.carsafe.ui.activity.City_RegistActivity;
import com.jalrotor.carsafe.ui.activity.LoginActivity;
import com.jalrotor.carsafe.ui.activity.RegisterOkActivity;
import com.jalrotor.carsafe.ui.activity.XieyiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import backend.Member;

/** The launcher's login/register gate, the region picker, the agreements and the double-back exit. */
public class LoginJobsTest extends AppTest {

    /**
     * Runs the same launch twice: with no session the gate stays open and starts no screen, and
     * after `loggedIn()` it finishes at once and forwards to `MainActivity`.
     */
    @Test
    public void startShowsLoginFormOrForwardsStoredSessionToHome() {
        LoginActivity login = start(LoginActivity.class);
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login).getVisibility());
        // `next` skips component-less intents, so a permission request made at start would still
        // leave this null.
        assertNull(next(login));

        loggedIn();
        LoginActivity gate = start(LoginActivity.class);
        assertTrue(gate.isFinishing());
        MainActivity main = follow(gate, MainActivity.class);
        waitFor(() -> "粤B12345".equals(text(main, R.id.tv_car_card)));
        settled(); // the run info comes in another reply
        assertEquals("运行良好", text(main, R.id.tv_app_run_info));
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // The update dialog appears only after its reply arrives, so this polls rather than
        // reading the latest dialog at once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdataNewDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("V1.4.0"));
    }

    @Test
    public void logInWithSmsCode() throws IOException {
        // Each test uses its own phone number, so members created on the backend do not clash
        // between tests.
        String phone = "13912340002";
        register(phone);
        LoginActivity login = start(LoginActivity.class);
        // The phone check runs before any request: both an empty field and a seven-digit number
        // give the same toast.
        assertEquals("请输入正确手机号", toastOn(login, R.id.et_login_getcode));
        type(login, R.id.et_login_phone, "1391234");
        assertEquals("请输入正确手机号", toastOn(login, R.id.et_login_getcode));
        type(login, R.id.et_login_phone, phone);
        // The sent toast comes after the server reply, so the synchronous return is ignored and
        // `waitForToast` polls instead.
        toastOn(login, R.id.et_login_getcode);
        waitForToast("验证码已发送");
        assertTrue(text(login, R.id.et_login_getcode).endsWith("秒"));
        assertEquals("验证码不能为空", toastOn(login, R.id.tv_login_submit));

        // A wrong code is refused by the server and starts no screen, which the `assertNull` below
        // confirms.
        type(login, R.id.et_login_code, "1234");
        toastOn(login, R.id.tv_login_submit);
        waitForToast("验证码错误");
        assertNull(next(login));

        // The valid code is read from `backend.smsCodes`, keyed by phone, where the code request
        // above stored it.
        type(login, R.id.et_login_code, backend.smsCodes.get(phone));
        click(login, R.id.tv_login_submit);
        // `waitForScreen` polls until a started intent that has a component appears.
        assertEquals(MainActivity.class.getName(), waitForScreen(login).getComponent().getClassName());
        // The default `""` makes the emptiness check fail when no token was saved under `"token"`
        // in `"carsafedata"`.
        String token = context().getSharedPreferences("carsafedata", Context.MODE_PRIVATE).getString("token", "");
        assertFalse(token.isEmpty());
        assertEquals(member(phone).token, token);
    }

    @Test
    public void registerWithReferralCodeReturnsToLoginPanel() {
        String phone = "13912340003";
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_register);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_register).getVisibility());
        // The submit checks fire in order: empty phone, empty code, unchecked agreement box, and
        // then the server's referral lookup.
        assertEquals("手机号不能为空", toastOn(login, R.id.tv_register_submit));
        type(login, R.id.et_register_phone, phone);
        toastOn(login, R.id.tv_register_getcode);
        waitForToast("验证码已发送");
        assertEquals("验证码不能为空", toastOn(login, R.id.tv_register_submit));
        type(login, R.id.et_register_code, backend.smsCodes.get(phone));
        assertEquals("请同意用户协议和隐私协议", toastOn(login, R.id.tv_register_submit));
        click(login, R.id.cb_checkbox);
        type(login, R.id.et_register_tuiguangcode, "Z9999");
        toastOn(login, R.id.tv_register_submit);
        waitForToast("推荐码不存在");

        type(login, R.id.et_register_tuiguangcode, "A0001");
        click(login, R.id.tv_register_submit);
        // This only waits for the start; the request code and intent are read next through the
        // for-result queue.
        waitForScreen(login);
        IntentForResult ok = nextForResult(login);
        assertEquals(RegisterOkActivity.class.getName(), ok.intent.getComponent().getClassName());
        RegisterOkActivity done = start(RegisterOkActivity.class, ok.intent);
        click(done, R.id.tv_register_ok);
        assertTrue(done.isFinishing());
        // The two activities are built separately here, so the register screen's result code and
        // intent are delivered to login by hand.
        shadowOf(login).receiveResult(ok.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_register).getVisibility());
        // The accepted code `"A0001"` must have linked the new member to referrer 1 on the
        // backend.
        assertEquals(1, member(phone).referrer);
    }

    @Test
    public void pickRegionFillsRegisterFormAndPreselectsItAgain() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_register);
        click(login, R.id.rl_select_adress);
        IntentForResult pick = nextForResult(login);
        // The same number, 10011, is expected as the request code and later as the picker's result
        // code.
        assertEquals(10011, pick.requestCode);
        City_RegistActivity city = start(City_RegistActivity.class, pick.intent);
        RecyclerView provinces = city.findViewById(R.id.rl_adress_sheng);
        // Province rows bind after an asynchronous load, and `row` returns null until then.
        waitFor(() -> row(provinces, "广东省") != null);
        row(provinces, "广东省").performClick();
        // Each click loads the next list, so `idle()` lets it bind before its rows are searched.
        idle();
        row(city.findViewById(R.id.rl_adress_shi), "深圳市").performClick();
        row(provinces, "浙江省").performClick(); // another province keeps 深圳市's districts for later
        row(provinces, "广东省").performClick();
        idle();
        row(city.findViewById(R.id.rl_adress_shi), "深圳市").performClick();
        idle();
        row(city.findViewById(R.id.rl_adress_qu), "南山区").performClick();
        idle();
        assertTrue(city.isFinishing());
        assertEquals(10011, shadowOf(city).getResultCode());
        shadowOf(login).receiveResult(pick.intent, 10011, shadowOf(city).getResultIntent());
        assertEquals("广东省深圳市南山区", text(login, R.id.tv_register_city));

        // On reopening, the picker receives the earlier choice and fills the district list without
        // any clicks.
        click(login, R.id.rl_select_adress);
        IntentForResult again = nextForResult(login);
        City_RegistActivity reopened = start(City_RegistActivity.class, again.intent);
        waitFor(() -> row(reopened.findViewById(R.id.rl_adress_qu), "南山区") != null);
        // Going back returns the current selection as id and name extras instead of a picked row.
        click(reopened, R.id.fl_back);
        Intent back = shadowOf(reopened).getResultIntent();
        assertEquals(440000, back.getIntExtra("province", 0));
        assertEquals(440300, back.getIntExtra("city", 0));
        assertEquals(440305, back.getIntExtra("area", 0));

        row(reopened.findViewById(R.id.rl_adress_sheng), "浙江省").performClick(); // drops 深圳市 and 南山区
        click(reopened, R.id.fl_back);
        back = shadowOf(reopened).getResultIntent();
        assertEquals("浙江省", back.getStringExtra("provincename"));
        // The fallback of -1 makes a missing extra fail; a province change must clear city and
        // area to 0 and the city name to empty.
        assertEquals(0, back.getIntExtra("city", -1));
        assertEquals(0, back.getIntExtra("area", -1));
        assertEquals("", back.getStringExtra("cityname"));
    }

    @Test
    public void readUserAgreementAndPrivacyPolicy() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_register);
        click(login, R.id.tv_people_xieyi);
        XieyiActivity user = follow(login, XieyiActivity.class);
        waitFor(() -> "用户协议".equals(text(user, R.id.tv_title)));
        assertTrue(text(user, R.id.tv_title_info).contains("注册即表示您同意遵守本平台的各项规则"));
        // Both links stay on the same login screen, and `follow` consumes one started intent per
        // link.
        click(login, R.id.tv_yinsi_xieyi);
        XieyiActivity privacy = follow(login, XieyiActivity.class);
        waitFor(() -> "隐私协议".equals(text(privacy, R.id.tv_title)));
        assertTrue(text(privacy, R.id.tv_title_info).contains("不会向第三方出售"));
    }

    @Test
    public void doubleBackExitsFromLoginAndFromMain() {
        // The same two-press exit is checked on the login gate and on `MainActivity` reached after
        // a stored session.
        backTwiceExits(start(LoginActivity.class));
        loggedIn();
        backTwiceExits(follow(start(LoginActivity.class), MainActivity.class));
    }

    private static void backTwiceExits(Activity a) {
        // The toast shadow is reset so that the toast read next comes from this first press.
        ShadowToast.reset();
        pressBack(a);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        pressBack(a);
        assertTrue(a.isFinishing());
    }

    /** Start: the location fix waits for the start permissions, runs on one client and ends with the screen. */
    @Test
    public void locationWaitsForThePermissionsAndEndsWithTheScreen() {
        loggedIn();
        // A controller is built here so the test can drive `MainActivity`'s lifecycle itself,
        // using the intent login forwarded.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, next(start(LoginActivity.class))).setup();
        MainActivity main = c.get();
        // No location client exists until the requested permissions come back granted.
        assertNull(main.mlocationClient);
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // `new int[n]` is all zeros, which equals `PERMISSION_GRANTED`, so every requested
        // permission reads as granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        idle();
        AMapLocationClient client = main.mlocationClient;
        waitFor(client::isStarted);
        settled();
        // Tearing the screen down must stop the same client that the permission result started.
        c.pause().stop().destroy();
        waitFor(() -> !client.isStarted());
    }

    private static void pressBack(Activity a) {
        // A down and an up event are both sent as a real key press would be, and `idle()` runs any
        // work they post.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /**
     * Asserts the target class before starting it, so a wrong screen fails here rather than at a
     * later lookup.
     */
    private <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = next(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    /** The next screen the activity started (the permission requests skipped). */
    private static Intent next(Activity a) {
        // Pops started intents until one names a component; this returns null once the queue is
        // empty.
        Intent i;
        do {
            i = shadowOf(a).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        return i;
    }

    /**
     * The one-element array lets the lambda keep the intent it found, and each poll consumes one
     * queued intent.
     */
    private static Intent waitForScreen(Activity a) {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = next(a)) != null);
        return found[0];
    }

    /**
     * Uses the for-result queue, skipping intents that have no component in the same way as
     * `next`.
     */
    private static IntentForResult nextForResult(Activity a) {
        IntentForResult r;
        do {
            r = shadowOf(a).getNextStartedActivityForResult();
        } while (r != null && r.intent.getComponent() == null);
        return r;
    }

    /**
     * Searches only the rows currently attached to the list, returning the first row whose texts
     * contain the name.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Throws rather than returning null, so a missing member fails with the phone number in the
     * message.
     */
    private static Member member(String phone) {
        for (Member m : backend.members()) {
            if (phone.equals(m.phone)) {
                return m;
            }
        }
        throw new AssertionError("no member " + phone);
    }

    /** A member made on the server directly, so logging in changes no other test's account. */
    private static void register(String phone) throws IOException {
        // The register call needs the code that this first request stores in `backend.smsCodes`,
        // so the order is fixed.
        call("login/get_reg_code", "phone", phone);
        call("Login/register", "phone", phone, "sms_code", backend.smsCodes.get(phone));
    }

}
