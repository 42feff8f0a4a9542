/*
 * Checks the order DevicesSorter gives: categories go physic, virtual, network, then any other
 * type, and devices go by running state alone. The viewer argument is null in every call, so
 * compare works without a viewer.
 */
package com.pelviza.android.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelviza.android.devices.AbstractAndroidDevice;
import com.pelviza.android.devices.Category;
import com.pelviza.android.devices.VirtualAndroidDevice;

import org.junit.Test;

public class DevicesSorterTest {

	private final DevicesSorter sorter = new DevicesSorter();

	@Test
	public void categoriesAreOrderedPhysicVirtualNetworkThenOthers() {
		// A negative result puts the first element first: physic comes before virtual, and network
		// comes after virtual.
		assertTrue(sorter.compare(null, new Category(AbstractAndroidDevice.PHYSIC_ANDROID_DEVICE), new Category(AbstractAndroidDevice.VIRTUAL_ANDROID_DEVICE)) < 0);
		assertTrue(sorter.compare(null, new Category(AbstractAndroidDevice.NETWORK_ANDROID_DEVICE), new Category(AbstractAndroidDevice.VIRTUAL_ANDROID_DEVICE)) > 0);
		// A category whose type is none of the three constants sorts after network.
		assertTrue(sorter.compare(null, new Category(AbstractAndroidDevice.NETWORK_ANDROID_DEVICE), new Category(7)) < 0);
	}

	@Test
	public void runningDevicesComeBeforeStoppedOnesAndNamesDoNotCount() {
		assertTrue(sorter.compare(null, new VirtualAndroidDevice("b", true), new VirtualAndroidDevice("a", false)) < 0);
		// Two stopped devices compare as equal even though their names differ, so the sorter never
		// falls back to comparing names.
		assertEquals(0, sorter.compare(null, new VirtualAndroidDevice("b", false), new VirtualAndroidDevice("a", false)));
	}
}
