package net.syvara.model.authentication;

/**
 * Answer of a successful login: the id and the email of the user who logged in.
 */
public class AuthenticationResponse {

	private String userId;
	private String email;

	public AuthenticationResponse(String userId, String email) {
		this.userId = userId;
		this.email = email;
	}

	public String getUserId() {
		return userId;
	}

	public String getEmail() {
		return email;
	}
}
