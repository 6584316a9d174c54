/*
 * Holds license parameters as a list of configuration entries plus valid and missing flags, and
 * renders itself as JSON through Gson.
 */
package net.syvara.model.license;

import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

import net.syvara.model.generic.ConfigurationEntry;

public class License {
	
	List<ConfigurationEntry> licenseParams;
	Boolean isValid = null;
	Boolean isMissing = null;
	
	/**
	 * A new license starts empty, invalid and missing, so both flags are non-null until a setter
	 * passes null; the getter hands back this same mutable list.
	 */
	public License() {
		licenseParams = new LinkedList <ConfigurationEntry> ();
		isValid = false;
		isMissing = true;
	}

	public Boolean getIsMissing() {
		return isMissing;
	}

	public void setIsMissing(Boolean isMissing) {
		this.isMissing = isMissing;
	}

	public List<ConfigurationEntry> getLicenseParams() {
		return licenseParams;
	}

	public void setLicenseParams(List<ConfigurationEntry> licenseParams) {
		this.licenseParams = licenseParams;
	}

	public Boolean getIsValid() {
		return isValid;
	}

	public void setIsValid(Boolean isValid) {
		this.isValid = isValid;
	}
	
	public String toString() {
	    Gson gson = new Gson();
        return gson.toJson(this);  
	}
}
