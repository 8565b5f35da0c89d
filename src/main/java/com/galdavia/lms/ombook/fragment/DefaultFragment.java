/*
 * Renders one book page in a WebView and exposes a JavaScript bridge. The bridge forwards
 * completeModule only when the host book fragment reports this page's SCORM content as visible.
 * updateData picks the source: the SCORM address with the session cookie, the page's inline HTML,
 * or the page address.
 */
package com.galdavia.lms.ombook.fragment;

import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdavia.lms.R;
import com.galdavia.lms.base.enums.OMBookPageType;
import com.galdavia.lms.base.fragment.OMBookPageBaseFragment;
import com.galdavia.network.APIEndpoint;
import com.galdavia.network.APIUtil;
import com.galdavia.util.IPreferenceConstants;

/**
 * A page's HTML or address in a WebView; SCORM from SCORM_URL. The page's JavaScript
 * completeModule(cid) completes the module while the page is shown.
 */
public class DefaultFragment extends OMBookPageBaseFragment {
    private WebView webView;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initViews(View view) {
        // The layout's root view is the WebView itself.
        webView = (WebView) view;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void completeModule(final String chapterId) {
                // JavascriptInterface methods are not called on the main thread, so the work is
                // posted to the view's thread before it touches the listener.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The pager keeps neighbouring pages alive, so calls from a page that is
                        // not currently visible are dropped by this check.
                        if (omBookFragment != null && omBookFragment.isScormVisible(page.getCid(), page.getPid()))
                            listener.onJavaScriptClickCompleteModule(chapterId);
                    }
                });
            }
        }, IPreferenceConstants.APP_JAVASCRIPT_SCORM);
        // The argument is ignored here; updateData only needs the WebView and the page to be set.
        updateData(false);
    }

    @Override
    protected void requestAPICall() {
    }

    @Override
    protected void updateData(Object refresh) {
        // updateData can be called before the views exist or before a page is set.
        if (webView == null || page == null)
            return;
        if (page.getPtype() == OMBookPageType.SCORM.getType()) {
            // The page id is filled into the SCORM_URL format.
            String url = String.format(APIEndpoint.SCORM_URL.getURL(), page.getPid());
            // The cookie is set before loading, so the first request already carries the session.
            CookieManager.getInstance().setCookie(url, APIUtil.getSessionCookie());
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(page.getContent())) {
            // The REST base URL lets relative links in the inline HTML resolve.
            webView.loadDataWithBaseURL(APIUtil.getRestUrl(), page.getContent(), "text/html", "utf-8", null);
        } else {
            webView.loadUrl(getPhotoUrl(page.getUrl()));
        }
    }
}
