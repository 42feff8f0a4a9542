package com.pelviza.android.internal.ui.androidConfiguration;

/**
 * Every ATTR_ key is ANDROID_CONFIGURARION_ID plus a suffix, so changing that ID renames every
 * stored key at once. Each key pairs with a default of the type it is read as; the port default is
 * a String, not an int. The stored force-validation key ends in ".FORCE_VALIDATION", so renaming
 * the Java constant leaves existing stored values readable.
 */
public interface IAndroidRemoteConfigurationConstants {

	/**
	 * The ID of the Remote Configuration definition for Android devices.
	 */
	String androidDEVICE_CONFIGURATION_ID = "com.pelviza.android.remoteConfigurationType.android"; //$NON-NLS-1$

	/**
	 * The registered ID of this type of properties.
	 */
	String ANDROID_CONFIGURARION_ID = "com.pelviza.workbench.remoteConfiguration.Android"; //$NON-NLS-1$
	
	/**
	 * Whether the Device Manager view section related to this type of 
	 * properties is private (i.e. {@code true}) or not (i.e. {@code false}).
	 */
	String ATTR_PRIVATE = ANDROID_CONFIGURARION_ID + ".private"; //$NON-NLS-1$
	
	/**
	 * Constant that corresponds to the ID of the property to store whether the 
	 * selected configuration is the current configuration or not.
	 */
	String ATTR_CURRENT_CONFIGURATION = ANDROID_CONFIGURARION_ID + ".CURRENT_CONFIGURATION"; //$NON-NLS-1$
	
	/**
	 * Constant that corresponds to the default value of the property to store whether the 
	 * selected configuration is the current configuration or not.
	 */
	boolean CURRENT_DEFAULT = false;
	
	/**
	 * Constant that corresponds to the ID of the property representing the 
	 * IP address.
	 */
	String ATTR_IP_ADDRESS = ANDROID_CONFIGURARION_ID + ".IP_ADDRESS"; //$NON-NLS-1$
	
	/**
	 * Constant that corresponds to the default value of the property representing 
	 * the IP address.
	 */
	String IP_ADDRESS_DEFAULT = "";
	
	/**
	 * Constant that corresponds to the ID of the property representing the 
	 * IP port.
	 */
	String ATTR_IP_PORT = ANDROID_CONFIGURARION_ID + ".IP_PORT"; //$NON-NLS-1$
	
	/**
	 * Constant that corresponds to the default value of the property representing 
	 * the IP port.
	 */
	String IP_PORT_DEFAULT = "5555";
	
	/**
	 * Constant that corresponds to the ID of the property representing whether
	 * to use the default port.
	 */
	String ATTR_USE_DEFAULT_PORT = ANDROID_CONFIGURARION_ID + ".USE_DEFAULT_PORT"; //$NON-NLS-1$
	
	/**
	 * Constant that corresponds to the default value of the property representing whether
	 * to use the default port.
	 */
	boolean USE_DEFAULT_PORT_DEFAULT = true;
	
	/**
	 * Constant that corresponds to the ID of the property representing whether
	 * to validate connection.
	 */
	String ATTR_VALIDATE_CONNECTION = ANDROID_CONFIGURARION_ID + ".VALIDATE_CONNECTION"; //$NON-NLS-1$
	
	/**
	 * Constant that corresponds to the default value of the property representing whether
	 * to validate connection.
	 */
	boolean USE_VALIDATE_CONNECTION_DEFAULT = true;
	
	/**
	 * Attribute for whether the configuration should be validated again on apply 
	 * even if validation hasn't changed.
	 */
	String ATTR_FORCE_VALIDATION_ON_APPLY = ANDROID_CONFIGURARION_ID + ".FORCE_VALIDATION"; //$NON-NLS-1$
	
	/**
	 * Whether the configuration should be validated again on apply even if 
	 * validation hasn't changed.
	 */
	boolean FORCE_VALIDATION_DEFAULT = false;
}
