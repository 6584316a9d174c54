package net.syvara.sdk.sbc.model;

/**
 * The notification broker the orchestrator hands out.
 */
public class Sbc {

	private String hostname;

	public Sbc(String hostname) {
		this.hostname = hostname;
	}

	public String getHostname() {
		return hostname;
	}
}
