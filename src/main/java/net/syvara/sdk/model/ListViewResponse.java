package net.syvara.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.LinkedList;

import net.syvara.sdk.orchestrator.model.UserPermissionObj;

/**
 * Class for conversion json to java object in method getListView.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ListViewResponse {

	/** The id. */
	public String id;
	
	/** The view server. */
	public String view_server;
	
	/** The owner. */
	public OwnerValue owner;
	
	/** The metadata. */
	public String metadata;
	
	/** The encrypted. */
	public boolean encrypted;
	
	/** The description. */
	public String description;
	
	/** The creation time. */
	public long creation_time;
	
	/** The users permission obj. */
	public LinkedList<UserPermissionObj> usersPermissionObj;
	
	/**
	 * Instantiates a new list view response.
	 *
	 * @param id the id
	 * @param view_server the view server
	 * @param owner the owner
	 * @param metadata the metadata
	 * @param encrypted the encrypted
	 * @param creation_time the creation time
	 * @param description the description
	 * @param usersPermissionObj the users permission obj
	 */
	public ListViewResponse(
							String id,
							String view_server,
							OwnerValue owner,
							String metadata,
							boolean encrypted,
							long creation_time,
							String description,
							LinkedList<UserPermissionObj> usersPermissionObj
				
							) {
		
		// Parameter order differs from field order: creation_time comes before description.
		// Positional callers must follow the constructor, not the field list.
		this.id = id;
		this.view_server = view_server;
		this.owner = owner;
		this.metadata = metadata;
		this.encrypted = encrypted;
		// Snake_case public field names such as view_server and creation_time match the JSON keys
		// directly; unknown keys are ignored.
		this.creation_time = creation_time;
		this.description = description;
		this.usersPermissionObj = usersPermissionObj;
	}
}
