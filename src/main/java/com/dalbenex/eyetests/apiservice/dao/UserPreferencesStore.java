/*
 * Loads and saves user flags and the contact email in the default SharedPreferences. When a US_
 * key is absent, it reads the matching key used by older versions, where one exists. Saving always
 * writes all six US_ keys, so after the first save the older keys are no longer read, though
 * nothing removes them.
 */
package com.dalbenex.eyetests.apiservice.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.common.internal.UserPreferences;

public final class UserPreferencesStore {

    private Context context;

    public UserPreferencesStore(final Context context) {
        this.context = context;
    }

    /**
     * With nothing stored, first start is true, states shown is false, the email is empty, the
     * promotion state is 0 and both intro flags are false.
     */
    public UserPreferences loadUserPreferences() {
        UserPreferences userPreferences = new UserPreferences();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // fall back to the keys of older versions when the new ones are missing
        userPreferences.setFirstStart(preferences.getBoolean(
                preferences.contains("US_FIRST_START") ? "US_FIRST_START" : "isFirstRun",
                true)
        );

        // The older key has the opposite sense, so it is inverted: firstEnterTest false gives
        // shown true, and when neither key exists its default of true becomes false.
        userPreferences.setExaminationStatesShown(preferences.contains("US_EXAMINATION_STATES_SHOWN")
                ? preferences.getBoolean("US_EXAMINATION_STATES_SHOWN", false)
                : !preferences.getBoolean("firstEnterTest", true)
        );

        // Gives an empty string when neither the new nor the older email key is present.
        userPreferences.setContactEmail(preferences.getString(
                preferences.contains("US_CONTACT_EMAIL") ? "US_CONTACT_EMAIL" : "lastEmail",
                "")
        );

        userPreferences.setSocialPromotionState(preferences.getInt(
                preferences.contains("US_SOCIAL_PROMOTION_STATE") ? "US_SOCIAL_PROMOTION_STATE" : "workoutSocialKey",
                0)
        );

        // These two flags have no older key, so they default to false until saved.
        userPreferences.setWorkoutIntroduced(preferences.getBoolean("US_WORKOUT_INTRODUCED", false));

        userPreferences.setScreeningIntroduced(preferences.getBoolean("US_SCREENING_INTRODUCED", false));

        return userPreferences;
    }

    public void saveUserPreferences(final UserPreferences userPreferences) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("US_FIRST_START", userPreferences.isFirstStart());
        editor.putBoolean("US_EXAMINATION_STATES_SHOWN", userPreferences.isExaminationStatesShown());
        editor.putString("US_CONTACT_EMAIL", userPreferences.getContactEmail());
        editor.putInt("US_SOCIAL_PROMOTION_STATE", userPreferences.getSocialPromotionState());
        editor.putBoolean("US_WORKOUT_INTRODUCED", userPreferences.isWorkoutIntroduced());
        editor.putBoolean("US_SCREENING_INTRODUCED", userPreferences.isScreeningIntroduced());

        // commit blocks until the values are written; the result is ignored, as in SettingsStore.
        editor.commit();
    }
}
