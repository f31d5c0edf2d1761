/*
 * Runs the contrast test screen, one contrast level at a time. onCreate reads the objectType
 * extra, loads the matching questions, sets the screen brightness, attaches ContrastTouchListener
 * to the whole layout and posts AutoAdvanceRunnable before drawing the first item.
 * showCurrentImage draws testImages at currentIndex in the colour at colorKeys at currentIndex: as
 * Sloan text for letters and numbers, or as a tinted drawable otherwise. The helper classes share
 * state through the package fields currentIndex, autoAdvance, leftContrast, rightContrast and
 * handler. Answers arrive as local "answer" broadcasts while the activity is resumed.
 */
package com.dalbenex.eyetests.test;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.activity.adapters.ObjectTypeRecyclerAdapter;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.component.BrightnessController;
import com.dalbenex.eyetests.helper.FontManager;
import com.dalbenex.eyetests.helper.QuestionLoader;
import com.dalbenex.eyetests.test.visualacuity.Question;
import com.github.ksoichiro.android.observablescrollview.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Contrast test: shows one letter, number or image per contrast level and steps through the levels
 * for each eye in turn. Both eyes' results go to ResultActivity.
 */
public class TestActivityContrast extends BaseTestActivity {
    
    /**
     * Shows the item for the letter and number types; it is set to GONE for picture types.
     */
    private TextView letterView;
    
    /**
     * Shows the item for all other types, through its background drawable.
     */
    private ImageView imageView;
    
    /**
     * The Sloan face, applied again on every letter shown.
     */
    private Typeface typeface;
    
    private RelativeLayout mainLayout;

    /**
     * The question on screen, replaced on each showCurrentImage call.
     */
    public Question currentImage;

    /**
     * Indexed with currentIndex like colorKeys, so it must hold at least as many questions as
     * there are contrast levels.
     */
    ArrayList<Question> testImages;

    /**
     * Position in colorKeys and testImages. It is reset to 0 when the second eye starts.
     */
    public int currentIndex;

    ArrayList<String> colorKeys;

    /**
     * Created in onCreate and set to null in onDestroy, so anything using it later has to check
     * for null.
     */
    Handler handler;

    /**
     * leftContrast stays null until the first eye finishes. AnswerReceiver uses that to tell which
     * eye is being tested.
     */
    Float leftContrast, rightContrast;

    int wrongCount;
    
    Dialog readyDialog;

    int leftEyeResult;

    int rightEyeResult;

    private String objectType;

    private BroadcastReceiver answerReceiver = new AnswerReceiver(this);
    
    /**
     * While true, the pending AutoAdvanceRunnable opens the answers screen. A swipe clears it so
     * the screen is not opened twice.
     */
    boolean autoAdvance = true;
    
    /**
     * Maps each level colour to its score. It is filled once in the static block and wrapped
     * read-only, so a put on it throws UnsupportedOperationException.
     */
    static final Map<String, Float> contrastLevels;

    /**
     * The AutoAdvanceRunnable posted in onCreate.
     */
    Runnable nextRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_contrast);
        
        // LinkedHashMap keeps insertion order, so index 0 is "#000000" (0.05) and the last index
        // is "#fefefe" (2.3).
        colorKeys = new ArrayList<String>(contrastLevels.keySet());

        objectType = getIntent().getStringExtra("objectType");

        // colorKeys has 16 levels, so this list needs at least 16 items, or showCurrentImage
        // throws IndexOutOfBoundsException at the first level past its end.
        testImages = QuestionLoader.loadQuestions(this, objectType);
        
        AppSettings scrollConfig = StorageService.getInstance().getScrollState();

        // Brightness is set from the stored settings' maxBrightness before anything is drawn.
        new BrightnessController().setBrightness(this, scrollConfig.getMaxBrightness());
        
        typeface = FontManager.getInstance().getSloan();
        
        letterView = (TextView) findViewById(R.id.testImage);

        letterView.setTypeface(FontManager.getInstance().getSloan());

        imageView = (ImageView) findViewById(R.id.newTestImage);

        mainLayout = (RelativeLayout) findViewById(R.id.testMainLayout);

        // Touches anywhere on the layout reach ContrastTouchListener, which holds this activity.
        mainLayout.setOnTouchListener(new ContrastTouchListener(this));

        // Handler() binds to the looper of the calling thread, here the main thread, so posted
        // runnables run on the UI thread.
        handler = new Handler();

        nextRunnable = new AutoAdvanceRunnable(this);

        // The answers screen opens by itself 2.5 s after the first image unless the user swipes
        // first.
        handler.postDelayed(nextRunnable, 2500);

        // Drawing after the post is fine, because the posted runnable cannot run before onCreate
        // returns on this thread.
        showCurrentImage();

    }

    @Override
    public void onDestroy() {

        if (handler != null) {

            // Drops any pending AutoAdvanceRunnable so it cannot add a fragment after destroy.
            handler.removeCallbacksAndMessages(null);

            handler = null;

        }

        super.onDestroy();

    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
        // Answers are only received between onResume and onPause. Since onPause precedes
        // onDestroy, handler is still set when the receiver runs.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(answerReceiver);
    }
    
    @Override
    protected void onResume() {
        super.onResume();

        // Only intents whose action is exactly "answer" reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(answerReceiver,
                new IntentFilter("answer"));

    }

    @Override
    protected final void onExitConfirmed() {
        super.onExitConfirmed();
    }

    @Override
    public final AppItem getAppItem() {
        return AppItem.CONTRAST_SENSITIVITY;
    }

	static {
		// Keys are text colours and values are the score for reaching that level. Order matters
		// (see colorKeys).
		Map<String, Float> aMap = new LinkedHashMap<>();
		
		aMap.put("#000000", 0.05F);
		aMap.put("#494949", 0.2F);
		aMap.put("#818181", 0.35F);
		aMap.put("#a8a8a8", 0.5F);
		aMap.put("#c0c0c0", 0.65f);
		aMap.put("#d2d2d2", 0.8f);
		aMap.put("#dfdfdf", 0.95f);
		aMap.put("#e9e9e9", 1.1f);
		aMap.put("#efefef", 1.25f);
		aMap.put("#f4f4f4", 1.4f);
		aMap.put("#f7f7f7", 1.55f);
		aMap.put("#fafafa", 1.7f);
		aMap.put("#fbfbfb", 1.85f);
		aMap.put("#fcfcfc", 2.00f);
		aMap.put("#fdfdfd", 2.15f);
		aMap.put("#fefefe", 2.3f);
        
		contrastLevels = Collections.unmodifiableMap(aMap);
	}

	public final void showCurrentImage() {

		// Each new image re-arms auto advance.
		autoAdvance = true;

		// currentIndex must stay below both testImages.size() and 16.
		currentImage = testImages.get(currentIndex);

		// Logs the score for this level, for example 0.05 at index 0 or 2.3 at index 15.
		Log.d("vision", "" + contrastLevels.get(colorKeys.get(currentIndex)));

		// objectType comes from the intent extra and must not be null here. Case is ignored, so
		// "letter" and "LETTER" both choose text mode.
		if (objectType.equalsIgnoreCase(ObjectTypeRecyclerAdapter.ImageType.LETTER.name())
				|| objectType.equalsIgnoreCase(ObjectTypeRecyclerAdapter.ImageType.NUMBER.name())) {

			letterView.setText(currentImage.getAnswer());
			// The text colour is the level key, so index 1 draws in #494949.
			letterView.setTextColor(Color.parseColor(colorKeys.get(currentIndex)));
			letterView.setTypeface(typeface);

		} else {
			// For picture types the text view is taken out and the image view shown.
			letterView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);

			// The drawable name is "<type>_<answer>". getIdentifier returns 0 when no such
			// drawable exists.
			int id = getResources().getIdentifier(
					currentImage.getType() + "_" + currentImage.getAnswer(),
					"drawable", getPackageName());

			// The drawable goes in as the background, which is why the tint below is applied to
			// getBackground().
			imageView.setBackgroundResource(id);
			// SRC_ATOP tints only the drawable's opaque pixels with the level colour.
			imageView.getBackground().setColorFilter(
					Color.parseColor(colorKeys.get(currentIndex)),
					PorterDuff.Mode.SRC_ATOP);
		}

	}

}
