/*
 * Asks the user whether an existing project should be replaced and turns the pressed button of a
 * four-button question dialog into the matching overwrite answer.
 */
package com.pelviza.android.build.internal;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.IOverwriteQuery;

public class ProjectOverwriteQuery implements IOverwriteQuery {

	Shell shell;
	String title;

	public ProjectOverwriteQuery(Shell shell, String title) {
		this.shell = shell;
		this.title = title;
	}

	public String queryOverwrite(String file) {
		String[] returnCodes = {YES, NO, ALL, CANCEL};
		int returnVal = openDialog(file);
		// The button index maps in order to the array above, so 0 gives YES and 3 gives CANCEL; a
		// negative result from the dialog becomes CANCEL.
		return returnVal < 0 ? CANCEL : returnCodes[returnVal];
	}

	private int openDialog(final String file) {
		// Defaults to the "No" button index
		final int[] result = {1};
		// syncExec opens the dialog on the display thread and blocks until it closes, so result[0]
		// is set before it is returned.
		shell.getDisplay().syncExec(
				new Runnable() {
					public void run() {
						String msg = "Project '" + file + "' already exists. Do you want to replace it?"; //$NON-NLS-1$ //$NON-NLS-2$
						String[] options = {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL,
								IDialogConstants.YES_TO_ALL_LABEL, IDialogConstants.CANCEL_LABEL};
						// The final 0 makes "Yes" the default button.
						MessageDialog dialog = new MessageDialog(shell, title, null, msg,
								MessageDialog.QUESTION, options, 0);
						result[0] = dialog.open();
					}
				});
		return result[0];
	}
}
