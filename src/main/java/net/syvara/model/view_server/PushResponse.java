package net.syvara.model.view_server;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Response to a PushRequest: the view id, a status code and the next sequence number the view
 * server accepts. Unknown JSON properties are ignored.
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class PushResponse {

	private String viewId = null;
	private Integer statusCode = 0;
	private String message = null;
	private Long nextSeqNumAvailable = null;

	public PushResponse (@JsonProperty ("viewId") String viewId) {
		this.viewId = viewId;
	}

	public String getViewId() {
		return viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	public Integer getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
	}

	// Sets the status code from the SDK's own code.
	public void setStatusCodeEnum(net.syvara.sdk.StatusCode statusCode) {
		this.statusCode = statusCode.getValue();
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Long getNextSeqNumAvailable() {
		return nextSeqNumAvailable;
	}

	public void setNextSeqNumAvailable(Long nextSeqNumAvailable) {
		this.nextSeqNumAvailable = nextSeqNumAvailable;
	}

	// Returns null if serialization fails.
	public String toString() {
		ObjectMapper mapper = new ObjectMapper();
		try {
			return mapper.writeValueAsString(this);
		} catch (JsonProcessingException e) {
			return null;
		}
	}
}
