package com.pelviza.android.ui.perspectives;

import com.pelviza.android.ui.views.DeviceManagerView;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.console.IConsoleConstants;

/**
 * The Android perspective.
 */
@SuppressWarnings("restriction")
public class AndroidPerspective implements IPerspectiveFactory {

	// Constants.
	public static final String PERSPECTIVE_ID = "com.pelviza.android.ui.perspectives.androidPerspective";   //$NON-NLS-1$
	
	/**
	 * These IDs must match the view IDs declared by the contributing plug-ins; if one does not
	 * match, that view is not placed.
	 */
	private final String TERMINAL_VIEW_ID            = "org.eclipse.tm.terminal.view.TerminalView";   //$NON-NLS-1$
	private final String LOGCAT_VIEW_ID              = "com.android.ide.eclipse.ddms.views.LogCatView";   //$NON-NLS-1$
	private final String REMOTE_FILE_EXPLORER_VIEW_ID= "com.android.ide.eclipse.ddms.views.FileExplorerView";   //$NON-NLS-1$
	private final String PACKAGE_EXPLORER_VIEW_ID    = "org.eclipse.jdt.ui.PackageExplorer";   //$NON-NLS-1$
	private final String NAVIGATOR_VIEW_ID           = "org.eclipse.ui.views.ResourceNavigator";   //$NON-NLS-1$
	private final String ANDROID_DEVICE_MANAGER_VIEW_ID = DeviceManagerView.VIEW_ID;

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IPerspectiveFactory#createInitialLayout(org.eclipse.ui.IPageLayout)
	 */
	@Override
	public void createInitialLayout(IPageLayout layout) {
		// Get editor's area ID.
		String editorArea = layout.getEditorArea();
		
		/*
		 * Top-left folder
		 */
		// Get the top-left folder.
		IFolderLayout topLeftFolder = layout.createFolder("topLeft", IPageLayout.LEFT, 0.2f, editorArea);      //$NON-NLS-1$
		// Add several views.
		topLeftFolder.addPlaceholder(NAVIGATOR_VIEW_ID);
		// Placeholders only reserve a slot, so these views appear here just when the user opens
		// them. Package Explorer is the only view shown at start.
		topLeftFolder.addPlaceholder(IPageLayout.ID_PROJECT_EXPLORER); 
		topLeftFolder.addView(PACKAGE_EXPLORER_VIEW_ID);
		// Add remote file explorer view placeholder below the top-left folder.
		layout.addPlaceholder(REMOTE_FILE_EXPLORER_VIEW_ID, IPageLayout.BOTTOM, 0.65f, "topLeft");   //$NON-NLS-1$

		/*
		 * Bottom folder
		 */
		// Get the bottom folder.
		IFolderLayout bottomFolder = layout.createFolder("bottom", IPageLayout.BOTTOM, 0.75f, editorArea);   //$NON-NLS-1$
		// Add some views to the bottom.
		bottomFolder.addView(ANDROID_DEVICE_MANAGER_VIEW_ID);
		bottomFolder.addView(IConsoleConstants.ID_CONSOLE_VIEW);
		bottomFolder.addView(IPageLayout.ID_PROP_SHEET);
		bottomFolder.addView(IPageLayout.ID_PROBLEM_VIEW);
		bottomFolder.addView(IPageLayout.ID_TASK_LIST);
		bottomFolder.addView(TERMINAL_VIEW_ID);
		// LogCat is a placeholder, so it lands in this folder only when opened.
		bottomFolder.addPlaceholder(LOGCAT_VIEW_ID);

		/*
		 * Top right folder
		 */
		// Get the top right folder that will contain the outline view.
		IFolderLayout topRightFolder = layout.createFolder("topRight", IPageLayout.RIGHT, 0.8f, editorArea);  //$NON-NLS-1$
		topRightFolder.addView(IPageLayout.ID_OUTLINE);

		/*
		 * Show view shortcuts
		 */
		layout.addShowViewShortcut(IPageLayout.ID_OUTLINE); 
		layout.addShowViewShortcut(IPageLayout.ID_PROBLEM_VIEW);
		layout.addShowViewShortcut(IPageLayout.ID_PROP_SHEET);
		layout.addShowViewShortcut("org.eclipse.search.ui.views.SearchView");   //$NON-NLS-1$
		layout.addShowViewShortcut(IConsoleConstants.ID_CONSOLE_VIEW);
		layout.addShowViewShortcut(NAVIGATOR_VIEW_ID);
		layout.addShowViewShortcut(IPageLayout.ID_TASK_LIST);
		layout.addShowViewShortcut(TERMINAL_VIEW_ID);
		layout.addShowViewShortcut(LOGCAT_VIEW_ID);
		layout.addShowViewShortcut(REMOTE_FILE_EXPLORER_VIEW_ID);
		layout.addShowViewShortcut(ANDROID_DEVICE_MANAGER_VIEW_ID);
	}

}
