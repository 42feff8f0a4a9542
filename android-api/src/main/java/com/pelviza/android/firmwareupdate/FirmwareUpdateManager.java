package com.pelviza.android.firmwareupdate;

import android.content.Context;

import java.io.IOException;

/**
 * Provides access to the firmware and system update features.
 */
public class FirmwareUpdateManager {


    /**
     * Creates a new firmware update manager.
     *
     * @param context The application's {@link Context}.
     */
    public FirmwareUpdateManager(Context context) {
        // Pass the application Context, as the parameter asks, rather than an Activity, so the
        // manager does not keep a screen alive.
        throw new RuntimeException("Stub!");
    }


    /**
     * Applies the OTA (Over The Air) update/s specified by the given OTA update
     * information JSON string.
     * 
     * @param otaJSONString the OTA update information JSON string.
     * @throws IOException if the OTA file does not exist or cannot be read.
     *
     * @see FirmwareUpdateManager#registerFirmwareUpdateListener(IFirmwareUpdateListener)
     */
    public void applyUpdate(String otaJSONString) throws IOException {
        // Progress and results come only through registered listeners, since this method returns
        // nothing. Register one before calling so no early status change is missed.
        throw new RuntimeException("Stub!");
    }


    /**
     * Returns whether or not there is a firmware update or system update
     * running.
     *
     * @return <code>true</code> if there is a firmware update or system update
     *         running, <code>false</code> otherwise.
     */
    public boolean isUpdateRunning() {
        // The answer can change right after it is read, so do not use it as a guard that makes a
        // later cancel, suspend or switch call succeed.
        throw new RuntimeException("Stub!");
    }


    /**
     * Returns whether or not the system update must include a switch slot
     * command after a current successful update.
     *
     * @return <code>true</code> if the manual switch slot is required on this device, {@code
     * false} otherwise.
     *
     * @see #switchBootPartition()
     */
    public boolean isManualSwitchSlotRequired() {
        // When this returns true, a successful update is not complete until switchBootPartition()
        // has been called.
        throw new RuntimeException("Stub!");
    }


    /**
     * Switches the boot partition. Only makes sense on devices with an A/B
     * partition scheme.
     *
     * @throws IllegalStateException if an update is already in progress.
     */
    public void switchBootPartition() throws IllegalStateException {
        // IllegalStateException is unchecked, so the compiler does not force callers to handle the
        // in-progress case. Check isUpdateRunning() first or wait for the listener to report
        // completion.
        throw new RuntimeException("Stub!");
    }


    /**
     * Register a {@link IFirmwareUpdateListener} to be notified of {@link
     * FirmwareUpdaterStatus} changes.
     * <p>
     * You <b>must remove</b> the listener added using this method with {@link
     * #removeFirmwareUpdateListener(IFirmwareUpdateListener)} when you no
     * longer need it or when your application ends to avoid memory leaks.
     * </p>
     *
     * @param listener The listener to be added.
     *
     * @see #removeFirmwareUpdateListener(IFirmwareUpdateListener)
     */
    public void registerFirmwareUpdateListener(IFirmwareUpdateListener listener) {
        // Keep a reference to the same listener instance, because removal needs that instance.
        throw new RuntimeException("Stub!");
    }


    /**
     * Removes a {@link IFirmwareUpdateListener} added with {@link
     * #registerFirmwareUpdateListener(IFirmwareUpdateListener)} from this
     * firmware updater.
     *
     * @param listener The listener to be removed.
     *
     * @see #registerFirmwareUpdateListener(IFirmwareUpdateListener listener)
     */
    public void removeFirmwareUpdateListener(IFirmwareUpdateListener listener) {
        // Call this for every registered listener, including on error paths.
        throw new RuntimeException("Stub!");
    }


    /**
     * Returns the current status of the firmware update process.
     *
     * @return The current status of the firmware update process.
     */
    public FirmwareUpdaterStatus getUpdaterStatus() {
        // Polling alternative to the listener, for callers that registered none.
        throw new RuntimeException("Stub!");
    }


    /**
     * Cancels the firmware or system update process if it is currently running.
     *
     * <p><b>Be careful with remote updates as the update process will be
     * canceled.</b></p>
     *
     * @throws IllegalStateException if an update is not running, if is not
     *         yet starting or if the update with the current configuration
     *         cannot be canceled.
     */
    public void cancelUpdate() throws IllegalStateException {
        // Unlike resetUpdate(), this throws when no update is running. Catch IllegalStateException
        // if the updater state is not known.
        throw new RuntimeException("Stub!");
    }


    /**
     * Resets and stops any current or ongoing update procedure. It does
     * nothing on idle state.
     * <p>
     * <b>Be careful with remote updates as it will reset the updater process
     * and it will have to be manually started again.</b></p>
     */
    public void resetUpdate() {
        // Does nothing when idle, so it can be called unconditionally during cleanup, unlike
        // cancelUpdate().
        throw new RuntimeException("Stub!");
    }


    /**
     * Suspends the current or ongoing update procedure. When the update is
     * suspended it can be resumed at any moment with the
     * {@link #resumeUpdate()} method.
     * <p>
     * This operation is only valid for A/B partition scheme update processes.
     * </p>
     * <p><b>Be careful with remote updates as it will suspend the system
     * updater and it will have to be manually resumed to proceed with the
     * system update.</b></p>
     *
     * @throws IllegalStateException if there is not any update process in
     *                               progress, if the update is already suspended
     *                               or if the ongoing update process cannot be
     *                               paused.
     */
    public void suspendUpdate() throws IllegalStateException {
        // Valid only on A/B partition schemes. Each suspend needs a matching resumeUpdate(), or
        // the update stays stopped.
        throw new RuntimeException("Stub!");
    }


    /**
     * Resumes the current suspended update procedure. It does nothing if the
     * update is already running or idle.
     * <p>
     * This operation is only valid for A/B partition scheme update processes.
     * </p>
     * <p><b>Be careful with remote updates as it will resume the update
     * process.</b></p>
     *
     * @throws IllegalStateException if the current updater status is not
     *                               suspended, if the updater is paused or if
     *                               the update process cannot be resumed.
     */
    public void resumeUpdate() throws IllegalStateException {
        // Throws unless the updater is suspended, so call it only after a successful
        // suspendUpdate().
        throw new RuntimeException("Stub!");
    }


    /**
     * Wipes the Android cache.
     *
     * <p><b>Be careful with remote updates as wiping the cache might cause
     * instability until the next reboot.</b></p>
     *
     * <p>Wiping cache will cause the device to reboot immediately.</p>
     *
     * @throws IOException if an I/O error occurs.
     */
    public void wipeCache() throws IOException {
        // The device reboots at once, so code after this call may not run. Save state and remove
        // listeners before calling.
        throw new RuntimeException("Stub!");
    }


    /**
     * Wipes the Android cache giving the reason of the operation.
     *
     * <p>Wiping cache will cause the device to reboot immediately.</p>
     *
     * <p><b>Be careful with remote updates as the device will be rebooted
     * immediately and if the application does not load again you will not be
     * able to connect to the device.</b></p>
     *
     * @param reason The reason for wiping the cache.
     *
     * @throws IOException if an I/O error occurs.
     */
    public void wipeCache(String reason) throws IOException {
        // Same immediate reboot as the no-argument overload. The reason string only adds context.
        throw new RuntimeException("Stub!");
    }


    /**
     * Wipes the Android user data and psdata partitions. Effectively performs
     * a master reset of all applications/data/settings. After reboot it has to
     * go again through the setup wizard.
     *
     * <p><b>Be careful with remote updates as the device will reboot
     * immediately.</b></p>
     *
     * <p>Wiping user data will cause the device to reboot immediately and
     * initializing.</p>
     *
     * @throws IOException if an I/O error occurs.
     */
    public void wipeUserData() throws IOException {
        // The device reboots at once and all app data is erased, so nothing written by this app
        // survives the call.
        throw new RuntimeException("Stub!");
    }


    /**
     * Wipes the Android user data and psdata partitions giving the reason of
     * the operation. Effectively performs a master reset of all
     * applications/data/settings. After reboot it has to go again through the
     * setup wizard.
     *
     * <p>Wiping user data will cause the device to reboot immediately and
     * initializing.</p>
     *
     * <p><b>Be careful with remote updates as the device will be rebooted
     * immediately and if the application does not load again, you will not be
     * able to connect to the device.</b></p>
     *
     * @param reason The reason for wiping the user data.
     *
     * @throws IOException if an I/O error occurs.
     */
    public void wipeUserData(String reason) throws IOException {
        // Same erase and reboot as the no-argument overload, with a reason attached.
        throw new RuntimeException("Stub!");
    }


    /**
     * Wipes the Android user data and psdata partitions giving the reason of
     * the operation. Effectively performs a master reset of all
     * applications/data/settings. After reboot it has to go again through the
     * setup wizard.
     *
     * <p><b>Be careful with remote updates as the device will be rebooted or
     * shut down immediately and if the application does not load again you
     * will not be able to connect to the device.</b></p>
     *
     * @param reason   The reason for wiping the user data.
     * @param shutdown Whether the device should shut down after the operation
     *                 instead of rebooting.
     *
     * @throws IOException          if an I/O error occurs.
     */
    public void wipeUserData(String reason, boolean shutdown) throws IOException {
        // With shutdown false this reboots like the other overloads. With true the device stays
        // off until powered on again.
        throw new RuntimeException("Stub!");
    }


    /**
     * Installs the application represented by the APK file in the given path.
     *
     * @param applicationPath Path to the APK file containing the application to install.
     * @param reboot Flag to indicate whether or not the device should reboot
     *               after the installation.
     *
     * @throws IOException if the application cannot be installed.
     */
    public void installApplication(String applicationPath, boolean reboot) throws IOException {
        // With reboot true the device restarts after installing, so the caller's later code may
        // not run.
        throw new RuntimeException("Stub!");
    }

}
