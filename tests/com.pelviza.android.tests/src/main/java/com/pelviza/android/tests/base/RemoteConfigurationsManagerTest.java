/*
 * Tests the remote configuration manager with the Android configuration type by saving, renaming
 * and deleting configurations. Each change is checked two ways: through a second manager that
 * rereads the plugin's state location from disk, and through listener events collected as strings
 * in call order. The manager and type come from AndroidPlugin and are shared by all tests. After
 * each test the listener is removed and every configuration of the type is deleted, so one test's
 * configurations do not reach the next.
 */
package com.pelviza.android.tests.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.pelviza.android.AndroidPlugin;
import com.pelviza.workbench.remoteConfiguration.RemoteConfigurationPlugin;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfiguration;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationListener;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationType;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationWorkingCopy;
import com.pelviza.workbench.remoteConfiguration.internal.core.RemoteConfigurationsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.junit.After;
import org.junit.Test;

public class RemoteConfigurationsManagerTest {

	/**
	 * Attribute keys of the Android configuration type; a string for the address and a boolean for
	 * the default port.
	 */
	private static final String IP = "com.pelviza.workbench.remoteConfiguration.Android.IP_ADDRESS";
	private static final String DEFAULT_PORT = "com.pelviza.workbench.remoteConfiguration.Android.USE_DEFAULT_PORT";

	/**
	 * One manager shared across tests and test instances, which is why the After method must
	 * delete what a test saved.
	 */
	private final RemoteConfigurationsManager manager = AndroidPlugin.getRemoteManager();
	private final IRemoteConfigurationType type = AndroidPlugin.getAndroidRemoteConfigType();
	/**
	 * Filled by the listener below in call order, for example "added Lab", then "changed Lab 2".
	 */
	private final List<String> events = new ArrayList<String>();
	private final IRemoteConfigurationListener listener = new IRemoteConfigurationListener() {
		public void remoteConfigurationAdded(IRemoteConfiguration configuration) {
			events.add("added " + configuration.getName());
		}

		public void remoteConfigurationChanged(IRemoteConfiguration configuration) {
			events.add("changed " + configuration.getName());
		}

		public void remoteConfigurationRemoved(IRemoteConfiguration configuration) {
			events.add("removed " + configuration.getName());
		}
	};

	@After
	public void deleteAll() throws Exception {
		// Unregistered first, so the manager does not keep calling this instance's listener once
		// the test is over.
		manager.removeRemoteConfigurationListener(listener);
		for (IRemoteConfiguration configuration : manager.getRemoteConfigurations(type))
			configuration.delete();
	}

	/** A manager reading the state location afresh, as after a restart. */
	private IRemoteConfiguration[] afterRestart() throws CoreException {
		// A new manager over the same state location directory sees only what earlier saves wrote
		// to disk.
		RemoteConfigurationsManager fresh = new RemoteConfigurationsManager(RemoteConfigurationPlugin.getDefault().getStateLocation().toFile());
		// The type is looked up by its identifier within the fresh manager, so the configurations
		// returned belong to that manager.
		return fresh.getRemoteConfigurations(fresh.getRemoteConfigurationType(type.getIdentifier()));
	}

	@Test
	public void savedConfigurationsSurviveARestartAndNotifyListeners() throws Exception {
		manager.addRemoteConfigurationListener(listener);
		IRemoteConfigurationWorkingCopy wc = type.newInstance(null, "Lab");
		wc.setAttribute(IP, "127.0.0.1");
		wc.setAttribute(DEFAULT_PORT, false);
		IRemoteConfiguration saved = wc.doSave();

		IRemoteConfiguration[] read = afterRestart();
		assertEquals(1, read.length);
		assertEquals("Lab", read[0].getName());
		assertEquals("127.0.0.1", read[0].getAttribute(IP, ""));
		// The default true would come back only if the attribute were missing, so a false proves
		// the stored boolean was read.
		assertFalse(read[0].getAttribute(DEFAULT_PORT, true));

		// The rename goes through a working copy of the saved configuration; one configuration
		// afterwards shows it replaced the old one and did not add a second.
		IRemoteConfigurationWorkingCopy edit = saved.getWorkingCopy();
		edit.rename("Lab 2");
		edit.doSave();
		assertEquals("Lab 2", afterRestart()[0].getName());
		assertEquals(1, afterRestart().length);

		saved.delete();
		assertEquals(0, afterRestart().length);
		// One event for each save or delete; the rename is reported as "changed" under its new
		// name, not as a removal and an addition.
		assertEquals(Arrays.asList("added Lab", "changed Lab 2", "removed Lab 2"), events);
	}

	@Test
	public void namesAreMadeUniqueAndAttributesKeepTheirType() throws Exception {
		// With no "Lab" saved yet, the generated name is "Lab" itself.
		IRemoteConfigurationWorkingCopy wc = type.newInstance(null, manager.generateUniqueRemoteConfigurationNameFrom("Lab"));
		wc.setAttribute(IP, "127.0.0.1");
		IRemoteConfiguration first = wc.doSave();
		// Saved with no attributes at all; only its name matters here.
		IRemoteConfiguration second = type.newInstance(null, manager.generateUniqueRemoteConfigurationNameFrom("Lab")).doSave();
		assertArrayEquals(new String[] { "Lab", "Lab (1)" }, new String[] { first.getName(), second.getName() });
		// Generating a name reserves nothing: with "Lab" and "Lab (1)" saved, the next suggestion
		// is "Lab (2)".
		assertEquals("Lab (2)", manager.generateUniqueRemoteConfigurationNameFrom("Lab"));
		try {
			// The address was stored as a string, so reading it with a boolean default must throw
			// a CoreException.
			first.getAttribute(IP, true);
			fail("A string attribute was read as a boolean");
		} catch (CoreException e) {
			// expected
		}
	}
}
