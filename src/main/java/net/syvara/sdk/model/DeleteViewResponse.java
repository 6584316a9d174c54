/*
 * Carries the failures of a view deletion, each with its request.
 */
package net.syvara.sdk.model;

public class DeleteViewResponse {
	public FailureAlertView[] failedList;

	public DeleteViewResponse(FailureAlertView[] failedList) {
		this.failedList = failedList;
	}

	
}
