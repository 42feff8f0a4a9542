package com.pelviza.workbench.project.sample.utils;

import com.pelviza.workbench.project.sample.core.IWorkbenchSample;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * Writes the readme file of a project created from a sample: the name and
 * description of the sample and the platforms it can be used with.
 */
public abstract class ReadMeWriter {

	// Constants.
	public static final String README_FILE_NAME = "readme.txt";
	private static final String NEW_LINE = System.lineSeparator();

	/**
	 * Writes (or replaces) the readme file of the given project.
	 * 
	 * @param sample The sample the project was created from.
	 * @param project The created project.
	 * @throws IOException If the file cannot be written.
	 * @throws CoreException If the file cannot be created in the workspace.
	 */
	public void writeReadMeFile(IWorkbenchSample sample, IProject project) throws IOException, CoreException {
		StringBuilder text = new StringBuilder();
		text.append(sample.getLabel()).append(NEW_LINE);
		text.append("=".repeat(sample.getLabel().length())).append(NEW_LINE).append(NEW_LINE);
		if (sample.getDescription() != null && sample.getDescription().length() > 0)
			text.append(sample.getDescription()).append(NEW_LINE).append(NEW_LINE);
		// Only the supported platforms the sample is compatible with are listed.
		text.append("Supported platforms:").append(NEW_LINE);
		for (String platform: getAllSupportedPlatforms()) {
			if (sample.getCompatiblePlatforms().contains(platform))
				text.append("  - ").append(platform).append(NEW_LINE);
		}
		String currentPlatform = getCurrentPlatform(project);
		if (currentPlatform != null)
			text.append(NEW_LINE).append("Current platform: ").append(currentPlatform).append(NEW_LINE);

		IFile file = project.getFile(README_FILE_NAME);
		try (ByteArrayInputStream input = new ByteArrayInputStream(text.toString().getBytes(StandardCharsets.UTF_8))) {
			if (file.exists())
				file.setContents(input, true, false, null);
			else
				file.create(input, true, null);
		}
	}

	/**
	 * Returns every platform supported by the installation.
	 * 
	 * @return The supported platforms.
	 */
	protected abstract String[] getAllSupportedPlatforms();

	/**
	 * Returns the platform the given project is built for.
	 * 
	 * @param project The project.
	 * @return The platform, {@code null} if it is not known.
	 */
	protected abstract String getCurrentPlatform(IProject project);
}
