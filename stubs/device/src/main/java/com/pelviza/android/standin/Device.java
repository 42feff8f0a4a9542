/*
 * Stand-in for an Android device: a network device, or an emulator when started by the SDK's tools/emulator.
 * It speaks adb's transport protocol to the adb server (CNXN handshake without authentication, then
 * OPEN/OKAY/WRTE/CLSE streams) and serves what the IDE, adb and ddmlib use: "shell:" getprop and echo,
 * the streamed install "exec:cmd package install -S SIZE" (the .apk is stored; Success only when a file
 * was received), "framebuffer:" (a plain image) and "track-jdwp". As an emulator it also opens the console
 * port (help, avd name, kill, quit), makes itself known to the adb server and holds the AVD's lock file.
 *
 * Usage: Device PORT                                   a network device on 127.0.0.1:PORT
 *        Device -avd NAME [-wipe-data] [other options]  an emulator: console port 5554 (or the next free
 *                                                       even port), adb port the console port + 1
 */
package com.pelviza.android.standin;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Device {

	/* Commands of adb's transport protocol */
	private static final int A_CNXN = 0x4e584e43;
	private static final int A_OPEN = 0x4e45504f;
	private static final int A_OKAY = 0x59414b4f;
	private static final int A_CLSE = 0x45534c43;
	private static final int A_WRTE = 0x45545257;
	private static final int A_VERSION = 0x01000001;
	private static final int MAX_DATA = 256 * 1024;

	/* The frame buffer: size and its one colour (RGBA) */
	private static final int WIDTH = 320;
	private static final int HEIGHT = 480;
	private static final int COLOR = 0x3ddc84ff;

	/* An empty block in a stream's input marks its end */
	private static final byte[] EOF = new byte[0];

	private final Map<String, String> properties = new TreeMap<String, String>();
	private final Map<String, String> environment = new TreeMap<String, String>();
	private final String avdName;
	private final File appFolder;

	private Device(String avdName, File appFolder) {
		this.avdName = avdName;
		this.appFolder = appFolder;
		properties.put("ro.build.id", "STANDIN");
		properties.put("ro.build.version.release", "4.4.2");
		properties.put("ro.build.version.sdk", "19");
		properties.put("ro.product.manufacturer", "Stand-in");
		properties.put("ro.product.model", avdName == null ? "Device" : "Emulator");
		properties.put("ro.product.name", "standin");
		properties.put("ro.product.device", "standin");
		if (avdName != null) {
			properties.put("ro.kernel.qemu", "1");
		}
		environment.put("EXTERNAL_STORAGE", "/sdcard");
		environment.put("ANDROID_DATA", "/data");
		environment.put("ANDROID_ROOT", "/system");
	}

	public static void main(String[] args) throws IOException {
		String avd = null;
		int port = -1;
		boolean wipeData = false;
		// -no-snapshot-load, -no-snapshot-save and -scale N have nothing to act on here.
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-avd") && i + 1 < args.length) {
				avd = args[++i];
			} else if (args[i].equals("-wipe-data")) {
				wipeData = true;
			} else if (args[i].equals("-scale")) {
				i++;
			} else if (!args[i].startsWith("-")) {
				port = Integer.parseInt(args[i]);
			}
		}
		if (avd == null && port < 0) {
			System.err.println("usage: Device PORT | -avd NAME [-wipe-data] [-no-snapshot-load] [-no-snapshot-save] [-scale N]");
			System.exit(2);
		}

		InetAddress local = InetAddress.getLoopbackAddress();
		File folder = new File(System.getProperty("java.io.tmpdir"), "device-standin-" + (avd != null ? avd : port)
				+ File.separator + "data" + File.separator + "app");
		final Device device = new Device(avd, folder);
		if (wipeData && folder.isDirectory()) {
			for (File apk : folder.listFiles()) {
				apk.delete();
			}
		}

		if (avd == null) {
			ServerSocket adb = new ServerSocket(port, 50, local);
			System.out.println("Device listening on 127.0.0.1:" + port + "; apps go to " + folder);
			device.accept(adb);
		} else {
			// The emulator takes the first free pair of ports: console 5554, adb 5555, then 5556/5557, ...
			int consolePort = 5554;
			ServerSocket console = null;
			ServerSocket adb = null;
			while (adb == null) {
				try {
					console = new ServerSocket(consolePort, 50, local);
					adb = new ServerSocket(consolePort + 1, 50, local);
				} catch (IOException e) {
					if (console != null) {
						console.close();
						console = null;
					}
					if ((consolePort += 2) > 5584) {
						throw e;
					}
				}
			}
			// While it runs, the emulator holds a lock file in the AVD's folder (sdklib's AvdInfo.isRunning).
			File home = new File(System.getenv().getOrDefault("ANDROID_SDK_HOME", System.getProperty("user.home")));
			File avdIni = new File(home, ".android" + File.separator + "avd" + File.separator + avd + ".ini");
			if (avdIni.isFile()) {
				for (String line : Files.readAllLines(avdIni.toPath())) {
					if (line.startsWith("path=")) {
						File lock = new File(line.substring("path=".length()).trim(), "userdata-qemu.img.lock");
						if (lock.getParentFile().isDirectory() && lock.createNewFile()) {
							lock.deleteOnExit();
						}
					}
				}
			}
			final ServerSocket consoleSocket = console;
			new Thread(() -> device.console(consoleSocket)).start();
			System.out.println("Emulator emulator-" + consolePort + " of AVD " + avd + ": console port " + consolePort
					+ ", adb port " + (consolePort + 1) + "; apps go to " + folder);
			// A running adb server is told of the new emulator; one started later finds it by scanning the ports.
			String serverPort = System.getenv().getOrDefault("ANDROID_ADB_SERVER_PORT", "5037");
			try (Socket server = new Socket(local, Integer.parseInt(serverPort))) {
				String request = "host:emulator:" + (consolePort + 1);
				server.getOutputStream().write(String.format("%04x%s", request.length(), request).getBytes(StandardCharsets.US_ASCII));
			} catch (IOException e) {
			}
			device.accept(adb);
		}
	}

	/**
	 * Serves each connection of the adb server in its own thread.
	 */
	private void accept(ServerSocket server) throws IOException {
		while (true) {
			final Socket socket = server.accept();
			new Thread(() -> {
				try {
					new Link(socket).run();
				} catch (IOException e) {
				}
			}).start();
		}
	}

	/**
	 * The emulator console: each client in its own thread, one command a line.
	 */
	private void console(ServerSocket server) {
		while (true) {
			final Socket socket;
			try {
				socket = server.accept();
			} catch (IOException e) {
				return;
			}
			new Thread(() -> {
				try (Socket client = socket) {
					BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
					PrintStream out = new PrintStream(client.getOutputStream(), true, "US-ASCII");
					out.print("Android Console: type 'help' for a list of commands\r\nOK\r\n");
					String line;
					while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
						line = line.trim();
						if (line.equals("help")) {
							out.print("Android console commands:\r\n\r\n    help\r\n    avd name\r\n    kill\r\n    quit\r\n\r\nOK\r\n");
						} else if (line.equals("avd name")) {
							out.print(avdName + "\r\nOK\r\n");
						} else if (line.equals("kill")) {
							out.print("OK: killing emulator, bye bye\r\n");
							System.exit(0);
						} else if (!line.isEmpty()) {
							out.print("KO: unknown command, try 'help'\r\n");
						}
					}
				} catch (IOException e) {
				}
			}).start();
		}
	}

	/**
	 * Output of a shell command: getprop (all properties or one), echo (with $VARIABLES). Lines end in
	 * "\r\n" as they do through a device's terminal.
	 */
	private String shell(String command) {
		String[] words = command.trim().split("\\s+");
		StringBuilder out = new StringBuilder();
		if (words[0].equals("getprop")) {
			if (words.length > 1) {
				out.append(properties.getOrDefault(words[1], "")).append("\r\n");
			} else {
				for (Map.Entry<String, String> property : properties.entrySet()) {
					out.append('[').append(property.getKey()).append("]: [").append(property.getValue()).append("]\r\n");
				}
			}
		} else if (words[0].equals("echo")) {
			for (int i = 1; i < words.length; i++) {
				out.append(i > 1 ? " " : "").append(words[i].startsWith("$")
						? environment.getOrDefault(words[i].substring(1), "") : words[i]);
			}
			out.append("\r\n");
		} else {
			out.append("/system/bin/sh: ").append(words[0]).append(": not found\r\n");
		}
		return out.toString();
	}

	/**
	 * Receives the SIZE bytes of a streamed install into a new .apk file of the app folder.
	 */
	private String install(Stream stream, String command) throws IOException, InterruptedException {
		Matcher size = Pattern.compile("-S\\s+(\\d+)").matcher(command);
		long expected = size.find() ? Long.parseLong(size.group(1)) : 0;
		appFolder.mkdirs();
		File apk = File.createTempFile("app-", ".apk", appFolder);
		long received = 0;
		try (OutputStream out = new FileOutputStream(apk)) {
			byte[] data;
			while (received < expected && (data = stream.input.take()) != EOF) {
				out.write(data);
				received += data.length;
			}
		}
		if (expected > 0 && received == expected) {
			System.out.println("Installed " + apk + " (" + received + " bytes)");
			return "Success\n";
		}
		apk.delete();
		return "Failure [INSTALL_FAILED_INVALID_APK: received " + received + " of " + expected + " bytes]\n";
	}

	/**
	 * The frame buffer header of version 1 (bpp, size, width, height, then offset and length of red, blue,
	 * green and alpha), then one colour in every pixel.
	 */
	private static byte[][] framebuffer() {
		ByteBuffer header = ByteBuffer.allocate(13 * 4).order(ByteOrder.LITTLE_ENDIAN);
		header.putInt(1).putInt(32).putInt(WIDTH * HEIGHT * 4).putInt(WIDTH).putInt(HEIGHT);
		header.putInt(0).putInt(8).putInt(16).putInt(8).putInt(8).putInt(8).putInt(24).putInt(8);
		ByteBuffer pixels = ByteBuffer.allocate(WIDTH * HEIGHT * 4);
		while (pixels.hasRemaining()) {
			pixels.putInt(COLOR);
		}
		return new byte[][] {header.array(), pixels.array()};
	}

	/**
	 * Runs the service a stream was opened for; an unknown service is refused.
	 */
	private void serve(Stream stream, String service) throws IOException, InterruptedException {
		if (service.startsWith("shell:")) {
			stream.accept();
			stream.write(shell(service.substring("shell:".length())).getBytes(StandardCharsets.UTF_8));
		} else if (service.startsWith("exec:cmd package") && service.contains("install")) {
			stream.accept();
			stream.write(install(stream, service).getBytes(StandardCharsets.UTF_8));
		} else if (service.equals("framebuffer:")) {
			byte[][] image = framebuffer();
			stream.accept();
			stream.write(image[0]);
			// The client sends one byte before it reads the pixels.
			if (stream.input.take() != EOF) {
				stream.write(image[1]);
			}
		} else if (service.equals("track-jdwp")) {
			// No debuggable processes: an empty list, then the stream stays open until the client closes it.
			stream.accept();
			stream.write("0000".getBytes(StandardCharsets.US_ASCII));
			while (stream.input.take() != EOF) {
			}
		}
		stream.close();
	}

	/**
	 * One connection of the adb server: reads its messages and dispatches them to the streams.
	 */
	private class Link {
		private final Socket socket;
		private final Map<Integer, Stream> streams = new ConcurrentHashMap<Integer, Stream>();
		private int maxData = 4096;
		private int lastId = 0;

		Link(Socket socket) {
			this.socket = socket;
		}

		void run() throws IOException {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] header = new byte[24];
			try {
				while (true) {
					in.readFully(header);
					ByteBuffer message = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
					int command = message.getInt();
					int arg0 = message.getInt();
					int arg1 = message.getInt();
					byte[] data = new byte[message.getInt()];
					in.readFully(data);
					Stream stream = streams.get(arg1);
					if (command == A_CNXN) {
						maxData = Math.min(arg1, MAX_DATA);
						String banner = "device::ro.product.name=" + properties.get("ro.product.name")
								+ ";ro.product.model=" + properties.get("ro.product.model")
								+ ";ro.product.device=" + properties.get("ro.product.device") + ";features=cmd";
						send(A_CNXN, A_VERSION, MAX_DATA, banner.getBytes(StandardCharsets.US_ASCII));
					} else if (command == A_OPEN) {
						final Stream opened = new Stream(this, ++lastId, arg0);
						final String service = new String(data, StandardCharsets.UTF_8).replace("\0", "");
						streams.put(opened.id, opened);
						new Thread(() -> {
							try {
								serve(opened, service);
							} catch (IOException | InterruptedException e) {
							}
						}).start();
					} else if (command == A_OKAY && stream != null) {
						stream.ready.release();
					} else if (command == A_WRTE && stream != null) {
						stream.input.add(data);
						send(A_OKAY, stream.id, stream.peer, EOF);
					} else if (command == A_CLSE && stream != null) {
						stream.end();
					}
				}
			} finally {
				for (Stream stream : streams.values()) {
					stream.end();
				}
				socket.close();
			}
		}

		synchronized void send(int command, int arg0, int arg1, byte[] data) throws IOException {
			int checksum = 0;
			for (byte b : data) {
				checksum += b & 0xff;
			}
			ByteBuffer message = ByteBuffer.allocate(24 + data.length).order(ByteOrder.LITTLE_ENDIAN);
			message.putInt(command).putInt(arg0).putInt(arg1).putInt(data.length).putInt(checksum).putInt(~command).put(data);
			socket.getOutputStream().write(message.array());
		}
	}

	/**
	 * A stream of a connection: its input blocks, and a permit for each OKAY of the client.
	 */
	private static class Stream {
		final Link link;
		final int id;
		final int peer;
		final BlockingQueue<byte[]> input = new LinkedBlockingQueue<byte[]>();
		final Semaphore ready = new Semaphore(0);
		volatile boolean accepted = false;
		volatile boolean closed = false;

		Stream(Link link, int id, int peer) {
			this.link = link;
			this.id = id;
			this.peer = peer;
		}

		void accept() throws IOException {
			accepted = true;
			link.send(A_OKAY, id, peer, EOF);
		}

		/** Writes data in blocks, each after the client's OKAY for the one before. */
		void write(byte[] data) throws IOException, InterruptedException {
			for (int i = 0; i < data.length && !closed; i += link.maxData) {
				link.send(A_WRTE, id, peer, Arrays.copyOfRange(data, i, Math.min(data.length, i + link.maxData)));
				ready.acquire();
			}
		}

		/** Closes the stream; a refused OPEN is answered with CLSE(0, peer). */
		void close() throws IOException {
			if (!closed) {
				end();
				link.send(A_CLSE, accepted ? id : 0, peer, EOF);
			}
		}

		/** Ends the stream on this side: no more input and no more waiting for OKAY. */
		void end() {
			closed = true;
			link.streams.remove(id);
			input.add(EOF);
			ready.release();
		}
	}
}
