/*
 * Groups one sharing, identified by its id and view server, with its owner and a list of
 * ViewSharingObj entries, each pairing a ViewSharing record with a user; toString renders the
 * whole tree as JSON through Gson.
 */
package net.syvara.model.generic;

import com.google.gson.Gson;

import java.util.List;

public class SharingObj {
		
	private String sharing_id = null;
	private String sharing_view_server = null;
	private UserBase owner;
	/**
	 * The constructor and setter store the caller's list reference, so later changes to that list
	 * show here.
	 */
	private List<ViewSharingObj> sharingViewsObj=null;
	
	
	public SharingObj(String sharing_id, String sharing_view_server, UserBase owner,
			List<ViewSharingObj> sharingViewsObj) {
		super();
		this.sharing_id = sharing_id;
		this.sharing_view_server = sharing_view_server;
		this.owner = owner;
		this.sharingViewsObj = sharingViewsObj;
	}
	
	
	public String getSharing_id() {
		return sharing_id;
	}
	public void setSharing_id(String sharing_id) {
		this.sharing_id = sharing_id;
	}
	public String getSharing_view_server() {
		return sharing_view_server;
	}
	public void setSharing_view_server(String sharing_view_server) {
		this.sharing_view_server = sharing_view_server;
	}
	
	public UserBase getOwner() {
		return owner;
	}
	public void setOwner(UserBase owner) {
		this.owner = owner;
	}
	
	public List<ViewSharingObj> getSharingViewsObj() {
		return sharingViewsObj;
	}
	public void setSharingViewsObj(List<ViewSharingObj> sharingViewsObj) {
		this.sharingViewsObj = sharingViewsObj;
	}
	
	@Override
	public String toString() {
		Gson gson = new Gson();
		String toJson = gson.toJson(this);
		return toJson;
	}

}
