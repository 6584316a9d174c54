package net.syvara.sdk.sbc.model;

import com.google.gson.Gson;

/**
 * Subscribes a broker session to one kind of notification (a SubscriptionType code) for a view.
 */
public class SbcSubscription {

	private String sessionId;
	private int type;
	private String viewId;
	private String viewServer;

	public SbcSubscription(String sessionId, int type, String viewId, String viewServer) {
		this.sessionId = sessionId;
		this.type = type;
		this.viewId = viewId;
		this.viewServer = viewServer;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getViewId() {
		return viewId;
	}

	public String getViewServer() {
		return viewServer;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
