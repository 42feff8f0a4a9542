package com.pelviza.android.trustfence;

/**
 * Listener notified when a tamper channel event occurs.
 * 
 * @see TamperInterface#registerListener(ITamperEventListener)
 */
public interface ITamperEventListener {
	
	/**
	 * Called when a tamper event occurs on the interface.
	 * 
	 * @param tamperInterface The tamper interface whose event occurred.
	 */
	void tamperEventOccurred(TamperInterface tamperInterface);
}
