/*
 * Runs once per process before any activity starts: onCreate hands the Application context to each
 * service and helper singleton, then schedules the reminder.
 */
package com.dalbenex.eyetests;

import android.app.Application;

import com.dalbenex.eyetests.apiservice.AnalyticsTracker;
import com.dalbenex.eyetests.apiservice.HistoryService;
import com.dalbenex.eyetests.apiservice.QuizService;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.apiservice.notification.NotificationInitializer;
import com.dalbenex.eyetests.helper.FontManager;
import com.dalbenex.eyetests.helper.ResourceManager;
import com.dalbenex.eyetests.intent.HintIntentFactory;
import com.dalbenex.eyetests.intent.StartActivityController;

/**
 * Creates the app's singletons before any screen runs, and schedules the test reminder.
 */
public class EyeTestsApplication extends Application {

	@Override
	public void onCreate() {
		// The framework's own set-up must run before the singletons are created.
		super.onCreate();
		// Each singleton gets the Application rather than an activity, so none of them is tied to
		// one screen.
		StorageService.init(this);
		HistoryService.init(this);
		QuizService.init(this);
		AnalyticsTracker.initialize(this);
		HintIntentFactory.initialize(this);
		StartActivityController.initialize(this);
		ResourceManager.init(this);
		FontManager.init(this);
		// The reminder is scheduled last, after every singleton above has been set up.
		NotificationInitializer.scheduleReminder(this);
	}
}
