/*
 * Holds one named entry with two string lists, answers and colors, each starting empty so the
 * getters return non-null until a setter passes null.
 */
package com.dalbenex.eyetests.test.glasseschecker;

import java.util.ArrayList;

public final class AnswerRecord
{

	private String name;
	private ArrayList<String> answers;
	private ArrayList<String> colors;

	public AnswerRecord() {
		this.name = "";
		
		this.answers = new ArrayList<>();
		this.colors = new ArrayList<>();
	}

	public final String getName() {
		return this.name;
	}
	
	public final void setName(final String name) {
		this.name = name;
	}
	
	public final void setAnswers(final ArrayList<String> answers) {
		// Keeps the caller's list reference rather than copying it, and getAnswers hands that same
		// list back, so changes on either side are shared.
		this.answers = answers;
	}

	public final ArrayList<String> getAnswers() {
		return this.answers;
	}

	public final void setColors(final ArrayList<String> colors) {
		this.colors = colors;
	}

	public final ArrayList<String> getColors() {
		return this.colors;
	}
	
}
