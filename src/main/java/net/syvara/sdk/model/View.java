package net.syvara.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import net.syvara.model.generic.UserBase;

/**
 * Class for conversion json to java object in method getListView.
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class View {


	/** The id. */
	public String id;
	
	/** The view_server. */
	public String view_server;
	
	/** The owner. */
	public UserBase owner;
	
	/** The description. */
	public String description;


	/**
	 * Jackson builds this through the annotated constructor. Unknown properties are ignored, and
	 * missing ones arrive as null.
	 */
	public View(
							@JsonProperty ("id" ) String id,
							@JsonProperty ("view_server") String view_server,
							@JsonProperty ("owner") UserBase owner,
							@JsonProperty ("description") String description


	)
	{

		this.id = id;
		this.view_server = view_server;
		this.owner = owner;
		this.description = description;
	

	}
}
