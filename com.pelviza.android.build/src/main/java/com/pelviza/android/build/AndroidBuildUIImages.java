package com.pelviza.android.build;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.osgi.framework.Bundle;

/**
 * Lazily builds one shared image registry, which maps the key constants to icons under "icons/" in
 * this bundle.
 */
public class AndroidBuildUIImages {
	
	private static ImageRegistry imageRegistry;
	private static final String pathPrefix = "icons/";
	
	// Directory locations.
	private static final String OBJ = "obj16/";
	private static final String WIZBAN = "wizban/";

	/**
	 * A collection of image paths used by this plug-in.
	 */
	public static final String WIZ_ANDROID = pathPrefix + WIZBAN + "android_wiz.png";
	public static final String ANDROID_ICON = pathPrefix + OBJ + "android.png";

	/**
	 * A collection of image names used by ImageRegistry.
	 * These are delivered back to the user upon request.
	 */
	public static final String IMG_WIZ_ANDROID = "IMG_WIZ_ANDROID";
	public static final String IMG_ANDROID_ICON = "IMG_ANDROID_ICON";

	/**
	 * Answers the shared instance of the ImageRegistry, creating it if needed.
	 */
	public static synchronized ImageRegistry initializeImageRegistry() {

		if (imageRegistry == null) {
			imageRegistry = new ImageRegistry(AndroidBuildPlugin.getStandardDisplay());
			declareImages();
		}

		return imageRegistry;
	}

	/**
	 * Answers the image corresponding to the specified key.  Otherwise null.
	 */
	public static Image getImage(String imageName) {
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

		if (imageRegistry == null) {
			initializeImageRegistry();
		}
		return imageRegistry;
	}

	/**
	 * Helper function to initialize several commonly used images.
	 */
	private static void declareImages() {
		declareRegistryImage(IMG_WIZ_ANDROID, WIZ_ANDROID);
		declareRegistryImage(IMG_ANDROID_ICON, ANDROID_ICON);
	}

	private static final void declareRegistryImage(String key, String path) {
		ImageDescriptor desc = ImageDescriptor.getMissingImageDescriptor();
		Bundle bundle = Platform.getBundle(AndroidBuildPlugin.PLUGIN_ID);
		URL url = null;
		if (bundle != null) {
			url = FileLocator.find(bundle, new Path(path), null);
			desc = ImageDescriptor.createFromURL(url);
		}
		imageRegistry.put(key, desc);
	}

}
