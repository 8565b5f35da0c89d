/*
 * Shows a web page inside the fragment: initViews titles the screen from the arguments, turns on
 * JavaScript and loads the "url" argument, and there is no API call or data to bind.
 */
package com.galdavia.lms.base.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdavia.lms.R;

/**
 * Shows the page at the "url" argument, titled by KEY_TITLE (ScreenType.WEB_URL).
 */
public class WebViewFragment extends BaseFragment {

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initViews(View view) {
        setTitle(getArguments().getString("KEY_TITLE"));
        WebView webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links loading in this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
    }

    @Override
    protected void requestAPICall() {
    }

    @Override
    protected void updateData(Object data) {
    }
}
