/*
 * Stand-in for the AVD manager's creation dialog (com.android.sdkuilib.internal.widgets.AvdCreationDialog):
 * creates an Android Virtual Device, or edits the one given, through sdklib's AvdManager.
 */
package com.android.sdkuilib.internal.widgets;

import com.android.prefs.AndroidLocation.AndroidLocationException;
import com.android.sdklib.IAndroidTarget;
import com.android.sdklib.ISystemImage;
import com.android.sdklib.internal.avd.AvdInfo;
import com.android.sdklib.internal.avd.AvdManager;
import com.android.sdkuilib.internal.repository.icons.ImageFactory;
import com.android.utils.ILogger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog asking for what AvdManager.createAvd needs: name, target, CPU/ABI system image, screen resolution
 * (numeric skin), density and snapshot support.
 */
public final class AvdCreationDialog extends Dialog {
	private static final String HW_LCD_DENSITY = "hw.lcd.density"; //$NON-NLS-1$
	private static final String[] DENSITIES = { "120", "160", "213", "240", "320", "480" }; //$NON-NLS-1$
	private static final String DEFAULT_DENSITY = "240"; //$NON-NLS-1$
	private static final String DEFAULT_SKIN = "480x800"; //$NON-NLS-1$

	private final AvdManager mAvdManager;
	private final ImageFactory mImageFactory;
	private final ILogger mSdkLog;
	private final AvdInfo mEditAvd;
	private final IAndroidTarget[] mTargets;
	private ISystemImage[] mImages = new ISystemImage[0];

	private Text mName;
	private Combo mTarget;
	private Combo mAbi;
	private Text mSkin;
	private Combo mDensity;
	private Button mSnapshot;
	private Label mStatusIcon;
	private Label mStatus;

	/**
	 * @param editAvd the AVD to edit, or null to create a new one.
	 */
	public AvdCreationDialog(Shell shell, AvdManager avdManager, ImageFactory imageFactory, ILogger log,
			AvdInfo editAvd) {
		super(shell);
		mAvdManager = avdManager;
		mImageFactory = imageFactory;
		mSdkLog = log;
		mEditAvd = editAvd;
		mTargets = avdManager.getLocalSdk().getTargets();
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(mEditAvd == null ? "Create new Android Virtual Device (AVD)"
				: "Edit Android Virtual Device (AVD)");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		((GridLayout) composite.getLayout()).numColumns = 2;

		ModifyListener validate = new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				validatePage();
			}
		};

		new Label(composite, SWT.NONE).setText("AVD Name:");
		mName = new Text(composite, SWT.BORDER);
		mName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		mName.addModifyListener(validate);

		new Label(composite, SWT.NONE).setText("Target:");
		mTarget = new Combo(composite, SWT.READ_ONLY | SWT.DROP_DOWN);
		mTarget.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		for (IAndroidTarget target : mTargets) {
			mTarget.add(target.getName() + " - API Level " + target.getVersion().getApiString());
		}
		mTarget.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				fillAbis(null);
				validatePage();
			}
		});

		new Label(composite, SWT.NONE).setText("CPU/ABI:");
		mAbi = new Combo(composite, SWT.READ_ONLY | SWT.DROP_DOWN);
		mAbi.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		new Label(composite, SWT.NONE).setText("Resolution:");
		mSkin = new Text(composite, SWT.BORDER);
		mSkin.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		mSkin.addModifyListener(validate);

		new Label(composite, SWT.NONE).setText("Density:");
		mDensity = new Combo(composite, SWT.READ_ONLY | SWT.DROP_DOWN);
		mDensity.setItems(DENSITIES);

		new Label(composite, SWT.NONE);
		mSnapshot = new Button(composite, SWT.CHECK);
		mSnapshot.setText("Snapshot");

		mStatusIcon = new Label(composite, SWT.NONE);
		mStatusIcon.setLayoutData(new GridData(16, 16));
		mStatus = new Label(composite, SWT.WRAP);
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.widthHint = 400;
		mStatus.setLayoutData(gd);

		fillValues();
		return composite;
	}

	/**
	 * Fills the fields with the values of the AVD edited, or with the defaults.
	 */
	private void fillValues() {
		String skin = DEFAULT_SKIN;
		String density = DEFAULT_DENSITY;
		String abi = null;
		int target = mTargets.length > 0 ? 0 : -1;
		if (mEditAvd != null) {
			mName.setText(mEditAvd.getName());
			mName.setEnabled(false);
			for (int i = 0; i < mTargets.length; i++) {
				if (mTargets[i].hashString().equals(mEditAvd.getTargetHash())) {
					target = i;
				}
			}
			abi = mEditAvd.getAbiType();
			Map<String, String> props = mEditAvd.getProperties();
			if (props.get(AvdManager.AVD_INI_SKIN_NAME) != null) {
				skin = props.get(AvdManager.AVD_INI_SKIN_NAME);
			}
			if (props.get(HW_LCD_DENSITY) != null) {
				density = props.get(HW_LCD_DENSITY);
			}
			mSnapshot.setSelection("true".equals(props.get(AvdManager.AVD_INI_SNAPSHOT_PRESENT))); //$NON-NLS-1$
		}
		mTarget.select(target);
		fillAbis(abi);
		mSkin.setText(skin);
		if (mDensity.indexOf(density) < 0) {
			mDensity.add(density);
		}
		mDensity.setText(density);
	}

	/**
	 * Lists the system images of the selected target, selecting the given ABI or the first one.
	 */
	private void fillAbis(String abi) {
		mAbi.removeAll();
		int index = mTarget.getSelectionIndex();
		mImages = index < 0 ? new ISystemImage[0] : mTargets[index].getSystemImages();
		for (int i = 0; i < mImages.length; i++) {
			mAbi.add(AvdInfo.getPrettyAbiType(mImages[i]));
			if (mImages[i].getAbiType().equals(abi)) {
				mAbi.select(i);
			}
		}
		if (mAbi.getSelectionIndex() < 0 && mImages.length > 0) {
			mAbi.select(0);
		}
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		getButton(IDialogConstants.OK_ID).setText(mEditAvd == null ? "Create AVD" : "Edit AVD");
		validatePage();
	}

	/**
	 * Shows the first problem of the values entered and enables OK when there is none.
	 */
	private void validatePage() {
		if (getButton(IDialogConstants.OK_ID) == null) {
			return;
		}
		String name = mName.getText().trim();
		String error = null;
		if (name.length() == 0) {
			error = "Enter a name for the AVD.";
		} else if (!AvdManager.RE_AVD_NAME.matcher(name).matches()) {
			error = String.format("The AVD name '%1$s' contains invalid characters. Allowed characters are: %2$s",
					name, AvdManager.CHARS_AVD_NAME);
		} else if (mEditAvd == null
				&& mAvdManager.isAvdNameConflicting(name).getFirst() != AvdManager.AvdConflict.NO_CONFLICT) {
			error = String.format("An AVD named '%1$s' already exists.", name);
		} else if (mTargets.length == 0) {
			error = "The SDK has no platform to run an AVD on.";
		} else if (mImages.length == 0) {
			error = "The selected target has no CPU/ABI system image.";
		} else if (!AvdManager.NUMERIC_SKIN_SIZE.matcher(mSkin.getText().trim()).matches()) {
			error = "Enter the resolution as WIDTHxHEIGHT, for example 480x800.";
		}
		setError(error);
		getButton(IDialogConstants.OK_ID).setEnabled(error == null);
	}

	private void setError(String error) {
		mStatus.setText(error == null ? "" : error); //$NON-NLS-1$
		mStatusIcon.setImage(error == null ? null : mImageFactory.getImageByName("reject_icon16.png")); //$NON-NLS-1$
	}

	/**
	 * Creates or updates the AVD. The dialog stays open when AvdManager fails.
	 */
	@Override
	protected void okPressed() {
		String name = mName.getText().trim();
		IAndroidTarget target = mTargets[mTarget.getSelectionIndex()];
		ISystemImage image = mImages[mAbi.getSelectionIndex()];
		Map<String, String> hardwareConfig = new HashMap<String, String>();
		hardwareConfig.put(HW_LCD_DENSITY, mDensity.getText());

		// As the view does for deleting: a caller's message box logger is replaced by a new one for this result.
		ILogger log = mSdkLog;
		if (log == null || log instanceof MessageBoxLog) {
			log = new MessageBoxLog(String.format("Result of creating AVD '%s':", name), getShell().getDisplay(),
					false /* logAsInfo */);
		}
		AvdInfo avd = null;
		try {
			File avdFolder = mEditAvd != null ? new File(mEditAvd.getDataFolderPath())
					: AvdInfo.getDefaultAvdFolder(mAvdManager, name);
			// This stub always passes null for the skin folder and the SD card, and the skin is
			// always the typed resolution. The SDK's dialog also lets the user choose an SD card.
			avd = mAvdManager.createAvd(avdFolder, name, target, image.getTag(), image.getAbiType(),
					null /* skinFolder */, mSkin.getText().trim(), null /* sdcard */, hardwareConfig,
					null /* bootProps */, mSnapshot.getSelection(), false /* removePrevious */,
					mEditAvd != null, log);
		} catch (AndroidLocationException e) {
			log.error(e, null);
		}
		if (log instanceof MessageBoxLog) {
			((MessageBoxLog) log).displayResult(avd != null);
		}
		if (avd == null) {
			setError(String.format("The AVD '%1$s' could not be created.", name));
		} else {
			super.okPressed();
		}
	}

	@Override
	public boolean close() {
		mImageFactory.dispose();
		return super.close();
	}
}
