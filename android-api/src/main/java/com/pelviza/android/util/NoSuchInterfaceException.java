package com.pelviza.android.util;

/**
 * A {@code NoSuchInterfaceException} is thrown to indicate that
 * no capabilities interface with the given runtime path exists in the
 * underlying device.
 */
public class NoSuchInterfaceException extends Exception {
    
	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape. Changing the
	 * class changes that value.
	 */
	public NoSuchInterfaceException(String s) { throw new RuntimeException("Stub!"); }
	
	public NoSuchInterfaceException() { throw new RuntimeException("Stub!"); }

}
