package com.pelviza.android.system.gpu;

import android.content.Context;

import java.io.IOException;

/**
 * Every accessor except the constructor declares IOException. Reads and writes of the multiplier
 * must therefore be handled as operations that can fail.
 */
public class GPUManager {

	public static final int MAX_MULTIPLIER;
	public static final int MIN_MULTIPLIER;

	static {
		// These are assigned in a static block rather than at their declaration, so they are not
		// compile-time constants. Callers read them at run time and are not recompiled against a
		// copied value.
		MAX_MULTIPLIER = 0;
		MIN_MULTIPLIER = 0;
	}

	public GPUManager(Context context) { throw new RuntimeException("Stub!"); }

	/**
	 * Gets the GPU multiplier value.
	 * 
	 * @return The current multiplier value
	 *
	 * @throws IOException
	 *             if there is an error while reading the value
	 */
	public int getMultiplier() throws IOException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Sets a new GPU multiplier value.
	 *
	 * @param multiplier to set
	 * 
	 * @return The current multiplier value
	 *
	 * @throws IOException
	 *             if there is an error while writing the value
	 * 
	 * @see #getMultiplier()
	 */
	public int setMultiplier(int multiplier) throws IOException { throw new RuntimeException("Stub!"); }
	
	
	/**
	 * Gets the minimum GPU multiplier value.
	 * 
	 * @return The current minimum multiplier value
	 *
	 * @throws IOException
	 *             if there is an error while reading the value
	 */
	public int getMinMultiplier() throws IOException { throw new RuntimeException("Stub!"); }
	
	
	/**
	 * Sets a new minimum GPU multiplier value.
	 *
	 * @param multiplier to set
	 * 
	 * @return The current minimum multiplier value
	 *
	 * @throws IOException
	 *             if there is an error while writing the value
	 */
	public int setMinMultiplier(int multiplier) throws IOException { throw new RuntimeException("Stub!"); }
	
}
