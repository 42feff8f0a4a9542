package com.pelviza.android.core;

import com.pelviza.android.AndroidPlugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 *  This class provides Android Debug Bridge (ADB) commands.
 *
 */
public class ADBTool {

	/* ADB constants */
	public static final String PLATFORM_TOOLS_FOLDER          = "platform-tools"; //$NON-NLS-1$
	/**
	 * The executable name is chosen per platform in getADBExecutable.
	 */
	public static final String ADB_NAME_WIN                   = "adb.exe";        //$NON-NLS-1$
	public static final String ADB_NAME_UNIX                  = "adb";            //$NON-NLS-1$

	/* Commands */
	public static final String COMMAND_CONNECT    			  = "connect";        //$NON-NLS-1$
	public static final String COMMAND_DISCONNECT 			  = "disconnect";     //$NON-NLS-1$
	public static final String COMMAND_DEVICES    			  = "devices";        //$NON-NLS-1$
	public static final String COMMAND_INSTALL    			  = "install";        //$NON-NLS-1$
	public static final String COMMAND_SHELL                  = "shell";        //$NON-NLS-1$
	public static final String COMMAND_AM                     = "am";        //$NON-NLS-1$
	public static final String PARAM_BROADCAST                = "broadcast";        //$NON-NLS-1$
	public static final String PARAM_ACTION                   = "-a";        //$NON-NLS-1$
	public static final String PARAM_FLAGS                    = "-f";        //$NON-NLS-1$
	public static final String PARAM_FLAGS_VALUE              = "32";           //$NON-NLS-1$
	public static final String PARAM_EXTRA_STRING             = "-e";        //$NON-NLS-1$
	public static final String PARAM_EXTRA_STRING_KEY         = "application_package";        //$NON-NLS-1$
	public static final String PARAM_EXTRA_PARAMETER          = "--esn";        //$NON-NLS-1$
	public static final String PARAM_EXTRA_PARAMETER_KEY      = "debug";        //$NON-NLS-1$


	/* Default values */
	public static final int DEFAULT_DEVICE_PORT = 5555;					  // Default port to connect to an Android device.
	/**
	 * Each command has this many seconds to finish. installApplication passes its own, longer
	 * limit.
	 */
	public static final int ADB_COMMAND_TIMEOUT             = 10;         // ADB commands timeout in seconds.

	/* Variables */
	private static String output = null;


	/* Flag set when the running command has finished */
	private static boolean finished = false;

	/**
	 * Creates a File object with the path the adb
	 * @return File object
	 */
	private static File getADBExecutable() {
		// Resolves to <SDK>/platform-tools/adb.exe on Windows and <SDK>/platform-tools/adb
		// elsewhere.
		File adbFile;
		if (AndroidPlugin.isWindows()) {
			adbFile = new File(AndroidPlugin.getAndroidSDKPath()+File.separator+PLATFORM_TOOLS_FOLDER+File.separator+ADB_NAME_WIN);
		} else {
			adbFile = new File(AndroidPlugin.getAndroidSDKPath()+File.separator+PLATFORM_TOOLS_FOLDER+File.separator+ADB_NAME_UNIX);
		}
			return adbFile;
	}

	/**
	 * Connects an Android device using the specified port
	 * @param deviceIP IP of the Android device to connect
	 * @param port Port of the Android device to connect
	 * @return {@code true} if Android device is connected, {@code false} otherwise
	 */
	public static boolean connectDevice(String deviceIP, int port) {

		String deviceString = deviceIP + ":" + port;
		String answer = executeADBCommand(COMMAND_CONNECT, new String[] {deviceString});

		// ADB's reply is matched case-insensitively. Any reply without the failure text is then
		// confirmed against the device list.
		if ((answer == null) || answer.toLowerCase().contains("unable to connect")) { //$NON-NLS-1$
			return false;
		} else {
			return isDeviceConnected(deviceIP, port);
		}
	}

	/**
	 * Connects an Android device using the default port ({@code 5555})
	 * @param deviceIP IP of the Android device to connect
	 * @return {@code true} if Android device is connected, {@code false} otherwise
	 */
	public static boolean connectDevice(String deviceIP) {

		return connectDevice(deviceIP, DEFAULT_DEVICE_PORT);
	}

	/**
	 * Disconnects an Android device.
	 * @param deviceIP
	 * @return {@code true} if Android device is disconnected, {@code false} otherwise
	 */
	public static boolean disconnectDevice(String deviceIP, int port) {
		String deviceString = deviceIP + ":" + port;
		String answer = executeADBCommand(COMMAND_DISCONNECT, new String[] {deviceString});

		// If the reply does not report an unknown device, success still requires that the address
		// has left the device list.
		if ((answer == null) || answer.toLowerCase().contains("no such device")) { //$NON-NLS-1$
			return false;
		} else {
			return !isDeviceConnected(deviceIP, port);
		}
	}

	/**
	 * Disconnects an Android device.
	 * @param deviceIP
	 * @return {@code true} if Android device is disconnected, {@code false} otherwise
	 */
	public static boolean disconnectDevice(String deviceIP) {
		return disconnectDevice(deviceIP, DEFAULT_DEVICE_PORT);
	}

	/**
	 * Gets the list of connected Android devices.
	 *
	 * @return List of connected Android devices.
	 */
	public static String[] getDeviceList() {
		String answer = executeADBCommand(COMMAND_DEVICES, null);

		if (answer == null)
			return null;

		answer = answer.substring("List of devices attached".length()+1).trim(); //$NON-NLS-1$
		return answer.split("\n"); //$NON-NLS-1$
	}

	/**
	 * Checks if the provided IP is connected.
	 *
	 * @param deviceIP IP of Android device to check.
	 * @return {@code true} if Android device is connected, {@code false} otherwise.
	 */
	public static boolean isDeviceConnected(String deviceIP, int port) {

		String[] devices = getDeviceList();
		if (devices == null)
			return false;

		String deviceToSearch = deviceIP + ":" + String.valueOf(port); //$NON-NLS-1$

		// Each line still holds the state column, so the address is matched as a substring.
		for (int i = 0; i < devices.length; i++) {
			if (devices[i].contains(deviceToSearch))
				return true;
		}

		return false;
	}

	/**
	 * Checks if the provided IP is connected.
	 *
	 * @param deviceIP IP of Android device to check.
	 * @return {@code true} if Android device is connected, {@code false} otherwise.
	 */
	public static boolean isDeviceConnected(String deviceIP) {

		return isDeviceConnected(deviceIP, ADBTool.DEFAULT_DEVICE_PORT);
	}

	/**
	 * Executes the provided ADB command with the default timeout.
	 *
	 * @param action The ADB command to execute.
	 * @param arguments The arguments to pass to the ADB command to execute.
	 * @return String with the result of the executed command or {@code null} if the result is not available.
	 */
	private static String executeADBCommand(String action, String[] arguments) {

		return executeADBCommand(action, arguments, ADB_COMMAND_TIMEOUT);
	}

	/**
	 * Executes the provided ADB command with the specified timeout.
	 *
	 * @param action The ADB command to execute.
	 * @param arguments The arguments to pass to the ADB command to execute.
	 * @param timeout The timeout for the ADB command in seconds.
	 * @return String with the result of the executed command or {@code null} if the result is not available.
	 */
	private static String executeADBCommand(String action, String[] arguments, int timeout) {

		String[] command;
		if (arguments != null) {
			command = new String[2  + arguments.length];
			command[0] = getADBExecutable().toString();
			command[1] = action;
			for (int i = 0; i < arguments.length; i++) {
				command[i + 2 ] = arguments[i];
			}
		} else {
			command = new String[] {getADBExecutable().toString(), action};
		}
		return startCommandThread(command, timeout);
	}

	/**
	 * Starts and ADB command.
	 *
	 * @param processCommand The command to execute.
	 * @return The result of the executed command.
	 */
	private static String startCommandThread(String[] processCommand) {

		return startCommandThread(processCommand, ADB_COMMAND_TIMEOUT);
	}

	/**
	 * Starts and ADB command with specified timeout.
	 *
	 * @param processCommand The command to execute.
	 * @param timeout The timeout of the ADB command in seconds.
	 * @return The result of the executed command.
	 */
	private static String startCommandThread(final String[] processCommand, int timeout) {

		// Both fields are static and shared by every call, so they are reset before each run.
		output = null;
		finished = false;
		Thread commandThread = new Thread() {
			@Override
			public void run() {
				// The command runs with the platform-tools folder as its working directory.
				File dir = getADBExecutable().getParentFile().getAbsoluteFile();

				ProcessBuilder pb = new ProcessBuilder(processCommand);
				pb.directory(dir);
				// Merging stderr into stdout puts ADB error text into the returned answer, where
				// callers look for messages such as "unable to connect".
				pb.redirectErrorStream(true);

				Process adbProcess = null;
				try {
					adbProcess = pb.start();

					InputStream is = adbProcess.getInputStream();
					int b;
					StringBuilder sb = new StringBuilder();

					// Output is read only after the process has exited.
					adbProcess.waitFor();
					while (is.available() > 0 && (b = is.read()) != -1) {
						sb.append((char) b);
					}
					is.close();
					// The output is stored before the flag is raised, because the waiting loop
					// returns output as soon as it sees finished.
					output = sb.toString();
					finished = true;
				} catch (IOException e) {
					// On a start or read failure, for example without an adb executable, the
					// caller gets null (no result) at once instead of waiting out the timeout.
					e.printStackTrace();
					finished = true;
				} catch (InterruptedException e) {
					// Interrupted on timeout: the command is ended.
					adbProcess.destroy();
				}
			}
		};
		// The deadline is in milliseconds. Example: a timeout of 10 gives now + 10000.
		long deadline = new Date().getTime() + (timeout * 1000);
		commandThread.start();
		// Polls every 100 ms until the worker finishes or the deadline passes.
		while (!finished && (new Date().getTime() < deadline)) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {}
		}
		if (!finished) {
			commandThread.interrupt();
			// On timeout a non-null message is returned instead of the output.
			return "Timeout executing command"; //$NON-NLS-1$
		}
		return output;
	}

	/**
	 * Installs an application with ADB
	 * @param serialNumber The serial number of device
	 * @param apkFilePath The path to the APK of application
	 * @return The result of installation
	 */
	public static String installApplication(String serialNumber, File apkFilePath) {

		// "-s" is passed as the action so that the serial number selects the target device before
		// "install". The limit of 120 seconds replaces the 10-second default.
		String result = executeADBCommand("-s", new String[]{serialNumber, COMMAND_INSTALL, apkFilePath.getAbsolutePath()}, 120);

		if (result == null) {
			return "Error: SDK Path is not configured";
		} else {
			return result.trim();
		}
	}
}
