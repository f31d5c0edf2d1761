/*
 * The backend must be up first: startBackend runs once before any test and puts its base URL in
 * the system property named by QuizService.BASE_URL, so that property is already set when the
 * activity is built. start then resolves the launcher activity, builds and settles it, and takes
 * both the printed texts and the screenshot from its decor view.
 */
package com.dalbenex.eyetests;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalbenex.eyetests.apiservice.QuizService;
import com.dalbenex.eyetests.backend.LocalBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: the start command of the README (mvn -B test -Dtest=StartApp). It does the host's
 * part, as a phone would: Robolectric creates the Application from the manifest, this starts the
 * manifest's launcher activity, prints the texts on the screen and writes a screenshot to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/** The backend stand-in on a free local port; the app's quizzes and feedback go there. */
	@BeforeClass
	public static void startBackend() throws Exception {
		System.setProperty(QuizService.BASE_URL, LocalBackend.start());
		System.out.println("backend stand-in: " + System.getProperty(QuizService.BASE_URL));
	}

	@Test
	public void start() throws Exception {
		Host.registerSounds();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) throws IndexOutOfBoundsException when the package has no launcher activity; with
		// several, the first match is used.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		// asSubclass throws ClassCastException if the resolved class is not an Activity; setup()
		// takes it through create, start, postCreate, resume and visible.
		Activity activity = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
		// Runs the tasks queued on the main looper during setup, so the texts and screenshot show
		// the settled screen.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		View root = activity.getWindow().getDecorView();
		for (String text : Host.texts(root)) {
			System.out.println(text);
		}
		// createBitmap throws IllegalArgumentException if the decor view was never laid out and so
		// has zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}
}
