/*
 * Plain holder pairing a date-and-time string with a note text; it has no logic, only getters and
 * setters.
 */
package com.lantarel.mediterranean.entities;

public class FitnessInfobean {

	private String dateandtime;
	private String notesdescr;

	public String getDateandtime() { return dateandtime; }
	public void setDateandtime(String dateandtime) { this.dateandtime = dateandtime; }
	public String getNotesdescr() { return notesdescr; }
	public void setNotesdescr(String notesdescr) { this.notesdescr = notesdescr; }
}
