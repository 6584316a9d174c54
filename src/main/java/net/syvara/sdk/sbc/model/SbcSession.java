package net.syvara.sdk.sbc.model;

import com.google.gson.Gson;

/**
 * A broker session bound to a user, as registered with the orchestrator.
 */
public class SbcSession {

	private String hostname;
	private Long timestamp;
	private String sessionId;
	private String userId;

	public SbcSession(String hostname, Long timestamp, String sessionId, String userId) {
		this.hostname = hostname;
		this.timestamp = timestamp;
		this.sessionId = sessionId;
		this.userId = userId;
	}

	public String getSessionId() {
		return sessionId;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
