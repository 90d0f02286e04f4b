/*
 * Plain holder pairing a date-and-time string with a note text, with only getters and setters.
 */
package com.lantarel.mediterranean.entities;

public class WeightInfobean {

	private String dateandtime;
	private String notesdesc;

	public String getDateandtime() { return dateandtime; }
	public void setDateandtime(String dateandtime) { this.dateandtime = dateandtime; }
	public String getNotesdesc() { return notesdesc; }
	public void setNotesdesc(String notesdesc) { this.notesdesc = notesdesc; }
}
