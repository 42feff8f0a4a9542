package com.pelviza.android.ethernet;

/**
 * Connection modes of the Ethernet interface.
 * @see EthernetConfiguration#setConnectionMode(EthernetConnectionMode)
 */
public enum EthernetConnectionMode {
	/** Configured manually with the IP address, gateway, network mask and DNS servers. */
	STATIC,
	/** Configured automatically by the DHCP server of the network. */
	DYNAMIC
}
