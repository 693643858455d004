/*
 * Mutable pair of ints, days and totalNums, both 0 until set; only the implicit constructor
 * exists.
 */
package com.norralio.info;

public class DayNum {

	private int days;
	private int totalNums;

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public int getTotalNums() {
		return totalNums;
	}

	public void setTotalNums(int totalNums) {
		this.totalNums = totalNums;
	}
}
