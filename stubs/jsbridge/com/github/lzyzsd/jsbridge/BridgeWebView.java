// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.BridgeWebView (that library is not served): a
// WebView (JavaScript on) usable from a layout. The page sends messages with
// window.WebViewJavascriptBridge.send(data); they go to the default handler on the main thread,
// and its answer is handed back to window.onBridgeResponse(data) when the page defines that
// function.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

public class BridgeWebView extends WebView {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
        addJavascriptInterface(new Bridge(), "WebViewJavascriptBridge");
    }

    /** The handler for every message the page sends. */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    private final class Bridge {
        @JavascriptInterface
        public void send(final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = defaultHandler;
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String response) {
                            String quoted = JSONObject.quote(response == null ? "" : response);
                            evaluateJavascript("window.onBridgeResponse && window.onBridgeResponse(" + quoted + ");", null);
                        }
                    });
                }
            });
        }
    }
}
