/*
 * Displays the privacy policy in an in-app WebView with JavaScript enabled. Followed links stay
 * inside the view, and the progress bar is hidden once a page finishes loading.
 */
package com.solrivo.fast.cpu.cooler.master.max.boost;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyWebView extends AppCompatActivity {

    private ProgressBar webProg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_web_view);

        WebView webView = findViewById(R.id.webView);
        webProg = findViewById(R.id.webProg);

        webView.setWebViewClient(new CustomWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        webView.loadUrl("https://docs.google.com/document/d/example-privacy-policy/edit");

    }

    /**
     * Loading the URL itself and returning true keeps followed links in this WebView instead of
     * handing them to an external browser.
     */
    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every finished page, but nothing shows the bar again, so it stays hidden
            // after the first load.
            webProg.setVisibility(View.INVISIBLE);
        }
    }
}
