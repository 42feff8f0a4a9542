package com.pelviza.workbench.ui.preferences;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A preference page with helpers to build its fields: labels, text fields and
 * browse buttons that choose a directory.
 */
public abstract class AbstractWorkbenchProperties extends PreferencePage {

	/**
	 * Creates a label with the given text.
	 * 
	 * @param parent The parent <code>Composite</code> control.
	 * @param text The text of the label.
	 * @return The label.
	 */
	protected Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		label.setFont(parent.getFont());
		return label;
	}

	/**
	 * Creates a text field that fills the horizontal space.
	 * 
	 * @param parent The parent <code>Composite</code> control.
	 * @param style The SWT style of the field.
	 * @return The text field.
	 */
	protected Text createTextField(Composite parent, int style) {
		Text text = new Text(parent, style);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		text.setFont(parent.getFont());
		return text;
	}

	/**
	 * Creates a "Browse..." button that opens a directory dialog, starting at
	 * the field's directory, and puts the chosen directory in the field.
	 * 
	 * @param parent The parent <code>Composite</code> control.
	 * @param message The message of the directory dialog.
	 * @param field The field to fill.
	 * @return The button.
	 */
	protected Button createBrowseButton(Composite parent, final String message, final Text field) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText("Browse..."); //$NON-NLS-1$
		button.setFont(parent.getFont());
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog dialog = new DirectoryDialog(field.getShell());
				dialog.setMessage(message);
				dialog.setFilterPath(field.getText());
				String directory = dialog.open();
				if (directory != null)
					field.setText(directory);
			}
		});
		return button;
	}
}
