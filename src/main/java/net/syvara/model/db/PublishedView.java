/*
 * Holds one published view: its id and view server, owner, description, comment, publication and
 * update times, client type, state, category, market id and three counters. The constructor copies
 * its arguments and fills a missing update time from the publication time. toString renders the
 * fields as JSON through Gson.
 */
package net.syvara.model.db;

import com.google.gson.Gson;

import java.sql.Timestamp;

public class PublishedView {

	private String id;
	/**
	 * The field is named viewServer, but getView_server/setView_server and
	 * getViewServer/setViewServer all read and write this same field.
	 */
	private String viewServer;
	private String owner_id;
	private String description;
	private String comment;
	private Timestamp publication_time;
	private ClientType client_type;
	private ViewState state;
	private ViewCategory category;
	private String market_id;
	private Timestamp last_update;
	/**
	 * The counters are boxed Integers stored as given, so any of them may be null.
	 */
	private Integer views;
	private Integer downloads;
	private Integer data_views;
	
	public PublishedView(String id, String view_server, String owner_id, String description, String comment,
			Timestamp publication_time, ClientType client_type, ViewState state, ViewCategory category,
			String market_id, Timestamp last_update, Integer views, Integer downloads, Integer data_views) {
		super();
		this.id = id;
		this.viewServer = view_server;
		this.owner_id = owner_id;
		this.description = description;
		this.comment = comment;
		this.publication_time = publication_time;
		this.client_type = client_type;
		this.state = state;
		this.category = category;
		this.market_id = market_id;
		// A null last_update takes publication_time instead. For example, a view published at time
		// T with no update gets last_update T. If both are null, last_update stays null.
		if (last_update == null)
			this.last_update = this.publication_time;
		else
			this.last_update = last_update;
		this.views = views;
		this.downloads = downloads;
		this.data_views = data_views;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Same value as getViewServer below.
	 */
	public String getView_server() {
		return viewServer;
	}
	public void setView_server(String view_server) {
		this.viewServer = view_server;
	}
	public String getOwner_id() {
		return owner_id;
	}
	public void setOwner_id(String owner_id) {
		this.owner_id = owner_id;
	}
	
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Timestamp getPublication_time() {
		return publication_time;
	}
	public void setPublication_time(Timestamp publication_time) {
		this.publication_time = publication_time;
	}
	public ClientType getClient_type() {
		return client_type;
	}
	public void setClient_type(ClientType client_type) {
		this.client_type = client_type;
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
	public String getMarket_id() {
		return market_id;
	}
	public void setMarket_id(String market_id) {
		this.market_id = market_id;
	}
	public Timestamp getLast_update() {
		return last_update;
	}
	public void setLast_update(Timestamp last_update) {
		this.last_update = last_update;
	}
	
	public String getViewServer() {
		return viewServer;
	}
	public void setViewServer(String viewServer) {
		this.viewServer = viewServer;
	}
	
	
	public Integer getViews() {
		return views;
	}
	public void setViews(Integer views) {
		this.views = views;
	}
	public Integer getDownloads() {
		return downloads;
	}
	public void setDownloads(Integer downloads) {
		this.downloads = downloads;
	}
	public Integer getData_views() {
		return data_views;
	}
	public void setData_views(Integer data_views) {
		this.data_views = data_views;
	}
	
	/**
	 * Gson uses field names as keys, such as viewServer and owner_id, not the getter names. It
	 * writes enums as their constant names and leaves null fields out by default.
	 */
	public String toString(){
		return new Gson().toJson(this);
	}
	
}
