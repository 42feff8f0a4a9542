package com.pelviza.android.devices;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * This class defines an Categories when the devices are divide in categories
 * (Physic, Virtual and NetworkAndroid Devices.).
 *
 */
public class Category {
	/**
	 * Devices are keyed by name, so two devices with the same name cannot both be held.
	 */
	private Hashtable<String, AbstractAndroidDevice> list;
	private int type;


	/**
	 * Constructs a new Category object with the type specified and with a empty devices list
	 * @param type
	 */
	public Category(int type){
		list = new Hashtable<String, AbstractAndroidDevice>();
		this.type = type;
	}

	/**
	 * Adds the device specified to the devices list in the Category only if the type of the
	 * device is equal to the type of Category. If the list not contains the device, if not adds it.
	 * @param device The device to add to the list.
	 */
	public void addDevice(AbstractAndroidDevice device){
		// A device of another type is ignored without notice.
		if(device.getType() == this.type){
			// When the name is already present, the first device is kept and the new one is
			// dropped.
			if (list.isEmpty() || !list.containsKey(device.getName())){
				list.put(device.getName(), device);
			}

		}else{
			return;
		}
	}

	/**
	 * Removes the device specified of the devices list in the Category only if the type of the
	 * device is equal to the type of Category. If the list contains the device if not doesn't.
	 * @param device
	 */
	public void removeDevice(AbstractAndroidDevice device){
		if(device.getType() == this.type){
			// Removal is by name, so any held device with that name is removed.
			list.remove(device.getName());
		}else{
			return;
		}
	}

	public AbstractAndroidDevice getDevice(String name) {
		return list.get(name);
	}

	/**
	 * Verifies if the device specified exist in the list
	 * @param device The device to verify
	 * @return <b>true</b> if exist the device, <b>false</b> otherwise
	 */
	public boolean existDevice(AbstractAndroidDevice device){
		// Hashtable.contains searches the values, not the name keys.
		return list.contains(device);
	}

	/**
	 * Returns a list of all devices in the container
	 * @return the list of all devices
	 */
	public AbstractAndroidDevice[] listDevices() {
		// The order follows the Hashtable and is not the order of insertion.
		return list.values().toArray(new AbstractAndroidDevice[list.size()]);
	}

	/**
	 * This method removes all devices in the list
	 */
	public void clearList() {
		list.clear();
	}

	/**
	 * Returns the Category type
	 * @return the type of Category
	 */
	public int getType() {
		return type;
	}

	/**
	 * Gets all Android Devices belonging to this category.
	 * 
	 * @return The list of devices belonging to this category.
	 * 
	 * @see com.pelviza.android.devices.AbstractAndroidDevice
	 */
	public ArrayList<AbstractAndroidDevice> getDevices() {
		// Returns a new list, so changing it leaves this category unchanged.
		return new ArrayList<AbstractAndroidDevice>(list.values()); 
	}
}
