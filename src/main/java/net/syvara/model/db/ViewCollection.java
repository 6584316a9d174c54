/*
 * Links one view, identified by view id plus view server, to a collection id, with JSON output
 * through Gson.
 */
package net.syvara.model.db;

import com.google.gson.Gson;

public class ViewCollection {
	
	/**
	 * Each instance records a single view's membership in the collection named here.
	 */
	private String collectionId;
	private String viewId;
	private String viewServer;
	
	public ViewCollection(String collectionId, String viewId, String viewServer) {
		super();
		this.collectionId = collectionId;
		this.viewId = viewId;
		this.viewServer = viewServer;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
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
	

	public String toString(){
		return new Gson().toJson(this);
	}
	
}
