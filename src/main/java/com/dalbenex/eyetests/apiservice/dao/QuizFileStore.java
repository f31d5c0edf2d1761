/*
 * Keeps quizzes as JSON files in the app's private storage, one fixed file name per quiz, and uses
 * Gson to convert Quiz or AwarenessQuiz objects to and from text. Load methods return null when a
 * file is missing or cannot be parsed. Save methods drop any error, so callers must treat null as
 * "nothing stored" and cannot tell whether a save worked. Each save replaces the whole file.
 */
package com.dalbenex.eyetests.apiservice.dao;

import android.content.Context;

import com.dalbenex.eyetests.apiservice.AwarenessQuiz;
import com.dalbenex.eyetests.apiservice.Quiz;
import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**
 * Quiz Data storage in files.
 */
public final class QuizFileStore {

    private final Context context;

    public QuizFileStore(Context context) {
        this.context = context;
    }

    /**
     * Any exception, from a missing file to malformed JSON, gives null; the finally block closes
     * the stream even when parsing fails. Gson also returns null for an empty file.
     */
    private <T> T readFile(final String name, final Class<T> type) {
        T result = null;
        try {
            FileInputStream fis = context.openFileInput(name);
            try {
                result = new Gson().fromJson(new InputStreamReader(fis), type);
            } finally {
                fis.close();
            }
        } catch (Exception ignored) {
            result = null;
        }
        return result;
    }

    /**
     * MODE_PRIVATE truncates the file and rewrites it. Try-with-resources closes the stream even
     * when writing fails, and that error is then ignored.
     */
    private <T> void writeFile(final String name, final T obj) {
        try (FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            // The JSON text is encoded as UTF-8 before it is written.
            fos.write(new Gson().toJson(obj).getBytes("UTF-8"));
            fos.flush();
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null until saveAccommodationQuiz has stored this file, or when reading it fails.
     */
    public Quiz loadAccommodationQuiz() {
        return readFile("test-accommodation.json", Quiz.class);
    }

    public void saveAccommodationQuiz(final Quiz quiz) {
        writeFile("test-accommodation.json", quiz);
    }

    public Quiz loadCataractsQuiz() {
        return readFile("test-cataracts.json", Quiz.class);
    }

    public void saveCataractsQuiz(final Quiz quiz) {
        writeFile("test-cataracts.json", quiz);
    }

    public Quiz loadDryEyeQuiz() {
        return readFile("test-dryeye.json", Quiz.class);
    }

    public void saveDryEyeQuiz(final Quiz quiz) {
        writeFile("test-dryeye.json", quiz);
    }

    /**
     * Uses "test-general.json", the same name loadGeneralAwarenessQuiz reads.
     */
    public void saveGeneralAwarenessQuiz(final AwarenessQuiz quiz) {
        writeFile("test-general.json", quiz);
    }

    public AwarenessQuiz loadGeneralAwarenessQuiz() {
        return readFile("test-general.json", AwarenessQuiz.class);
    }



    public void saveCataractsAwarenessQuiz(final AwarenessQuiz quiz) {
        writeFile("test-cataracts-awareness.json", quiz);
    }

    public AwarenessQuiz loadCataractsAwarenessQuiz() {
        return readFile("test-cataracts-awareness.json", AwarenessQuiz.class);
    }

    /**
     * Does the same JSON-to-UTF-8 write as writeFile, but inline, and ignores any error.
     */
    public void saveGlaucomaAwarenessQuiz(final AwarenessQuiz quiz) {
        try {
            FileOutputStream fos = context.openFileOutput("test-glaucoma-awareness.json", Context.MODE_PRIVATE);
            fos.write(new Gson().toJson(quiz).getBytes("UTF-8"));
            fos.flush();
            fos.close();
        } catch (Exception ignored) {
        }
    }

    public AwarenessQuiz loadGlaucomaAwarenessQuiz() {
        return readFile("test-glaucoma-awareness.json", AwarenessQuiz.class);
    }

    public void saveFirstAidAwarenessQuiz(final AwarenessQuiz quiz) {
        try {
            FileOutputStream fos = context.openFileOutput("test-firstaid-awareness.json", Context.MODE_PRIVATE);
            fos.write(new Gson().toJson(quiz).getBytes("UTF-8"));
            fos.flush();
            fos.close();
        } catch (Exception ignored) {
        }
    }

    public AwarenessQuiz loadFirstAidAwarenessQuiz() {
        return readFile("test-firstaid-awareness.json", AwarenessQuiz.class);
    }

    /**
     * The local file is named waterneed, while RemoteService fetches water-awareness.json.
     */
    public void saveWaterNeedAwarenessQuiz(final AwarenessQuiz quiz) {
        try {
            FileOutputStream fos = context.openFileOutput("test-waterneed-awareness.json", Context.MODE_PRIVATE);
            fos.write(new Gson().toJson(quiz).getBytes("UTF-8"));
            fos.flush();
            fos.close();
        } catch (Exception ignored) {
        }
    }

    public AwarenessQuiz loadWaterNeedAwarenessQuiz() {
        return readFile("test-waterneed-awareness.json", AwarenessQuiz.class);
    }

    /**
     * Inline write like saveGlaucomaAwarenessQuiz; a failed write leaves no sign for the caller.
     */
    public void saveBreathingAwarenessQuiz(final AwarenessQuiz quiz) {
        try {
            FileOutputStream fos = context.openFileOutput("test-breathing-awareness.json", Context.MODE_PRIVATE);
            fos.write(new Gson().toJson(quiz).getBytes("UTF-8"));
            fos.flush();
            fos.close();
        } catch (Exception ignored) {
        }
    }

    public AwarenessQuiz loadBreathingAwarenessQuiz() {
        return readFile("test-breathing-awareness.json", AwarenessQuiz.class);
    }

}
