package com.dalbenex.eyetests.apiservice;

/**
 * The model of the sex of a person.
 */
public enum Sex {
// Fields definition ---------------------------------------------------------

	MALE, FEMALE, OTHER;

}
