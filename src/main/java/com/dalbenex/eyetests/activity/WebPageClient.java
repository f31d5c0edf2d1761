/*
 * Keeps the WebView on a single start URL and reports load problems back to WebViewActivity. Every
 * navigation is loaded in this WebView by shouldOverrideUrlLoading, so onPageStarted sees it. With
 * a network connection the start URL loads normally, while any other URL puts the start page back
 * and opens the URL through an ACTION_VIEW intent. Without a connection, onPageError is called.
 * Resource, HTTP and SSL errors also end in onPageError, and onPageFinished hides the progress
 * bar.
 */
package com.dalbenex.eyetests.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

final class WebPageClient extends WebViewClient {

    private WebViewActivity activity;
    private ProgressBar progressBar;
    private WebView webView;
    private String startUrl;

    WebPageClient(WebViewActivity activity, WebView webView, String startUrl, ProgressBar progressBar) {
        this.activity = activity;
        this.webView = webView;
        this.startUrl = startUrl;
        this.progressBar = progressBar;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (com.borax12.materialdaterangepicker.UiHelper.isNetworkConnected(activity)) {
            // The match ignores case, so the start URL written with different letter case still
            // counts as the start page.
            if (startUrl.equalsIgnoreCase(url)) {
                super.onPageStarted(view, url, favicon);
            } else {
                // Any other page is opened outside the app and the start page is restored
                webView.loadUrl(startUrl);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                activity.startActivity(i);

            }
        } else {
            activity.onPageError();
        }

    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        activity.onPageError();
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // This runs for an HTTP error status on any resource the page loads, not only the main
        // document, and each one reaches onPageError.
        super.onReceivedHttpError(view, request, errorResponse);
        activity.onPageError();
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default handling cancels the load through the handler before the error is passed on
        // to the activity.
        super.onReceivedSslError(view, handler, error);
        activity.onPageError();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true marks the navigation as handled here, and loading it in this WebView
        // sends it through the check in onPageStarted.
        webView.loadUrl(url);
        return true;
    }
}
