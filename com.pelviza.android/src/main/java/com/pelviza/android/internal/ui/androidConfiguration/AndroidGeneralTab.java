/*
 * Provides the General tab of an Android remote configuration: SWT fields for the device IP
 * address, port and a use-default-port switch, a status row showing whether the device is
 * connected to the debug bridge with Connect and Disconnect buttons, and a reachability check.
 * initializeFrom loads the stored attributes into the widgets with fIsInitializing set so their
 * listeners stay quiet, isValid checks the fields by regular expression, and performApply writes
 * them back. Connect, disconnect and reachability checks run in progress runnables off the UI
 * thread and post widget updates back through the standard display, while status refreshes
 * triggered by field edits call ADBTool directly on the UI thread.
 */
package com.pelviza.android.internal.ui.androidConfiguration;

import com.pelviza.android.AndroidPlugin;
import com.pelviza.android.AndroidUIImages;
import com.pelviza.android.core.ADBTool;
import com.pelviza.workbench.remoteConfiguration.RemoteConfigurationPlugin;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfiguration;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationWorkingCopy;
import org.eclipse.jface.dialogs.Dialog;
import com.pelviza.workbench.remoteConfiguration.ui.AbstractRemoteConfigurationTab;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class AndroidGeneralTab extends AbstractRemoteConfigurationTab implements Observer {

	// Constants
	private static final String GENERAL_TAB_NAME = "General";

	private static final String IP_LABEL_TEXT = "Device IP Address: ";
	private static final String PORT_LABEL_TEXT = "Port: ";
	private static final String USE_DEFAULT_PORT_TEXT = "Use default connection port.";

	private static final String CONNECTION_GROUP_TEXT = "Connection settings";

	private static final String ADB_GROUP_TEXT = "Debug Connection Status";
	/**
	 * Status texts begin with a dash because they appear right after the status image label in the
	 * same row.
	 */
	private static final String STATUS_CONNECTED_TEXT = " - Connected";
	private static final String STATUS_DISCONNECTED_TEXT = " - Disconnected";
	private static final String STATUS_UNKNOWN_TEXT = " - Unknown";
	private static final String ADB_STATUS_LABEL_TEXT = "Debug connection status: ";
	private static final String CONNECT_BUTTON_TEXT = "Connect";
	private static final String DISCONNECT_BUTTON_TEXT = "Disconnect";

	private static final String ADB_DISCONNECT_ERROR_TITLE = "Error disconnecting device";
	private static final String ADB_DISCONNECT_ERROR_MESSAGE = "Could not disconnect device from debugging link.";
	private static final String ADB_CONNECT_ERROR_TITLE = "Error connecting device";
	private static final String ADB_CONNECT_ERROR_MESSAGE = "Could not connect device to debugging link.";

	private static final String IP_FORMAT = "(?:(?:[0-1]?[0-9])?[0-9]|2[0-4][0-9]|25[0-5])\\.(?:(?:[0-1]?[0-9])?[0-9]|2[0-4][0-9]|25[0-5])\\.(?:(?:[0-1]?[0-9])?[0-9]|2[0-4][0-9]|25[0-5])\\.(?:(?:[0-1]?[0-9])?[0-9]|2[0-4][0-9]|25[0-5])";
	/**
	 * One to six digits only, so an empty or signed port fails here and Integer.parseInt in
	 * isPortValid cannot overflow; values up to 999999 pass the pattern and are bounded
	 * separately.
	 */
	private static final String PORT_FORMAT = "[0-9]{1,6}";

	/**
	 * Each attempt waits at most DEFAULT_TCP_TIMEOUT milliseconds in isReachable, so an
	 * unreachable device takes roughly 5 × 3000 = 15 seconds before the error dialog, not counting
	 * name lookup.
	 */
	private static final int MAX_CONNECTION_RETRIES = 5;
	private static final int DEFAULT_TCP_TIMEOUT = 3000;

	// Variables
	private boolean fIsInitializing = false;

	/**
	 * Last IP address and port loaded by updateConnectionFromConfig; the rest of the class reads
	 * the text widgets instead.
	 */
	private String ip;
	private String port;

	/**
	 * Timeout in milliseconds passed to InetAddress.isReachable on each attempt.
	 */
	private int tcpTimeout = DEFAULT_TCP_TIMEOUT;

	// Widgets
	private Button validateConnectionCheckButton;
	private Button validateConnectionButton;

	private Button useDefaultPortButton;

	/**
	 * Both buttons start disabled; updateADBConnectionStatus enables Connect only while
	 * disconnected and Disconnect only while connected.
	 */
	private Button connectADBButton;
	private Button disconnectADBButton;

	private Composite mainComposite;

	private Text ipText;
	private Text portText;

	private Label ipLabel;
	private Label portLabel;

	private Label adbConnectionLabel;
	private Label adbConnectionImageLabel;
	private Label adbConnectionStatusLabel;

	@Override
	public void createControl(Composite parent) {
		mainComposite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.verticalSpacing = 10;
		layout.marginHeight = 10;
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		mainComposite.setLayout(layout);
		mainComposite.setLayoutData(gridData);
		mainComposite.setFont(parent.getFont());
		// The composite is registered as the tab's control before the groups are built; the groups
		// are then added top to bottom, each spanning both columns of the two-column grid.
		setControl(mainComposite);

		createConnectionGroup(mainComposite);
		createADBGroup(mainComposite);
		createValidateConnectionGroup(mainComposite);

		// Applied last so the dialog font reaches every child widget created above.
		Dialog.applyDialogFont(mainComposite);
	}

	/**
	 * Creates the connection group of the general tab.
	 * 
	 * @param parent the parent container.
	 */
	protected void createConnectionGroup(Composite parent) {
		Group connectionGroup = new Group(parent, SWT.NONE);
		connectionGroup.setText(CONNECTION_GROUP_TEXT);
		// Two columns give a row of IP label and field, then the default-port check box spanning
		// both columns, then a row of port label and field.
		connectionGroup.setLayout(new GridLayout(2, false));
		connectionGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));

		ipLabel = new Label(connectionGroup, SWT.NONE);
		ipLabel.setText(IP_LABEL_TEXT);

		ipText = new Text(connectionGroup, SWT.BORDER);
		ipText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		ipText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// setText during initializeFrom fires this listener, so the flag keeps loading
				// from the configuration from triggering status checks or dialog updates.
				if (!fIsInitializing) {
					// The ADB status is queried only when both fields pass, because
					// updateADBConnectionStatus parses the port text as an integer; the dialog is
					// refreshed either way so isValid can show the error.
					if (isIPValid() && isPortValid())
						updateADBConnectionStatus();
					updateRemoteConfigurationDialog();
				}
			}
		});

		useDefaultPortButton = new Button(connectionGroup, SWT.CHECK);
		useDefaultPortButton.setText(USE_DEFAULT_PORT_TEXT);
		useDefaultPortButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
		useDefaultPortButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Port widgets are toggled even while initializing so their enabled state follows
				// the check box; with the default port chosen, isPortValid ignores the port text.
				portLabel.setEnabled(!useDefaultPortButton.getSelection());
				portText.setEnabled(!useDefaultPortButton.getSelection());

				if (!fIsInitializing) {
					if (isIPValid() && isPortValid())
						updateADBConnectionStatus();
					updateRemoteConfigurationDialog();
				}
			}
		});

		portLabel = new Label(connectionGroup, SWT.RIGHT);
		portLabel.setText(PORT_LABEL_TEXT);
		portLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.FILL, false, false));

		portText = new Text(connectionGroup, SWT.BORDER);
		portText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		portText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Same handling as the IP field: status refresh only for a valid IP and port,
				// dialog refresh always.
				if (!fIsInitializing) {
					if (isIPValid() && isPortValid())
						updateADBConnectionStatus();
					updateRemoteConfigurationDialog();
				}
			}
		});

	}

	/**
	 * Creates the ADB status group.
	 * 
	 * @param parent the parent container.
	 */
	protected void createADBGroup(Composite parent) {
		Group adbGroup = new Group(parent, SWT.NONE);
		adbGroup.setText(ADB_GROUP_TEXT);
		// Six columns hold the five widgets of this row, so label, image, status text and both
		// buttons sit on one line.
		adbGroup.setLayout(new GridLayout(6, false));
		adbGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));

		adbConnectionLabel = new Label(adbGroup, SWT.NONE);
		adbConnectionLabel.setText(ADB_STATUS_LABEL_TEXT);

		adbConnectionImageLabel = new Label(adbGroup, SWT.NONE);
		// Yellow image and unknown text remain until updateADBConnectionStatus replaces them with
		// green or red.
		adbConnectionImageLabel.setImage(AndroidUIImages.getImage(AndroidUIImages.IMG_OBJ_YELLOW_BALL));
		adbConnectionImageLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));

		adbConnectionStatusLabel = new Label(adbGroup, SWT.LEFT);
		adbConnectionStatusLabel.setText(STATUS_UNKNOWN_TEXT);
		GridData data = new GridData(SWT.LEFT, SWT.CENTER, false, false);
		// Preferred width of 100 pixels rather than the width of the initial unknown text, leaving
		// room for the longer connected and disconnected texts.
		data.widthHint = 100;
		adbConnectionStatusLabel.setLayoutData(data);

		disconnectADBButton = new Button(adbGroup, SWT.PUSH);
		disconnectADBButton.setText(DISCONNECT_BUTTON_TEXT);
		disconnectADBButton.setEnabled(false);
		data = new GridData(SWT.FILL, SWT.CENTER, false, false);
		data.widthHint = 90;
		disconnectADBButton.setLayoutData(data);
		disconnectADBButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Field values are read here on the UI thread and passed in, because the runnable
				// runs forked and must not touch widgets.
				runWithProgress(declareDisconnectDeviceRunnable(
						ipText.getText(),
						portText.getText(),
						useDefaultPortButton.getSelection()));
			}
		});

		connectADBButton = new Button(adbGroup, SWT.PUSH);
		connectADBButton.setText(CONNECT_BUTTON_TEXT);
		connectADBButton.setEnabled(false);
		data = new GridData(SWT.FILL, SWT.CENTER, false, false);
		data.widthHint = 90;
		connectADBButton.setLayoutData(data);
		connectADBButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				runWithProgress(declareConnectDeviceRunnable(
						ipText.getText(),
						portText.getText(),
						useDefaultPortButton.getSelection()));
			}
		});

	}

	/**
	 * Creates the validate connection group of the general tab.
	 * 
	 * @param parent the parent container.
	 */
	protected void createValidateConnectionGroup(Composite parent) {

		// The separator spans both columns of the main grid and sits between the ADB group and the
		// validation row.
		createSeparator(parent, 2);

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		composite.setLayout(layout);
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		composite.setLayoutData(gd);

		// Only records the choice; the check itself runs in performApply when Apply is pressed
		// with this box ticked.
		validateConnectionCheckButton = createCheckButton(composite, "Validate Connection on Apply");
		validateConnectionCheckButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent evt) {
				if (!fIsInitializing)
					updateRemoteConfigurationDialog();
			}
		});

		validateConnectionButton = createPushButton(composite, "Validate Connection", null);
		gd = new GridData(SWT.END, SWT.CENTER, true, false, 1, 1);
		validateConnectionButton.setLayoutData(gd);
		validateConnectionButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent evt) {
				// Runs the reachability check at once, whatever the check box says.
				validateConnectionOnApply();
				updateRemoteConfigurationDialog();
			}
		});

	}

	@Override
	public String getName() {
		return GENERAL_TAB_NAME;
	}

	@Override
	public Image getImage() {
		return AndroidUIImages.getImage(AndroidUIImages.IMG_VIEW_GENERAL_TAB);
	}

	@Override
	public void initializeFrom(IRemoteConfiguration configuration) {
		// Set before filling the widgets so their modify and selection listeners return early, and
		// cleared only after the status refresh.
		fIsInitializing = true;

		updateConnectionFromConfig(configuration);
		updateValidateConnectionFromConfig(configuration);
		// isValid reads the freshly filled widgets rather than the configuration, and the status
		// query follows only when IP and port pass, since it parses the port.
		if (isValid(configuration)) {
			updateADBConnectionStatus();
		}

		fIsInitializing = false;

		// Relayout lets the status image and text take their new sizes; skipped when no control
		// has been created yet.
		if (mainComposite != null)
			mainComposite.layout();
	}

	@Override
	public void performApply(IRemoteConfigurationWorkingCopy configuration, boolean applyPressed) {
		configuration.setAttribute(IAndroidRemoteConfigurationConstants.ATTR_IP_ADDRESS,
				ipText.getText());
		configuration.setAttribute(IAndroidRemoteConfigurationConstants.ATTR_USE_DEFAULT_PORT,
				useDefaultPortButton.getSelection());
		// With the default port chosen, the stored port is the default constant rather than
		// whatever remains in the disabled port field.
		if (useDefaultPortButton.getSelection())
			configuration.setAttribute(IAndroidRemoteConfigurationConstants.ATTR_IP_PORT,
					IAndroidRemoteConfigurationConstants.IP_PORT_DEFAULT);
		else
			configuration.setAttribute(IAndroidRemoteConfigurationConstants.ATTR_IP_PORT,
					portText.getText());
		configuration.setAttribute(IAndroidRemoteConfigurationConstants.ATTR_VALIDATE_CONNECTION,
				validateConnectionCheckButton.getSelection());

		// ATTR_FORCE_VALIDATION_ON_APPLY is a one-shot request: it triggers validation on any
		// apply, even when applyPressed is false, and is reset to false afterwards; a read failure
		// counts as not requested.
		boolean forceValidation = false;
		try {
			forceValidation = configuration.getAttribute(IAndroidRemoteConfigurationConstants.ATTR_FORCE_VALIDATION_ON_APPLY, forceValidation);
		} catch (CoreException e) {
			forceValidation = false;
		}
		// Evaluates as forceValidation || (applyPressed && box ticked), so an apply that wasn't
		// pressed does not validate unless forced.
		if (forceValidation || applyPressed && validateConnectionCheckButton.getSelection()) {
			validateConnectionOnApply();
			configuration.setAttribute(IAndroidRemoteConfigurationConstants.ATTR_FORCE_VALIDATION_ON_APPLY, false);
		}
	}

	@Override
	public void setDefaults(IRemoteConfigurationWorkingCopy configuration) {
		configuration.setAttribute(IAndroidRemoteConfigurationConstants.ATTR_IP_ADDRESS, IAndroidRemoteConfigurationConstants.IP_ADDRESS_DEFAULT);
		configuration.setAttribute(IAndroidRemoteConfigurationConstants.ATTR_IP_PORT, IAndroidRemoteConfigurationConstants.IP_PORT_DEFAULT);
		configuration.setAttribute(IAndroidRemoteConfigurationConstants.ATTR_USE_DEFAULT_PORT, IAndroidRemoteConfigurationConstants.USE_DEFAULT_PORT_DEFAULT);
		configuration.setAttribute(IAndroidRemoteConfigurationConstants.ATTR_VALIDATE_CONNECTION, IAndroidRemoteConfigurationConstants.USE_VALIDATE_CONNECTION_DEFAULT);
	}

	@Override
	public void setDefaults(IRemoteConfigurationWorkingCopy configuration, Object device) {

	}

	@Override
	public boolean isValid(IRemoteConfiguration config) {
		// Earlier messages are cleared first so a corrected field drops its error; only the
		// widgets are checked, not the configuration argument.
		this.setErrorMessage(null);
		this.setMessage(null);

		// On either failure the Validate, Connect and Disconnect buttons are disabled so no check
		// starts with unusable input; the IP is tested first, so only its error shows when both
		// fields are wrong.
		if (!isIPValid()) {
			validateConnectionButton.setEnabled(false);
			setErrorMessage("The device IP address " + ipText.getText() + " is not a correct IP.");
			disableADBGroup();
			return false;
		}

		if (!isPortValid()) {
			validateConnectionButton.setEnabled(false);
			setErrorMessage("The device port " + portText.getText() + " is not a correct port.");
			disableADBGroup();
			return false;
		}

		// Connect and Disconnect are left as they are here; only updateADBConnectionStatus turns
		// them on.
		validateConnectionButton.setEnabled(true);
		return true;
	}

	/**
	 * Checks if the current device ip field has a valid value.
	 * 
	 * @return True if the IP is valid, false otherwise.
	 */
	private boolean isIPValid() {
		// A missing widget counts as valid, so calls made before createControl pass.
		if (ipText != null) {
			Pattern p = Pattern.compile(IP_FORMAT);
			Matcher m = p.matcher(ipText.getText());
			if (!m.matches()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks if the current device port field has a valid value.
	 * 
	 * @return True if the port is valid, false otherwise.
	 */
	private boolean isPortValid() {
		// The port text is checked only when the default port isn't selected.
		if (portText != null && !useDefaultPortButton.getSelection()) {
			Pattern p = Pattern.compile(PORT_FORMAT);
			// For example 8080 passes, 70000 matches the pattern but is over the limit, and an
			// empty field fails the pattern.
			Matcher m = p.matcher(portText.getText());
			// A port number is at most 65535.
			if (!m.matches() || Integer.parseInt(portText.getText()) > 65535) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks whether the device IP address is reachable, retrying several times,
	 * and reports the result in a dialog.
	 */
	private void validateConnectionOnApply() {

		// Field value and timeout are copied into locals before forking, because the runnable runs
		// off the UI thread and can't read the Text widget.
		final String ip = ipText.getText();
		final int tcpTimeout = this.tcpTimeout;

		try {
			// Forked and cancelable; exceptions from the run are caught below and dropped, so
			// results reach the user only through openSyncDialog.
			getRemoteConfigurationDialog().run(true, true, new IRunnableWithProgress() {
				@Override
				public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					monitor.beginTask("Checking Debug connection status ...", 1);

					// The status refresh is posted without waiting, so it may finish after the
					// reachability attempts begin.
					AndroidPlugin.getStandardDisplay().asyncExec(new Runnable() {
						@Override
						public void run() {
							updateADBConnectionStatus();
						}
					});

					monitor.beginTask("Validating connection to " + ip + " ...", MAX_CONNECTION_RETRIES);

					boolean reachable;
					InetAddress address = null;
					String msg = "";
					for (int i = 0; i < MAX_CONNECTION_RETRIES; i++) {
						reachable = false;

						// On cancel after at least one failed attempt, the last failure message is
						// shown; cancelling before the first attempt closes quietly.
						if (monitor.isCanceled()) {
							if (i > 0 && !reachable && msg != null && msg.length() > 0)
								openSyncDialog(true, "Connection validation",
										"Following problems were detected: \n" + msg);
							return;
						}

						msg = "";
						try {
							// Name lookup is repeated on each attempt, so a lookup failure on one
							// try can still succeed on a later one.
							address = InetAddress.getByName(ip);
							reachable = address.isReachable(tcpTimeout);
							monitor.worked(1);

							// The first success ends the loop with an information dialog and skips
							// the remaining attempts.
							if (reachable) {
								monitor.done();
								openSyncDialog(false, "Connection validation",
										"No problems were detected in the selected connection");
								return;
							}
						} catch (UnknownHostException e) {
							reachable = false;
							msg = e.getMessage();
						} catch (IOException e) {
							reachable = false;
							msg = e.getMessage();
						}

						// isReachable returning false throws nothing and leaves msg empty, so a
						// generic text is used instead.
						if (msg == null || msg.length() == 0)
							msg = "Error while trying to connect.";

						// Only the last failure is reported, since msg is overwritten at the start
						// of each attempt.
						if (i + 1 == MAX_CONNECTION_RETRIES) {
							monitor.done();
							openSyncDialog(true, "Connection validation",
									"Following problems were detected: \n" + msg);
						}
					}
				}
			});

		} catch (InvocationTargetException e) {
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Posts the dialog to the UI thread with asyncExec and returns without waiting; error chooses
	 * an error dialog over an information one.
	 */
	private void openSyncDialog(final boolean error, final String title, final String message) {
		AndroidPlugin.getStandardDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				if (error)
					MessageDialog.openError(getShell(), title, message);
				else
					MessageDialog.openInformation(getShell(), title, message);
			}
		});
	}

	@Override
	public void update(Observable observable, Object data) {
		// Observer callback: any observed change asks the dialog to update, except while
		// initializeFrom is loading values.
		if (!fIsInitializing) {
			updateRemoteConfigurationDialog();
		}
	}

	/**
	 * Updates the validate connection check button using the local configuration
	 * values. Widget must have been created.
	 * 
	 * @param configuration the current configuration to initialize from.
	 */
	protected void updateValidateConnectionFromConfig(IRemoteConfiguration configuration) {
		if (validateConnectionCheckButton != null) {
			// Stays true when the attribute can't be read; the error is logged.
			boolean validate = true;
			try {
				validate = configuration.getAttribute(IAndroidRemoteConfigurationConstants.ATTR_VALIDATE_CONNECTION, IAndroidRemoteConfigurationConstants.USE_VALIDATE_CONNECTION_DEFAULT);
			} catch (CoreException e) {
				RemoteConfigurationPlugin.log(null, e);
			}
			validateConnectionCheckButton.setSelection(validate);
		}
	}

	/**
	 * Updates the connection type fields using the local configuration values.
	 * Widget must have been created.
	 * 
	 * @param configuration the current configuration to initialize from.
	 */
	protected void updateConnectionFromConfig(IRemoteConfiguration configuration) {
		if (ipText != null) {
			// On a read failure the IP field is left empty and the port gets IP_PORT_DEFAULT.
			ip = "";
			try {
				ip = configuration.getAttribute(IAndroidRemoteConfigurationConstants.ATTR_IP_ADDRESS, IAndroidRemoteConfigurationConstants.IP_ADDRESS_DEFAULT);
			} catch (CoreException e) {
				RemoteConfigurationPlugin.log(null, e);
			}
			ipText.setText(ip);
		}

		if (portText != null) {
			port = IAndroidRemoteConfigurationConstants.IP_PORT_DEFAULT;
			try {
				port = configuration.getAttribute(IAndroidRemoteConfigurationConstants.ATTR_IP_PORT,
						IAndroidRemoteConfigurationConstants.IP_PORT_DEFAULT);
			} catch (CoreException e) {
				RemoteConfigurationPlugin.log(null, e);
			}
			portText.setText(String.valueOf(port));
		}

		if (useDefaultPortButton != null) {
			boolean useDefaultPort = true;

			try {
				useDefaultPort = configuration.getAttribute(IAndroidRemoteConfigurationConstants.ATTR_USE_DEFAULT_PORT, IAndroidRemoteConfigurationConstants.USE_DEFAULT_PORT_DEFAULT);
			} catch (CoreException e) {
				RemoteConfigurationPlugin.log(null, e);
			}
			useDefaultPortButton.setSelection(useDefaultPort);
			// portLabel and portText are assumed to exist whenever the check box does, as
			// createConnectionGroup builds them together.
			portLabel.setEnabled(!useDefaultPort);
			portText.setEnabled(!useDefaultPort);
		}
	}

	/**
	 * Updates the ADB connection group validating if the device is connected or
	 * not. Updates the label images and the connect/disconnect buttons status.
	 */
	protected void updateADBConnectionStatus() {
		// ADBTool is queried on the calling thread, which must be the UI thread since widgets are
		// read and set; with a custom port the text must parse as an integer, so listeners and
		// initializeFrom check validity first.
		boolean connected = false;

		// Check connection depending on the port checkbox selection.
		if (useDefaultPortButton.getSelection())
			connected = ADBTool.isDeviceConnected(ipText.getText());
		else
			connected = ADBTool.isDeviceConnected(ipText.getText(), Integer.valueOf(portText.getText()));

		// Update widget's image and status text.
		connectADBButton.setEnabled(!connected);
		// Exactly one of the two buttons ends up enabled, matching the connection state.
		disconnectADBButton.setEnabled(connected);
		if (connected) {
			adbConnectionImageLabel.setImage(AndroidUIImages.getImage(AndroidUIImages.IMG_OBJ_GREEN_BALL));
			adbConnectionStatusLabel.setText(STATUS_CONNECTED_TEXT);
		} else {
			adbConnectionImageLabel.setImage(AndroidUIImages.getImage(AndroidUIImages.IMG_OBJ_RED_BALL));
			adbConnectionStatusLabel.setText(STATUS_DISCONNECTED_TEXT);
		}
	}

	/**
	 * Disables all ADB group buttons to keep GUI consistency.
	 */
	private void disableADBGroup() {
		connectADBButton.setEnabled(false);
		disconnectADBButton.setEnabled(false);
	}

	private void runWithProgress(final IRunnableWithProgress op) {
		// syncExec runs the block on the display thread, directly when already there as in the
		// button listeners; the operation runs forked and not cancelable, and failures are only
		// printed.
		AndroidPlugin.getStandardDisplay().syncExec(new Runnable() {
			@Override
			public void run() {
				try {
					PlatformUI.getWorkbench().getProgressService().run(true, false, op);
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Declares a runnable that connects the device to ADB while showing progress.
	 * 
	 * @return the created runnable with progress.
	 */
	private IRunnableWithProgress declareConnectDeviceRunnable(final String ip, final String port,
			final boolean useDefaultPort) {
		return new IRunnableWithProgress() {
			@Override
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				// The ADB call runs off the UI thread; syncExec then returns to it to report
				// failure and refresh the status row, and the monitor closes only after that
				// finishes.
				monitor.beginTask("Connecting device to Android debug bridge (ADB)..", IProgressMonitor.UNKNOWN);
				boolean success;
				if (useDefaultPort)
					success = ADBTool.connectDevice(ip);
				else
					success = ADBTool.connectDevice(ip, Integer.valueOf(port));

				AndroidPlugin.getStandardDisplay().syncExec(new Runnable() {
					@Override
					public void run() {
						if (!success)
							openSyncDialog(true, ADB_CONNECT_ERROR_TITLE, ADB_CONNECT_ERROR_MESSAGE);

						updateADBConnectionStatus();
					}
				});
				monitor.done();
			}
		};
	}

	/**
	 * Declares a runnable that disconnects the device from ADB while showing
	 * progress.
	 * 
	 * @return the created runnable with progress.
	 */
	private IRunnableWithProgress declareDisconnectDeviceRunnable(final String ip, final String port,
			final boolean useDefaultPort) {
		return new IRunnableWithProgress() {
			@Override
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				// Mirrors the connect runnable: ADB call on the worker thread, then error dialog
				// and status refresh on the UI thread.
				monitor.beginTask("Disconnecting device from Android debug bridge (ADB)..", IProgressMonitor.UNKNOWN);

				boolean success;
				if (useDefaultPort)
					success = ADBTool.disconnectDevice(ip);
				else
					success = ADBTool.disconnectDevice(ip, Integer.valueOf(port));

				AndroidPlugin.getStandardDisplay().syncExec(new Runnable() {
					@Override
					public void run() {
						if (!success)
							openSyncDialog(true, ADB_DISCONNECT_ERROR_TITLE, ADB_DISCONNECT_ERROR_MESSAGE);
						updateADBConnectionStatus();
					}
				});
				monitor.done();
			}
		};
	}
}
