/*
 * Holds a view object with two Long version numbers, a required version and a starting version.
 * The constructor sets all three and setters can replace them; toString renders the whole object
 * as JSON through Gson's field reflection.
 */
package net.syvara.model.history;

import com.google.gson.Gson;

import net.syvara.model.generic.ViewObj;

public class HistoryVersionRequest {
	
	ViewObj viewObj;
	Long requiredVersion;
	Long fromVersion;
	
	public HistoryVersionRequest(ViewObj viewObj, Long requiredVersion, Long fromVersion)	{
		this.viewObj = viewObj;
		this.requiredVersion = requiredVersion;
		this.fromVersion = fromVersion;
	}

	public ViewObj getViewObj() {
		return viewObj;
	}

	public void setViewObj(ViewObj viewObj) {
		this.viewObj = viewObj;
	}

	public Long getRequiredVersion() {
		return requiredVersion;
	}

	/**
	 * Writes the same field as setRequiredVersion, so either setter changes the required version.
	 */
	public void setVersionNumber(Long requiredVersion) {
		this.requiredVersion = requiredVersion;
	}

	public Long getFromVersion() {
		return fromVersion;
	}

	public void setFromVersion(Long fromVersion) {
		this.fromVersion = fromVersion;
	}

	public void setRequiredVersion(Long requiredVersion) {
		this.requiredVersion = requiredVersion;
	}
	
	public String toString() {
	    Gson gson = new Gson();
        return gson.toJson(this);  
	}
	
	
}
