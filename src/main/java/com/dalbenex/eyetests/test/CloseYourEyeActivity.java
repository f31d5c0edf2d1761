/*
 * Hint screen shown before a test, asking the user to close an eye. It takes the test type from
 * the "appItem" extra. Its ready button hands over to HintClickListener, which starts the matching
 * test activity.
 */
package com.dalbenex.eyetests.test;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.helper.FontManager;

public class CloseYourEyeActivity extends BaseTestActivity {

	/**
	 * Read by HintClickListener to choose the test, so it has to be set in onCreate before the
	 * button can be clicked.
	 */
	AppItem appItem;
	
	@Override
	public final AppItem getAppItem() {
		
		return appItem;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.close_your_eye_layout);
		
		// Null if the intent carries no "appItem" extra.
		appItem = (AppItem) getIntent().getSerializableExtra("appItem");
        
        Typeface robotoLight =  FontManager.getInstance().getRobotoLight();
        
        Typeface notoSans =  FontManager.getInstance().getNotoSans();
		
        TextView textView = (TextView) findViewById(R.id.close_your_eye_text);
        
        textView.setText(R.string.hint_right);
        
        textView.setTypeface(robotoLight);
        
		Button button = (Button) findViewById(R.id.close_your_eye_ready_button);
		
		button.setText(getResources().getString(R.string.test_ready));
		
		button.setTypeface(notoSans);
		
		button.setOnClickListener(new HintClickListener(this));
		
	}
	
}
