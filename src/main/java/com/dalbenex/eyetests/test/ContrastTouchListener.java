/*
 * Swipe handler for the contrast test. A left swipe clears autoAdvance, so a pending
 * AutoAdvanceRunnable does nothing. It then adds AnswersFragment at once and plays the spoken
 * question on the first level. This is the manual form of AutoAdvanceRunnable.
 */
package com.dalbenex.eyetests.test;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import java.util.Locale;

import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.AppItem;
import com.dalbenex.eyetests.helper.ResourceManager;
import com.dalbenex.eyetests.helper.SwipeTouchListener;
import com.dalbenex.eyetests.test.answer.AnswersFragment;

final class ContrastTouchListener extends SwipeTouchListener {
	
	private TestActivityContrast contrast;
	
	ContrastTouchListener (TestActivityContrast aContrast) {
		this.contrast = aContrast;
	}

	@Override
	public final void onSwipeLeft() {

		// Cleared before the fragment is added, so the delayed runnable can't add a second copy.
		contrast.autoAdvance = false;

		Fragment answersFragment = new AnswersFragment();
		FragmentManager fragmentManager = contrast.getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.fragment_container, answersFragment);
		transaction.commitAllowingStateLoss();

		// The prompt plays only on the first level, not on every level.
		if (contrast.currentIndex == 0) {
			
			String language = Locale.getDefault().getLanguage();

			int soundId;

			if ("ru".equalsIgnoreCase(language)) {

				soundId = ResourceManager.getInstance()
						.getSoundResourceId(AppItem.VISUAL_ACUITY, "question_ru")
						.intValue();

			} else {

				soundId = ResourceManager.getInstance()
						.getSoundResourceId(AppItem.VISUAL_ACUITY, "question_en")
						.intValue();

			}

			contrast.playSound(soundId);

		}

	}

}
