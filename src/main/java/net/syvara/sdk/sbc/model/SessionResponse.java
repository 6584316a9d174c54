package net.syvara.sdk.sbc.model;

/**
 * A new broker session: its id and the time it was opened.
 */
public class SessionResponse {

	private Long timestamp;
	private String session_id;

	public SessionResponse(Long timestamp, String session_id) {
		this.timestamp = timestamp;
		this.session_id = session_id;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public String getSession_id() {
		return session_id;
	}
}
