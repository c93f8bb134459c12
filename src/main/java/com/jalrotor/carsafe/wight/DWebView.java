package com.jalrotor.carsafe.wight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * A WebView with a two-way bridge to its page.
 *
 * Page to app: the page calls {@code window._dsbridge.call("namespace.method", argsJson)} (plain
 * {@code "method"} for the objects added without a namespace), where argsJson is
 * {@code {"data": value}}. The method of that name annotated with {@link JavascriptInterface} on
 * the object added for the namespace is invoked on the main thread with the value (a JSON object arrives as a
 * {@link JSONObject}, an array as a {@link JSONArray}); the call returns
 * {@code {"code":0,"data":result}}, or code -1 when there is no such method.
 *
 * App to page: {@link #callHandler} calls the page's global function of that name with the
 * arguments and hands its return value back. Calls made before the page has finished loading are
 * kept and made once it has.
 */
public class DWebView extends WebView {

    /** Name of the bridge object in the page. */
    public static final String BRIDGE_NAME = "_dsbridge";
    /** How long a call from the page waits for the main thread. */
    private static final long CALL_TIMEOUT_SECONDS = 10;

    private final Map<String, Object> javascriptObjects = new HashMap<>();
    private final List<String> pendingScripts = new ArrayList<>();
    private final List<ValueCallback<String>> pendingCallbacks = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean pageReady;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageReady = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageReady = true;
                flushPending();
            }
        });
    }

    /**
     * Makes the {@link JavascriptInterface} methods of object callable from the page under
     * namespace (null or empty: no namespace). A later object for the same namespace replaces it.
     */
    public void addJavascriptObject(Object object, String namespace) {
        String key = namespace == null ? "" : namespace;
        synchronized (javascriptObjects) {
            if (object == null) {
                javascriptObjects.remove(key);
            } else {
                javascriptObjects.put(key, object);
            }
        }
    }

    /** The object added for namespace (null or empty: no namespace), or null. */
    public Object getJavascriptObject(String namespace) {
        synchronized (javascriptObjects) {
            return javascriptObjects.get(namespace == null ? "" : namespace);
        }
    }

    /**
     * Calls the page function method(args...) and passes what it returns to handler (may be null)
     * on the main thread: a number as Integer, Long or Double, a string, a boolean, a JSONObject or
     * JSONArray, or null.
     */
    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                array.put(arg == null ? JSONObject.NULL : arg);
            }
        }
        final String script = "(function(){var f=window[" + JSONObject.quote(method) + "];"
                + "if(typeof f!=='function'){return null;}"
                + "return f.apply(window," + array.toString() + ");})()";
        final ValueCallback<String> callback = new ValueCallback<String>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onReceiveValue(String value) {
                if (handler == null) {
                    return;
                }
                Object result = parse(value);
                try {
                    handler.onValue((T) result);
                } catch (ClassCastException e) {
                    // The page answered with another type than the caller expects.
                    handler.onValue(null);
                }
            }
        };
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (pageReady) {
                    evaluateJavascript(script, callback);
                } else {
                    pendingScripts.add(script);
                    pendingCallbacks.add(callback);
                }
            }
        });
    }

    private void flushPending() {
        List<String> scripts = new ArrayList<>(pendingScripts);
        List<ValueCallback<String>> callbacks = new ArrayList<>(pendingCallbacks);
        pendingScripts.clear();
        pendingCallbacks.clear();
        for (int i = 0; i < scripts.size(); i++) {
            evaluateJavascript(scripts.get(i), callbacks.get(i));
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** The value of a JSON text (as evaluateJavascript gives it), numbers as Integer when they fit. */
    private static Object parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            if (value == JSONObject.NULL) {
                return null;
            }
            if (value instanceof Number) {
                Number number = (Number) value;
                double d = number.doubleValue();
                if (d == Math.rint(d) && !Double.isInfinite(d)) {
                    long l = number.longValue();
                    if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
                        return (int) l;
                    }
                    return l;
                }
                return d;
            }
            return value;
        } catch (JSONException e) {
            return json;
        }
    }

    /** The object the page reaches as window._dsbridge. */
    private class Bridge {

        /**
         * Runs the named method on the main thread (the page's calls arrive on a thread of their
         * own, and the methods touch the screen) and returns its answer.
         */
        @JavascriptInterface
        public String call(final String methodName, final String argsJson) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return invoke(methodName, argsJson);
            }
            FutureTask<String> task = new FutureTask<>(new Callable<String>() {
                @Override
                public String call() {
                    return invoke(methodName, argsJson);
                }
            });
            mainHandler.post(task);
            try {
                return task.get(CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            } catch (Exception e) {
                return error(e.toString());
            }
        }

        private String invoke(String methodName, String argsJson) {
            String namespace = "";
            String name = methodName == null ? "" : methodName.trim();
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                namespace = name.substring(0, dot);
                name = name.substring(dot + 1);
            }
            Object target = getJavascriptObject(namespace);
            if (target == null) {
                return error("No object for namespace \"" + namespace + "\"");
            }

            Object data = null;
            if (argsJson != null && !argsJson.isEmpty()) {
                try {
                    Object args = new JSONTokener(argsJson).nextValue();
                    if (args instanceof JSONObject && ((JSONObject) args).has("data")) {
                        data = ((JSONObject) args).get("data");
                    } else {
                        data = args;
                    }
                    if (data == JSONObject.NULL) {
                        data = null;
                    }
                } catch (JSONException e) {
                    data = argsJson;
                }
            }

            // An Object parameter is preferred, then a String one (given the value as text),
            // then none.
            Method objectArg = null;
            Method stringArg = null;
            Method noArg = null;
            for (Method method : target.getClass().getMethods()) {
                if (!method.getName().equals(name) || !method.isAnnotationPresent(JavascriptInterface.class)) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                if (types.length == 1 && types[0] == Object.class) {
                    objectArg = method;
                } else if (types.length == 1 && types[0] == String.class) {
                    stringArg = method;
                } else if (types.length == 0) {
                    noArg = method;
                }
            }
            try {
                Object result;
                if (objectArg != null) {
                    objectArg.setAccessible(true);
                    result = objectArg.invoke(target, data);
                } else if (stringArg != null) {
                    stringArg.setAccessible(true);
                    result = stringArg.invoke(target, data == null ? null : data.toString());
                } else if (noArg != null) {
                    noArg.setAccessible(true);
                    result = noArg.invoke(target);
                } else {
                    return error("No method \"" + name + "\" in namespace \"" + namespace + "\"");
                }
                JSONObject answer = new JSONObject();
                answer.put("code", 0);
                answer.put("data", result == null ? "" : result);
                return answer.toString();
            } catch (IllegalAccessException e) {
                return error(e.toString());
            } catch (InvocationTargetException e) {
                return error(String.valueOf(e.getCause()));
            } catch (JSONException e) {
                return error(e.toString());
            }
        }

        private String error(String message) {
            JSONObject answer = new JSONObject();
            try {
                answer.put("code", -1);
                answer.put("data", message);
            } catch (JSONException ignored) {
            }
            return answer.toString();
        }
    }
}
