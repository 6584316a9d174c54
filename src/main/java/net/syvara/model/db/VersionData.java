/*
 * Describes one version of a view: the view id and view server it belongs to, its version number,
 * creation time, tag and sender. It is built all at once by the constructor and rendered as JSON
 * through Gson.
 */
package net.syvara.model.db;

import com.google.gson.Gson;

public class VersionData {
	
	private String view_id;
	private String view_server;
	/**
	 * The number and time are boxed Longs and may be null. creation_time is a plain Long here, not
	 * a Timestamp as in the other records.
	 */
	private Long version_number;
	private Long creation_time;
	private VersionTag tag;
	private String sender;
	
	
	public VersionData(String view_id,String view_server,Long version_number,Long creation_time,VersionTag tag,String sender){
		this.view_id=view_id;
		this.view_server=view_server;
		this.version_number=version_number;
		this.creation_time=creation_time;
		this.tag=tag;
		this.sender=sender;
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
	public Long getVersion_number() {
		return version_number;
	}
	public void setVersion_number(Long version_number) {
		this.version_number = version_number;
	}
	public Long getCreation_time() {
		return creation_time;
	}
	public void setCreation_time(Long creation_time) {
		this.creation_time = creation_time;
	}
	public VersionTag getTag() {
		return tag;
	}
	public void setTag(VersionTag tag) {
		this.tag = tag;
	}
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	
	/**
	 * Keys follow field names such as view_id and version_number. The tag appears as its constant
	 * name, for example TAGGED, and null fields are left out by default.
	 */
	public String toString(){
		return new Gson().toJson(this);
	}
	
	
	

}
