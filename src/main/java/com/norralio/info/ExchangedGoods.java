package com.norralio.info;

/**
 * One exchange record; dtime is epoch milliseconds, orlq "1" collected, "2" not yet.
 */
public class ExchangedGoods {

	private long dtime;
	private String gname;
	private String orlq;

	public long getDtime() {
		return dtime;
	}

	public String getGname() {
		return gname;
	}

	public String getOrlq() {
		return orlq;
	}
}
