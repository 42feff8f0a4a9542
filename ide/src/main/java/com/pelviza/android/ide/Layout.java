/*
 * Reads the wrap list, then takes the sorted jars one by one: each is copied or rebuilt by wrap
 * into plugins, renamed from the manifest read back from the written jar, and given an
 * osgi.bundles entry. Because wrap runs before the manifest is read, a wrapped jar is named after
 * the manifest that bnd computed. Jars without a Bundle-SymbolicName are deleted again. Files left
 * in plugins by an earlier run are removed first, so each run rebuilds the layout.
 */
package com.pelviza.android.ide;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import aQute.bnd.osgi.Analyzer;
import aQute.bnd.osgi.Jar;

/**
 * Lays out an Eclipse installation from the jars that the build gathered:
 * <code>plugins/</code> holds every bundle as <code>&lt;Bundle-SymbolicName&gt;_&lt;Bundle-Version&gt;.jar</code>
 * (the plain jars that wrap.tsv names get a bundle manifest from bnd), and
 * <code>configuration/config.ini</code> lists them all for the Equinox launcher.
 * 
 * Arguments: the folder of gathered jars, wrap.tsv, the installation folder to write.
 */
public class Layout {

	// Bundles started at launch, with their start levels (the launcher and the framework are left out).
	private static final Map<String, String> STARTED = new LinkedHashMap<String, String>();
	static {
		// Level 2 starts these ahead of the default level 4 set in config.ini; a plain @start
		// keeps the default level but still starts the bundle.
		STARTED.put("org.eclipse.equinox.common", "@2:start");
		STARTED.put("org.apache.felix.scr", "@2:start");
		STARTED.put("org.eclipse.equinox.event", "@2:start");
		STARTED.put("org.apache.aries.spifly.dynamic.bundle", "@2:start");
		STARTED.put("org.eclipse.core.runtime", "@start");
	}
	/**
	 * Takes the version after a hyphen and digit up to .jar: foo-bar-1.2.3.jar gives 1.2.3, while
	 * x-1.0-SNAPSHOT.jar finds nothing because the group cannot cross a hyphen.
	 */
	private static final Pattern VERSION = Pattern.compile("-(\\d[^-]*)\\.jar$");

	public static void main(String[] args) throws Exception {
		File jars = new File(args[0]);
		List<String[]> wraps = new ArrayList<String[]>();
		// Lines starting with # and blank lines are skipped; each other line splits on tabs into a
		// name prefix, a symbolic name and optional bnd instructions.
		for (String line : Files.readAllLines(new File(args[1]).toPath(), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#") && line.trim().length() > 0)
				wraps.add(line.split("\t"));
		}
		File plugins = new File(args[2], "plugins");
		File configuration = new File(args[2], "configuration");
		plugins.mkdirs();
		configuration.mkdirs();
		// Clears the output of an earlier run so that older bundle versions are not left next to
		// new ones.
		for (File old : plugins.listFiles())
			old.delete();

		List<String> entries = new ArrayList<String>();
		File[] files = jars.listFiles();
		// listFiles has no set order, so sorting keeps the order of the osgi.bundles entries the
		// same from run to run.
		Arrays.sort(files);
		for (File file : files) {
			if (!file.getName().endsWith(".jar"))
				continue;
			String[] wrap = null;
			// When several prefixes match, the line listed last wins; a leading ! marks the line
			// and is not part of the prefix.
			for (String[] w : wraps) {
				String prefix = w[0].startsWith("!") ? w[0].substring(1) : w[0];
				if (file.getName().startsWith(prefix))
					wrap = w;
			}
			// The jar is written under its own file name first and renamed once its manifest is
			// known.
			File target = new File(plugins, file.getName());
			if (wrap != null)
				wrap(file, wrap, target);
			else
				Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);

			Manifest manifest;
			try (JarFile jar = new JarFile(target)) {
				manifest = jar.getManifest();
			}
			// A jar that has no manifest, or no Bundle-SymbolicName in it, is deleted from plugins
			// and not listed.
			Attributes main = manifest == null ? null : manifest.getMainAttributes();
			String name = main == null ? null : main.getValue("Bundle-SymbolicName");
			if (name == null) {
				System.out.println("Not a bundle, left out: " + file.getName());
				target.delete();
				continue;
			}
			// Directives can follow the name: "org.foo; singleton:=true" becomes org.foo.
			name = name.split(";")[0].trim();
			File named = new File(plugins, name + "_" + main.getValue("Bundle-Version") + ".jar");
			// A later jar with the same name and version replaces the earlier one.
			Files.move(target.toPath(), named.toPath(), StandardCopyOption.REPLACE_EXISTING);
			// The framework and launcher stay in plugins under their bundle names but get no
			// osgi.bundles entry.
			if (name.equals("org.eclipse.osgi") || name.startsWith("org.eclipse.equinox.launcher"))
				continue;
			// Fragments get no start suffix, and neither do bundles missing from STARTED.
			String start = main.getValue("Fragment-Host") != null ? "" : STARTED.getOrDefault(name, "");
			// For example, reference\:file\:org.eclipse.equinox.common_3.x.jar@2:start.
			entries.add("reference\\:file\\:" + named.getName() + start);
		}

		StringBuilder ini = new StringBuilder();
		// Joining with a backslash and a newline continues the one property, putting each bundle
		// on its own line.
		ini.append("osgi.bundles=").append(String.join(",\\\n  ", entries)).append('\n');
		ini.append("osgi.bundles.defaultStartLevel=4\n");
		ini.append("eclipse.application=org.eclipse.ui.ide.workbench\n");
		ini.append("eclipse.product=org.eclipse.platform.ide\n");
		ini.append("osgi.checkConfiguration=true\n");
		Files.write(new File(configuration, "config.ini").toPath(), ini.toString().getBytes(StandardCharsets.UTF_8));
		System.out.println("Laid out " + entries.size() + " bundles in " + plugins);
	}

	// Gives a plain jar (or, for a "!" entry, a bundle whose imports must become optional) the
	// bundle manifest that wrap.tsv describes.
	private static void wrap(File file, String[] wrap, File target) throws Exception {
		// For a ! line, the jar's own manifest is merged so that its headers stay. Otherwise bnd
		// takes the symbolic name from wrap.tsv and the version from the file name (0.0.0 when
		// none is found), and exports every package.
		try (Jar jar = new Jar(file); Analyzer analyzer = new Analyzer()) {
			analyzer.setJar(jar);
			if (wrap[0].startsWith("!")) {
				analyzer.mergeManifest(jar.getManifest());
			} else {
				Matcher version = VERSION.matcher(file.getName());
				analyzer.setProperty("Bundle-SymbolicName", wrap[1]);
				analyzer.setProperty("Bundle-Version", version.find() ? version.group(1) : "0.0.0");
				analyzer.setProperty("Export-Package", "*");
			}
			if (wrap.length > 2) {
				// Instructions are |-separated header:value pairs, split at the first colon so
				// that values may contain colons, e.g. Import-Package: *;resolution:=optional.
				for (String instruction : wrap[2].split("\\|")) {
					int colon = instruction.indexOf(':');
					analyzer.setProperty(instruction.substring(0, colon).trim(), instruction.substring(colon + 1).trim());
				}
			}
			// calcManifest analyses the jar's contents to compute the headers, which are then
			// written to target along with the jar.
			jar.setManifest(analyzer.calcManifest());
			jar.write(target);
		} catch (IOException e) {
			// Only IOExceptions get the file name added; other failures from bnd pass through
			// unchanged.
			throw new IOException("Cannot wrap " + file, e);
		}
	}
}
