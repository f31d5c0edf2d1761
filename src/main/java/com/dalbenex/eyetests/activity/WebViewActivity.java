/*
 * Shows a web page whose toolbar title and URL arrive as the intent extras toolbarTitle and
 * webViewUrl, with JavaScript on and scrollbars kept visible. WebPageClient watches the loading
 * and is given the view, the URL and the progress bar. onPageError closes the screen and shows a
 * no-internet toast.
 */
package com.dalbenex.eyetests.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.helper.FontManager;

public class WebViewActivity extends BaseActivity {

	// Closes the page and tells the user that there is no connection.
	void onPageError() {
		// The toast is shown after finish(). finish only schedules the closing, so this activity
		// is still a usable context for the toast.
		finish();
		com.borax12.materialdaterangepicker.UiHelper.showToast(this, getResources().getString(R.string.no_internet));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms);

		Toolbar termsToolbar = (Toolbar) findViewById(R.id.termsToolbar);

		setSupportActionBar(termsToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		com.borax12.materialdaterangepicker.UiHelper.setUpActivity(this);

		TextView termsTitle = (TextView) findViewById(R.id.termsTitle);
		termsTitle.setText(getIntent().getStringExtra("toolbarTitle"));
		Typeface notoSans = FontManager.getInstance().getNotoSans();
		termsTitle.setTypeface(notoSans);

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarLoadingActivity);

		WebView termsWebView = (WebView) findViewById(R.id.termsWebView);
		termsWebView.getSettings().setJavaScriptEnabled(true);
		termsWebView.setScrollbarFadingEnabled(false);

		final String webViewUrl = getIntent().getStringExtra("webViewUrl");
		termsWebView.setWebViewClient(new WebPageClient(this, termsWebView, webViewUrl, progressBar));

		termsWebView.loadUrl(webViewUrl);
	}

}
