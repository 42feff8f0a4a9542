package com.pelviza.android.ui.avd;

import com.android.sdklib.internal.avd.AvdInfo;
import com.android.sdklib.internal.avd.AvdManager;
import com.android.sdklib.internal.avd.HardwareProperties;
import com.android.utils.ILogger;
import com.pelviza.android.ui.internal.SettingsController;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for the options of a virtual device launch: scale the display to the
 * real size of the device, wipe the user data, and load from or save to the
 * snapshot when the AVD has one. The values are read once open() returned OK.
 */
public class AvdStartDialog extends Dialog {

	// Density of an AVD that does not declare one.
	private static final int DEFAULT_DENSITY = 160;

	private final AvdInfo mAvd;
	private final SettingsController mSettingsController;
	private final ILogger mSdkLog;

	// Diagonal of the AVD screen in pixels, 0 when its size is unknown, and its density in dpi.
	private double mDiagonal;
	private int mDensity = DEFAULT_DENSITY;

	private Button mScaleButton;
	private Text mScreenSizeText;
	private Text mMonitorDpiText;
	private Label mScaleLabel;
	private Button mWipeButton;
	private Button mSnapshotLaunchButton;
	private Button mSnapshotSaveButton;

	private boolean mWipeData;
	private boolean mSnapshotLaunch;
	private boolean mSnapshotSave;
	private float mScale;

	/**
	 * Class constructor.
	 * @param parentShell the parent shell
	 * @param avd the AVD to launch
	 * @param sdkLocation the path of the Android SDK
	 * @param settingsController the settings shared by the launches
	 * @param sdkLog the logger
	 */
	public AvdStartDialog(Shell parentShell, AvdInfo avd, String sdkLocation,
			SettingsController settingsController, ILogger sdkLog) {
		super(parentShell);
		mAvd = avd;
		mSettingsController = settingsController;
		mSdkLog = sdkLog;

		// The screen size is known when the skin is given as WIDTHxHEIGHT.
		Map<String, String> props = avd.getProperties();
		String skin = props.get(AvdManager.AVD_INI_SKIN_NAME);
		Matcher m = skin == null ? null : AvdManager.NUMERIC_SKIN_SIZE.matcher(skin);
		if (m != null && m.matches()) {
			mDiagonal = Math.hypot(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
		}
		try {
			mDensity = Integer.parseInt(props.get(HardwareProperties.HW_LCD_DENSITY));
		} catch (NumberFormatException e) {
			mSdkLog.warning("No density for AVD '%1$s', %2$d dpi used", avd.getName(), DEFAULT_DENSITY); //$NON-NLS-1$
		}
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Launch Options");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setLayout(new GridLayout(2, false));

		Label avdLabel = new Label(composite, SWT.NONE);
		avdLabel.setText("Android Virtual Device: " + mAvd.getName());
		avdLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		mScaleButton = createCheck(composite, "Scale display to real size");
		mScaleButton.setEnabled(mDiagonal > 0);
		mScreenSizeText = createText(composite, "Screen Size (in):",
				mDiagonal > 0 ? String.format(Locale.US, "%.1f", mDiagonal / mDensity) : ""); //$NON-NLS-1$ //$NON-NLS-2$
		int monitorDpi = mSettingsController.getMonitorDensity();
		if (monitorDpi <= 0)
			monitorDpi = parent.getDisplay().getDPI().x;
		mMonitorDpiText = createText(composite, "Monitor dpi:", Integer.toString(monitorDpi));
		new Label(composite, SWT.NONE).setText("Scale:");
		mScaleLabel = new Label(composite, SWT.NONE);
		mScaleLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		mWipeButton = createCheck(composite, "Wipe user data");

		// The snapshot options only apply to an AVD that has a snapshot.
		mSnapshotLaunchButton = createCheck(composite, "Launch from snapshot");
		mSnapshotSaveButton = createCheck(composite, "Save to snapshot");
		mSnapshotLaunchButton.setSelection(hasSnapshot());
		mSnapshotSaveButton.setSelection(hasSnapshot());
		mSnapshotLaunchButton.setEnabled(hasSnapshot());
		mSnapshotSaveButton.setEnabled(hasSnapshot());

		mScaleButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				updateScale();
			}
		});
		ModifyListener listener = new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				updateScale();
			}
		};
		mScreenSizeText.addModifyListener(listener);
		mMonitorDpiText.addModifyListener(listener);

		applyDialogFont(composite);
		return composite;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, "Launch", true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		updateScale();
	}

	private Button createCheck(Composite parent, String text) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(text);
		button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		return button;
	}

	private Text createText(Composite parent, String label, String value) {
		new Label(parent, SWT.NONE).setText(label);
		Text text = new Text(parent, SWT.BORDER);
		text.setText(value);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return text;
	}

	/**
	 * Computes the scale from the screen size and the monitor density: the
	 * diagonal of the device on the monitor, in monitor pixels, over the
	 * diagonal of the device screen in pixels. Launching is only allowed while
	 * the scale, when asked for, is valid.
	 */
	private void updateScale() {
		boolean scale = mScaleButton.getSelection();
		mScreenSizeText.setEnabled(scale);
		mMonitorDpiText.setEnabled(scale);
		mScale = 0;
		try {
			if (scale)
				mScale = (float) (Double.parseDouble(mScreenSizeText.getText()) * Integer.parseInt(mMonitorDpiText.getText()) / mDiagonal);
		} catch (NumberFormatException e) {
			// Not a number: no scale.
		}
		mScaleLabel.setText(mScale > 0 ? String.format(Locale.US, "%.2f", mScale) : ""); //$NON-NLS-1$ //$NON-NLS-2$
		getButton(IDialogConstants.OK_ID).setEnabled(!scale || mScale > 0);
	}

	@Override
	protected void okPressed() {
		mWipeData = mWipeButton.getSelection();
		mSnapshotLaunch = mSnapshotLaunchButton.getSelection();
		mSnapshotSave = mSnapshotSaveButton.getSelection();
		if (mScale > 0)
			mSettingsController.setMonitorDensity(Integer.parseInt(mMonitorDpiText.getText()));
		super.okPressed();
	}

	/**
	 * Returns whether the user data of the device is wiped on launch.
	 * @return true to wipe the user data
	 */
	public boolean hasWipeData() {
		return mWipeData;
	}

	/**
	 * Returns whether the AVD has a snapshot.
	 * @return true if the AVD has a snapshot
	 */
	public boolean hasSnapshot() {
		return "true".equals(mAvd.getProperties().get(AvdManager.AVD_INI_SNAPSHOT_PRESENT)); //$NON-NLS-1$
	}

	/**
	 * Returns whether the device is launched from its snapshot.
	 * @return true to load the snapshot
	 */
	public boolean hasSnapshotLaunch() {
		return mSnapshotLaunch;
	}

	/**
	 * Returns whether the device state is saved to its snapshot on exit.
	 * @return true to save the snapshot
	 */
	public boolean hasSnapshotSave() {
		return mSnapshotSave;
	}

	/**
	 * Returns the scale of the emulator display.
	 * @return the scale, 0 to launch without scaling
	 */
	public float getScale() {
		return mScale;
	}
}
