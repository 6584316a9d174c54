package net.syvara.sdk.model;

/**
 * A user account as sent to the orchestrator by createUser and updateUserPassword.
 * Gson writes the field names as JSON keys.
 */
public class User {

	public String firstname;
	public String lastname;
	public String email;
	public String userName;
	public String passWord;

	public User(String firstname, String lastname, String email, String userName, String passWord) {
		this.firstname = firstname;
		this.lastname = lastname;
		this.email = email;
		this.userName = userName;
		this.passWord = passWord;
	}

	/**
	 * Only the credentials, for a password change.
	 */
	public User(String userName, String passWord) {
		this.userName = userName;
		this.passWord = passWord;
	}
}
