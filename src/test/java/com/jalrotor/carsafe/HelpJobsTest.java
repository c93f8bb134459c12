/*
 * Drives the claim screens end to end under Robolectric against the backend server: the help tab's
 * form with its photo, place and repair-shop pickers, my claims, editing a claim that needs more
 * material, event details, and the publicity list with a period's page. Every test starts from
 * main(), then moves by clicking and by follow(), forResult() and answer(), which pop the next
 * started intent, build that activity from it and hand a finished child's result back by hand.
 * photo() plays the camera by writing a JPEG where the requested uri points. Tests that change the
 * seeded claims set seedSpent, and settle() then stops and drops the shared backend.
 */
package com.jalrotor.carsafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.jalrotor.carsafe.adapter.PublicityCarAdapter;
import com.jalrotor.carsafe.bean.PublishListBean;
import com.jalrotor.carsafe.ui.activity.EventDetailsActivity;
import com.jalrotor.carsafe.ui.activity.HuzhubianjiActivity;
import com.jalrotor.carsafe.ui.activity.LocationActivity;
import com.jalrotor.carsafe.ui.activity.LoginActivity;
import com.jalrotor.carsafe.ui.activity.MyHuZhuActivity;
import com.jalrotor.carsafe.ui.activity.PublicityDetailsActivity;
import com.jalrotor.carsafe.ui.activity.RepairCarActivity;
import com.jalrotor.carsafe.ui.activity.RepairCarDetailsActivity;
import com.jalrotor.carsafe.ui.fragment.TabHomeFragment;
import com.jalrotor.carsafe.ui.fragment.TabMeFragment;
import com.jalrotor.carsafe.ui.fragment.TabMutualFragment;
import com.jalrotor.carsafe.ui.fragment.TabPublicityFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** Apply for help, my claims, edit a claim, event details, the publicity list and a period. */
public class HelpJobsTest extends AppTest {
    /** Set by a test that spends the seed's only claim needing more material; the next test gets a fresh server. */
    private boolean seedSpent;
    /**
     * The claims list kept alive by the edit test so it can come back to the front after the edit
     * screen finishes; settle() takes it through pause, stop and destroy, and it stays null in
     * every other test because JUnit makes a new instance per test.
     */
    private ActivityController<MyHuZhuActivity> list;
    /** The intent of the last screen started for a result. */
    private Intent lastAsked;

    /**
     * Runs before every test so the camera uris that photo() gets are resolved against this test's
     * external files folder, the same folder photo() then writes its JPEG into.
     */
    @Before
    public void forgetOtherTestsFolders() throws Exception {
        // FileProvider keeps the folders it resolved first; each test here has other ones.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so reflection opens it and get(null) reads the static map.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Runs after every test, passed or failed; pending posted work runs first, then the kept list
     * is torn down, then the server may be dropped.
     */
    @After
    public void settle() {
        // Runs what a last click posted (ButterKnife's click debounce re-enables itself that way).
        idle();
        // Only the edit test assigns list; elsewhere it is null and nothing is destroyed.
        if (list != null) {
            list.pause().stop().destroy();
        }
        // backend is static (HomeJobsTest reads it from static helpers), so setting it to null
        // here is seen by the next test, which then gets a new server with the seed data; tests
        // that leave seedSpent false keep sharing one server.
        if (seedSpent) {
            backend.stop();
            backend = null;
        }
    }

    /**
     * The whole claim path from the help tab: pick the seeded car, type, add and delete photos,
     * choose a place and a shop on their child screens, submit, check the form resets and the
     * claim heads my claims, then submit a second claim and read it back from the server.
     */
    @Test
    public void fileAClaimFromTheHelpTab() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.rb_sea_button).performClick();
        idle();
        View form = tab(main, TabMutualFragment.class);
        RecyclerView cars = form.findViewById(R.id.rl_mutual_car_clerview);
        waitFor(() -> cars.getChildCount() > 0);
        row(cars, "粤B12345").performClick();

        set(form, R.id.et_accident_desc, "倒车时撞到石墩");
        set(form, R.id.et_by_loss, "后保险杠");
        // The counters show characters left: 倒车时撞到石墩 has 7 characters, so 100 − 7 = 93; 后保险杠 has
        // 4, so 50 − 4 = 46.
        assertEquals("剩余93字", text(form, R.id.tv_shigu_count));
        assertEquals("剩余46字", text(form, R.id.tv_shousun_count));

        RecyclerView prove = form.findViewById(R.id.rl_cailiao_clerview);
        RecyclerView loss = form.findViewById(R.id.rl_shousun_clerview);
        // photo() waits for its strip to reach the given total, so the last argument counts up per
        // strip: the proof strip goes to 1 then 2, the loss strip to its own 1.
        photo(main, form.findViewById(R.id.iv_cailiao_carmer), prove, 1);
        photo(main, form.findViewById(R.id.iv_cailiao_carmer), prove, 2);
        photo(main, form.findViewById(R.id.iv_shousun_carmer), loss, 1);
        assertEquals(2, prove.getChildCount());
        // The delete icon on the second proof row removes that photo from the adapter itself,
        // which is why the adapter count, not the child count, is checked after it.
        prove.getChildAt(1).findViewById(R.id.iv_delect).performClick();
        idle();
        assertEquals(1, prove.getAdapter().getItemCount());

        // The accident place from the location screen, which takes the location SDK's fix.
        form.findViewById(R.id.rl_huzhu_select_adress).performClick();
        // The place row starts LocationActivity for a result; forResult() pops that request and
        // builds the screen from its intent.
        LocationActivity location = forResult(main, LocationActivity.class);
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setLatitude(22.5405);
        fix.setLongitude(113.9347);
        fix.setAddress("广东省深圳市南山区科苑路15号");
        // Calling onLocationChanged directly plays the location SDK's callback; in AMap's API
        // error code 0 marks a successful reading.
        location.onLocationChanged(fix);
        // The screen shows longitude first (113.9347, then 22.5405), while the result below
        // carries the two as separate latitude and longitude string extras.
        assertEquals("经度 113.9347，纬度 22.5405", text(location.getWindow().getDecorView(), R.id.location_coords));
        location.findViewById(R.id.location_confirm).performClick();
        // answer() needs the confirm click to have finished the screen; it then passes the result
        // code and intent to main, after which the form shows the chosen address.
        answer(main, location);
        assertEquals(LocationActivity.RESULT_LOCATION, shadowOf(location).getResultCode());
        assertEquals("22.5405", shadowOf(location).getResultIntent().getStringExtra("latitude"));
        assertEquals("113.9347", shadowOf(location).getResultIntent().getStringExtra("longitude"));
        assertEquals("广东省深圳市南山区科苑路15号", text(form, R.id.tv_adress_info));

        // The repair shop, picked from the list in picker mode.
        form.findViewById(R.id.rl_repair_car).performClick();
        // The same RepairCarActivity that Home opens for browsing comes up here as a picker: its
        // title reads 选择维修厂 and each row shows a select icon.
        RepairCarActivity shops = forResult(main, RepairCarActivity.class);
        assertEquals("选择维修厂", text(shops.getWindow().getDecorView(), R.id.tv_title_info));
        RecyclerView shopList = shops.findViewById(R.id.rl_car_celerview);
        waitFor(() -> shopList.getChildCount() > 0);
        View firstShop = shopList.getChildAt(0);
        String shopName = text(firstShop, R.id.tv_name);
        assertEquals(View.VISIBLE, firstShop.findViewById(R.id.iv_select_ok).getVisibility());
        // The select icon, not the row, finishes the picker with that shop; the name read
        // beforehand is what the form must then show.
        firstShop.findViewById(R.id.iv_select_ok).performClick();
        answer(main, shops);
        assertEquals(shopName, text(form, R.id.tv_repairer_name));

        form.findViewById(R.id.tv_applyHelp).performClick();
        // After a successful submit the form clears itself: placeholders return for place and
        // shop, the description empties and both photo strips drop to 0.
        waitForToast("提交成功，请等待平台审核");
        assertEquals("请选择事故地点", text(form, R.id.tv_adress_info));
        assertEquals("请选择维修厂", text(form, R.id.tv_repairer_name));
        assertEquals("", text(form, R.id.et_accident_desc));
        assertEquals(0, prove.getAdapter().getItemCount());
        assertEquals(0, loss.getAdapter().getItemCount());

        // The claim shows first in my claims, under review, and its details open.
        MyHuZhuActivity claims = follow(MyHuZhuActivity.class);
        RecyclerView rows = claims.findViewById(R.id.rl_huzhu_clerview);
        // At least the two seeded claims plus the new one; the newest is in row 0 with status
        // 平台审核中.
        waitFor(() -> rows.getAdapter().getItemCount() >= 3);
        assertEquals("平台审核中", text(rows.getChildAt(0), R.id.tv_status));
        rows.getChildAt(0).performClick();
        EventDetailsActivity details = follow(EventDetailsActivity.class);
        // The details load from the server after the screen starts, so the test waits for the shop
        // name before reading the other fields.
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.tv_wxc_name).equals(shopName));
        assertEquals("广东省深圳市南山区科苑路15号", text(details.getWindow().getDecorView(), R.id.tv_sehnqing_adress));
        assertEquals("倒车时撞到石墩", text(details.getWindow().getDecorView(), R.id.tv_shigu_yuanyin));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rl_cailiao)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rl_shousun_weizhi)).getAdapter().getItemCount());

        // A second claim with no place or shop chosen keeps neither from the first.
        seedSpent = true;
        row(cars, "粤B12345").performClick();
        set(form, R.id.et_accident_desc, "剐蹭");
        set(form, R.id.et_by_loss, "左前门");
        photo(main, form.findViewById(R.id.iv_cailiao_carmer), prove, 1);
        photo(main, form.findViewById(R.id.iv_shousun_carmer), loss, 1);
        form.findViewById(R.id.tv_applyHelp).performClick();
        // No toast is awaited; settled() lets the submit finish and the result is read from the
        // server directly.
        settled();
        // getHelpList returns the newest claim first; its id opens the detail, where wxc_id 0 and
        // an empty address show the first claim's shop and place were not carried over.
        JsonObject newest = call("User/getHelpList", "token", MEMBER_TOKEN).getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        JsonObject second = call("User/getHelpDetail", "token", MEMBER_TOKEN, "help_id", newest.get("id").getAsString())
                .getAsJsonObject("data").getAsJsonObject("info");
        assertEquals("剐蹭", second.get("accident_desc").getAsString());
        assertEquals(0, second.get("wxc_id").getAsInt());
        assertEquals("", second.get("address").getAsString());
    }

    /**
     * Submits with one more field filled each time, so each toast names the first missing item in
     * the form's order: description, damaged part, proof photos, scene photos.
     */
    @Test
    public void claimFormChecksInOrderAndTheServerWantsACar() throws Exception {
        MainActivity main = main();
        View home = tab(main, TabHomeFragment.class);
        // The home tile switches to the help tab: the help radio becomes checked and the home
        // fragment's view is gone.
        home.findViewById(R.id.ll_shenqinghuzhu).performClick();
        idle();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_sea_button)).isChecked());
        assertEquals(View.GONE, home.getVisibility());
        View form = tab(main, TabMutualFragment.class);
        View submit = form.findViewById(R.id.tv_applyHelp);

        submit.performClick();
        waitForToast("事故原因不能为空");
        set(form, R.id.et_accident_desc, "追尾");
        submit.performClick();
        waitForToast("受损部位介绍不能为空");
        set(form, R.id.et_by_loss, "前保险杠");
        submit.performClick();
        waitForToast("证明材料图片不能为空");
        photo(main, form.findViewById(R.id.iv_cailiao_carmer), form.findViewById(R.id.rl_cailiao_clerview), 1);
        submit.performClick();
        waitForToast("现场及受损位置图片不能为空");
        photo(main, form.findViewById(R.id.iv_shousun_carmer), form.findViewById(R.id.rl_shousun_clerview), 1);

        // No car was picked: the app sends plan 0 and the server refuses; the form stays as it was.
        submit.performClick();
        waitForToast("请选择生效中的互助车辆");
        // Unlike a success, the refusal starts no claims list, and the typed description is still
        // there.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("追尾", text(form, R.id.et_accident_desc));
    }

    /**
     * Checks the list header total, the completed claim's row, and that a reused row drops the
     * price for a claim without one.
     */
    @Test
    public void myClaimsShowTheRepairedTotal() {
        MyHuZhuActivity claims = myClaims(main());
        RecyclerView rows = claims.findViewById(R.id.rl_huzhu_clerview);
        waitFor(() -> rows.getAdapter().getItemCount() >= 2);
        // The header total equals the completed claim's 1860.00, the same figure its row shows as
        // 维修费用.
        assertEquals("获得修车金额总数:1860.00元", text(claims.getWindow().getDecorView(), R.id.tv_price));
        View done = row(rows, "JY202610120002");
        assertEquals("已完成", text(done, R.id.tv_status));
        assertEquals("维修费用：1860.00元", text(done, R.id.tv_repair_price));
        // The edit button is gone on the completed claim; it shows on the needs-more-material row
        // (see the edit test).
        assertEquals(View.GONE, done.findViewById(R.id.tv_bianji).getVisibility());
        assertTrue(texts(done).contains("粤B12345"));
        assertTrue(texts(done).contains("大众朗逸"));
        // The completed claim's row, reused for the claim that needs more material, shows no price.
        RecyclerView.ViewHolder reused = rows.getChildViewHolder(done);
        // bindViewHolder on the same holder reproduces RecyclerView's reuse, so a price view left
        // visible from the previous binding would show up here.
        rows.getAdapter().bindViewHolder(reused, rows.getChildAdapterPosition(row(rows, "JY202612050001")));
        assertEquals("需补充资料", text(reused.itemView, R.id.tv_status));
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.tv_repair_price).getVisibility());
    }

    @Test
    public void editAndResubmitAClaimThatNeedsMoreMaterial() throws Exception {
        seedSpent = true;
        MainActivity main = main();
        main.findViewById(R.id.rb_center_button).performClick();
        idle();
        // The me tab's claims entry starts MyHuZhuActivity; it is built by hand below instead of
        // by follow() so the test keeps its controller.
        tab(main, TabMeFragment.class).findViewById(R.id.ll_me_huzhu).performClick();
        idle();
        // The list stays under the edit screen and comes back to the front afterwards.
        list = Robolectric.buildActivity(MyHuZhuActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        RecyclerView rows = list.get().findViewById(R.id.rl_huzhu_clerview);
        waitFor(() -> rows.getAdapter().getItemCount() >= 2);
        View needsMore = row(rows, "JY202612050001");
        assertEquals("需补充资料", text(needsMore, R.id.tv_status));
        // The row also shows the platform's note asking for the missing document.
        assertTrue(texts(needsMore).contains("请补充交警出具的事故责任认定书照片"));
        needsMore.findViewById(R.id.tv_bianji).performClick();
        HuzhubianjiActivity edit = follow(HuzhubianjiActivity.class);
        View form = edit.getWindow().getDecorView();
        RecyclerView prove = edit.findViewById(R.id.rl_cailiao_clerview);
        RecyclerView loss = edit.findViewById(R.id.rl_shousun_clerview);
        // The claim's existing photos arrive with the detail load; waiting for the loss strip's 2
        // means the loaded place, description and shop can be read too.
        waitFor(() -> loss.getAdapter().getItemCount() == 2);
        assertEquals("广东省深圳市南山区科技园南区深南大道10000号", text(form, R.id.tv_adress_info));
        assertEquals("路口转弯时与对向车辆刮擦", text(form, R.id.et_accident_desc));
        assertEquals("深南汽车维修中心", text(form, R.id.tv_repairer_name));
        assertEquals(1, prove.getAdapter().getItemCount());

        set(form, R.id.et_accident_desc, "");
        edit.findViewById(R.id.tv_applyHelp).performClick();
        waitForToast("事故原因不能为空");
        set(form, R.id.et_accident_desc, "路口转弯时与对向车辆刮擦，已补交责任认定书");
        // The expected 2 is the claim's one loaded proof photo plus the new one.
        photo(edit, edit.findViewById(R.id.iv_cailiao_carmer), prove, 2);
        idle();
        // Removes the second of the two loaded loss photos, leaving 1.
        loss.getChildAt(1).findViewById(R.id.iv_delect).performClick();
        idle();
        assertEquals(1, loss.getAdapter().getItemCount());

        // The location screen starts from the claim's point and answers the corrected address.
        edit.findViewById(R.id.rl_huzhu_select_adress).performClick();
        LocationActivity location = forResult(edit, LocationActivity.class);
        // Opened from a claim, the location screen shows the claim's stored point, to six
        // decimals, without any location reading fed in.
        assertEquals("经度 113.943520，纬度 22.540380", text(location.getWindow().getDecorView(), R.id.location_coords));
        ((EditText) location.findViewById(R.id.location_address)).setText("深圳市南山区深南大道10001号");
        location.findViewById(R.id.location_confirm).performClick();
        answer(edit, location);
        assertEquals("22.540380", shadowOf(location).getResultIntent().getStringExtra("latitude"));
        assertEquals("113.943520", shadowOf(location).getResultIntent().getStringExtra("longitude"));
        assertEquals("深圳市南山区深南大道10001号", text(form, R.id.tv_adress_info));

        edit.findViewById(R.id.tv_applyHelp).performClick();
        waitForToast("资料已补充，请等待平台审核");
        // The edit screen finishes itself after a successful resubmit.
        assertTrue(edit.isFinishing());

        // Back on the list, claim 1 is under review again, with what was changed.
        list.pause().stop().restart().resume();
        waitFor(() -> "平台审核中".equals(text(row(rows, "JY202612050001"), R.id.tv_status)));
        View resent = row(rows, "JY202612050001");
        // Back to 平台审核中, the row loses its edit button.
        assertEquals(View.GONE, resent.findViewById(R.id.tv_bianji).getVisibility());
        resent.performClick();
        EventDetailsActivity details = follow(EventDetailsActivity.class);
        View d = details.getWindow().getDecorView();
        waitFor(() -> text(d, R.id.tv_sehnqing_adress).equals("深圳市南山区深南大道10001号"));
        assertEquals("路口转弯时与对向车辆刮擦，已补交责任认定书", text(d, R.id.tv_shigu_yuanyin));
        // Saved by the resubmit: 2 proof photos (1 loaded + 1 new) and 1 loss photo (2 loaded − 1
        // deleted).
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.rl_cailiao)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rl_shousun_weizhi)).getAdapter().getItemCount());
    }

    /**
     * Opens the completed seed claim's details and checks its fields, each photo strip, the photo
     * viewer, the two folding sections and the shop link.
     */
    @Test
    public void anEventsDetailsAndItsPhotos() {
        MyHuZhuActivity claims = myClaims(main());
        RecyclerView rows = claims.findViewById(R.id.rl_huzhu_clerview);
        waitFor(() -> rows.getAdapter().getItemCount() >= 2);
        row(rows, "JY202610120002").performClick();
        EventDetailsActivity details = follow(EventDetailsActivity.class);
        View d = details.getWindow().getDecorView();
        // tv_chengdan showing 1860.00 is the sign the details have loaded.
        waitFor(() -> text(d, R.id.tv_chengdan).equals("1860.00"));
        assertEquals("大众朗逸", text(d, R.id.tv_car_name));
        assertEquals("粤B12345|广东省深圳市南山区", text(d, R.id.tv_car_adress));
        assertEquals("深南汽车维修中心", text(d, R.id.tv_wxc_name));
        assertEquals("2026-10-13", text(d, R.id.tv_dingsun_time));

        RecyclerView lossPhotos = details.findViewById(R.id.rl_shousun_weizhi);
        assertEquals(2, lossPhotos.getChildCount());
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rl_cailiao)).getChildCount());
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rl_shijian_shouli)).getChildCount());
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.rl_dingsun_view)).getChildCount());
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rl_wangong_view)).getChildCount());
        // Clicking a loss photo opens the viewer dialog, whose counter text counts over the
        // strip's 2 photos.
        lossPhotos.getChildAt(1).performClick();
        idle();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        assertTrue(texts(viewer.getWindow().getDecorView()).contains("1/2"));
        viewer.dismiss();

        // The 明细 header unfolds the cost list; its two amounts add up to the total: 600.00 +
        // 1260.00 = 1860.00.
        details.findViewById(R.id.ll_mingxi_text).performClick();
        idle();
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_mingxi).getVisibility());
        List<String> costs = texts(details.findViewById(R.id.ll_mingxi));
        assertTrue(costs.contains("后保险杠钣金"));
        assertTrue(costs.contains("倒车雷达探头"));
        assertTrue(costs.contains("600.00元"));
        assertTrue(costs.contains("1260.00元"));
        // The second header unfolds the event section with its name, address and 100% texts.
        details.findViewById(R.id.ll_shijian_text).performClick();
        idle();
        List<String> event = texts(details.findViewById(R.id.ll_shijian));
        assertTrue(event.contains("张三"));
        assertTrue(event.contains("广东省深圳市福田区福华三路88号"));
        assertTrue(event.contains("100%"));
        // The shop block starts RepairCarDetailsActivity with extra id 1; the intent is checked
        // without building the screen.
        details.findViewById(R.id.ll_info_car).performClick();
        Intent shop = shadowOf(details).getNextStartedActivity();
        assertEquals(RepairCarDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(1, shop.getIntExtra("id", 0));
    }

    /**
     * Pages the publicity list past a failed load, hides and shows the tab, and pulls to refresh,
     * checking the count and that no period is listed twice.
     */
    @Test
    public void thePublicityListPagesAndRefreshes() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.rb_wan_button).performClick();
        idle();
        View tab = tab(main, TabPublicityFragment.class);
        RecyclerView periods = tab.findViewById(R.id.rl_gongshi_clerview);
        // The first page holds 10 periods, the latest in row 0.
        waitFor(() -> periods.getAdapter().getItemCount() == 10);
        View latest = periods.getChildAt(0);
        assertEquals("2025年第1期", text(latest, R.id.tv_year_num));
        assertEquals("公示中", text(latest, R.id.tv_status));
        assertTrue(text(latest, R.id.tv_time).startsWith("公示日期:"));

        // Waiting and clearing the toast log first means the failure toast below comes from the
        // second-page request only.
        settled();
        ShadowToast.reset();
        System.setProperty("carsafe.server", "http://127.0.0.1:1"); // a failed second page is asked again
        // The finally puts the server back even when the wait fails, so later requests reach it.
        try {
            scrollToEnd(periods);
            waitForToast("请求失败");
        } finally {
            System.setProperty("carsafe.server", backend.url(""));
        }
        for (int i = 0; i < 10; i++) { // scrolled up and down again
            periods.scrollToPosition(i);
            idle();
        }
        // 13 = the first page's 10 plus the second page's 3, asked again after the failure.
        waitFor(() -> periods.getAdapter().getItemCount() == 13);

        // Hidden and shown again, the tab starts from its first page: no period twice.
        main.findViewById(R.id.rb_center_button).performClick();
        idle();
        main.findViewById(R.id.rb_wan_button).performClick();
        settled();
        List<PublishListBean.DataBean.ListBean> shown = ((PublicityCarAdapter) periods.getAdapter()).getData();
        // Distinct ids equal to the row count show the reload replaced the rows instead of
        // appending the first page again.
        assertEquals(shown.size(), shown.stream().mapToInt(PublishListBean.DataBean.ListBean::getId).distinct().count());

        scrollToEnd(periods);
        waitFor(() -> periods.getAdapter().getItemCount() == 13);
        // Paging on reaches 13 again, and the older period shows the status 维修成功.
        assertEquals("维修成功", text(row(periods, "2024年第1期"), R.id.tv_status));

        // Pulled down from the top, the list starts again from its first page.
        periods.scrollToPosition(0);
        idle();
        // pull() calls the refresh listener directly; the count dropping back to 10 shows the list
        // restarted from page 1.
        pull(tab.findViewById(R.id.swipe_refresh_view));
        waitFor(() -> periods.getAdapter().getItemCount() == 10);
    }

    /**
     * Opens the latest period's page and checks its figures, its event list's paging, an event's
     * details, and the link back to the publicity tab.
     */
    @Test
    public void aPeriodsFiguresAndEvents() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.rb_wan_button).performClick();
        idle();
        RecyclerView periods = tab(main, TabPublicityFragment.class).findViewById(R.id.rl_gongshi_clerview);
        waitFor(() -> periods.getChildCount() > 0);
        periods.getChildAt(0).performClick();
        PublicityDetailsActivity period = follow(PublicityDetailsActivity.class);
        View p = period.getWindow().getDecorView();
        waitFor(() -> text(p, R.id.tv_title).equals("2025年第1期"));
        assertEquals("2025.01.01-2025.01.28", text(p, R.id.tv_time));
        assertEquals("9.31", text(p, R.id.tv_share_price));
        assertEquals("运行良好", text(p, R.id.run_type));
        // The 运行良好 status is drawn in rgb(34, 170, 85).
        assertEquals(Color.rgb(34, 170, 85), ((TextView) p.findViewById(R.id.run_type)).getCurrentTextColor());
        assertEquals("690", text(p, R.id.run_day));
        // The percentage text and the progress bar both carry the same 60.
        assertEquals("60.0%", text(p, R.id.percentage));
        assertEquals(60, ((ProgressBar) p.findViewById(R.id.progress)).getProgress());
        assertEquals("参与共享车辆数：1655", text(p, R.id.share_count));

        RecyclerView events = period.findViewById(R.id.rl_huzhu_shijian_view);
        // Pages of 10: the second page comes once the end of the first is shown.
        waitFor(() -> events.getAdapter().getItemCount() == 12);
        // Back to the top after the paging scroll so row 0 is on screen again.
        events.scrollToPosition(0);
        idle();
        assertEquals("本田思域", text(events.getChildAt(0), R.id.tv_car_name));
        events.getChildAt(0).performClick();
        EventDetailsActivity details = follow(EventDetailsActivity.class);
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.tv_car_adress).equals("粤E07676|广东省广州市天河区"));

        period.findViewById(R.id.pastpromulgate).performClick();
        // The pastpromulgate link finishes the period page and starts MainActivity with the
        // publicity tab checked, which loads its list again.
        assertTrue(period.isFinishing());
        MainActivity back = follow(MainActivity.class);
        assertTrue(((RadioButton) back.findViewById(R.id.rb_wan_button)).isChecked());
        RecyclerView list = tab(back, TabPublicityFragment.class).findViewById(R.id.rl_gongshi_clerview);
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
    }

    // ---- helpers ----

    private MainActivity main() {
        // loggedIn() prepares the member before LoginActivity is built, and LoginActivity then
        // starts MainActivity for follow().
        loggedIn();
        // The member has answered the start-up permission request (MainActivity asks for these).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // start() builds only the login screen; the MainActivity it starts is built by follow().
        start(LoginActivity.class);
        return follow(MainActivity.class);
    }

    /**
     * Me tab, then its claims entry; the started list is built by follow().
     */
    private MyHuZhuActivity myClaims(MainActivity main) {
        main.findViewById(R.id.rb_center_button).performClick();
        idle();
        tab(main, TabMeFragment.class).findViewById(R.id.ll_me_huzhu).performClick();
        return follow(MyHuZhuActivity.class);
    }

    /** Starts the activity last started anywhere, with its intent, after checking its class. */
    private <T extends Activity> T follow(Class<T> cls) {
        // idle() first so that work a click posted has started the activity.
        idle();
        // Reading the application's queue finds a start made by any activity, fragment or context;
        // popping it means each started intent is followed once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    /**
     * Pops the host's for-result request, checks its target, remembers its intent in lastAsked for
     * answer(), and builds the child from it.
     */
    private <T extends Activity> T forResult(Activity host, Class<T> cls) {
        idle();
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(cls.getName(), asked.intent.getComponent().getClassName());
        // The same start also sits in the application's queue; popping it keeps a later follow()
        // from picking up this child.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        lastAsked = asked.intent;
        return start(cls, asked.intent);
    }

    /** Hands the finished child's result back to the screen that asked for it. */
    private void answer(Activity host, Activity child) {
        idle();
        assertTrue(child.isFinishing());
        // receiveResult looks up the request code by lastAsked, so the child must be the last one
        // asked for through forResult().
        shadowOf(host).receiveResult(lastAsked, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /**
     * MainActivity keeps several tab fragments at once, hidden or shown; the first one of the
     * class that is not hidden is the tab on screen, and none fails the test.
     */
    private static View tab(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && !f.isHidden()) {
                return f.getView();
            }
        }
        throw new AssertionError("no visible " + cls.getSimpleName());
    }

    /** Scrolls the list row by row to the one showing the text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to before the lookup, because off-screen positions have no
            // view.
            list.scrollToPosition(i);
            idle();
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null && texts(row).contains(text)) {
                return row;
            }
        }
        // Fails instead of returning null once every position has been tried.
        throw new AssertionError("no row with " + text);
    }

    private static void set(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /**
     * Showing the last row is what makes these lists ask for their next page; idle() lets that
     * request go out.
     */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    /** The pull-down gesture ends in SwipeRefreshLayout calling its listener; call that listener. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // mListener is private; reflection reaches the listener the screen set, and a null one
        // fails with a NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Taps a camera button, picks 拍照, answers the camera with a small JPEG behind its uri, waits for the upload. */
    private void photo(Activity host, View button, RecyclerView strip, int expected) throws Exception {
        button.performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        idle();
        // The camera request comes from the host's for-result queue; the next line pops the same
        // start from the application's queue so follow() does not see it.
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file takes the uri's last segment as its name inside the app's Pictures folder, the
        // folder the provider maps the uri to for this test.
        File file = new File(host.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
        try (FileOutputStream o = new FileOutputStream(file)) {
            // A 40×30 bitmap compressed to JPEG at quality 90 gives a small real image for the
            // upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // RESULT_OK with no data intent, as a camera answers once it has written to EXTRA_OUTPUT.
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Waits for the upload to add the photo; expected is the strip's total afterwards.
        waitFor(() -> strip.getAdapter().getItemCount() == expected);
        idle();
    }
}
