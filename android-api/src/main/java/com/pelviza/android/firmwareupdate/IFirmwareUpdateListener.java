package com.pelviza.android.firmwareupdate;

/**
 * Interface to enable the reception of updater related events.
 */
public interface IFirmwareUpdateListener {

	/**
	 * Notifies when the updater status has any changed like the start or
	 * completion of an update, or a new message is associated to the status.
	 *
	 * @param status The new status of the update process.
	 * @param message An optional message related to the status change.
	 */
	void statusUpdate(FirmwareUpdaterStatus status, String message);

	/**
	 * Informs about the progress of the update process.
	 *
	 * @param percentage The progress of the firmware update process in percentage.
	 */
	void onProgress(int percentage);
}
