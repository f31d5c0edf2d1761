/*
 * Keeps the progress of one colour-blindness test in a single process-wide object: the question
 * list, the current position, the score and a finished flag. Callers reach it through getInstance
 * and read or set each value directly. reset clears score, position and finished but keeps the
 * question list, so a restarted test reuses the questions already loaded.
 */
package com.dalbenex.eyetests.test.colorblindness;

import java.util.ArrayList;

public final class BlindnessTestState {
    private static BlindnessTestState instance;
    private ArrayList<BlindnessQuestion> colorBlindnessQuestions = new ArrayList<>();

    private int position = 0;

    private int score = 0;
    private boolean finished = false;

    private BlindnessTestState()
    {
        new BlindnessQuestion();
    }

    // Get a single instance class
    public static BlindnessTestState getInstance() {
        // The object is built on the first call, and every later call returns that same object, so
        // its values outlive any single activity until the process ends.
        if(instance == null) {
            instance = new BlindnessTestState();
        }
        return instance;
    }

    public final void setPosition(int p)
    {
        position = p;
    }

    public final void setQuestions(ArrayList<BlindnessQuestion> questions)
    {
        // Stores the given list itself, so later changes the caller makes to that list show up
        // here.
        colorBlindnessQuestions = questions;
    }

    public final void setFinished(boolean f)
    {
        finished = f;
    }

    public final void reset()
    {
        score = 0;
        position = 0;
        finished = false;
    }

    public final void setScore(int score) {
        this.score = score;
    }


    /**
     * Getters
     * */
    public final ArrayList<BlindnessQuestion> getQuestions() {
        return colorBlindnessQuestions;
    }

    public final int getPosition() {
        return position;
    }

    public final int getScore() {
        return score;
    }

    public final boolean isFinished() {
        return finished;
    }
}
