/*
 * Answers a pull with the view id, a main list and an optional list of FileBlob entries, a
 * sequence number, authentication and authorization results, a status code and a message. Jackson
 * creates it through the six-argument annotated constructor and then fills statusCode and message
 * through their setters. The four-argument constructor builds a reply in code and leaves both auth
 * results null.
 */
package net.syvara.model.view_server;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import net.syvara.model.authentication.AuthenticationResponse;
import net.syvara.model.authorization.AuthorizationResponse;

@JsonIgnoreProperties (ignoreUnknown = true)
public class PullResponse {

	private AuthenticationResponse authenticationResponse = null;
	private AuthorizationResponse authorizationResponse = null;
	private String id = null;
	private List<FileBlob> fileList = null;
	private List<FileBlob> optionalFileList = null;
	private Long seqNum;
	// Starts at 0 with either constructor, so a reply that never sets a code reports 0.
	private Integer statusCode = 0;
	private String message = null;

	public PullResponse (@JsonProperty ("authenticationResponse") AuthenticationResponse authenticationResponse, 
			@JsonProperty ("authorizationResponse") AuthorizationResponse authorizationResponse, 
			@JsonProperty ("id") String id, 
			@JsonProperty ("fileList") List<FileBlob> fileList, 
			@JsonProperty ("optionalFileList") List<FileBlob> optionalFileList, 
			@JsonProperty ("seqNum") Long seqNum) {
		this.authenticationResponse = authenticationResponse;
		this.authorizationResponse = authorizationResponse;
		this.id = id;
		this.fileList = fileList;
		this.optionalFileList = optionalFileList;
		this.seqNum = seqNum;
	}
	
	public PullResponse (String id,
			List<FileBlob> fileList,
			List<FileBlob> optionalFileList, 
			Long seqNum) {
		this.id = id;
		this.fileList = fileList;
		this.optionalFileList = optionalFileList;
		this.seqNum = seqNum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<FileBlob> getOptionalFileList() {
		return optionalFileList;
	}

	public void setOptionalFileList(List<FileBlob> optionalFileList) {
		this.optionalFileList = optionalFileList;
	}

	public List<FileBlob> getFileList() {
		return fileList;
	}

	public void setFileList(List<FileBlob> fileList) {
		this.fileList = fileList;
	}

	public Long getSeqNum() {
		return seqNum;
	}

	public void setSeqNum(Long seqNum) {
		this.seqNum = seqNum;
	}

	public AuthenticationResponse getAuthenticationResponse() {
		return authenticationResponse;
	}

	public void setAuthenticationResponse(AuthenticationResponse authenticationResponse) {
		this.authenticationResponse = authenticationResponse;
	}

	public AuthorizationResponse getAuthorizationResponse() {
		return authorizationResponse;
	}

	public void setAuthorizationResponse(AuthorizationResponse authorizationResponse) {
		this.authorizationResponse = authorizationResponse;
	}
	
	public Integer getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
	}

	// Sets the status code from the SDK's own code.
	public void setStatusCodeEnum(net.syvara.sdk.StatusCode statusCode) {
		// Stores only the numeric value of the SDK code, so getStatusCode returns an int and not
		// the enum; a null argument throws NullPointerException.
		this.statusCode = statusCode.getValue();
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	// Jackson walks the getters, so nested FileBlob data is written Base64-encoded, and a missing
	// payload appears as the newline fallback from getData. Any serialization error makes toString
	// return null.
	public String toString() {
		ObjectMapper mapper = new ObjectMapper();
		try {
			return mapper.writeValueAsString(this);
		} catch (JsonProcessingException e) {
			return null;
		}	
	}
	
}
