/*
 * Shows the intro screen for the one item passed in the intent under "appItem": its localized
 * title, hint, recommendation and icon, plus the last stored result when the item is a test. For a
 * test whose warning has not yet been seen, it first shows a warning dialog that cannot be
 * cancelled and records in the user preferences that it was shown. The start and hints buttons
 * hand off to StartTestClickListener and ShowHintsClickListener, which read the package-visible
 * appItem, startButton and objectTypeDialog fields. onStart and onStop bracket an app-indexing
 * view action, and onResume sends analytics each time the screen comes forward.
 */
package com.dalbenex.eyetests.activity.testtraining;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.activity.ObjectTypeDialog;
import com.dalbenex.eyetests.apiservice.AnalyticsTracker;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.History;
import com.dalbenex.eyetests.apiservice.HistoryService;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.helper.FontManager;
import com.dalbenex.eyetests.helper.ResourceManager;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.UserPreferences;

public class HintStartActivity extends AppCompatActivity {

	private Drawable iconDrawable;
	private Typeface resultTypeface;
	private Typeface bodyTypeface;
	private Typeface titleTypeface;
	/**
	 * Set by StartTestClickListener when it opens the object type dialog, and kept here so
	 * onDestroy can dismiss it.
	 */
	ObjectTypeDialog objectTypeDialog = null;
	/**
	 * Stays null unless onCreate showed the test warning, which is why onDestroy checks it.
	 */
	private Dialog warningDialog = null;

	private TextView recommendText;
	private String recommendation;

	/**
	 * The intent must carry this item, because onCreate calls getType on it straight away; both
	 * click listeners read it as well.
	 */
	AppItem appItem;

	/**
	 * Package-visible so that StartTestClickListener can disable it on click and hand it to the
	 * object type dialog.
	 */
	Button startButton;

	/**
	 * Built in onCreate, connected in onStart and disconnected in onStop.
	 */
	private GoogleApiClient client;
	/**
	 * Both are computed in onStart and reused in onStop, so the action that ends matches the one
	 * that started.
	 */
	private String indexTitle;
	private Uri indexUri;

	/**
	 * Does nothing when no item was passed. It is called from onResume, so each open and each
	 * return to the screen sends the screen, "home" and "open" events once.
	 */
	private void trackOpen() {
		if (appItem != null){
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			tracker.trackScreen(appItem);
            tracker.trackSubScreen(appItem, "home");
			tracker.trackEvent(appItem, "open");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appItem = (AppItem) getIntent().getSerializableExtra("appItem");
		com.borax12.materialdaterangepicker.UiHelper.setUpActivity(HintStartActivity.this);
		setContentView(R.layout.activity_hintstart);

		// Show warning pop-up window
		if (appItem.getType() == AppItem.Type.TEST) {
			StorageService storageService = StorageService.getInstance();
			UserPreferences userPreferences = storageService.getUserPreferences();
			// The pop-up only appears when this check fails. After showing it, the same preferences
			// get setExaminationStatesShown(true) and are saved back through StorageService before
			// the branch ends.
			if (!userPreferences.isExaminationStatesShown()) {
				// Create dialog
				warningDialog = new Dialog(this);
				// No title bar
				warningDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// No canceled on back pressed
				warningDialog.setCancelable(false);
				// The layout must supply testsWarningPopup and okbButton, which are looked up
				// next.
				warningDialog.setContentView(R.layout.test_warning_popup);

				TextView testsWarningPopup = (TextView) warningDialog
						.findViewById(R.id.testsWarningPopup);
				Button okbButton = (Button) warningDialog.findViewById(R.id.okbButton);
				Typeface typeface = FontManager.getInstance().getRobotoLight();
				testsWarningPopup.setTypeface(typeface);

				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				Window dialogWindow = warningDialog.getWindow();

				// Copying the current attributes first keeps the window's other settings; after
				// that only width and height are changed, making the dialog full width and as tall
				// as its content.
				lp.copyFrom(dialogWindow.getAttributes());
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				// Transparent window background
				dialogWindow
						.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialogWindow.setAttributes(lp);
				warningDialog.show();

				// Because the dialog cannot be cancelled, this listener is the only way shown here
				// to close it.
				okbButton.setOnClickListener(new DismissDialogListener(
						warningDialog));
				// The flag is saved as soon as the dialog is shown, not when OK is pressed, so the
				// warning does not come back even if the screen closes before OK.
				userPreferences.setExaminationStatesShown(true);
				// Save object
				storageService.saveUserPreferences(userPreferences);
			}
		}


		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView toolbarTextView = (TextView) findViewById(R.id.toolbarText);
		// resultTypeface styles the last result, bodyTypeface the hint and recommendation text,
		// and titleTypeface the toolbar and both buttons.
		resultTypeface = FontManager.getInstance().getRobotoMedium();
		bodyTypeface = FontManager.getInstance().getRobotoLight();
		titleTypeface = FontManager.getInstance().getNotoSans();
		toolbarTextView.setText(ResourceManager.getInstance().getLocalizedString(appItem,
				"hint_title"));
		toolbarTextView.setTypeface(titleTypeface);

		setSupportActionBar(toolbar);

		final ActionBar actionBar = getSupportActionBar();
		// Taps on the home arrow arrive in onOptionsItemSelected as android.R.id.home.
		actionBar.setDisplayHomeAsUpEnabled(true);

		ResourceManager rm = ResourceManager.getInstance();
		iconDrawable = rm.getItemDrawable(appItem, "icon_list");
		final TextView hintText = (TextView) findViewById(R.id.firstHint);
		hintText.setText(ResourceManager.getInstance().getLocalizedString
				(appItem, "hint"));
		hintText.setTypeface(bodyTypeface);

		recommendText = (TextView) findViewById(R.id.hintRecomendToPassText);
		recommendation =
				rm.getLocalizedString(appItem, "recomendation");
		recommendText.setText(recommendation);
		recommendText.setTypeface(bodyTypeface);

		// Only tests make the last-result views visible; for other item types the views stay as
		// the layout defines them.
		if (appItem.getType() == AppItem.Type.TEST) {

			// Read last result
			History last = HistoryService.getInstance().getLastHistory(appItem);
			// With no stored history the label falls back to the workout_not_passed string;
			// otherwise the stored result text is shown as it is.
			String value = last == null ? getResources().getString(R.string.workout_not_passed) :
					last.getResult();

			TextView latestResultTitle = (TextView) findViewById(R.id.hintLatestResultTitle);
			latestResultTitle.setVisibility(View.VISIBLE);
			latestResultTitle.setTypeface(bodyTypeface);

			TextView latestResult = (TextView) findViewById(R.id.hintLatestResult);
			latestResult.setVisibility(View.VISIBLE);
			latestResult.setTypeface(resultTypeface);
			latestResult.setText(value);
		}

		final Button showHintsButton = (Button) findViewById(R.id.showHintsButton);

		startButton = (Button) findViewById(R.id.hintStartButton);
		startButton.setTypeface(titleTypeface);
		showHintsButton.setTypeface(titleTypeface);

		ImageView icon = (ImageView) findViewById(R.id.hintIcon);
		ImageView recommendedIcon = (ImageView) findViewById(R.id.hintRecommendedImageView);

		// Render the icons with a software layer
		icon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		recommendedIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		icon.setImageDrawable(iconDrawable);

		// The listener receives the whole activity, because it reads appItem and startButton and
		// sets objectTypeDialog.
		startButton.setOnClickListener(new StartTestClickListener(this));

		// The button is passed in so the listener can disable it before it opens
		// ShowHintsActivity.
		showHintsButton.setOnClickListener(new ShowHintsClickListener(this, showHintsButton));

        // Only built here; the connection is made in onStart.
        client = new GoogleApiClient
                .Builder(this)
                .addApi(AppIndex.API)
                .build();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Dismisses the dialogs that StartTestClickListener and the test warning may have opened, so
		// they do not outlive this window.
		if (objectTypeDialog != null) objectTypeDialog.dismiss();
		if (warningDialog != null) warningDialog.dismiss();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		switch (item.getItemId()) {
			case android.R.id.home:
				// Up behaves like the back key.
				onBackPressed();
				ret = true;
				break;
			default:
				ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Tracking runs here rather than in onCreate, so returning to the screen counts again.
		trackOpen();
	}

    @Override
    protected void onStart() {
        super.onStart();
        client.connect();
        indexTitle = ResourceManager.getInstance().getLocalizedString(appItem, "hint_title");
        // The URI is the fixed prefix plus appItem.getPath(), so a path of "/x" gives
        // ".../eyetests/app/x".
        indexUri = Uri.parse("android-app://com.dalbenex.eyetests/eyetests/app" + appItem.getPath());
        Action action = Action.newAction("http://schema.org/ViewAction", indexTitle, null, indexUri);
        // The client is connected before start is called with the action.
        AppIndex.AppIndexApi.start(client, action);
    }

    @Override
    protected void onStop() {
        // A new Action with the same fields as the one from onStart is built, since that object
        // was not kept.
        Action action = Action.newAction("http://schema.org/ViewAction", indexTitle, null, indexUri);
        AppIndex.AppIndexApi.end(client, action);
        // Disconnects only after end has been called, which uses the client.
        client.disconnect();
        super.onStop();
    }

}
