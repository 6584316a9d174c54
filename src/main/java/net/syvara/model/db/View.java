/*
 * Holds a view record: id and view server, owner, description, creation time, add-in flag, client
 * type, metadata as a Clob, encryption flag, state and category. Three constructors build it from
 * all columns, as a field copy of another View, or from just id, server, encryption and state.
 * toString renders it through Gson.
 */
package net.syvara.model.db;

import com.google.gson.Gson;

import java.sql.Clob;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.sql.rowset.serial.SerialClob;

public class View {
	
	private String id;
	private String viewServer;
	private String owner_id;
	private String description;
	private Timestamp creationTime;
	private Boolean fromAddin;
	private ClientType clientType;
	/**
	 * The full constructor wraps its metadata String into a SerialClob. Callers of setMetadata
	 * pass a Clob directly.
	 */
	private Clob metadata;
	private Boolean encrypted;
	private ViewState state;
	private ViewCategory category;
	
	public View(String viewId,String owner_id,String description,Timestamp creationTime,String viewServer, Boolean fromAddin, ClientType clientType, 
			String metadata, Boolean encrypted, ViewState state, ViewCategory category){
		this.id = viewId;
		this.viewServer = viewServer;
		this.owner_id = owner_id;
		this.description = description;
		this.creationTime=creationTime;
		this.fromAddin = fromAddin;
		this.clientType = clientType;
		// State defaults to PRIVATE and is replaced only when a non-null state is passed, so
		// passing null yields PRIVATE.
		this.state = ViewState.PRIVATE;
		if (state!=null)
			this.state = state;
		try {
			this.metadata = new SerialClob(metadata.toCharArray());
		} catch (SQLException e) {
			
		}
		setEncrypted(encrypted);
		this.category = category;
	}
	
	public View(View v){
		this.id = v.id;
		this.viewServer = v.viewServer;
		this.owner_id = v.owner_id;
		this.description = v.description;
		this.creationTime=v.creationTime;
		this.fromAddin = v.fromAddin;
		this.clientType = v.getClientType();
		// The copy shares the same Clob and Timestamp objects with v. A change made to their
		// contents through one View shows in the other.
		this.metadata = v.getMetadata();
		this.setEncrypted(v.getEncrypted());
		this.state = v.getState();
		this.category = v.getCategory();
	}
	
	/**
	 * Builds a partial View. The owner, description, creation time, add-in flag, client type,
	 * metadata and category stay null. State is taken as given, with no PRIVATE default.
	 */
	public View(String viewId,String viewServer,Boolean encrypted,ViewState state){
		this.id = viewId;
		this.viewServer = viewServer;
		this.setEncrypted(encrypted);
		this.state = state;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	

	/**
	 * The getter is named getCreation_time while the setter is setCreationTime. Both use the
	 * creationTime field.
	 */
	public Timestamp getCreation_time() {
		return creationTime;
	}

	public void setCreationTime(Timestamp creation_time) {
		this.creationTime = creation_time;
	}

	public String getViewServer() {
		return viewServer;
	}

	public void setViewServer(String view_server) {
		this.viewServer = view_server;
	}

	public String getOwnerId() {
		return owner_id;
	}

	public void setOwnerId(String owner_id) {
		this.owner_id = owner_id;
	}
	

	public ClientType getClientType() {
		return clientType;
	}

	public void setClientType(ClientType clientType) {
		this.clientType = clientType;
	}

	public Boolean getFromAddin() {
		return fromAddin;
	}

	public void setFromAddin(Boolean fromAddin) {
		this.fromAddin = fromAddin;
	}

	public Clob getMetadata() {
		return metadata;
	}

	public void setMetadata(Clob metadata) {
		this.metadata = metadata;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getEncrypted() {
		return encrypted;
	}

	public void setEncrypted(Boolean encrypted) {
		this.encrypted = encrypted;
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

	/**
	 * Keys follow field names, such as creationTime and owner_id.
	 */
	public String toString(){
		return new Gson().toJson(this);
	}
}
