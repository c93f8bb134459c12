/*
 * Exercises the web screens' JavaScript bridges under Robolectric without running page script:
 * each test first goes through open, which logs in, starts the screen with the url extra, fires
 * onPageFinished by hand and expects the member token at the page's token handler. Bridge calls go
 * through answer, and the app's replies are read back by handlerArgs from the last script the web
 * view evaluated. payAndRenew and regionPhotoAndBack take the method prefix so the jiayou screen
 * reuses them under androidapp.
 */
package com.jalrotor.carsafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrotor.carsafe.ui.activity.CityActivity;
import com.jalrotor.carsafe.ui.activity.HuzhuwebActivity;
import com.jalrotor.carsafe.ui.activity.JiaYouWebActivity;
import com.jalrotor.carsafe.wight.DWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

/** The two H5 screens and what their bridges do when the page calls them. */
public class WebBridgeJobsTest extends AppTest {

    /** Token to the page, region picked in CityActivity, a photo uploaded, back. */
    @Test
    public void huzhuPageGetsTokenRegionAndPhoto() throws Exception {
        HuzhuwebActivity web = open(HuzhuwebActivity.class, "/static/huzhu.html");
        regionPhotoAndBack(web, "");
    }

    /** Payment and renew fetch the plan's pay parameters and hand them to WeChat Pay. */
    @Test
    public void huzhuPayAndRenewReachWXPay() throws Exception {
        payAndRenew(open(HuzhuwebActivity.class, "/static/huzhu.html"), "");
    }

    /** The same calls under the namespace androidapp, with its title and its second web view. */
    @Test
    public void jiayouPageUnderAndroidappNamespace() throws Exception {
        Intent in = new Intent().putExtra("title", "加油服务");
        JiaYouWebActivity web = open(JiaYouWebActivity.class, "/static/jiayou.html", in);
        assertEquals("加油服务", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals(backend.url("/static/jiayou.html"),
                shadowOf((WebView) web.findViewById(R.id.jswebview)).getLastLoadedUrl());
        DWebView page = web.findViewById(R.id.webview);
        assertEquals(0, answer(page, "androidapp.test", "{\"data\":\"hi\"}").getInt("code"));
        assertEquals(0, answer(page, "androidapp.openLocation", "{\"data\":{\"lat\":22.5}}").getInt("code"));
        // On this screen an unprefixed payment answers code -1, while the androidapp. names above
        // answer 0.
        assertEquals(-1, answer(page, "payment", "{\"data\":{\"plan_id\":2}}").getInt("code"));
        payAndRenew(web, "androidapp.");
        regionPhotoAndBack(web, "androidapp.");
    }

    private <T extends Activity> T open(Class<T> cls, String path) throws Exception {
        return open(cls, path, new Intent());
    }

    /** Opens the screen as an intent would, and lets its page finish loading. */
    private <T extends Activity> T open(Class<T> cls, String path, Intent in) throws Exception {
        loggedIn();
        String url = backend.url(path);
        T web = start(cls, in.setClass(context(), cls).putExtra("url", url));
        DWebView page = web.findViewById(R.id.webview);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // A secure page with the bridge loads no plain-HTTP script.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // Robolectric's web view loads nothing, so the client's onPageFinished is called by hand;
        // the check below expects the app to answer it by calling the page's token handler.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        idle();
        assertEquals(MEMBER_TOKEN, handlerArgs(page, "token").getString(0));
        return web;
    }

    private void payAndRenew(Activity web, String ns) throws Exception {
        DWebView page = web.findViewById(R.id.webview);
        // Clearing hz_price first makes the check below prove this call set it: plan 2 gives
        // 298.00, and the toast asking to install WeChat is where the flow stops here.
        MyApplication.hz_price = "";
        pageCall(page, ns + "payment", "{\"data\":{\"plan_id\":2}}", "请先安装微信");
        assertEquals("298.00", MyApplication.hz_price);
        // Plan 1 answers with the no-payment-needed toast; hz_price is not cleared before it, so
        // its value there is left unchecked.
        pageCall(page, ns + "payment", "{\"data\":{\"plan_id\":1}}", "该计划无需支付");
        MyApplication.hz_price = "";
        pageCall(page, ns + "renew", "{\"data\":{\"plan_id\":4}}", "请先安装微信");
        assertEquals("298.00", MyApplication.hz_price);
        pageCall(page, ns + "renew", "{\"data\":{\"plan_id\":1}}", "该计划暂不需要续期");
    }

    private void pageCall(DWebView page, String method, String args, String toast) throws Exception {
        // Toasts are reset first so waitForToast cannot match one left by an earlier call; the
        // bridge answers code 0 at once and the outcome shows only in the toast.
        ShadowToast.reset();
        assertEquals(0, answer(page, method, args).getInt("code"));
        waitForToast(toast);
    }

    private void regionPhotoAndBack(Activity web, String ns) throws Exception {
        DWebView page = web.findViewById(R.id.webview);
        assertEquals(0, answer(page, ns + "region", "{\"data\":{}}").getInt("code"));
        // Robolectric only records the started activity, so CityActivity is started here from that
        // intent.
        Intent toCity = shadowOf(web).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), toCity.getComponent().getClassName());
        CityActivity city = start(CityActivity.class, toCity);
        pick(city, R.id.rl_adress_sheng, "广东省");
        pick(city, R.id.rl_adress_shi, "深圳市");
        settled();
        pick(city, R.id.rl_adress_sheng, "浙江省"); // another province: 深圳市's districts go
        settled();
        assertEquals(0, ((RecyclerView) city.findViewById(R.id.rl_adress_qu)).getAdapter().getItemCount());
        // Province and city are picked again to reload the districts before 南山区 is chosen.
        pick(city, R.id.rl_adress_sheng, "广东省");
        settled();
        pick(city, R.id.rl_adress_shi, "深圳市");
        pick(city, R.id.rl_adress_qu, "南山区");
        // receiveResult hands CityActivity's result code and intent to the web screen as the
        // answer to toCity, which is how the picked region gets back.
        shadowOf(web).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        idle();
        // The app passes the picked region to the page's address handler as one JSON string:
        // province, city and area codes plus the joined name under adress.
        JSONObject region = new JSONObject(handlerArgs(page, "address").getString(0));
        assertEquals("440000", region.getString("province"));
        assertEquals("440300", region.getString("city"));
        assertEquals("440305", region.getString("area"));
        assertEquals("广东省深圳市南山区", region.getString("adress"));

        // travel with data 3 shows a chooser whose first item starts the camera; 3 is the slot
        // that comes back after the picture URL.
        answer(page, ns + "travel", "{\"data\":{\"data\":3}}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        idle();
        Intent camera = shadowOf(web).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888); // large enough to be scaled
        bitmap.eraseColor(Color.BLUE);
        // The test plays the camera: it writes the JPEG into the app's external Pictures folder
        // under the last path segment of the EXTRA_OUTPUT URI.
        File photo = new File(web.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
        try (FileOutputStream o = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // Data is null because a camera given EXTRA_OUTPUT leaves the picture in that file.
        shadowOf(web).receiveResult(camera, Activity.RESULT_OK, null);
        // The upload completes later, so the test polls until the last evaluated script names
        // getImage.
        waitFor(() -> shadowOf(page).getLastEvaluatedJavascript().contains("\"getImage\""));
        // The page gets the picture's URL with the slot it asked for (3) after it.
        String image = handlerArgs(page, "getImage").getString(0);
        assertTrue(image, image.startsWith(backend.url("/uploads/")) && image.endsWith("3"));
        // Dropping the one trailing slot character leaves the upload's URL, which the backend
        // serves back.
        HttpURLConnection c = (HttpURLConnection) new URL(image.substring(0, image.length() - 1)).openConnection();
        try (InputStream body = c.getInputStream()) {
            Bitmap sent = BitmapFactory.decodeStream(body);
            // 1600x1200 came back as 612x459: both sides times 0.3825, so the 4:3 shape is kept.
            assertEquals(612, sent.getWidth());
            assertEquals(459, sent.getHeight());
            // (306, 229) is the centre of 612x459; the loose blue and red bounds allow for JPEG
            // colour drift.
            int centre = sent.getPixel(306, 229);
            assertTrue(Integer.toHexString(centre), Color.blue(centre) > 200 && Color.red(centre) < 50);
        }

        answer(page, ns + "back", "{\"data\":{}}");
        assertTrue(web.isFinishing());
    }

    /** Clicks the row of the list that shows name, once the server's rows are there. */
    private static void pick(Activity a, int listId, String name) {
        // A one-element array carries the found row out of the lambda; only rows currently laid
        // out as children of the list are searched.
        RecyclerView list = a.findViewById(listId);
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(name)) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        row[0].performClick();
        idle();
    }

    /** What the page's window._dsbridge.call(method, args) answers. */
    private static JSONObject answer(DWebView page, String method, String args) throws Exception {
        // getMethod finds only the bridge's public call method, and setAccessible lets invoke run
        // even if the bridge's own class is not public.
        Object bridge = shadowOf(page).getJavascriptInterface(DWebView.BRIDGE_NAME);
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        JSONObject answer = new JSONObject((String) call.invoke(bridge, method, args));
        idle();
        return answer;
    }

    /** The arguments the page's function handler got from the app's last call into the page. */
    private static JSONArray handlerArgs(DWebView page, String handler) throws Exception {
        String script = shadowOf(page).getLastEvaluatedJavascript();
        // JSONObject.quote wraps the name in quotes, so for token this looks for window["token"]
        // in the script.
        assertTrue(script, script.contains("window[" + JSONObject.quote(handler) + "]"));
        String from = "f.apply(window,";
        // The arguments are the text between f.apply(window, and the last );})(): a script ending
        // f.apply(window,["abc"]);})() gives the array ["abc"].
        return new JSONArray(script.substring(script.indexOf(from) + from.length(), script.lastIndexOf(");})()")));
    }
}
