/*
 * Plain holder for user preference flags, a contact address and a social promotion state, using
 * getters and setters only. Nothing here loads or saves the values. Booleans start false, the int
 * starts at 0 and the address starts null until something calls a setter. None of the setters
 * check their input, so any int is accepted as a state and null or empty text as an address.
 */
package com.google.android.gms.common.internal;

/**
 * The user's preferences, as UserPreferencesStore loads and saves them: first start, examination
 * states shown, contact e-mail, social promotion state, workout and screening introduced.
 */
public class UserPreferences {

// Fields definition ---------------------------------------------------------
	private boolean firstStart;
	private boolean examinationStatesShown;
	/**
	 * Null until set.
	 */
	private String contactEmail;
	/**
	 * No range is enforced; any int is stored as given.
	 */
	private int socialPromotionState;
	private boolean workoutIntroduced;
	private boolean screeningIntroduced;

// Public methods ------------------------------------------------------------
	public boolean isFirstStart() {
		return firstStart;
	}

	public void setFirstStart(boolean firstStart) {
		this.firstStart = firstStart;
	}

	public boolean isExaminationStatesShown() {
		return examinationStatesShown;
	}

	public void setExaminationStatesShown(boolean examinationStatesShown) {
		this.examinationStatesShown = examinationStatesShown;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public int getSocialPromotionState() {
		return socialPromotionState;
	}

	public void setSocialPromotionState(int socialPromotionState) {
		this.socialPromotionState = socialPromotionState;
	}

	public boolean isWorkoutIntroduced() {
		return workoutIntroduced;
	}

	public void setWorkoutIntroduced(boolean workoutIntroduced) {
		this.workoutIntroduced = workoutIntroduced;
	}

	public boolean isScreeningIntroduced() {
		return screeningIntroduced;
	}

	public void setScreeningIntroduced(boolean screeningIntroduced) {
		this.screeningIntroduced = screeningIntroduced;
	}
}
