package com.pelviza.android.cloudconnector;

/**
 * Represents a data point: a value of a data stream.
 */
public class DataPoint {

	public DataPoint(com.pelviza.android.cloudconnector.DataStream dataStream, java.lang.Object data) {
		throw new RuntimeException("Stub!");
	}
}
