/*
 * Process-wide holder for astigmatism test progress. It is created on the first getInstance call
 * and then shared by every caller. It holds the answer order and a position into it, paired
 * counters and blurry flags for a first and a second pass, a first-run flag and whether answers
 * are showing. Callers write through the setters and read back through the getters.
 */
package com.dalbenex.eyetests.test.astigmatism;

import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;

// Singleton class to hold the test state
public final class TestState {

    /**
     * Created lazily with no locking.
     */
    private static TestState instance;

    private int index;
    private int noneCountFirst;
    private int noneCountSecond;
    private boolean firstRun;
    private boolean answersShowing;
    private boolean blurryFirst = false;
    private boolean blurrySecond = false;
    /**
     * Starts as an empty list until setAnswerOrder replaces it.
     */
    private ArrayList<Integer> answerOrder;

    private TestState() {
        new GradientDrawable();
        this.answerOrder = new ArrayList<>();
        this.index = 0;
        this.noneCountFirst = 0;
        this.noneCountSecond = 0;
        this.firstRun = true;
        this.answersShowing = false;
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

    public final void setAnswerOrder(ArrayList<Integer> order) {
        // The caller's own list is stored, so later changes to it show here. null can be stored,
        // and the chart view checks for that.
        this.answerOrder = order;
    }

    public final void setFirstRun(boolean isFirstRun) {
        this.firstRun = isFirstRun;
    }

    /**
     * answerOrder and firstRun are not touched, so the order and the first-run flag survive a
     * reset.
     */
    public final void reset() {
        this.noneCountFirst = 0;
        this.noneCountSecond = 0;
        this.index = 0;
        this.answersShowing = false;
        this.blurryFirst = false;
        this.blurrySecond = false;
    }

    /**
     * Setters store any value without range checks. Callers increment by reading the getter and
     * setting the sum.
     */
    public final void setNoneCountFirst(int value) {
        this.noneCountFirst = value;
    }

    public final void setAnswersShowing(boolean showing) {
        this.answersShowing = showing;
    }

    public final ArrayList<Integer> getAnswerOrder() {
        return this.answerOrder;
    }

    public final void setNoneCountSecond(int value) {
        this.noneCountSecond = value;
    }

    public final void setBlurryFirst(boolean blurry) {
        this.blurryFirst = blurry;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setBlurrySecond(boolean blurry) {
        this.blurrySecond = blurry;
    }

    public final boolean isFirstRun() {
        return this.firstRun;
    }

    public final int getNoneCountFirst() {
        return this.noneCountFirst;
    }

    public final int getNoneCountSecond() {
        return this.noneCountSecond;
    }

    public final boolean isAnswersShowing() {
        return this.answersShowing;
    }

    public final boolean isBlurryFirst() {
        return this.blurryFirst;
    }

    public final boolean isBlurrySecond() {
        return this.blurrySecond;
    }
}
