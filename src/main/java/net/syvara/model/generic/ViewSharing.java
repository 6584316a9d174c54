/*
 * Links one sharing, given by sharing_id and sharing_view_server, to a user id and to a view given
 * by view_id and view_server; all five fields are plain strings.
 */
package net.syvara.model.generic;

import com.google.gson.Gson;

public class ViewSharing {   
	
	/**
	 * The fields are public as well as having getters and setters, so code can change them
	 * directly without going through the setters.
	 */
	public String  sharing_id = null;
	public String  sharing_view_server = null;
	
	public String user_id;
	public String view_id;
	public String view_server;
	
	public ViewSharing(String sharing_id, String sharing_view_server, String user_id, String view_id,
			String view_server) {
		super();
		this.sharing_id = sharing_id;
		this.sharing_view_server = sharing_view_server;
		this.user_id = user_id;
		this.view_id = view_id;
		this.view_server = view_server;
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

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getView_id() {
		return view_id;
	}

	public void setView_id(String view_id) {
		this.view_id = view_id;
	}

	public String getView_server() {
		return view_server;
	}

	public void setView_server(String view_server) {
		this.view_server = view_server;
	}

	

	@Override
	public String toString() {
		// Gson reads the fields, so the JSON keys are the field names, e.g. "view_id", and null
		// values are left out.
		Gson gson = new Gson();
		String toJson = gson.toJson(this);
		return toJson;
	}

}
