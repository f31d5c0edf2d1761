package com.dalbenex.eyetests.apiservice;

import java.io.Serializable;

/**
 * A saved result for one AppItem. Time is in seconds since the epoch, and HistoryService fills it
 * in when it is left at 0.
 */
public class History implements Serializable {
	
	// Fields definition ---------------------------------------------------------
	/** The id. */
	private Long id = null;

	private AppItem item = null;
	
	private String result = null;

	private int healthPoints = 0;

	private int time = 0;
	
	// Object method -------------------------------------------------------------

	/**
	 * @return the healthPoints
	 */
	public int getHealthPoints() {
		return healthPoints;
	}

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	
	

	/**
	 * @return the item
	 */
	public AppItem getItem() {
		return item;
	}

	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}

	public int getTime() {
		return time;
	}

	/**
	 * @param healthPoints
	 *            the healthPoints to set
	 */
	public void setHealthPoints(int healthPoints) {
		this.healthPoints = healthPoints;
	}

	/**
	 * Sets the id.
	 * 
	 * @param id
	 *            the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Sets the item and takes over its health points.
	 *
	 * @param item
	 *            the item to set
	 */
	public void setItem(AppItem item) {
		// The item must not be null. This overwrites any earlier setHealthPoints value, so call
		// setHealthPoints afterwards to override the item's points.
		this.item = item;
		this.healthPoints = item.getHealthPoints();
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(int time) {
		this.time = time;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "History{" +
				"id=" + id +
				", item=" + item +
				", result='" + result + '\'' +
				", healthPoints=" + healthPoints +
				", time=" + time +
				'}';
	}

	public enum TimeRange {
		TODAY,
		THIS_WEEK,
		LAST_WEEK,
		ALL;
	}
}
