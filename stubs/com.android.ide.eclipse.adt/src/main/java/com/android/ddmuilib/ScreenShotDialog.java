/*
 * Stand-in for DDMS's screen capture dialog (com.android.ddmuilib.ScreenShotDialog): shows a device's screen
 * through IDevice.getScreenshot(), refreshes it and saves it as a PNG file.
 */
package com.android.ddmuilib;

import com.android.ddmlib.IDevice;
import com.android.ddmlib.RawImage;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog showing the screen of a device, with Refresh, Save and Done.
 */
public class ScreenShotDialog extends Dialog {
	private static final int REFRESH_ID = IDialogConstants.CLIENT_ID;
	private static final int SAVE_ID = IDialogConstants.CLIENT_ID + 1;

	private IDevice mDevice;
	private Label mImageLabel;
	private Image mImage;
	private ImageData mImageData;

	public ScreenShotDialog(Shell parent) {
		super(parent);
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	/**
	 * Opens the dialog on the screen of the given device and blocks until it is closed.
	 */
	public void open(IDevice device) {
		mDevice = device;
		open();
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Device Screen Capture");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		mImageLabel = new Label(composite, SWT.CENTER);
		mImageLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true));
		return composite;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, REFRESH_ID, "Refresh", false);
		createButton(parent, SAVE_ID, "Save", false);
		createButton(parent, IDialogConstants.OK_ID, "Done", true);
		updateDeviceImage();
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == REFRESH_ID) {
			updateDeviceImage();
			getShell().pack();
		} else if (buttonId == SAVE_ID) {
			saveImage();
		} else {
			super.buttonPressed(buttonId);
		}
	}

	/**
	 * Grabs the device's screen and shows it; on a failure the label tells why and Save is disabled.
	 */
	private void updateDeviceImage() {
		BusyIndicator.showWhile(getShell().getDisplay(), new Runnable() {
			@Override
			public void run() {
				if (mImage != null) {
					mImage.dispose();
					mImage = null;
				}
				mImageData = null;
				try {
					RawImage rawImage = mDevice.getScreenshot();
					if (rawImage == null) {
						mImageLabel.setText("The device sent no screen image.");
					} else {
						mImageData = toImageData(rawImage);
						mImage = new Image(getShell().getDisplay(), mImageData);
						mImageLabel.setImage(mImage);
					}
				} catch (Exception e) {
					mImageLabel.setText("Failed to get the screen image: " + e.getMessage());
				}
				getButton(SAVE_ID).setEnabled(mImageData != null);
			}
		});
	}

	/**
	 * Converts the device's frame buffer, whatever its pixel format, to an RGB image.
	 */
	private static ImageData toImageData(RawImage rawImage) {
		PaletteData palette = new PaletteData(0x00FF0000, 0x0000FF00, 0x000000FF);
		ImageData imageData = new ImageData(rawImage.width, rawImage.height, 24, palette);
		int step = rawImage.bpp >> 3;
		int[] line = new int[rawImage.width];
		int index = 0;
		for (int y = 0; y < rawImage.height; y++) {
			for (int x = 0; x < rawImage.width; x++) {
				line[x] = rawImage.getARGB(index) & 0x00FFFFFF;
				index += step;
			}
			imageData.setPixels(0, y, rawImage.width, line, 0);
		}
		return imageData;
	}

	/**
	 * Asks for a file name and saves the shown image as PNG.
	 */
	private void saveImage() {
		FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
		dialog.setText("Save Screen Capture");
		dialog.setFilterExtensions(new String[] { "*.png" }); //$NON-NLS-1$
		dialog.setFileName("device.png"); //$NON-NLS-1$
		dialog.setOverwrite(true);
		String fileName = dialog.open();
		if (fileName != null) {
			ImageLoader loader = new ImageLoader();
			loader.data = new ImageData[] { mImageData };
			loader.save(fileName, SWT.IMAGE_PNG);
		}
	}

	@Override
	public boolean close() {
		if (mImage != null) {
			mImage.dispose();
			mImage = null;
		}
		return super.close();
	}
}
