/*
 * Records a user's subscription to a view, identified by view id and view server, together with a
 * start time, and renders it as JSON through Gson.
 */
package net.syvara.model.db;

import com.google.gson.Gson;

import java.sql.Timestamp;

public class ViewSubscription {

	/**
	 * Stored as view_id but reached through getId and setId. The constructor's id argument lands
	 * here, and Gson writes it under the key view_id.
	 */
	private String view_id;
	private String view_server;
	private String user_id;
	private Timestamp start_time;
	
	/**
	 * The constructor assigns through the setters, so any logic later added to them also runs at
	 * construction.
	 */
	public ViewSubscription(String id,String view_server,String user_id,Timestamp start_time){
		this.setId(id);
		this.setView_server(view_server);
		this.setUser_id(user_id);
		this.setStart_time(start_time);
	}

	public String getId() {
		return view_id;
	}

	public void setId(String id) {
		this.view_id = id;
	}

	public String getView_server() {
		return view_server;
	}

	public void setView_server(String view_server) {
		this.view_server = view_server;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public Timestamp getStart_time() {
		return start_time;
	}

	public void setStart_time(Timestamp start_time) {
		this.start_time = start_time;
	}
	

	public String toString(){
		return new Gson().toJson(this);
	}

}
