/*
 * Shows a fixed web page inside the container that BaseActivity provides, with its progress bar
 * showing while pages load. initialiseView inflates the layout into activity_container and sets up
 * the WebView, and MyWebViewClient shows and hides the progress bar.
 */
package com.app.nbhc;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class WebViewActivity extends BaseActivity {

    private LinearLayout llparentContainer;

    private WebView webView;

    @Override
    public void initialiseView() {

        // The layout is inflated with no parent, so its layout params are set explicitly after it
        // is added.
        llparentContainer = (LinearLayout) inflater.inflate(
                R.layout.activity_web_view, null);

        activity_container.addView(llparentContainer);

        webView = (WebView) findViewById(R.id.webview);
        // With this client set, links open inside the WebView, and page start and finish drive the
        // progress bar.
        webView.setWebViewClient(new MyWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl("http://www.storage-company.example/aboutus/aboutus.html");

        llparentContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    // Simple web view client
    private class MyWebViewClient extends WebViewClient {

        /**
         * Each page start shows the bar and the matching finish hides it, so redirects toggle it
         * once per page.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showProgressBar();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProgressBar();
        }
    }
}
