/*
 * Holds a view server's public hostname and internal hostname. Jackson builds the object through
 * the annotated constructor and skips any other JSON properties.
 */
package net.syvara.sdk.orchestrator.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ViewServer {

	private String hostname = null;
	private String internalHostname = null;
	
	
	/**
	 * If either property is absent from the JSON, Jackson passes null for that argument.
	 */
	public ViewServer(
			@JsonProperty("hostname") String hostname,
            @JsonProperty("internalHostname") String internalHostname
    ) {
		this.hostname=hostname;
		this.internalHostname=internalHostname;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getInternalHostname() {
		return internalHostname;
	}

	public void setInternalHostname(String internalHostname) {
		this.internalHostname = internalHostname;
	}
	
	
}
