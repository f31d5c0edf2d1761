/*
 * Callback with no arguments, fired when a view holder reports an action.
 */
package com.dalbenex.eyetests.component;

public interface ActionListener {
	public void onAction();
}
