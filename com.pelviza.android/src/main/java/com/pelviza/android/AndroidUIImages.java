/*
 * Lazily builds one shared JFace ImageRegistry for the plug-in and answers image and descriptor
 * lookups by key. Each image pairs a key constant with a path made of the icons/ prefix, a
 * subfolder and a file name. declareImages registers every pair once, when the registry is first
 * created. getImage and getImageDescriptor both go through getImageRegistry, so the first lookup
 * creates the registry. The registry is bound to the display returned by
 * AndroidPlugin.getStandardDisplay.
 */
package com.pelviza.android;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Bundle;

public class AndroidUIImages {
	
	/**
	 * Null until first use, then kept for the life of the class; declareRegistryImage writes into
	 * this field, so it must be assigned before any image is declared.
	 */
	private static ImageRegistry imageRegistry;
	/**
	 * Paths are relative to the bundle root, e.g. "icons/" + "obj16/" + "help.png" gives
	 * "icons/obj16/help.png".
	 */
	private static final String pathPrefix = "icons/";
	
	// Directory locations.
	private static final String VIEW = "view16/";
	private static final String OBJ = "obj16/";
	private static final String ETOOL = "etool16/";
	private static final String WIZBAN = "wizban/";
	private static final String OTHER = "other/";

	/**
	 * A collection of image paths used by this plug-in.
	 */
	public static final String VIEW_GENERAL_TAB = pathPrefix + VIEW + "general_tab.gif";
	public static final String VIEW_LAN_TAB = pathPrefix + VIEW + "lan_tab.gif";
	public static final String VIEW_CONNECTWARE_TAB = pathPrefix + VIEW + "idigi_tab.png";
	public static final String OBJ_DIGI_DEVICE = pathPrefix + OBJ + "digi_device.png";
	public static final String OBJ_SERIAL_PORT = pathPrefix + OBJ + "serial_port.gif";
	public static final String OBJ_USB_PORT = pathPrefix + OBJ + "usb_port.gif";
	public static final String OBJ_GREEN_BALL = pathPrefix + OBJ + "green_ball.png";
	public static final String OBJ_RED_BALL = pathPrefix + OBJ + "red_ball.png";
	public static final String OBJ_YELLOW_BALL = pathPrefix + OBJ + "yellow_ball.png";
	public static final String ETOOL_ADDP = pathPrefix + ETOOL + "addp2.gif";
	public static final String ETOOL_INFO = pathPrefix + ETOOL + "info.png";
	public static final String ETOOL_WARNING = pathPrefix + ETOOL + "warning.gif";
	public static final String UPDATE_FIRMWARE_WIZBAN = pathPrefix + WIZBAN + "update_firmware_wiz.gif";
	public static final String BITS_VALIDATOR_ICON = pathPrefix + OTHER + "bits_validator.png";
	public static final String ETOOL_NEW_CONFIG = pathPrefix + ETOOL + "new_config.png";
	public static final String ETOOL_REMOVE_CONFIG = pathPrefix + ETOOL + "remove_config.png";
	public static final String ETOOL_COPY_EDIT_CONFIG = pathPrefix + ETOOL + "copy_edit_config.png";
	public static final String OBJ_INSTALL_ICON = pathPrefix + OBJ + "install.png";
	public static final String OBJ_SCREENSHOT = pathPrefix + OBJ + "screenshot.png";
	public static final String OBJ_HELP_ICON = pathPrefix + OBJ + "help.png";

	/**
	 * A collection of image names used by ImageRegistry.
	 * These are delivered back to the user upon request.
	 */
	public static final String IMG_VIEW_GENERAL_TAB = "IMG_VIEW_GENERAL_TAB";
	/**
	 * These keys are what callers pass to getImage; each must differ from the others, since
	 * ImageRegistry.put rejects a key that is already registered.
	 */
	public static final String IMG_VIEW_LAN_TAB = "IMG_VIEW_LAN_TAB";
	public static final String IMG_VIEW_CONNECTWARE_TAB = "IMG_VIEW_CONNECTWARE_TAB";
	public static final String IMG_OBJ_DIGI_DEVICE = "OBJ_DIGI_DEVICE";
	public static final String IMG_OBJ_SERIAL_PORT = "IMG_OBJ_SERIAL_PORT";
	public static final String IMG_OBJ_USB_PORT = "IMG_OBJ_USB_PORT";
	public static final String IMG_OBJ_GREEN_BALL = "IMG_OBJ_GREEN_BALL";
	public static final String IMG_OBJ_RED_BALL = "IMG_OBJ_RED_BALL";
	public static final String IMG_OBJ_YELLOW_BALL = "IMG_OBJ_YELLOW_BALL";
	public static final String IMG_ETOOL_ADDP = "ETOOL_ADDP";
	public static final String IMG_ETOOL_INFO = "ETOOL_INFO";
	public static final String IMG_ETOOL_WARNING = "ETOOL_WARNING";
	public static final String IMG_UPDATE_FIRMWARE_WIZBAN = "IMG_UPDATE_FIRMWARE_WIZBAN";
	public static final String IMG_BITS_VALIDATOR_ICON = "IMG_BITS_VALIDATOR_ICON";
	public static final String IMG_ETOOL_NEW_CONFIG = "ETOOL_NEW_CONFIG";
	public static final String IMG_ETOOL_REMOVE_CONFIG = "ETOOL_REMOVE_CONFIG";
	public static final String IMG_ETOOL_COPY_EDIT_CONFIG = "ETOOL_COPY_EDIT_CONFIG";
	public static final String IMG_OBJ_INSTALL_ICON = "IMG_OBJ_INSTALL_ICON";
	public static final String IMG_OBJ_SCREENSHOT = "IMG_OBJ_SCREENSHOT";
	public static final String IMG_OBJ_HELP_ICON = "IMG_OBJ_HELP_ICON";

	/**
	 * Answers the shared instance of the ImageRegistry, creating it if needed.
	 */
	public static synchronized ImageRegistry initializeImageRegistry() {

		// The check and creation run under the class lock, so two first callers still get one
		// registry and one round of declarations.
		if (imageRegistry == null) {
			imageRegistry = new ImageRegistry(AndroidPlugin.getStandardDisplay());
			// Must follow the assignment above, because declareRegistryImage puts into the
			// imageRegistry field.
			declareImages();
		}

		return imageRegistry;
	}

	/**
	 * Answers the image corresponding to the specified key.  Otherwise null.
	 */
	public static Image getImage(String imageName) {
		// Returns null for an unknown key; for a known key the registry creates the Image from its
		// descriptor on first request and reuses it afterwards.
		return getImageRegistry().get(imageName);
	}

	/**
	 * Answers the image descriptor corresponding to the specified key.
	 * Otherwise null.
	 */
	public static ImageDescriptor getImageDescriptor(String imageName) {
		return getImageRegistry().getDescriptor(imageName);
	}

	/**
	 * Returns the image registry for this plug-in. If the image registry
	 * does not already exist, it is created and initialized. 
	 */
	public static ImageRegistry getImageRegistry() {

		// Quick check without the lock; initializeImageRegistry repeats the check under the lock
		// before creating anything.
		if (imageRegistry == null) {
			initializeImageRegistry();
		}
		return imageRegistry;
	}

	/**
	 * Helper function to initialize several commonly used images.
	 */
	private static void declareImages() {
		// Adding an image needs a path constant, a key constant and one line here.
		declareRegistryImage(IMG_VIEW_GENERAL_TAB, VIEW_GENERAL_TAB);
		declareRegistryImage(IMG_VIEW_LAN_TAB, VIEW_LAN_TAB);
		declareRegistryImage(IMG_VIEW_CONNECTWARE_TAB, VIEW_CONNECTWARE_TAB);
		declareRegistryImage(IMG_OBJ_DIGI_DEVICE, OBJ_DIGI_DEVICE);
		declareRegistryImage(IMG_OBJ_SERIAL_PORT, OBJ_SERIAL_PORT);
		declareRegistryImage(IMG_OBJ_USB_PORT, OBJ_USB_PORT);
		declareRegistryImage(IMG_OBJ_GREEN_BALL, OBJ_GREEN_BALL);
		declareRegistryImage(IMG_OBJ_RED_BALL, OBJ_RED_BALL);
		declareRegistryImage(IMG_OBJ_YELLOW_BALL, OBJ_YELLOW_BALL);
		declareRegistryImage(IMG_ETOOL_ADDP, ETOOL_ADDP);
		declareRegistryImage(IMG_ETOOL_INFO, ETOOL_INFO);
		declareRegistryImage(IMG_ETOOL_WARNING, ETOOL_WARNING);
		declareRegistryImage(IMG_UPDATE_FIRMWARE_WIZBAN, UPDATE_FIRMWARE_WIZBAN);
		declareRegistryImage(IMG_BITS_VALIDATOR_ICON, BITS_VALIDATOR_ICON);
		declareRegistryImage(IMG_ETOOL_NEW_CONFIG, ETOOL_NEW_CONFIG);
		declareRegistryImage(IMG_ETOOL_REMOVE_CONFIG, ETOOL_REMOVE_CONFIG);
		declareRegistryImage(IMG_ETOOL_COPY_EDIT_CONFIG, ETOOL_COPY_EDIT_CONFIG);
		declareRegistryImage(IMG_OBJ_INSTALL_ICON, OBJ_INSTALL_ICON);
		declareRegistryImage(IMG_OBJ_SCREENSHOT, OBJ_SCREENSHOT);
		declareRegistryImage(IMG_OBJ_HELP_ICON, OBJ_HELP_ICON);
	}

	private static final void declareRegistryImage(String key, String path) {
		// Starts from the missing-image descriptor so that, when the bundle cannot be found, the
		// key is still registered with a placeholder.
		ImageDescriptor desc = ImageDescriptor.getMissingImageDescriptor();
		Bundle bundle = Platform.getBundle(AndroidPlugin.PLUGIN_ID);
		URL url = null;
		if (bundle != null) {
			// Resolves the bundle-relative path to a URL inside this plug-in's bundle.
			url = FileLocator.find(bundle, new Path(path), null);
			desc = ImageDescriptor.createFromURL(url);
		}
		// Runs once per key, since declareImages is called only when the registry is created.
		imageRegistry.put(key, desc);
	}

}
