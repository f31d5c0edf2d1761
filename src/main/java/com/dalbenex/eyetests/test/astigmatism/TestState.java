package com.dalbenex.eyetests.test.astigmatism;

import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;

// Singleton class to hold the test state
public final class TestState {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static TestState instance;

    private int index;
    private int patternType;
    private int stepCount;
    private boolean firstRun;
    private boolean hintShown;
    private boolean answeredCorrect = false;
    private boolean answeredWrong = false;
    private ArrayList<Integer> answerOrder;

    /**
     * A new state starts on its first run, with an empty, non-null answer order.
     */
    private TestState() {
        new GradientDrawable();
        this.answerOrder = new ArrayList<>();
        this.index = 0;
        this.patternType = 0;
        this.stepCount = 0;
        this.firstRun = true;
        this.hintShown = false;
    }

    public static TestState getInstance() {
        if (instance == null) {
            instance = new TestState();
        }
        return instance;
    }

    public final void setIndex(int value) {
        this.index = value;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show here.
     */
    public final void setAnswerOrder(ArrayList<Integer> order) {
        this.answerOrder = order;
    }

    public final void setFirstRun(boolean isFirstRun) {
        this.firstRun = isFirstRun;
    }

    /**
     * firstRun and answerOrder are left untouched, so a restart keeps the same pattern order.
     */
    public final void reset() {
        this.patternType = 0;
        this.stepCount = 0;
        this.index = 0;
        this.hintShown = false;
        this.answeredCorrect = false;
        this.answeredWrong = false;
    }

    public final void setPatternType(int value) {
        this.patternType = value;
    }

    public final void setHintShown(boolean isShown) {
        this.hintShown = isShown;
    }

    /**
     * Returns the stored list itself, so callers can change it in place.
     */
    public final ArrayList<Integer> getAnswerOrder() {
        return this.answerOrder;
    }

    public final void setStepCount(int value) {
        this.stepCount = value;
    }

    public final void setAnsweredCorrect(boolean isCorrect) {
        this.answeredCorrect = isCorrect;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setAnsweredWrong(boolean isWrong) {
        this.answeredWrong = isWrong;
    }

    public final boolean isFirstRun() {
        return this.firstRun;
    }

    public final int getPatternType() {
        return this.patternType;
    }

    public final int getStepCount() {
        return this.stepCount;
    }

    public final boolean isHintShown() {
        return this.hintShown;
    }

    public final boolean isAnsweredCorrect() {
        return this.answeredCorrect;
    }

    public final boolean isAnsweredWrong() {
        return this.answeredWrong;
    }
}
