package com.pelviza.android.system.memory;

import android.content.Context;

import java.io.IOException;

/**
 * Each getter returns long, so large memory figures do not overflow an int. Each getter can also
 * throw IOException on its own, independent of the others.
 */
public class MemoryManager {
	public MemoryManager(Context context) { throw new RuntimeException("Stub!"); }
	
	/**
	 * Gets the total amount of memory available in the system.
	 *
	 * @return The total amount of memory available in the system
	 *
	 * @throws IOException
	 *             if there is an error while reading the value
	 */
	public long getTotalMemory() throws IOException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Gets the free amount of memory available in the system.
	 *
	 * @return The free amount of memory available in the system
	 *
	 * @throws IOException
	 *             if there is an error while reading the value
	 */
	public long getFreeMemory() throws IOException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Gets the cached amount of memory available in the system.
	 * 
	 * @return The cached amount of memory available in the system
	 * 
	 * @throws IOException
	 * 				if there is an error while reading the value
	 */
	public long getCachedMemory() throws IOException { throw new RuntimeException("Stub!"); }
	
	/**
	 * Gets the available amount of memory available in the system.
	 * 
	 * @return The available amount of memory available in the system
	 * 
	 * @throws IOException
	 * 				if there is an error while reading the value
	 */
	public long getAvailableMemory() throws IOException { throw new RuntimeException("Stub!"); }
	
}
