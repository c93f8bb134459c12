// Stand-in for the AgentWeb library's com.just.agentweb.WebCreator (that library is not served):
// makes the WebView (JavaScript and DOM storage on, links stay inside) under a thin progress bar.
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Unlike AgentWeb, where WebCreator is an interface whose create() returns the creator, this stub
 * is a concrete class. Here create() returns nothing, and it adds the frame holding the WebView
 * and progress bar to the parent only if a parent was given and the frame has no parent yet.
 */
public class WebCreator {

    private static final int DEFAULT_INDICATOR_COLOR = 0xFF1AAD19;
    private static final int DEFAULT_INDICATOR_HEIGHT_DP = 3;

    private final ViewGroup parent;
    private final ViewGroup.LayoutParams layoutParams;
    private final FrameLayout frame;
    private final WebView webView;
    private final ProgressBar indicator;

    WebCreator(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams,
               int indicatorColor, int indicatorHeightDp) {
        this.parent = parent;
        this.layoutParams = layoutParams;
        frame = new FrameLayout(activity);

        indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        indicator.setMax(100);
        indicator.setProgressTintList(ColorStateList.valueOf(
                indicatorColor != 0 ? indicatorColor : DEFAULT_INDICATOR_COLOR));
        int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                indicatorHeightDp > 0 ? indicatorHeightDp : DEFAULT_INDICATOR_HEIGHT_DP,
                activity.getResources().getDisplayMetrics());
        indicator.setVisibility(View.GONE);

        webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                indicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                indicator.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                indicator.setProgress(newProgress);
                indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        frame.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
    }

    void create() {
        if (frame.getParent() == null && parent != null) {
            if (layoutParams != null) {
                parent.addView(frame, layoutParams);
            } else {
                parent.addView(frame);
            }
        }
    }

    public WebView getWebView() {
        return webView;
    }
}
