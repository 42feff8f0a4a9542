package com.pelviza.android.cloudconnector;

/**
 * Represents a binary data point: raw data of a data stream.
 */
public class BinaryDataPoint {

	public BinaryDataPoint(com.pelviza.android.cloudconnector.DataStream dataStream, byte[] data) {
		throw new RuntimeException("Stub!");
	}
}
