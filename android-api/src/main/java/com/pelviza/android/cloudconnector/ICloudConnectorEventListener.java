package com.pelviza.android.cloudconnector;

/**
 * This interface allows to keep listening the connection events with
 * the Etherios Cloud server.
 *
 * @see CloudConnectorManager
 */
public interface ICloudConnectorEventListener {

	/**
	 * Called when the Android Device successfully connected to
	 * Etherios Cloud.
	 */
	void connected();

	/**
	 * Called when the Android Device disconnected from
	 * Etherios Cloud.
	 */
	void disconnected();

	/**
	 * Called when an error occurs with the connection to Etherios Cloud.
	 * @param errorMessage The detailed error message.
	 */
	void connectionError(java.lang.String errorMessage);

	/**
	 *  Called when data points are successfully send to Etherios Cloud.
	 */
	void sendDataPointsSuccess();

	/**
	 * Called whenever data points could not be send to Etherios Cloud.
	 * @param errorMessage The detailed error message.
	 */
	void sendDataPointsError(java.lang.String errorMessage);
}
