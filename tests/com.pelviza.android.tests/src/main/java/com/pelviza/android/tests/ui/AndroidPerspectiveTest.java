package com.pelviza.android.tests.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelviza.android.ui.perspectives.AndroidPerspective;
import com.pelviza.android.ui.views.DeviceManagerView;

import java.util.Arrays;

import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

public class AndroidPerspectiveTest {

	@Test
	public void androidPerspectiveOpensWithItsViewsAndShortcuts() {
		Ui.openView();
		Ui.ui(() -> {
			IWorkbenchPage page = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
			assertEquals(AndroidPerspective.PERSPECTIVE_ID, page.getPerspective().getId());
			assertNotNull(page.findView("org.eclipse.jdt.ui.PackageExplorer"));
			assertNotNull(page.findView("org.eclipse.ui.console.ConsoleView"));
			assertTrue(Arrays.asList(page.getShowViewShortcuts()).contains(DeviceManagerView.VIEW_ID));
			return null;
		});
	}

	@Test
	public void deviceManagerShowsTheThreeCategoriesInOrder() {
		Ui.openView();
		String[] names = Ui.ui(() -> Arrays.stream(Ui.tree().getItems()).map(i -> i.getText()).toArray(String[]::new));
		assertArrayEquals(new String[] {Ui.PHYSIC, Ui.VIRTUAL, Ui.NETWORK}, names);
	}
}
