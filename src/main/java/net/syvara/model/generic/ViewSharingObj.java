/*
 * Pairs a ViewSharing record with a UserBase object, as listed inside SharingObj, and renders both
 * as nested JSON through Gson.
 */
package net.syvara.model.generic;

import com.google.gson.Gson;

public class ViewSharingObj {
	
	/**
	 * Either reference may be null; Gson then omits it from toString's output.
	 */
	private ViewSharing viewSharing;
	private UserBase user;	
	
	
	public ViewSharingObj(ViewSharing viewSharing, UserBase user) {
		super();
		this.viewSharing = viewSharing;
		this.user = user;
	}

	public ViewSharing getViewSharing() {
		return viewSharing;
	}

	public void setViewSharing(ViewSharing viewSharing) {
		this.viewSharing = viewSharing;
	}

	public UserBase getUser() {
		return user;
	}

	public void setUser(UserBase user) {
		this.user = user;
	}
	
	@Override
	public String toString() {
		Gson gson = new Gson();
		String toJson = gson.toJson(this);
		return toJson;
	}

}
