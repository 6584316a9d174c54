/*
 * Pairs an email address and the request that failed for it with a failure message.
 */
package net.syvara.sdk.model;

public class FailureAlertView {
	public String email;
	public Request request;
	public String message;

	public FailureAlertView(String email, Request request, String message) {
		this.email = email;
		this.request = request;
		this.message = message;
	}

}
