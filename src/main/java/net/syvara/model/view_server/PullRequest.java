/*
 * Asks a server for a view's files, giving the view id, the server, a list of optional filenames
 * and the client's sequence number. Jackson builds it through the annotated constructor and
 * ignores unknown properties. The no-argument constructor leaves every field null, so callers can
 * fill it through setters.
 */
package net.syvara.model.view_server;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

@JsonIgnoreProperties (ignoreUnknown = true)
public class PullRequest {
	private String id = null;
	private String viewServer = null;
	private List<String> optionalFilenameList = null;
	private Long clientSeqNum = null;
	
	public PullRequest () {
	}

	public PullRequest (@JsonProperty ("id") String id,
			@JsonProperty ("viewServer") String viewServer, 
			@JsonProperty ("optionalFilenameList") List<String> optionalFilenameList,
			@JsonProperty ("clientSeqNum") Long clientSeqNum) {
		this.id = id;
		this.viewServer = viewServer;
		this.optionalFilenameList = optionalFilenameList;
		this.clientSeqNum = clientSeqNum;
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

	public List<String> getOptionalFilenameList() {
		return optionalFilenameList;
	}

	public void setOptionalFilenameList(List<String> optionalFilenameList) {
		this.optionalFilenameList = optionalFilenameList;
	}

	public Long getClientSeqNum() {
		return clientSeqNum;
	}

	public void setClientSeqNum(Long clientSeqNum) {
		this.clientSeqNum = clientSeqNum;
	}

	// Jackson serializes through the getters. If that fails, the exception is swallowed and
	// toString returns null instead of text, so a caller that logs the request may print "null".
	public String toString() {
		ObjectMapper mapper = new ObjectMapper();
		try {
			return mapper.writeValueAsString(this);
		} catch (JsonProcessingException e) {
			return null;
		}	
	}
	
	
}
