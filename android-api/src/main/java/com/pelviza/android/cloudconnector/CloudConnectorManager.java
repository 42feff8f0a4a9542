package com.pelviza.android.cloudconnector;

/**
 * This class provides support to connect an Android device to a
 * Digi Cloud Connector (RCI Service) web service.
 */
public class CloudConnectorManager {

	/**
	 * Maximum number of data points that can be sent to
	 * Etherios Cloud.
	 */
	public static final int MAXIMUM_DATA_POINTS = 250;
	/**
	 * Maximum number binary data points that can be sent to
	 * Etherios Cloud.
	 * The limit is set to 64 KB.
	 */
	public static final int MAX_SIZE_OF_BINARY_DATA_POINTS_KB = 64;

	public CloudConnectorManager(android.content.Context context) {
		// Always throws an unchecked RuntimeException. The context is not kept and no manager is
		// produced.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Creates a connection to the Etherios Cloud.
	 * <p>
	 * The vendor ID must not be empty or null, neither pattern nor range restricted. If the
	 * vendor ID is not valid an InvalidValueException will be thrown by the service.
	 * <p>
	 * {@code registerEventListener(ICloudConnectorEventListener)} should be called
	 * before connect in order to catch exceptions raised during connection.
	 *
	 * @throws IllegalStateException if the vendor ID was not set
	 * @see #registerEventListener(ICloudConnectorEventListener)
	 * @see #setVendorID(String)
	 * @see #disconnect
	 * @see #isConnected
	 */
	public void connect() {
		// Throws before any vendor ID check, so a caller sees RuntimeException rather than
		// IllegalStateException. No listener registered earlier is notified.
		throw new RuntimeException("Stub!");
	}

	/**
	 * If there was an existing connection to the server, it will be disconnected.
	 * This method does not delete the CloudConnector implementation, therefore it is possible to connect again.
	 *
	 * @see #connect
	 * @see CloudConnectorManager
	 */
	public void disconnect() {
		// Throws even when nothing is connected, so calling it defensively is not a no-op.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Checks if the Android Device is connected to Cloud Connector Services.
	 *
	 * @return <code>boolean</code> True if the Android Device
	 *         is connected to the service, false otherwise.
	 * @see #connect
	 * @see #disconnect
	 */
	public boolean isConnected() {
		// Throws rather than returning false, so it cannot serve as a precondition check before
		// sending.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Registers a new instance of
	 * {@link com.pelviza.android.cloudconnector.ICloudConnectorEventListener} to be notified
	 * when the Android device connects, disconnects or encounters a exception.
	 *
	 * @param listener the listener
	 */
	public void registerEventListener(
			com.pelviza.android.cloudconnector.ICloudConnectorEventListener listener) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Unregisters the {@link com.pelviza.android.cloudconnector.ICloudConnectorEventListener}
	 * passed as parameter. After unregister the caller will not receive any more notifications
	 * for Android Device connection, disconnection or any encountered exception.
	 *
	 * @param listener the
	 *                 {@link com.pelviza.android.cloudconnector.ICloudConnectorEventListener}
	 *                 to unregister
	 */
	public void unregisterEventListener(
			com.pelviza.android.cloudconnector.ICloudConnectorEventListener listener) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Registers a new instance of {@link com.pelviza.android.cloudconnector.IDeviceRequestListener}
	 * to receive and process device request messages from Etherios Cloud.
	 *
	 * @param target The request target as defined in Etherios Cloud.
	 * @param listener The listener.
	 */
	public void registerDeviceRequestListener(java.lang.String target, com.pelviza.android.cloudconnector.IDeviceRequestListener listener) {
		// Neither target nor listener is kept, and a null or repeated target is not detected here.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Unregisters the {@link com.pelviza.android.cloudconnector.IDeviceRequestListener}
	 * passed as parameter. After unregister the caller will not receive any more device request messages.
	 *
	 * @param listener The listener.
	 */
	public void unregisterDeviceRequestListener(com.pelviza.android.cloudconnector.IDeviceRequestListener listener) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Retrieves the Cloud Connector preferences manager.
	 *
	 * @return The Cloud Connector preferences manager.
	 */
	public com.pelviza.android.cloudconnector.CloudConnectorPreferencesManager getPreferencesManager() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Returns the Device Id received from the server after the <code>connect()</code> method
	 * was invoked. This is globally unique and may be used to track the device
	 * in the Etherios service.
	 *
	 * @return <code>String</code> device id.
	 *         Returns <code>null</code> if <code>connect()</code> was not invoked,
	 *         or the device Id is not valid yet, or certain processing exceptions occurred.
	 * @see #connect
	 */
	public java.lang.String getDeviceID() {
		// Throws rather than returning null, so a caller's null check on the result never runs.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Retrieves the Vendor Id received from the Etherios Cloud server after the
	 * {@link #connect()} method was invoked or previous value set calling to
	 * {@link #setVendorID(String)}.
	 *
	 * @return <code>String</code> vendor id.
	 *         Returns <code>null</code> if <code>connect()</code> nor
	 *         <code>setVendorID()</code> was not invoked.
	 */
	public java.lang.String getVendorID() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Sets the Vendor ID of the Device Cloud Association which will be used to connect to the
	 * Etherios Device Cloud server.
	 *
	 * @param vendorID <code>String</code> Vendor Id.
	 * @throws java.lang.IllegalArgumentException if the {@code vendorID} is null
	 */
	public void setVendorID(java.lang.String vendorID) {
		// A null vendorID gets RuntimeException, not the IllegalArgumentException listed in the
		// doc.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Sends the <code>DataPoint</code> to Etherios Cloud.
	 *
	 * @param dataPoint The <code>DataPoint</code> to be sent
	 * @throws java.lang.IllegalArgumentException if the {@code dataPoint} is null
	 */
	public void sendDataPoint(com.pelviza.android.cloudconnector.DataPoint dataPoint) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Sends the <code>List</code> containing <code>DataPoints</code> to Etherios Cloud.
	 *
	 * @param dataPoints The <code>List</code> containing the <code>DataPoint</code> objects to be sent
	 * @throws java.lang.IllegalArgumentException if the {@code dataPoints} is null
	 */
	public void sendDataPoints(java.util.List<com.pelviza.android.cloudconnector.DataPoint> dataPoints) {
		// MAXIMUM_DATA_POINTS is 250. The list size is not compared with it, and a null or empty
		// list ends in the same RuntimeException.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Sends the <code>BinaryDataPoint</code> to Etherios Cloud.
	 * The limit of binary data points that can be sent to Etherios Cloud is
	 * {@link CloudConnectorManager#MAX_SIZE_OF_BINARY_DATA_POINTS_KB}.
	 *
	 * @param dataPoint The <code>BinaryDataPoint</code> to be sent
	 * @throws java.lang.IllegalArgumentException if the {@code dataPoint} is null
	 */
	public void sendBinaryDataPoint(com.pelviza.android.cloudconnector.BinaryDataPoint dataPoint) {
		// MAX_SIZE_OF_BINARY_DATA_POINTS_KB is 64 and counts kilobytes, so a byte length must be
		// scaled before it is compared. The payload size is not checked here.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Enables or disables the System Monitor module. Before enabling the system
	 * monitor ensure that the sample rate is correctly configured.
	 *
	 * @param enable <code>boolean</code> to indicate whether to
	 *               enable or disable the system monitor.
	 */
	public void enableSystemMonitor(boolean enable) {
		// The sample rate is not read first, so the order the doc asks for is not enforced.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Checks whether the System Monitor module is enabled or not.
	 *
	 * @return {@code true} if the system monitor module is enabled, {@code false} otherwise.
	 */
	public boolean isSystemMonitorEnabled() {
		throw new RuntimeException("Stub!");
	}
}
