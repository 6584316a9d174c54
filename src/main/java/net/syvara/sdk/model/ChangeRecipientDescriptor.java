/*
 * Holds the outcome of adding or removing view recipients: the view's id and server, an SDK status
 * code, and a list of message strings. Every field is stored as given, with no checks, so any of
 * them may be null.
 */
package net.syvara.sdk.model;

import java.util.LinkedList;

import net.syvara.sdk.StatusCode;

/**
 * This class defines the result of  addViewRecipient/delViewRecipient method.
 *
 */
public class ChangeRecipientDescriptor {

	private String viewId;
	private String viewServer;
	private StatusCode statusCode;
	
	
	/**
	 * Holds the caller's own list, so later changes to that list show through getMessage.
	 */
	private LinkedList<String>  message;

	public ChangeRecipientDescriptor(String viewId, String viewServer, StatusCode statusCode,
			LinkedList<String> message) {
		super();
		this.viewId = viewId;
		this.viewServer = viewServer;
		this.statusCode = statusCode;
		this.message = message;
	}

	public String getViewId() {
		return viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	public String getViewServer() {
		return viewServer;
	}

	public void setViewServer(String viewServer) {
		this.viewServer = viewServer;
	}

	public StatusCode getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}

	public LinkedList<String> getMessage() {
		return message;
	}

	public void setMessage(LinkedList<String> message) {
		this.message = message;
	}

}
