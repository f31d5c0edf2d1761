/*
 * Runs as the delayed step after an image is shown in the contrast test. It does anything only if
 * autoAdvance is set, and it clears the flag at once, so each arming opens the answers once. It
 * adds AnswersFragment over the test. On the first level it also plays the spoken question, in
 * Russian or English. ContrastTouchListener does the same work when the user swipes.
 */
package com.dalbenex.eyetests.test;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import java.util.Locale;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.helper.ResourceManager;
import com.dalbenex.eyetests.test.answer.AnswersFragment;

final class AutoAdvanceRunnable implements Runnable {

	private TestActivityContrast contrast;
	
	AutoAdvanceRunnable(TestActivityContrast aContrast) {
		this.contrast = aContrast;
	}

	@Override
	public final void run() {

		// A swipe clears autoAdvance, and then this run does nothing, so the answers are not added
		// twice.
		if (contrast.autoAdvance) {

			contrast.autoAdvance = false;

			Fragment answersFragment = new AnswersFragment();
			FragmentManager fragmentManager = contrast.getFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.fragment_container, answersFragment);
			// commitAllowingStateLoss lets the commit go through even after the activity has saved
			// its state, at the cost of losing it on restore.
			transaction.commitAllowingStateLoss();

			if (contrast.currentIndex == 0) {

				// Any language but Russian falls back to the English prompt.
				String language = Locale.getDefault().getLanguage();

				int soundId;

				if ("ru".equalsIgnoreCase(language)) {

					soundId = ResourceManager
							.getInstance()
							.getSoundResourceId(AppItem.VISUAL_ACUITY, "question_ru")
							.intValue();

				} else {

					soundId = ResourceManager
							.getInstance()
							.getSoundResourceId(AppItem.VISUAL_ACUITY, "question_en")
							.intValue();

				}

				contrast.playSound(soundId);

			}

		}

	}

}
