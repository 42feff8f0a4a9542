package com.pelviza.android.ui.views;

import com.android.SdkConstants;
import com.android.ddmlib.AndroidDebugBridge;
import com.android.ddmlib.EmulatorConsole;
import com.android.ddmlib.IDevice;
import com.android.ddmuilib.ScreenShotDialog;
import com.android.sdklib.SdkManager;
import com.android.sdklib.internal.avd.AvdInfo;
import com.android.sdklib.internal.avd.AvdManager;
import com.android.sdklib.internal.repository.ITask;
import com.android.sdklib.internal.repository.ITaskMonitor;
import com.android.sdkuilib.internal.repository.icons.ImageFactory;
import com.android.sdkuilib.internal.tasks.ProgressTask;
import com.android.sdkuilib.internal.widgets.AvdCreationDialog;
import com.android.sdkuilib.internal.widgets.MessageBoxLog;
import com.android.utils.ILogger;
import com.pelviza.android.AndroidPlugin;
import com.pelviza.android.core.ADBTool;
import com.pelviza.android.devices.AbstractAndroidDevice;
import com.pelviza.android.devices.Category;
import com.pelviza.android.devices.NetworkAndroidDevice;
import com.pelviza.android.devices.PhysicAndroidDevice;
import com.pelviza.android.devices.VirtualAndroidDevice;
import com.pelviza.android.internal.ui.androidConfiguration.IAndroidRemoteConfigurationConstants;
import com.pelviza.android.AndroidUIImages;
import com.pelviza.android.ui.avd.AvdStartDialog;
import com.pelviza.android.ui.internal.AndroidDevicesContentProvider;
import com.pelviza.android.ui.internal.AndroidDevicesLabelProvider;
import com.pelviza.android.ui.internal.SettingsController;
import com.pelviza.workbench.remoteConfiguration.RemoteConfigurationPlugin;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfiguration;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationListener;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationType;
import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationWorkingCopy;
import com.pelviza.workbench.remoteConfiguration.internal.ui.remoteConfigurations.RemoteTargetsConfigurationDialog;
import com.pelviza.workbench.remoteConfiguration.ui.IRemoteConfigurationDialog;
import com.pelviza.workbench.remoteConfiguration.ui.IRemoteConfigurationTab;
import com.pelviza.workbench.remoteConfiguration.ui.IRemoteConfigurationTabGroup;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * Virtual, physic and network devices manager.
 *
 */
public class DeviceManagerView extends ViewPart implements ILogger,
																												AndroidDebugBridge.IDeviceChangeListener,
																												IRemoteConfigurationListener {

	/** The ID of the Devices view */
	public static final String VIEW_ID = "com.pelviza.android.ui.devicemanager"; //$NON-NLS-1$

	/** Regular expression for network devices */
	private static final String NETWORK_DEVICE_PATTERN = "([0-9]{1,3}\\.){3}[0-9]{1,3}:[0-9]{1,5}";
	/** Regular expression for PID in list of running processes */
	private static final String PROCESS_ID_PATTERN = "[a-zA-Z0-9-_]+ +([0-9]+) +.+";
	/** Command for list of running processes */
	private static final String RUNNING_PROCESSES_COMMAND = "ps -aux";
	/** Command for kill a process */
	private static final String KILL_COMMAND = "kill ";

	// Attributes.

	private Action createAction;
	private Action removeAction;
	private Action editAction;
	private Action connectAction;
	private Action disconnectAction;
	private Action installAction;
	private Action screenshotAction;
	private Action helpAction;

	private Menu popup;
	private MenuItem createPopup;
	private MenuItem removePopup;
	private MenuItem editPopup;
	private MenuItem connectPopup;
	private MenuItem disconnectPopup;
	private MenuItem installPopup;
	private MenuItem screenshotPopup;

	private TreeViewer devicesTree;
	/**
	 * This is the tree selection last reported by the selection listener. The action handlers read
	 * their target from it.
	 */
	private IStructuredSelection selection;
	private IRemoteConfiguration selectedDevice;

	private Composite parentComposite;

	// Category types: 0 = physic, 1 = virtual, 2 = network.
	private Category[] categories = new Category[3];
	private Category virtualCategory = new Category(AbstractAndroidDevice.VIRTUAL_ANDROID_DEVICE);
	private Category physicCategory = new Category(AbstractAndroidDevice.PHYSIC_ANDROID_DEVICE);
	private Category networkCategory = new Category(AbstractAndroidDevice.NETWORK_ANDROID_DEVICE);

	private SdkManager mSdkManager;
	private AvdManager mAvdManager;
	private ILogger mSdkLog;
	
	private Timer remoteConfigurationChangedTimer;
	private IPartListener2 partListener;

	/**
	 * Class constructor.
	 */
	public DeviceManagerView() {
		// Network devices are followed whether or not the SDK path is usable.
		AndroidPlugin.getRemoteManager().addRemoteConfigurationListener(this);
		// If the SDK path is not usable, mAvdManager stays null. createVirtualDevice and fillList
		// check for that.
		try {
			mSdkLog = this;
			mSdkManager = SdkManager.createManager(AndroidPlugin.getAndroidSDKPath(), mSdkLog);
			mAvdManager = AvdManager.getInstance(mSdkManager.getLocalSdk(), mSdkLog);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.part.ViewPart#init(org.eclipse.ui.IViewSite)
	 */
	@Override
	public void init(IViewSite site) throws PartInitException {
		super.init(site);

		// add listener to watch when the view is activated
		site.getPage().addPartListener(partListener = new IPartListener2(){
				@Override
				public void partInputChanged(IWorkbenchPartReference partRef) {
				}
				@Override
				public void partVisible(IWorkbenchPartReference partRef) {
				}
				@Override
				public void partHidden(IWorkbenchPartReference partRef) {
				}
				@Override
				public void partOpened(IWorkbenchPartReference partRef) {
				}
				@Override
				public void partDeactivated(IWorkbenchPartReference partRef) {
				}
				@Override
				public void partClosed(IWorkbenchPartReference partRef) {
				}
				@Override
				public void partBroughtToTop(IWorkbenchPartReference partRef) {
				}
				@Override
				public void partActivated(IWorkbenchPartReference partRef) {
					// The listener is registered on the whole page, so activations of other parts
					// are ignored.
					if (!partRef.getId().equals(VIEW_ID)) {
						return;
					}

					// The managers are recreated on every activation so that a changed SDK path is
					// used. If creation throws, whichever manager was not yet replaced keeps its
					// previous value.
					try {
						mSdkManager = SdkManager.createManager(AndroidPlugin.getAndroidSDKPath(), DeviceManagerView.this);
						mAvdManager = AvdManager.getInstance(mSdkManager.getLocalSdk(), mSdkLog);
					} catch (Exception e) {
					}
					
					// view was opened
					fillList();
					// This must follow fillList, because fillList rebuilds the lists and loses the
					// running state that this call restores.
					checkOnlineDevices();
					refreshList();
				}
		});
	}

	/**
	 * Fills the lists of devices with the information of the existing devices.
	 */
	private void fillList() {

		// All three lists are rebuilt from scratch. Running flags of physic and network devices
		// are only restored by a following checkOnlineDevices.
		physicCategory.clearList();
		virtualCategory.clearList();
		networkCategory.clearList();
		
		IRemoteConfiguration[] networkDevices = AndroidPlugin.getAllRemoteConfigurations(AndroidPlugin.DIGI_ANDROID_REMOTE_CONFIGURATION_ID);
		for (IRemoteConfiguration networkDevice : networkDevices) {
			try {				
				String ipAddress = networkDevice
				.getAttribute(IAndroidRemoteConfigurationConstants.ATTR_IP_ADDRESS, IAndroidRemoteConfigurationConstants.IP_ADDRESS_DEFAULT);
				// Without a port attribute, 5555 is used. A non-numeric port skips only that
				// configuration.
				int port = Integer.parseInt(networkDevice.getAttribute(
						IAndroidRemoteConfigurationConstants.ATTR_IP_PORT, IAndroidRemoteConfigurationConstants.IP_PORT_DEFAULT));

				String name = networkDevice.getName();

				networkCategory.addDevice(new NetworkAndroidDevice(name, ipAddress, port, networkDevice));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}

		// Without an AVD manager, for example when the SDK path is invalid, the virtual category
		// stays empty.
		if(mAvdManager != null){
			// Get a list of Android Virtual Devices
			AvdInfo [] list = mAvdManager.getAllAvds();
			// Fill the list
			for (AvdInfo avdInfo : list) {
				VirtualAndroidDevice virtDev = new VirtualAndroidDevice(avdInfo.getName());
				// The running state comes from the AVD status reported by the SDK.
				virtDev.setRunning(avdInfo.isRunning());
				virtDev.setApiLevel(avdInfo.getTargetHash());
				virtualCategory.addDevice(virtDev);
			}
		}

		refreshList();
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize it.
	 * @param parent the parent for the new control
	 */
	public void createPartControl(Composite parent) {
		// Create the parentComposite for the treeviewer.
		this.parentComposite = parent;
		Composite main = new Composite(parentComposite, SWT.NONE);
		main.setLayout(new GridLayout(1, false));
		main.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Creates the actions.
		makeActions();
		// Contribute actions to the View toolbar.
		contributeToActionBars();
		// Creates the device categories treeview.
		devicesTree = new TreeViewer(main, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		devicesTree.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));
		// Define the content and the label providers
		devicesTree.setContentProvider(new AndroidDevicesContentProvider());
		devicesTree.setLabelProvider(new AndroidDevicesLabelProvider());
		// Define the sorter for the devices tree
		devicesTree.setSorter(new DevicesSorter());

		createMenu(devicesTree.getTree());
		devicesTree.getTree().setMenu(popup);

		// Creates the treeview columns.
		TreeColumn column1 = new TreeColumn(devicesTree.getTree(), SWT.LEFT);
		column1.setText("Device name"); //$NON-NLS-1$
		column1.setWidth(150);
		TreeColumn column2 = new TreeColumn(devicesTree.getTree(), SWT.LEFT);
		column2.setText("Serial ID"); //$NON-NLS-1$
		column2.setWidth(150);
		TreeColumn column3 = new TreeColumn(devicesTree.getTree(), SWT.LEFT);
		column3.setText("Status"); //$NON-NLS-1$
		column3.setWidth(130);
		TreeColumn column4 = new TreeColumn(devicesTree.getTree(), SWT.LEFT);
		column4.setText("API Level"); //$NON-NLS-1$
		column4.setWidth(150);

		// The array index matches the category type. The array must be filled before fillList,
		// because refreshList uses it as the tree input.
		categories[0] = physicCategory;
		categories[1] = virtualCategory;
		categories[2] = networkCategory;

		devicesTree.getTree().setHeaderVisible(true);
		devicesTree.getTree().setLinesVisible(false);
		// This must come after the tree and categories are set up, because it refreshes the tree.
		fillList();

		// Add the listener for the selection of the tree.
		devicesTree.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
						selection = (IStructuredSelection) event.getSelection();

						// An empty selection has no first element, and every action is disabled.
						if (selection.getFirstElement() == null) {
							// Nothing is selected, so disable all actions/popups.
							selectedDevice = null;
							createAction.setEnabled(false);
							createPopup.setEnabled(false);
							removeAction.setEnabled(false);
							removePopup.setEnabled(false);
							editAction.setEnabled(false);
							editPopup.setEnabled(false);
							connectAction.setEnabled(false);
							connectPopup.setEnabled(false);
							disconnectAction.setEnabled(false);
							disconnectPopup.setEnabled(false);
							installAction.setEnabled(false);
							installPopup.setEnabled(false);
							screenshotAction.setEnabled(false);
							screenshotPopup.setEnabled(false);
						} else if (selection.getFirstElement() instanceof Category) {
							// Disable these actions.
							connectAction.setEnabled(false);
							connectPopup.setEnabled(false);
							disconnectAction.setEnabled(false);
							disconnectPopup.setEnabled(false);
							removeAction.setEnabled(false);
							removePopup.setEnabled(false);
							editAction.setEnabled(false);
							editPopup.setEnabled(false);
							installAction.setEnabled(false);
							installPopup.setEnabled(false);
							screenshotAction.setEnabled(false);
							screenshotPopup.setEnabled(false);

							// Check the category type. Only virtual and network 
							// can have a device created.
							if (((Category) selection.getFirstElement()).getType() == AbstractAndroidDevice.PHYSIC_ANDROID_DEVICE) {
								createAction.setEnabled(false);
								createAction.setText("Create physic device");
								createPopup.setEnabled(false);
								createPopup.setText("Create physic device");
							} else if (((Category) selection.getFirstElement()).getType() == AbstractAndroidDevice.VIRTUAL_ANDROID_DEVICE) {
								createAction.setEnabled(true);
								createAction.setText("Create virtual device");
								createPopup.setEnabled(true);
								createPopup.setText("Create virtual device");
							} else if (((Category) selection.getFirstElement()).getType() == AbstractAndroidDevice.NETWORK_ANDROID_DEVICE) {
								createAction.setEnabled(true);
								createAction.setText("Create network device");
								createPopup.setEnabled(true);
								createPopup.setText("Create network device");
							}
						}
						else if (selection.getFirstElement() instanceof AbstractAndroidDevice) {
							// Install and screenshot need a running device for every device kind.
							if (((AbstractAndroidDevice) selection.getFirstElement()).isRunning()) {
								installAction.setEnabled(true);
								installPopup.setEnabled(true);
								screenshotAction.setEnabled(true);
								screenshotPopup.setEnabled(true);
							} else {
								installAction.setEnabled(false);
								installPopup.setEnabled(false);
								screenshotAction.setEnabled(false);
								screenshotPopup.setEnabled(false);
							}
							
							// Physic devices only allow install and screenshot. The texts are
							// reset so labels left from a virtual device are not shown.
							if (selection.getFirstElement() instanceof PhysicAndroidDevice) {
								// Disable these actions.
								createAction.setEnabled(false);
								createAction.setText("Create physic device");
								createPopup.setEnabled(false);
								createPopup.setText("Create physic device");
								connectAction.setEnabled(false);
								connectPopup.setEnabled(false);
								disconnectAction.setEnabled(false);
								disconnectPopup.setEnabled(false);
								removeAction.setEnabled(false);
								removePopup.setEnabled(false);
								editAction.setEnabled(false);
								editPopup.setEnabled(false);

								connectAction.setText("Connect device");
								connectPopup.setText("Connect device");
								disconnectAction.setText("Disconnect device");
								disconnectPopup.setText("Disconnect device");
							}
							else {
								createAction.setEnabled(true);
								createPopup.setEnabled(true);
								removeAction.setEnabled(true);
								removePopup.setEnabled(true);
								editAction.setEnabled(true);
								editPopup.setEnabled(true);
								if (((AbstractAndroidDevice) selection
										.getFirstElement()).isRunning()) {
									connectAction.setEnabled(false);
									connectPopup.setEnabled(false);
									disconnectAction.setEnabled(true);
									disconnectPopup.setEnabled(true);
								} else {
									connectAction.setEnabled(true);
									connectPopup.setEnabled(true);
									disconnectAction.setEnabled(false);
									disconnectPopup.setEnabled(false);
								}
							}

							// selectedDevice is only updated for network devices and cleared on an
							// empty selection. Other selections keep the previous value.
							if (selection.getFirstElement() instanceof NetworkAndroidDevice) {
								selectedDevice = ((NetworkAndroidDevice) selection.getFirstElement()).getIRemoteConfiguration();
								createAction.setText("Create network device");
								createPopup.setText("Create network device");
								connectAction.setText("Connect device");
								connectPopup.setText("Connect device");
								disconnectAction.setText("Disconnect device");
								disconnectPopup.setText("Disconnect device");
							}
							else if (selection.getFirstElement() instanceof VirtualAndroidDevice) {
								createAction.setText("Create virtual device");
								createPopup.setText("Create virtual device");
								connectAction.setText("Launch virtual device");
								connectPopup.setText("Launch virtual device");
								disconnectAction.setText("Stop virtual device");
								disconnectPopup.setText("Stop virtual device");
							}
						}
					}
				});

		// Add the listener for the doubleclick on a device in the tree.
		devicesTree.addDoubleClickListener(new IDoubleClickListener() {
					@Override
					public void doubleClick(DoubleClickEvent event) {
						// The stored selection comes from the selection listener. Double-click
						// opens the editor only for a device row, not for a category.
						if (selection.getFirstElement() == null) return;
						if (selection.getFirstElement() instanceof AbstractAndroidDevice)
							handleEditPressed();
					}
		});

		// Add the listener for the change on devices.
		AndroidDebugBridge.addDeviceChangeListener(this);
	}

	/**
	 * Creates the actions for the main menu and for the popup menu.
	 */
	private void makeActions() {
		createCreateAction();
		createRemoveAction();
		createEditAction();
		createConnectAction();
		createDisconnectAction();
		createInstallAction();
		createScreenshotAction();
		createHelpAction();
	}
	
	/**
	 * Creates the 'create device' action.
	 */
	private void createCreateAction() {
		createAction = new Action() {
			@Override
			public void run() {
				handleCreatePressed();
			}
		};
		createAction.setEnabled(false);
		createAction.setText("Create Device");
		createAction.setImageDescriptor(AndroidUIImages
		.getImageDescriptor(AndroidUIImages.IMG_ETOOL_NEW_CONFIG));
	}

	/**
	 * Creates the 'remove device' action.
	 */
	private void createRemoveAction() {
		removeAction = new Action() {
			@Override
			public void run() {
				handleRemovePressed();
			}
		};
		removeAction.setEnabled(false);
		removeAction.setText("Remove Device");
		removeAction.setImageDescriptor(AndroidUIImages
		.getImageDescriptor(AndroidUIImages.IMG_ETOOL_REMOVE_CONFIG));
	}

	/**
	 * Creates the 'edit device' action.
	 */
	private void createEditAction() {
		editAction = new Action() {
			@Override
			public void run() {
				handleEditPressed();
			}
		};
		editAction.setEnabled(false);
		editAction.setText("Edit Device");
		editAction.setImageDescriptor(AndroidUIImages
		.getImageDescriptor(AndroidUIImages.IMG_ETOOL_COPY_EDIT_CONFIG));
	}

	/**
	 * Creates the 'connect device' action.
	 */
	private void createConnectAction() {
		connectAction = new Action() {
			@Override
			public void run() {
				handleConnectPressed();
			}
		};
		connectAction.setEnabled(false);
		connectAction.setText("Connect Device");
		connectAction.setImageDescriptor(AndroidUIImages
		.getImageDescriptor(AndroidUIImages.IMG_OBJ_GREEN_BALL));
	}

	/**
	 * Creates the 'disconnect device' action.
	 */
	private void createDisconnectAction() {
		disconnectAction = new Action() {
			@Override
			public void run() {
				handleDisconnectPressed();
			}
		};
		disconnectAction.setEnabled(false);
		disconnectAction.setText("Disconnect Device");
		disconnectAction.setImageDescriptor(AndroidUIImages
		.getImageDescriptor(AndroidUIImages.IMG_OBJ_RED_BALL));
	}

	/**
	 * Creates the 'install application' action.
	 */
	private void createInstallAction() {
		installAction = new Action() {
			@Override
			public void run() {
				handleInstallPressed();
			}
		};
		installAction.setEnabled(false);
		installAction.setText("Install App");
		installAction.setImageDescriptor(AndroidUIImages
		.getImageDescriptor(AndroidUIImages.IMG_OBJ_INSTALL_ICON));
	}

	/**
	 * Creates the 'take a screenshot' action.
	 */
	private void createScreenshotAction() {
		screenshotAction = new Action() {
			@Override
			public void run() {
				handleScreenshotPressed();
			}
		};
		screenshotAction.setEnabled(false);
		screenshotAction.setText("Take a screenshot of the device");
		screenshotAction.setImageDescriptor(AndroidUIImages
		.getImageDescriptor(AndroidUIImages.IMG_OBJ_SCREENSHOT));
	}
	
	/**
	 * Creates the 'show help' action.
	 */
	private void createHelpAction() {
		helpAction = new Action() {
			@Override
			public void run() {
				handleHelpPressed();
			}
		};
		helpAction.setEnabled(true);
		helpAction.setText("Devices view help");
		helpAction.setImageDescriptor(AndroidUIImages
		.getImageDescriptor(AndroidUIImages.IMG_OBJ_HELP_ICON));
	}

	/**
	 * Creates the content of the pop-up menu.
	 */
	private void createMenu(Control control) {
		popup = new Menu(control);
		createCreatePopup();
		createRemovePopup();
		createEditPopup();
		new MenuItem(popup, SWT.SEPARATOR);
		createConnectPopup();
		createDisconnectPopup();
		new MenuItem(popup, SWT.SEPARATOR);
		createInstallPopup();
		new MenuItem(popup, SWT.SEPARATOR);
		createScreenshotPopup();
	}

	/**
	 * Creates the 'create' pop-up menu item.
	 */
	private void createCreatePopup() {
		// No text is set here. The selection listener sets it before this item is ever enabled.
		createPopup = new MenuItem(popup, SWT.PUSH);
		createPopup.setImage(AndroidUIImages.getImage(AndroidUIImages.IMG_ETOOL_NEW_CONFIG));
		createPopup.setEnabled(false);
		createPopup.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				handleCreatePressed();
			}
		});
	}

	/**
	 * Creates the 'remove' pop-up menu item.
	 */
	private void createRemovePopup() {
		removePopup = new MenuItem(popup, SWT.PUSH);
		removePopup.setText("Remove device");
		removePopup.setImage(AndroidUIImages.getImage(AndroidUIImages.IMG_ETOOL_REMOVE_CONFIG));
		removePopup.setEnabled(false);
		removePopup.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				handleRemovePressed();
			}
		});
	}

	/**
	 * Creates the 'edit' pop-up menu item.
	 */
	private void createEditPopup() {
		editPopup = new MenuItem(popup, SWT.PUSH);
		editPopup.setText("Edit device");
		editPopup.setImage(AndroidUIImages
		.getImage(AndroidUIImages.IMG_ETOOL_COPY_EDIT_CONFIG));
		editPopup.setEnabled(false);
		editPopup.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				handleEditPressed();
			}
		});
	}

	/**
	 * Creates the 'connect' pop-up menu item.
	 */
	private void createConnectPopup() {
		connectPopup = new MenuItem(popup, SWT.PUSH);
		connectPopup.setText("Connect device");
		connectPopup.setImage(AndroidUIImages.getImage(AndroidUIImages.IMG_OBJ_GREEN_BALL));
		connectPopup.setEnabled(false);
		connectPopup.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				handleConnectPressed();
			}
		});
	}

	/**
	 * Creates the 'disconnect' pop-up menu item.
	 */
	private void createDisconnectPopup() {
		disconnectPopup = new MenuItem(popup, SWT.PUSH);
		disconnectPopup.setText("Disconnect device");
		disconnectPopup.setImage(AndroidUIImages.getImage(AndroidUIImages.IMG_OBJ_RED_BALL));
		disconnectPopup.setEnabled(false);
		disconnectPopup.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				handleDisconnectPressed();
			}
		});
	}

	/**
	 * Creates the 'install application' pop-up menu item.
	 */
	private void createInstallPopup() {
		installPopup = new MenuItem(popup, SWT.PUSH);
		installPopup.setText("Install app");
		installPopup.setImage(AndroidUIImages.getImage(AndroidUIImages.IMG_OBJ_INSTALL_ICON));
		installPopup.setEnabled(false);
		installPopup.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				handleInstallPressed();
			}
		});
	}

	/**
	 * Creates the 'take a screenshot' pop-up menu item.
	 */
	private void createScreenshotPopup() {
		screenshotPopup = new MenuItem(popup, SWT.PUSH);
		screenshotPopup.setText("Take Screenshot");
		screenshotPopup.setImage(AndroidUIImages.getImage(AndroidUIImages.IMG_OBJ_SCREENSHOT));
		screenshotPopup.setEnabled(false);
		screenshotPopup.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				handleScreenshotPressed();
			}
		});
	}

	/**
	 * Removes the selected virtual or network device after asking the user for
	 * confirmation. A running virtual device cannot be removed.
	 */
	private void handleRemovePressed() {
		if (selection.getFirstElement() instanceof VirtualAndroidDevice) {
			VirtualAndroidDevice virtDev = (VirtualAndroidDevice) selection.getFirstElement();
			// Null means no AVD with this name is known to the manager. The entry is then only
			// dropped from the tree.
			final AvdInfo avdInfo = mAvdManager.getAvd(virtDev.getName(), true);
			// The AVD no longer exists, so only remove it from the list.
			if (avdInfo == null) {
				virtualCategory.removeDevice(virtDev);
				fillList();
				checkOnlineDevices();
				return;
			}

			// Deletion is refused if either the AVD manager or the tree entry reports the device
			// as running.
			if (avdInfo.isRunning() || virtDev.isRunning()) {
				// asyncExec only posts the error dialog. The method returns at once without
				// deleting or refreshing.
				AndroidPlugin.getStandardDisplay().asyncExec(new Runnable() {
					@Override
					public void run() {
						Shell shell = AndroidPlugin.getStandardDisplay()
						.getActiveShell();
						MessageDialog
						.openError(
								shell,
								"Delete Android Virtual Device",
								"The Android Virtual Device '"
								+ avdInfo.getName()
								+ "' is currently running in an emulator and cannot be deleted.");
					}
				});
				return;
			} else {
				// A one-element array carries the answer out of the anonymous Runnable. syncExec
				// blocks until the question dialog closes, so result[0] is set before it is read.
				final boolean[] result = new boolean[1];
				AndroidPlugin
				.getStandardDisplay()
				.syncExec(
						new Runnable() {
							@Override
							public void run() {
								Shell shell = AndroidPlugin
								.getStandardDisplay()
								.getActiveShell();
								result[0] = MessageDialog
								.openQuestion(
										shell,
										"Delete Android Virtual Device",
										"Please confirm that you want to delete the Android Virtual Device named '"
										+ avdInfo
										.getName()
										+ "'. This operation cannot be reverted.");
							}
						});
				if (result[0]) {
					ILogger logger = mSdkLog;

					/*
					 * If the current logger is a message box logger, create a temp one
					 * to gather the errors and display them right away. Otherwise use
					 * the current one.
					 */
					if (logger == null || logger instanceof MessageBoxLog) {
						logger = new MessageBoxLog(
								String.format("Result of deleting AVD '%s':",
										avdInfo.getName()),
										AndroidPlugin
										.getStandardDisplay(),
										false /* logAsInfo */);
					}
					boolean success = mAvdManager.deleteAvd(avdInfo, logger);

					if (logger instanceof MessageBoxLog) {
						((MessageBoxLog) logger)
						.displayResult(success);
					}
				} else {
					return;
				}
			}
		} else if (selection.getFirstElement() instanceof NetworkAndroidDevice) {
			try {
				// Same pattern as the AVD case: syncExec waits for the user's answer before
				// result[0] is tested.
				final boolean[] result = new boolean[1];
				AndroidPlugin
				.getStandardDisplay()
				.syncExec(
						new Runnable() {
							@Override
							public void run() {
								Shell shell = AndroidPlugin
								.getStandardDisplay()
								.getActiveShell();
								result[0] = MessageDialog
								.openQuestion(
										shell,
										"Delete Android Network Device",
										"Please confirm that you want to delete the Android Network Device named '"
										+ ((AbstractAndroidDevice)selection.getFirstElement()).getName()
										+ "'. This operation cannot be reverted.");
							}
						});
				if (result[0]) {
					// selectedDevice is the remote configuration captured by the selection
					// listener when this network device was selected.
					selectedDevice.delete();
				} else {
					return;
				}
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		// The lists are rebuilt after a deletion, or after a non-virtual, non-network selection. A
		// declined confirmation returns before this.
		fillList();
		checkOnlineDevices();
	}

	/**
	 * Creates a new device of the same type as the selected object. If the 
	 * selected type is a category and it is not virtual nor network, or if
	 * a physic device is selected, the creation is not allowed.
	 */
	private void handleCreatePressed() {
		if (selection.getFirstElement() instanceof Category) {
			if (((Category) selection.getFirstElement()).getType() == AbstractAndroidDevice.VIRTUAL_ANDROID_DEVICE) {
				// Create virtual device.
				createVirtualDevice();
			} else if (((Category) selection.getFirstElement()).getType() == AbstractAndroidDevice.NETWORK_ANDROID_DEVICE) {
				// Create network device.
				createNetworkDevice();
			}
		} else if (selection.getFirstElement() instanceof AbstractAndroidDevice) {
			if (selection.getFirstElement() instanceof VirtualAndroidDevice) {
				// Create virtual device.
				createVirtualDevice();				
			} else if (selection.getFirstElement() instanceof NetworkAndroidDevice) {
				// Create network device.
				createNetworkDevice();
			}
		}
		// The lists are rebuilt so a device created by the dialog appears in the tree.
		fillList();
		checkOnlineDevices();
	}
	
	/**
	 * Creates a new virtual device.
	 */
	private void createVirtualDevice() {
		if (mAvdManager == null) {
			openAsyncDialog(true, "AVD Error",
			"Android SDK path is not correctly set. Please configure it" +
			"properly and try again.");
		} else {
			AvdCreationDialog dlg = new AvdCreationDialog(
					AndroidPlugin.getStandardDisplay().getActiveShell(),
					mAvdManager, 
					new ImageFactory(AndroidPlugin.getStandardDisplay()),
					mSdkLog, null);
			dlg.open();
		}
	}
	
	/**
	 * Creates a new network device.
	 */
	private void createNetworkDevice() {
		try {
			
			// Create a new remote configuration working copy
			IRemoteConfigurationType type = AndroidPlugin.getAndroidRemoteConfigType();
			// A unique name is derived from "New_configuration", so repeated creates do not clash
			// with existing configurations.
			final IRemoteConfigurationWorkingCopy wc = type.newInstance(null, 
					RemoteConfigurationPlugin.getDefault().getRemoteConfigurationManager().
					generateUniqueRemoteConfigurationNameFrom("New_configuration"));
	   
			// Initialize the tabs with the defaults and open the dialog for the new configuration
	    IRemoteConfigurationTabGroup tabGroup = wc.getType().getTabGroup();
	    IRemoteConfigurationDialog dialog = RemoteTargetsConfigurationDialog.getCurrentlyVisibleRemoteConfigurationDialog();
	    tabGroup.createTabs(dialog);
	    IRemoteConfigurationTab[] tabs = tabGroup.getTabs();
	    for (int i = 0; i < tabs.length; i++) {
	        tabs[i].setRemoteConfigurationDialog(dialog);
	    }

	    tabGroup.setDefaults(wc);
	    tabGroup.dispose();
	    // The new configuration is saved before any dialog opens, so it exists even if the user
	    // closes the dialog without changes.
	    final IRemoteConfiguration newConfig = wc.doSave();	    
	    Runnable r = new Runnable() {
				@Override
				public void run() {
					RemoteTargetsConfigurationDialog dialog =
						(RemoteTargetsConfigurationDialog) RemoteTargetsConfigurationDialog.getCurrentlyVisibleRemoteConfigurationDialog();
					// When a configuration dialog is already visible, no second one is opened.
					if (dialog == null) {
						dialog = new RemoteTargetsConfigurationDialog(AndroidPlugin.getStandardDisplay().getActiveShell(),"Device Manager");
						dialog.setInitialSelection(new StructuredSelection(newConfig));
						dialog.open();
					}
				}
      };

      // BusyIndicator runs r on the calling thread and shows a busy cursor until it returns.
      BusyIndicator.showWhile(RemoteConfigurationPlugin.getStandardDisplay(),r);
    } catch (CoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Edits the configurations for a specific device.
	 */
	private void handleEditPressed() {
		if (selection.getFirstElement() instanceof VirtualAndroidDevice) {
			
			AvdInfo avdInfo = mAvdManager.getAvd(((VirtualAndroidDevice)selection.getFirstElement()).getName(), true);
			AvdCreationDialog dlg = new AvdCreationDialog(
					AndroidPlugin.getStandardDisplay().getActiveShell(),
					mAvdManager, 
					new ImageFactory(AndroidPlugin.getStandardDisplay()),
					mSdkLog, avdInfo);
			dlg.open();
		
		} else if (selection.getFirstElement() instanceof NetworkAndroidDevice) {
			Runnable r = new Runnable() {
				@Override
				public void run() {
					RemoteTargetsConfigurationDialog dialog =
						(RemoteTargetsConfigurationDialog) RemoteTargetsConfigurationDialog.getCurrentlyVisibleRemoteConfigurationDialog();
					if (dialog == null) {
						dialog = new RemoteTargetsConfigurationDialog(AndroidPlugin.getStandardDisplay().getActiveShell(),"Device Manager");
						dialog.setInitialSelection(new StructuredSelection(selectedDevice));
						dialog.open();
					}
				}
      };

      BusyIndicator.showWhile(RemoteConfigurationPlugin.getStandardDisplay(),r);
		}
		fillList();
		checkOnlineDevices();
	}

	/**
	 * Connects the selected device. A virtual device is launched in the emulator
	 * and a network device is connected to the debugging link.
	 */
	private void handleConnectPressed() {
		if (selection.getFirstElement() instanceof VirtualAndroidDevice) {
			final AvdInfo avdInfo = mAvdManager.getAvd(((VirtualAndroidDevice)selection.getFirstElement()).getName(), true);
			SettingsController settings = new SettingsController(this);
			final AvdStartDialog dialog = new AvdStartDialog(AndroidPlugin.getStandardDisplay().getActiveShell(), 
					avdInfo, AndroidPlugin.getAndroidSDKPath(), settings, mSdkLog);
			if (dialog.open() == Window.OK) {
				// The emulator executable is expected in the SDK tools folder under the configured
				// SDK path.
				String path = AndroidPlugin.getAndroidSDKPath() 
				+ File.separator + SdkConstants.OS_SDK_TOOLS_FOLDER + SdkConstants.FN_EMULATOR;
				final String avdName = avdInfo.getName();

				// Build the parameter list.
				ArrayList<String> list = new ArrayList<String>();
				list.add(path);
				list.add("-avd"); //$NON-NLS-1$
				list.add(avdName);
				if (dialog.hasWipeData()) {
					list.add("-wipe-data"); //$NON-NLS-1$
				}
				if (dialog.hasSnapshot()) {
					// The snapshot load and save flags are only considered when the dialog reports
					// snapshot support. Otherwise the emulator's own default applies.
					if (!dialog.hasSnapshotLaunch()) {
						list.add("-no-snapshot-load"); //$NON-NLS-1$
					}
					if (!dialog.hasSnapshotSave()) {
						list.add("-no-snapshot-save"); //$NON-NLS-1$
					}
				}

				float scale = dialog.getScale();
				if (scale != 0) {
					// Round to 2 decimals
					scale = Math.round(scale * 100.0f);
					scale /= 100.0f;

					list.add("-scale"); //$NON-NLS-1$

					// Locale.US keeps '.' as the decimal separator. Locales that use ',' would
					// produce "0,76".
					Formatter formatter = new Formatter(Locale.US);
					formatter.format("%.2f", scale); //$NON-NLS-1$
					list.add( formatter.toString());
					formatter.close();
				}

				// Passing an array keeps each element one argument, so an AVD name with
				// spaces is not split.
				final String command[] = list.toArray(new String[list.size()]);

				ProgressTask progress = new ProgressTask(AndroidPlugin.getStandardDisplay().getActiveShell(), 
				"Starting Android Emulator");
				progress.start(new ITask() {
					volatile ITaskMonitor mMonitor = null;
					public void run(ITaskMonitor monitor) {
						try {
							mMonitor = monitor;
							monitor.setDescription("Starting emulator for AVD '%1$s'", avdName); //$NON-NLS-1$
							monitor.log("Starting emulator for AVD '%1$s'", avdName); //$NON-NLS-1$
							// The bar advances 100 steps of 100 ms, about 10 seconds. This is
							// independent of the emulator, because start returns as soon as the
							// process is started. An interrupt only skips one step's wait.
							int n = 100;
							monitor.setProgressMax(n);
							// The emulator's output is discarded, so a full pipe never blocks it.
							new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
							for (int i = 0; i < n; i++) {
								try {
									Thread.sleep(100);
									monitor.incProgress(1);
								} catch (InterruptedException e) {
								}
							}
						}
						catch (Exception e) {
							monitor.logError("Failed to start emulator: %1$s", e.getMessage()); //$NON-NLS-1$
						} finally {
							mMonitor = null;
						}
					}
				});
			}
		} else if (selection.getFirstElement() instanceof NetworkAndroidDevice) {
			try {
				String ip = selectedDevice
				.getAttribute(IAndroidRemoteConfigurationConstants.ATTR_IP_ADDRESS, IAndroidRemoteConfigurationConstants.IP_ADDRESS_DEFAULT);
				String port = selectedDevice.getAttribute(
						IAndroidRemoteConfigurationConstants.ATTR_IP_PORT, IAndroidRemoteConfigurationConstants.IP_PORT_DEFAULT);
				// USE_DEFAULT_PORT defaults to true when the configuration does not set it.
				Boolean useDefaultPort = selectedDevice.getAttribute(
						IAndroidRemoteConfigurationConstants.ATTR_USE_DEFAULT_PORT, IAndroidRemoteConfigurationConstants.USE_DEFAULT_PORT_DEFAULT);
				this.runWithProgress(declareConnectDeviceRunnable(ip, port, useDefaultPort));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Disconnects the selected device.
	 */
	private void handleDisconnectPressed() {
		// Virtual devices are stopped on Windows with taskkill by window title, and elsewhere by
		// killing the emulator process.
		if (selection.getFirstElement() instanceof VirtualAndroidDevice) {
			String serialNumber = ((VirtualAndroidDevice)selection.getFirstElement()).getSerialNumber();
			String name = ((VirtualAndroidDevice)selection.getFirstElement()).getName();

			if (AndroidPlugin.isWindows()){
				// The emulator window title is built from the serial text after its first '-' plus
				// ":" and the AVD name. For example, "emulator-5554" and "Foo" give "5554:Foo". If
				// the serial has no '-', indexOf returns -1 and the whole serial is used.
				String title = serialNumber.substring(serialNumber.indexOf("-")+1) + ":" + name;
				// The quotes are part of the argument so that the filter expression with its
				// spaces stays one argument when the array is joined into a Windows command line.
				// "eq" requires the title to match exactly.
				String[] killProcessCommand = new String[]{"taskkill", "/F", "/FI", "\"WINDOWTITLE eq " + title +"\""};
				try {
					Runtime.getRuntime().exec(killProcessCommand);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// Sending SIGTERM signal to the emulator process.
				killEmulator(name);
			}

		} else if (selection.getFirstElement() instanceof NetworkAndroidDevice) {
			try {
				String ip = selectedDevice
				.getAttribute(IAndroidRemoteConfigurationConstants.ATTR_IP_ADDRESS, IAndroidRemoteConfigurationConstants.IP_ADDRESS_DEFAULT);

				String port = selectedDevice.getAttribute(
						IAndroidRemoteConfigurationConstants.ATTR_IP_PORT, IAndroidRemoteConfigurationConstants.IP_PORT_DEFAULT);

				Boolean useDefaultPort = selectedDevice.getAttribute(
						IAndroidRemoteConfigurationConstants.ATTR_USE_DEFAULT_PORT, IAndroidRemoteConfigurationConstants.USE_DEFAULT_PORT_DEFAULT);

				this.runWithProgress(declareDisconnectDeviceRunnable(ip, port, useDefaultPort));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Installs the selected application into the device.
	 */
	private void handleInstallPressed() {
		// The serial of a virtual device is only set while it runs. Install is enabled only for
		// running devices.
		String serialNumber = ((AbstractAndroidDevice)selection.getFirstElement()).getSerialNumber();

		FileDialog dialog = new FileDialog(AndroidPlugin.getStandardDisplay().getActiveShell());
		dialog.setText("Select apk file to install");
		dialog.setFilterExtensions(new String[] { "*.apk" });
		String apkFilePath = dialog.open();

		if (apkFilePath == null)
			return;

		runWithProgress(declareInstallRunnable(serialNumber, new File(apkFilePath)));
	}

	/**
	 * Takes a screenshot of the selected device. A window is opened and a new 
	 * screenshot can be performed or the current one can be saved to a file.
	 */
	private void handleScreenshotPressed() {

		AbstractAndroidDevice selected = (AbstractAndroidDevice) selection
		.getFirstElement();
		IDevice device = null;
		// No break is used, so when several devices match, the last one in the bridge's list is
		// used.
		for (IDevice dev : AndroidDebugBridge.getBridge().getDevices()) {
			if (dev.isEmulator()) {
				if (dev.getAvdName().equalsIgnoreCase(selected.getName())) {
					device = dev;
				}
			} else {
				if (dev.getSerialNumber().equalsIgnoreCase(
						selected.getSerialNumber())) {
					device = dev;
				}
			}
		}

		// No dialog opens when no adb device matches the selection.
		if (device == null)
			return;

		ScreenShotDialog dialog = new ScreenShotDialog(AndroidPlugin.getStandardDisplay().getActiveShell());
		dialog.open(device);
	}
	
	/**
	 * Launches the help system.
	 */
	private void handleHelpPressed() {
		PlatformUI.getWorkbench().getHelpSystem().displayHelpResource("/com.pelviza.android.doc/html/devices_viewer.html");
	}

	/**
	 * Creates the main menu.
	 */
	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalToolBar(bars.getToolBarManager());
	}

	/**
	 * Creates the content of the main menu.
	 */
	private void fillLocalToolBar(IToolBarManager manager) {
		manager.add(createAction);
		manager.add(removeAction);
		manager.add(editAction);
		manager.add(new Separator());
		manager.add(connectAction);
		manager.add(disconnectAction);
		manager.add(new Separator());
		manager.add(installAction);
		manager.add(new Separator());
		manager.add(screenshotAction);
		manager.add(new Separator());
		manager.add(helpAction);
	}

	@Override
	public void setFocus() {
	}

	@Override
	public void dispose() {
		// A closed view stops listening, so no event refreshes its disposed tree.
		AndroidDebugBridge.removeDeviceChangeListener(this);
		AndroidPlugin.getRemoteManager().removeRemoteConfigurationListener(this);
		getSite().getPage().removePartListener(partListener);
		super.dispose();
	}

	@Override
	public void deviceChanged(IDevice idev, int changeMask) {
		checkOnlineDevices();
	}

	@Override
	public void deviceConnected(IDevice idev) {
		checkOnlineDevices();
	}

	@Override
	public void deviceDisconnected(IDevice idev) {
		// Physic and network devices are told apart from emulators first, because only emulators
		// are looked up in the virtual category.
		if (!idev.isEmulator()) {
			boolean wasNetwork = false;
			for (AbstractAndroidDevice networkDevice : networkCategory.listDevices()) {
				String serialNumber = ((NetworkAndroidDevice)networkDevice).getIpAddress() 
				+ ":" + ((NetworkAndroidDevice)networkDevice).getPort();
				// Network devices are identified by the same "ip:port" serial used in
				// checkOnlineDevices.
				if (idev.getSerialNumber().equals(serialNumber)){
					wasNetwork = true;
					networkDevice.setRunning(false);
				}
			}
			if (!wasNetwork) {
				if (idev.getAvdName() == null) {
					for (AbstractAndroidDevice device : physicCategory.listDevices()) {
						if (device.getSerialNumber().equals(idev.getSerialNumber())) {
							physicCategory.getDevice(device.getName()).setRunning(false);
						}
					}
				} else {
					physicCategory.getDevice(idev.getAvdName()).setRunning(false);
				}
			}
		} else {
			if (idev.getAvdName() == null) {
				// The device does not have an AVD name, so search it by serial number.
				for (AbstractAndroidDevice device : virtualCategory.listDevices()) {
					if (device != null && device.getSerialNumber() != null && 
							device.getSerialNumber().equals(idev.getSerialNumber())) {
						virtualCategory.getDevice(device.getName()).setRunning(false);
						// The serial is cleared so that a later emulator reusing the same serial
						// is not matched to this AVD.
						virtualCategory.getDevice(device.getName()).setSerialNumber(null);
					}
				}
			} else {
				virtualCategory.getDevice(idev.getAvdName()).setRunning(false);
				virtualCategory.getDevice(idev.getAvdName()).setSerialNumber(null);
			}
		}
		refreshList();
	}

	/**
	 * Looks for online devices and marks them as connected. To do this it checks the 
	 * serial number for network and physic devices and the AVD name for virtual
	 * devices. Unknown physic and virtual devices are added to their lists.<br>
	 * When marking devices as connected, the list of devices is refreshed.
	 */
	private void checkOnlineDevices() {
		// Before adb is initialised there is no bridge. The method then returns without
		// refreshing.
		if (AndroidDebugBridge.getBridge() == null) {
			return;
		}
		for (IDevice dev : AndroidDebugBridge.getBridge().getDevices()) {
			if (!dev.isEmulator()) {
				// This prefers the Android release string, for example "4.4.2", and falls back to
				// the numeric SDK level when the release property is null. ddmlib reads the
				// properties only after it reports the device, so they are waited for here.
				String apiLevel = null;
				try {
					apiLevel = dev.getPropertyCacheOrSync("ro.build.version.release");
					if (apiLevel == null)
						apiLevel = dev.getPropertyCacheOrSync("ro.build.version.sdk");
				} catch (Exception e) {
					e.printStackTrace();
				}
				boolean wasNetwork = false;
				for (AbstractAndroidDevice networkDevice : networkCategory.listDevices()) {
					String serialNumber = ((NetworkAndroidDevice)networkDevice).getIpAddress() 
					+ ":" + ((NetworkAndroidDevice)networkDevice).getPort();
					// If the device is network, search it in the list and set it as online.
					if (dev.getSerialNumber().equals(serialNumber)){
						wasNetwork = true;
						networkDevice.setApiLevel(apiLevel);
						networkDevice.setRunning(true);
					}
				}
				// A serial shaped like "ip:port" that matches no configured network device is not
				// added as a physic device.
				if (!wasNetwork && !nameIsNetwork(dev.getSerialNumber())) {
					boolean found = false;
					for (AbstractAndroidDevice device : physicCategory.getDevices()) {
						// Physic devices are keyed by serial, because they are created with the
						// serial as their name.
						if (device.getName().equalsIgnoreCase(dev.getSerialNumber())) {
							device.setApiLevel(apiLevel);
							device.setRunning(dev.isOnline());
							found = true;
							break;
						}
					}
					if (!found) {
						// The serial is passed both as the name and as the serial number.
						PhysicAndroidDevice physDev = new PhysicAndroidDevice(dev.getSerialNumber(), dev.isOnline(), dev.getSerialNumber());
						physDev.setApiLevel(apiLevel);
						physicCategory.addDevice(physDev);
					}
				}
			} else {
				// Emulators are matched by AVD name, not by serial, because the serial changes
				// with each launch. ddmlib asks the emulator console for the AVD name only after it
				// reports the emulator, so until then the console is asked here.
				String avdName = dev.getAvdName();
				EmulatorConsole console = avdName == null ? EmulatorConsole.getConsole(dev) : null;
				if (console != null)
					avdName = console.getAvdName();
				VirtualAndroidDevice virtDev = new VirtualAndroidDevice(avdName, dev.isOnline(), dev.getSerialNumber());
				// The if/else below is the whole body of this unbraced if. Emulators that report
				// no AVD name are neither updated nor added. Adding a statement here without
				// braces would change what the null check guards.
				if (virtDev.getName() != null)
					// If the AVD is already in the list, update it; otherwise add it.
					if (virtualCategory.getDevice(virtDev.getName()) != null) {
					virtualCategory.getDevice(virtDev.getName()).setRunning(virtDev.isRunning());
					virtualCategory.getDevice(virtDev.getName()).setSerialNumber(virtDev.getSerialNumber());
					} else {
						virtualCategory.addDevice(virtDev);
					}
			}
		}
		refreshList();
	}

	/**
	 * Checks if a name is a network device (a serial number with format: xxx.xxx.xxx.xxx:xxxxx).
	 * If it is the name of a network device, ADB will show it as physic device.
	 * @param deviceName the name to check
	 * @return true if name has the format of a network device, false otherwise
	 */
	private boolean nameIsNetwork(String deviceName) {
		Pattern pattern = Pattern.compile(NETWORK_DEVICE_PATTERN);
		if (pattern.matcher(deviceName.trim()).matches()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Refreshes the device tree structure.
	 */
	private void refreshList() {
		// syncExec lets ddmlib and timer threads call this. They block until the tree is updated,
		// and on the display thread it runs directly.
		AndroidPlugin.getStandardDisplay().syncExec(new Runnable() {

			@Override
			public void run() {
				// Layout and redraw are suspended while the input is replaced and expanded. They
				// must be turned back on in the same run.
				devicesTree.getTree().setLayoutDeferred(true);
				devicesTree.getTree().setRedraw(false);
				devicesTree.setInput(categories);
				devicesTree.expandAll();
				devicesTree.getTree().setLayoutDeferred(false);
				devicesTree.getTree().setRedraw(true);
				devicesTree.refresh();
				// setInput replaces the tree contents. The last stored selection is reapplied so
				// the actions keep matching the selected item.
				devicesTree.setSelection(selection);
			}
		});
	}

	/**
	 * Runs the given operation with the workbench progress service.
	 * 
	 * @param op
	 *            to run
	 */
	private void runWithProgress(IRunnableWithProgress op) {
		try {
			// fork=true runs the operation off the UI thread, and cancelable=false hides the
			// cancel button. Any dialog shown from the operation therefore goes through
			// openAsyncDialog.
			PlatformUI.getWorkbench().getProgressService().run(true, false, op);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			openAsyncDialog(true, "Device Manager", "The operation failed:\n\n" + e.getCause());
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Declares an install application job.
	 * @param serialID the serial ID of the device
	 * @param apkFile the application to install
	 * @return the runnable with progress that reflects the user's required action (install)
	 */
	private IRunnableWithProgress declareInstallRunnable(
			final String serialID, final File apkFile) {

		return new IRunnableWithProgress() {
			@Override
			public void run(IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {
				monitor.beginTask("Installing " + apkFile.getName() + " ...",
						IProgressMonitor.UNKNOWN);
				String installResult = ADBTool.installApplication(
						serialID, apkFile);
				// The install counts as successful when ADBTool's output contains "success" in any
				// case, for example "Success".
				if (installResult.toLowerCase().contains("success")) {
					openAsyncDialog(false, "Successfull installation",
					"The application was successfuly installed.");
				} else {
					openAsyncDialog(true, "Installation failed",
							"Application install failed:\n\n" + installResult);
				}
				monitor.done();
			}
		};
	}

	/**
	 * Declares a connect device job.
	 * @param ip the IP address of the network device
	 * @param port the port of the network device
	 * @param useDefaultPort boolean indicating if the default port is used or not
	 * @return the runnable with progress that reflects the user's required action (connect)
	 */
	private IRunnableWithProgress declareConnectDeviceRunnable(
			final String ip, final String port, final boolean useDefaultPort) {

		return new IRunnableWithProgress() {
			@Override
			public void run(IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {
				monitor.beginTask("Connecting device ...",
						IProgressMonitor.UNKNOWN);
				boolean success = false;
				// When USE_DEFAULT_PORT is true, the stored port attribute is ignored and
				// ADBTool's single-argument connect is used.
				if (useDefaultPort) {
					success = ADBTool.connectDevice(ip);
				} else {
					success = ADBTool.connectDevice(ip,
							Integer.valueOf(port).intValue());
				}

				if (!success) {
					openAsyncDialog(true, "Error connecting device",
					"Could not connect device to debugging link.");
				}
				monitor.done();
			}
		};
	}

	/**
	 * Declares a disconnect device job.
	 * @param ip the IP address of the network device
	 * @param port the port of the network device
	 * @param useDefaultPort boolean indicating if the default port is used or not
	 * @return the runnable with progress that reflects the user's required action (disconnect)
	 */
	private IRunnableWithProgress declareDisconnectDeviceRunnable(
			final String ip, final String port, final boolean useDefaultPort) {

		return new IRunnableWithProgress() {
			@Override
			public void run(IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {
				monitor.beginTask("Disconnecting device ...",
						IProgressMonitor.UNKNOWN);
				boolean success = false;
				if (useDefaultPort) {
					success = ADBTool.disconnectDevice(ip);
				} else {
					success = ADBTool.disconnectDevice(ip,
							Integer.valueOf(port).intValue());
				}

				if (!success) {
					openAsyncDialog(true, "Error disconnecting device",
					"Could not disconnect device from debugging link.");
				}
				monitor.done();
			}
		};
	}

	/**
	 * Asynchronously opens a dialog with the title and the content specified.
	 * @param error boolean to indicate if the dialog is an error warning (true) 
	 * or an information message (false)
	 * @param title the title of the window
	 * @param message the message to display in the window
	 */
	private void openAsyncDialog(final boolean error, final String title,
			final String message) {
		// asyncExec returns before the dialog is shown. A forked progress
		// job can therefore call this without waiting for the user.
		AndroidPlugin.getStandardDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				if (error) {
					MessageDialog.openError(AndroidPlugin
							.getStandardDisplay().getActiveShell(), title,
							message);
				} else {
					MessageDialog.openInformation(AndroidPlugin
							.getStandardDisplay().getActiveShell(), title,
							message);
				}
			}
		});
	}
	
	/**
	 * Kills the Android emulator corresponding to that AVD name.
	 * 
	 * @param emulatorName to kill
	 * @return false if the emulator process was not found or the kill command
	 * exited with status 0, true otherwise
	 */
	private boolean killEmulator(String emulatorName) {
		// Finds the emulator process in the process list and sends it a SIGTERM signal.
		try {
			// "ps -aux" is only used on non-Windows hosts. The Windows path uses taskkill instead.
			Process ps = Runtime.getRuntime().exec(RUNNING_PROCESSES_COMMAND);
			BufferedReader reader = new BufferedReader(new InputStreamReader(ps.getInputStream()));
			String line = null;
			boolean foundLine = false;
			while ((line = reader.readLine()) != null) {
				// Only the first process line containing "-avd " plus the whole AVD name is used,
				// so "Foo" does not find the emulator of "Foo2". The search stops there, and that
				// line is what the PID pattern is applied to.
				if ((line + " ").contains("-avd " + emulatorName + " ")) {
					foundLine = true;
					break;
				}
			}
			// false means no emulator process for this AVD was found, so no signal is sent.
			if (!foundLine) {
				reader.close();
				return false;
			}
			reader.close();
			// Get the process ID of the emulator on <line>.
			Pattern processPattern = Pattern.compile(PROCESS_ID_PATTERN);
			Matcher matcher = processPattern.matcher(line);
			String processNumber;
			// Group 1 of PROCESS_ID_PATTERN is the second whitespace-separated column, the PID in
			// "ps -aux" output. For a line "user 4321 2.0 1.5 ... emulator -avd Foo" it yields
			// "4321". A line whose first column has characters outside letters, digits, '-' or '_'
			// does not match, and the method returns false without sending a signal.
			if (matcher.matches())
				processNumber = matcher.group(1);
			else
				return false;
			// Send the SIGTERM signal to <processNumber> PID.
			ps = Runtime.getRuntime().exec(KILL_COMMAND + processNumber);
			if (ps.waitFor() == 0)
				return false;
			return true;
		} catch (Exception err) {
			err.printStackTrace();
		}
		return false;
	}

	/**
	 * Additions and removals refresh immediately. Only changes are delayed by the timer.
	 */
	@Override
	public void remoteConfigurationAdded(IRemoteConfiguration configuration) {
		fillList();
		checkOnlineDevices();
		refreshList();
	}

	/**
	 * Delays the refresh with a timer so that several consecutive changes to
	 * remote configurations trigger a single refresh of the devices list.
	 */
	@Override
	public void remoteConfigurationChanged(IRemoteConfiguration configuration) {
		restartConfigurationChangedTimer();
	}

	@Override
	public void remoteConfigurationRemoved(IRemoteConfiguration configuration) {
		fillList();
		checkOnlineDevices();
		refreshList();
	}

	/**
	 * Restarts the remote configuration changed timer. Before launching it if it was
	 * running we purge it.
	 */
	private void restartConfigurationChangedTimer() {
		if (remoteConfigurationChangedTimer != null) {
			// A cancelled java.util.Timer cannot schedule further tasks, so a new Timer is created
			// each time instead of reusing this one.
			remoteConfigurationChangedTimer.cancel();
			remoteConfigurationChangedTimer.purge();
			remoteConfigurationChangedTimer = null;
		}

		remoteConfigurationChangedTimer = new Timer();
		// Each change restarts a 1500 ms delay, so only the last change in a burst triggers a
		// refresh. Changes at 0 s, 1.0 s and 2.0 s give a single refresh at about 3.5 s.
		remoteConfigurationChangedTimer.schedule(declareConfigurationChangedTimerTask(), 1500L);
	}

	/**
	 * Creates the remote configuration changed timer task.
	 * @return the timer task
	 */
	private TimerTask declareConfigurationChangedTimerTask() {

		return new TimerTask() {
			@Override
			public void run() {
				// TimerTask.run executes on the timer's own thread, so the tree work is posted to
				// the display thread.
				AndroidPlugin
				.getStandardDisplay()
				.asyncExec(
						new Runnable() {
							@Override
							public void run() {
								fillList();
								checkOnlineDevices();
								refreshList();
							}
						});
			}
		};
	}

	/*
	 * (non-Javadoc)
	 * @see com.android.utils.ILogger#error(java.lang.Throwable, java.lang.String, java.lang.Object[])
	 */
	@Override
	public void error(Throwable t, String errorFormat, Object... args) {
	}

	/*
	 * (non-Javadoc)
	 * @see com.android.utils.ILogger#info(java.lang.String,
	 * java.lang.Object[])
	 */
	@Override
	public void info(String msgFormat, Object... args) {
	}

	/*
	 * (non-Javadoc)
	 * @see com.android.utils.ILogger#verbose(java.lang.String,
	 * java.lang.Object[])
	 */
	@Override
	public void verbose(String msgFormat, Object... args) {
	}

	/*
	 * (non-Javadoc)
	 * @see com.android.utils.ILogger#warning(java.lang.String,
	 * java.lang.Object[])
	 */
	@Override
	public void warning(String warningFormat, Object... args) {
	}
}
