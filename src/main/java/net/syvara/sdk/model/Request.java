/*
 * Describes a request by its action, requester, target id and view server, all kept as plain
 * strings.
 */
package net.syvara.sdk.model;

public class Request {
	public String action;
	public String requester;
	public String id;
	public String viewServer;

	public Request(String action, String requester, String id, String viewServer) {
		this.action = action;
		this.requester = requester;
		this.id = id;
		this.viewServer = viewServer;
	}

	
}
