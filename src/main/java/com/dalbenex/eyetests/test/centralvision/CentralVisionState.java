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
    private int noneCountFirst;
    private int noneCountSecond;
    private boolean distortedFirst;
    private boolean firstRun;
    private boolean distortedSecond;
    private static CentralVisionState instance;
    private ArrayList<Integer> order;
    private boolean finished;

    /**
     * Only getInstance() calls this, so there is at most one state object. The counters start at
     * 0, the flags are cleared except firstRun, and order starts as an empty list.
     */
    private CentralVisionState(){
        new GradientDrawable();
        this.distortedFirst = false;
        this.distortedSecond = false;
        this.currentIndex = 0;
        this.noneCountFirst = 0;
        this.noneCountSecond = 0;
        this.order = new ArrayList<>();
        this.firstRun = true;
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

    public final void setFirstRun(boolean firstRun) {
        this.firstRun = firstRun;
    }

    /**
     * Clears the position, both counters and the finished, distortedFirst and distortedSecond
     * flags. The order list and firstRun are kept, so a new run can reuse the same color order.
     */
    public final void reset() {
        this.currentIndex = 0;
        this.noneCountFirst = 0;
        this.noneCountSecond = 0;
        this.finished = false;
        this.distortedFirst = false;
        this.distortedSecond = false;
    }

    public final void setNoneCountFirst(int count) {
        this.noneCountFirst = count;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final ArrayList<Integer> getOrder() {
        return this.order;
    }

    public final void setNoneCountSecond(int count) {
        this.noneCountSecond = count;
    }

    public final void setDistortedFirst(boolean distortedFirst) {
        this.distortedFirst = distortedFirst;
    }

    public final int getCurrentIndex() {
        return this.currentIndex;
    }

    public final void setDistortedSecond(boolean distortedSecond) {
        this.distortedSecond = distortedSecond;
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

    public final boolean isFinished() {
        return this.finished;
    }

    public final boolean isDistortedFirst() {
        return this.distortedFirst;
    }

    public final boolean isDistortedSecond() {
        return this.distortedSecond;
    }
}
