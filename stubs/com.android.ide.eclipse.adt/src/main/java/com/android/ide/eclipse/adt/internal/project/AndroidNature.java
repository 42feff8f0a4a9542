/*
 * Stand-in for ADT's Android project nature (com.android.ide.eclipse.adt.AndroidNature): registered so that
 * projects can carry it; ADT's Android builders are not part of the stand-in, so it configures nothing.
 */
package com.android.ide.eclipse.adt.internal.project;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;

public class AndroidNature implements IProjectNature {
	public static final String NATURE_ID = "com.android.ide.eclipse.adt.AndroidNature"; //$NON-NLS-1$

	private IProject mProject;

	@Override
	public void configure() {
	}

	@Override
	public void deconfigure() {
	}

	@Override
	public IProject getProject() {
		return mProject;
	}

	@Override
	public void setProject(IProject project) {
		mProject = project;
	}
}
