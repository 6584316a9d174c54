/*
 * Describes an update to a view: its id, the server holding it, whether it is encrypted, when it
 * happened and whether it is tagged. The constructor sets all five values and setters replace them
 * one at a time.
 */
package net.syvara.model.notification;

import com.google.gson.Gson;

import java.sql.Timestamp;

public class UpdateEvent {

	String viewId;
	String viewServer;
	Boolean encrypted;
	Timestamp ts;
	Boolean tagged;

	public UpdateEvent(String viewId, String viewServer, Boolean encrypted, Timestamp ts, Boolean tagged) {

		this.viewId = viewId;
		this.viewServer = viewServer;
		this.encrypted = encrypted;
		this.ts = ts;
		this.tagged = tagged;
	}

	public String getViewId() {
		return viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	public String getViewServer() {
		return viewServer;
	}

	public void setViewServer(String viewServer) {
		this.viewServer = viewServer;
	}

	public Boolean getEncrypted() {
		return encrypted;
	}

	public void setEncrypted(Boolean encrypted) {
		this.encrypted = encrypted;
	}

	public Timestamp getTs() {
		return ts;
	}

	public void setTs(Timestamp ts) {
		this.ts = ts;
	}

	public Boolean getTagged() {
		return tagged;
	}

	public void setTagged(Boolean tagged) {
		this.tagged = tagged;
	}
	
	/**
	 * Builds a new Gson for each call and serializes the fields directly; with default Gson
	 * settings, null fields are left out of the output.
	 */
	public String toString() {
	    Gson gson = new Gson();
        return gson.toJson(this);  
	}

}
