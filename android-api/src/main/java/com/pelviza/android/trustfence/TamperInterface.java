package com.pelviza.android.trustfence;

import java.io.IOException;

/**
 * Instances come from TrustfenceManager.getTamperInterface(int). Several methods declare
 * IllegalStateException, which is unchecked, so callers are not forced to catch it and it only
 * marks which queries a channel may reject.
 */
public class TamperInterface {
    /**
     * Package-private, so code outside com.pelviza.android.trustfence cannot create a tamper
     * interface directly.
     */
    TamperInterface() { throw new RuntimeException("Stub!"); }
    
    /**
	 * Returns whether or not this tamper interface is active.
	 * 
	 * <p>A tamper interface is active if it is enabled and its tamper
	 * input is connected.</p>
	 * 
	 * @return {@code true} if the tamper interface is active, {@code
	 *         false} otherwise.
	 */
	public boolean isActive() { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns whether or not this tamper interface has been triggered.
	 * 
	 * <p>Triggered state is used for tamper channels with a latching tamper
	 * input device. Tamper channels with non-latching tamper input devices
	 * will return {@code false}.</p>
	 * 
	 * @return {@code true} if the tamper interface is triggered, {@code
	 *         false} otherwise.
	 * 
	 * @throws IllegalStateException
	 *             if the tamper interface does not support the triggered
	 *             state query.
	 */
	public boolean isEventTriggered() throws IllegalStateException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Returns whether or not this tamper interface is acknowledged.
	 * 
	 * <p>Some latching tamper input devices required that the tamper
	 * event is acknowledged after it is triggered in order to ensure
	 * that the tamper input is no longer active.</p>
	 * 
	 * @return {@code true} if the tamper interface is acknowledged,
	 *         {@code false} otherwise.
	 * 
	 * @throws IllegalStateException
	 *             if the tamper interface does not support the
	 *             acknowledge state query.
	 */
	public boolean isEventAck() throws IllegalStateException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Acknowledges this tamper interface.
	 * 
	 * <p>When this interface is acknowledged, the next time a tamper event
	 * is triggered the acknowledgment state will be cleared.</p>
	 * 
	 * <p>Tamper channels with a non-latching tamper input device do not
	 * support queries to determine if the channel has been acknowledged,
	 * in which case the acknowledge state is treated as transparent. That
	 * is, the triggered state is going to be true only when the tamper
	 * input is active so calling this method might erase the triggered
	 * state of the tamper input device as soon as it is triggered (likely
	 * before you can query the triggered state).</p>
	 * 
	 * @throws IOException
	 *             if an I/O error occurs obtaining the native
	 *             information for the tamper interface.
	 */
	public void ackEvent() throws IOException, IllegalStateException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Clears this tamper interface event.
	 * 
	 * <p>When this tamper interface is cleared, its flags are cleared and
	 * the tamper input state is reset such that the next time the
	 * interface is triggered the tamper input state is changed (e.g.,
	 * active to inactive).</p>
	 * 
	 * <p>Tamper channels using a non-latching tamper input device do not
	 * support queries for the flags used here, in which case the tamper
	 * flags are treated as transparent.</p>
	 * 
	 * @throws IOException
	 *             if an I/O error occurs obtaining the native
	 *             information for the tamper interface.
	 */
	public void clearEvent() throws IOException, IllegalStateException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Registers a listener to receive tamper interface events.
	 * 
	 * <p>If the listener is already set, then this method has no effect.</p>
	 * 
	 * @param listener
	 *            The callback to be run when a tamper channel event
	 *            occurs.
	 * 
	 * @throws IllegalStateException
	 *             if this tamper interface does not support interrupt
	 *             events, or if the tamper interface instance does not
	 *             exist.
	 * 
	 * @see ITamperEventListener
	 */
	public void registerListener(ITamperEventListener listener) 
			throws IllegalStateException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Removes the currently registered tamper interface listener.
	 * 
	 * @param listener
	 *            The listener to be removed.
	 * 
	 * @throws IllegalStateException
	 *             if this tamper interface does not support interrupt
	 *             events, or if the tamper interface instance does not
	 *             exist.
	 * 
	 * @see ITamperEventListener
	 */
	public void removeListener(ITamperEventListener listener) 
			throws IllegalStateException { throw new RuntimeException("Stub!"); }
}
