/*
 * Pages through the hints for the item passed under "appItem", with a circle indicator and one
 * button that moves to the next page or, on the last page, starts the item. NextHintClickListener
 * and HintPageChangeListener read the package-visible pager, adapter, button, factory and dialog
 * fields, so onCreate sets all of them before attaching those listeners. Back and up reopen
 * HintStartActivity for the same item instead of returning through the stack. onStart and onStop
 * bracket an app-indexing view action, and a null item gives an empty title and path.
 */
package com.dalbenex.eyetests.activity.testtraining;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.activity.ObjectTypeDialog;
import com.dalbenex.eyetests.activity.adapters.HintPagerAdapter;
import com.dalbenex.eyetests.apiservice.AnalyticsTracker;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.helper.FontManager;
import com.dalbenex.eyetests.helper.ResourceManager;
import com.dalbenex.eyetests.intent.StartActivityController;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

public class ShowHintsActivity extends AppCompatActivity {
	
	StartActivityController intentFactory;
	AppItem appItem;
	HintPagerAdapter hintAdapter;
	ViewPager hintPager;
	private PageIndicator hintIndicator;
	Button startButton;
	private Typeface buttonTypeface;
	ObjectTypeDialog objectTypeDialog = null;

    private GoogleApiClient client;
    private String indexTitle;
    private Uri indexUri;

	/**
	 * The listeners that open this screen finish HintStartActivity, so back opens a new one for
	 * the same item and finishes this screen with no transition animation.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, HintStartActivity.class);
		intent.putExtra("appItem", appItem);
		startActivity(intent);
		overridePendingTransition(0, 0);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appItem = (AppItem) getIntent().getSerializableExtra("appItem");
		com.borax12.materialdaterangepicker.UiHelper.setUpActivity(ShowHintsActivity.this);
		// Analytics is skipped when the intent carried no item.
		if (appItem != null){
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            tracker.trackSubScreen(appItem, "hints");
			tracker.trackEvent(appItem, "hints");
		}
		setContentView(R.layout.hint_view_pager);
		com.borax12.materialdaterangepicker.UiHelper.setUpActivity(this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView toolbarTextView = (TextView) findViewById(R.id.toolbarText);
		// A null item gives an empty toolbar title instead of a resource lookup.
		String text = appItem == null ? "" : ResourceManager.getInstance().getLocalizedString
                (appItem, "hint_title");
		toolbarTextView.setText(text);

		Typeface tf = FontManager.getInstance().getNotoSans();
		toolbarTextView.setTypeface(tf);

		setSupportActionBar(toolbar);

		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		// NextHintClickListener uses this factory to build the intent for the item's own screen.
		intentFactory = StartActivityController.getInstance();

		// Only the branch for values other than 1 uses the density.
		float density = getResources().getDisplayMetrics().density;

		hintPager = (ViewPager) findViewById(R.id.hintPager);
		hintIndicator = (CirclePageIndicator) findViewById(R.id.hintIndicator);
		// The adapter's page count decides which page is last for both NextHintClickListener and
		// HintPageChangeListener.
		hintAdapter = new HintPagerAdapter(this, appItem);
		hintPager.setAdapter(hintAdapter);
		hintIndicator.setViewPager(hintPager);
		
		buttonTypeface = FontManager.getInstance().getNotoSans();
		startButton = (Button) findViewById(R.id.hintStartButton);
		startButton.setTypeface(buttonTypeface);

		startButton.setOnClickListener(new NextHintClickListener(this));

		// Page changes come through the indicator, which was bound to the pager just above.
		hintIndicator.setOnPageChangeListener(new HintPageChangeListener(this));
		// The item's "hints" integer chooses the indicator styling: a value of 1 passes white to
		// all three setters, and any other value uses the density and the gray colors.
		int result = ResourceManager.getInstance().getIntegerResource(appItem, "hints");

		if (result == 1){
			// Paint default background white
			((View) hintIndicator).setBackgroundColor(Color.WHITE);

			((CirclePageIndicator) hintIndicator).a(Color.WHITE);
			((CirclePageIndicator) hintIndicator).b(Color.WHITE);
			((CirclePageIndicator) hintIndicator).c(Color.WHITE);
		}
		else{
			// Paint default background white
			((View) hintIndicator).setBackgroundColor(Color.WHITE);

			((CirclePageIndicator) hintIndicator).a(density*8f);
			((CirclePageIndicator) hintIndicator).a(ContextCompat.getColor(this, R.color.light_gray_indicator));
			((CirclePageIndicator) hintIndicator).b(ContextCompat.getColor(this, R.color.light_gray));
			((CirclePageIndicator) hintIndicator).c(Color.WHITE);
		}
		
		// App indexing client
        client = new GoogleApiClient
                .Builder(this)
                .addApi(AppIndex.API)
                .build();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Closes the object type dialog that NextHintClickListener may have opened, so it does not
		// outlive this window.
		if (objectTypeDialog != null) objectTypeDialog.dismiss();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				ret = true;
				break;
			default:
				// Anything other than home goes to the default handling.
				ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

    @Override
    protected void onStart() {
        super.onStart();
        client.connect();
        indexTitle = appItem == null ? "" :
                ResourceManager.getInstance().getLocalizedString(appItem, "hint_title") + " Hints";
        indexUri = Uri.parse("android-app://com.dalbenex.eyetests/eyetests/app" +
                (appItem == null ? "" : appItem.getPath()));
        Action action = Action.newAction("http://schema.org/ViewAction", indexTitle, null, indexUri);
        AppIndex.AppIndexApi.start(client, action);
    }

    @Override
    protected void onStop() {
        // Rebuilt from the title and URI stored in onStart, so end matches start.
        Action action = Action.newAction("http://schema.org/ViewAction", indexTitle, null, indexUri);
        AppIndex.AppIndexApi.end(client, action);
        client.disconnect();
        super.onStop();
    }
}
