/*
 * Holds the glasses checker's progress in one process-wide object: a step counter, left and right
 * tallies, a list of AnswerRecord entries, active and finished flags, and four checked flags.
 * getInstance builds the object on first use and returns that same object afterwards, so every
 * caller shares these values. reset returns the counts, the counter, finished and the four checked
 * flags to their starting values, but leaves answers and active unchanged.
 */
package com.dalbenex.eyetests.test.glasseschecker;

import android.graphics.drawable.GradientDrawable;

import java.util.ArrayList;

public final class GlassesCheckerState
{
	
	/**
	 * The constructor is private, so this lazily filled field is the only instance.
	 */
	private static GlassesCheckerState instance;
	private int counter;
	private int leftCount;
	private int rightCount;
	private ArrayList<AnswerRecord> answers;
	private boolean active;
	private boolean finished;
	
	private boolean checkedOne = false;
	private boolean checkedTwo  = false;
	private boolean checkedThree  = false;
	private boolean checkedFour = false;
	
	private GlassesCheckerState()
	{
		GradientDrawable drawable = new GradientDrawable();
		AnswerRecord answerRecord = new AnswerRecord();
		
		// Starts as an empty list. setAnswers swaps in the caller's list reference, and getAnswers
		// returns the stored list itself.
		this.answers = new ArrayList<>();
		
		this.counter = 0;
		this.leftCount = 0;
		this.rightCount = 0;
		// Starts true; reset leaves it alone, so only setActive changes it.
		this.active = true;
		this.finished = false;
	}
	
	public static GlassesCheckerState getInstance()
	{
        // The first call creates the object; every later call returns it with whatever values
        // earlier callers left.
        if (GlassesCheckerState.instance == null)
        {
        	GlassesCheckerState.instance = new GlassesCheckerState();
        }
        return GlassesCheckerState.instance;
    }

	public final void setCounter(int counter) {
		this.counter = counter;
	}

	public final void setAnswers(ArrayList<AnswerRecord> answers) {
		this.answers = answers;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Clears the per-run values for a new pass while keeping the answer list and the active flag.
	 */
	public final void reset() {
		this.leftCount = 0;
		this.rightCount = 0;
		this.counter = 0;
		this.finished = false;
		this.checkedTwo = false;
		this.checkedOne = false;
		this.checkedFour = false;
		this.checkedThree = false;
	}

	public final void setLeftCount(int i) {
		this.leftCount = i;
	}

	public final void setFinished(boolean b) {
		this.finished = b;
	}
	
	public final ArrayList<AnswerRecord> getAnswers(){
		return this.answers;
	}

	public final void setRightCount(int i) {
		this.rightCount = i;
	}
	
	public final void setCheckedOne(boolean b) {
		this.checkedOne = b;
	}

	public final int getCounter()
	{
		return this.counter;
	}

	public final void setCheckedTwo(boolean b) {
		this.checkedTwo = b;
	}

	public final boolean isActive() {
		return this.active;
	}

	public final void setCheckedThree(boolean b) {
		this.checkedThree = b;
	}

	public final int getLeftCount() {
		return this.leftCount;
	}

	public final void setCheckedFour(boolean b) {
		this.checkedFour = b;
	}

	public final int getRightCount() {
		return this.rightCount;
	}

	public final boolean isFinished() {
		return this.finished;
	}
	
	public final boolean isCheckedOne() {
		return this.checkedOne;
	}
	
	public final boolean isCheckedTwo() {
		return this.checkedTwo;
	}
	
	public final boolean isCheckedThree() {
		return this.checkedThree;
	}
	
	public final boolean isCheckedFour() {
		return this.checkedFour;
	}
}
