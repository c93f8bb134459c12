/*
 * Robolectric tests that start the app at the login screen, move to the Me tab of MainActivity,
 * then tap through its entries and check each screen against the test backend's seed data and its
 * API replies. Most tests begin with meTab, which grants permissions, follows the login screen to
 * MainActivity and waits until the member's phone is shown. open and follow chain screens by
 * taking the next started Intent from the shadow activity and starting it with start. row waits
 * for a list row by its text, while find checks once after idling the looper. Tests that change
 * the version entry in backend.seed set it back in a finally block, so later tests see the seeded
 * values.
 */
package com.jalrotor.carsafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrotor.carsafe.dialog.UpdataNewDialog;
import com.jalrotor.carsafe.ui.activity.LoginActivity;
import com.jalrotor.carsafe.ui.activity.MutualDetailsActivity;
import com.jalrotor.carsafe.ui.activity.MyHuZhuActivity;
import com.jalrotor.carsafe.ui.activity.MyPromotionActivity;
import com.jalrotor.carsafe.ui.activity.MyRewardActivity;
import com.jalrotor.carsafe.ui.activity.MyShareActivity;
import com.jalrotor.carsafe.ui.activity.MyShareDetailsActivity;
import com.jalrotor.carsafe.ui.activity.NewPlan_NewActivity;
import com.jalrotor.carsafe.ui.activity.OpenActivity;
import com.jalrotor.carsafe.ui.activity.SettingActivity;
import com.jalrotor.carsafe.ui.activity.SettingXiangqingActivity;
import com.jalrotor.carsafe.ui.activity.UserCertActivity;
import com.jalrotor.carsafe.ui.activity.WithdrawalActivity;
import com.jalrotor.carsafe.ui.activity.WithoutNetorkActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Arrays;

import backend.Member;

/** The Me tab and what it opens, update, logout and the no-network page. */
public class MeJobsTest extends AppTest {

    /** Profile, round head picture, my plan card, and every entry opens its screen. */
    @Test
    public void meTabShowsProfileAndPlanCardAndOpensEntries() {
        // meTab has already waited for the profile phone, so these fields are expected to hold the
        // seed member's values; tv_info is expected to be hidden for this member.
        MainActivity main = meTab();
        assertEquals("张三", text(main, R.id.tv_name));
        assertEquals("粤B12345", text(main, R.id.tv_car_card));
        assertTrue(text(main, R.id.tv_startdate).matches("有效期\\d{4}-\\d{2}-\\d{2}至\\d{4}-\\d{2}-\\d{2}"));
        assertEquals("298.00", text(main, R.id.tv_huzhu_money));
        assertEquals(View.GONE, main.findViewById(R.id.tv_info).getVisibility());
        ImageView head = main.findViewById(R.id.iv_head);
        // The head picture arrives asynchronously, so the test waits until the ImageView holds a
        // BitmapDrawable; equal width and height is the check made on the cropped round picture.
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
        Bitmap round = ((BitmapDrawable) head.getDrawable()).getBitmap();
        assertEquals(round.getWidth(), round.getHeight());

        // entries and screens are parallel arrays of nine: a click on entries[i] must start
        // screens[i], so an added entry needs its class at the same index.
        int[] entries = {R.id.iv_add_jihua, R.id.newset_layout, R.id.ll_me_huzhu, R.id.ll_me_tuiguang, R.id.ll_me_fentan,
                R.id.ll_me_jiangli, R.id.ll_me_chengshi, R.id.ll_me_huzhu_info, R.id.ll_me_shezhi};
        Class<?>[] screens = {NewPlan_NewActivity.class, SettingActivity.class, MyHuZhuActivity.class, MyPromotionActivity.class,
                MyShareActivity.class, MyRewardActivity.class, OpenActivity.class, MutualDetailsActivity.class, UserCertActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main.findViewById(entries[i]));
            // getNextStartedActivity removes the intent it returns, so each loop step reads only
            // the intent its own click started; none of these screens is actually created.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only this entry is checked for an extra; getIntExtra returns 0 when plan_id is
            // absent, so a missing extra fails the assertion against 1.
            if (screens[i] == MutualDetailsActivity.class) {
                assertEquals(1, next.getIntExtra("plan_id", 0));
            }
        }
    }

    /** A member registered with my referral code is listed; tapping it opens its own referrals. */
    @Test
    public void promotionListsMembersIReferred() throws IOException {
        // The second member is registered with the first one's tp_code, read back from
        // backend.members(), which gives a two-level referral chain under the holder of A0001.
        register("13700390001", "A0001");
        register("13700390002", member("13700390001").tp_code);
        MainActivity main = meTab();
        MyPromotionActivity promo = open(main, R.id.ll_me_tuiguang, MyPromotionActivity.class);
        RecyclerView list = promo.findViewById(R.id.rl_recyview);
        // Rows show the phone masked, as 137****0001, so rows are found by that masked text.
        View child = row(list, "137****0001");
        // The nested list of the row's own referrals is hidden until the row is tapped.
        View grandchild = child.findViewById(R.id.rl_item_clerview);
        assertEquals(View.GONE, grandchild.getVisibility());
        click(child);
        // The row is looked up again after the tap rather than reusing child, because the adapter
        // may rebind a different view for it.
        waitFor(() -> row(list, "137****0001").findViewById(R.id.rl_item_clerview).getVisibility() == View.VISIBLE);
        RecyclerView nested = row(list, "137****0001").findViewById(R.id.rl_item_clerview);
        // The second member is expected to appear one level down, inside the first member's nested
        // list.
        assertNotNull(row(nested, "137****0002"));
    }

    /** My shares, narrowed by year and then by vehicle. */
    @Test
    public void sharesFilterByYearAndVehicle() {
        MyShareActivity share = open(meTab(), R.id.ll_me_fentan, MyShareActivity.class);
        RecyclerView list = share.findViewById(R.id.rl_share_clerview);
        // Waiting for the 2025-1期 row shows that the first reply has arrived; five records is the
        // unfiltered count across both years.
        row(list, "2025-1期");
        settled(); // the year and vehicle pop-ups show what has arrived when they open
        assertEquals(5, list.getAdapter().getItemCount());

        click(share.findViewById(R.id.tv_year));
        // popupList returns the list in the latest pop-up; choosing 2024 leaves four records and
        // drops the 2025 one.
        click(row(popupList(), "2024"));
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("2024", text(share, R.id.tv_year));
        assertNull(find(list, "2025-1期"));

        click(share.findViewById(R.id.tv_car));
        // The vehicle filter is applied on top of the year. Two of the four 2024 records belong to
        // 粤B12345, and the label then shows the brand rather than the plate.
        click(row(popupList(), "粤B12345"));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("大众", text(share, R.id.tv_car));
        assertNotNull(row(list, "2024-12期"));
        assertNotNull(row(list, "2024-11期"));
        // No row may mention the other plate after both filters.
        assertFalse(texts(list).stream().anyMatch(t -> t.contains("粤B13579")));
    }

    /** One share record: its events and the total. */
    @Test
    public void shareRecordShowsEventsAndTotal() {
        MyShareActivity share = open(meTab(), R.id.ll_me_fentan, MyShareActivity.class);
        click(row(share.findViewById(R.id.rl_share_clerview), "2024-12期"));
        // The details screen is started by hand from the intent the row click started, so any
        // extras it carries reach it.
        MyShareDetailsActivity details = follow(share, MyShareDetailsActivity.class);
        waitFor(() -> text(details, R.id.tv_heji_money).length() > 0);
        // The assertions are exact strings: two events of ￥3.97 each give the total 3.97 × 2 =
        // 7.94.
        assertEquals("共享修车事件数量:2个", text(details, R.id.tv_fendan_num));
        assertEquals("合计金额：￥7.94", text(details, R.id.tv_heji_money));
        RecyclerView events = details.findViewById(R.id.rl_share_details_clerview);
        // The event list binds after its own reply, so the test waits for exactly two children
        // before counting the amounts.
        waitFor(() -> events.getChildCount() == 2);
        assertEquals(2, texts(events).stream().filter("￥3.97"::equals).count());
    }

    /** The balance and the wallet, withdrawal and promotion logs. */
    @Test
    public void rewardsShowBalanceAndThreeLogs() {
        MyRewardActivity reward = open(meTab(), R.id.ll_me_jiangli, MyRewardActivity.class);
        waitFor(() -> text(reward, R.id.tv_money).length() > 0);
        // balance() asks the server directly, so the expected text follows any withdrawal made
        // earlier in the same backend instead of a fixed number.
        assertEquals(balance(), text(reward, R.id.tv_money));
        RecyclerView list = reward.findViewById(R.id.rl_reward_clerview);
        // The default tab mixes log kinds, so both a reward row and a withdrawal row are expected
        // in it.
        assertNotNull(row(list, "互助奖励"));
        assertNotNull(row(list, "提现到银行卡"));

        // On the withdrawal tab, rows read name-bank(card number) and reward rows are gone.
        click(reward.findViewById(R.id.ll_tixian));
        assertNotNull(row(list, "张三-招商银行(6225880012345678)"));
        assertNull(find(list, "互助奖励"));

        // The promotion tab holds exactly two rows, and the withdrawal row is no longer among
        // them.
        click(reward.findViewById(R.id.ll_tuiguang));
        assertNotNull(row(list, "推荐好友加入互助计划"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertNull(find(list, "张三-招商银行(6225880012345678)"));
    }

    /** A withdrawal to a card, with the bank from the picker, lowers the balance and is logged. */
    @Test
    public void withdrawalLowersBalanceAndIsLogged() {
        MyRewardActivity reward = open(meTab(), R.id.ll_me_jiangli, MyRewardActivity.class);
        waitFor(() -> text(reward, R.id.tv_money).length() > 0);
        // The balance is parsed as BigDecimal so the expected result is exact: for example, 100.00
        // minus 10.50 gives 89.50 with both decimals kept by toPlainString.
        BigDecimal before = new BigDecimal(text(reward, R.id.tv_money));
        RecyclerView list = reward.findViewById(R.id.rl_reward_clerview);
        settled(); // the wallet log comes with the balance, and a late one would replace the tab's rows
        click(reward.findViewById(R.id.ll_tixian));
        // Waiting for this row makes sure the list is on the withdrawal tab before the test leaves
        // the screen.
        row(list, "张三-招商银行(6225880012345678)");
        WithdrawalActivity cash = open(reward, R.id.tv_reward_tixian, WithdrawalActivity.class);
        // The expected card fields come from User/cashInfo for the seed member; the form must be
        // prefilled with bank_name, bank_card and name.
        JsonObject card = call("User/cashInfo", "token", MEMBER_TOKEN).getAsJsonObject("data").getAsJsonObject("info");
        waitFor(() -> text(cash, R.id.tv_band_num).equals(card.get("bank_name").getAsString()));
        assertEquals(card.get("bank_card").getAsString(), text(cash, R.id.et_band_card));
        assertEquals(card.get("name").getAsString(), text(cash, R.id.et_band_name));

        settled(); // the bank list comes with the balance
        ((EditText) cash.findViewById(R.id.et_band_card)).setText("6217000012345679");
        click(cash.findViewById(R.id.tv_band_num));
        // The bank picker is a dialog with a NumberPicker; index 1 is expected to be 中国建设银行.
        // setValue followed by tv_finish copies that choice into tv_band_num.
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = picker.findViewById(R.id.options1);
        assertEquals("中国建设银行", wheel.getDisplayedValues()[1]);
        wheel.setValue(1);
        click(picker.findViewById(R.id.tv_finish));
        assertEquals("中国建设银行", text(cash, R.id.tv_band_num));
        ((EditText) cash.findViewById(R.id.et_money)).setText("10.50");
        click(cash.findViewById(R.id.tv_ok_tixian));
        // Success shows this toast and clears the amount field, while the other fields keep their
        // values.
        waitForToast("提现申请已提交，请等待处理");
        assertEquals("", text(cash, R.id.et_money));
        String after = before.subtract(new BigDecimal("10.50")).toPlainString();
        waitFor(() -> { // 全部提现 now fills the lowered balance
            // Each retry taps again, because the filled amount must equal the lowered balance, and
            // the refreshed balance may arrive after an earlier tap.
            click(cash.findViewById(R.id.tv_all_tixian));
            return text(cash, R.id.et_money).equals(after);
        });

        // The reward screen behind the form must also show the new balance without being reopened.
        waitFor(() -> text(reward, R.id.tv_money).equals(after));
        // The withdrawal tab shown behind it is reloaded with the new withdrawal.
        View logged = row(list, "张三-中国建设银行(6217000012345679)");
        // The new row carries the amount and the pending status text 处理中.
        assertTrue(texts(logged).containsAll(Arrays.asList("10.50", "处理中")));
        assertNull(find(list, "互助奖励"));
    }

    /** The form's checks in their order, then the server refusing more than the balance. */
    @Test
    public void withdrawalChecksFormAndBalance() {
        MyRewardActivity reward = open(meTab(), R.id.ll_me_jiangli, MyRewardActivity.class);
        waitFor(() -> text(reward, R.id.tv_money).length() > 0);
        WithdrawalActivity cash = open(reward, R.id.tv_reward_tixian, WithdrawalActivity.class);
        waitFor(() -> text(cash, R.id.tv_band_num).length() > 0);
        EditText money = cash.findViewById(R.id.et_money);
        EditText card = cash.findViewById(R.id.et_band_card);
        // The three local checks run in order: amount, then card number, then name. Each toast is
        // asserted straight after its click, with no wait, and each later check is reached only
        // after the earlier fields are filled.
        click(cash.findViewById(R.id.tv_ok_tixian));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        money.setText("1");
        card.setText("");
        click(cash.findViewById(R.id.tv_ok_tixian));
        assertEquals("银行卡号不能为空", ShadowToast.getTextOfLatestToast());
        card.setText("6225880012345678");
        ((EditText) cash.findViewById(R.id.et_band_name)).setText("");
        click(cash.findViewById(R.id.tv_ok_tixian));
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) cash.findViewById(R.id.et_band_name)).setText("张三");

        // Taps are repeated until the balance reply lets 全部提现 fill in an amount.
        waitFor(() -> {
            click(cash.findViewById(R.id.tv_all_tixian));
            return money.getText().length() > 0;
        });
        String all = money.getText().toString();
        // Asking for one more than the full balance, for example 89.50 + 1 = 90.50, passes the
        // form's checks but is refused by the server with the toast below.
        money.setText(new BigDecimal(all).add(BigDecimal.ONE).toPlainString());
        click(cash.findViewById(R.id.tv_ok_tixian));
        waitForToast("提现金额不能大于可提现余额");
        // The refused request must leave the server balance equal to the amount that 全部提现 filled
        // in.
        assertEquals(all, balance());
    }

    /** The open cities, province to city to district, without 北京. */
    @Test
    public void openCitiesByLevel() {
        OpenActivity open = open(meTab(), R.id.ll_me_chengshi, OpenActivity.class);
        RecyclerView provinces = open.findViewById(R.id.rl_adress_sheng);
        // Each column fills from the row tapped in the column before it: a province fills the
        // cities, and a city fills the districts.
        click(row(provinces, "广东省"));
        assertNull(find(provinces, "北京市"));
        RecyclerView cities = open.findViewById(R.id.rl_adress_shi);
        assertNotNull(row(cities, "广州市"));
        click(row(cities, "深圳市"));
        RecyclerView areas = open.findViewById(R.id.rl_adress_qu);
        row(areas, "南山区");
        // 深圳市 has exactly the four districts listed below.
        assertEquals(4, areas.getAdapter().getItemCount());
        assertTrue(texts(areas).containsAll(Arrays.asList("南山区", "福田区", "宝安区", "龙岗区")));
        click(row(provinces, "浙江省"));
        // Choosing another province empties the district column, so no districts from the old city
        // remain.
        assertEquals(0, areas.getAdapter().getItemCount());

        // A city tapped before the next province's cities have come: each reply fills its own column.
        View hangzhou = row(cities, "杭州市");
        // performClick is used without idle, so both taps are queued before either reply arrives;
        // settled then lets both replies land.
        row(provinces, "广东省").performClick();
        hangzhou.performClick();
        settled();
        // The city column ends up with 广东省's cities, and no city name may land in the district
        // column.
        assertNotNull(row(cities, "深圳市"));
        assertNull(find(areas, "深圳市"));
    }

    /** Agreements from Settings: text in the text view, a text with pictures in the WebView. */
    @Test
    public void settingsAgreementsOpenTheirText() {
        SettingActivity settings = open(meTab(), R.id.newset_layout, SettingActivity.class);
        RecyclerView list = settings.findViewById(R.id.rl_recycler_view);
        // A plain-text agreement shows in tv_title_info, and the WebView stays hidden.
        click(row(list, "用户协议"));
        SettingXiangqingActivity text = follow(settings, SettingXiangqingActivity.class);
        waitFor(() -> text(text, R.id.tv_title).equals("用户协议"));
        assertTrue(text(text, R.id.tv_title_info).contains("注册即表示您同意遵守本平台的各项规则"));
        assertEquals(View.GONE, text.findViewById(R.id.wedview).getVisibility());

        // A page with pictures opens a second SettingXiangqingActivity, which shows the WebView
        // and hides the text view.
        click(row(list, "关于我们"));
        SettingXiangqingActivity page = follow(settings, SettingXiangqingActivity.class);
        waitFor(() -> text(page, R.id.tv_title).equals("关于我们"));
        WebView web = page.findViewById(R.id.wedview);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_title_info).getVisibility());
        // getLastLoadDataWithBaseURL gives the HTML passed to the WebView; its image sources must
        // be absolute URLs under the backend's /static/ path.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<img src=\"" + backend.url("/static/")));
    }

    /** Main offers the newer version; its button downloads it with progress and opens the installer. */
    @Test
    public void updateDownloadsPackageAndOpensInstaller() throws IOException {
        MainActivity main = meTab();
        // MainActivity shows the update dialog by itself once the version reply arrives, with no
        // tap needed.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdataNewDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("V1.4.0", ((TextView) update.findViewById(R.id.version)).getText().toString());
        // With the seeded is_compel the dialog keeps its negative button; the second half of the
        // test sets is_compel to 1 and expects that button to be gone.
        assertEquals(View.VISIBLE, update.findViewById(R.id.negativeButton).getVisibility());
        click(update.findViewById(R.id.positiveButton));
        // The one-element array lets the lambda keep the intent it found, because a lambda can
        // only capture effectively final locals and a second getNextStartedActivity call would
        // return null.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        Uri apk = install[0].getData();
        // The package is shared through the app's FileProvider authority with a read grant, so the
        // installer can open the content URI.
        assertEquals("com.jalrotor.carsafe.fileprovider", apk.getAuthority());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The downloaded file is looked up in a subfolder of the app's external pictures
        // directory, named by the last segment of the URI.
        File folder = new File(context().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "汽车互助");
        File file = new File(folder, apk.getLastPathSegment());
        try (InputStream in = new FileInputStream(file)) {
            byte[] head = new byte[2];
            assertEquals(2, in.read(head));
            // Every APK is a zip archive, so its first two bytes must be PK.
            assertEquals("PK", new String(head, "US-ASCII"));
        }
        // drawnProgress reads the last text the bar draws, which must be 100% once the download
        // has finished.
        assertEquals("100%", drawnProgress(update.findViewById(R.id.progress_bar_view)));

        // backend.seed is changed in place, so later requests see is_compel 1; the finally block
        // sets it back to 0.
        JsonObject version = backend.seed.getAsJsonObject("version");
        version.addProperty("is_compel", 1);
        try {
            SettingActivity settings = open(main, R.id.newset_layout, SettingActivity.class);
            waitFor(() -> text(settings, R.id.tv_uploadtype).equals("有更新"));
            // The settings row shows the installed version 1.3.5 alongside the update state.
            assertEquals("版本号 1.3.5", text(settings, R.id.tv_versionname));
            click(settings.findViewById(R.id.rl_upload));
            Dialog forced = ShadowDialog.getLatestDialog();
            // Tapping the update row opens a new dialog instead of reshowing the first one, and
            // forced updates hide its negative button.
            assertTrue(forced != update && forced.isShowing());
            assertEquals(View.GONE, forced.findViewById(R.id.negativeButton).getVisibility());
        } finally {
            version.addProperty("is_compel", 0);
        }
    }

    /** With no newer version on the server, neither Main nor the update row offers one. */
    @Test
    public void noUpdateWhenServerIsNotNewer() {
        JsonObject version = backend.seed.getAsJsonObject("version");
        String newest = version.get("apk_version").getAsString();
        // With the server version equal to the installed 1.3.5, the row reads 暂无更新.
        version.addProperty("apk_version", "1.3.5");
        try {
            SettingActivity settings = open(meTab(), R.id.newset_layout, SettingActivity.class);
            waitFor(() -> text(settings, R.id.tv_uploadtype).equals("暂无更新"));
            click(settings.findViewById(R.id.rl_upload));
            // All shown dialogs are checked, so an update dialog from Main or from the row tap
            // would both fail the test.
            assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UpdataNewDialog));
        } finally {
            version.addProperty("apk_version", newest);
        }
    }

    /** Main and the update row compare versions number by number: 1.10.0 is newer than 1.3.5. */
    @Test
    public void twoDigitVersionPartIsNewer() {
        JsonObject version = backend.seed.getAsJsonObject("version");
        String newest = version.get("apk_version").getAsString();
        // Compared part by part, 1.10.0 is newer: 1 equals 1, then 10 is greater than 3. As plain
        // strings, 1.10.0 would sort before 1.3.5, because the character 1 comes before 3.
        version.addProperty("apk_version", "1.10.0");
        try {
            MainActivity main = meTab();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdataNewDialog);
            assertEquals("V1.10.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.version)).getText().toString());
            SettingActivity settings = open(main, R.id.newset_layout, SettingActivity.class);
            waitFor(() -> text(settings, R.id.tv_uploadtype).equals("有更新"));
        } finally {
            version.addProperty("apk_version", newest);
        }
    }

    /** Logging out asks first; confirming clears the token and shows the login form. */
    @Test
    public void logoutClearsTokenAndShowsLogin() {
        SettingActivity settings = open(meTab(), R.id.newset_layout, SettingActivity.class);
        click(settings.findViewById(R.id.layout_login_out));
        // Cancelling must close the dialog, keep the stored token and start no screen.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("确定要退出登录吗？"));
        click(ask.findViewById(R.id.tv_cancle));
        assertFalse(ask.isShowing());
        assertEquals(MEMBER_TOKEN, token());
        assertNull(shadowOf(settings).getNextStartedActivity());

        click(settings.findViewById(R.id.layout_login_out));
        // Confirming empties the stored token, finishes Settings and starts LoginActivity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals("", token());
        assertTrue(settings.isFinishing());
        LoginActivity login = follow(settings, LoginActivity.class);
        assertFalse(login.isFinishing());
        // The new login screen must stay open with its form showing and must not forward to
        // another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_login_submit).getVisibility());
    }

    /** Losing the network opens the no-network page; its icon opens the network settings. */
    @Test
    public void noNetworkPageOpensNetworkSettings() {
        MainActivity main = meTab();
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow ConnectivityManager is set to report no active network, and the connectivity
        // broadcast is sent explicitly so that the app's receiver sees the change.
        shadowOf(cm).setActiveNetworkInfo(null);
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        WithoutNetorkActivity offline = follow(main, WithoutNetorkActivity.class);
        assertTrue(screen(offline).contains("网络连接不可用，请检查网络设置"));
        // The icon on the offline page opens the system wireless settings.
        click(offline.findViewById(R.id.setwork));
        Intent settings = shadowOf(offline).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());

        // A connected Wi-Fi network is reported and broadcast again; the offline page must then
        // finish itself, and Main must not start another screen.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(offline::isFinishing);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- helpers ----

    /** The app from its start, logged in, on the Me tab once the profile has arrived. */
    private MainActivity meTab() {
        // Permissions are granted before start, so the start-up path runs without a permission
        // request. The login screen is expected to forward to MainActivity, and rb_center_button
        // selects the Me tab.
        loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        LoginActivity login = start(LoginActivity.class);
        MainActivity main = follow(login, MainActivity.class);
        click(main.findViewById(R.id.rb_center_button));
        waitFor(() -> "13800000001".equals(text(main, R.id.tv_phone)));
        return main;
    }

    /**
     * Clicks the view with the given id, then starts and returns the screen that click started,
     * failing unless it is cls.
     */
    private <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from.findViewById(id));
        return follow(from, cls);
    }

    /** A tap, then the main looper run (the bound views ignore a second tap until then). */
    private static void click(View v) {
        v.performClick();
        idle();
    }

    /** Starts the screen the last click started, checking it is cls. */
    private <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The screen is started with the same intent, so its extras reach the new activity.
        return start(cls, next);
    }

    /** The row showing name, waiting for it to arrive. */
    private static View row(RecyclerView list, String name) {
        // find runs again after the wait so the returned view is the one attached now.
        waitFor(() -> find(list, name) != null);
        return find(list, name);
    }

    /** The row showing name now, or null. */
    private static View find(RecyclerView list, String name) {
        // Only attached children are searched, so a row scrolled out of the list is not found.
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static RecyclerView popupList() {
        // The latest PopupWindow shown in the application must be showing; its list has the id
        // rl_zizhi_view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.rl_zizhi_view);
    }

    private String token() {
        // Reads the token from the app's carsafedata preferences; it is null when the key has
        // never been written.
        return context().getSharedPreferences("carsafedata", Context.MODE_PRIVATE).getString("token", null);
    }

    /** The balance the server holds now for the seed member. */
    private static String balance() {
        // Returned as the server's string, so comparisons with the screen text are exact and no
        // rounding is involved.
        return call("User/getUserMoney", "token", MEMBER_TOKEN).getAsJsonObject("data").getAsJsonObject("info")
                .get("money").getAsString();
    }

    /** The text the progress bar draws (its percentage). */
    private static String drawnProgress(View bar) {
        // The bar is measured and laid out at a fixed 200 × 20 pixels, so draw has a size to draw
        // into; the shadow canvas keeps the text it draws, and the last entry is taken.
        bar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 200, 20);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        return drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text;
    }

    private static Member member(String phone) {
        // Linear search by phone over the backend's members; an unknown phone fails the test with
        // an AssertionError that names the phone.
        for (Member m : backend.members()) {
            if (phone.equals(m.phone)) {
                return m;
            }
        }
        throw new AssertionError("no member " + phone);
    }

    /** Registers a member on the server as the register form would, with a referral code. */
    private static void register(String phone, String tpCode) throws IOException {
        // The code is requested first so that backend.smsCodes holds one for this phone; province,
        // city and area are sent as 0.
        call("login/get_reg_code", "phone", phone);
        call("Login/register", "phone", phone, "sms_code", backend.smsCodes.get(phone), "tp_code", tpCode,
                "province", "0", "city", "0", "area", "0");
    }

}
