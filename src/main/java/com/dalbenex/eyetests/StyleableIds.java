/*
 * Constant holder for the attribute id array read by the fab widgets; the array's order is the
 * contract with every TypedArray index its readers use, so inserting an id shifts every later
 * index.
 */
package com.dalbenex.eyetests;

/**
 * Attribute arrays for obtainStyledAttributes; the index in an array is the index the reader
 * passes to the TypedArray getters. Ids must stay in ascending order.
 */
public final class StyleableIds {

	/**
	 * Read by FloatingActionButton and, for 1..3, by FloatingActionMenu. Index 0 is never read;
	 * it holds a framework attribute, whose id sorts below the app's.
	 */
	public static final int[] primaryAttrs = {
			android.R.attr.enabled,
			R.attr.fab_colorNormal,
			R.attr.fab_colorPressed,
			R.attr.fab_colorRipple,
			R.attr.fab_showShadow,
			R.attr.fab_shadowColor,
			R.attr.fab_shadowRadius,
			R.attr.fab_shadowXOffset,
			R.attr.fab_shadowYOffset,
			R.attr.fab_size,
			R.attr.fab_showAnimation,
			R.attr.fab_hideAnimation,
			R.attr.fab_label,
			R.attr.fab_elevationCompat
	};

	/**
	 * Private, so this holder of constants is never instantiated.
	 */
	private StyleableIds() {
	}
}
