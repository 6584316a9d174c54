/*
 * Carries the view id and view server that name a view to refresh, and renders them as JSON
 * through Gson.
 */
package net.syvara.sdk.orchestrator.model;

import com.google.gson.Gson;

public class RefreshEvent {

	   String viewId;

	   String viewServer;
	   
	/**
	 * Both values are stored as given, with no check for null or empty strings.
	 */
	public RefreshEvent(String viewId, String viewServer) {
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
		return new Gson().toJson(this);
	}
	
}
