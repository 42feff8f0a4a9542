/*
 * A resizable dialog lists configuration types and their configurations in a tree fed by the
 * manager. Selecting an element runs selectionChanged, which offers to apply pending edits and
 * then calls show. show rebuilds the tab folder only when the type changes, fills the name and
 * tabs, and records a baseline working copy. Every edit calls update, which validates the name and
 * the tabs, builds a working copy of the current values and compares it with the baseline to
 * enable Apply and Revert. New, Delete and Apply save through the configuration API, refresh the
 * tree and reselect, which runs show again.
 */
package com.pelviza.workbench.remoteConfiguration.internal.ui.remoteConfigurations;

import com.pelviza.workbench.remoteConfiguration.RemoteConfigurationPlugin;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfiguration;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationType;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationWorkingCopy;
import com.pelviza.workbench.remoteConfiguration.internal.core.RemoteConfigurationsManager;
import com.pelviza.workbench.remoteConfiguration.ui.IRemoteConfigurationDialog;
import com.pelviza.workbench.remoteConfiguration.ui.IRemoteConfigurationTab;
import com.pelviza.workbench.remoteConfiguration.ui.IRemoteConfigurationTabGroup;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * The remote configurations dialog: the configurations by type in a tree, and
 * the tabs of the selected configuration (or the initial tab of the selected
 * type) with Apply and Revert; New and Delete create and remove configurations.
 */
public class RemoteTargetsConfigurationDialog extends TitleAreaDialog implements IRemoteConfigurationDialog {

	/**
	 * Base name from which the manager derives an unused name for each new configuration.
	 */
	private static final String NEW_CONFIGURATION_NAME = "New_configuration"; //$NON-NLS-1$
	/**
	 * Shown whenever no tab supplies its own message.
	 */
	private static final String DEFAULT_MESSAGE = "Select a type and press 'New' to create a remote configuration, or select one to edit it."; //$NON-NLS-1$

	/**
	 * Set in open and cleared in close; only one instance is tracked, so opening a second dialog
	 * replaces the first here.
	 */
	private static RemoteTargetsConfigurationDialog visibleDialog;

	private final String title;
	private final RemoteConfigurationsManager manager = RemoteConfigurationPlugin.getDefault().getRemoteConfigurationManager();
	/**
	 * Applied once in createDialogArea; when it is null, the first type is selected instead.
	 */
	private IStructuredSelection initialSelection;

	private TreeViewer viewer;
	private Button newButton;
	private Button deleteButton;
	private Button applyButton;
	private Button revertButton;
	private Text nameText;
	private Composite tabArea;
	private TabFolder tabFolder;

	// The tree element shown, the configuration among them (null for a type) and its tabs.
	private Object shown;
	/**
	 * Null when a type or nothing is shown, and also after tab creation fails, which leaves the
	 * name field disabled.
	 */
	private IRemoteConfiguration selected;
	/**
	 * Type whose tab group currently fills the folder. It is null while a type's initial tab is
	 * shown, so the next configuration shown always rebuilds the tabs.
	 */
	private IRemoteConfigurationType tabType;
	private IRemoteConfigurationTabGroup tabGroup;
	/**
	 * Either the group's tabs or the single initial tab of a type; empty when nothing is shown.
	 * update loops over it even when no configuration is selected.
	 */
	private IRemoteConfigurationTab[] tabs = new IRemoteConfigurationTab[0];
	// What the tabs make of the shown configuration as saved: the tabs' values differ from it once edited.
	private IRemoteConfigurationWorkingCopy baseline;
	/**
	 * True while show fills the widgets. Modify events from setText and initializeFrom would
	 * otherwise run update against the previous baseline.
	 */
	private boolean initializing;

	public RemoteTargetsConfigurationDialog(Shell shell, String title) {
		super(shell);
		this.title = title;
		// Adds resizing to the default style so the sash panes can grow.
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	/**
	 * Returns the remote configurations dialog that is open, or null.
	 */
	public static IRemoteConfigurationDialog getCurrentlyVisibleRemoteConfigurationDialog() {
		return visibleDialog;
	}

	/**
	 * Sets the configuration or type to select when the dialog opens.
	 */
	public void setInitialSelection(IStructuredSelection selection) {
		initialSelection = selection;
	}

	@Override
	public int open() {
		// Registered before super.open, which builds the contents, so the static accessor already
		// returns this dialog while the tabs are created.
		visibleDialog = this;
		return super.open();
	}

	@Override
	public boolean close() {
		// Skipped when the contents were never created or are already disposed, because askToApply
		// reads the Apply button's state.
		if (applyButton != null && !applyButton.isDisposed())
			askToApply();
		// Tabs are disposed before super.close, so their dispose methods run while their widgets
		// still exist.
		disposeTabs();
		visibleDialog = null;
		return super.close();
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		setTitle("Remote Configurations"); //$NON-NLS-1$
		SashForm sash = new SashForm(area, SWT.HORIZONTAL);
		sash.setLayoutData(new GridData(GridData.FILL_BOTH));

		Composite left = new Composite(sash, SWT.NONE);
		left.setLayout(new GridLayout(2, true));
		// Two equal columns: New and Delete sit side by side, and the tree spans both below them.
		newButton = createButton(left, "New", () -> newConfiguration()); //$NON-NLS-1$
		deleteButton = createButton(left, "Delete", () -> deleteConfiguration()); //$NON-NLS-1$
		viewer = new TreeViewer(left, SWT.BORDER | SWT.SINGLE);
		viewer.getControl().setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(2, 1).hint(200, 350).create());
		viewer.setContentProvider(new ContentProvider());
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public Image getImage(Object element) {
				// Types get the folder image and every other element the element image. Shared
				// images belong to the workbench and are not disposed here.
				return PlatformUI.getWorkbench().getSharedImages().getImage(element instanceof IRemoteConfigurationType
						? ISharedImages.IMG_OBJ_FOLDER : ISharedImages.IMG_OBJ_ELEMENT);
			}
		});
		// The manager is the input, but the ContentProvider ignores it and asks the manager for
		// the types.
		viewer.setInput(manager);
		viewer.expandAll();
		viewer.addSelectionChangedListener(event -> selectionChanged());

		Composite right = new Composite(sash, SWT.NONE);
		right.setLayout(new GridLayout(2, false));
		new Label(right, SWT.NONE).setText("Name:"); //$NON-NLS-1$
		nameText = new Text(right, SWT.BORDER);
		nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Each keystroke in the name revalidates and recomputes dirtiness; update ignores these
		// events while show sets the text.
		nameText.addModifyListener(event -> update());
		tabArea = new Composite(right, SWT.NONE);
		tabArea.setLayout(new FillLayout());
		tabArea.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(2, 1).hint(500, 350).create());
		Composite buttons = new Composite(right, SWT.NONE);
		buttons.setLayout(new GridLayout(2, true));
		buttons.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 2, 1));
		// Revert shows the same configuration again: the type is unchanged, so the tabs are kept
		// and only refilled from the saved configuration, dropping the edits.
		revertButton = createButton(buttons, "Revert", () -> show(selected)); //$NON-NLS-1$
		applyButton = createButton(buttons, "Apply", () -> apply()); //$NON-NLS-1$
		// The tree pane gets 2/7 of the width and the tabs 5/7.
		sash.setWeights(2, 5);

		IRemoteConfigurationType[] types = manager.getRemoteConfigurationTypes();
		// If nothing was preselected, the first type is selected; with no types, nothing is
		// selected and show receives null.
		if (initialSelection == null && types.length > 0)
			initialSelection = new StructuredSelection(types[0]);
		if (initialSelection != null)
			viewer.setSelection(initialSelection, true);
		// Makes sure show runs at least once, even when the tree is empty and no event fired.
		selectionChanged();
		return area;
	}

	private Button createButton(Composite parent, String label, Runnable action) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(label);
		button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		button.addSelectionListener(SelectionListener.widgetSelectedAdapter(event -> action.run()));
		return button;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Only a Close button: changes are saved by Apply or by the prompt that close shows.
		createButton(parent, IDialogConstants.CLOSE_ID, IDialogConstants.CLOSE_LABEL, false);
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.CLOSE_ID)
			close();
	}

	private void selectionChanged() {
		Object element = viewer.getStructuredSelection().getFirstElement();
		// Reselecting the element already shown does nothing and raises no prompt; a null
		// selection always runs show, which clears the pane.
		if (element != shown || element == null) {
			// The prompt comes before show replaces selected, so apply writes the tabs' values to
			// the configuration being left.
			askToApply();
			show(element);
		}
	}

	/**
	 * Offers to apply the valid changes of the shown configuration.
	 */
	private void askToApply() {
		// Apply is enabled only when the values differ from the baseline and update found no
		// error, so only valid changes are offered; otherwise show refills the tabs from the saved
		// configuration.
		if (selected != null && applyButton.isEnabled() && MessageDialog.openQuestion(getShell(), "Save Changes", //$NON-NLS-1$
				"'" + selected.getName() + "' has been modified. Apply the changes?")) //$NON-NLS-1$ //$NON-NLS-2$
			apply();
	}

	/**
	 * Shows the tabs of a configuration, or the initial tab of a type.
	 */
	private void show(Object element) {
		shown = element;
		selected = element instanceof IRemoteConfiguration ? (IRemoteConfiguration) element : null;
		// For a type element, the cast yields that type; for null it yields null.
		IRemoteConfigurationType type = selected != null ? selected.getType() : (IRemoteConfigurationType) element;
		try {
			// Tabs are rebuilt for every type or empty selection but kept between configurations
			// of one type. For example, moving between two configurations of the same type only
			// refills the widgets.
			if (selected == null || type != tabType) {
				disposeTabs();
				if (selected != null) {
					// Kept in tabGroup so that disposeTabs disposes through the group rather than
					// tab by tab.
					tabGroup = type.getTabGroup();
					tabGroup.createTabs(this);
					tabs = tabGroup.getTabs();
					// Set only after createTabs and getTabs succeed, so after a failure it stays
					// null and the next show tries again.
					tabType = type;
				} else if (type != null) {
					// A type alone shows its initial tab without a group, so tabGroup and tabType
					// stay null.
					tabs = new IRemoteConfigurationTab[] { type.getInitialTab() };
				}
				// Also runs when type is null, which leaves an empty tab folder.
				createTabControls();
			}
		} catch (CoreException e) {
			// With selected cleared, the rest of show treats the element like a type: name
			// disabled, no baseline.
			selected = null;
			showError(e);
		}
		initializing = true;
		nameText.setText(selected != null ? selected.getName() : ""); //$NON-NLS-1$
		nameText.setEnabled(selected != null);
		if (selected != null) {
			// Filling the tabs fires their listeners, which call update; the flag makes those
			// calls return at once.
			tabGroup.initializeFrom(selected);
			manager.setCurrentRemoteConfiguration(selected);
		}
		initializing = false;
		// The baseline is what the freshly filled tabs write back, not the stored configuration. A
		// difference between the tabs' output and the stored attributes therefore does not count
		// as an edit.
		baseline = selected != null ? getWorkingCopy(false) : null;
		// New needs a type, which both a type and a configuration element provide.
		newButton.setEnabled(type != null);
		deleteButton.setEnabled(selected != null);
		// Runs once with the new baseline, so Apply and Revert reflect an unedited configuration.
		update();
	}

	private void createTabControls() {
		// A new folder for each rebuild; disposeTabs has already disposed the previous one.
		tabFolder = new TabFolder(tabArea, SWT.NONE);
		for (IRemoteConfigurationTab tab : tabs) {
			// Each tab gets the dialog before createControl, so listeners made there can call back
			// into update.
			tab.setRemoteConfigurationDialog(this);
			tab.createControl(tabFolder);
			TabItem item = new TabItem(tabFolder, SWT.NONE);
			item.setText(tab.getName());
			item.setImage(tab.getImage());
			// getControl returns what the tab passed to setControl during createControl.
			item.setControl(tab.getControl());
		}
		// Lays out the whole tab area again so the new folder gets its size.
		tabArea.layout(true, true);
	}

	private void disposeTabs() {
		// A group disposes its own tabs, as AbstractRemoteConfigurationTabGroup does, so tabs are
		// disposed one by one only for a type's initial tab.
		if (tabGroup != null)
			tabGroup.dispose();
		else
			for (IRemoteConfigurationTab tab : tabs)
				tab.dispose();
		if (tabFolder != null)
			tabFolder.dispose();
		tabFolder = null;
		tabGroup = null;
		tabType = null;
		// Reset to an empty array rather than null, since update loops over tabs.
		tabs = new IRemoteConfigurationTab[0];
	}

	/**
	 * Returns a working copy of the shown configuration holding the name and
	 * the values of the tabs.
	 */
	private IRemoteConfigurationWorkingCopy getWorkingCopy(boolean applyPressed) {
		IRemoteConfigurationWorkingCopy workingCopy = selected.getWorkingCopy();
		// The name is trimmed here as in update's checks, so "  a " and "a" produce the same copy.
		workingCopy.rename(nameText.getText().trim());
		// Needs tabGroup, so this is called only while a configuration is shown.
		tabGroup.performApply(workingCopy, applyPressed);
		return workingCopy;
	}

	@Override
	public void update() {
		// Returns while show fills the widgets and before createDialogArea has made the buttons.
		if (initializing || applyButton == null)
			return;
		String error = null;
		String message = null;
		IRemoteConfigurationWorkingCopy workingCopy = null;
		if (selected != null) {
			String name = nameText.getText().trim();
			// Name checks come first. A blank name "  " trims to empty and gives "A name is
			// required."; keeping the configuration's own name never counts as a duplicate.
			if (name.length() == 0)
				error = "A name is required."; //$NON-NLS-1$
			else if (!name.equals(selected.getName()) && manager.isExistingRemoteConfigurationName(name))
				error = "A remote configuration named " + name + " already exists."; //$NON-NLS-1$ //$NON-NLS-2$
			// Built even when the name is invalid, so the tabs validate, and the dirty check
			// compares, the current values.
			workingCopy = getWorkingCopy(false);
		}
		// Every tab's isValid is called, but only the first tab error is used, and only if the
		// name passed. The first non-null tab message is shown.
		for (IRemoteConfigurationTab tab : tabs) {
			// When a type is shown, workingCopy is null and the initial tab receives null.
			if (!tab.isValid(workingCopy) && error == null)
				error = tab.getErrorMessage();
			if (message == null)
				message = tab.getMessage();
		}
		setErrorMessage(error);
		setMessage(message != null ? message : DEFAULT_MESSAGE);
		// A configuration is dirty only while its current values differ from the baseline. Typing
		// a new name and then restoring it disables both buttons again.
		boolean dirty = workingCopy != null && !workingCopy.contentsEqual(baseline);
		// Revert is allowed for invalid edits; Apply is not.
		applyButton.setEnabled(dirty && error == null);
		revertButton.setEnabled(dirty);
	}

	private void apply() {
		try {
			// Saves with applyPressed true, then rebuilds the baseline with false so it matches
			// the copies update compares against, which clears dirtiness.
			getWorkingCopy(true).doSave();
			baseline = getWorkingCopy(false);
		} catch (CoreException e) {
			showError(e);
		}
		// Refreshing shows a renamed configuration under its new name.
		viewer.refresh();
		update();
	}

	private void newConfiguration() {
		// Also works from a configuration, creating the new one in the same type.
		IRemoteConfigurationType type = selected != null ? selected.getType() : (IRemoteConfigurationType) shown;
		try {
			IRemoteConfigurationWorkingCopy workingCopy = type.newInstance(null,
					manager.generateUniqueRemoteConfigurationNameFrom(NEW_CONFIGURATION_NAME));
			// A temporary tab group, separate from the shown one, used only to write the defaults;
			// it gets no controls and is disposed right after.
			IRemoteConfigurationTabGroup group = type.getTabGroup();
			group.createTabs(this);
			group.setDefaults(workingCopy);
			group.dispose();
			// Saved before the refresh so the new configuration appears under its type.
			IRemoteConfiguration configuration = workingCopy.doSave();
			viewer.refresh();
			// Selecting it fires selectionChanged, which may prompt about the previous
			// configuration's edits and then shows the new one.
			viewer.setSelection(new StructuredSelection(configuration), true);
		} catch (CoreException e) {
			showError(e);
		}
	}

	private void deleteConfiguration() {
		// Kept in a local because selected is cleared below and its type is still needed.
		IRemoteConfiguration configuration = selected;
		if (!MessageDialog.openConfirm(getShell(), "Delete", //$NON-NLS-1$
				"Delete the remote configuration '" + configuration.getName() + "'?")) //$NON-NLS-1$ //$NON-NLS-2$
			return;
		try {
			configuration.delete();
		} catch (CoreException e) {
			showError(e);
		}
		// Cleared so that reselecting the type counts as a change and shows without a prompt about
		// the deleted configuration.
		shown = selected = null;
		viewer.refresh();
		viewer.setSelection(new StructuredSelection(configuration.getType()), true);
	}

	private void showError(CoreException e) {
		// Logged and also shown to the user with the exception's status.
		RemoteConfigurationPlugin.log(null, e);
		ErrorDialog.openError(getShell(), title, null, e.getStatus());
	}

	@Override
	public void run(boolean fork, boolean cancelable, IRunnableWithProgress runnable)
			throws InvocationTargetException, InterruptedException {
		// Long operations from the tabs run in a separate progress dialog over this shell.
		new ProgressMonitorDialog(getShell()).run(fork, cancelable, runnable);
	}

	/**
	 * The types, each with its configurations.
	 */
	private class ContentProvider implements ITreeContentProvider {

		/**
		 * Returns the manager's types whatever the input is.
		 */
		@Override
		public Object[] getElements(Object input) {
			return manager.getRemoteConfigurationTypes();
		}

		@Override
		public Object[] getChildren(Object parent) {
			// A failure reading a type's configurations is logged, and the type shows no children.
			try {
				if (parent instanceof IRemoteConfigurationType)
					return manager.getRemoteConfigurations((IRemoteConfigurationType) parent);
			} catch (CoreException e) {
				RemoteConfigurationPlugin.log(null, e);
			}
			return new Object[0];
		}

		@Override
		public Object getParent(Object element) {
			// Gives each configuration its type as parent, so setSelection with reveal can expand
			// that type.
			return element instanceof IRemoteConfiguration ? ((IRemoteConfiguration) element).getType() : null;
		}

		@Override
		public boolean hasChildren(Object element) {
			// Decides by fetching the children, so each check reads the configurations from the
			// manager.
			return getChildren(element).length > 0;
		}
	}
}
