/*
 * Checks at workbench startup whether the saved Android directory preference points at a usable
 * Android directory and, if it does not, opens a preference dialog holding only the Android
 * preference page so the user can set it. earlyStartup makes the check and stores the outcome in
 * openDirPage, and openPreferencePages reads that field later on the display thread to decide
 * whether to build the dialog.
 */
package com.pelviza.android;

import com.pelviza.android.preferences.pages.AndroidPreferencePage;

import java.io.File;

import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IStartup;

public class AndroidStartup implements IStartup {
	
	private boolean openDirPage = false;
	
	/**
	 * Implementation of IStartup interface.
	 */
	@Override
	public void earlyStartup() {
		String environmentDir = AndroidPlugin.getDefault().getAndroidDirPreference();

		// True for an empty preference, a path that does not exist, or a folder that lacks the
		// subfolders isAndroidDirectory requires.
		openDirPage = environmentDir == null || environmentDir.length() == 0 ||
			!new File(environmentDir).exists() || !AndroidPlugin.isAndroidDirectory(environmentDir);
		
		// SWT dialogs must be created on the display thread, so asyncExec queues the dialog work
		// there.
		AndroidPlugin.getStandardDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				openPreferencePages();
			}
		});
	}
	
    private void openPreferencePages() {
		if (!openDirPage)
			return;
		
        PreferenceManager mgr = new PreferenceManager();

        if (openDirPage){
            IPreferencePage page = new AndroidPreferencePage();
            page.setTitle("Digi ESP for Android Configuration");
            IPreferenceNode node = new PreferenceNode("1", page);
            mgr.addToRoot(node);
        }

        
        Shell shell = AndroidPlugin.getStandardDisplay().getActiveShell();
        PreferenceDialog dialog = new PreferenceDialog(shell, mgr);
           
        // The id "1" must match the node id used above, or no page is selected.
        if (openDirPage)
        	dialog.setSelectedNode("1");
        
        dialog.create();
        dialog.open();
    }

}
