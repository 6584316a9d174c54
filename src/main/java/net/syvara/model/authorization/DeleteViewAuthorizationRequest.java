/*
 * Carries a request to delete a view: who asks, the view id and its view server. The constructor
 * fixes the action name, and toString renders all four public fields as a JSON object through
 * Gson.
 */
package net.syvara.model.authorization;

import com.google.gson.Gson;

public class DeleteViewAuthorizationRequest implements IAuthorizationRequest {
	
	public String action;
	public String requester;
	public String id;
	public String viewServer;
	
	public DeleteViewAuthorizationRequest(String requester,String id,String viewServer) {
		// The action is set to delete_view here, but the public field and setAction can still
		// overwrite it later.
		this.action = "delete_view";
		this.requester = requester;
		this.id = id;
		this.viewServer = viewServer;
	}
	
	public String toString(){
		return new Gson().toJson(this);
	}
	
	@Override
	public String getAction() {
		return action;
	}
	public String getRequester() {
		return requester;
	}
	public void setRequester(String requester) {
		this.requester = requester;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getViewServer() {
		return viewServer;
	}
	public void setViewServer(String viewServer) {
		this.viewServer = viewServer;
	}
	
	public void setAction(String action) {
		this.action = action;
	}

}
