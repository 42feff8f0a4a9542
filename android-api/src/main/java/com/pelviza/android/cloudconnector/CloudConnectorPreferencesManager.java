package com.pelviza.android.cloudconnector;

/**
 * This class handles the preferences to configure the Etherios Cloud.
 */
public class CloudConnectorPreferencesManager {

	/**
	 * Maximum value for device name.
	 * The name must have 255 characters maximum.
	 */
	public static final int DEVICE_NAME_MAXIMUM_LENGTH = 0xff;
	/**
	 * Maximum value for device description.
	 * The description must have 63 characters maximum.
	 */
	public static final int DESCRIPTION_MAXIMUM_LENGTH = 0x3f;
	/**
	 * Maximum value for device contact information.
	 * The contact information must have 63 characters maximum.
	 */
	public static final int CONTACT_MAXIMUM_LENGTH = 0x3f;
	/**
	 * Default reconnect time in minutes
	 */
	public static final int DEFAULT_RECONNECT_TIME = 10;
	/**
	 * Default auto-connect feature state.
	 */
	public static final boolean DEFAULT_ENABLE_AUTO_CONNECT = false;
	/**
	 * Default compression feature state.
	 */
	public static final boolean DEFAULT_ENABLE_COMPRESSION = false;
	/**
	 * Default reconnect feature state.
	 */
	public static final boolean DEFAULT_ENABLE_RECONNECT = true;
	/**
	 * Default secure connection feature state.
	 */
	public static final boolean DEFAULT_ENABLE_SECURE_CONNECTION = false;
	/**
	 * The reconnect minimum value in minutes.
	 */
	public static final int RECONNECT_TIME_MINIMUM_VALUE = 1;
	/**
	 * The reconnect maximum value in minutes.
	 */
	public static final int RECONNECT_TIME_MAXIMUM_VALUE = 0x7fff;
	/**
	 * System Monitor minimum sample rate. If a lower value is given the sample
	 * rate will be the minimum.
	 */
	public static final int MINIMUM_SAMPLE_RATE;
	/**
	 * System Monitor maximum upload samples.
	 */
	public static final int MAXIMUM_UPLOAD_SAMPLES_SIZE;
	/**
	 * System Monitor maximum samples buffer size.
	 */
	public static final int MAXIMUM_SAMPLES_BUFFER_SIZE = 10000;

	// Assigned at class initialization, so these are not compile-time constants.
	static {
		// Both fields are 0 once this block runs. Reading them triggers class initialization but
		// not the throwing constructor, so they are usable without an instance. Being read at run
		// time, a changed value reaches callers without recompiling them.
		MAXIMUM_UPLOAD_SAMPLES_SIZE = 0;
		// Each blank final is assigned exactly once, as the compiler requires, and the order of
		// the two assignments does not matter.
		MINIMUM_SAMPLE_RATE = 0;
	}

	CloudConnectorPreferencesManager() {
		// Package-private and always throwing, so no preferences manager exists.
		// CloudConnectorManager.getPreferencesManager() throws as well.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Checks if the auto connect feature is enabled or not.
	 *
	 * <p>
	 * Default value is false.
	 * </p>
	 *
	 * @return <code>true</code> if the auto connect feature is enabled,
	 *         <code>false</code> otherwise.
	 *
	 * @see #setAutoConnectEnabled(boolean)
	 */
	public boolean isAutoConnectEnabled() {
		// Throws instead of returning DEFAULT_ENABLE_AUTO_CONNECT, which is false.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Sets the auto connect feature. If enabled, the Android Device will
	 * start the connection to Etherios Cloud during the operating system
	 * boot up.
	 *
	 * @param enabled <code>boolean</code> to indicate whether the
	 *                auto connect feature should be enabled.
	 *
	 * @see #isAutoConnectEnabled()
	 */
	public void setAutoConnectEnabled(boolean enabled) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Checks if the reconnect feature is enabled or not.
	 *
	 * <p>
	 * Default value is {@code true}.
	 * </p>
	 *
	 * @return <code>true</code> if the reconnect feature is enabled,
	 *         <code>false</code> otherwise.
	 *
	 * @see #setReconnectEnabled(boolean)
	 */
	public boolean isReconnectEnabled() {
		// Throws instead of returning DEFAULT_ENABLE_RECONNECT, which is true.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Sets the reconnect feature. If enabled, the Android device will attempt to
	 * reconnect to Etherios Cloud, after it is disconnected for some reason,
	 * using the interval specified by {@link #setReconnectTime(int)}.
	 *
	 * @param enabled <code>boolean</code> to indicate whether the
	 *                reconnect feature should be enabled.
	 *
	 * @see #isReconnectEnabled()
	 */
	public void setReconnectEnabled(boolean enabled) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Retrieves the reconnect time in minutes.  This is the time between
	 * reconnection attempts when the connection is lost.
	 *
	 * <p>
	 * Default value is 10 (minutes).
	 * </p>
	 *
	 * @return <code>int</code> reconnect time in minutes
	 *
	 * @see #setReconnectTime(int)
	 */
	public int getReconnectTime() {
		// Throws instead of returning DEFAULT_RECONNECT_TIME, which is 10 minutes.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Sets the reconnect time in minutes.  This is the time between
	 * reconnection attempts when the connection is lost. The valid values are
	 * between 1 <= N <= 32767, 0 is not allowed.
	 *
	 * @param time <code>int</code> reconnect time in minutes
	 *
	 * @see #getReconnectTime()
	 */
	public void setReconnectTime(int time) {
		// The documented range runs from RECONNECT_TIME_MINIMUM_VALUE, 1, to
		// RECONNECT_TIME_MAXIMUM_VALUE, 0x7fff, which is 32767, the largest signed 16-bit value.
		// The values 0, negatives and 32768 are not told apart from valid ones, because every
		// input ends in RuntimeException.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Gets whether secure connection to Etherios Cloud is to be used.
	 *
	 * <p>
	 * Default value is <code>false</code>.
	 * </p>
	 *
	 * @return <code>boolean</code> true if secure connection to Etherios Cloud is to be used.
	 * @see #setSecureConnectionEnabled(boolean)
	 */
	public boolean isSecureConnectionEnabled() {
		// Throws instead of returning DEFAULT_ENABLE_SECURE_CONNECTION, which is false.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Sets whether secure connection to Etherios Cloud should be used.
	 *
	 * @param enabled <code>boolean</code> to indicate whether the
	 *                secure connection should be enabled.
	 */
	public void setSecureConnectionEnabled(boolean enabled) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Gets whether compression is to be used for the connection
	 * to Etherios Cloud or not.
	 *
	 * @return <code>boolean</code> true if compression is to be used for the
	 *         connection to Etherios Cloud, false otherwise.
	 * <p>
	 * Default value is <code>false</code>.
	 * </p>
	 */
	public boolean isCompressionEnabled() {
		// Throws instead of returning DEFAULT_ENABLE_COMPRESSION, which is false.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Enables or disables the data transfer compression when data is sent and
	 * received from Etherios Cloud. Compression level depends on each device.
	 * It is not recommended to use compression on devices containing a slow
	 * processor.
	 *
	 * @param enabled <code>boolean</code> to indicate whether the
	 *                compression should be enabled.
	 *
	 * @see #isCompressionEnabled()
	 */
	public void setCompressionEnabled(boolean enabled) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Gets the Etherios Cloud Vendor ID.
	 *
	 * @return <code>String</code> vendor ID.
	 *         Returns <code>null</code> if it has not been set yet.
	 * @see #setVendorID(String)
	 */
	public java.lang.String getVendorID() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Sets the Etherios Cloud Vendor ID.
	 *
	 * @param vendorID <code>String</code> vendor ID.
	 */
	public void setVendorID(java.lang.String vendorID) {
		// The value is not stored. Every input, null included, ends in RuntimeException.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Gets the Etherios Cloud URL to which to send data.
	 *
	 * @return <code>String</code> URL.
	 *         Returns <code>null</code> if it has not been set yet.
	 *
	 * @see #setURL(String)
	 */
	public java.lang.String getURL() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Sets the Etherios Cloud URL to which to send data.
	 *
	 * @param url <code>String</code> URL.
	 */
	public void setURL(java.lang.String url) {
		// The URL is neither parsed nor stored, and an empty or malformed string meets the same
		// RuntimeException.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Get the device Id.
	 *
	 * @return <code>String</code> device id.
	 *         Returns <code>null</code> if it has not yet been set.
	 */
	public java.lang.String getDeviceID() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Gets the Etherios Cloud device name.
	 *
	 * @return <code>String</code> device name.
	 *         Returns <code>null</code> if it has not been set yet.
	 *
	 * @see #setDeviceName(String)
	 */
	public java.lang.String getDeviceName() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Sets the name of the device as it will appear in the Etherios Cloud.
	 *
	 * @param deviceName The device name in the Etherios Cloud.
	 *                   <p>
	 *                   WARNING: <code>deviceName</code> length must be less or equal to
	 *                   {@link #DEVICE_NAME_MAXIMUM_LENGTH} characters.
	 *                   </p>
	 */
	public void setDeviceName(java.lang.String deviceName) {
		// DEVICE_NAME_MAXIMUM_LENGTH is 0xff, which is 255 characters. A 256-character name is not
		// rejected separately, since every call throws.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Gets the Etherios Cloud device description.
	 *
	 * @return <code>String</code> device description.
	 *         Returns <code>null</code> if it has not been set yet.
	 *
	 * @see #setDeviceDescription(String)
	 */
	public java.lang.String getDeviceDescription() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Sets a description of the device in the Etherios Cloud.
	 *
	 * @param deviceDescription The device description in the Etherios Cloud.
	 *                          <p>
	 *                          WARNING: <code>deviceDescription</code> length must be less or equal to
	 *                          {@link #DESCRIPTION_MAXIMUM_LENGTH} characters.
	 *                          </p>
	 */
	public void setDeviceDescription(java.lang.String deviceDescription) {
		// DESCRIPTION_MAXIMUM_LENGTH is 0x3f, which is 63 characters. The length is not measured
		// before the throw.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Gets the Etherios Cloud device contact information.
	 *
	 * @return <code>String</code> device contact information.
	 *         Returns <code>null</code> if it has not been set yet.
	 *
	 * @see #setDeviceContactInformation(String)
	 */
	public java.lang.String getDeviceContactInformation() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Sets contact information describing the device in the Etherios Cloud.
	 *
	 * @param contactInformation The device contact information in the Etherios Cloud.
	 *                           <p>
	 *                           WARNING: <code>contactInformation</code> length must be less or equal to
	 *                           {@link #CONTACT_MAXIMUM_LENGTH} characters.
	 *                           </p>
	 */
	public void setDeviceContactInformation(java.lang.String contactInformation) {
		// CONTACT_MAXIMUM_LENGTH is also 0x3f, or 63 characters. The two limits share a value but
		// are separate constants, so changing one leaves the other unchanged.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Enables or disables the System Monitor module. Before enabling the system
	 * monitor ensure that the sample rate is correctly configured.
	 *
	 * @param enable <code>boolean</code> to indicate whether to
	 *               enable or disable the system monitor.
	 * @see #setSystemMonitorSampleRate(int)
	 * @see #getSystemMonitorSampleRate()
	 * @see #isSystemMonitorEnabled()
	 */
	public void enableSystemMonitor(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Checks whether the System Monitor module is enabled or not.
	 *
	 * @return {@code true} if the system monitor module is enabled, {@code false} otherwise.
	 * @see #enableSystemMonitor(boolean)
	 */
	public boolean isSystemMonitorEnabled() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Sets the System Monitor module sample rate, in milliseconds. If the value
	 * is less than {@link #MINIMUM_SAMPLE_RATE}, the sample rate will be assigned to
	 * the minimum possible value.
	 *
	 * @param sampleRate <code>int</code> to indicate the sample rate for
	 *                   the system monitor.
	 * @see #enableSystemMonitor(boolean)
	 * @see #isSystemMonitorEnabled()
	 * @see #getSystemMonitorSampleRate()
	 * @see #MINIMUM_SAMPLE_RATE
	 */
	public void setSystemMonitorSampleRate(int sampleRate) {
		// MINIMUM_SAMPLE_RATE reads as 0 at run time, so the documented clamp could only lift
		// negative rates. Here every value throws instead.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Retrieves the System Monitor module sample rate, in milliseconds.
	 *
	 * @return <code>int</code> the System Monitor sample rate.
	 * <p>
	 * Default value is {@link #MINIMUM_SAMPLE_RATE}.
	 * </p>
	 * @see #enableSystemMonitor(boolean)
	 * @see #isSystemMonitorEnabled()
	 * @see #setSystemMonitorSampleRate(int)
	 * @see #MINIMUM_SAMPLE_RATE
	 */
	public int getSystemMonitorSampleRate() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Sets the System Monitor module upload samples size.
	 * <p>
	 * The valid values are between 1 and {@link #MAXIMUM_UPLOAD_SAMPLES_SIZE},
	 * 0 is not allowed.
	 * </p>
	 *
	 * @param size <code>int</code> number of samples to be sent by the
	 *                                system monitor module.
	 * @see #enableSystemMonitor(boolean)
	 * @see #isSystemMonitorEnabled()
	 * @see #getSystemMonitorUploadSamplesSize()
	 */
	public void setSystemMonitorUploadSamplesSize(int size) {
		// The upper bound MAXIMUM_UPLOAD_SAMPLES_SIZE comes from the static block, not an inlined
		// constant. No input is compared with it before the throw.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Retrieves the upload samples size of the System Monitor module.
	 *
	 * @return <code>int</code> number of samples to be sent by the
	 * system monitor module at once.
	 * <p>
	 * Default value is 10.
	 * </p>
	 * @see #enableSystemMonitor(boolean)
	 * @see #isSystemMonitorEnabled()
	 * @see #setSystemMonitorUploadSamplesSize(int)
	 */
	public int getSystemMonitorUploadSamplesSize() {
		// Throws instead of returning the documented default of 10.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Sets the sample buffer size used by the System Monitor service.
	 * The System Monitor will keep this samples in a buffer till they are uploaded
	 * to Etherios Cloud.
	 * <p>The valid values are between the Upload Samples Size < N <= 10000. An exception
	 * will be thrown if the input value is less than or equal to the Upload Samples
	 * Size value.
	 * </p>
	 *
	 * @param size <code>int</code> number of samples the System Monitor
	 *                                will keep in a circular buffer.
	 * @see #enableSystemMonitor(boolean)
	 * @see #isSystemMonitorEnabled()
	 * @see #getSystemMonitorSamplesBufferSize()
	 * @see #MAXIMUM_SAMPLES_BUFFER_SIZE
	 */
	public void setSystemMonitorSamplesBufferSize(int size) {
		// Valid sizes are documented as greater than the upload samples size and at most
		// MAXIMUM_SAMPLES_BUFFER_SIZE, which is 10000. With an upload size of 10 that gives 11 to
		// 10000. The body throws without checking.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Retrieves the sample buffer size used by the System Monitor service.
	 *
	 * @return <code>int</code> number of samples the System Monitor
	 * will keep in a circular buffer.
	 * <p>
	 * Default value is 10000.
	 * </p>
	 * @see #enableSystemMonitor(boolean)
	 * @see #isSystemMonitorEnabled()
	 * @see #setSystemMonitorSamplesBufferSize(int)
	 */
	public int getSystemMonitorSamplesBufferSize() {
		// The documented default of 10000 equals MAXIMUM_SAMPLES_BUFFER_SIZE, so by default the
		// buffer sits at its upper limit.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Enables or disables System Monitor memory usage sampling.
	 *
	 * @param enable {@code true} or {@code false} depending on whether
	 *               you want to enable or disable memory usage sampling.
	 * @see #enableSystemMonitor(boolean)
	 * @see #isSystemMonitorEnabled()
	 * @see #isSystemMonitorMemorySamplingEnabled()
	 */
	public void enableSystemMonitorMemorySampling(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Checks if System Service memory sampling is enabled.
	 *
	 * @return {@code true} if memory sampling is enabled, {@code false} otherwise.
	 *
	 * @see #enableSystemMonitor(boolean)
	 * @see #isSystemMonitorEnabled()
	 * @see #enableSystemMonitorMemorySampling(boolean)
	 */
	public boolean isSystemMonitorMemorySamplingEnabled() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Enables or disables System Monitor CPU load sampling.
	 *
	 * @param enable {@code true} or {@code false} depending on whether
	 *               you want to enable or disable CPU load sampling.
	 * @see #enableSystemMonitor(boolean)
	 * @see #isSystemMonitorEnabled()
	 * @see #isSystemMonitorCPULoadSamplingEnabled()
	 */
	public void enableSystemMonitorCPULoadSampling(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Checks if System Service CPU load sampling is enabled.
	 *
	 * @return {@code true} if CPU load sampling is enabled, {@code false} otherwise.
	 *
	 * @see #enableSystemMonitor(boolean)
	 * @see #isSystemMonitorEnabled()
	 * @see #enableSystemMonitorCPULoadSampling(boolean)
	 */
	public boolean isSystemMonitorCPULoadSamplingEnabled() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Enables or disables System Monitor CPU temperature sampling.
	 *
	 * @param enable {@code true} or {@code false} depending on whether
	 *               you want to enable or disable CPU temperature usage sampling.
	 * @see #enableSystemMonitor(boolean)
	 * @see #isSystemMonitorEnabled()
	 * @see #isSystemMonitorCPUTemperatureSamplingEnabled()
	 */
	public void enableSystemMonitorCPUTemperatureSampling(boolean enable) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Checks if System Service CPU temperature sampling is enabled.
	 *
	 * @return {@code true} if CPU temperature sampling is enabled, {@code false} otherwise.
	 *
	 * @see #enableSystemMonitor(boolean)
	 * @see #isSystemMonitorEnabled()
	 * @see #enableSystemMonitorCPUTemperatureSampling(boolean)
	 */
	public boolean isSystemMonitorCPUTemperatureSamplingEnabled() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Sets the system application update directory for the application.
	 *
	 * @param appsDir the absolute path of the system application update
	 *                directory of the application.
	 *
	 * @see #getAppUpdateDirectory()
	 */
	public void setAppUpdateDirectory(java.lang.String appsDir) {
		// The path is not checked for being absolute or existing. Every input throws.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Retrieves the system application update directory of the application.
	 *
	 * @return The absolute path of the application update directory.
	 *
	 * @see #setAppUpdateDirectory(String)
	 */
	public java.lang.String getAppUpdateDirectory() {
		throw new RuntimeException("Stub!");
	}
}
