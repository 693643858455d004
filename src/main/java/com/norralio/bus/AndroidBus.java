package com.norralio.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * Otto bus whose events are always delivered on the main thread: a post from another thread is
 * handed to the main looper.
 */
public class AndroidBus extends Bus {

	private final Handler mainThread = new Handler(Looper.getMainLooper());

	@Override
	public void post(final Object event) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			super.post(event);
		} else {
			mainThread.post(new Runnable() {
				@Override
				public void run() {
					AndroidBus.super.post(event);
				}
			});
		}
	}
}
