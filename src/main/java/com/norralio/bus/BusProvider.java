package com.norralio.bus;

/**
 * Holds the one bus of the app.
 */
public class BusProvider {

	private static final AndroidBus BUS = new AndroidBus();

	public static AndroidBus getInstance() {
		return BUS;
	}
}
