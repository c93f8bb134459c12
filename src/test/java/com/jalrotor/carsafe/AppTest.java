/*
 * Base class for Robolectric tests, with the main looper paused so queued work runs only when a
 * test calls idle. Before each test it starts a local Backend once and reuses it, then points the
 * app at it through the carsafe.server system property. After each test it drains the looper and
 * destroys every activity opened through start. Helpers drive screens (click, type, text, toast
 * checks), wait for replies (waitFor polls the looper, settled waits for the app's OkHttp client
 * to go idle), read visible texts, and post forms straight to the backend with call.
 */
package com.jalrotor.carsafe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.jalrotor.carsafe.utils.OkGoUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Shared set-up of the app's tests: the backend stand-in on a free port, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    public static final String MEMBER_TOKEN = "seed-member-token";
    protected static Backend backend;
    /**
     * Each activity controller built by start, kept so closeActivities can tear each one down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            // Port 0 lets the system pick a free port; the field is static, so later tests reuse
            // this backend.
            backend = Backend.start(0);
        }
        // Set before every test, so each activity started afterwards sees the backend's base
        // address.
        System.setProperty("carsafe.server", backend.url(""));
    }

    @After
    public void closeActivities() {
        idle(); // lets ButterKnife's click guard re-enable clicks before the looper is reset
        for (ActivityController<?> c : controllers) {
            try {
                // Each activity goes through pause, stop and destroy; an exception from one is
                // ignored so the rest still close.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores the seed member's token as the app's login does. */
    protected void loggedIn() {
        // commit rather than apply, so the token is written before the test goes on.
        context().getSharedPreferences("carsafedata", Context.MODE_PRIVATE).edit()
                .putString("token", MEMBER_TOKEN).commit();
    }

    protected <T extends Activity> T start(Class<T> cls, android.content.Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        controllers.add(c);
        // setup takes the activity through creation to resumed and visible; the idle after it runs
        // work posted while starting.
        c.setup();
        idle();
        return c.get();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies from the backend come on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after ten seconds; it checks about every 20 ms, each time after draining the
        // looper so posted callbacks can change the condition.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until every request the app sent has been answered and its reply handled. */
    protected static void settled() {
        okhttp3.Dispatcher dispatcher;
        try {
            // The client method of OkGoUtils is reached by reflection with setAccessible;
            // invoke(null) requires it to be static.
            Method client = OkGoUtils.class.getDeclaredMethod("client");
            client.setAccessible(true);
            dispatcher = ((OkHttpClient) client.invoke(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // No running calls means every response has arrived; the final idle runs the callbacks
        // they posted to the main thread.
        waitFor(() -> dispatcher.runningCallsCount() == 0);
        idle();
    }

    protected static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text stops counting
        // once another appears.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews, so labels and typed values are included; empty
        // texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Clicks the view and returns the toast it shows (null for none). */
    protected static String toastOn(Activity a, int id) {
        // Reset first so a toast from an earlier step is not mistaken for this click's toast.
        ShadowToast.reset();
        click(a, id);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Sets the text directly: text watchers fire, but no key events are sent.
     */
    protected static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The backend's JSON answer to a form POST of path (under /api/) with the given name/value pairs. */
    protected static JsonObject call(String path, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        // form holds name and value pairs in turn; an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(backend.url("/api/" + path)).post(body.build()).build();
        // A separate client, so these calls never count toward settled's dispatcher;
        // try-with-resources closes the response.
        try (okhttp3.Response r = new OkHttpClient().newCall(request).execute()) {
            // Throws if the reply body is not a JSON object.
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static String screen(Activity a) {
        // Joins the visible texts of the whole window with " | " between them.
        return String.join(" | ", texts(a.getWindow().getDecorView()));
    }
}
