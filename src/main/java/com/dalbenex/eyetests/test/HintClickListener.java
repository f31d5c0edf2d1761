/*
 * Ready-button handler on the hint screen. It maps the hint activity's appItem to the matching
 * test activity and starts it. It forwards "appItem" and a "from_hint" flag, then closes the hint
 * screen with no transition animation.
 */
package com.dalbenex.eyetests.test;

import android.content.Intent;
import android.view.View;

import com.dalbenex.eyetests.test.astigmatism.TestActivityAstigmatism;
import com.dalbenex.eyetests.test.centralvision.TestActivityCentralVision;
import com.dalbenex.eyetests.test.glasseschecker.TestActivityDuochrome;
import com.dalbenex.eyetests.test.red.TestActivityRed;
import com.dalbenex.eyetests.test.visualacuity.TestActivity;

final class HintClickListener implements View.OnClickListener {

	private CloseYourEyeActivity activity;
	
	HintClickListener(CloseYourEyeActivity aActivity) {
		this.activity = aActivity;
	}

	@Override
	public final void onClick(View v) {

		Intent i = null;

		switch (activity.appItem) {
		case VISUAL_ACUITY:

			i = new Intent(activity, TestActivity.class);

			// Only the visual acuity and contrast tests get the "objectType" extra passed on from
			// the hint's own intent.
			i.putExtra("objectType", activity.getIntent().getStringExtra("objectType"));

			break;
		case CONTRAST_SENSITIVITY:

			i = new Intent(activity, TestActivityContrast.class);

			i.putExtra("objectType", activity.getIntent().getStringExtra("objectType"));

			break;
		case CENTRAL_VISION:
			i = new Intent(activity, TestActivityCentralVision.class);

			break;
		case RED_DESATURATION:

			i = new Intent(activity, TestActivityRed.class);

			break;
		case ASTIGMATISM:

			i = new Intent(activity, TestActivityAstigmatism.class);

			break;
		case DUOCHROME_ACUITY:

			i = new Intent(activity, TestActivityDuochrome.class);

			break;
		default:
			break;

		}

		i.putExtra("appItem", activity.appItem);

		// Tells the started test that it was opened from the hint screen.
		i.putExtra("from_hint", true);

		activity.startActivity(i);

		// Passing 0, 0 turns off the enter and exit animations, so the hint is replaced without a
		// visible transition.
		activity.overridePendingTransition(0, 0);

		activity.finish();

	}

}
