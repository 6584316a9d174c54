/*
 * Carries the attributes of a new view: id, owner, description, a set of user permissions, server,
 * add-in flag, metadata, encryption flag, sharing settings and a timestamp. Client type, state and
 * category are kept as raw int codes and converted on read, each getter passing its code to the
 * lookup of ClientType, ViewState or ViewCategory. All values come in through the one constructor
 * and can be replaced by setters; toString emits Gson JSON.
 */
package net.syvara.model.notification;

import com.google.gson.Gson;

import java.sql.Timestamp;
import java.util.HashSet;

import net.syvara.model.db.ClientType;
import net.syvara.model.db.ViewCategory;
import net.syvara.model.db.ViewState;
import net.syvara.model.generic.UserPermissionWs;
import net.syvara.model.generic.ViewSharing;

public class OrchestratorNewViewRequest {
	private String id = null;
	private String description = null;
	private String owner = null;
	private HashSet<UserPermissionWs> usersPermission;
	private String viewServer = null;
	private Boolean fromAddin;
	/**
	 * Stored as an int code, like state and category. Their setters take the int, but their
	 * getters return the looked-up enum, so the set and get types differ.
	 */
	private int clientType;
	private String metadata;
	private Boolean encrypted;
	private int state;
	private int category;
	private ViewSharing viewSharing;
	private Timestamp ts;
	
	public ViewSharing getViewSharing() {
		return viewSharing;
	}

	public void setViewSharing(ViewSharing viewSharing) {
		this.viewSharing = viewSharing;
	}

	public HashSet<UserPermissionWs> getUsersPermission() {
		return usersPermission;
	}

	public void setUsersPermission(HashSet<UserPermissionWs> usersPermission) {
		this.usersPermission = usersPermission;
	}
	

	/**
	 * The parameter order puts owner before description, unlike the field order. Both are Strings,
	 * so passing them the other way round swaps the two values without any error.
	 */
	public OrchestratorNewViewRequest (String id, 
			String owner,
			String description,
			HashSet<UserPermissionWs> usersPermission, 
			String viewServer,
			Boolean fromAddin, 
			int clientType,
			String metadata,
			Boolean encrypted,
			int state,
			int category,
			ViewSharing viewSharing,
			Timestamp ts)  {
		this.setId(id);
		this.setOwner(owner);
		this.setDescription(description);
		this.setUsersPermission(usersPermission);
		this.setViewServer(viewServer);
		this.setFromAddin(fromAddin);
		this.clientType = clientType;
		this.setMetadata(metadata);
		this.setEncrypted(encrypted);
		this.setState(state);
		this.setCategory(category);
		this.setViewSharing(viewSharing);
		this.setTs(ts);
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public String getViewServer() {
		return viewServer;
	}
	public void setViewServer(String viewServer) {
		this.viewServer = viewServer;
	}

	public Boolean getFromAddin() {
		return fromAddin;
	}

	public void setFromAddin(Boolean fromAddin) {
		this.fromAddin = fromAddin;
	}

	public ClientType getClientType() {
		return ClientType.lookup(clientType);
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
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

	public ViewState getState() {
		return ViewState.lookup(state);
	}

	public void setState(int state) {
		this.state = state;
	}

	public ViewCategory getCategory() {
		return ViewCategory.lookup(category);
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public Timestamp getTs() {
		return ts;
	}

	public void setTs(Timestamp ts) {
		this.ts = ts;
	}
	
	/**
	 * Gson reads fields, not getters, so the JSON holds the int codes for client type, state and
	 * category rather than enum names.
	 */
	public String toString() {
	    Gson gson = new Gson();
        return gson.toJson(this);  
	}

}
