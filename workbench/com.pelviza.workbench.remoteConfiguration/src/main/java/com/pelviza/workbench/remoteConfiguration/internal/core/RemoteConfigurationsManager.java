package com.pelviza.workbench.remoteConfiguration.internal.core;

import com.pelviza.workbench.remoteConfiguration.RemoteConfigurationPlugin;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfiguration;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationListener;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * Keeps the remote configuration types contributed by extension and the saved
 * configurations, one XML properties file per configuration in a folder (the
 * plug-in's state location), so they survive a restart.
 */
public class RemoteConfigurationsManager {

	private static final String EXTENSION_POINT = RemoteConfigurationPlugin.PLUGIN_ID + ".remoteConfigurationTypes"; //$NON-NLS-1$
	private static final String FILE_EXTENSION = ".xml"; //$NON-NLS-1$
	// Keys of a configuration file; attributes are stored under "string:" or "boolean:" plus their name.
	private static final String KEY_NAME = "name"; //$NON-NLS-1$
	private static final String KEY_TYPE = "type"; //$NON-NLS-1$
	private static final String STRING_PREFIX = "string:"; //$NON-NLS-1$
	private static final String BOOLEAN_PREFIX = "boolean:"; //$NON-NLS-1$

	private final File folder;
	private final Map<String, IRemoteConfigurationType> types = new LinkedHashMap<String, IRemoteConfigurationType>();
	private final List<RemoteConfiguration> configurations = new ArrayList<RemoteConfiguration>();
	private final Map<IRemoteConfigurationType, IRemoteConfiguration> currentConfigurations = new HashMap<IRemoteConfigurationType, IRemoteConfiguration>();
	private final ListenerList<IRemoteConfigurationListener> listeners = new ListenerList<IRemoteConfigurationListener>();

	/**
	 * Creates a manager that reads the types from the extension registry and the
	 * configurations saved in the given folder.
	 * 
	 * @param folder the folder of the configuration files.
	 */
	public RemoteConfigurationsManager(File folder) {
		this.folder = folder;
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(EXTENSION_POINT))
			types.put(element.getAttribute("id"), new RemoteConfigurationType(this, element)); //$NON-NLS-1$

		File[] files = folder.listFiles((dir, fileName) -> fileName.endsWith(FILE_EXTENSION));
		for (File file : files != null ? files : new File[0]) {
			Properties properties = new Properties();
			try (InputStream in = new FileInputStream(file)) {
				properties.loadFromXML(in);
			} catch (IOException e) {
				RemoteConfigurationPlugin.log("Cannot read the remote configuration " + file, e); //$NON-NLS-1$
				continue;
			}
			// Configurations of a type no longer installed are left on disk.
			IRemoteConfigurationType type = types.get(properties.getProperty(KEY_TYPE));
			if (type == null)
				continue;
			Map<String, Object> attributes = new HashMap<String, Object>();
			for (String key : properties.stringPropertyNames()) {
				if (key.startsWith(STRING_PREFIX))
					attributes.put(key.substring(STRING_PREFIX.length()), properties.getProperty(key));
				else if (key.startsWith(BOOLEAN_PREFIX))
					attributes.put(key.substring(BOOLEAN_PREFIX.length()), Boolean.valueOf(properties.getProperty(key)));
			}
			configurations.add(new RemoteConfiguration(this, type, properties.getProperty(KEY_NAME), attributes, null));
		}
	}

	public IRemoteConfigurationType[] getRemoteConfigurationTypes() {
		return types.values().toArray(new IRemoteConfigurationType[0]);
	}

	/**
	 * Returns the type with the given identifier, or null.
	 */
	public IRemoteConfigurationType getRemoteConfigurationType(String id) {
		return types.get(id);
	}

	/**
	 * Returns the saved configurations of the given type.
	 */
	public synchronized IRemoteConfiguration[] getRemoteConfigurations(IRemoteConfigurationType type) throws CoreException {
		List<IRemoteConfiguration> result = new ArrayList<IRemoteConfiguration>();
		for (RemoteConfiguration configuration : configurations)
			if (configuration.getType() == type)
				result.add(configuration);
		return result.toArray(new IRemoteConfiguration[0]);
	}

	/**
	 * Returns the configuration of the given type last selected in the remote
	 * configurations dialog, or null.
	 */
	public synchronized IRemoteConfiguration getCurrentRemoteConfiguration(IRemoteConfigurationType type) throws CoreException {
		return currentConfigurations.get(type);
	}

	public synchronized void setCurrentRemoteConfiguration(IRemoteConfiguration configuration) {
		currentConfigurations.put(configuration.getType(), configuration);
	}

	/**
	 * Returns whether a saved configuration has the given name.
	 */
	public synchronized boolean isExistingRemoteConfigurationName(String name) {
		for (RemoteConfiguration configuration : configurations)
			if (configuration.getName().equals(name))
				return true;
		return false;
	}

	/**
	 * Returns the given name if no configuration has it, otherwise the name
	 * followed by the first free number in brackets, e.g. "name (1)".
	 */
	public synchronized String generateUniqueRemoteConfigurationNameFrom(String baseName) {
		String name = baseName;
		for (int i = 1; isExistingRemoteConfigurationName(name); i++)
			name = baseName + " (" + i + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		return name;
	}

	public void addRemoteConfigurationListener(IRemoteConfigurationListener listener) {
		listeners.add(listener);
	}

	public void removeRemoteConfigurationListener(IRemoteConfigurationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Writes a working copy to disk. A new configuration is added; an existing
	 * one takes the name and attributes of the working copy and stays the same
	 * object.
	 */
	synchronized IRemoteConfiguration save(RemoteConfiguration workingCopy) throws CoreException {
		RemoteConfiguration saved = workingCopy.getOriginal();
		boolean added = saved == null;
		if (added)
			saved = new RemoteConfiguration(this, workingCopy.getType(), workingCopy.getName(), workingCopy.attributes, null);

		Properties properties = new Properties();
		properties.setProperty(KEY_NAME, workingCopy.getName());
		properties.setProperty(KEY_TYPE, workingCopy.getType().getIdentifier());
		for (Map.Entry<String, Object> attribute : workingCopy.attributes.entrySet())
			properties.setProperty((attribute.getValue() instanceof Boolean ? BOOLEAN_PREFIX : STRING_PREFIX)
					+ attribute.getKey(), String.valueOf(attribute.getValue()));
		folder.mkdirs();
		try (OutputStream out = new FileOutputStream(getFile(workingCopy.getName()))) {
			properties.storeToXML(out, null);
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, RemoteConfigurationPlugin.PLUGIN_ID,
					"Cannot save the remote configuration " + workingCopy.getName(), e)); //$NON-NLS-1$
		}
		// A renamed configuration leaves its old file.
		if (!added && !saved.getName().equals(workingCopy.getName()))
			getFile(saved.getName()).delete();

		saved.name = workingCopy.getName();
		saved.attributes = new HashMap<String, Object>(workingCopy.attributes);
		if (added)
			configurations.add(saved);
		for (IRemoteConfigurationListener listener : listeners) {
			if (added)
				listener.remoteConfigurationAdded(saved);
			else
				listener.remoteConfigurationChanged(saved);
		}
		return saved;
	}

	synchronized void delete(RemoteConfiguration configuration) throws CoreException {
		if (!configurations.remove(configuration))
			return;
		getFile(configuration.getName()).delete();
		currentConfigurations.values().remove(configuration);
		for (IRemoteConfigurationListener listener : listeners)
			listener.remoteConfigurationRemoved(configuration);
	}

	private File getFile(String name) {
		return new File(folder, URLEncoder.encode(name, StandardCharsets.UTF_8) + FILE_EXTENSION);
	}
}
