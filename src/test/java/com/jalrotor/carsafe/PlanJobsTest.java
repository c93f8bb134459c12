/*
 * Robolectric tests drive the car plan screens from login onward against a Backend that each test
 * starts fresh through start(0): applying through the multi-step wizard, paying, the plan list and
 * its per-status buttons, plan details, cancelling, deleting, editing a returned plan, WeChat pay
 * answers and real-name certification. Each test reaches its screen through main() and then moves
 * from screen to screen with follow(), which starts whatever activity the previous one asked for.
 * Screens the app hands off to are answered by hand: photo() writes a JPEG where the camera intent
 * asks for it, pick() calls the gallery listener, and the city picker's result is passed back.
 * What the server stored is checked through its own endpoints with savedPlan() and uploaded(). The
 * carsafe.server property holds the address the app talks to, and some tests point it elsewhere
 * for a while to make requests fail.
 */
package com.jalrotor.carsafe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalrotor.carsafe.adapter.MutualAdapter;
import com.jalrotor.carsafe.bean.MutualBean;
import com.jalrotor.carsafe.ui.activity.CityActivity;
import com.jalrotor.carsafe.ui.activity.LoginActivity;
import com.jalrotor.carsafe.ui.activity.MutualActivity;
import com.jalrotor.carsafe.ui.activity.MutualDetailsActivity;
import com.jalrotor.carsafe.ui.activity.NewPlan_NewActivity;
import com.jalrotor.carsafe.ui.activity.PaymentActivity;
import com.jalrotor.carsafe.ui.activity.SettingXiangqingActivity;
import com.jalrotor.carsafe.ui.activity.UserCertActivity;
import com.jalrotor.carsafe.wxapi.WXPayEntryActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Reply;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Applying for a plan, paying, the plan list and its actions, certification. */
public class PlanJobsTest extends AppTest {
    /**
     * Pay flows here end on this toast rather than in a WeChat app, so tests wait for it as the
     * sign that the pay parameters came back and the pay step was reached.
     */
    private static final String PAY_MISSING = "请先安装微信";

    /** Cancelling, deleting, editing and adding plans change member 1's records: every test starts from the seed. */
    @Before
    public void freshServer() throws Exception {
        // The server AppTest left running is replaced by a new one, so every test starts from the
        // same seeded records, including member 1's five plans.
        backend.stop();
        backend = Backend.start(0);
        // The property is set again because the new server's URL can differ from the one it
        // replaces.
        System.setProperty("carsafe.server", backend.url(""));
    }

    @After
    public void dropServer() {
        // Each test's server is stopped after it, pairing with the one freshServer starts before
        // it.
        backend.stop();
        backend = null;
    }

    // Step 1 with the licence photo, the notice, the five car photos, the verify step with the price, and the
    // insurance step reached back from it
    @Test
    public void applyForPlanThroughTheWizard() throws Exception {
        MainActivity main = main();
        waitFor(() -> "5".equals(text(main, R.id.tv_plan_count))); // Home's 计划数: the seed's plans
        NewPlan_NewActivity w = wizard(main);
        // Submitting an untouched step 1 stops at the licence photo check, before any typed field
        // matters.
        tap(step(w, "info"), R.id.tv_new_plan_submit);
        assertEquals("请选择行驶证", ShadowToast.getTextOfLatestToast());

        View look = toAppearance(w);
        tap(look, R.id.nextstep);
        // Next with no car photos is refused, naming the left-front slot first.
        assertEquals("请上传车辆左前方照片", ShadowToast.getTextOfLatestToast());
        View verify = toVerify(w, look);
        // The price is waited for because the verify step loads it from the server after it shows.
        waitFor(() -> "¥298.0".equals(text(verify, R.id.price)));
        assertEquals("去支付", text(verify, R.id.nextstep));

        // The tap is not followed by idle() here, so the assertion below sees the state right
        // after the click handler ran.
        verify.findViewById(R.id.laststep).performClick();
        // the step switches on the main thread as the tap is handled: the verify mark is already off
        assertEquals(w.getResources().getColor(R.color.color_hui), ((TextView) w.findViewById(R.id.cariverify)).getCurrentTextColor());
        idle();
        // The insurance step is reached by going back from verify, so in the wizard it lies
        // between appearance and verify.
        View policy = step(w, "insurance");
        waitFor(() -> text(policy, R.id.tv_msg).startsWith("请上传有效期内的商业险保单首页"));
        // The camera helper's plain blue image carries no readable policy date, so the recognition
        // answers with the unclear-date toast.
        photo(w, policy.findViewById(R.id.iv_shangye_baodan));
        assertEquals("未识别到保单有效期，请确认照片清晰完整", ShadowToast.getTextOfLatestToast());
        File picked = picture(Color.RED); // the gallery after the camera: the policy picked last is sent
        pick(w, policy.findViewById(R.id.iv_shangye_baodan), picked);
        // The picker's month is zero-based, so the 4 passed here is saved as month 5 in
        // valid_time.
        pickDate(policy, 2026, 4, 1);
        tap(policy, R.id.nextstep);
        // The new plan gets id 6, after the seed's five, and the saved expiry is waited for
        // because the submit goes out over the network.
        waitFor(() -> "2026-5-1".equals(savedPlan(MEMBER_TOKEN, 6).get("valid_time").getAsString()));
        // The bytes behind the stored business_pic URL must equal the gallery file, not the
        // earlier blue camera shot.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), uploaded(savedPlan(MEMBER_TOKEN, 6).get("business_pic")));
        click(main, R.id.rb_sea_button);
        click(main, R.id.rb_enterprise_button);
        // Home's plan count is waited for after the two tab clicks until it shows the sixth plan.
        waitFor(() -> "6".equals(text(main, R.id.tv_plan_count)));

        backend.route("Upload/uploadImg", r -> Reply.fail(1, "图片上传失败")); // a refused upload closes its dialog
        // photo() waits for the photo dialog to close, so this call only returns because the
        // refused upload closes it too.
        photo(w, policy.findViewById(R.id.iv_shangye_baodan));
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
    }

    // A failed recognition of the licence closes its dialog; a licence picked after a camera photo is the one sent
    @Test
    public void licencePhotoChoices() throws Exception {
        NewPlan_NewActivity w = wizard(main());
        View info = step(w, "info");
        // Step 1's own loading is let finish while the server is still reachable, and old toasts
        // are cleared so the latest one below comes from the photo.
        settled();
        ShadowToast.reset();
        // Only the licence photo's request is sent to an address where it fails; the finally puts
        // the real server back even if photo() throws, so later calls still reach it.
        System.setProperty("carsafe.server", "http://127.0.0.1:1");
        try {
            photo(w, info.findViewById(R.id.iv_xingshizheng));
        } finally {
            System.setProperty("carsafe.server", backend.url(""));
        }
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());

        File picked = picture(Color.RED);
        tap(fillStepOne(w, picked), R.id.tv_new_plan_submit);
        // The confirm notice shows only once step 1 has been accepted, and by then the plan with
        // id 6 exists to be read.
        notice();
        // The picked red picture, not the camera's blue one, must be what car_card_top points to.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), uploaded(savedPlan(MEMBER_TOKEN, 6).get("car_card_top")));
    }

    // An uncertified member's step 1 is refused with code 996, which opens the certification
    @Test
    public void stepOneAsksForCertificationFirst() throws Exception {
        // A member made through the endpoints has no certification yet, which is what makes step 1
        // be refused.
        NewPlan_NewActivity w = wizard(main(newMember("13900000017")));
        View info = fillStepOne(w);
        tap(info, R.id.tv_new_plan_submit);
        waitForToast("请先完成实名认证");
        // The refusal itself starts UserCertActivity, so it is followed from the wizard, not from
        // Main.
        UserCertActivity cert = follow(w, UserCertActivity.class);
        // The submit button becomes visible once the form has loaded and can be filled.
        waitFor(() -> cert.findViewById(R.id.btn_exit).getVisibility() == View.VISIBLE);
        certify(cert, "王五", "110101199003071234");
        waitForToast("实名认证成功");

        // The same step 1 view is submitted again with its fields still filled; after
        // certification it passes and shows the waiting-period notice.
        tap(info, R.id.tv_new_plan_submit);
        assertEquals("车辆信息已保存。加入计划后有90天等待期，等待期内发生的事故不在互助范围内。请继续上传车辆照片。",
                text(notice().getWindow().getDecorView(), R.id.tv_message_info));
    }

    // The agreement box, then the pay parameters and WeChat Pay; the plan stays unpaid
    @Test
    public void payForTheNewPlan() throws Exception {
        MainActivity main = main();
        NewPlan_NewActivity w = wizard(main);
        View verify = toVerify(w, toAppearance(w));
        // The verify text is waited for, so the agreement tap below runs on a loaded step.
        waitFor(() -> text(verify, R.id.msg).startsWith("请确认车辆信息与照片真实有效"));
        // With the agreement box unchecked, the pay button only warns.
        tap(verify, R.id.nextstep);
        assertEquals("请同意平台公约和计划章程", ShadowToast.getTextOfLatestToast());

        ((CheckBox) verify.findViewById(R.id.cb_checkbox)).setChecked(true);
        tap(verify, R.id.nextstep);
        waitForToast(PAY_MISSING);
        // The pay flow stores the price as two-decimal text, unlike the verify step's display of
        // the same price.
        assertEquals("298.00", MyApplication.hz_price);
        // The payment never completes here, so the new plan is listed as unpaid, with delete and
        // pay.
        String row = rowText(planList(main), "粤B54321");
        assertTrue(row, row.contains("待支付") && row.contains("|删除|支付"));
    }

    // The convention and the charter from the verify step
    @Test
    public void readConventionAndCharter() throws Exception {
        NewPlan_NewActivity w = wizard(main());
        View verify = toVerify(w, toAppearance(w));
        // Both agreement links open SettingXiangqingActivity; only the loaded text and the title
        // tell them apart.
        tap(verify, R.id.tv_people_xieyi);
        SettingXiangqingActivity convention = follow(w, SettingXiangqingActivity.class);
        waitFor(() -> screen(convention).contains("互助会员应如实申报事故"));
        assertEquals("平台公约", text(convention.getWindow().getDecorView(), R.id.tv_title));
        tap(verify, R.id.tv_yinsi_xieyi);
        SettingXiangqingActivity charter = follow(w, SettingXiangqingActivity.class);
        waitFor(() -> screen(charter).contains("第一条 本计划由加入的车主共同组成"));
        assertEquals("计划章程", text(charter.getWindow().getDecorView(), R.id.tv_title));
    }

    // Every status label, and the buttons that follow is_renew
    @Test
    public void planListShowsStatusAndActions() {
        MutualActivity list = planList(main());
        // The seed gives member 1 five plans, one per status checked below.
        assertEquals(5, rows(list).getAdapter().getItemCount());
        String active = rowText(list, "粤B12345");
        // rowText joins a row's texts with | in layout order, so contains with |删除|支付 requires
        // those two buttons side by side in that order, and endsWith requires the named button to
        // be the row's last text.
        assertTrue(active, active.contains("生效中") && !active.contains("续期") && !active.contains("删除"));
        String unpaid = rowText(list, "粤B67890");
        assertTrue(unpaid, unpaid.contains("待支付") && unpaid.contains("|删除|支付"));
        String returned = rowText(list, "粤B24680");
        assertTrue(returned, returned.contains("待修改") && returned.contains("车辆左前方照片不清晰，请重新上传")
                && returned.endsWith("|编辑") && !returned.contains("删除"));
        String expired = rowText(list, "粤B13579");
        assertTrue(expired, expired.contains("已过期") && expired.endsWith("|续期") && !expired.contains("删除"));
        String cancelled = rowText(list, "粤B97531");
        // A cancelled row ends on its address text, so it has no button after it.
        assertTrue(cancelled, cancelled.contains("已取消") && cancelled.endsWith("广东省深圳市南山区"));
    }

    // A second page that failed to load comes on the next try
    @Test
    public void planListRetriesAFailedPage() {
        // Six plans applied for straight through the endpoint join the seed's five, making eleven,
        // one more than the first page holds.
        for (int i = 0; i < 6; i++) { // 11 plans, two pages
            call("Plan/applyPlanData", "token", MEMBER_TOKEN, "now_page", "1");
        }
        RecyclerView rows = rows(planList(main()));
        // The first page stops at ten rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        System.setProperty("carsafe.server", "http://127.0.0.1:1");
        ShadowToast.reset();
        // Laying out the rows reaches the tenth, which asks for page two while the server address
        // points where requests fail.
        row(rows, ""); // lays every row out: the last one asks for the next page
        waitForToast("请求失败");
        System.setProperty("carsafe.server", backend.url(""));
        // Index 9 is the tenth and last loaded row; binding it again is what asks for page two
        // once more, now from the restored server.
        rows.getAdapter().notifyItemChanged(9); // the last row shown again
        row(rows, "");
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
    }

    // A plan's details from the list
    @Test
    public void planDetailsFromTheList() {
        MutualActivity list = planList(main());
        // Tapping a row starts MutualDetailsActivity for that plan.
        row(rows(list), "粤B12345").performClick();
        MutualDetailsActivity details = follow(list, MutualDetailsActivity.class);
        waitFor(() -> screen(details).contains("HZ202401040001"));
        String s = screen(details);
        assertTrue(s, s.contains("张三") && s.contains("440305199003072036") && s.contains("生效中")
                && s.contains("广东省深圳市南山区") && s.contains("13800000001"));
        // An active plan shows the cancel button and hides the block shown for cancelled plans.
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_cancel_Plan).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ll_quxiao_jihua).getVisibility());
    }

    // Cancel the effective plan from its details (Home's plan card), after a first 取消 that keeps it
    @Test
    public void cancelEffectivePlan() {
        MainActivity main = main();
        // Home's plan card shows the active plan's plate once loaded, and tapping it opens the
        // same details screen as the list does.
        waitFor(() -> "粤B12345".equals(text(main.getWindow().getDecorView(), R.id.tv_car_card)));
        tap(main.getWindow().getDecorView(), R.id.ll_huzhu);
        MutualDetailsActivity details = follow(main, MutualDetailsActivity.class);
        waitFor(() -> screen(details).contains("生效中"));
        tap(details.getWindow().getDecorView(), R.id.tv_cancel_Plan);
        Dialog confirm = notice();
        assertTrue(text(confirm.getWindow().getDecorView(), R.id.tv_message_info).startsWith("取消计划后"));
        tap(confirm.getWindow().getDecorView(), R.id.tv_cancle);
        // 取消 closes the dialog but leaves both the plan and the details screen in place.
        assertFalse(confirm.isShowing() || details.isFinishing());

        tap(details.getWindow().getDecorView(), R.id.tv_cancel_Plan);
        tap(notice().getWindow().getDecorView(), R.id.tv_ok);
        waitForToast("计划已取消");
        // The details screen closes after a successful cancel.
        assertTrue(details.isFinishing());
        // The list is opened anew from Main, so it shows the plan's status as reloaded from the
        // server.
        MutualActivity list = planList(main);
        assertTrue(rowText(list, "粤B12345").contains("已取消"));
        row(rows(list), "粤B12345").performClick();
        MutualDetailsActivity again = follow(list, MutualDetailsActivity.class);
        waitFor(() -> screen(again).contains("已取消"));
        // For a cancelled plan the two views swap: no cancel button, the cancelled block shown.
        assertEquals(View.GONE, again.findViewById(R.id.tv_cancel_Plan).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_quxiao_jihua).getVisibility());
    }

    // Pay a pending plan from the list's WeChat sheet
    @Test
    public void payPendingPlanFromTheList() {
        MutualActivity list = planList(main());
        // The price is cleared first, so the assertion at the end shows this flow stored it.
        MyApplication.hz_price = "";
        // For an unpaid row the tv_renew button is the pay button; it opens a pay sheet with
        // WeChat already ticked.
        tap(row(rows(list), "粤B67890"), R.id.tv_renew);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing() && ((CheckBox) sheet.findViewById(R.id.cb_wx_checkbox)).isChecked());
        tap(sheet.getWindow().getDecorView(), R.id.tv_pay);
        // The sheet closes as soon as pay is tapped, before the pay answer comes back.
        assertFalse(sheet.isShowing());
        waitForToast(PAY_MISSING);
        assertEquals("298.00", MyApplication.hz_price);
    }

    // Renew an expired plan: the renew dialog with the price, then pay
    @Test
    public void renewExpiredPlan() {
        MutualActivity list = planList(main());
        tap(row(rows(list), "粤B13579"), R.id.tv_renew);
        // The renew dialog is waited for by its price view, because another dialog can be the
        // latest one until the price has loaded.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_xufei_money_info) != null);
        Dialog renew = ShadowDialog.getLatestDialog();
        assertEquals("您当前共享修车需续费￥298.00", text(renew.getWindow().getDecorView(), R.id.tv_xufei_money_info));
        tap(renew.getWindow().getDecorView(), R.id.tv_ok);
        // Confirming closes the renew dialog and goes on to the same pay step as an unpaid plan.
        assertFalse(renew.isShowing());
        waitForToast(PAY_MISSING);
    }

    // Delete an unpaid plan: 取消 keeps the row, 确定 removes it
    @Test
    public void deleteUnpaidPlan() {
        MutualActivity list = planList(main());
        tap(row(rows(list), "粤B67890"), R.id.tv_delect);
        Dialog confirm = notice();
        assertEquals("删除后该计划申请记录将无法恢复，确定删除吗？", text(confirm.getWindow().getDecorView(), R.id.tv_message_info));
        tap(confirm.getWindow().getDecorView(), R.id.tv_cancle);
        // 取消 in the confirm keeps all five rows.
        assertEquals(5, rows(list).getAdapter().getItemCount());

        tap(row(rows(list), "粤B67890"), R.id.tv_delect);
        tap(notice().getWindow().getDecorView(), R.id.tv_ok);
        // Deleting answers with the same toast as cancelling, so the row count and the adapter's
        // data below are what show the plan went.
        waitForToast("计划已取消");
        assertEquals(4, rows(list).getAdapter().getItemCount());
        // The adapter's own data is checked, not only the count, so the removed plan is the one
        // that was tapped.
        for (MutualBean.DataBean.ListBean plan : ((MutualAdapter) rows(list).getAdapter()).getData()) {
            assertFalse("粤B67890".equals(plan.getCar_card()));
        }
    }

    // Edit a plan returned for changes: the wizard in edit mode, back to the list, waiting for review
    @Test
    public void editAndResubmitReturnedPlan() {
        MainActivity main = main();
        MutualActivity list = planList(main);
        // On a returned row tv_renew is the edit button and opens the wizard for that plan.
        tap(row(rows(list), "粤B24680"), R.id.tv_renew);
        NewPlan_NewActivity w = follow(list, NewPlan_NewActivity.class);
        View info = step(w, "info");
        // The wizard fills step 1 from the saved plan after it loads, so the plate is waited for
        // before anything is changed.
        waitFor(() -> "粤B24680".equals(text(info, R.id.ed_carnum)));
        assertEquals("广东省深圳市南山区", text(info, R.id.tv_address));
        // Emptied fields are refused in order: the owner's name first, then the ID number.
        type(info, R.id.et_car_owner, "");
        tap(info, R.id.tv_new_plan_submit);
        assertEquals("车主姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_car_owner, "李四");
        type(info, R.id.et_user_card, "");
        tap(info, R.id.tv_new_plan_submit);
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_user_card, "440305199203041234");
        tap(info, R.id.tv_new_plan_submit);

        // In edit mode the appearance step already has the plan's photos, so next moves on without
        // new ones.
        tap(step(w, "appearance"), R.id.nextstep);
        View verify = step(w, "verify");
        // In edit mode the verify step's button confirms instead of going to pay, and its label is
        // waited for as it is set after loading.
        waitFor(() -> "确认".equals(text(verify, R.id.nextstep)));
        tap(verify, R.id.nextstep);
        assertEquals("请同意平台公约和计划章程", ShadowToast.getTextOfLatestToast());
        ((CheckBox) verify.findViewById(R.id.cb_checkbox)).setChecked(true);
        tap(verify, R.id.nextstep);
        waitForToast("修改已提交，请等待审核");
        // A resubmit finishes the wizard and the old list and opens a new list.
        MutualActivity after = follow(w, MutualActivity.class);
        waitFor(() -> w.isFinishing() && list.isFinishing());
        String row = rowText(after, "粤B24680");
        assertTrue(row, row.contains("待审核") && !row.contains("编辑"));
        // Plan 3 is the seed's returned plan, and the owner typed in the wizard is what the server
        // now holds.
        assertEquals("李四", savedPlan(MEMBER_TOKEN, 3).get("car_owner").getAsString());
    }

    // WeChat's answer: a cancelled payment only tells so; a completed one shows the price and returns to Me
    @Test
    public void paymentResultReturnsToMeTab() throws Exception {
        MutualActivity list = planList(main());
        // Going through the pay sheet first stores the price that the payment result screen shows
        // later.
        tap(row(rows(list), "粤B67890"), R.id.tv_renew);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_pay);
        waitForToast(PAY_MISSING);

        // A cancelled answer only shows a toast and closes the entry activity.
        WXPayEntryActivity cancelled = start(WXPayEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        Intent last = shadowOf(cancelled).peekNextStartedActivity();
        // After a cancelled answer nothing may start PaymentActivity; no next intent at all also
        // passes.
        assertFalse(last != null && last.getComponent() != null
                && PaymentActivity.class.getName().equals(last.getComponent().getClassName()));

        WXPayEntryActivity paid = start(WXPayEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_OK));
        PaymentActivity result = follow(paid, PaymentActivity.class);
        // The result screen shows the price stored by the pay flow earlier in this test.
        assertEquals("￥298.00", text(result.getWindow().getDecorView(), R.id.tv_zhifu_money));
        tap(result.getWindow().getDecorView(), R.id.iv_zhifu_ok);
        // Leaving the result screen clears the stored price.
        assertEquals("", MyApplication.hz_price);
        MainActivity main = follow(result, MainActivity.class);
        // Main is started with the tab whose radio button is rb_center_button checked, and its
        // profile name is waited for as it loads.
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_center_button)).isChecked());
        waitFor(() -> "张三".equals(text(main.getWindow().getDecorView(), R.id.tv_name)));
    }

    // The Me tab's pay button
    @Test
    public void payFromMeTab() {
        MainActivity main = main();
        tap(main.getWindow().getDecorView(), R.id.rb_center_button);
        View pay = main.findViewById(R.id.pay);
        waitFor(() -> pay.getVisibility() == View.VISIBLE);
        // Both shared values are cleared first, so the assertions below show this pay button set
        // them.
        MyApplication.hz_price = "";
        MyApplication.backyCenter = false;
        pay.performClick();
        waitForToast(PAY_MISSING);
        assertEquals("298.00", MyApplication.hz_price);
        assertTrue(MyApplication.backyCenter);
    }

    // A new member's certification from Me: the empty-field checks, a refused ID number, then the locked form
    @Test
    public void realNameCertification() {
        MainActivity main = main(newMember("13900000038"));
        tap(main.getWindow().getDecorView(), R.id.rb_center_button);
        // On the Me tab this row opens UserCertActivity for an uncertified member.
        tap(main.getWindow().getDecorView(), R.id.ll_me_shezhi);
        UserCertActivity cert = follow(main, UserCertActivity.class);
        waitFor(() -> cert.findViewById(R.id.btn_exit).getVisibility() == View.VISIBLE);
        certify(cert, "", "");
        // The empty-field checks answer at once, so their toasts are read right after the tap.
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        certify(cert, "王五", "");
        assertEquals("身份证不能为空", ShadowToast.getTextOfLatestToast());
        certify(cert, "王五", "1101011990");
        // The short ID number's refusal is waited for, as it comes after the request returns, and
        // the form stays open for another try.
        waitForToast("请输入正确的身份证号");
        assertEquals(View.VISIBLE, cert.findViewById(R.id.btn_exit).getVisibility());
        certify(cert, "王五", "110101199003071234");
        waitForToast("实名认证成功");
        // After success the submit button hides and the name field can no longer take focus.
        assertEquals(View.GONE, cert.findViewById(R.id.btn_exit).getVisibility());
        assertFalse(cert.findViewById(R.id.name).isFocusable());

        tap(main.getWindow().getDecorView(), R.id.ll_me_shezhi);
        UserCertActivity again = follow(main, UserCertActivity.class);
        // Opening the form again loads the saved certification into the fields, still locked.
        waitFor(() -> "110101199003071234".equals(text(again.getWindow().getDecorView(), R.id.card)));
        assertEquals("王五", text(again.getWindow().getDecorView(), R.id.name));
        assertEquals(View.GONE, again.findViewById(R.id.btn_exit).getVisibility());
    }

    // ---- the app's start and its screens ----

    private MainActivity main() {
        // loggedIn() stores member 1's login, so LoginActivity goes straight on to MainActivity.
        loggedIn();
        return follow(start(LoginActivity.class), MainActivity.class);
    }

    private MainActivity main(String token) {
        // commit writes at once, unlike apply, so the token is stored before LoginActivity starts
        // and reads it.
        context().getSharedPreferences("carsafedata", Context.MODE_PRIVATE).edit().putString("token", token).commit();
        return follow(start(LoginActivity.class), MainActivity.class);
    }

    /**
     * Robolectric records started activities without running them; this takes the next recorded
     * intent from the given activity, checks its target class, then starts that class with the
     * same intent. Reading the intent also removes it, so each start is followed once.
     */
    private <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Running the main looper after the click lets posted work from the handler run before the
        // caller checks the screen.
        idle();
    }

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /** The confirm dialog (messsage_info) once it shows. */
    private static Dialog notice() {
        // The latest dialog may be an older one that has closed or another kind of dialog, so all
        // three conditions must hold before it is returned.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_info) != null);
        return ShadowDialog.getLatestDialog();
    }

    private MutualActivity planList(MainActivity main) {
        tap(main.getWindow().getDecorView(), R.id.ll_huzhujihua);
        MutualActivity list = follow(main, MutualActivity.class);
        waitFor(() -> rows(list).getAdapter().getItemCount() > 0);
        return list;
    }

    private static RecyclerView rows(MutualActivity list) {
        return list.findViewById(R.id.rl_mutual_clerview);
    }

    /** The row whose texts include text (all rows laid out at once), or null. */
    private static View row(RecyclerView rv, String text) {
        // Measuring at an exact 1080 by 20000 lets the RecyclerView lay out every loaded row at
        // once, not only those that fit a screen, so rows past the first screen can be found and
        // the last one gets bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private static String rowText(MutualActivity list, String plate) {
        // The row is waited for because the list may still be loading, then looked up again to
        // read its texts.
        waitFor(() -> row(rows(list), plate) != null);
        return String.join("|", texts(row(rows(list), plate)));
    }

    // ---- the wizard ----

    private NewPlan_NewActivity wizard(MainActivity main) {
        tap(main.getWindow().getDecorView(), R.id.iv_add_huzhu_jia);
        return follow(main, NewPlan_NewActivity.class);
    }

    /** The view of the wizard step (fragment tag) once it is the one shown. */
    private static View step(NewPlan_NewActivity w, String tag) {
        // Steps are fragments found by tag; a step can exist but be hidden, so it is only returned
        // once visible.
        waitFor(() -> {
            Fragment f = w.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.isVisible();
        });
        // The returned view scopes lookups to this step, which matters as ids such as nextstep
        // appear in more than one step.
        return w.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private View fillStepOne(NewPlan_NewActivity w) throws IOException {
        return fillStepOne(w, null);
    }

    /** Step 1 filled: the licence photo (then picked, if given; the OCR answers nothing), the typed fields, brand, region and date. */
    private View fillStepOne(NewPlan_NewActivity w, File picked) throws IOException {
        View info = step(w, "info");
        photo(w, info.findViewById(R.id.iv_xingshizheng));
        if (picked != null) {
            pick(w, info.findViewById(R.id.iv_xingshizheng), picked);
        }
        // The one-slot array lets the lambda keep the button it found, since a lambda cannot
        // assign a local variable.
        View[] ok = new View[1];
        waitFor(() -> { // the picker opens once the brand list (getCarAttr) has come
            // The tap is repeated on every poll until the picker shows its confirm button.
            tap(info, R.id.rl_brand_id);
            for (View v : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
                // Of the picker's touchable views, the last TextView reading 确定 is kept.
                ok[0] = v instanceof TextView && "确定".contentEquals(((TextView) v).getText()) ? v : ok[0];
            }
            return ok[0] != null;
        });
        // Confirming without moving the wheels takes the picker's first brand, asserted below.
        ok[0].performClick();
        assertEquals("大众", text(info, R.id.sp_brand_tv));
        type(info, R.id.et_car_owner, "张三");
        type(info, R.id.et_user_card, "440305199003072036");
        type(info, R.id.ed_carnum, "粤B54321");
        type(info, R.id.et_frame_num, "LSVNV2182E2100001");
        type(info, R.id.et_use_type, "非营运");
        type(info, R.id.et_engine_num, "EA211-0001");

        tap(info, R.id.address_layout);
        // The region screen is asked for with startActivityForResult; the test starts it itself
        // and later hands its result back to the wizard.
        ShadowActivity.IntentForResult asked = shadowOf(w).getNextStartedActivityForResult();
        CityActivity city = start(CityActivity.class, asked.intent);
        // Each pair holds the id of one level's list and the index of the name to pick there;
        // province, city and district are tapped in that order, each list loading after the one
        // before.
        for (int[] level : new int[][] {{R.id.rl_adress_sheng, 0}, {R.id.rl_adress_shi, 1}, {R.id.rl_adress_qu, 2}}) {
            String name = new String[] {"广东省", "深圳市", "南山区"}[level[1]];
            RecyclerView rv = city.findViewById(level[0]);
            waitFor(() -> row(rv, name) != null);
            row(rv, name).performClick();
            idle();
        }
        // Choosing the district finishes the region screen with its result.
        assertTrue(city.isFinishing());
        shadowOf(w).receiveResult(asked.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("广东省深圳市南山区", text(info, R.id.tv_address));
        // With the zero-based month, 2 here shows as month 3 in the date field.
        pickDate(info, 2019, 2, 15);
        assertEquals("2019-3-15", text(info, R.id.tv_time_data));
        return info;
    }

    private View toAppearance(NewPlan_NewActivity w) throws IOException {
        View info = fillStepOne(w);
        tap(info, R.id.tv_new_plan_submit);
        // The notice after a successful submit must be confirmed before the appearance step shows.
        tap(notice().getWindow().getDecorView(), R.id.tv_ok);
        return step(w, "appearance");
    }

    private View toVerify(NewPlan_NewActivity w, View look) throws IOException {
        // All five photo slots are filled, since next with an empty slot is refused.
        for (int slot : new int[] {R.id.carhead_layout, R.id.carright_layout, R.id.carend_layout, R.id.carleft_layout,
                R.id.carmileage_layout}) {
            photo(w, look.findViewById(slot));
        }
        tap(look, R.id.nextstep);
        return step(w, "verify");
    }

    private static void pickDate(View root, int year, int month, int day) {
        tap(root, R.id.time_layout);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month; the positive button then passes the date to the
        // app's listener.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The photo dialog's 拍照, answered as the camera does: a JPEG written to EXTRA_OUTPUT, then RESULT_OK. */
    private static void photo(Activity host, View trigger) throws IOException {
        trigger.performClick();
        idle();
        // Item 0 of the photo dialog opens the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        // The camera intent is recorded, not run, so the test takes the output URI from it.
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written under the app's external Pictures directory, named by the URI's
        // last path segment, for the app to read back after RESULT_OK.
        File file = new File(host.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
        // A 64 by 48 blue image differs from picture()'s 48 by 64 ones, so stored bytes show which
        // source was sent.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream os = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // No data intent is given, since the capture is already in the file the intent named.
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        // The photo dialog closes once the app has handled the picture, so callers see its toasts
        // and uploads.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The photo dialog's 相册, answered as the gallery does: the picture's path. */
    private static void pick(Activity host, View trigger, File picture) {
        // The permissions are granted up front so the gallery opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.CAMERA);
        // The listener is cleared so the assertion below shows this tap opened the gallery and set
        // a new one.
        PictureSelectionConfig.listener = null;
        trigger.performClick();
        idle();
        // Item 1 of the photo dialog opens the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertNotNull("the gallery did not open", PictureSelectionConfig.listener);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        List<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        // Calling the listener with one media item acts as the gallery's answer with that file's
        // path.
        PictureSelectionConfig.listener.onResult(chosen);
        idle();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A JPEG of one colour, as a gallery holds it. */
    private File picture(int color) throws IOException {
        Bitmap picture = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        // The colour is in the file name, so pictures of different colours do not overwrite each
        // other.
        File file = new File(context().getCacheDir(), "picked-" + color + ".jpg");
        try (FileOutputStream os = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return file;
    }

    /** The bytes the server keeps behind an uploaded picture's URL. */
    private static byte[] uploaded(com.google.gson.JsonElement url) throws IOException {
        // A new plain OkHttp client fetches the stored file, and try-with-resources closes the
        // response after its body is read.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url.getAsString()).build()).execute()) {
            return r.body().bytes();
        }
    }

    // ---- certification, members, the server ----

    private static void certify(UserCertActivity cert, String name, String card) {
        View root = cert.getWindow().getDecorView();
        type(root, R.id.name, name);
        type(root, R.id.card, card);
        // Both fields are set before the tap, so empty strings exercise the form's own checks.
        tap(root, R.id.btn_exit);
    }

    /** A member registered and logged in through the backend's endpoints; returns the token. */
    private String newMember(String phone) {
        // Registration and login each need a fresh SMS code, read from the codes the backend keeps
        // by phone, so the four calls must run in this order.
        call("login/get_reg_code", "phone", phone);
        call("Login/register", "phone", phone, "sms_code", backend.smsCodes.get(phone),
                "province", "440000", "city", "440300", "area", "440305");
        call("login/get_login_code", "phone", phone);
        return call("Login/login", "phone", phone, "sms_code", backend.smsCodes.get(phone))
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** A plan as the server keeps it (updatePlan read by GET, as the edit wizard loads it). */
    private JsonObject savedPlan(String token, int planId) {
        // The update endpoint, read with only a plan id, returns the plan as stored, and its data
        // object holds the fields tests compare.
        return call("Plan/updatePlan", "token", token, "plan_id", String.valueOf(planId)).getAsJsonObject("data");
    }

    /** WeChat's answer to a payment, as its app hands it to WXPayEntryActivity (only a test can give one here). */
    private static Intent weChatAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        // toBundle puts the answer's fields, errCode among them, into the extras the entry
        // activity reads.
        resp.toBundle(extras);
        // content, sdk and from each go into two places, their own extras and the call for the
        // checksum extra, so any change must be made to both.
        String content = "weixin://sendresp", from = "com.tencent.mm";
        int sdk = 0x27000D00;
        return new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", from)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, from))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
    }
}
