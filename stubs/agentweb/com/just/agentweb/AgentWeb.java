// Stand-in for the AgentWeb library's com.just.agentweb.AgentWeb (that library is not served): puts
// an android.webkit.WebView (JavaScript on) with a thin progress bar into the given parent, loads
// the url, exposes Java objects to the page and goes back in the page history on Back.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

public final class AgentWeb {

    private final WebCreator webCreator;
    private final JsInterfaceHolder jsInterfaceHolder;

    AgentWeb(WebCreator webCreator) {
        this.webCreator = webCreator;
        this.jsInterfaceHolder = new JsInterfaceHolder(webCreator.getWebView());
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    /** Back goes one page back in the web history; returns whether it was used. */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        WebView webView = webCreator.getWebView();
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** The chain with(..).setAgentWebParent(..).useDefaultIndicator(..).createAgentWeb(). */
    public static final class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor;
        private int indicatorHeightDp;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** A progress bar of this colour and height (dp) on top; 0 keeps the default. */
        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            this.indicatorColor = color;
            this.indicatorHeightDp = heightDp;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            WebCreator creator = new WebCreator(activity, parent, layoutParams, indicatorColor, indicatorHeightDp);
            return new PreAgentWeb(new AgentWeb(creator));
        }
    }
}
