/*
 * Enumerates the app's home, test and social items, each with a type, a health-point value and a
 * lowercase path built from its type and name. A static map from path to item lets get() and
 * isAvailable() resolve a path, first exactly and then by its first two segments, so a longer path
 * such as "/test/visual_acuity/left" still finds VISUAL_ACUITY.
 */
package com.dalbenex.eyetests.apiservice;

import java.util.HashMap;
import java.util.Map;

public enum AppItem {
	
	MAIN_PAGE(Type.HOME, 0),
	MAIN_WORKOUT(Type.HOME, 0),
	MAIN_PROGRESS(Type.HOME, 0),
	
	SEND_FEEDBACK(Type.HOME, 0),
	TEST_PAGE(Type.HOME, 0),
	SETTING_PAGE(Type.HOME, 0),
	RATING(Type.HOME, 0),

	/**
	 * Each test item carries 15 health points, and History.setItem copies this value into a
	 * history record.
	 */
	VISUAL_ACUITY(Type.TEST, 15),
	ASTIGMATISM(Type.TEST, 15),
	GLASSES_CHECKER(Type.TEST, 15),
	CONTRAST_SENSITIVITY(Type.TEST, 15),
	CENTRAL_VISION(Type.TEST, 15),
	CATARACT_QUIZ(Type.TEST, 15),
	RED_DESATURATION(Type.TEST, 15),
	DUOCHROME_ACUITY(Type.TEST, 15),
	COLOR_BLINDNESS(Type.TEST, 15),
	COLOR_ARRANGEMENT(Type.TEST, 15),
	ACCOMMODATION_QUIZ(Type.TEST, 15),
	DRY_EYE_QUIZ(Type.TEST, 15),
	
	GENERAL_EYE_AWARENESS_QUIZ(Type.TEST, 15),
	GLAUCOMA_AWARENESS_QUIZ(Type.TEST, 15),
	CATARACT_AWARENESS_QUIZ(Type.TEST, 15),
	FIRST_AID_QUIZ(Type.TEST, 15),
	WATER_AWARENESS_QUIZ(Type.TEST, 15),
	BREATHING_AWARENESS_QUIZ(Type.TEST, 15),

	/**
	 * Social items carry 1000 health points and home items 0.
	 */
	FACEBOOK(Type.SOCIAL, 1000),
	TWITTER(Type.SOCIAL, 1000),
	GOOGLE_PLUS(Type.SOCIAL, 1000);
	
	
	// Fields definition ---------------------------------------------------------
	private static final Map<String, AppItem> itemsByPath;
	static {
		// The map is filled here rather than in the constructor because enum constants are built
		// before static fields are set, so it is still null while they run. Of the home items only
		// MAIN_PAGE is registered, so get() returns null for the other home paths.
		itemsByPath = new HashMap<String, AppItem>();
		itemsByPath.put(VISUAL_ACUITY.getPath(), VISUAL_ACUITY);
		itemsByPath.put(ASTIGMATISM.getPath(), ASTIGMATISM);
		itemsByPath.put(GLASSES_CHECKER.getPath(), GLASSES_CHECKER);
		itemsByPath.put(CONTRAST_SENSITIVITY.getPath(), CONTRAST_SENSITIVITY);
		itemsByPath.put(CENTRAL_VISION.getPath(), CENTRAL_VISION);
		itemsByPath.put(CATARACT_QUIZ.getPath(), CATARACT_QUIZ);
		itemsByPath.put(RED_DESATURATION.getPath(), RED_DESATURATION);
		itemsByPath.put(DUOCHROME_ACUITY.getPath(), DUOCHROME_ACUITY);
		itemsByPath.put(COLOR_BLINDNESS.getPath(), COLOR_BLINDNESS);
		itemsByPath.put(COLOR_ARRANGEMENT.getPath(), COLOR_ARRANGEMENT);
		itemsByPath.put(ACCOMMODATION_QUIZ.getPath(), ACCOMMODATION_QUIZ);
		itemsByPath.put(DRY_EYE_QUIZ.getPath(), DRY_EYE_QUIZ);
		itemsByPath.put(GENERAL_EYE_AWARENESS_QUIZ.getPath(), GENERAL_EYE_AWARENESS_QUIZ);
		itemsByPath.put(GLAUCOMA_AWARENESS_QUIZ.getPath(), GLAUCOMA_AWARENESS_QUIZ);
		itemsByPath.put(CATARACT_AWARENESS_QUIZ.getPath(), CATARACT_AWARENESS_QUIZ);
		itemsByPath.put(FIRST_AID_QUIZ.getPath(), FIRST_AID_QUIZ);
		itemsByPath.put(WATER_AWARENESS_QUIZ.getPath(), WATER_AWARENESS_QUIZ);
		itemsByPath.put(BREATHING_AWARENESS_QUIZ.getPath(), BREATHING_AWARENESS_QUIZ);
		itemsByPath.put(FACEBOOK.getPath(), FACEBOOK);
		itemsByPath.put(TWITTER.getPath(), TWITTER);
		itemsByPath.put(GOOGLE_PLUS.getPath(), GOOGLE_PLUS);
		
		itemsByPath.put(MAIN_PAGE.getPath(),MAIN_PAGE);
	}
	
	private Type type = null;
	private String id = null;
	private String path = null;
	private int healthPoints = 0;
	private int price = 0;

	// Constructor ---------------------------------------------------------------

	/** Constructor */
	private AppItem(Type type, int healthPoints) {
		this(type, healthPoints, 0);
	}

	private AppItem(Type type, int healthPoints, int price) {
		this.type = type;
		id = name();
		// For example, VISUAL_ACUITY of type TEST gives "/test/visual_acuity". The map keys and
		// every lookup depend on this lowercase form, so get("/TEST/VISUAL_ACUITY") finds nothing.
		path = ("/" + type.name() + "/" + id).toLowerCase();
		this.healthPoints = healthPoints;
		this.price = 0;
	}
	
	
	/**
	 * Keeps only the first two segments of the path.
	 *
	 * @param path
	 * @return the truncated path, or <code>null</code> if the path has fewer segments
	 */
	private static String truncateToTwoSegments(String path) {
		// The path needs a leading slash: "/social/twitter/x" splits into ["", "social",
		// "twitter", "x"] and keeps "/social/twitter", while "social/twitter/x" would keep
		// "/twitter/x". A one-segment path such as "/test" splits into two parts and yields null.
		String[] segments = path.split("/");
		
		String model = null;
		
		if (segments.length > 2) {
			StringBuilder builder = new StringBuilder(100);
			for (int i = 1; i < 3; i++) {
				builder.append('/').append(segments[i]);
			}
			model = builder.toString();
		}
		
		return model;
	}


	// Public methods ------------------------------------------------------------

	public static AppItem get(String path) {
		// A null path misses here and then throws NullPointerException in the split.
		AppItem item = itemsByPath.get(path);
		
		if (item == null) {
			// try to truncate everything to the first two path segments and search again
			String model = truncateToTwoSegments(path);
			
			if (model != null) {
				item = itemsByPath.get(model);
			}
		}
		
		return item;
	}
	
	/**
	 * Answers the same question as get(path) != null, using the same exact-then-truncated lookup.
	 */
	public static boolean isAvailable(String path) {
		boolean pass = false;
		
		if (itemsByPath.containsKey(path)) {
			pass = true;
		} else {
			// try to truncate everything to the first two path segments and search again
			String model = truncateToTwoSegments(path);
			
			if (model != null) {
				pass = itemsByPath.containsKey(model);
			}
		}
		
		return pass;
	}

	// Object methods ------------------------------------------------------------

	/**
	 * @return the healthPoints
	 */
	public final int getHealthPoints() {
		return healthPoints;
	}

	/**
	 * @return the id
	 */
	public final String getId() {
		return id;
	}

	/**
	 * @return the path
	 */
	public final String getPath() {
		return path;
	}

	/**
	 * @return the price
	 */
	public final int getPrice() {
		return price;
	}

	/**
	 * @return the type
	 */
	public final Type getType() {
		return type;
	}

	public enum Type {
		TEST,
		HOME,
		SOCIAL;
	}

}
