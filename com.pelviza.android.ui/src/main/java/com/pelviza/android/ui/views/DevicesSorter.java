package com.pelviza.android.ui.views;

import com.pelviza.android.devices.AbstractAndroidDevice;
import com.pelviza.android.devices.Category;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Orders categories by type, and devices with running ones before stopped ones.
 */
public class DevicesSorter extends ViewerSorter {

	/**
	 * Returns the sequence number of the supplied category or device for the
	 * purposes of sorting.
	 * 
	 * <p>Running devices come before stopped ones.</p>
	 * 
	 * @see ViewerSorter#category(Object)
	 */
	@Override
	public int category(Object element) {
		if (element instanceof Category) {
			Category category = (Category)element;
			switch (category.getType()) {
			// Types 0 to 2 rank 1 to 3. Every other type shares rank 4.
			case AbstractAndroidDevice.PHYSIC_ANDROID_DEVICE: 
				return 1;
			case AbstractAndroidDevice.VIRTUAL_ANDROID_DEVICE: 
				return 2;
			case AbstractAndroidDevice.NETWORK_ANDROID_DEVICE: 
				return 3;
			default: 
				return 4;
			}
		} else if (element instanceof AbstractAndroidDevice) {
			AbstractAndroidDevice device = (AbstractAndroidDevice)element;
			if (device.isRunning()) {
				return 1;
			} else {
				return 2;
			}
		}

		// For any other element beyond categories and devices the default category applies.
		return super.category(element);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ViewerSorter#compare(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		// Category vs. category comparison.
		if ((e1 instanceof Category) && (e2 instanceof Category)) {
			// The ranks are at most 4, so the subtraction cannot overflow.
			return category(e1) - category(e2);
		}
		// Device vs. device comparison.
		if ((e1 instanceof AbstractAndroidDevice) && (e2 instanceof AbstractAndroidDevice)) {
			// Devices in the same running state compare as 0, so no name order is applied among
			// them.
			return category(e1) - category(e2);
		}
		// Other comparison.
		return super.compare(viewer, e1, e2);
	}
}
