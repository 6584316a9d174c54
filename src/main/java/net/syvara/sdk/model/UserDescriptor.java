package net.syvara.sdk.model;

import net.syvara.sdk.StatusCode;

/**
 * This class defines the result of createUser/updateUserPassword method.
 */
public class UserDescriptor {

	private String userName;
	private StatusCode statusCode;

	public UserDescriptor(String userName, StatusCode statusCode) {
		super();
		this.userName = userName;
		this.statusCode = statusCode;
	}

	public String getUserName() {
		return userName;
	}

	public StatusCode getStatusCode() {
		return statusCode;
	}
}
