/*
 * Built from an Android Context, it offers paired encryptCAAMBlob and decryptCAAMBlob operations
 * on byte arrays, each taking no password, a String password or a byte[] password, plus a
 * TamperInterface count and lookup by index.
 */
package com.pelviza.android.trustfence;

import android.content.Context;

import java.io.IOException;

public class TrustfenceManager {
    public TrustfenceManager(Context context) { throw new RuntimeException("Stub!"); }
    
    /**
     * Each blob overload declares IOException and returns its result as a new byte array.
     */
    public byte[] encryptCAAMBlob(byte[] data) throws IOException { throw new RuntimeException("Stub!"); }
    
    public byte[] encryptCAAMBlob(byte[] data, String password) throws IOException { throw new RuntimeException("Stub!"); }
    
    public byte[] encryptCAAMBlob(byte[] data, byte[] password) throws IOException { throw new RuntimeException("Stub!"); }
    
    public byte[] decryptCAAMBlob(byte[] data) throws IOException { throw new RuntimeException("Stub!"); }
    
    public byte[] decryptCAAMBlob(byte[] data, String password) throws IOException { throw new RuntimeException("Stub!"); }
    
    public byte[] decryptCAAMBlob(byte[] data, byte[] password) throws IOException { throw new RuntimeException("Stub!"); }
    
    public int getNumTamperInterfaces() { throw new RuntimeException("Stub!"); }
    
    /**
     * TamperInterface has a package-private constructor, so code outside this package gets
     * instances through this method.
     */
    public TamperInterface getTamperInterface(int interfaceIndex) throws IOException { throw new RuntimeException("Stub!"); }
}
