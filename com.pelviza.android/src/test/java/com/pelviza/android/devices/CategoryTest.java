/*
 * Checks that a Category built for one device type keeps only devices of that type, at most one
 * per name, and removes devices by name only when their type matches.
 */
package com.pelviza.android.devices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CategoryTest {

	@Test
	public void holdsOnlyDevicesOfItsTypeOncePerName() {
		Category category = new Category(AbstractAndroidDevice.VIRTUAL_ANDROID_DEVICE);
		VirtualAndroidDevice first = new VirtualAndroidDevice("avd");
		VirtualAndroidDevice sameName = new VirtualAndroidDevice("avd", true);
		PhysicAndroidDevice physic = new PhysicAndroidDevice("phone");

		category.addDevice(first);
		// A second device named avd is refused, and so is a device of another type, so only first
		// ends up in the list.
		category.addDevice(sameName);
		category.addDevice(physic);

		assertArrayEquals(new AbstractAndroidDevice[] { first }, category.listDevices());
		assertSame(first, category.getDevice("avd"));
		assertTrue(category.existDevice(first));
		// existDevice gives false for a device that was never added, even though it has the same
		// name as a stored one.
		assertFalse(category.existDevice(sameName));
	}

	@Test
	public void removesByNameOnlyDevicesOfItsType() {
		Category category = new Category(AbstractAndroidDevice.NETWORK_ANDROID_DEVICE);
		NetworkAndroidDevice device = new NetworkAndroidDevice("board", "127.0.0.1", 5555, null);
		category.addDevice(device);

		// A device of another type with the same name leaves the stored device in place.
		category.removeDevice(new PhysicAndroidDevice("board"));
		assertEquals(1, category.getDevices().size());

		// Removal goes by name and type, so a network device with another port still removes the
		// stored one.
		category.removeDevice(new NetworkAndroidDevice("board", "127.0.0.1", 5556, null));
		assertTrue(category.getDevices().isEmpty());

		category.addDevice(device);
		category.clearList();
		assertEquals(0, category.listDevices().length);
	}
}
