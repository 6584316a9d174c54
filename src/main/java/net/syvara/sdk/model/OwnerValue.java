package net.syvara.sdk.model;

/**
 * The owner of a view in a list of views: id and mail.
 */
public class OwnerValue {

	public String id;
	public String mail;

	public OwnerValue(String id, String mail) {
		this.id = id;
		this.mail = mail;
	}
}
