/*
 * Stand-in for the SDK manager UI's progress task (com.android.sdkuilib.internal.tasks.ProgressTask): runs an
 * ITask in a thread while a dialog shows its description, progress and log; errors are shown at the end.
 */
package com.android.sdkuilib.internal.tasks;

import com.android.sdklib.internal.repository.ITask;
import com.android.sdklib.internal.repository.ITaskMonitor;
import com.android.sdklib.internal.repository.UserCredentials;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public final class ProgressTask implements ITaskMonitor {
	private final Shell mParent;
	private final String mTitle;
	private final Display mDisplay;
	private final StringBuilder mErrors = new StringBuilder();
	private volatile int mProgress;
	private volatile int mProgressMax;

	private Label mDescription;
	private ProgressBar mProgressBar;
	private Text mLog;

	public ProgressTask(Shell parent, String title) {
		mParent = parent;
		mTitle = title;
		mDisplay = Display.getDefault();
	}

	/**
	 * Runs the task in a new thread and returns when it has ended, showing the progress dialog meanwhile.
	 * Errors the task logged are shown in a message box afterwards.
	 */
	public void start(final ITask task) {
		Dialog dialog = new Dialog(mParent) {
			@Override
			protected void configureShell(Shell newShell) {
				super.configureShell(newShell);
				newShell.setText(mTitle);
			}

			@Override
			protected Control createDialogArea(Composite parent) {
				Composite composite = (Composite) super.createDialogArea(parent);
				mDescription = new Label(composite, SWT.NONE);
				mDescription.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
				mProgressBar = new ProgressBar(composite, SWT.HORIZONTAL);
				mProgressBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
				mLog = new Text(composite, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL);
				GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
				gd.widthHint = 450;
				gd.heightHint = 100;
				mLog.setLayoutData(gd);
				return composite;
			}

			@Override
			protected void createButtonsForButtonBar(Composite parent) {
				// No buttons: the dialog closes when the task ends.
			}
		};
		dialog.setBlockOnOpen(false);
		dialog.open();

		final boolean[] done = new boolean[1];
		new Thread(mTitle) {
			@Override
			public void run() {
				try {
					task.run(ProgressTask.this);
				} finally {
					mDisplay.asyncExec(new Runnable() {
						@Override
						public void run() {
							done[0] = true;
						}
					});
				}
			}
		}.start();
		while (!done[0]) {
			if (!mDisplay.readAndDispatch()) {
				mDisplay.sleep();
			}
		}
		dialog.close();

		if (mErrors.length() > 0) {
			MessageDialog.openError(mParent, mTitle, mErrors.toString());
		}
	}

	/**
	 * Runs r on the display thread while the dialog's widgets are alive.
	 */
	private void update(final Runnable r) {
		mDisplay.asyncExec(new Runnable() {
			@Override
			public void run() {
				if (mLog != null && !mLog.isDisposed()) {
					r.run();
				}
			}
		});
	}

	private void appendLog(final String text) {
		update(new Runnable() {
			@Override
			public void run() {
				mLog.append(text + Text.DELIMITER);
			}
		});
	}

	@Override
	public void setDescription(String format, Object... args) {
		final String text = String.format(format, args);
		update(new Runnable() {
			@Override
			public void run() {
				mDescription.setText(text);
			}
		});
	}

	@Override
	public void log(String format, Object... args) {
		appendLog(String.format(format, args));
	}

	@Override
	public void logError(String format, Object... args) {
		String text = String.format(format, args);
		synchronized (mErrors) {
			mErrors.append(text).append('\n');
		}
		appendLog(text);
	}

	@Override
	public void logVerbose(String format, Object... args) {
		appendLog(String.format(format, args));
	}

	@Override
	public void setProgressMax(final int max) {
		mProgressMax = max;
		update(new Runnable() {
			@Override
			public void run() {
				mProgressBar.setMaximum(max);
			}
		});
	}

	@Override
	public int getProgressMax() {
		return mProgressMax;
	}

	@Override
	public void incProgress(int delta) {
		final int progress = mProgress += delta;
		update(new Runnable() {
			@Override
			public void run() {
				mProgressBar.setSelection(progress);
			}
		});
	}

	@Override
	public int getProgress() {
		return mProgress;
	}

	/**
	 * The dialog offers no cancel.
	 */
	@Override
	public boolean isCancelRequested() {
		// Always false in this stub, because the dialog has no Cancel button. The SDK's
		// ProgressTask shows one and reports true once it is pressed.
		return false;
	}

	@Override
	public ITaskMonitor createSubMonitor(int tickCount) {
		// Throws in this stub. The SDK's ProgressTask instead returns a sub-monitor that advances
		// its parent's progress by the given tick count.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean displayPrompt(final String title, final String message) {
		final boolean[] result = new boolean[1];
		mDisplay.syncExec(new Runnable() {
			@Override
			public void run() {
				result[0] = MessageDialog.openQuestion(mParent, title, message);
			}
		});
		return result[0];
	}

	@Override
	public UserCredentials displayLoginCredentialsPrompt(String title, String message) {
		// Throws in this stub. The SDK's ProgressTask instead asks the user for a login and
		// password in a dialog.
		throw new UnsupportedOperationException();
	}

	@Override
	public void error(Throwable t, String format, Object... args) {
		if (format != null) {
			logError(format, args);
		}
		if (t != null) {
			logError("%1$s", t.getMessage()); //$NON-NLS-1$
		}
	}

	@Override
	public void warning(String format, Object... args) {
		log(format, args);
	}

	@Override
	public void info(String format, Object... args) {
		log(format, args);
	}

	@Override
	public void verbose(String format, Object... args) {
		logVerbose(format, args);
	}
}
