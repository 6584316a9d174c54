package net.syvara.sdk.sbc.model;

import com.google.gson.Gson;

/**
 * A notification the broker delivers to a session, about one view.
 */
public class Message {

	private NotificationType notificationType;
	private String viewId;
	private String viewServer;

	public Message(NotificationType notificationType, String viewId, String viewServer) {
		this.notificationType = notificationType;
		this.viewId = viewId;
		this.viewServer = viewServer;
	}

	public NotificationType getNotificationType() {
		return notificationType;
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
