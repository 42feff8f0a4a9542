/*
 * Checks the Android perspective and the device manager view. One test expects the perspective's
 * id, the Package Explorer and Console views, and a show-view shortcut to the device manager.
 * Another closes the view and opens it again while a log listener collects ERROR statuses, and
 * expects none. A third checks the top-level device categories in order.
 */
package com.pelviza.android.tests.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelviza.android.ui.perspectives.AndroidPerspective;
import com.pelviza.android.ui.views.DeviceManagerView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

public class AndroidPerspectiveTest {

	@Test
	public void androidPerspectiveOpensWithItsViewsAndShortcuts() {
		Ui.openView();
		Ui.ui(() -> {
			// The active page of the first workbench window.
			IWorkbenchPage page = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
			assertEquals(AndroidPerspective.PERSPECTIVE_ID, page.getPerspective().getId());
			assertNotNull(page.findView("org.eclipse.jdt.ui.PackageExplorer"));
			assertNotNull(page.findView("org.eclipse.ui.console.ConsoleView"));
			// The device manager is offered as a show-view shortcut of the perspective.
			assertTrue(Arrays.asList(page.getShowViewShortcuts()).contains(DeviceManagerView.VIEW_ID));
			return null;
		});
	}

	@Test
	public void aClosedDeviceManagerStopsListening() {
		// A copy-on-write list, since the platform may call the log listener from threads other
		// than the test's.
		List<IStatus> errors = new CopyOnWriteArrayList<IStatus>();
		ILogListener listener = (status, plugin) -> {
			// Only ERROR statuses are collected; warnings and infos do not fail the test.
			if (status.getSeverity() == IStatus.ERROR)
				errors.add(status);
		};
		Platform.addLogListener(listener);
		try {
			DeviceManagerView view = Ui.openView();
			Ui.run(() -> view.getSite().getPage().hideView(view));
			// Opening it again activates a new view; the closed one hears nothing of it.
			Ui.openView();
			assertEquals(Collections.emptyList(), errors);
		} finally {
			// Removed in finally, so the listener does not outlive the test.
			Platform.removeLogListener(listener);
		}
	}

	@Test
	public void deviceManagerShowsTheThreeCategoriesInOrder() {
		Ui.openView();
		String[] names = Ui.ui(() -> Arrays.stream(Ui.tree().getItems()).map(i -> i.getText()).toArray(String[]::new));
		// Physic, virtual, then network, in that order.
		assertArrayEquals(new String[] {Ui.PHYSIC, Ui.VIRTUAL, Ui.NETWORK}, names);
	}
}
