/*
 * Carries the view id and view server of an imported view and renders them as JSON.
 */
package net.syvara.sdk.orchestrator.model;

import com.google.gson.Gson;

public class ImportEvent {

	   String viewId;

	   String viewServer;
	   
	public ImportEvent(String viewId, String viewServer) {
		this.viewId = viewId;
		this.viewServer = viewServer;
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

	@Override
	public String toString() {
		// Gson serializes the two fields under their own names and leaves out any that are null.
		return new Gson().toJson(this);
	}
	
}
