/*
 * Stand-in for the SDK manager UI's message box logger (com.android.sdkuilib.internal.widgets.MessageBoxLog):
 * gathers what an operation logs and shows it in one message box at the end.
 */
package com.android.sdkuilib.internal.widgets;

import com.android.utils.ILogger;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public final class MessageBoxLog implements ILogger {
	private final ArrayList<String> mLogMessages = new ArrayList<String>();
	private final String mMessage;
	private final Display mDisplay;
	private final boolean mLogAsInfo;

	/**
	 * @param message the first line of the message box.
	 * @param display the display the message box is shown on.
	 * @param logAsInfo whether info and verbose messages are shown too, not only warnings and errors.
	 */
	public MessageBoxLog(String message, Display display, boolean logAsInfo) {
		mMessage = message;
		mDisplay = display;
		mLogAsInfo = logAsInfo;
	}

	@Override
	public void error(Throwable t, String errorFormat, Object... args) {
		if (errorFormat != null) {
			mLogMessages.add(String.format("Error: " + errorFormat, args)); //$NON-NLS-1$
		}
		if (t != null) {
			mLogMessages.add(String.format("Error: %1$s", t.getMessage())); //$NON-NLS-1$
		}
	}

	@Override
	public void warning(String warningFormat, Object... args) {
		mLogMessages.add(String.format("Warning: " + warningFormat, args)); //$NON-NLS-1$
	}

	@Override
	public void info(String msgFormat, Object... args) {
		if (mLogAsInfo) {
			mLogMessages.add(String.format(msgFormat, args));
		}
	}

	@Override
	public void verbose(String msgFormat, Object... args) {
		if (mLogAsInfo) {
			mLogMessages.add(String.format(msgFormat, args));
		}
	}

	/**
	 * Shows the gathered messages, as an error when the operation failed. Nothing is shown when the
	 * operation succeeded without messages.
	 */
	public void displayResult(final boolean success) {
		if (success && mLogMessages.isEmpty()) {
			return;
		}
		final StringBuilder sb = new StringBuilder(mMessage);
		for (String msg : mLogMessages) {
			sb.append('\n').append(msg);
		}
		mDisplay.syncExec(new Runnable() {
			@Override
			public void run() {
				if (success) {
					MessageDialog.openInformation(mDisplay.getActiveShell(), "Android Virtual Devices Manager", sb.toString());
				} else {
					MessageDialog.openError(mDisplay.getActiveShell(), "Android Virtual Devices Manager", sb.toString());
				}
			}
		});
	}
}
