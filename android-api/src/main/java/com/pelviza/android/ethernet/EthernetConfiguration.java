package com.pelviza.android.ethernet;

/**
 * This class provides the configuration of the Ethernet interface to
 * perform a connection to the network.
 * <p>
 * It allows to set both static and dynamic configurations. Meaning that
 * it can be configured manually (introducing the required parameters) or
 * automatically (using the DHCP server).
 * <p>
 * To deal with a static configuration is needed to define at least the
 * IP address, the gateway and the network mask. If the DNS servers are
 * going to be used the definition of both parameters is also required.
 * <p>
 * If the dynamic configuration is preferred, this means that an existing
 * DHCP server is available in the network we want to connect to. This DHCP
 * server will provide all the needed information required for the connection.
 */
public class EthernetConfiguration {
	public EthernetConfiguration() {
		// Always throws, so no configuration object is built and none of the setters below can run
		// on an instance.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Configures the interface name.
	 * @param ifname The name of the interface to configure.
	 */
	public void setInterfaceName(java.lang.String ifname) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Returns the interface name.
	 * @return The interface name.
	 */
	public java.lang.String getInterfaceName() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Configures the IP address.
	 * @param ip The IP address.
	 */
	public void setIpAddress(java.net.InetAddress ip) {
		// The address is neither stored nor validated. An IPv4 address, an IPv6 address or null
		// all meet the same RuntimeException.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Returns the IP address.
	 * @return The IP address.
	 */
	public java.net.InetAddress getIpAddress() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Configures the gateway.
	 * @param gw The gateway.
	 */
	public void setGateway(java.net.InetAddress gw) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Returns the gateway.
	 * @return The gateway.
	 */
	public java.net.InetAddress getGateway() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Configures the network mask.
	 * @param netMask The network mask.
	 */
	public void setNetMask(java.net.InetAddress netMask) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Returns the network mask.
	 * @return The network mask.
	 */
	public java.net.InetAddress getNetMask() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Configures the DNS address 1.
	 * @param dns1 The DNS address 1.
	 */
	public void setDns1Addr(java.net.InetAddress dns1) {
		// Both DNS setters throw, so the documented rule that static DNS needs both addresses is
		// not checked.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Returns the DNS address 1.
	 * @return The DNS address 1.
	 */
	public java.net.InetAddress getDns1Addr() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Configures the DNS address 2.
	 * @param dns2 The DNS address 2.
	 */
	public void setDns2Addr(java.net.InetAddress dns2) {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Returns the DNS address 2.
	 * @return The DNS address 2.
	 */
	public java.net.InetAddress getDns2Addr() {
		throw new RuntimeException("Stub!");
	}

	/**
	 * Configures the connection mode.
	 * @param mode The connection mode {Static, Dynamic, etc.}.
	 */
	public void setConnectionMode(com.pelviza.android.ethernet.EthernetConnectionMode mode) {
		// The mode is not kept, so choosing a dynamic mode neither clears nor requires the static
		// address fields.
		throw new RuntimeException("Stub!");
	}

	/**
	 * Returns the connection mode.
	 * @return The connection mode {Static, Dynamic, etc.}.
	 */
	public com.pelviza.android.ethernet.EthernetConnectionMode getConnectionMode() {
		throw new RuntimeException("Stub!");
	}
}
