/*
 * Stand-in for the SDK manager UI's image factory (com.android.sdkuilib.internal.repository.icons.ImageFactory):
 * loads the images of this bundle's icons/ folder by file name, once each, until disposed.
 */
package com.android.sdkuilib.internal.repository.icons;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class ImageFactory {
	private final Display mDisplay;
	private final HashMap<String, Image> mImages = new HashMap<String, Image>();

	public ImageFactory(Display display) {
		mDisplay = display;
	}

	/**
	 * Returns the image of the given file of icons/, or null when there is no such file.
	 */
	public Image getImageByName(String imageName) {
		Image image = mImages.get(imageName);
		if (image == null) {
			try (InputStream stream = ImageFactory.class.getResourceAsStream("/icons/" + imageName)) { //$NON-NLS-1$
				if (stream == null) {
					return null;
				}
				image = new Image(mDisplay, stream);
				mImages.put(imageName, image);
			} catch (IOException e) {
				return null;
			}
		}
		return image;
	}

	/**
	 * Disposes all the images loaded.
	 */
	public void dispose() {
		for (Image image : mImages.values()) {
			image.dispose();
		}
		mImages.clear();
	}
}
