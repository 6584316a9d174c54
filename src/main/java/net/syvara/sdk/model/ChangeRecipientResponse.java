/*
 * Carries the per-recipient failures, each an email with a message.
 */
package net.syvara.sdk.model;

public class ChangeRecipientResponse {
	public FailureAlert[] failedList;

	public ChangeRecipientResponse(FailureAlert[] failedList) {
		this.failedList = failedList;
	}

}
