package net.syvara.model.view_server;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import net.syvara.model.generic.UserPermissionWs;

/**
 * Client request to push a view's files to a view server. Without an id it creates a new view.
 * Unknown JSON properties are ignored.
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class PushRequest {
	private String id = null;
	private String viewServer = null;
	private String owner = null;
	private List<FileBlob> fileList = null;
	private List<FileBlob> optionalFileList = null;
	// Permissions the new view starts with, the owner's included.
	private List<UserPermissionWs> usersPermission = null;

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

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public List<FileBlob> getFileList() {
		return fileList;
	}

	public void setFileList(List<FileBlob> fileList) {
		this.fileList = fileList;
	}

	public List<FileBlob> getOptionalFileList() {
		return optionalFileList;
	}

	public void setOptionalFileList(List<FileBlob> optionalFileList) {
		this.optionalFileList = optionalFileList;
	}

	public List<UserPermissionWs> getUsersPermission() {
		return usersPermission;
	}

	public void setUsersPermission(List<UserPermissionWs> usersPermission) {
		this.usersPermission = usersPermission;
	}

	// Returns null instead of throwing if Jackson cannot serialize the object.
	public String toString() {
		ObjectMapper mapper = new ObjectMapper();
		try {
			return mapper.writeValueAsString(this);
		} catch (JsonProcessingException e) {
			return null;
		}
	}
}
