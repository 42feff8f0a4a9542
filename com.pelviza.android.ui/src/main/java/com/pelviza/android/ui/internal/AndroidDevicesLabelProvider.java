package com.pelviza.android.ui.internal;

import com.pelviza.android.AndroidUIImages;
import com.pelviza.android.devices.AbstractAndroidDevice;
import com.pelviza.android.devices.Category;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Labels of the devices tree, one per column: name, serial ID, status and API
 * level. Categories only fill the name column.
 */
public class AndroidDevicesLabelProvider extends LabelProvider implements ITableLabelProvider {

	// Category names, indexed by the category type: 0 = physic, 1 = virtual, 2 = network.
	private static final String[] CATEGORY_NAMES = {"Physic devices", "Virtual devices", "Network devices"};
	// Device images, indexed by the device type.
	private static final String[] DEVICE_IMAGES = {AndroidUIImages.IMG_OBJ_USB_PORT,
		AndroidUIImages.IMG_OBJ_DIGI_DEVICE, AndroidUIImages.IMG_VIEW_LAN_TAB};

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
	 */
	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		if (element instanceof Category) {
			if (columnIndex == 0)
				return PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FOLDER);
		} else if (element instanceof AbstractAndroidDevice) {
			AbstractAndroidDevice device = (AbstractAndroidDevice) element;
			if (columnIndex == 0)
				return AndroidUIImages.getImage(DEVICE_IMAGES[device.getType()]);
			if (columnIndex == 2)
				return AndroidUIImages.getImage(device.isRunning() ? AndroidUIImages.IMG_OBJ_GREEN_BALL
						: AndroidUIImages.IMG_OBJ_RED_BALL);
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
	 */
	@Override
	public String getColumnText(Object element, int columnIndex) {
		if (element instanceof Category) {
			return columnIndex == 0 ? CATEGORY_NAMES[((Category) element).getType()] : ""; //$NON-NLS-1$
		}
		AbstractAndroidDevice device = (AbstractAndroidDevice) element;
		String text = null;
		switch (columnIndex) {
		case 0:
			text = device.getName();
			break;
		case 1:
			text = device.getSerialNumber();
			break;
		case 2:
			text = device.isRunning() ? "Online" : "Offline";
			break;
		case 3:
			text = device.getApiLevel();
			break;
		}
		// Virtual devices have no serial number while stopped, and the API level of
		// a device is only known once it is online.
		return text == null ? "" : text; //$NON-NLS-1$
	}
}
