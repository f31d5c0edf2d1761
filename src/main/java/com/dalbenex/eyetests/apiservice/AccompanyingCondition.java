package com.dalbenex.eyetests.apiservice;

/**
 * The model of accompanying condition.
 */
public enum AccompanyingCondition {
// Fields definition ---------------------------------------------------------

	;

}
