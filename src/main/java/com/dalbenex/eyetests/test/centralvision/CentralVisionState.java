package com.dalbenex.eyetests.test.centralvision;

import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;

/**
 * This class is part of the Central Vision test module for the Eye Test app.
 * It acts as a singleton that stores the shared state of the test: the color order
 * list, the current position in that list, two counters and several flags.
 */
public final class CentralVisionState {
    private int currentIndex;
    private int correctCount;
    private int wrongCount;
    private boolean paused;
    private boolean enabled;
    private boolean skipped;
    private static CentralVisionState instance;
    private ArrayList<Integer> order;
    private boolean finished;

    /**
     * Only getInstance() calls this, so there is at most one state object. The counters start at
     * 0, the flags are cleared except enabled, and order starts as an empty list.
     */
    private CentralVisionState(){
        new GradientDrawable();
        this.paused = false;
        this.skipped = false;
        this.currentIndex = 0;
        this.correctCount = 0;
        this.wrongCount = 0;
        this.order = new ArrayList<>();
        this.enabled = true;
        this.finished = false;
    }

    /**
     * Gets the singleton instance, creating it if necessary.
     */
    public static CentralVisionState getInstance(){
        // The first call creates the instance and later calls return the same object. State
        // therefore carries over between screens until reset() is called.
        if(instance == null){
            instance = new CentralVisionState();
        }
        return instance;
    }

    // --- Setter and getter methods for the test state fields ---

    public final void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    /**
     * Stores the caller's list itself, not a copy. getOrder() returns that same list, so a change
     * made through either reference shows in the other.
     */
    public final void setOrder(ArrayList<Integer> order) {
        this.order = order;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Clears the position, both counters and the finished, paused and skipped flags. The order
     * list and enabled are kept, so a new run can reuse the same color order.
     */
    public final void reset() {
        this.currentIndex = 0;
        this.correctCount = 0;
        this.wrongCount = 0;
        this.finished = false;
        this.paused = false;
        this.skipped = false;
    }

    public final void setCorrectCount(int count) {
        this.correctCount = count;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final ArrayList<Integer> getOrder() {
        return this.order;
    }

    public final void setWrongCount(int count) {
        this.wrongCount = count;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final int getCurrentIndex() {
        return this.currentIndex;
    }

    public final void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getCorrectCount() {
        return this.correctCount;
    }

    public final int getWrongCount() {
        return this.wrongCount;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final boolean isSkipped() {
        return this.skipped;
    }
}
