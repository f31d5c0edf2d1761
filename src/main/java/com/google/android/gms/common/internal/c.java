package com.google.android.gms.common.internal;

/**
 * The user's preferences, as UserPreferencesStore loads and saves them: first start, examination
 * states shown, contact e-mail, social promotion state, workout and screening introduced.
 */
public class c {

// Fields definition ---------------------------------------------------------
	private boolean firstStart;
	private boolean examinationStatesShown;
	private String contactEmail;
	private int socialPromotionState;
	private boolean workoutIntroduced;
	private boolean screeningIntroduced;

// Public methods ------------------------------------------------------------
	public boolean a() {
		return firstStart;
	}

	public void a(boolean firstStart) {
		this.firstStart = firstStart;
	}

	public boolean b() {
		return examinationStatesShown;
	}

	public void b(boolean examinationStatesShown) {
		this.examinationStatesShown = examinationStatesShown;
	}

	public String c() {
		return contactEmail;
	}

	public void a(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public int f() {
		return socialPromotionState;
	}

	public void a(int socialPromotionState) {
		this.socialPromotionState = socialPromotionState;
	}

	public boolean d() {
		return workoutIntroduced;
	}

	public void c(boolean workoutIntroduced) {
		this.workoutIntroduced = workoutIntroduced;
	}

	public boolean e() {
		return screeningIntroduced;
	}

	public void d(boolean screeningIntroduced) {
		this.screeningIntroduced = screeningIntroduced;
	}
}
