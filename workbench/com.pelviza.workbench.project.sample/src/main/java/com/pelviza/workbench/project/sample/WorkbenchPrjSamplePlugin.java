package com.pelviza.workbench.project.sample;

import com.pelviza.workbench.project.sample.internal.core.SampleProjectManager;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Plugin class of the sample projects plugin. It holds the manager of the
 * sample types registered by other plugins.
 */
public class WorkbenchPrjSamplePlugin extends AbstractUIPlugin {

	// Constants.
	public static final String PLUGIN_ID = "com.pelviza.workbench.project.sample";

	// Variables.
	private static WorkbenchPrjSamplePlugin plugin;
	
	private SampleProjectManager sampleProjectManager;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 * 
	 * @return The shared instance.
	 */
	public static WorkbenchPrjSamplePlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the sample project manager, which knows the registered sample
	 * types. It is created on first use.
	 * 
	 * @return The sample project manager.
	 */
	public SampleProjectManager getSampleProjectManager() {
		if (sampleProjectManager == null)
			sampleProjectManager = new SampleProjectManager();
		return sampleProjectManager;
	}

	/**
	 * Logs the given error in the workspace log.
	 * 
	 * @param message The error message.
	 * @param t The cause.
	 */
	public static void logError(String message, Throwable t) {
		getDefault().getLog().log(new Status(IStatus.ERROR, PLUGIN_ID, message, t));
	}
}
