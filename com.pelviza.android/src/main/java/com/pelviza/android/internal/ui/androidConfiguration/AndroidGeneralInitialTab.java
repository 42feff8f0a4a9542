/*
 * Android variant of the shared initial tab that adds no behaviour of its own; both constructors
 * pass straight to GeneralInitialTab, the second forwarding the given configuration type.
 */
package com.pelviza.android.internal.ui.androidConfiguration;

import com.pelviza.workbench.remoteConfiguration.core.IRemoteConfigurationType;
import com.pelviza.workbench.remoteConfiguration.internal.ui.remoteConfigurations.GeneralInitialTab;

@SuppressWarnings("restriction")
public class AndroidGeneralInitialTab extends GeneralInitialTab {

	public AndroidGeneralInitialTab() {
		super();
	}

	public AndroidGeneralInitialTab(IRemoteConfigurationType fType) {
		super(fType);
	}

}
