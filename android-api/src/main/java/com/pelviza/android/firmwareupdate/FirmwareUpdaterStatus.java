package com.pelviza.android.firmwareupdate;

/**
 * Status of the firmware update process.
 *
 * @see FirmwareUpdateManager#getUpdaterStatus()
 * @see IFirmwareUpdateListener#statusUpdate(FirmwareUpdaterStatus, String)
 */
public enum FirmwareUpdaterStatus {
    /** No update is running. */
    IDLE,
    /** An update is starting. */
    STARTING,
    /** An update is running. */
    RUNNING,
    /** The update is paused. */
    PAUSED,
    /** The update is suspended until it is resumed. */
    SUSPENDED,
    /** The update finished successfully. */
    FINISHED,
    /** The update failed. */
    ERROR
}
