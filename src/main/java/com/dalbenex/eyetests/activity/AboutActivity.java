/*
 * Shows the About screen. onCreate inflates the layout, sets the toolbar with an up arrow, applies
 * the shared typefaces from FontManager, fills in the version label and makes this activity the
 * click listener for four icons and two text links. onClick then switches on the clicked view's
 * id. Most icons first ask PackageManager whether an app is installed, opening it through its own
 * URI scheme when it is and falling back to a web URI when it is not. The two text links open
 * WebViewActivity with a title and URL passed as extras.
 */
package com.dalbenex.eyetests.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AnalyticsTracker;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.helper.FontManager;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Typefaces are fetched from FontManager in onCreate and kept for the activity's life; onClick
	 * does not use them.
	 */
	private Typeface robotoLight;
	private Typeface robotoBold;
	private Typeface notoSans;

	@Override
	public void onClick(View view) {
		PackageManager packageManager = getPackageManager();
		Uri uri;
		Intent intent;

		int id = view.getId();
		switch (id) {
			case R.id.eyecareplus_icon:
				AnalyticsTracker.getInstance().trackEvent(AppItem.MAIN_PAGE, "left_menu_start_app");
				try {
					// getPackageInfo throws NameNotFoundException when the package is not
					// installed, so the catch branch picks the store web page instead; both URIs
					// carry the same tracking query.
					packageManager.getPackageInfo("com.dalbenex.eyecareplus", 0);
					uri = Uri.parse("eyecareplus://app/" + "&utm_source=com.dalbenex.eyetests&utm_campaign=eye_test_app&utm_medium=icon&utm_content=about");
				} catch (PackageManager.NameNotFoundException e) {
					uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dalbenex.eyecareplus" + "&utm_source=com.dalbenex.eyetests&utm_campaign=eye_test_app&utm_medium=icon&utm_content=about");
				}
				// ACTION_VIEW lets the system pick whichever app handles the chosen URI scheme.
				startActivity(new Intent(Intent.ACTION_VIEW, uri));

				break;
			case R.id.facebook_share_icon:
				try {
					// Same installed-app probe: the app's own scheme is used when the package is
					// present, and the plain web page otherwise.
					packageManager.getPackageInfo("com.facebook.katana", 0);
					uri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/sightcheckapp?fref=ts");
				} catch (PackageManager.NameNotFoundException e) {
					uri = Uri.parse("https://www.facebook.com/sightcheckapp?fref=ts");
				}
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				break;
			case R.id.twitter_share_icon:
				try {
					// This catches any Exception, not only NameNotFoundException, so any failure
					// while building the app intent also falls back to the web URL. Only the app
					// intent gets FLAG_ACTIVITY_NEW_TASK.
					packageManager.getPackageInfo("com.twitter.android", 0);
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=1000000001"));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				} catch (Exception e) {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/sightcheckapp"));
				}
				startActivity(intent);
				break;
			case R.id.gplus_share_icon:
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/100000000000000000001"));
				// setPackage pins the intent to one package. resolveActivity returns null when
				// that package cannot handle it, and the click then does nothing.
				intent.setPackage("com.google.android.apps.plus");
				if (intent.resolveActivity(getPackageManager()) != null) {
					startActivity(intent);
				}
				break;
			case R.id.termsOfUse:
				AnalyticsTracker.getInstance().trackEvent(AppItem.MAIN_PAGE, "left_menu_termofuse");
				// WebViewActivity reads these two extras by the keys toolbarTitle and webViewUrl,
				// so the keys must match there.
				intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("toolbarTitle", getResources().getString(R.string.drawer_item_terms));
				intent.putExtra("webViewUrl", "http://www.sightcheck.example/terms/termsofuse");
				startActivity(intent);
				break;
			case R.id.privacyPolicy:
				AnalyticsTracker.getInstance().trackEvent(AppItem.MAIN_PAGE, "left_menu_setting");
				intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("toolbarTitle", getResources().getString(R.string.drawer_item_privacy));
				intent.putExtra("webViewUrl", "http://www.sightcheck.example/terms/privacypolicy");
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The UiHelper setup runs here after super.onCreate and before setContentView. This
		// activity extends AppCompatActivity directly, so BaseActivity's setup does not apply to
		// it.
		com.borax12.materialdaterangepicker.UiHelper.setUpActivity(this);
		setContentView(R.layout.activity_about);

		Toolbar about_toolbar = (Toolbar) findViewById(R.id.aboutToolbar);

		setSupportActionBar(about_toolbar);

		// getSupportActionBar returns the toolbar set on the line above, so setSupportActionBar
		// must come first.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		TextView aboutTitle = (TextView) findViewById(R.id.aboutTitle);
		TextView aboutTextTitle = (TextView) findViewById(R.id.aboutTextTitle);
		TextView aboutTextPartOne = (TextView) findViewById(R.id.aboutTextPartOne);
		TextView blindnessAndPrevention = (TextView) findViewById(R.id.aboutTextPartTwoTitle);
		TextView aboutTextPartTwo = (TextView) findViewById(R.id.aboutTextPartTwo);
		TextView aboutTextPartThreeTitle = (TextView) findViewById(R.id.aboutTextPartThreeTitle);
		TextView aboutTextPartThree = (TextView) findViewById(R.id.aboutTextPartThree);
		TextView appVersion = (TextView) findViewById(R.id.appVersion);
		TextView termsOfUse = (TextView) findViewById(R.id.termsOfUse);
		TextView privacyPolicy = (TextView) findViewById(R.id.privacyPolicy);

		robotoLight = FontManager.getInstance().getRobotoLight();
		robotoBold = FontManager.getInstance().getRobotoBold();
		notoSans = FontManager.getInstance().getNotoSans();
		termsOfUse.setTypeface(robotoLight);
		privacyPolicy.setTypeface(robotoLight);
		PackageInfo pInfo = null;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// The label is "v " followed by the package's versionName, read from this app's own
		// package info.
		appVersion.setText("v " + pInfo.versionName);
		appVersion.setTypeface(notoSans);
		aboutTitle.setTypeface(notoSans);
		aboutTextTitle.setTypeface(robotoBold);
		aboutTextPartOne.setTypeface(robotoLight);
		blindnessAndPrevention.setTypeface(robotoBold);
		aboutTextPartTwo.setTypeface(robotoLight);
		aboutTextPartThreeTitle.setTypeface(robotoBold);
		aboutTextPartThree.setTypeface(robotoLight);

		ImageView eyecarePlusIcon = (ImageView) this.findViewById(R.id.eyecareplus_icon);
		ImageView facebookShareIcon = (ImageView) this.findViewById(R.id.facebook_share_icon);
		ImageView twitterShareIcon = (ImageView) this.findViewById(R.id.twitter_share_icon);
		ImageView googlePlusShareIcon = (ImageView) this.findViewById(R.id.gplus_share_icon);
		// All six clickable views share this activity as their listener, and onClick tells them
		// apart by view id; a view whose id is not in its switch does nothing.
		eyecarePlusIcon.setOnClickListener(this);
		facebookShareIcon.setOnClickListener(this);
		twitterShareIcon.setOnClickListener(this);
		googlePlusShareIcon.setOnClickListener(this);
		termsOfUse.setOnClickListener(this);
		privacyPolicy.setOnClickListener(this);

	}
}
