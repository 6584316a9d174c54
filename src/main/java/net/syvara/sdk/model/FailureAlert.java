/*
 * Pairs an email address with the failure message reported for it.
 */
package net.syvara.sdk.model;

public class FailureAlert {
	public String email;
	public String message;

	public FailureAlert(String email, String message) {
		this.email = email;
		this.message = message;
	}
	
}
