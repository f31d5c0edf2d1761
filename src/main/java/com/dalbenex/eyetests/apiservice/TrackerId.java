/*
 * Holds one tracker constant with its property string. The constructor does not store the int id
 * it receives, so only the property can be read, through getProperty().
 */
package com.dalbenex.eyetests.apiservice;

public enum TrackerId {
	APP(0, "UA-00000000-0");

	// Fields definition ---------------------------------------------------------
	private final String property;

	// Constructor ---------------------------------------------------------------
	private TrackerId(int id, String property) {
		this.property = property;
	}

	// Object methods ------------------------------------------------------------
	/**
	 * @return the property
	 */
	public final String getProperty() {
		return property;
	}
}
