package com.dalbenex.eyetests.test.glasseschecker;

import java.util.ArrayList;

/**
 * Starts with an empty name and empty lists, so getters return non-null until a setter is given
 * null. Lists are kept by reference, not copied.
 */
public final class AnswerRecord
{

	private String name;
	private ArrayList<String> codes;
	private ArrayList<String> labels;

	public AnswerRecord() {
		this.name = "";
		
		// Nested objects
		this.codes = new ArrayList<>();
		this.labels = new ArrayList<>();
	}

	public final String getName() {
		return this.name;
	}
	
	public final void setName(final String name) {
		this.name = name;
	}
	
	public final void setCodes(final ArrayList<String> codes) {
		this.codes = codes;
	}

	public final ArrayList<String> getCodes() {
		return this.codes;
	}

	public final void setLabels(final ArrayList<String> labels) {
		this.labels = labels;
	}

	public final ArrayList<String> getLabels() {
		return this.labels;
	}
	
}
