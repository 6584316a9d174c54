/*
 * Carries a view update: the view id and server, whether the view is encrypted and tagged, and a
 * timestamp, with JSON output through Gson.
 */
package net.syvara.sdk.orchestrator.model;

import com.google.gson.Gson;

import java.sql.Timestamp;

public class UpdateEvent {

	   private String viewId;

	   private String viewServer;
	   
	   /**
	    * Stored as a boxed Boolean, so the constructor accepts null. However, isEncrypted and
	    * isTagged unbox their fields, and either one throws NullPointerException when its field
	    * holds null.
	    */
	   private Boolean encrypted;
	   
	   private Boolean tagged;
	   
	   private Timestamp ts;

					public UpdateEvent(String viewId, String viewServer, Boolean encrypted,
						Boolean tagged, Timestamp ts) {
		this.viewId = viewId;
		this.viewServer = viewServer;
		this.encrypted = encrypted;
		this.tagged = tagged;
		this.ts = ts;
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

	public boolean isEncrypted() {
		return encrypted;
	}

	/**
	 * Takes a primitive, so a value set here is never null.
	 */
	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}

	public boolean isTagged() {
		return tagged;
	}

	public void setTagged(boolean tagged) {
		this.tagged = tagged;
	}

	public Timestamp getTs() {
		return ts;
	}

	public void setTs(Timestamp ts) {
		this.ts = ts;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
	
}
