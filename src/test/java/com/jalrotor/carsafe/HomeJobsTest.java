/*
 * Runs the Home tab's features under Robolectric against the backend: home figures and FAQ, the
 * customer-service call and its permission, the product encyclopedia, the repair-shop list with
 * sorting, filters, paging and refresh, shop details and navigation, the fuel web page's bridge,
 * and the used-car shop with picture saving and valuation. Most tests start from home(), a
 * logged-in MainActivity, and move on by clicking and follow(from, cls), which pops the next
 * intent that from started and builds it. Network failures come from pointing the carsafe.server
 * property at an address where requests fail and setting it back to the backend afterwards.
 * AmapNaviPage.lastParams and MyApplication's location fields are static, so each test resets
 * them.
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
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.google.gson.JsonArray;
import com.jalrotor.carsafe.adapter.RepairCarAdapter;
import com.jalrotor.carsafe.bean.RepairCarBean;
import com.jalrotor.carsafe.dialog.BigImageDialog;
import com.jalrotor.carsafe.dialog.GGuCheDialog;
import com.jalrotor.carsafe.ui.activity.AddCarInfoActivity;
import com.jalrotor.carsafe.ui.activity.CarShopActivity;
import com.jalrotor.carsafe.ui.activity.ChanpinbaikeActivity;
import com.jalrotor.carsafe.ui.activity.ChanpinbaikedetailsActivity;
import com.jalrotor.carsafe.ui.activity.CityActivity;
import com.jalrotor.carsafe.ui.activity.EventDetailsActivity;
import com.jalrotor.carsafe.ui.activity.LoginActivity;
import com.jalrotor.carsafe.ui.activity.MoreActivity;
import com.jalrotor.carsafe.ui.activity.MutualDetailsActivity;
import com.jalrotor.carsafe.ui.activity.RepairCarActivity;
import com.jalrotor.carsafe.ui.activity.RepairCarDetailsActivity;
import com.jalrotor.carsafe.ui.activity.WebviewActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import okhttp3.OkHttpClient;

/** What the Home tab offers, each run from the launcher as a logged-in member. */
public class HomeJobsTest extends AppTest {

    @Before
    public void noRouteYet() {
        // Cleared so any route seen later was asked for by this test;
        // navigateBeforeTheShopHasComeDoesNothing relies on it being null.
        AmapNaviPage.lastParams = null;
    }

    /** The location fix a test gave the host is not left to other tests. */
    @After
    public void forgetLocation() {
        // These are the static fields that locate() fills through MainActivity's location
        // callback.
        MyApplication.mlatitude = 0;
        MyApplication.mlongitude = 0;
        MyApplication.startAddress = null;
    }

    @Test
    public void homeShowsBannerFiguresPlanCardAndExpandingFaqs() {
        MainActivity main = home();
        // The plan card fills once the member's plan loads; its plate is the cue.
        waitFor(() -> "粤B12345".equals(text(main, R.id.tv_car_card)));
        // With a plan the tv_info hint is hidden, the opposite of the next test.
        assertEquals(View.GONE, main.findViewById(R.id.tv_info).getVisibility());
        assertTrue(text(main, R.id.tv_startdate).startsWith("有效期"));
        assertEquals("298.00", text(main, R.id.tv_huzhu_money));
        assertEquals("2025-1期", text(main, R.id.tv_publish_year));
        assertEquals("12", text(main, R.id.tv_now_help_event));
        assertEquals("9.31", text(main, R.id.tv_now_share_price));
        assertEquals("运行良好", text(main, R.id.tv_app_run_info));
        assertNull(((RadioButton) main.findViewById(R.id.rb_enterprise_button)).getButtonDrawable()); // no radio circle
        Banner<?, ?> banner = main.findViewById(R.id.banner);
        // The banner's adapter is only set once its image list arrives.
        waitFor(() -> banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getRealCount());
        // The first image's path is made absolute against the backend url.
        assertEquals(backend.url("/static/banner/1.png"), banner.getAdapter().getData(0));

        RecyclerView faqs = main.findViewById(R.id.rl_recyview);
        waitFor(() -> faqs.getAdapter().getItemCount() == 10);
        View first = row(faqs, 0);
        assertEquals("什么是车辆互助计划？", text(first, R.id.tv_question));
        assertEquals(View.GONE, first.findViewById(R.id.tv_answser).getVisibility());
        first.performClick();
        idle();
        // row() is looked up again after each click because the click rebinds the row; one click
        // shows the answer, a second hides it.
        assertEquals(View.VISIBLE, row(faqs, 0).findViewById(R.id.tv_answser).getVisibility());
        row(faqs, 0).performClick();
        idle();
        assertEquals(View.GONE, row(faqs, 0).findViewById(R.id.tv_answser).getVisibility());

        click(main, R.id.ll_huzhu);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(MutualDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The plan card starts the plan details with plan_id 1, the member's plan.
        assertEquals(1, details.getIntExtra("plan_id", 0));
    }

    @Test
    public void homeWithoutPlanShowsPlaceholderAndPlanCardDoesNothing() throws IOException {
        // A newly registered member has no plan; storing the token in carsafedata lets
        // LoginActivity go straight on to MainActivity.
        String token = newMember("13912346006");
        context().getSharedPreferences("carsafedata", 0).edit().putString("token", token).commit();
        MainActivity main = follow(start(LoginActivity.class), MainActivity.class);
        waitFor(() -> text(main, R.id.tv_publish_year).endsWith("期"));
        settled();
        assertEquals(View.GONE, main.findViewById(R.id.rl_riqi).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_info).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_jine).getVisibility());
        // Earlier starts are cleared so the null check below sees only what the card click
        // started.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.ll_huzhu);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void faqListPagesToTheEndAndExpands() {
        MainActivity main = home();
        click(main, R.id.tv_gengduo);
        MoreActivity more = follow(main, MoreActivity.class);
        RecyclerView list = more.findViewById(R.id.rl_more_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // failedLoadMore() leaves the list at 10 and rebinds its last row, so the scroll below
        // asks for page 2 again.
        failedLoadMore(list);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        // Row 12 is the last of 10 + 3; it expands like the home FAQ rows.
        View last = row(list, 12);
        last.performClick();
        idle();
        assertEquals(View.VISIBLE, row(list, 12).findViewById(R.id.tv_answser).getVisibility());
    }

    @Test
    public void callCustomerServiceAsksForThePermissionFirst() {
        // Granted as the start-up request would grant them; CALL_PHONE is not among them, so the
        // first click must ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivity main = home();
        ShadowToast.reset();
        click(main, R.id.iv_kefu);
        // The click asked only for CALL_PHONE; clearing the queue means the null check later sees
        // no call was started.
        shadowOf(main).clearNextStartedActivities();
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Answering denied plays the system dialog; the toast is the no_permission string filled
        // with 网络、电话.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(main.getString(R.string.no_permission, "网络、电话"), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Once CALL_PHONE is granted the click calls at once, with no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(main, R.id.iv_kefu);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // ACTION_CALL on the tel: uri of the service number.
        assertEquals(Uri.parse("tel:4008001234"), call.getData());

        // Storage has nothing to do with a call: without it the call still starts.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main, R.id.iv_kefu);
        assertEquals(Intent.ACTION_CALL, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void productEncyclopediaOpensGroupsChildrenAndArticles() {
        MainActivity main = home();
        click(main, R.id.ll_chanpin_baike);
        ChanpinbaikeActivity list = follow(main, ChanpinbaikeActivity.class);
        RecyclerView groups = list.findViewById(R.id.rl_recyview);
        // The encyclopedia has 4 groups.
        waitFor(() -> groups.getAdapter().getItemCount() == 4);
        assertEquals("1互助计划介绍", text(row(groups, 0), R.id.tv_text_info));

        RecyclerView children = row(groups, 1).findViewById(R.id.rl_item_clerview);
        // A group's child list starts folded; clicking the group unfolds it with 3 children.
        assertEquals(View.GONE, children.getVisibility());
        row(groups, 1).performClick();
        idle();
        // Looked up again because the click rebinds the group's row.
        RecyclerView opened = row(groups, 1).findViewById(R.id.rl_item_clerview);
        assertEquals(View.VISIBLE, opened.getVisibility());
        assertEquals(3, opened.getAdapter().getItemCount());
        View child = row(opened, 0);
        assertEquals("车辆损失", text(child, R.id.tv_item_text_info));
        child.performClick();
        idle();
        // The article is started by the encyclopedia screen, hence follow(list, ...).
        ChanpinbaikedetailsActivity article = follow(list, ChanpinbaikedetailsActivity.class);
        waitFor(() -> "车辆损失".equals(text(article, R.id.tv_info_title)));
        assertTrue(text(article, R.id.tv_info).contains("因碰撞、倾覆等意外造成的本车损失。"));

        row(groups, 0).performClick();
        idle();
        // Group 0's click starts a screen carrying id 1 instead of unfolding.
        Intent intro = shadowOf(list).getNextStartedActivity();
        assertEquals(1, intro.getIntExtra("id", 0));
    }

    @Test
    public void repairShopsSortFilterPageAndRefresh() {
        MainActivity main = home();
        // The position is set before the list opens, so distance sorting and shown distances have
        // a point to measure from.
        locate(main, 22.535, 114.022);
        click(main, R.id.ll_xiulichang);
        RepairCarActivity shops = follow(main, RepairCarActivity.class);
        RecyclerView list = shops.findViewById(R.id.rl_car_celerview);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("深南汽车维修中心", text(row(list, 0), R.id.tv_name));
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        row(list, 0); // back at the top, so the new order's first page is not paged on at once

        click(shops, R.id.ll_paixu);
        clickInPopup(R.id.tv_item_juli);
        waitFor(() -> "福田精工汽修".equals(text(row(list, 0), R.id.tv_name)));
        // Distance sort puts the nearest shop first and begins each address with digits, m and a
        // bar.
        assertTrue(text(row(list, 0), R.id.tv_adress).matches("\\d+m\\|.*"));
        // The list starts over with the first page (its rows all fit on the screen, so the next one may follow).
        JsonArray firstPage = call("Repairer/getRepairerList", "token", MEMBER_TOKEN, "sort", "distance",
                "lat", "22.535", "lng", "114.022").getAsJsonObject("data").getAsJsonArray("list");
        // The adapter's first 10 names must equal the server's first distance page in order,
        // showing the list was replaced and not appended.
        for (int p = 0; p < 10; p++) {
            assertEquals(firstPage.get(p).getAsJsonObject().get("name").getAsString(),
                    ((RepairCarAdapter) list.getAdapter()).getData().get(p).getName());
        }
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        SwipeRefreshLayout swipe = shops.findViewById(R.id.swipe_refresh_view);
        row(list, 0);
        // A real drag; after it the list holds only the first page again.
        pullToRefresh(swipe);
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(10, list.getAdapter().getItemCount());

        click(shops, R.id.ll_paixu);
        // Score sort.
        clickInPopup(R.id.tv_item_pingfen);
        waitFor(() -> "深南汽车维修中心".equals(text(row(list, 0), R.id.tv_name)));
        assertEquals("南山一汽大众4S店", text(row(list, 1), R.id.tv_name));
        // Scores fall in order: 5.0 at row 3, 4.0 at row 4.
        assertEquals("5.0", text(row(list, 3), R.id.tv_name2));
        assertEquals("4.0", text(row(list, 4), R.id.tv_name2));
        // Rows reused while scrolling show their own shop's stars and tags only.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            RepairCarBean.DataBean.ListBean shop = ((RepairCarAdapter) list.getAdapter()).getData().get(p);
            View r = row(list, p);
            // shown() counts visible views, so a row must show as many stars as its score and as
            // many tags as it has, none left over from a reused row.
            assertEquals(shop.getScore(), shown(r, R.id.iv_red_xing1, R.id.iv_red_xing2, R.id.iv_red_xing3, R.id.iv_red_xing4, R.id.iv_red_xing5));
            assertEquals(shop.getTags().size(), shown(r, R.id.tv_tag1, R.id.tv_tag2, R.id.tv_tag3, R.id.tv_tag4));
        }

        click(shops, R.id.ll_zizhi);
        RecyclerView qualifs = popup().findViewById(R.id.rl_zizhi_view);
        // Qualification item 2 leaves 4 shops, and the header shows its name 4S店.
        row(qualifs, 2).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("4S店", text(shops, R.id.tv_zizhi));

        click(shops, R.id.ll_adress);
        View regions = popup();
        RecyclerView provinces = regions.findViewById(R.id.rl_adress_sheng);
        waitFor(() -> provinces.getAdapter().getItemCount() > 0);
        // Province, city and area are picked in turn, each column loading after the previous pick;
        // confirming leaves 2 shops.
        row(provinces, 0).performClick();
        RecyclerView cities = regions.findViewById(R.id.rl_adress_shi);
        waitFor(() -> cities.getAdapter().getItemCount() > 0);
        row(cities, 0).performClick();
        RecyclerView areas = regions.findViewById(R.id.rl_adress_qu);
        waitFor(() -> areas.getAdapter().getItemCount() > 0);
        row(areas, 0).performClick();
        regions.findViewById(R.id.tv_adress_ok).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("广东省深圳市", text(shops, R.id.tv_city));
        assertEquals("南山一汽大众4S店", text(row(list, 1), R.id.tv_name));

        // Another province, confirmed without a city: the earlier city is dropped.
        click(shops, R.id.ll_adress);
        View again = popup();
        row(again.findViewById(R.id.rl_adress_sheng), 1).performClick();
        settled();
        // Confirmed with only the second province picked: the header shows the province alone and
        // 1 shop is left.
        again.findViewById(R.id.tv_adress_ok).performClick();
        idle();
        assertEquals("浙江省", text(shops, R.id.tv_city));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("滨江本田4S店", text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void repairShopsAskAgainForAPageThatFailed() {
        MainActivity main = home();
        click(main, R.id.ll_xiulichang);
        RepairCarActivity shops = follow(main, RepairCarActivity.class);
        RecyclerView list = shops.findViewById(R.id.rl_car_celerview);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The retry check of the FAQ list, on the shop list without a position set.
        failedLoadMore(list);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void repairShopDetailsShowInfoAndCases() {
        RepairCarDetailsActivity shop = firstShop();
        assertEquals("深圳市南山区科技园南路12号", text(shop, R.id.tv_adress));
        assertEquals("5.0", text(shop, R.id.tv_name2));
        assertEquals("钣金喷漆", text(shop, R.id.tv_tag1));
        assertEquals("免费接送", text(shop, R.id.tv_tag4));
        assertFalse(text(shop, R.id.tv_desc).isEmpty());
        // 7.1km is the distance from the Futian position set in firstShop() to this shop.
        assertEquals("7.1km", text(shop, R.id.tv_juli));
        Banner<?, ?> banner = shop.findViewById(R.id.bn_banner);
        assertEquals(3, banner.getAdapter().getRealCount());

        // The 案例 tab shows 10 cases and hides the description and the record block; the 介绍 tab
        // brings the description back.
        click(shop, R.id.tv_anli);
        RecyclerView cases = shop.findViewById(R.id.rl_anli_clerview);
        assertEquals(View.VISIBLE, cases.getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.tv_desc).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.ll_jilu).getVisibility());
        assertEquals(10, cases.getAdapter().getItemCount());
        assertFalse(text(row(cases, 0), R.id.tv_brand_name).isEmpty());
        click(shop, R.id.tv_jieshao);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.tv_desc).getVisibility());
    }

    @Test
    public void navigateToShopInAppOrWithAnInstalledMapApp() {
        RepairCarDetailsActivity shop = firstShop();
        click(shop, R.id.ll_daohang);
        // With no map app installed, the in-app route page is used, from the host's position
        // (22.535, 114.022) to the shop's (22.5405, 113.953).
        AmapNaviParams route = AmapNaviPage.getLastParams();
        assertNotNull(route);
        assertEquals(22.535, route.getStart().getCoordinate().latitude, 1e-9);
        assertEquals(114.022, route.getStart().getCoordinate().longitude, 1e-9);
        assertEquals(22.5405, route.getEnd().getCoordinate().latitude, 1e-9);
        assertEquals(113.953, route.getEnd().getCoordinate().longitude, 1e-9);

        // With map apps installed the same click shows a chooser popup instead.
        install("com.autonavi.minimap");
        install("com.baidu.BaiduMap");
        click(shop, R.id.ll_daohang);
        View chooser = popup();
        chooser.findViewById(R.id.item_gaode).performClick();
        Intent gaode = shadowOf(shop).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", gaode.getPackage());
        // The Gaode intent targets its package with an amapuri route to the shop's latitude and
        // longitude.
        assertTrue(gaode.getData().toString().startsWith("amapuri://route/plan/?sname=我的位置&dlat=22.5405&dlon=113.953"));

        click(shop, R.id.ll_daohang);
        chooser = popup();
        // Baidu is removed after the chooser opened, so its item finds no app and toasts instead
        // of starting one.
        shadowOf(shop.getPackageManager()).deletePackage("com.baidu.BaiduMap");
        shadowOf(shop).clearNextStartedActivities();
        chooser.findViewById(R.id.item_baidu).performClick();
        idle();
        assertEquals("您尚未安装百度地图", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void navigateBeforeTheShopHasComeDoesNothing() {
        // The details request fails, so no shop data loads; the property is put back before the
        // click.
        System.setProperty("carsafe.server", "http://127.0.0.1:1");
        RepairCarDetailsActivity shop = start(RepairCarDetailsActivity.class,
                new Intent(context(), RepairCarDetailsActivity.class).putExtra("id", 1));
        settled();
        System.setProperty("carsafe.server", backend.url(""));
        click(shop, R.id.ll_daohang);
        // No route params: without shop data the navigation click does nothing.
        assertNull(AmapNaviPage.getLastParams());
    }

    @Test
    public void fuelPageLoadsOilUrlAndAnswersItsBridge() throws Exception {
        MainActivity main = home();
        locate(main, 22.535, 114.022);
        click(main, R.id.ll_jiayou);
        WebviewActivity fuel = follow(main, WebviewActivity.class);
        assertEquals("优惠加油", text(fuel, R.id.title));
        // The WebView is found by walking lin_web's view tree.
        WebView web = findWebView(fuel.findViewById(R.id.lin_web));
        assertEquals(backend.url("/static/oil.html"), shadowOf(web).getLastLoadedUrl());
        // androidapp is the name the page's bridge object is registered under.
        Object bridge = shadowOf(web).getJavascriptInterface("androidapp");

        call(bridge, "ShareDetails", "1301");
        // ShareDetails starts the event details with help_id as the string passed in.
        Intent event = shadowOf(fuel).getNextStartedActivity();
        assertEquals(EventDetailsActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("1301", event.getStringExtra("help_id"));

        // openLocation takes comma-separated key=value pairs; with no map app it routes in-app
        // from the host's position to that point, named by address.
        call(bridge, "openLocation", "lat=22.55,lng=114.05,name=中石化,address=福田加油站");
        AmapNaviParams route = AmapNaviPage.getLastParams();
        assertEquals(22.55, route.getEnd().getCoordinate().latitude, 1e-9);
        assertEquals(114.05, route.getEnd().getCoordinate().longitude, 1e-9);
        assertEquals("福田加油站", route.getEnd().getName());
        assertEquals(22.535, route.getStart().getCoordinate().latitude, 1e-9);

        // With a map app installed, the page's call (on the bridge's own thread) offers it in the chooser.
        install("com.autonavi.minimap");
        Method open = bridge.getClass().getMethod("openLocation", String.class);
        open.setAccessible(true);
        Throwable[] thrown = new Throwable[1];
        // The bridge method runs on a plain thread, as a page's call does; a throwable is kept and
        // checked null after join.
        Thread js = new Thread(() -> {
            try {
                open.invoke(bridge, "lat=22.55,lng=114.05,name=中石化,address=福田加油站");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        js.start();
        js.join();
        // idle() runs what the call posted to the main thread, which shows the chooser titled with
        // the place name.
        idle();
        assertNull(thrown[0]);
        assertEquals("中石化", text(popup(), R.id.title));

        call(bridge, "back");
        // back finishes the web page.
        assertTrue(fuel.isFinishing());
    }

    @Test
    public void usedCarShopPagesAndSavesAPicture() {
        MainActivity main = home();
        click(main, R.id.carshopbanner);
        CarShopActivity shop = follow(main, CarShopActivity.class);
        RecyclerView list = shop.findViewById(R.id.rl_shop_clerview);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Prices show in 万 with ￥.
        assertEquals("￥8.58万", text(row(list, 0), R.id.tv_price));
        scrollToEnd(list);
        // 14 = the first page's 10 plus 4 from the second.
        waitFor(() -> list.getAdapter().getItemCount() == 14);

        row(list, 0).performClick();
        idle();
        // Clicking a car opens the big-picture dialog with its save button.
        BigImageDialog big = dialog(BigImageDialog.class);
        // A failed download closes the loading spinner and says so.
        System.setProperty("carsafe.server", "http://127.0.0.1:1");
        big.findViewById(R.id.saveimg).performClick();
        waitForToast("下载失败");
        System.setProperty("carsafe.server", backend.url(""));
        // The latest dialog is the loading spinner, closed after the failed download.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        big.findViewById(R.id.saveimg).performClick();
        waitForToast("下载成功，下载位置：文件管理/手机/Download文件夹下");
        // The picture lands in the public Downloads folder and must not be empty.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertTrue(saved != null && saved.length > 0 && saved[0].length() > 0);
    }

    /** The first load-more adds the second page; a failed one is asked for again. */
    @Test
    public void usedCarsSecondPageFollowsTheFirstAfterAFailure() {
        RecyclerView list = carShop().findViewById(R.id.rl_shop_clerview);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        failedLoadMore(list);
        scrollToEnd(list); // this load-more alone reaches the server
        // Requests are made to fail while the list is laid out again; the count must still be 14 =
        // 10 + 4, from the one load-more.
        System.setProperty("carsafe.server", "http://127.0.0.1:1");
        settled();
        layout(list);
        settled();
        System.setProperty("carsafe.server", backend.url(""));
        assertEquals(14, list.getAdapter().getItemCount());
    }

    @Test
    public void valuationNeedsACarThenSendsIt() {
        CarShopActivity shop = carShop();
        click(shop, R.id.ll_guche);
        GGuCheDialog valuation = dialog(GGuCheDialog.class);
        RecyclerView cars = valuation.findViewById(R.id.rl_guche_clerview);
        waitFor(() -> cars.getAdapter().getItemCount() > 1);
        ShadowToast.reset();
        valuation.findViewById(R.id.tv_submit_ok).performClick();
        // With no car chosen the submit toasts at once, so no wait is needed.
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());

        row(cars, 0).performClick();
        // With row 0 picked the submit sends the valuation and closes the dialog.
        valuation.findViewById(R.id.tv_submit_ok).performClick();
        waitForToast("提交成功，估价师将尽快与您联系");
        assertFalse(valuation.isShowing());
    }

    @Test
    public void addCarForValuationWithLicencePhotoPickersAndRegion() throws IOException {
        CarShopActivity shop = carShop();
        click(shop, R.id.ll_guche);
        GGuCheDialog valuation = dialog(GGuCheDialog.class);
        RecyclerView cars = valuation.findViewById(R.id.rl_guche_clerview);
        waitFor(() -> cars.getAdapter().getItemCount() > 1);
        // The last row of the car list is the add-car item.
        row(cars, cars.getAdapter().getItemCount() - 1).findViewById(R.id.ll_dialog_add_car).performClick();
        AddCarInfoActivity add = follow(shop, AddCarInfoActivity.class);
        assertFalse(valuation.isShowing());
        // Submitting the empty form first asks for the licence photo.
        assertEquals("请上传行驶证", toastOn(add, R.id.submit_Assess_Car));

        type(add, R.id.et_car_owner, "李四");
        click(add, R.id.iv_up_image);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // As in photo() of HelpJobsTest: a JPEG is written where the camera uri points and
        // RESULT_OK is sent with no data.
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(new File(add.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment()));
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // the OCR stand-in recognises nothing: its answer empties the form, left to be typed
        waitFor(() -> text(add, R.id.et_car_owner).isEmpty());
        // With the photo present, the owner's name is checked next.
        assertEquals("车主姓名不能为空", toastOn(add, R.id.submit_Assess_Car));

        settled();
        click(add, R.id.tv_m_car_type);
        // Index 1 of the type wheel is 营运.
        pick(1);
        assertEquals("营运", text(add, R.id.tv_m_car_type));
        click(add, R.id.tv_m_car_brand);
        pick(1); // 丰田 first: its series then make way for 大众's
        settled();
        click(add, R.id.tv_m_car_brand);
        pick(0);
        assertEquals("大众", text(add, R.id.tv_m_car_brand));
        settled();
        assertEquals(3, ((Spinner) add.findViewById(R.id.sp_series_id)).getAdapter().getCount());
        // The series picker may open before 大众's series arrive; each early one is dismissed and it
        // is opened again until it lists 3.
        waitFor(() -> {
            click(add, R.id.tv_m_car_series);
            boolean loaded = pickerSize() == 3;
            if (!loaded) {
                ShadowDialog.getLatestDialog().dismiss();
            }
            return loaded;
        });
        pick(0);
        assertEquals("朗逸", text(add, R.id.tv_m_car_series));

        click(add, R.id.rl_time_data);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based: 4 is May, shown as 2020-5-1 without zero padding.
        date.updateDate(2020, 4, 1);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2020-5-1", text(add, R.id.tv_time_data));

        click(add, R.id.rl_adress_city);
        IntentForResult cityAsk = shadowOf(add).getNextStartedActivityForResult();
        // CityActivity is built by hand from the request; picking in the area column, the last
        // one, finishes it.
        CityActivity city = start(CityActivity.class, cityAsk.intent);
        for (int id : new int[]{R.id.rl_adress_sheng, R.id.rl_adress_shi, R.id.rl_adress_qu}) {
            RecyclerView column = city.findViewById(id);
            waitFor(() -> column.getAdapter().getItemCount() > 0);
            row(column, 0).performClick();
        }
        assertTrue(city.isFinishing());
        shadowOf(add).receiveResult(cityAsk.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("广东省深圳市南山区", text(add, R.id.tv_adress_city));

        // Typed again because the recognition answer emptied the form.
        type(add, R.id.et_car_owner, "李四");
        type(add, R.id.et_car_card, "粤B67890");
        type(add, R.id.et_frame_num, "LSVNV2182E2100099");
        type(add, R.id.et_use_type, "非营运");
        type(add, R.id.et_engine_num, "CSS654321");
        click(add, R.id.submit_Assess_Car);
        waitForToast("提交成功，估价师将尽快与您联系");
        assertTrue(add.isFinishing());
    }

    // ---- the way there ----

    private MainActivity home() {
        loggedIn();
        // The member has answered the start-up permission request, so the host's location runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivity main = follow(start(LoginActivity.class), MainActivity.class);
        // The period label ending in 期 marks that main's home data has arrived.
        waitFor(() -> text(main, R.id.tv_publish_year).endsWith("期"));
        return main;
    }

    private CarShopActivity carShop() {
        MainActivity main = home();
        click(main, R.id.carshopbanner);
        return follow(main, CarShopActivity.class);
    }

    /** Home → repair shops (located in Futian) → the first shop's details, loaded. */
    private RepairCarDetailsActivity firstShop() {
        MainActivity main = home();
        locate(main, 22.535, 114.022);
        click(main, R.id.ll_xiulichang);
        RepairCarActivity shops = follow(main, RepairCarActivity.class);
        RecyclerView list = shops.findViewById(R.id.rl_car_celerview);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        idle();
        RepairCarDetailsActivity shop = follow(shops, RepairCarDetailsActivity.class);
        // Waits for both the name and the cases, so tests can read either at once.
        waitFor(() -> "深南汽车维修中心".equals(text(shop, R.id.tv_name)));
        RecyclerView cases = shop.findViewById(R.id.rl_anli_clerview);
        waitFor(() -> cases.getAdapter().getItemCount() > 0);
        return shop;
    }

    /** The host's AMap fix, as the location SDK hands it over. */
    private static void locate(MainActivity main, double lat, double lng) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setProvince("广东省");
        fix.setCity("深圳市");
        fix.setDistrict("福田区");
        fix.setStreet("深南大道");
        // Called straight on MainActivity, whose handler stores the position in MyApplication's
        // static fields, cleared after each test.
        main.onLocationChanged(fix);
    }

    /**
     * Registers and logs in through the API, each step needing its own SMS code, which the backend
     * keeps per phone in smsCodes; returns the login token.
     */
    private static String newMember(String phone) throws IOException {
        call("login/get_reg_code", "phone", phone);
        call("Login/register", "phone", phone, "sms_code", backend.smsCodes.get(phone));
        call("login/get_login_code", "phone", phone);
        return call("Login/login", "phone", phone, "sms_code", backend.smsCodes.get(phone))
                .getAsJsonObject("data").get("token").getAsString();
    }

    private <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Reads only from's own started queue and does not idle first, so the start must already
        // have happened.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    /** The laid-out row view at an adapter position (scrolled into view first). */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A scroll request alone leaves the holder unbound; layout() forces the measure and layout
        // pass that binds it.
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** A load-more that fails on the network: the toast, the list as it was, its last row shown again to retry. */
    private static void failedLoadMore(RecyclerView list) {
        int before = list.getAdapter().getItemCount();
        System.setProperty("carsafe.server", "http://127.0.0.1:1");
        ShadowToast.reset();
        scrollToEnd(list);
        waitForToast("请求失败");
        System.setProperty("carsafe.server", backend.url(""));
        assertEquals(before, list.getAdapter().getItemCount());
        // before − 1 is the last row, e.g. 9 of a 10-row page; rebinding it lets the next scroll
        // ask for the page again.
        list.getAdapter().notifyItemChanged(before - 1);
    }

    /**
     * Counts how many of ids are VISIBLE in row; GONE and INVISIBLE both count 0.
     */
    private static int shown(View row, int... ids) {
        int n = 0;
        for (int id : ids) {
            n += row.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Unlike HelpJobsTest's version, this also lays the list out through row().
        row(list, list.getAdapter().getItemCount() - 1);
        idle();
    }

    /**
     * Measures the whole window at its own size, or 480×800 when it has none yet, then lays it
     * out, since no frame is drawn here.
     */
    private static void layout(View v) {
        idle();
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() > 0 ? root.getWidth() : 480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    private static View popup() {
        // The latest PopupWindow shown from any activity; it must still be showing, and is laid
        // out so its lists have rows.
        android.widget.PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(shown.isShowing());
        View content = shown.getContentView();
        layout(content);
        return content;
    }

    private static void clickInPopup(int id) {
        popup().findViewById(id).performClick();
        idle();
    }

    /** Drags the list down past the refresh distance, as a finger would. */
    private static void pullToRefresh(SwipeRefreshLayout swipe) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        // Down at y = 10, ten moves 60 px apart up to y = 610, then up there: a 600 px drag.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610, 0));
        // isRefreshing is already true once the release passed the refresh distance.
        assertTrue(swipe.isRefreshing());
        // the spinner settles (an animation Robolectric doesn't draw); its end starts the refresh
        for (int i = 0; i < swipe.getChildCount(); i++) {
            View child = swipe.getChildAt(i);
            // CircleImageView is package-private in SwipeRefreshLayout, so it is matched by simple
            // name and its onAnimationEnd reached by reflection.
            if (child.getClass().getSimpleName().equals("CircleImageView")) {
                try {
                    Method end = View.class.getDeclaredMethod("onAnimationEnd");
                    end.setAccessible(true);
                    end.invoke(child);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        idle();
    }

    private static <T extends Dialog> T dialog(Class<T> cls) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches newest first and skips dismissed dialogs, so the latest showing one of cls is
        // returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (cls.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return cls.cast(shown.get(i));
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " shown");
    }

    /** Turns the shown option picker's wheel to index and confirms. */
    private static void pick(int index) {
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = findWheel(picker.getWindow().getDecorView());
        wheel.setValue(index);
        // tv_finish confirms the picker.
        picker.findViewById(R.id.tv_finish).performClick();
        idle();
    }

    private static int pickerSize() {
        NumberPicker wheel = findWheel(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        String[] shown = wheel.getDisplayedValues();
        // A null list or a single empty entry means the wheel has no options yet, counted as 0.
        return shown == null || shown.length == 1 && shown[0].isEmpty() ? 0 : shown.length;
    }

    /**
     * Depth-first search; returns the first NumberPicker found, or null.
     */
    private static NumberPicker findWheel(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                NumberPicker found = findWheel(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search; returns the first WebView found, or null.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Calls a method of the page's JS object as the page would. */
    private static void call(Object bridge, String name, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        // The bridge methods called here take only strings, so the signature is one String per
        // argument.
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(name, types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        idle();
    }

    /**
     * Adds the package to Robolectric's package manager so installed-app checks find it.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(context().getPackageManager()).installPackage(info);
    }

    private static void writeJpeg(File file) throws IOException {
        // A 64×48 bitmap compressed to JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
