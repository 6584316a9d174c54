/*
 * Describes one view: its id and view server, owner, per-user permissions, creation time,
 * description, metadata string, encryption flag, client type, state and category. Apart from
 * getters and setters, its only behaviour is toString, which renders the object as JSON through
 * Gson.
 */
package net.syvara.model.generic;

import com.google.gson.Gson;

import java.util.HashSet;

import net.syvara.model.db.ClientType;
import net.syvara.model.db.ViewCategory;
import net.syvara.model.db.ViewState;

public class ViewObj {
	
	private String id =null;
	private UserBase owner;
	/**
	 * UserPermissionObj compares and hashes by user id only, so adding a second entry for an id
	 * already present leaves the first in place.
	 */
	private HashSet<UserPermissionObj> usersPermissionObj;
	/**
	 * Boxed Long and Boolean fields may be null, as they are after the two-argument constructor.
	 */
	private Long creation_time;
	private String view_server;
	private String description;
	private String metadata;
	private Boolean encrypted;
	private ClientType clientType;
	private ViewState state;
	private ViewCategory category;
	
	
	/**
	 * Refers to a view by its id and view server alone; every other field stays null.
	 */
	public ViewObj(String id, String view_server) {
		this.id = id;
		this.view_server = view_server;
	}

	/**
	 * Stores every argument as given; the permission set and other references are shared with the
	 * caller, not copied.
	 */
	public ViewObj(String id, UserBase owner, HashSet<UserPermissionObj> usersPermissionObj, Long creation_time,
			String view_server, String description, String metadata, Boolean encrypted, ClientType clientType,
			ViewState state, ViewCategory category) {
		super();
		this.id = id;
		this.owner = owner;
		this.usersPermissionObj = usersPermissionObj;
		this.creation_time = creation_time;
		this.view_server = view_server;
		this.description = description;
		this.metadata = metadata;
		this.encrypted = encrypted;
		this.clientType = clientType;
		this.state = state;
		this.category = category;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public UserBase getOwner() {
		return owner;
	}
	public void setOwner(UserBase owner) {
		this.owner = owner;
	}
	public HashSet<UserPermissionObj> getUsersPermissionObj() {
		return usersPermissionObj;
	}
	public void setUsersPermissionObj(HashSet<UserPermissionObj> usersPermissionObj) {
		this.usersPermissionObj = usersPermissionObj;
	}
	public Long getCreation_time() {
		return creation_time;
	}
	public void setCreation_time(Long creation_time) {
		this.creation_time = creation_time;
	}
	public String getView_server() {
		return view_server;
	}
	public void setView_server(String view_server) {
		this.view_server = view_server;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getMetadata() {
		return metadata;
	}
	public void setMetadata(String metadata) {
		this.metadata = metadata;
	}
	public Boolean getEncrypted() {
		return encrypted;
	}
	public void setEncrypted(Boolean encrypted) {
		this.encrypted = encrypted;
	}
	public ClientType getClientType() {
		return clientType;
	}
	public void setClientType(ClientType clientType) {
		this.clientType = clientType;
	}
	public ViewState getState() {
		return state;
	}
	public void setState(ViewState state) {
		this.state = state;
	}
	public ViewCategory getCategory() {
		return category;
	}
	public void setCategory(ViewCategory category) {
		this.category = category;
	}

	@Override
	public String toString() {
		// Gson walks nested objects too, writing each permission entry with its user and
		// permission fields; null fields, such as those left by the two-argument constructor, are
		// omitted.
		Gson gson = new Gson();
		String toJson = gson.toJson(this);
		return toJson;
	}
}
