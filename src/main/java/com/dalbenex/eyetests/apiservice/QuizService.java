package com.dalbenex.eyetests.apiservice;

import android.content.Context;
import android.os.Build;

import com.dalbenex.eyetests.apiservice.dao.QuizFileStore;
import com.dalbenex.eyetests.apiservice.dao.RemoteService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One instance per process. It fetches quizzes from the backend and keeps one in-memory copy of
 * each, backed by the file store. init(Context) must run before getInstance().
 */
public final class QuizService {
	private static QuizService instance = null;

	/** The system property that holds the backend's base URL; unset, the given backend is used. */
	public static final String BASE_URL = "eyetests.backend.url";

	// Fields definition ---------------------------------------------------------
	private final String language;

	/**
	 * Built on the first network call and reused after that.
	 */
	private RemoteService remoteService = null;

	/** The in-memory cache of the accommodation quiz. */
	Quiz accommodationQuiz = null;

	/** The in-memory cache of the cataracts quiz. */
	Quiz cataractsQuiz = null;

	/** The in-memory cache of the cataracts awareness quiz. */
	AwarenessQuiz cataractsAwarenessQuiz = null;

	/** The in-memory cache of the dry eye quiz. */
	Quiz dryEyeQuiz = null;

	/** The in-memory cache of the general awareness quiz. */
	AwarenessQuiz generalAwarenessQuiz = null;

	/** The in-memory cache of the glaucoma awareness quiz. */
	AwarenessQuiz glaucomaAwarenessQuiz = null;

	/** The in-memory cache of the first aid awareness quiz. */
	AwarenessQuiz firstAidAwarenessQuiz = null;

	/** The in-memory cache of the breathing awareness quiz. */
	AwarenessQuiz breathingAwarenessQuiz = null;

	/** The in-memory cache of the water need awareness quiz. */
	AwarenessQuiz waterNeedAwarenessQuiz = null;
	/** The DAO component to save/load quizzes from the flash storage. */
	final QuizFileStore quizDao;

	// Constructor ---------------------------------------------------------------
	private QuizService(Context context) {
		quizDao = new QuizFileStore(context);
		// Only a Russian device locale gets "ru", and every other language falls back to "en". The
		// value is fixed at construction, so a later locale change has no effect on this instance.
		boolean russian = "ru".equals(Locale.getDefault().getLanguage());
		language = russian ? "ru" : "en";
	}

	// Public methods ------------------------------------------------------------

	public static QuizService getInstance() {
		if (instance == null) {
			throw new IllegalStateException("service not initialized");
		}

		return instance;
	}

	/**
	 * Pick up N random questions from the specified question set.
	 *
	 * @param questions
	 *            the questions
	 * @param n
	 *            the N
	 * @return the random subset with the exactly N elements
	 */
	public static List<QuizQuestion> pickRandomQuestions(List<QuizQuestion> questions, int n) {
		// If n equals the list size, all questions come back in random order. A negative n makes
		// subList throw IllegalArgumentException.
		if (n > questions.size()) {
			throw new IllegalArgumentException("There is no enough question to build the quiz.");
		}

		// randomly select questions with a new instance
		List<QuizQuestion> randomQuestions = new ArrayList<>(questions);
		// Shuffles a copy, so the caller's list keeps its order. Example: 10 questions with n = 3
		// give 3 of the 10 positions at random; a question listed twice can appear twice.
		Collections.shuffle(randomQuestions);

		// The result is a view of the shuffled copy, not of the input list.
		randomQuestions = randomQuestions.subList(0, n);
		return randomQuestions;
	}

	public static void init(Context context) {
		// Later calls keep the first instance.
		if (instance == null) {
			instance = new QuizService(context);
		}

	}

	private RemoteService getRemoteService() {
		// Retrofit requires the base URL to end with "/". The Gson converter turns response bodies
		// into Quiz and AwarenessQuiz.
		if (remoteService == null) {
			// create the Retrofit engine.
			Retrofit retrofit = new Retrofit.Builder()
					.baseUrl(System.getProperty(BASE_URL, "https://www.backend.example/"))
					.addConverterFactory(GsonConverterFactory.create())
					.build();

			remoteService = retrofit.create(RemoteService.class);
		}

		return remoteService;
	}

	/**
	 * Fetches the accommodation quiz from the backend.
	 *
	 * @param listener
	 *            the callback
	 */
	public final void fetchAccommodationQuiz(ResultCallback<Quiz> listener) {
		// Returns at once. On success the callback stores the quiz in memory and on disk before it
		// notifies the listener.
		RemoteService remoteService = getRemoteService();
		Call<Quiz> call = remoteService.getAccommodationQuiz(language);
		call.enqueue(new AccommodationQuizCallback(this, listener));
	}

	public final void sendFeedback(String feedback, String email, String appVersion) {
		// Describes the device as the model, device, brand and display build strings joined by
		// spaces.
		String OS = Build.MODEL + " " + Build.DEVICE + " " + Build.BRAND + " " + Build.DISPLAY;
		RemoteService remoteService = getRemoteService();
		Call<Boolean> call = remoteService.feedback(OS, feedback, email, appVersion, "");
		// The server's answer is ignored either way.
		call.enqueue(new FeedbackCallback(this));
	}

	/**
	 * Gets the accommodation quiz, loading it from the flash storage if it is
	 * not cached in memory yet.
	 *
	 * @return the accommodation quiz
	 */
	public final Quiz getAccommodationQuiz() {
		// If the store returns null, the field stays null and the load runs again on the next
		// call.
		if (accommodationQuiz == null) {
			accommodationQuiz = quizDao.loadAccommodationQuiz();
		}

		return accommodationQuiz;
	}

	/**
	 * Fetches the cataracts quiz from the backend.
	 *
	 * @param listener
	 *            the callback
	 */
	public final void fetchCataractsQuiz(ResultCallback<Quiz> listener) {
		// Works the same way as fetchAccommodationQuiz(), and the callback fills cataractsQuiz.
		RemoteService remoteService = getRemoteService();
		Call<Quiz> call = remoteService.getCataractsQuiz(language);
		call.enqueue(new CataractsQuizCallback(this, listener));
	}

	/**
	 * Gets the cataracts quiz, loading it from the flash storage if it is not
	 * cached in memory yet.
	 *
	 * @return the cataracts quiz
	 */
	public final Quiz getCataractsQuiz() {
		// Loads the same lazy way as getAccommodationQuiz(). A null result is retried on the next
		// call.
		if (cataractsQuiz == null) {
			cataractsQuiz = quizDao.loadCataractsQuiz();
		}

		return cataractsQuiz;
	}

	/**
	 * Fetches the cataracts awareness quiz from the backend.
	 *
	 * @param listener
	 *            the callback
	 */
	public final void fetchCataractsAwarenessQuiz(ResultCallback<AwarenessQuiz> listener) {
		// Works the same way as fetchAccommodationQuiz(), and the callback fills
		// cataractsAwarenessQuiz.
		RemoteService remoteService = getRemoteService();
		Call<AwarenessQuiz> call = remoteService.getCataractsAwarenessQuiz(language);
		call.enqueue(new CataractsAwarenessCallback(this, listener));
	}

	/**
	 * Gets the cataracts awareness quiz, loading it from the flash storage if
	 * it is not cached in memory yet.
	 *
	 * @return the cataracts awareness quiz
	 */
	public final AwarenessQuiz getCataractsAwarenessQuiz() {
		if (cataractsAwarenessQuiz == null) {
			cataractsAwarenessQuiz = quizDao.loadCataractsAwarenessQuiz();
		}

		return cataractsAwarenessQuiz;
	}

	/**
	 * Fetches the dry eye quiz from the backend.
	 *
	 * @param listener
	 *            the callback
	 */
	public final void fetchDryEyeQuiz(ResultCallback<Quiz> listener) {
		// Works the same way as fetchAccommodationQuiz(), and the callback fills dryEyeQuiz.
		RemoteService remoteService = getRemoteService();
		Call<Quiz> call = remoteService.getDryEyeQuiz(language);
		call.enqueue(new DryEyeQuizCallback(this, listener));
	}

	/**
	 * Gets the dry eye quiz, loading it from the flash storage if it is not
	 * cached in memory yet.
	 *
	 * @return the dry eye quiz
	 */
	public final Quiz getDryEyeQuiz() {
		if (dryEyeQuiz == null) {
			dryEyeQuiz = quizDao.loadDryEyeQuiz();
		}

		return dryEyeQuiz;
	}

	/**
	 * Fetches the general awareness quiz from the backend.
	 *
	 * @param listener
	 *            the callback
	 */
	public final void fetchGeneralAwarenessQuiz(ResultCallback<AwarenessQuiz> listener) {
		// Works the same way as fetchAccommodationQuiz(), and the callback fills
		// generalAwarenessQuiz.
		RemoteService remoteService = getRemoteService();
		Call<AwarenessQuiz> call = remoteService.getGeneralAwarenessQuiz(language);
		call.enqueue(new GeneralAwarenessCallback(this, listener));
	}

	/**
	 * Gets the general awareness quiz, loading it from the flash storage if it
	 * is not cached in memory yet.
	 *
	 * @return the general awareness quiz
	 */
	public final AwarenessQuiz getGeneralAwarenessQuiz() {
		if (generalAwarenessQuiz == null) {
			generalAwarenessQuiz = quizDao.loadGeneralAwarenessQuiz();
		}

		return generalAwarenessQuiz;
	}

	/**
	 * Fetches the glaucoma awareness quiz from the backend.
	 *
	 * @param listener
	 *            the callback
	 */
	public final void fetchGlaucomaAwarenessQuiz(ResultCallback<AwarenessQuiz> listener) {
		// Works the same way as fetchAccommodationQuiz(), and the callback fills
		// glaucomaAwarenessQuiz.
		RemoteService remoteService = getRemoteService();
		Call<AwarenessQuiz> call = remoteService.getGlaucomaAwarenessQuiz(language);
		call.enqueue(new GlaucomaAwarenessCallback(this, listener));
	}

	/**
	 * Gets the glaucoma awareness quiz, loading it from the flash storage if it
	 * is not cached in memory yet.
	 *
	 * @return the glaucoma awareness quiz
	 */
	public final AwarenessQuiz getGlaucomaAwarenessQuiz() {
		if (glaucomaAwarenessQuiz == null) {
			glaucomaAwarenessQuiz = quizDao.loadGlaucomaAwarenessQuiz();
		}

		return glaucomaAwarenessQuiz;
	}

	/**
	 * Fetches the first aid awareness quiz from the backend.
	 *
	 * @param listener
	 *            the callback
	 */
	public final void fetchFirstAidAwarenessQuiz(ResultCallback<AwarenessQuiz> listener) {
		// Works the same way as fetchAccommodationQuiz(), and the callback fills
		// firstAidAwarenessQuiz.
		RemoteService remoteService = getRemoteService();
		Call<AwarenessQuiz> call = remoteService.getFirstAidAwarenessQuiz(language);
		call.enqueue(new FirstAidAwarenessCallback(this, listener));
	}

	/**
	 * Gets the first aid awareness quiz, loading it from the flash storage if
	 * it is not cached in memory yet.
	 *
	 * @return the first aid awareness quiz
	 */
	public final AwarenessQuiz getFirstAidAwarenessQuiz() {
		if (firstAidAwarenessQuiz == null) {
			firstAidAwarenessQuiz = quizDao.loadFirstAidAwarenessQuiz();
		}

		return firstAidAwarenessQuiz;
	}

	/**
	 * Fetches the breathing awareness quiz from the backend.
	 *
	 * @param listener
	 *            the callback
	 */
	public final void fetchBreathingAwarenessQuiz(ResultCallback<AwarenessQuiz> listener) {
		// Works the same way as fetchAccommodationQuiz(), and the callback fills
		// breathingAwarenessQuiz.
		RemoteService remoteService = getRemoteService();
		Call<AwarenessQuiz> call = remoteService.getBreathingAwarenessQuiz(language);
		call.enqueue(new BreathingAwarenessCallback(this, listener));
	}

	/**
	 * Gets the breathing awareness quiz, loading it from the flash storage if
	 * it is not cached in memory yet.
	 *
	 * @return the breathing awareness quiz
	 */
	public final AwarenessQuiz getBreathingAwarenessQuiz() {
		if (breathingAwarenessQuiz == null) {
			breathingAwarenessQuiz = quizDao.loadBreathingAwarenessQuiz();
		}

		return breathingAwarenessQuiz;
	}

	/**
	 * Fetches the water need awareness quiz from the backend.
	 *
	 * @param listener
	 *            the callback
	 */
	public final void fetchWaterNeedAwarenessQuiz(ResultCallback<AwarenessQuiz> listener) {
		// Works the same way as fetchAccommodationQuiz(), and the callback fills
		// waterNeedAwarenessQuiz.
		RemoteService remoteService = getRemoteService();
		Call<AwarenessQuiz> call = remoteService.getWaterNeedAwarenessQuiz(language);
		call.enqueue(new WaterNeedAwarenessCallback(this, listener));
	}

	/**
	 * Gets the water need awareness quiz, loading it from the flash storage if
	 * it is not cached in memory yet.
	 *
	 * @return the water need awareness quiz
	 */
	public final AwarenessQuiz getWaterNeedAwarenessQuiz() {
		if (waterNeedAwarenessQuiz == null) {
			waterNeedAwarenessQuiz = quizDao.loadWaterNeedAwarenessQuiz();
		}

		return waterNeedAwarenessQuiz;
	}
}
