/*
 * Tests ADBTool's connect, list, disconnect and install commands, and its timeout, against a real
 * adb server and a separate JVM running the Device class on a free local port. The processes are
 * started once before all tests and ended after them. Because of this, the tests share the static
 * server, device and port, and a device connected by one test can still be connected in the next.
 */
package com.pelviza.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.ide.eclipse.adt.internal.preferences.AdtPrefs;
import com.pelviza.android.AndroidPlugin;
import com.pelviza.android.standin.Device;

import java.io.File;
import java.io.IOException;
import java.lang.ProcessBuilder.Redirect;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ADBTool through the SDK's adb (platform-tools/adb of the stand-in SDK) and a stand-in device on a port of
 * this machine. The tests start the adb server (on the port ANDROID_ADB_SERVER_PORT names) and the device,
 * and end both by their processes.
 */
public class ADBToolTest {

	private static final String HOST = "127.0.0.1";

	private static Process server;
	private static Process device;
	private static int port;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void startServerAndDevice() throws Exception {
		// The path uses the Unix name of adb, so the tests need an SDK that has a Unix adb.
		String adb = new File(AndroidPlugin.getAndroidSDKPath(), ADBTool.PLATFORM_TOOLS_FOLDER + "/" + ADBTool.ADB_NAME_UNIX).getPath();
		// With "nodaemon", adb runs the server in the foreground, so this Process is the server
		// itself and destroy and kill signals reach it. The output is discarded so a full pipe
		// cannot block the server.
		server = new ProcessBuilder(adb, "nodaemon", "server").redirectErrorStream(true).redirectOutput(Redirect.DISCARD).start();
		// A free port is outside 5555-5585, the ports the adb server takes for emulators.
		port = freePort();
		// The classpath is the place the Device class was loaded from. It is run in a new JVM from
		// java.home and gets the port as its only argument.
		String standIn = new File(Device.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		device = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", standIn,
				Device.class.getName(), String.valueOf(port)).redirectErrorStream(true).redirectOutput(Redirect.DISCARD).start();
		// Waits for the server's port, taken from ANDROID_ADB_SERVER_PORT or 5037 when that
		// variable is unset, and then for the device's port.
		waitForPort(Integer.parseInt(System.getenv().getOrDefault("ANDROID_ADB_SERVER_PORT", "5037")));
		waitForPort(port);
	}

	@AfterClass
	public static void stopServerAndDevice() throws InterruptedException {
		device.destroy();
		server.destroy();
		// Waiting for both processes makes sure they have exited before the class ends.
		device.waitFor();
		server.waitFor();
	}

	/**
	 * Binding port 0 on loopback lets the system pick an unused port. The socket is closed when
	 * the method returns, so nothing listens on the returned port.
	 */
	private static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Tries up to 100 connections 100 ms apart, about 10 seconds in all. If nothing ever listens,
	 * it returns without an error, and the failure shows up later as a failed assertion.
	 */
	private static void waitForPort(int listening) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket(HOST, listening)) {
				return;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
	}

	/**
	 * Runs the kill command with the server's pid: STOP freezes the server and CONT resumes it.
	 * waitFor makes sure the signal was sent before the test goes on.
	 */
	private static void signalServer(String signal) throws Exception {
		new ProcessBuilder("kill", "-" + signal, String.valueOf(server.pid())).start().waitFor();
	}

	@Test
	public void connectsListsAndDisconnectsADevice() {
		assertTrue(ADBTool.connectDevice(HOST, port));
		// Each entry has the form "host:port", a tab, then the state, as adb lists devices.
		assertTrue(Arrays.asList(ADBTool.getDeviceList()).contains(HOST + ":" + port + "\tdevice"));
		assertTrue(ADBTool.isDeviceConnected(HOST, port));

		assertTrue(ADBTool.disconnectDevice(HOST, port));
		assertFalse(ADBTool.isDeviceConnected(HOST, port));
	}

	@Test
	public void connectAndDisconnectFailWhereNoDeviceIs() throws IOException {
		// The port from freePort has no listener, so both connect and disconnect are expected to
		// fail.
		int nothing = freePort();
		assertFalse(ADBTool.connectDevice(HOST, nothing));
		assertFalse(ADBTool.disconnectDevice(HOST, nothing));
	}

	@Test
	public void installsAnApkAndReportsAMissingOneOrAMissingAdb() throws IOException {
		assertTrue(ADBTool.connectDevice(HOST, port));
		File apk = tmp.newFile("app.apk");
		Files.write(apk.toPath(), new byte[] {'P', 'K', 3, 4});
		// The device reports Success for this four-byte file; only the end of the output is
		// checked.
		assertTrue(ADBTool.installApplication(HOST + ":" + port, apk).endsWith("Success"));

		File missing = new File(tmp.getRoot(), "missing.apk");
		// For a missing file, the result is adb's own error output, which starts with the file's
		// absolute path.
		assertTrue(ADBTool.installApplication(HOST + ":" + port, missing).startsWith("adb: failed to stat " + missing.getAbsolutePath()));

		// An SDK folder without adb fails at once.
		String sdk = System.getProperty(AdtPrefs.PREFS_SDK_DIR);
		System.setProperty(AdtPrefs.PREFS_SDK_DIR, tmp.newFolder("sdk").getPath());
		try {
			long start = System.currentTimeMillis();
			// With an SDK folder that has no adb, the fixed message must come back in less than
			// ADB_COMMAND_TIMEOUT seconds, so the missing adb is found before any command waits.
			assertEquals("Error: SDK Path is not configured", ADBTool.installApplication(HOST + ":" + port, apk));
			assertTrue(System.currentTimeMillis() - start < ADBTool.ADB_COMMAND_TIMEOUT * 1000);
		} finally {
			// Restored in finally so a failed assertion cannot leave the later tests without adb.
			System.setProperty(AdtPrefs.PREFS_SDK_DIR, sdk);
		}
	}

	@Test(timeout = 30000)
	public void givesUpWhenAdbDoesNotAnswer() throws Exception {
		assertTrue(ADBTool.connectDevice(HOST, port));
		// While the server is stopped, the check must wait at least ADB_COMMAND_TIMEOUT seconds
		// and then return false. The 30-second test timeout bounds this wait, and CONT in finally
		// resumes the server for the later tests and for stopServerAndDevice.
		signalServer("STOP");
		try {
			long start = System.currentTimeMillis();
			assertFalse(ADBTool.isDeviceConnected(HOST, port));
			assertTrue(System.currentTimeMillis() - start >= ADBTool.ADB_COMMAND_TIMEOUT * 1000);
		} finally {
			signalServer("CONT");
		}
	}
}
