/*
 * A process-wide singleton that holds the red desaturation test's progress across activity
 * restarts. It keeps per-phase counts of "none", fourth and other answers, whether the answers
 * screen is still in its first phase, whether the current round was answered, and whether the
 * question clip should still play. reset clears all of these except canShowAnswers, which callers
 * restore themselves.
 */
package com.dalbenex.eyetests.test.red;

import android.graphics.drawable.GradientDrawable;

public final class TestState {
	private int noneCountFirst = 0;
	private int noneCountSecond = 0;
	private int fourthCountFirst = 0;
	private int fourthCountSecond = 0;
	private int otherCountFirst = 0;
	private int otherCountSecond = 0;
	/**
	 * True during the first phase; AnswersActivityRed sets it false when it shows the close-eye
	 * dialog.
	 */
	private boolean canShowAnswers = true;
	private boolean answered = false;
	/**
	 * Cleared by the first checkAnswer, which stops the spoken question on later answers screens
	 * until reset.
	 */
	private boolean firstRound = true;
	
	private static TestState instance;
	
	private TestState() {
		new GradientDrawable();
	}
	
	/**
	 * Created on the first call and shared afterwards; the static instance lasts as long as the
	 * process.
	 */
	public static TestState getInstance() {
		if (instance == null) {
			instance = new TestState();
		}
		
		return instance;
	}

	public final void setNoneCountFirst(int noneCountFirst) {
		this.noneCountFirst = noneCountFirst;
	}

	public final void setCanShowAnswers(boolean canShowAnswers) {
		this.canShowAnswers = canShowAnswers;
	}

	/**
	 * Counters return to zero and the flags to their start values, except canShowAnswers, which is
	 * left unchanged.
	 */
	public final void reset() {
		fourthCountFirst = 0;
		fourthCountSecond = 0;
		otherCountFirst = 0;
		otherCountSecond = 0;
		noneCountFirst = 0;
		noneCountSecond = 0;
		
		answered = false;
		firstRound = true;
	}

	public final void setNoneCountSecond(int noneCountSecond) {
		this.noneCountSecond = noneCountSecond;
	}

	public final int getNoneCountFirst() {
		return noneCountFirst;
	}

	public final int getNoneCountSecond() {
		return noneCountSecond;
	}

	public final void setAnswered(boolean answered) {
		this.answered = answered;
	}

	public final void setFirstRound(boolean firstRound) {
		this.firstRound = firstRound;
	}

	public final void setFourthCountFirst(int fourthCountFirst) {
		this.fourthCountFirst = fourthCountFirst;
	}

	public final boolean getCanShowAnswers() {
		return canShowAnswers;
	}

	public final void setFourthCountSecond(int fourthCountSecond) {
		this.fourthCountSecond = fourthCountSecond;
	}

	public final void setOtherCountFirst(int otherCountFirst) {
		this.otherCountFirst = otherCountFirst;
	}

	public final boolean isAnswered() {
		return answered;
	}

	public final void setOtherCountSecond(int otherCountSecond) {
		this.otherCountSecond = otherCountSecond;
	}

	public final int getFourthCountFirst() {
		return fourthCountFirst;
	}

	public final int getFourthCountSecond() {
		return fourthCountSecond;
	}

	public final int getOtherCountFirst() {
		return otherCountFirst;
	}

	public final int getOtherCountSecond() {
		return otherCountSecond;
	}

	public final boolean isFirstRound() {
		return firstRound;
	}
}
